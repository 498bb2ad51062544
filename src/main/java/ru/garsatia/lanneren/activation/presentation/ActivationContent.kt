/*
 * Renders the device activation screen from an ActivationViewState and reports user actions upward
 * through an onEvent callback, keeping no screen state of its own. ActivationContent maps the
 * state's errorStatus to a localized message and passes the current code to a private monospace
 * input field. Below the field it shows either that message or a hint. Typed text is uppercased
 * before it is sent as CodeChanged. The activate button sends ActivateClicked only while the code
 * is non-blank and no request is loading. ActivationCodeField draws the bordered input with its
 * placeholder, and a preview shows the screen with a default state.
 */
package ru.garsatia.lanneren.activation.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import ru.garsatia.lanneren.activation.domain.entity.ActivationStatusEntity
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme
import ru.garsatia.lanneren.compose.atoms.LannerenButton
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.activation_button_activate
import ru.garsatia.lanneren.resources.activation_code_hint
import ru.garsatia.lanneren.resources.activation_code_placeholder
import ru.garsatia.lanneren.resources.activation_device_description
import ru.garsatia.lanneren.resources.activation_device_title
import ru.garsatia.lanneren.resources.activation_error_already_used
import ru.garsatia.lanneren.resources.activation_error_blocked
import ru.garsatia.lanneren.resources.activation_error_generic
import ru.garsatia.lanneren.resources.activation_error_not_found
import ru.garsatia.lanneren.resources.activation_error_unknown

@Composable
fun ActivationContent(
    state: ActivationViewState,
    onEvent: (ActivationViewEvent) -> Unit,
) {
    val loading = state.loading
    val code = state.code
    val errorStatus = state.errorStatus

    // A null errorStatus means there is no error. Every non-null status, Active included, yields a
    // message. Active gets the generic error text, so any set status turns the field border red
    // and replaces the hint below it.
    val errorText = when (errorStatus) {
        ActivationStatusEntity.Active -> stringResource(Res.string.activation_error_generic)
        ActivationStatusEntity.AlreadyUsed -> stringResource(Res.string.activation_error_already_used)
        ActivationStatusEntity.Blocked -> stringResource(Res.string.activation_error_blocked)
        ActivationStatusEntity.NotFound -> stringResource(Res.string.activation_error_not_found)
        ActivationStatusEntity.Unknown -> stringResource(Res.string.activation_error_unknown)
        null -> null
    }

    // The inset modifiers come before the fixed padding, so the status bar and keyboard insets are
    // added on top of the 20dp and 28dp margins. imePadding keeps the bottom button above the
    // on-screen keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LannerenColors.background)
            .statusBarsPadding()
            .imePadding()
            .padding(horizontal = 20.dp, vertical = 28.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(LannerenColors.primaryTint, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = LannerenColors.primary,
                )
            }
            Text(
                text = stringResource(Res.string.activation_device_title),
                style = MaterialTheme.typography.headlineMedium,
                color = LannerenColors.textPrimary,
                fontWeight = FontWeight.Bold,
                lineHeight = 31.sp,
            )
            Text(
                text = stringResource(Res.string.activation_device_description),
                style = MaterialTheme.typography.bodyMedium,
                color = LannerenColors.textSecondary,
                lineHeight = 21.sp,
            )
        }

        // Uppercasing happens here, before the event is sent. Typing "ab12" sends
        // CodeChanged("AB12"), and the field then shows whatever code the state carries back.
        // remember(onEvent) reuses the same lambda across recompositions until onEvent changes.
        // Input is locked while loading.
        ActivationCodeField(
            value = code,
            onValueChange = remember(onEvent) {
                { newCode: String -> onEvent(ActivationViewEvent.CodeChanged(newCode.uppercase())) }
            },
            placeholder = stringResource(Res.string.activation_code_placeholder),
            enabled = !loading,
            isError = errorText != null,
        )

        // One line serves as both hint and error. The hint text in muted colour appears only when
        // errorText is null; otherwise the error text appears in the danger colour.
        Text(
            text = errorText ?: stringResource(Res.string.activation_code_hint),
            modifier = Modifier.fillMaxWidth(),
            color = if (errorText != null) LannerenColors.danger else LannerenColors.textMuted,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        )

        // Because the outer Column fills the screen, this weighted spacer takes the leftover
        // height and pushes the button to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // isNotBlank keeps the button disabled for an empty or whitespace-only code such as "  ".
        // Disabling it while loading means ActivateClicked cannot be sent again until loading
        // ends.
        LannerenButton(
            onClick = remember(onEvent) { { onEvent(ActivationViewEvent.ActivateClicked) } },
            modifier = Modifier.fillMaxWidth(),
            enabled = code.isNotBlank() && !loading,
        ) {
            // While loading, a 20dp spinner in the onPrimary colour replaces the label, so the
            // button keeps its place in the layout.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = LannerenTheme.colors.onPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(text = stringResource(Res.string.activation_button_activate))
            }
        }
    }
}

/**
 * A stateless input: it always displays the value it is given, so typed text appears only once the
 * caller feeds the new value back through state. isError only switches the border colour from
 * primary to danger.
 */
@Composable
private fun ActivationCodeField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    enabled: Boolean,
    isError: Boolean,
) {
    val shape = RoundedCornerShape(14.dp)
    val borderColor = if (isError) LannerenColors.danger else LannerenColors.primary

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .background(LannerenColors.surface, shape)
            .border(BorderStroke(1.5.dp, borderColor), shape)
            .padding(horizontal = 18.dp),
        enabled = enabled,
        singleLine = true,
        textStyle = TextStyle(
            color = LannerenColors.textPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 3.sp,
            textAlign = TextAlign.Center,
        ),
        cursorBrush = SolidColor(LannerenColors.primary),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.Center) {
                // The placeholder and the inner text field are stacked in the same centered Box.
                // The placeholder is drawn only while the value is blank, so it disappears as soon
                // as a non-blank character is present.
                if (value.isBlank()) {
                    Text(
                        text = placeholder,
                        color = LannerenColors.textMuted,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily.Monospace,
                        letterSpacing = 2.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                // BasicTextField requires innerTextField to be invoked inside decorationBox.
                // Without this call, no editable text or cursor would be drawn.
                innerTextField()
            }
        },
    )
}

/**
 * The preview uses ActivationViewState's default values and a no-op event handler, so the preview
 * screen ignores all interaction.
 */
@Preview
@Composable
private fun ActivationContentPreview() {
    AppTheme {
        ActivationContent(
            state = ActivationViewState(),
            onEvent = {},
        )
    }
}
