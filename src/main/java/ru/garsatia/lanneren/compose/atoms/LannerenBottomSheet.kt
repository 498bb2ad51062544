package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * Modal bottom sheet.
 *
 * Thin wrapper over M3 [ModalBottomSheet] with the Lanneren shape and surface colors. The body is laid
 * out in a [Column] padded by the spacing tokens.
 *
 * @param onDismissRequest Invoked when the sheet is dismissed.
 * @param sheetState Drive programmatic open/close from the caller. Defaults to a fresh state.
 * @param content Sheet body — host owns button wiring + header.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun LannerenBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The body's Column is placed inside the sheet's own content slot, so the host's content gets
    // the token padding.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        modifier = modifier,
        shape = LannerenTheme.shapes.extraLarge,
        containerColor = LannerenTheme.colors.surface,
        contentColor = LannerenTheme.colors.onSurface,
    ) {
        // Horizontal padding uses spacingLg and vertical uses spacingMd. Children are stacked from
        // the top and aligned to the start.
        Column(
            modifier = Modifier.padding(
                horizontal = LannerenTheme.tokens.spacingLg,
                vertical = LannerenTheme.tokens.spacingMd,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}

/**
 * A ModalBottomSheet opens in its own window, which a static preview does not draw. That is why
 * the body is shown directly here.
 */
@Preview(showBackground = true, name = "LannerenBottomSheet")
@Composable
private fun LannerenBottomSheetPreview() {
    AppTheme {
        // Sheet content rendered inline instead of inside a ModalBottomSheet.
        Column(modifier = Modifier.padding(LannerenTheme.tokens.spacingLg)) {
            Text("Pick a month", style = LannerenTheme.typography.titleLarge)
            Spacer(Modifier.height(LannerenTheme.tokens.spacingMd))
            Text("Body content goes here")
        }
    }
}
