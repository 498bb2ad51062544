package ru.garsatia.lanneren.compose.atoms

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLannerenHintBannerKt {
    /**
     * Only text is passed, so any other LannerenHintBanner parameters rely on their defaults.
     */
    val hintBannerContent: @Composable () -> Unit = {
        LannerenHintBanner(text = "Выберите группу для следующего взвешивания.")
    }
}
