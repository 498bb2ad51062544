/*
 * Holds one fixed composable rendering a Previous-direction LannerenPagerArrowButton whose click
 * handler does nothing.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLannerenPagerArrowButtonKt {
    val pagerArrowButtonContent: @Composable () -> Unit = {
        LannerenPagerArrowButton(
            direction = LannerenPagerArrowDirection.Previous,
            onClick = {}
        )
    }
}
