/*
 * Draws one list row for a weighing record and provides the text formatting shared by the weighing
 * tab and the animal detail screen. kgText gives weights with at most two decimals and no trailing
 * zeros, signedKgText adds a plus sign to positive diffs only, and formatWeighingTime renders
 * epoch milliseconds in the device's default time zone. Whether the row shows edit and delete
 * icons depends only on whether those callbacks are passed.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Pencil
import com.composables.icons.lucide.Trash2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenCard
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_weight_unit_kg
import ru.garsatia.lanneren.resources.weighing_delete
import ru.garsatia.lanneren.resources.weighing_edit_title
import ru.garsatia.lanneren.resources.weighing_has_notes
import ru.garsatia.lanneren.resources.weighing_sync_pending
import ru.garsatia.lanneren.resources.weighing_sync_synced
import ru.garsatia.lanneren.resources.weighing_tag_value
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

/**
 * One weighing of the list: tag, weight with its diff, time, group and sync state. A tap opens the
 * animal; the icons move the record to another group or delete it.
 */
@Composable
fun WeighingRow(
    item: WeighingEntity,
    onEdit: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // The whole card is the tap target for onClick. The icon buttons inside take their own taps
    // first.
    LannerenCard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // The first line shows the tag through the shared tag-value string.
                Text(
                    text = stringResource(Res.string.weighing_tag_value, item.tagNumber),
                    color = LannerenColors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                )
                // The diff is appended in parentheses only when diffKg is non-null. For example,
                // weightKg 80.0 and diffKg 1.25 give "80", the unit text, then "(+1.25)". A diff
                // of 0.0 shows "(0)" with no sign.
                Text(
                    text = "${item.weightKg.kgText()} ${stringResource(Res.string.common_weight_unit_kg)}" +
                        (item.diffKg?.let { " (${it.signedKgText()})" } ?: ""),
                    color = LannerenColors.textPrimary,
                    fontSize = 18.sp,
                )
                // The time comes from formatWeighingTime in the device's default time zone,
                // followed by the group and the synced or pending label.
                Text(
                    text = "${formatWeighingTime(item.weighedAt)} · ${item.group} · " +
                        stringResource(if (item.isSynced) Res.string.weighing_sync_synced else Res.string.weighing_sync_pending),
                    color = LannerenColors.textMuted,
                    fontSize = 12.sp,
                )
                // Only a marker is shown here; the note text itself is not part of the row.
                if (item.hasNotes) {
                    Text(stringResource(Res.string.weighing_has_notes), color = LannerenColors.primary, fontSize = 12.sp)
                }
            }
            // Both callbacks default to null, so a caller that passes neither gets a row with only
            // the tap action.
            if (onEdit != null) {
                IconButton(onClick = onEdit) {
                    Icon(Lucide.Pencil, stringResource(Res.string.weighing_edit_title), Modifier.size(18.dp), tint = LannerenColors.textSecondary)
                }
            }
            // The delete icon calls onDelete directly. Any confirmation is up to the caller.
            if (onDelete != null) {
                IconButton(onClick = onDelete) {
                    Icon(Lucide.Trash2, stringResource(Res.string.weighing_delete), Modifier.size(18.dp), tint = LannerenColors.danger)
                }
            }
        }
    }
}

/** Up to two decimals with a dot, trailing zeros dropped: 72.35, 72.4, 72. */
internal fun Double.kgText(): String = String.format(Locale.ROOT, "%.2f", this).trimEnd('0').trimEnd('.')

/** The diff with its sign: +1.5, -0.25, 0. */
internal fun Double.signedKgText(): String = if (this > 0) "+${kgText()}" else kgText()

/** Local date and time of an epoch-millisecond instant, e.g. 05.03.2026 14:07. */
internal fun formatWeighingTime(epochMs: Long): String =
    SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).format(Date(epochMs))
