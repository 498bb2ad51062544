package ru.garsatia.lanneren.compose.atoms

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LannerenHintBannerKt` {
    /**
     * Only text is passed, so any other LannerenHintBanner parameters rely on their defaults.
     */
    val `lambda$94333281`: @Composable () -> Unit = {
        LannerenHintBanner(text = "Выберите группу для следующего взвешивания.")
    }
}
