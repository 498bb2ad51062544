/*
 * Draws the splash screen: a full-screen box with a soft glow behind a column that holds the brand
 * block in the middle and a company and version footer at the bottom. SplashContent reads only two
 * fields of SplashViewState. When errorText is set it shows a generic error with a retry button
 * that calls onRetry, and otherwise it shows LoadingDots while isLoading is true. BrandMark draws
 * the logo, and LoadingDots is used only here.
 */
package ru.garsatia.lanneren.splash.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.atoms.LannerenButton
import ru.garsatia.lanneren.compose.atoms.LannerenButtonVariant
import ru.garsatia.lanneren.icons.AppIcons
import ru.garsatia.lanneren.icons.logo
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_brand_cloud
import ru.garsatia.lanneren.resources.common_error_generic
import ru.garsatia.lanneren.resources.common_retry
import ru.garsatia.lanneren.resources.splash_company
import ru.garsatia.lanneren.resources.splash_tagline
import ru.garsatia.lanneren.resources.splash_version

@Composable
fun SplashContent(
    state: SplashViewState,
    onRetry: () -> Unit = {},
) {
    // The background is applied before statusBarsPadding, so the color fills behind the status bar
    // while the padding only moves the children down.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LannerenColors.background)
            .statusBarsPadding(),
    ) {
        // Soft radial glow at the top
        Box(
            modifier = Modifier
                .size(360.dp)
                .align(Alignment.TopCenter)
                .background(
                    Brush.radialGradient(
                        colors = listOf(
                            LannerenColors.primaryTint,
                            Color.Transparent,
                        ),
                    ),
                ),
        )

        // Children of a Box are drawn in order, so this column paints over the glow declared above
        // it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp, vertical = 36.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top spacer (keeps brand roughly centered)
            Spacer(modifier = Modifier.size(1.dp))

            // Brand block
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The caller's padding comes before BrandMark's own size modifier, so the 12dp
                // falls outside the 200dp logo and adds to the 16dp spacing of the column.
                BrandMark(modifier = Modifier.padding(bottom = 12.dp))

                val cloudPrefix = stringResource(Res.string.common_brand_cloud)
                // With limit = 2 only the first space splits. For a resolved string "A B C", parts
                // is ["A", "B C"]; with no space at all, parts is just ["A"].
                val parts = cloudPrefix.split(" ", limit = 2)
                // First word plain, the rest in the accent color
                val accentSuffix = buildAnnotatedString {
                    // first() is safe even for an empty resource, because split always returns at
                    // least one element.
                    append(parts.first())
                    withStyle(SpanStyle(color = LannerenColors.primary)) {
                        append(" ")
                        // When there was no space, getOrElse yields "", so the accent span holds
                        // only the appended space and the whole word stays plain.
                        append(parts.getOrElse(1) { "" })
                    }
                }

                Text(
                    text = accentSuffix,
                    color = LannerenColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-1).sp,
                    style = LannerenTheme.typography.headlineLarge,
                )
                Text(
                    text = stringResource(Res.string.splash_tagline),
                    color = LannerenColors.textSecondary,
                    style = LannerenTheme.typography.bodyMedium,
                )

                // errorText is checked first, so an error replaces the loading dots even if
                // isLoading is still true. The text of errorText is never shown, only the generic
                // message. When neither branch matches, nothing appears below the tagline.
                when {
                    state.errorText != null -> {
                        Text(
                            text = stringResource(Res.string.common_error_generic),
                            color = LannerenColors.textSecondary,
                            style = LannerenTheme.typography.bodyMedium,
                        )
                        LannerenButton(
                            onClick = onRetry,
                            variant = LannerenButtonVariant.Outlined,
                        ) {
                            Text(text = stringResource(Res.string.common_retry))
                        }
                    }
                    // The extra 24dp top padding adds to the column's 16dp spacing, putting the
                    // dots further below the tagline than the other items are spaced.
                    state.isLoading -> LoadingDots(modifier = Modifier.padding(top = 24.dp))
                }
            }

            // Company / version footer
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The footer is the last child under SpaceBetween, so it is pushed to the bottom
                // edge, inside the 36dp vertical padding.
                Text(
                    text = stringResource(Res.string.splash_company),
                    color = LannerenColors.textMuted,
                    fontSize = 12.sp,
                )
                Text(
                    text = stringResource(Res.string.splash_version),
                    color = LannerenColors.textMuted,
                    fontSize = 11.sp,
                )
            }
        }
    }
}

/**
 * Draws the app logo as a square of the given size. A null contentDescription makes accessibility
 * services treat it as decorative.
 */
@Composable
fun BrandMark(
    modifier: Modifier = Modifier,
    size: Dp = 200.dp,
) {
    Image(
        imageVector = AppIcons.logo,
        contentDescription = null,
        modifier = modifier.size(size),
    )
}

/**
 * Draws three dots at 55% alpha of the primary color. RoundedCornerShape at 50% on an 8dp square
 * makes each dot a circle, with 6dp between dots.
 */
@Composable
private fun LoadingDots(modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        repeat(3) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(
                        color = LannerenColors.primary.copy(alpha = 0.55f),
                        shape = RoundedCornerShape(percent = 50),
                    ),
            )
        }
    }
}
