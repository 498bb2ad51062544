/*
 * Holds one fixed composable showing a LannerenGroupChip labelled A1 whose click does nothing.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLannerenGroupChipKt {
    val groupChipContent: @Composable () -> Unit = {
        LannerenGroupChip(
            label = "A1", onClick = {}
        )
    }
}
