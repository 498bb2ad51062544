/*
 * Draws a sign-in screen in Compose that shows one of three layouts, chosen by state.mode, and
 * passes every user action upward as an AuthViewEvent through the single onEvent callback. The
 * composables keep no state of their own: field text, the loading flag, and the error and message
 * texts all come from AuthViewState, so typed text appears only once new state arrives. The three
 * layouts share the same building blocks: labeled fields, a submit button, a footer link and
 * status text. SubmitButton decides through canSubmit whether it is enabled, and it shows the
 * status text itself in every mode except ForgotPassword, whose layout places StatusText on its
 * own. The only way to move between modes is to send a ModeChanged event.
 */
package ru.garsatia.lanneren.auth.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import ru.garsatia.lanneren.auth.presentation.mvi.AuthMode
import ru.garsatia.lanneren.auth.presentation.mvi.AuthViewEvent
import ru.garsatia.lanneren.auth.presentation.mvi.AuthViewState
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.AppTheme
import ru.garsatia.lanneren.compose.atoms.LannerenButton
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.auth_already_registered
import ru.garsatia.lanneren.resources.auth_change_password_title
import ru.garsatia.lanneren.resources.auth_create
import ru.garsatia.lanneren.resources.auth_create_account
import ru.garsatia.lanneren.resources.auth_email_label
import ru.garsatia.lanneren.resources.auth_forgot_password
import ru.garsatia.lanneren.resources.auth_login_button
import ru.garsatia.lanneren.resources.auth_login_subtitle
import ru.garsatia.lanneren.resources.auth_login_title
import ru.garsatia.lanneren.resources.auth_no_account
import ru.garsatia.lanneren.resources.auth_password_label
import ru.garsatia.lanneren.resources.auth_password_strength_basic
import ru.garsatia.lanneren.resources.auth_password_strength_good
import ru.garsatia.lanneren.resources.auth_register_subtitle
import ru.garsatia.lanneren.resources.auth_register_title
import ru.garsatia.lanneren.resources.auth_reset_description
import ru.garsatia.lanneren.resources.auth_reset_step_email
import ru.garsatia.lanneren.resources.auth_reset_step_link
import ru.garsatia.lanneren.resources.auth_reset_step_new_password
import ru.garsatia.lanneren.resources.auth_send_link
import ru.garsatia.lanneren.resources.auth_terms_accepted
import ru.garsatia.lanneren.resources.common_back
import ru.garsatia.lanneren.resources.common_brand_cloud

/**
 * Entry point of the screen. The background is applied before statusBarsPadding and imePadding, so
 * the color also fills the inset areas while the content is pushed clear of the status bar and of
 * the on-screen keyboard.
 */
@Composable
fun AuthContent(
    state: AuthViewState,
    onEvent: (AuthViewEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LannerenColors.background)
            .statusBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The when covers every AuthMode, so adding a mode needs a branch here and another in
        // canSubmit, or neither will compile.
        when (state.mode) {
            AuthMode.Login -> LoginContent(state = state, onEvent = onEvent)
            AuthMode.Register -> RegisterContent(state = state, onEvent = onEvent)
            AuthMode.ForgotPassword -> ForgotPasswordContent(state = state, onEvent = onEvent)
        }
    }
}

/**
 * The login field is bound to state.login and sends LoginChanged, while Register and
 * ForgotPassword use state.email with EmailChanged. Text typed here therefore does not appear in
 * the email field of the other modes. The password, however, is state.password in both Login and
 * Register.
 */
@Composable
private fun LoginContent(
    state: AuthViewState,
    onEvent: (AuthViewEvent) -> Unit,
) {
    // This column does not scroll, which lets the weighted Spacer below take the leftover height
    // and push the footer to the bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            BrandMini()
            Text(
                text = stringResource(Res.string.auth_login_title),
                style = MaterialTheme.typography.headlineMedium,
                color = LannerenColors.textPrimary,
                lineHeight = 31.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(Res.string.auth_login_subtitle),
                style = MaterialTheme.typography.bodySmall,
                color = LannerenColors.textSecondary,
                lineHeight = 20.sp,
            )
        }

        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // Both fields are disabled while state.loading is true, so the values cannot change
            // while a submit is in flight.
            LabeledAuthTextField(
                label = stringResource(Res.string.auth_email_label),
                value = state.login,
                onValueChange = { onEvent(AuthViewEvent.LoginChanged(it)) },
                enabled = !state.loading,
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Email,
                        contentDescription = null,
                        tint = LannerenColors.textSecondary,
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )
            PasswordField(
                label = stringResource(Res.string.auth_password_label),
                value = state.password,
                enabled = !state.loading,
                onValueChange = { onEvent(AuthViewEvent.PasswordChanged(it)) },
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // The forgot-password link only switches the mode. The email field on that layout
            // starts from whatever state.email already holds.
            InlineAction(
                text = stringResource(Res.string.auth_forgot_password),
                onClick = { onEvent(AuthViewEvent.ModeChanged(AuthMode.ForgotPassword)) },
            )
        }

        // The button always sends SubmitClicked with no arguments, so whoever receives the event
        // must use the current mode and the field values in state to decide what to do.
        SubmitButton(
            state = state,
            text = stringResource(Res.string.auth_login_button),
            onEvent = onEvent,
        )

        // Weight 1f gives this Spacer all the remaining height of the fixed-size column. The
        // footer switch therefore sits at the bottom of the screen instead of right under the
        // button.
        Spacer(modifier = Modifier.weight(1f))

        FooterSwitch(
            text = stringResource(Res.string.auth_no_account),
            action = stringResource(Res.string.auth_create),
            onClick = { onEvent(AuthViewEvent.ModeChanged(AuthMode.Register)) },
        )
    }
}

@Composable
private fun RegisterContent(
    state: AuthViewState,
    onEvent: (AuthViewEvent) -> Unit,
) {
    // The app bar sits outside the scrolling column, so it stays in place while the form below
    // scrolls.
    Column(modifier = Modifier.fillMaxSize()) {
        AuthAppBar(
            title = stringResource(Res.string.auth_register_title),
            onBack = { onEvent(AuthViewEvent.ModeChanged(AuthMode.Login)) },
        )
        // verticalScroll comes before padding, so the padding is part of the scrolled content and
        // scrolls away with it rather than staying fixed around the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(
                text = stringResource(Res.string.auth_register_subtitle),
                style = MaterialTheme.typography.bodySmall,
                color = LannerenColors.textSecondary,
                lineHeight = 20.sp,
            )
            LabeledAuthTextField(
                label = stringResource(Res.string.auth_email_label),
                value = state.email,
                onValueChange = { onEvent(AuthViewEvent.EmailChanged(it)) },
                enabled = !state.loading,
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Email,
                        contentDescription = null,
                        tint = LannerenColors.textSecondary,
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )
            PasswordField(
                label = stringResource(Res.string.auth_password_label),
                value = state.password,
                enabled = !state.loading,
                onValueChange = { onEvent(AuthViewEvent.PasswordChanged(it)) },
            )
            // The strength meter is derived on every recomposition from the same state.password
            // the field shows, so it updates only when a new state with the changed password
            // arrives.
            PasswordStrength(state.password)
            // The terms row is always drawn as checked and sends no event, so it has no effect on
            // canSubmit.
            TermsRow()
            SubmitButton(
                state = state,
                text = stringResource(Res.string.auth_create_account),
                onEvent = onEvent,
                modifier = Modifier.padding(top = 4.dp),
            )
            // The footer action reuses the login button's string as its label and goes back to
            // Login mode.
            FooterSwitch(
                text = stringResource(Res.string.auth_already_registered),
                action = stringResource(Res.string.auth_login_button),
                onClick = { onEvent(AuthViewEvent.ModeChanged(AuthMode.Login)) },
            )
        }
    }
}

@Composable
private fun ForgotPasswordContent(
    state: AuthViewState,
    onEvent: (AuthViewEvent) -> Unit,
) {
    // Same layout as Register, with an app bar whose back arrow returns to Login and a scrolling
    // body below it.
    Column(modifier = Modifier.fillMaxSize()) {
        AuthAppBar(
            title = stringResource(Res.string.auth_change_password_title),
            onBack = { onEvent(AuthViewEvent.ModeChanged(AuthMode.Login)) },
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = stringResource(Res.string.auth_reset_description),
                style = MaterialTheme.typography.bodySmall,
                color = LannerenColors.textSecondary,
                lineHeight = 20.sp,
            )
            LabeledAuthTextField(
                label = stringResource(Res.string.auth_email_label),
                value = state.email,
                onValueChange = { onEvent(AuthViewEvent.EmailChanged(it)) },
                enabled = !state.loading,
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Email,
                        contentDescription = null,
                        tint = LannerenColors.textSecondary,
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )
            // The step list is static and does not read state.
            ResetSteps()
            // StatusText is placed here because SubmitButton leaves it out in ForgotPassword mode.
            // The error or message therefore appears exactly once, above the reset button rather
            // than right next to it.
            StatusText(state)
            // This fixed 8dp is added on top of the column's 16dp spacing, giving the button a
            // larger gap.
            Spacer(modifier = Modifier.height(8.dp))
            SubmitButton(
                state = state,
                text = stringResource(Res.string.auth_send_link),
                onEvent = onEvent,
            )
        }
    }
}

/**
 * The back target is a 40dp circle. clip comes before clickable so the touch ripple stays inside
 * the circle. The icon is the only element that carries a content description.
 */
@Composable
private fun AuthAppBar(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 14.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(Res.string.common_back),
                tint = LannerenColors.textPrimary,
            )
        }
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            color = LannerenColors.textPrimary,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Decorative brand header: a small rounded tile filled with a linear gradient from primary to
 * primaryDark, holding a white lock icon, next to the brand text.
 */
@Composable
private fun BrandMini() {
    Row(
        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(LannerenTheme.shapes.small)
                .background(Brush.linearGradient(listOf(LannerenColors.primary, LannerenColors.primaryDark))),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(20.dp),
            )
        }
        Text(
            text = stringResource(Res.string.common_brand_cloud),
            style = MaterialTheme.typography.titleLarge,
            color = LannerenColors.textPrimary,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * The caller's modifier is applied to the outer column, with fillMaxWidth added after it. The
 * inner text field always fills the width, whatever the caller passes.
 */
@Composable
private fun LabeledAuthTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            color = LannerenColors.textSecondary,
            modifier = Modifier.padding(start = 2.dp),
        )
        LannerenTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = leadingIcon,
            enabled = enabled,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
        )
    }
}

/**
 * Always masks the input and asks for a password keyboard; it has no toggle to show the text. The
 * lock icon is decorative, so its contentDescription is null.
 */
@Composable
private fun PasswordField(
    label: String,
    value: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
) {
    LabeledAuthTextField(
        label = label,
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        leadingIcon = {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                tint = LannerenColors.textSecondary,
            )
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        visualTransformation = PasswordVisualTransformation(),
    )
}

@Composable
private fun PasswordStrength(password: String) {
    // Strength level 0..3 by length, shown as filled bars out of four
    val level = when {
        // Example: "abcdefgh" has 8 characters and falls through to the second branch, giving
        // level 2, so two bars are drawn green. 10 characters or more gives 3. Any non-empty
        // password shorter than 6 gives 1.
        password.length >= 10 -> 3
        password.length >= 6 -> 2
        password.isNotEmpty() -> 1
        else -> 0
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Four bars each get weight 1f, so they share the width equally. Because level never
            // exceeds 3, the condition index < level is never true for index 3, and the fourth bar
            // always stays in the outline color.
            repeat(4) { index ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp)
                        .clip(CircleShape)
                        .background(
                            if (index < level) LannerenColors.success else LannerenColors.outlineVariant,
                        ),
                )
            }
        }
        // The "good" label appears only at level 3, meaning 10 or more characters. Every shorter
        // password, the empty one included, gets the "basic" label.
        Text(
            text = if (level >= 3) {
                stringResource(Res.string.auth_password_strength_good)
            } else {
                stringResource(Res.string.auth_password_strength_basic)
            },
            style = MaterialTheme.typography.labelSmall,
            color = LannerenColors.textSecondary,
        )
    }
}

@Composable
private fun TermsRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The 1dp top padding lines the 18dp box up with the first line of the wrapping text,
        // since the row aligns its children to the top.
        Box(
            modifier = Modifier
                .padding(top = 1.dp)
                .size(18.dp)
                .clip(LannerenTheme.shapes.extraSmall)
                .background(LannerenColors.primary),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(13.dp),
            )
        }
        Text(
            text = stringResource(Res.string.auth_terms_accepted),
            style = MaterialTheme.typography.labelMedium,
            color = LannerenColors.textSecondary,
            lineHeight = 18.sp,
        )
    }
}

/**
 * Checklist on a tinted card. The first two steps are hard-coded as done and the third as not
 * done, whatever the state holds.
 */
@Composable
private fun ResetSteps() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(LannerenTheme.shapes.medium)
            .background(LannerenColors.primaryTint)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ResetStep(stringResource(Res.string.auth_reset_step_email), true)
        ResetStep(stringResource(Res.string.auth_reset_step_link), true)
        ResetStep(stringResource(Res.string.auth_reset_step_new_password), false)
    }
}

/**
 * A done step shows a green dot with a white check and green text. A pending step shows an empty
 * dot in the outline color with secondary text.
 */
@Composable
private fun ResetStep(text: String, done: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(CircleShape)
                .background(if (done) LannerenColors.success else LannerenColors.outlineVariant),
            contentAlignment = Alignment.Center,
        ) {
            // The check icon is drawn only for done steps, so a pending step's dot stays empty.
            if (done) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(11.dp),
                )
            }
        }
        Text(
            text = text,
            style = MaterialTheme.typography.labelMedium,
            color = if (done) LannerenColors.success else LannerenColors.textSecondary,
        )
    }
}

/**
 * Shows the error and the message independently, error first. Both can be visible at once, and a
 * null value draws nothing.
 */
@Composable
private fun StatusText(state: AuthViewState) {
    state.errorText?.let { error ->
        Text(
            text = error,
            color = LannerenColors.danger,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    state.messageText?.let { message ->
        Text(
            text = message,
            color = LannerenColors.primary,
            lineHeight = 18.sp,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * While loading, the label is replaced by a small progress indicator and the button is disabled.
 * This prevents further taps from sending more SubmitClicked events during a request.
 */
@Composable
private fun SubmitButton(
    state: AuthViewState,
    text: String,
    onEvent: (AuthViewEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // ForgotPassword already shows StatusText in its own layout, so it is skipped here to
        // avoid drawing it twice.
        if (state.mode != AuthMode.ForgotPassword) {
            StatusText(state)
        }
        LannerenButton(
            onClick = { onEvent(AuthViewEvent.SubmitClicked) },
            modifier = Modifier.fillMaxWidth(),
            enabled = canSubmit(state) && !state.loading,
        ) {
            if (state.loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = LannerenTheme.colors.onPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(text = text)
            }
        }
    }
}

/**
 * Centered prompt followed by a tappable action. The trailing space in "$text " separates the two,
 * since they are separate Text nodes with no spacing in the row.
 */
@Composable
private fun FooterSwitch(
    text: String,
    action: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "$text ",
            style = MaterialTheme.typography.bodySmall,
            color = LannerenColors.textSecondary,
            textAlign = TextAlign.Center,
        )
        InlineAction(text = action, onClick = onClick)
    }
}

@Composable
private fun InlineAction(
    text: String,
    onClick: () -> Unit,
) {
    // clickable is applied directly to the Text, so the tap area is exactly the size of the text.
    Text(
        modifier = Modifier.clickable(onClick = onClick),
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = LannerenColors.primary,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * isNotBlank rejects whitespace-only input. Example: in Login mode with login "  " and password
 * "x", the login check fails and the button stays disabled. Register and ForgotPassword check
 * state.email instead of state.login, and ForgotPassword ignores the password.
 */
private fun canSubmit(state: AuthViewState): Boolean =
    when (state.mode) {
        AuthMode.Login -> state.login.isNotBlank() && state.password.isNotBlank()
        AuthMode.Register -> state.email.isNotBlank() && state.password.isNotBlank()
        AuthMode.ForgotPassword -> state.email.isNotBlank()
    }

/**
 * Preview renders the default AuthViewState inside AppTheme. onEvent is a no-op, so typing and
 * taps in the preview change nothing.
 */
@Composable
@Preview
private fun AuthContentPreview() = AppTheme {
    AuthContent(
        state = AuthViewState(),
        onEvent = {},
    )
}
