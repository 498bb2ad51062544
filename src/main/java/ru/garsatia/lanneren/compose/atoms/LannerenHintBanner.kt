/*
 * Draws a full-width hint row: a tinted, rounded background with medium padding, an info icon in
 * the primary colour, and the text beside it in body style.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.composables.icons.lucide.Info
import com.composables.icons.lucide.Lucide
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.LannerenTheme

/** Подсказка на светлом фоне основного цвета: иконка и текст. */
@Composable
fun LannerenHintBanner(text: String, modifier: Modifier = Modifier) {
    // Order matters: the background is drawn before the padding, so the tint fills the whole
    // padded area and the padding lies inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LannerenColors.primaryTint, LannerenTheme.shapes.medium)
            .padding(LannerenTheme.tokens.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the text next to it already states the hint.
        Icon(Lucide.Info, contentDescription = null, tint = LannerenColors.primary)
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            style = LannerenTheme.typography.bodyMedium,
            color = LannerenColors.textPrimary,
        )
    }
}
