/*
 * Two composable lambdas that together show a LannerenBottomSheet holding an account title and an
 * email line, each in a text style from the theme.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.garsatia.lanneren.compose.LannerenTheme

/**
 * The ColumnScope receiver stacks the two texts vertically.
 */
internal val bottomSheetBodyContent: @Composable ColumnScope.() -> Unit = @Composable {
    Text(text = "Аккаунт", style = LannerenTheme.typography.titleMedium)
    Text(text = "user@mail.example", style = LannerenTheme.typography.bodyMedium)
}

/**
 * Passes the body lambda to the sheet as its ColumnScope content.
 */
internal val bottomSheetContent: @Composable () -> Unit = @Composable {
    // Dismissing runs an empty handler, so nothing reacts to it here.
    LannerenBottomSheet(onDismissRequest = {}, content = bottomSheetBodyContent)
}
