/*
 * Renders the profile screen only from the values passed in and reports every tap back through the
 * callbacks, so it keeps no state of its own beyond the scroll position. The content runs top to
 * bottom: a headline, then the account, subscription, language and access sections, each
 * introduced by SectionTitle. The language pills come from every AppLanguage entry, and the
 * private label extension maps each entry to its text, so the list and its labels always change
 * together. The account texts fall back to resource strings when the caller has nothing to show.
 */
package ru.garsatia.lanneren.profile.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenButton
import ru.garsatia.lanneren.compose.atoms.LannerenButtonVariant
import ru.garsatia.lanneren.compose.atoms.LannerenCard
import ru.garsatia.lanneren.compose.atoms.LannerenPill
import ru.garsatia.lanneren.datastore.AppLanguage
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.profile_change_password_action
import ru.garsatia.lanneren.resources.profile_delete_account
import ru.garsatia.lanneren.resources.profile_email_missing
import ru.garsatia.lanneren.resources.profile_language_arabic
import ru.garsatia.lanneren.resources.profile_language_english
import ru.garsatia.lanneren.resources.profile_language_russian
import ru.garsatia.lanneren.resources.profile_language_system
import ru.garsatia.lanneren.resources.profile_logout
import ru.garsatia.lanneren.resources.profile_operator_default
import ru.garsatia.lanneren.resources.profile_section_access
import ru.garsatia.lanneren.resources.profile_section_account
import ru.garsatia.lanneren.resources.profile_section_language
import ru.garsatia.lanneren.resources.profile_section_subscription
import ru.garsatia.lanneren.resources.profile_title

/**
 * Экран профиля: аккаунт, подписка, язык и действия с доступом.
 */
@Composable
fun ProfileContent(
    username: String?,
    email: String?,
    selectedLanguageCode: String?,
    subscription: SubscriptionStateEntity,
    isSubscriptionRefreshing: Boolean,
    message: String?,
    onLanguageSelected: (String?) -> Unit,
    onChangePassword: () -> Unit,
    onLogout: () -> Unit,
    onDeleteAccount: () -> Unit,
) {
    // Modifier order matters here. The background fills the whole screen, including the status bar
    // area, and statusBarsPadding then pushes the content below it. The padding sits inside
    // verticalScroll, so it scrolls with the content instead of staying fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LannerenColors.background)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(Res.string.profile_title),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = LannerenColors.textPrimary,
        )

        SectionTitle(Res.string.profile_section_account)
        LannerenCard(modifier = Modifier.fillMaxWidth()) {
            // A null, empty or whitespace-only username shows the default operator text. For "  ",
            // isNotBlank is false, takeIf gives null and the elvis picks the resource.
            Text(
                text = username?.takeIf { it.isNotBlank() } ?: stringResource(Res.string.profile_operator_default),
                style = MaterialTheme.typography.titleMedium,
                color = LannerenColors.textPrimary,
            )
            // The email follows the same rule, so a blank address shows the missing-email text
            // rather than an empty line.
            Text(
                text = email?.takeIf { it.isNotBlank() } ?: stringResource(Res.string.profile_email_missing),
                style = MaterialTheme.typography.bodyMedium,
                color = LannerenColors.textSecondary,
            )
        }

        SectionTitle(Res.string.profile_section_subscription)
        // Only the entity and the refreshing flag go in, and SubscriptionCard decides how each
        // subscription state is shown.
        SubscriptionCard(subscription = subscription, refreshing = isSubscriptionRefreshing)

        SectionTitle(Res.string.profile_section_language)
        // A pill is selected only when its code equals selectedLanguageCode exactly, so a code
        // that matches no entry leaves every pill unselected. A click passes that entry's code,
        // which may be null, to onLanguageSelected unchanged.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // System is stored as no code at all, so the app follows the device language.
            AppLanguage.entries.forEach { language ->
                LannerenPill(
                    selected = language.code == selectedLanguageCode,
                    onClick = { onLanguageSelected(language.code) },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(language.label())) }
            }
        }

        SectionTitle(Res.string.profile_section_access)
        // The line appears only for a non-null message. An empty string still adds a row and its
        // 16 dp gap.
        if (message != null) {
            Text(text = message, style = MaterialTheme.typography.bodyMedium, color = LannerenColors.primary)
        }
        LannerenButton(onClick = onChangePassword, modifier = Modifier.fillMaxWidth(), variant = LannerenButtonVariant.Outlined) {
            Text(stringResource(Res.string.profile_change_password_action))
        }
        LannerenButton(onClick = onLogout, modifier = Modifier.fillMaxWidth(), variant = LannerenButtonVariant.Tonal) {
            Text(stringResource(Res.string.profile_logout))
        }
        // Delete uses the Text variant and is the only label tinted with the danger color.
        LannerenButton(onClick = onDeleteAccount, modifier = Modifier.fillMaxWidth(), variant = LannerenButtonVariant.Text) {
            Text(stringResource(Res.string.profile_delete_account), color = LannerenColors.danger)
        }
    }
}

/**
 * All four section headings share this, so a style change here restyles every one of them.
 */
@Composable
private fun SectionTitle(title: StringResource) {
    Text(
        text = stringResource(title),
        style = MaterialTheme.typography.titleSmall,
        color = LannerenColors.textSecondary,
    )
}

/**
 * The when has no else branch, so a new AppLanguage entry stops compilation until it gets a label
 * here.
 */
private fun AppLanguage.label(): StringResource = when (this) {
    AppLanguage.System -> Res.string.profile_language_system
    AppLanguage.Russian -> Res.string.profile_language_russian
    AppLanguage.English -> Res.string.profile_language_english
    AppLanguage.Arabic -> Res.string.profile_language_arabic
}
