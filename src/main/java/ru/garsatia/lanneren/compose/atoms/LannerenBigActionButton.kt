/*
 * Draws a tall, rounded, clickable tile with a centred icon above an uppercased caption. The
 * variant enum chooses a container colour, a content colour and an optional border. The content
 * colour is reused as both the icon tint and the text colour. Colours and size tokens come from
 * LannerenTheme, and the preview wraps both variants in AppTheme.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * Крупная BIG ACTION кнопка с иконкой и подписью в верхнем регистре.
 *
 * Height берётся из [ru.garsatia.lanneren.compose.LannerenTokens.bigActionHeight].
 *
 * @param onClick обработчик нажатия.
 * @param icon вектор иконки сверху.
 * @param label текст под иконкой; рендерится в верхний регистр.
 * @param variant вариант заливки (Filled / OutlinedAccent).
 * @param enabled доступность кнопки.
 */
@Composable
fun LannerenBigActionButton(
    onClick: () -> Unit,
    icon: ImageVector,
    label: String,
    modifier: Modifier = Modifier,
    variant: LannerenBigActionButtonVariant = LannerenBigActionButtonVariant.Filled,
    enabled: Boolean = true,
) {
    val colors = LannerenTheme.colors
    val tokens = LannerenTheme.tokens
    // The shape is shared with cards through the same corner-radius token, and it clips both the
    // fill and the border.
    val shape = RoundedCornerShape(tokens.cardCornerRadius)

    // Destructuring the Triple gives one value for each of the Surface's colour and border slots.
    // For Filled the border is null, so Surface draws no outline.
    val (containerColor, contentColor, border) = when (variant) {
        LannerenBigActionButtonVariant.Filled -> Triple(colors.primary, Color.White, null)
        LannerenBigActionButtonVariant.OutlinedAccent -> Triple(
            colors.surface,
            colors.primary,
            BorderStroke(1.5.dp, colors.primary),
        )
    }

    // Surface handles the click and the enabled flag itself. Only the height is fixed here, so the
    // caller's modifier decides the width.
    Surface(
        onClick = onClick,
        modifier = modifier.height(tokens.bigActionHeight),
        enabled = enabled,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        border = border,
    ) {
        // The Box fills the whole Surface, so the column is centred however wide the caller makes
        // the button.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The 6 dp gap separates the icon from the caption, and CenterVertically keeps the
            // pair centred as a group.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
            ) {
                // The content description uses the label in its original case, so accessibility
                // services read the caption rather than an icon name.
                Icon(
                    imageVector = icon,
                    contentDescription = label,
                    modifier = Modifier.size(28.dp),
                    tint = contentColor,
                )
                // Kotlin's uppercase() is locale-invariant, so "Внести" is rendered as "ВНЕСТИ".
                Text(
                    text = label.uppercase(),
                    color = contentColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.5.sp,
                )
            }
        }
    }
}

/**
 * The width leaves room for two 110 dp buttons plus a 12 dp gap, which is 232 dp in total.
 */
@Preview(
    name = "BigAction / Variants",
    widthDp = 360,
    heightDp = 100,
    showBackground = true,
)
@Composable
private fun LannerenBigActionButtonPreview() {
    AppTheme {
        // This fixed size comes before the button's own height modifier in the chain, so its 78 dp
        // height wins over the token height.
        val modifier = Modifier.size(110.dp, 78.dp)
        val spacing = Arrangement.spacedBy(12.dp)
        Row(horizontalArrangement = spacing) {
            LannerenBigActionButton(
                onClick = {},
                icon = Icons.Filled.Add,
                label = "Внести",
                modifier = modifier,
                variant = LannerenBigActionButtonVariant.Filled,
            )
            // An outlined tile next to a filled one shows the two variants' colour mappings side
            // by side.
            LannerenBigActionButton(
                onClick = {},
                icon = Icons.AutoMirrored.Filled.ArrowBack,
                label = "Списать",
                modifier = modifier,
                variant = LannerenBigActionButtonVariant.OutlinedAccent,
            )
        }
    }
}
