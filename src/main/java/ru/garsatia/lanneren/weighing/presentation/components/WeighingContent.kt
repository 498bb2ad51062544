/*
 * Renders the weighing tab from a single WeighingViewState and turns every user action into a
 * WeighingViewEvent passed to onEvent, so nothing here changes that state directly. Most dialogs
 * are opened by the view model setting state.dialog, and each is drawn by the when block after the
 * list. Two pieces of UI state stay local to this composable: whether the group picker is open,
 * and which record is waiting for delete confirmation. Both are cleared before their event is
 * sent. Opening an animal's detail skips onEvent and goes straight to the navigator. Snackbar text
 * comes from the caller, which onDismissSnackbar tells once that text has been shown.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.composables.icons.lucide.Bluetooth
import com.composables.icons.lucide.BluetoothOff
import com.composables.icons.lucide.Cloud
import com.composables.icons.lucide.CloudOff
import com.composables.icons.lucide.Keyboard
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.Mail
import com.composables.icons.lucide.RotateCcw
import com.composables.icons.lucide.Tag
import com.composables.icons.lucide.Trash2
import com.composables.icons.lucide.X
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenAnimalChip
import ru.garsatia.lanneren.compose.atoms.LannerenBigActionButton
import ru.garsatia.lanneren.compose.atoms.LannerenBigActionButtonVariant
import ru.garsatia.lanneren.compose.atoms.LannerenCard
import ru.garsatia.lanneren.compose.atoms.LannerenDialog
import ru.garsatia.lanneren.compose.atoms.LannerenGroupChip
import ru.garsatia.lanneren.compose.atoms.LannerenPagerArrowButton
import ru.garsatia.lanneren.compose.atoms.LannerenPagerArrowDirection
import ru.garsatia.lanneren.compose.atoms.LannerenPill
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.compose.atoms.LannerenWeightReadout
import ru.garsatia.lanneren.icons.AppIcons
import ru.garsatia.lanneren.icons.Cow
import ru.garsatia.lanneren.icons.Goat
import ru.garsatia.lanneren.icons.Horse
import ru.garsatia.lanneren.navigation.AnimalDetailRoute
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.animal_detail_move
import ru.garsatia.lanneren.resources.animal_detail_move_group_title
import ru.garsatia.lanneren.resources.animal_detail_type_hourse
import ru.garsatia.lanneren.resources.animal_detail_weighing_count
import ru.garsatia.lanneren.resources.animal_detail_weighings_empty
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.common_group_default
import ru.garsatia.lanneren.resources.common_weight_unit_kg
import ru.garsatia.lanneren.resources.tab_weighing
import ru.garsatia.lanneren.resources.weighing_add_group
import ru.garsatia.lanneren.resources.weighing_animal_cow
import ru.garsatia.lanneren.resources.weighing_animal_goat
import ru.garsatia.lanneren.resources.weighing_clear_list
import ru.garsatia.lanneren.resources.weighing_clear_tag
import ru.garsatia.lanneren.resources.weighing_cloud_connected
import ru.garsatia.lanneren.resources.weighing_cloud_connecting
import ru.garsatia.lanneren.resources.weighing_cloud_disconnected
import ru.garsatia.lanneren.resources.weighing_cloud_reconnecting
import ru.garsatia.lanneren.resources.weighing_collecting
import ru.garsatia.lanneren.resources.weighing_edit_group
import ru.garsatia.lanneren.resources.weighing_enter_tag
import ru.garsatia.lanneren.resources.weighing_history_label
import ru.garsatia.lanneren.resources.weighing_manual_weight
import ru.garsatia.lanneren.resources.weighing_next_group
import ru.garsatia.lanneren.resources.weighing_prev_group
import ru.garsatia.lanneren.resources.weighing_reset
import ru.garsatia.lanneren.resources.weighing_scale_connected
import ru.garsatia.lanneren.resources.weighing_scale_missing
import ru.garsatia.lanneren.resources.weighing_scale_reconnecting
import ru.garsatia.lanneren.resources.weighing_send_email
import ru.garsatia.lanneren.resources.weighing_stable_weight
import ru.garsatia.lanneren.resources.weighing_tag_label
import ru.garsatia.lanneren.resources.weighing_tag_placeholder
import ru.garsatia.lanneren.resources.weighing_tag_value
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity
import ru.garsatia.lanneren.weighing.domain.entity.ScaleConnectionStatusEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingSessionState
import ru.garsatia.lanneren.weighing.presentation.mvi.DialogState
import ru.garsatia.lanneren.weighing.presentation.mvi.WeighingViewEvent
import ru.garsatia.lanneren.weighing.presentation.mvi.WeighingViewState

/**
 * Вкладка взвешивания: состояние весов и облака, живой вес, вид животного, группа, бирка и список
 * взвешиваний выбранной группы, а также диалог из [WeighingViewState.dialog].
 *
 * The group picker and the delete confirmation of one record live here: the view model only
 * hears the choice (GroupSelected, DeleteClicked).
 */
@Composable
fun WeighingContent(
    state: WeighingViewState,
    onEvent: (WeighingViewEvent) -> Unit,
    navigator: Navigator,
    snackbarMessage: String?,
    onDismissSnackbar: () -> Unit,
) {
    // Local only and kept with plain remember, so an open picker closes when this composable
    // leaves the composition. The view model never learns about it until a group is chosen.
    var showGroupPicker by remember { mutableStateOf(false) }
    // Id of the record whose delete is awaiting confirmation. Null means no confirmation dialog is
    // drawn, and the delete icon only sets this value.
    var deleteWeighingId by remember { mutableStateOf<String?>(null) }
    // One host per composition, shared by the LaunchedEffect that shows messages and the
    // SnackbarHost at the bottom of the Box.
    val snackbarHostState = remember { SnackbarHostState() }
    // A newer message restarts the effect, and the cancelled showSnackbar takes the older one away.
    LaunchedEffect(snackbarMessage) {
        // A null message means there is nothing to show, and onDismissSnackbar is not called for
        // it.
        if (snackbarMessage != null) {
            // Suspends until the snackbar is dismissed or times out.
            snackbarHostState.showSnackbar(snackbarMessage)
            // Runs only after showSnackbar returns. If a newer message cancels the effect, the
            // cancellation ends the coroutine at the suspension, so the caller is never told about
            // the replaced message.
            onDismissSnackbar()
        }
    }
    // Resolved here, in composable scope, because the add-group click handler in GroupPager cannot
    // call stringResource itself.
    val defaultGroupName = stringResource(Res.string.common_group_default)
    // The list and the empty message use the filtered list, but the edit dialog below looks
    // records up in the unfiltered state.weighings.
    val weighings = state.filteredWeighings

    // The Box lets the SnackbarHost float over the scrolling list instead of taking a row in it.
    Box(modifier = Modifier.fillMaxSize().background(LannerenColors.background)) {
        // statusBarsPadding keeps the title out from under the status bar, and contentPadding adds
        // 20 dp at the sides and 16 dp at the top and bottom.
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each item is a separate lazy slot, so the header, badges, chips, pager, weight panel
            // and tag field all scroll away with the list.
            item {
                Text(
                    text = stringResource(Res.string.tab_weighing),
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = LannerenColors.textPrimary,
                )
            }
            // Both badges are rebuilt whenever either connection status changes.
            item { ConnectionBadges(state.scaleConnectionStatus, state.realtimeConnectionState) }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Chip order follows the declaration order of AnimalType.entries. Exactly one
                    // chip is selected when state.selectedAnimal holds one of the entries.
                    AnimalType.entries.forEach { type ->
                        LannerenAnimalChip(
                            selected = type == state.selectedAnimal,
                            onClick = { onEvent(WeighingViewEvent.AnimalChipClicked(type)) },
                            icon = type.icon(),
                            contentDescription = stringResource(type.label()),
                        )
                    }
                }
            }
            // GroupPager also receives defaultGroupName, which it sends as the suggested name when
            // a group is added.
            item {
                // With no group at all the chip asks for the first one (GroupChipClicked creates).
                GroupPager(
                    state = state,
                    onEvent = onEvent,
                    onPick = {
                        if (state.groups.isEmpty()) onEvent(WeighingViewEvent.GroupChipClicked) else showGroupPicker = true
                    },
                    defaultGroupName = defaultGroupName,
                )
            }
            // WeightPanel reads the live and stable weights and the session state from the same
            // state snapshot.
            item { WeightPanel(state = state, onEvent = onEvent) }
            // The field shows state.tagInput and sends each edit as TagInputChanged, so the text
            // shown is always the view model's copy.
            item {
                LannerenTextField(
                    value = state.tagInput,
                    onValueChange = { onEvent(WeighingViewEvent.TagInputChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(Res.string.weighing_tag_label),
                    placeholder = stringResource(Res.string.weighing_tag_placeholder),
                    trailingIcon = if (state.tagInput.isNotEmpty()) {
                        {
                            // The clear button sends TagInputCleared and leaves emptying the field
                            // to the view model.
                            IconButton(onClick = { onEvent(WeighingViewEvent.TagInputCleared) }) {
                                Icon(Lucide.X, stringResource(Res.string.weighing_clear_tag))
                            }
                        }
                    } else {
                        // With an empty field the trailing slot is null, so no clear button takes
                        // up space.
                        null
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onEvent(WeighingViewEvent.TagInputSubmitted) }),
                )
            }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Shows the label, a middle dot, then state.totalCount, for example "label ·
                    // 12". The number comes from the state and not from the size of the filtered
                    // list below.
                    Text(
                        text = "${stringResource(Res.string.weighing_history_label)} · ${state.totalCount}",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleSmall,
                        color = LannerenColors.textSecondary,
                    )
                    // Export only sends the click. Any email prompt appears later through the
                    // ExportEmailInput branch of state.dialog.
                    IconButton(onClick = { onEvent(WeighingViewEvent.ExportClicked) }) {
                        Icon(Lucide.Mail, stringResource(Res.string.weighing_send_email), tint = LannerenColors.primary)
                    }
                    // Clearing the whole list has no local confirmation. The ConfirmClearList
                    // branch below sends DeleteAllConfirmed once the user agrees.
                    IconButton(onClick = { onEvent(WeighingViewEvent.DeleteAllClicked) }) {
                        Icon(Lucide.Trash2, stringResource(Res.string.weighing_clear_list), tint = LannerenColors.danger)
                    }
                }
            }
            // An empty filtered list shows one centred message in place of any rows.
            if (weighings.isEmpty()) {
                item {
                    Text(
                        text = stringResource(Res.string.animal_detail_weighings_empty),
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        color = LannerenColors.textMuted,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                // The item content is built once per list pass. Its delete callback only stores
                // the id, so the local confirmation dialog opens before anything is sent.
                val itemContent = WeighingsItemContent(
                    items = weighings,
                    onOpenDetail = { id -> navigator.navigate(AnimalDetailRoute(id)) },
                    onEdit = { id -> onEvent(WeighingViewEvent.EditClicked(id)) },
                    onDelete = { id -> deleteWeighingId = id },
                )
                // Keys come from WeighingsItemKey, built from the id selector and this same list.
                // Compose requires keys to be unique within a list, so two records with the same
                // id would fail here.
                items(
                    count = weighings.size,
                    key = WeighingsItemKey({ it.id }, weighings),
                    contentType = WeighingsContentType(WeighingsNullContentType, weighings),
                ) { index -> itemContent(this, index) }
            }
        }
        // Drawn after the LazyColumn inside the Box, so it sits above the list, aligned to the
        // bottom with 16 dp padding.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
        )
    }

    // One dismiss lambda is shared by every dialog branch, so closing any of them sends the same
    // DialogDismissed event.
    val dismiss = { onEvent(WeighingViewEvent.DialogDismissed) }
    // A when over the sealed DialogState must cover every case, so a new dialog type needs a
    // branch here. Confirm events carry the context saved in the state: the tag for manual weight,
    // the old name for a rename, the group name for a group delete. EditWeighing looks its id up
    // in the unfiltered state.weighings. If that record is gone, no dialog is drawn even though
    // state.dialog still holds EditWeighing.
    when (val dialog = state.dialog) {
        // With no dialog, only the local picker or delete confirmation below can appear.
        DialogState.None -> Unit
        is DialogState.TagInput -> TagInputDialog(
            initialValue = dialog.value,
            onConfirm = { onEvent(WeighingViewEvent.TagInputConfirmed(it)) },
            onDismiss = dismiss,
        )
        is DialogState.ManualWeightInput -> ManualWeightDialog(
            tag = dialog.tag,
            initialValue = dialog.value,
            onConfirm = { onEvent(WeighingViewEvent.ManualWeightConfirmed(dialog.tag, it)) },
            onDismiss = dismiss,
        )
        is DialogState.RenameGroup -> FarmRenameDialog(
            name = dialog.name,
            onConfirm = { onEvent(WeighingViewEvent.GroupRenameConfirmed(dialog.name, it)) },
            onDelete = { onEvent(WeighingViewEvent.DeleteGroupClicked(dialog.name)) },
            onDismiss = dismiss,
        )
        is DialogState.CreateGroup -> FarmCreateDialog(
            initialName = dialog.initialName,
            onConfirm = { onEvent(WeighingViewEvent.GroupCreateConfirmed(it)) },
            onDismiss = dismiss,
        )
        // ConfirmClearList and None are objects, so they match by equality without is.
        DialogState.ConfirmClearList -> ClearWeighingsConfirmDialog(
            onConfirm = { onEvent(WeighingViewEvent.DeleteAllConfirmed) },
            onDismiss = dismiss,
        )
        is DialogState.ConfirmDeleteGroup -> GroupDeleteConfirmDialog(
            summary = dialog.summary,
            onConfirm = { withContent ->
                onEvent(WeighingViewEvent.DeleteGroupConfirmed(dialog.summary.groupName, withContent))
            },
            onDismiss = dismiss,
        )
        is DialogState.ExportEmailInput -> ExportEmailDialog(
            initialEmail = dialog.email,
            isExporting = state.isExporting,
            onSend = { onEvent(WeighingViewEvent.ExportEmailEntered(it)) },
            onDismiss = dismiss,
        )
        // The dialog closes itself and opens Activation with the navigator.
        DialogState.ActivationBlocked -> ActivationBlockedDialog(
            onNavigateToActivation = {},
            onDismiss = dismiss,
            navigator = navigator,
        )
        is DialogState.EditWeighing -> state.weighings.firstOrNull { it.id == dialog.id }?.let { weighing ->
            EditWeighingDialog(
                weighing = weighing,
                groups = state.groups,
                onConfirm = { group -> onEvent(WeighingViewEvent.EditConfirmed(weighing.id, group)) },
                onDismiss = dismiss,
            )
        }
    }
    // Choosing a group closes the picker before GroupSelected is sent. Dismissing it only closes
    // it, and no event is sent.
    if (showGroupPicker) {
        GroupSelectDialog(
            selectedGroup = state.selectedGroup,
            groups = state.groups,
            onGroupSelected = {
                showGroupPicker = false
                onEvent(WeighingViewEvent.GroupSelected(it))
            },
            onDismiss = { showGroupPicker = false },
        )
    }
    // The captured id is sent with DeleteClicked after the local state is cleared, so a later
    // recomposition cannot show the dialog again for the same record.
    deleteWeighingId?.let { id ->
        DeleteWeighingConfirmDialog(
            onConfirm = {
                deleteWeighingId = null
                onEvent(WeighingViewEvent.DeleteClicked(id))
            },
            onDismiss = { deleteWeighingId = null },
        )
    }
}

/** The scale badge follows its connection status, the cloud badge the realtime connection. */
@Composable
private fun ConnectionBadges(
    scale: ScaleConnectionStatusEntity,
    realtime: RealtimeConnectionStateEntity,
) {
    // The scale badge always comes before the cloud badge, with 8 dp between them.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only Connected is shown as active. Reconnecting keeps the Bluetooth icon but uses the
        // muted colours, and only Disconnected switches to BluetoothOff.
        when (scale) {
            ScaleConnectionStatusEntity.Connected ->
                StatusBadge(stringResource(Res.string.weighing_scale_connected), Lucide.Bluetooth, active = true)
            ScaleConnectionStatusEntity.Reconnecting ->
                StatusBadge(stringResource(Res.string.weighing_scale_reconnecting), Lucide.Bluetooth, active = false)
            ScaleConnectionStatusEntity.Disconnected ->
                StatusBadge(stringResource(Res.string.weighing_scale_missing), Lucide.BluetoothOff, active = false)
        }
        // Connecting and Reconnecting share the Cloud icon and the inactive colours, so only their
        // text tells them apart. Disconnected alone uses CloudOff.
        when (realtime) {
            RealtimeConnectionStateEntity.Connected ->
                StatusBadge(stringResource(Res.string.weighing_cloud_connected), Lucide.Cloud, active = true)
            RealtimeConnectionStateEntity.Connecting ->
                StatusBadge(stringResource(Res.string.weighing_cloud_connecting), Lucide.Cloud, active = false)
            RealtimeConnectionStateEntity.Reconnecting ->
                StatusBadge(stringResource(Res.string.weighing_cloud_reconnecting), Lucide.Cloud, active = false)
            RealtimeConnectionStateEntity.Disconnected ->
                StatusBadge(stringResource(Res.string.weighing_cloud_disconnected), Lucide.CloudOff, active = false)
        }
    }
}

/**
 * Draws one pill-shaped status label. The 999 dp corner radius is larger than any badge height, so
 * the ends are always fully round. active switches both the background and the text colours to the
 * success pair.
 */
@Composable
private fun StatusBadge(text: String, icon: ImageVector, active: Boolean) {
    // The contentColor set here is inherited by the Icon and Text inside, so neither of them sets
    // a colour of its own.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = if (active) LannerenColors.successTint else LannerenColors.surfaceAlt,
        contentColor = if (active) LannerenColors.success else LannerenColors.textMuted,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description because the text next to it already states the
            // status.
            Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp))
            // A fixed 12 sp size rather than a theme style keeps both badges the same small size.
            Text(text, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** Arrows page through the sorted groups; the chip opens the picker; edit and add act on groups. */
@Composable
private fun GroupPager(
    state: WeighingViewState,
    onEvent: (WeighingViewEvent) -> Unit,
    onPick: () -> Unit,
    defaultGroupName: String,
) {
    // The top row pages through the groups, and the bottom row shows the count and the edit and
    // add actions.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The arrows only send page events. hasPrev and hasNext decide whether each arrow is
            // enabled, so the ends of the list are handled in the state and not here.
            LannerenPagerArrowButton(
                direction = LannerenPagerArrowDirection.Previous,
                onClick = { onEvent(WeighingViewEvent.PrevPageClicked) },
                enabled = state.hasPrev,
                contentDescription = stringResource(Res.string.weighing_prev_group),
            )
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                // With no selected group the chip shows the add-group text instead, and tapping it
                // runs onPick from the caller.
                LannerenGroupChip(
                    label = state.selectedGroup ?: stringResource(Res.string.weighing_add_group),
                    onClick = onPick,
                )
            }
            LannerenPagerArrowButton(
                direction = LannerenPagerArrowDirection.Next,
                onClick = { onEvent(WeighingViewEvent.NextPageClicked) },
                enabled = state.hasNext,
                contentDescription = stringResource(Res.string.weighing_next_group),
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With a null count the text is empty but keeps its weight, so the buttons stay
            // right-aligned.
            Text(
                text = state.selectedGroupWeighingsCount
                    ?.let { stringResource(Res.string.animal_detail_weighing_count, it) }
                    .orEmpty(),
                modifier = Modifier.weight(1f),
                color = LannerenColors.textMuted,
                fontSize = 12.sp,
            )
            // Edit is hidden while there are no groups. The same GroupChipClicked event is sent by
            // the chip when no group exists at all.
            if (state.groups.isNotEmpty()) {
                TextButton(onClick = { onEvent(WeighingViewEvent.GroupChipClicked) }) {
                    Text(stringResource(Res.string.weighing_edit_group))
                }
            }
            // Always visible, and it always sends the localised default name as the starting name
            // for the new group.
            TextButton(onClick = { onEvent(WeighingViewEvent.AddGroupClicked(defaultGroupName)) }) {
                Text(stringResource(Res.string.weighing_add_group))
            }
        }
    }
}

/** The live weight, the session's stable candidate, and the tag, manual weight and reset actions. */
@Composable
private fun WeightPanel(state: WeighingViewState, onEvent: (WeighingViewEvent) -> Unit) {
    // The unit text is resolved once and shared by the readout and the stable-weight line.
    val unit = stringResource(Res.string.common_weight_unit_kg)
    LannerenCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The live weight is formatted by kgText, so 72.40 is shown as 72.4 and 72.00 as 72.
            LannerenWeightReadout(value = state.weightKg.kgText(), unit = unit)
            // Read into a local val so the null check smart-casts it for the kgText call.
            val candidate = state.candidateWeightKg
            // A stable candidate takes priority over the Collecting hint. If there is neither, no
            // status line is shown.
            if (candidate != null) {
                Text(
                    text = "${stringResource(Res.string.weighing_stable_weight)}: ${candidate.kgText()} $unit",
                    color = LannerenColors.success,
                    fontWeight = FontWeight.SemiBold,
                )
            } else if (state.sessionState == WeighingSessionState.Collecting) {
                // Shown only while the session is Collecting and no candidate exists yet.
                Text(stringResource(Res.string.weighing_collecting), color = LannerenColors.textSecondary)
            }
            // The last scanned tag line is shown whenever a tag exists, whatever the weight state.
            state.lastScannedTag?.let { tag ->
                Text(stringResource(Res.string.weighing_tag_value, tag), color = LannerenColors.textPrimary)
            }
        }
        // Three buttons with weight 1f each share the row equally, with 8 dp gaps between them.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Entering a tag only sends TagInputClicked. The dialog appears once the state holds
            // DialogState.TagInput.
            LannerenBigActionButton(
                onClick = { onEvent(WeighingViewEvent.TagInputClicked) },
                icon = Lucide.Tag,
                label = stringResource(Res.string.weighing_enter_tag),
                modifier = Modifier.weight(1f),
            )
            // Manual weight also only sends an event. The ManualWeightInput dialog that follows
            // confirms with the tag stored in the dialog state.
            LannerenBigActionButton(
                onClick = { onEvent(WeighingViewEvent.ManualWeightClicked) },
                icon = Lucide.Keyboard,
                label = stringResource(Res.string.weighing_manual_weight),
                modifier = Modifier.weight(1f),
                variant = LannerenBigActionButtonVariant.OutlinedAccent,
            )
            // Reset sends ResetWeighingSessionClicked and has no confirmation step.
            LannerenBigActionButton(
                onClick = { onEvent(WeighingViewEvent.ResetWeighingSessionClicked) },
                icon = Lucide.RotateCcw,
                label = stringResource(Res.string.weighing_reset),
                modifier = Modifier.weight(1f),
                variant = LannerenBigActionButtonVariant.OutlinedAccent,
            )
        }
    }
}

/** Moves one record to another group (EditWeighing). */
@Composable
private fun EditWeighingDialog(
    weighing: WeighingEntity,
    groups: List<String>,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed by the record id, so the selection starts from the record's current group and resets
    // when another record is shown. A selected group that no longer exists stays the target until
    // the user picks a new one.
    var target by remember(weighing.id) { mutableStateOf(weighing.group) }
    // Confirm is enabled only when the target differs from the record's current group, so
    // confirming never sends a move to the same group.
    LannerenDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.animal_detail_move_group_title)) },
        confirmButton = {
            TextButton(onClick = { onConfirm(target) }, enabled = target != weighing.group) {
                // The confirm button reuses the detail screen's move label.
                Text(stringResource(Res.string.animal_detail_move))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.common_cancel)) }
        },
    ) {
        // If the record's group is missing from groups, no pill starts out selected.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The tag tells the user which animal's record is being moved.
            Text(stringResource(Res.string.weighing_tag_value, weighing.tagNumber))
            // One full-width pill per group, in the order of the list. Tapping a pill only changes
            // the local target.
            groups.forEach { group ->
                LannerenPill(
                    selected = group == target,
                    onClick = { target = group },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(group) }
            }
        }
    }
}

/**
 * The when is exhaustive over AnimalType, so a new animal type must get an icon here before this
 * compiles.
 */
private fun AnimalType.icon(): ImageVector = when (this) {
    AnimalType.Cow -> AppIcons.Cow
    AnimalType.Horse -> AppIcons.Horse
    AnimalType.Goat -> AppIcons.Goat
}

/**
 * Same exhaustive mapping for the chip's content description. The Horse case reuses the detail
 * screen's resource.
 */
private fun AnimalType.label(): StringResource = when (this) {
    AnimalType.Cow -> Res.string.weighing_animal_cow
    AnimalType.Horse -> Res.string.animal_detail_type_hourse
    AnimalType.Goat -> Res.string.weighing_animal_goat
}
