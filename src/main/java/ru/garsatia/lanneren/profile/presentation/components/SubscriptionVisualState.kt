package ru.garsatia.lanneren.profile.presentation.components

import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.StringResource

/**
 * Groups the texts and colors needed to draw one subscription status.
 */
private data class SubscriptionVisualState(
    val status: StringResource,
    val description: StringResource,
    val accent: Color,
    val content: Color,
    val background: Color,
)
