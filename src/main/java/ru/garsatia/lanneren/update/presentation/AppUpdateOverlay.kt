/*
 * Shows a full-screen update prompt for an AppUpdate: a close action at the top, a centred refresh
 * glyph, a heading, the target version and optional release notes, then an update button and a
 * text-style cancel button at the bottom. All three buttons call onDismiss, and only the update
 * button also tries to open update.downloadUrl through the platform URI handler. The composable
 * keeps no visibility state of its own, so the caller decides when it stops being shown after
 * onDismiss fires.
 */
package ru.garsatia.lanneren.update.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.garsatia.lanneren.compose.LannerenTheme
import ru.garsatia.lanneren.compose.atoms.LannerenButton
import ru.garsatia.lanneren.compose.atoms.LannerenButtonVariant
import ru.garsatia.lanneren.update.AppUpdate

@Composable
fun AppUpdateOverlay(
    update: AppUpdate,
    onDismiss: () -> Unit,
) {
    // The URI handler is read here in composable scope because a CompositionLocal cannot be read
    // from inside the click lambda, which only captures it.
    val uriHandler = LocalUriHandler.current
    val colors = LannerenTheme.colors
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colors.background,
        contentColor = colors.onBackground,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top-right close — soft dismissal. Same effect as "Cancel"
            // below.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                TextButton(onClick = onDismiss) { Text("Закрыть") }
            }
            // This spacer and the matching one above the buttons both have weight 1f, so they
            // split the leftover height equally and keep the glyph-to-notes block centred; long
            // notes shrink both spacers toward zero.
            Spacer(Modifier.weight(1f))
            // Hero glyph — a single refresh icon, no border / no chrome.
            Box(
                modifier = Modifier.fillMaxWidth().height(84.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "↻",
                    color = colors.primary,
                    fontSize = 64.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(Modifier.height(24.dp))
            Text(
                "Доступна новая версия",
                style = LannerenTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                "Обновите LanneRen до версии ${update.versionName}",
                style = LannerenTheme.typography.bodyLarge,
                color = colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
            // A null notes value and a blank or whitespace-only one are treated alike, so neither
            // the notes text nor its 12dp spacer is added.
            update.releaseNotes?.takeIf { it.isNotBlank() }?.let { notes ->
                Spacer(Modifier.height(12.dp))
                Text(
                    notes,
                    style = LannerenTheme.typography.bodyMedium,
                    color = colors.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.weight(1f))
            // Dismiss first, then try to open the download link; failures are ignored.
            val openDownload = remember(onDismiss, uriHandler, update) {
                {
                    // Because dismissal runs before the open attempt, the overlay is gone whether
                    // or not the link opens.
                    onDismiss()
                    runCatching { uriHandler.openUri(update.downloadUrl) }
                    // The trailing Unit makes the lambda return Unit instead of the Result from
                    // runCatching, so openDownload has type () -> Unit.
                    Unit
                }
            }
            // openDownload is remembered with onDismiss, uriHandler and update as keys, so a new
            // callback, handler or update rebuilds it; otherwise the same lambda instance is
            // passed across recompositions.
            LannerenButton(
                onClick = openDownload,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Обновить") }
            // "Cancel" is a TEXT button so the primary "Обновить" CTA
            // stands out; tapping it dismisses the overlay.
            LannerenButton(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                variant = LannerenButtonVariant.Text,
            ) { Text("Отмена") }
        }
    }
}
