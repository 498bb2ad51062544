package ru.garsatia.lanneren.compose.atoms

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLannerenPagerArrowButtonKt {
    /**
     * Only the Previous direction is shown, and the empty onClick makes presses no-ops.
     */
    val `lambda$741968343`: @Composable () -> Unit = {
        LannerenPagerArrowButton(
            direction = LannerenPagerArrowDirection.Previous,
            onClick = {}
        )
    }
}
