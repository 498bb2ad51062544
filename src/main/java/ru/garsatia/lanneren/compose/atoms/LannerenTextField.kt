/*
 * A themed outlined text input: it wraps the Material3 OutlinedTextField in a Column and places an
 * error line beneath the field when one is requested. The label and placeholder arrive as plain
 * strings and are wrapped into composable slots. A LaunchedEffect watches the keyboard's bottom
 * inset and clears focus when the keyboard goes from shown to hidden. The preview renders the
 * field inside AppTheme with a search icon.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme

/**
 * The caller's modifier sizes the outer Column. The field itself always fills that width and never
 * gets shorter than the theme's input height.
 */
@Composable
fun LannerenTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    isError: Boolean = false,
    errorText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    // The bottom inset is in pixels. Reading it during composition makes this function recompose
    // whenever the keyboard height changes, and each new value restarts the effect below.
    val imeBottom = WindowInsets.ime.getBottom(density)
    // Holds the visibility seen on the previous inset change, so the effect can spot the moment
    // the keyboard closes.
    var wasImeVisible by remember { mutableStateOf(false) }

    // Example: when the inset goes 300 then 0, wasImeVisible is true and isImeVisible is false, so
    // focus is cleared. An inset of 0 followed by another 0 does nothing. While the keyboard
    // animates, steps such as 300, 150, 0 clear focus only at the final 0.
    LaunchedEffect(imeBottom) {
        val isImeVisible = imeBottom > 0
        if (wasImeVisible && !isImeVisible) {
            // Keyboard was hidden — clear focus.
            focusManager.clearFocus()
        }
        // This must run after the check, or the comparison would test the new value against itself
        // and never fire.
        wasImeVisible = isImeVisible
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null label becomes a null slot rather than an empty Text, so OutlinedTextField
        // receives no label at all.
        val labelSlot: (@Composable () -> Unit)? = label?.let { labelText ->
            { Text(text = labelText) }
        }
        val placeholderSlot: (@Composable () -> Unit)? = placeholder?.let { placeholderText ->
            { Text(text = placeholderText) }
        }

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .clip(LannerenTheme.shapes.medium)
                .heightIn(min = LannerenTheme.tokens.inputHeight),
            enabled = enabled,
            readOnly = readOnly,
            label = labelSlot,
            placeholder = placeholderSlot,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            singleLine = singleLine,
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            shape = LannerenTheme.shapes.medium,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = LannerenTheme.colors.surface,
                unfocusedContainerColor = LannerenTheme.colors.surface,
                focusedBorderColor = LannerenTheme.colors.primary,
                unfocusedBorderColor = LannerenTheme.colors.outline,
                focusedLabelColor = LannerenTheme.colors.onSurfaceVariant,
                unfocusedLabelColor = LannerenTheme.colors.onSurfaceVariant
            )
        )

        // Setting isError without text only recolours the field. Blank text shows no line. The
        // isNullOrBlank contract smart-casts errorText to String inside this block.
        if (isError && !errorText.isNullOrBlank()) {
            Text(
                text = errorText,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                color = LannerenTheme.colors.error,
                style = LannerenTheme.typography.bodySmall
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LannerenTextFieldPreview() {
    AppTheme {
        LannerenTextField(
            value = "",
            onValueChange = {},
            label = "Search",
            placeholder = "Enter query",
            leadingIcon = {
                Icon(
                    imageVector = Icons.Filled.Search,
                    contentDescription = null
                )
            }
        )
    }
}
