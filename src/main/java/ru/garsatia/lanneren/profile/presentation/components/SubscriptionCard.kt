/*
 * Renders the profile card that shows the current subscription state, a refresh spinner, the end
 * date and an explanatory note. SubscriptionCard turns the subscription mode into a
 * SubscriptionVisualState through visualState(), then hands that one state to both the status pill
 * and the description banner so their text and colours always match. The end-date text comes from
 * formatSubscriptionEndDate when a bound exists, or from a fallback string picked by mode. Nothing
 * is shared between calls; every value is recomputed from the arguments on each composition.
 */
package ru.garsatia.lanneren.profile.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionMode
import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.profile_subscription_active
import ru.garsatia.lanneren.resources.profile_subscription_active_description
import ru.garsatia.lanneren.resources.profile_subscription_blocked
import ru.garsatia.lanneren.resources.profile_subscription_blocked_description
import ru.garsatia.lanneren.resources.profile_subscription_checking
import ru.garsatia.lanneren.resources.profile_subscription_end_date
import ru.garsatia.lanneren.resources.profile_subscription_inactive
import ru.garsatia.lanneren.resources.profile_subscription_inactive_description
import ru.garsatia.lanneren.resources.profile_subscription_invalid
import ru.garsatia.lanneren.resources.profile_subscription_invalid_description
import ru.garsatia.lanneren.resources.profile_subscription_no_end_date
import ru.garsatia.lanneren.resources.profile_subscription_status
import ru.garsatia.lanneren.resources.profile_subscription_unknown_description
import ru.garsatia.lanneren.resources.profile_subscription_unknown_end_date

/**
 * The refreshing flag only adds a small spinner beside the status. The last known state, date and
 * description stay visible while it is true.
 */
@Composable
fun SubscriptionCard(
    subscription: SubscriptionStateEntity,
    refreshing: Boolean,
    modifier: Modifier = Modifier,
) {
    // Resolved once so the pill and the description banner below read the same strings and
    // colours.
    val state = subscription.mode.visualState()
    // A non-null validUntil is always formatted, whatever the mode. When it is null, Active shows
    // the "no end date" text and any other mode shows the "unknown end date" text. For example,
    // Blocked with null gets the unknown text, while Active with null reads as open-ended.
    val endDate = subscription.validUntil
        ?.let { formatSubscriptionEndDate(it) }
        ?: if (subscription.mode == SubscriptionMode.Active) {
            stringResource(Res.string.profile_subscription_no_end_date)
        } else {
            stringResource(Res.string.profile_subscription_unknown_end_date)
        }

    Surface(
        modifier = modifier.fillMaxWidth(),
        color = LannerenColors.surface,
        shape = LannerenTheme.shapes.large,
        border = BorderStroke(1.dp, LannerenColors.outlineVariant),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Header row: the label and pill sit on the left and the optional spinner on the
            // right, centred vertically.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives this column all the width the spinner does not use, so the
                // spinner appearing or disappearing never shifts the pill.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    Text(
                        text = stringResource(Res.string.profile_subscription_status),
                        style = LannerenTheme.typography.labelMedium,
                        color = LannerenColors.textSecondary,
                    )
                    SubscriptionStatusPill(state = state)
                }
                // The spinner is added only while a refresh is running; without it the row holds
                // only the column.
                if (refreshing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = LannerenColors.primary,
                        strokeWidth = 2.dp,
                    )
                }
            }

            // A 1 dp divider drawn as a filled box, using the same colour as the card border.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(LannerenColors.outlineVariant)
                    .height(1.dp)
            )

            // SpaceBetween pins the label to the left edge and the date value to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.profile_subscription_end_date),
                    style = LannerenTheme.typography.bodyMedium,
                    color = LannerenColors.textSecondary,
                )
                Text(
                    text = endDate,
                    style = LannerenTheme.typography.bodyLarge,
                    color = LannerenColors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // The description banner reuses the pill's background tint, so its colour follows the
            // mode, for example the danger tint for Blocked and Invalid.
            Text(
                text = stringResource(state.description),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(state.background, RoundedCornerShape(12.dp))
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                style = LannerenTheme.typography.bodySmall,
                color = LannerenColors.textOnSurfaceVariant,
            )
        }
    }
}

/**
 * Capsule-shaped badge: a coloured dot followed by the status text, both tinted from the given
 * state.
 */
@Composable
private fun SubscriptionStatusPill(state: SubscriptionVisualState) {
    // A 999 dp corner radius is far more than half the pill's height, so both ends become fully
    // rounded whatever the text width.
    Surface(
        color = state.background,
        shape = RoundedCornerShape(999.dp),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dot uses accent, which differs from content only for LocalOnly (warning dot,
            // primary text colour).
            Box(
                modifier = Modifier
                    .size(7.dp)
                    .background(state.accent, CircleShape)
            )
            Text(
                text = stringResource(state.status),
                style = LannerenTheme.typography.labelMedium,
                color = state.content,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Bundles the two string resources and three colours that one mode needs. accent colours the dot,
 * content colours the pill text, and background tints both the pill and the banner.
 */
private data class SubscriptionVisualState(
    val status: StringResource,
    val description: StringResource,
    val accent: Color,
    val content: Color,
    val background: Color,
)

/**
 * Maps each listed mode to its texts and colours. LocalOnly is shown with the "inactive" strings
 * and Unknown with the "checking" status. Blocked and Invalid share the danger colours but keep
 * separate texts.
 */
private fun SubscriptionMode.visualState(): SubscriptionVisualState = when (this) {
    SubscriptionMode.Active -> SubscriptionVisualState(
        status = Res.string.profile_subscription_active,
        description = Res.string.profile_subscription_active_description,
        accent = LannerenColors.success,
        content = LannerenColors.success,
        background = LannerenColors.successTint,
    )

    SubscriptionMode.LocalOnly -> SubscriptionVisualState(
        status = Res.string.profile_subscription_inactive,
        description = Res.string.profile_subscription_inactive_description,
        accent = LannerenColors.warnContainer,
        content = LannerenColors.textPrimary,
        background = LannerenColors.warnSurfaceStart,
    )

    SubscriptionMode.Blocked -> SubscriptionVisualState(
        status = Res.string.profile_subscription_blocked,
        description = Res.string.profile_subscription_blocked_description,
        accent = LannerenColors.danger,
        content = LannerenColors.danger,
        background = LannerenColors.dangerTint,
    )

    SubscriptionMode.Invalid -> SubscriptionVisualState(
        status = Res.string.profile_subscription_invalid,
        description = Res.string.profile_subscription_invalid_description,
        accent = LannerenColors.danger,
        content = LannerenColors.danger,
        background = LannerenColors.dangerTint,
    )

    SubscriptionMode.Unknown -> SubscriptionVisualState(
        status = Res.string.profile_subscription_checking,
        description = Res.string.profile_subscription_unknown_description,
        accent = LannerenColors.primary,
        content = LannerenColors.primary,
        background = LannerenColors.primaryTint,
    )
}

/**
 * Takes an exclusive end bound in epoch milliseconds and returns the last covered day as
 * dd.MM.yyyy in UTC. Example: 86_400_000 (midnight starting 2 January 1970) becomes 86_399_999,
 * which gives 01.01.1970 rather than 02.01.1970. Inputs of 0 or below are clamped to 0 after the
 * subtraction and also give 01.01.1970.
 */
fun formatSubscriptionEndDate(validUntilExclusive: Long): String {
    // The end bound is exclusive, so the last covered millisecond decides the shown day.
    val lastValidUtcMillis = (validUntilExclusive - 1L).coerceAtLeast(0L)
    // The calendar day is taken in UTC, not the device time zone, so the same bound shows the same
    // date on every device.
    val date = Instant.fromEpochMilliseconds(lastValidUtcMillis)
        .toLocalDateTime(TimeZone.UTC)
        .date

    // Day and month are zero-padded to two digits; the year is printed as is with no padding, so
    // the 5th of March 2025 gives 05.03.2025.
    return "${date.day.toString().padStart(2, '0')}." +
        "${date.month.number.toString().padStart(2, '0')}." +
        date.year
}
