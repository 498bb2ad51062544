/*
 * Draws a themed back or forward arrow button for paging. It picks the icon from the direction and
 * tints it with the theme's primary color. IconButton takes the click and enabled flag and
 * provides the content color, and the inner Icon reads that color back, so the button's
 * enabled-dependent styling reaches the arrow.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * Arrow navigation button for pagers.
 * Colors come from [LannerenTheme.colors.primary]. Optional [enabled] dims and blocks clicks.
 */
@Composable
fun LannerenPagerArrowButton(
    direction: LannerenPagerArrowDirection,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null,
) {
    // Read once per composition; only primary is used, as the enabled content color passed to
    // IconButton.
    val colors = LannerenTheme.colors
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = IconButtonDefaults.iconButtonColors(contentColor = colors.primary),
    ) {
        // AutoMirrored icons flip under right-to-left layout, so Previous points right there.
        val imageVector = when (direction) {
            LannerenPagerArrowDirection.Previous -> Icons.AutoMirrored.Filled.ArrowBack
            LannerenPagerArrowDirection.Next -> Icons.AutoMirrored.Filled.ArrowForward
        }
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            tint = LocalContentColor.current,
        )
    }
}

/**
 * Shows both directions side by side under AppTheme.
 */
@Preview(showBackground = true)
@Composable
private fun LannerenPagerArrowButtonPreview() {
    AppTheme {
        Row {
            LannerenPagerArrowButton(
                direction = LannerenPagerArrowDirection.Previous,
                onClick = {},
                contentDescription = "Предыдущая страница",
            )
            LannerenPagerArrowButton(
                direction = LannerenPagerArrowDirection.Next,
                onClick = {},
                contentDescription = "Следующая страница",
            )
        }
    }
}
