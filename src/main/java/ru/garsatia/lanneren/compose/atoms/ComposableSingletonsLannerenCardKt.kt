package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.garsatia.lanneren.compose.LannerenTheme

/**
 * Shared composable lambdas for the [LannerenCard] preview.
 */
internal object ComposableSingletonsLannerenCardKt {

    /**
     * Runs with the card's ColumnScope as receiver; both Text calls take their styles from
     * LannerenTheme.typography.
     */
    val cardBodyContent: @Composable (ColumnScope.() -> Unit) = {
        Text("Title", style = LannerenTheme.typography.titleMedium)
        Text("Body text", style = LannerenTheme.typography.bodyMedium)
    }

    val cardContent: @Composable (() -> Unit) = {
        LannerenCard(content = cardBodyContent)
    }
}
