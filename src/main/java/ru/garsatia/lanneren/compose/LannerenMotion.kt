package ru.garsatia.lanneren.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/**
 * Re-usable motion tokens для анимаций Compose. Получается через [LocalLannerenMotion].
 */
data class LannerenMotion(
    val fast: AnimationSpec<Float>     = tween(durationMillis = 150, easing = FastOutSlowInEasing),
    val standard: AnimationSpec<Float> = tween(durationMillis = 300, easing = FastOutSlowInEasing),
    val emphasized: AnimationSpec<Float> = tween(durationMillis = 500, easing = LinearOutSlowInEasing),
    val spatial: AnimationSpec<Float>  = spring(dampingRatio = 0.5f, stiffness = 200f),
)
