/*
 * Stateless change-password form: the caller owns both field values, the error text and the
 * loading flag, and receives every edit, back press and submit through callbacks. The column pads
 * for the status bar and the keyboard, then lays out a header row, a description, two masked
 * password fields and a submit button. While loading, the fields and button are disabled and the
 * button shows a spinner in place of its label.
 */
package ru.garsatia.lanneren.profile.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenButton
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_back
import ru.garsatia.lanneren.resources.profile_change_password_description
import ru.garsatia.lanneren.resources.profile_change_password_title
import ru.garsatia.lanneren.resources.profile_new_password
import ru.garsatia.lanneren.resources.profile_repeat_password
import ru.garsatia.lanneren.resources.profile_save_password

/**
 * Экран смены пароля: новый пароль, повтор и кнопка сохранения.
 */
@Composable
fun ChangePasswordContent(
    password: String,
    repeatPassword: String,
    errorText: String?,
    isLoading: Boolean,
    onPasswordChanged: (String) -> Unit,
    onRepeatPasswordChanged: (String) -> Unit,
    onBackClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {
    // statusBarsPadding and imePadding come before the fixed padding, so the insets are applied
    // first and the 20/16 dp margin is added on top; the background precedes them all and so fills
    // behind the status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LannerenColors.background)
            .statusBarsPadding()
            .imePadding()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Header: the back icon button and the bold title on one vertically centred row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Back stays enabled while loading; only the fields and the submit button are
            // disabled.
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.common_back))
            }
            Text(
                text = stringResource(Res.string.profile_change_password_title),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = LannerenColors.textPrimary,
            )
        }
        Text(
            text = stringResource(Res.string.profile_change_password_description),
            style = MaterialTheme.typography.bodyMedium,
            color = LannerenColors.textSecondary,
        )
        // The Password keyboard type asks the IME for password input; PasswordVisualTransformation
        // masks every character on screen while value keeps the plain text.
        LannerenTextField(
            value = password,
            onValueChange = onPasswordChanged,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.profile_new_password),
            enabled = !isLoading,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = PasswordVisualTransformation(),
        )
        // Only this field shows the error: any non-null errorText marks it, and the first field
        // never shows one.
        LannerenTextField(
            value = repeatPassword,
            onValueChange = onRepeatPasswordChanged,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.profile_repeat_password),
            enabled = !isLoading,
            isError = errorText != null,
            errorText = errorText,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = PasswordVisualTransformation(),
        )
        // Disabled while loading, so repeated taps cannot send a second submit until the caller
        // clears isLoading.
        LannerenButton(onClick = onSubmitClick, modifier = Modifier.fillMaxWidth(), enabled = !isLoading) {
            if (isLoading) {
                // A 20 dp spinner with a 2 dp stroke replaces the label for the whole loading
                // period.
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = LannerenColors.surface)
            } else {
                Text(stringResource(Res.string.profile_save_password))
            }
        }
    }
}
