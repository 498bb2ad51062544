package ru.garsatia.lanneren.compose.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LannerenGroupChipKt` {
    /**
     * Label and click handler are fixed, so tapping this chip does nothing.
     */
    val `lambda$868899095`: @Composable () -> Unit = {
        LannerenGroupChip(
            label = "A1", onClick = {}
        )
    }
}
