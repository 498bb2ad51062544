/*
 * Draws a design-system button by choosing one of four Material 3 button composables from the
 * variant. The height token and medium shape come from LannerenTheme, and the default content
 * padding comes from ButtonDefaults. All three values go unchanged to every branch. The optional
 * leading icon and the caller's content are joined into one RowScope lambda, so the branches
 * differ only in which M3 composable they call. The preview shows a Primary button inside
 * AppTheme.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * Кнопка дизайн-системы: выбирает M3-кнопку по [variant], задаёт минимальную
 * высоту и форму из темы и опционально выводит [leadingIcon] перед содержимым.
 */
@Composable
fun LannerenButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: LannerenButtonVariant = LannerenButtonVariant.Primary,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // The token is used as a minimum height, so taller content can still grow the button. The
    // height constraint is added after the caller's own modifier chain.
    val height = LannerenTheme.tokens.buttonHeight
    val shape = LannerenTheme.shapes.medium
    val padding = ButtonDefaults.ContentPadding

    // This lambda is built once and shared by every branch. When leadingIcon is null, only the
    // caller's content is emitted, with no extra spacing.
    val body: @Composable RowScope.() -> Unit = {
        if (leadingIcon != null) {
            // The 8.dp end padding keeps the icon apart from the content, and the Box centres the
            // icon inside that space.
            Box(modifier = Modifier.padding(end = 8.dp), contentAlignment = Alignment.Center) {
                leadingIcon()
            }
        }
        content()
    }

    // Each enum constant has its own branch, so a new LannerenButtonVariant needs a matching
    // branch here.
    when (variant) {
        LannerenButtonVariant.Primary -> Button(
            onClick = onClick,
            modifier = modifier.heightIn(min = height),
            enabled = enabled,
            shape = shape,
            contentPadding = padding,
            content = body,
        )
        LannerenButtonVariant.Tonal -> FilledTonalButton(
            onClick = onClick,
            modifier = modifier.heightIn(min = height),
            enabled = enabled,
            shape = shape,
            contentPadding = padding,
            content = body,
        )
        LannerenButtonVariant.Outlined -> OutlinedButton(
            onClick = onClick,
            modifier = modifier.heightIn(min = height),
            enabled = enabled,
            shape = shape,
            contentPadding = padding,
            content = body,
        )
        LannerenButtonVariant.Text -> TextButton(
            onClick = onClick,
            modifier = modifier.heightIn(min = height),
            enabled = enabled,
            shape = shape,
            contentPadding = padding,
            content = body,
        )
    }
}

@Preview
@Composable
private fun LannerenButtonPreview() {
    AppTheme {
        LannerenButton(onClick = {}) { Text("Основная кнопка") }
    }
}
