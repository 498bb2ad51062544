/*
 * Shows one animal, chosen by the weighing id in the route, and sends every action to an
 * AnimalDetailViewModel obtained from Koin. The id is sent once per route through Opened, and the
 * view model's state drives the list sections: the animal card, the move pills, the weighings, the
 * movement history and the notes. One-off actions go to a snackbar host. Delete confirmation lives
 * in the state through deleteCandidate, so the dialog appears and disappears through view model
 * events only.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.compose.atoms.LannerenButton
import ru.garsatia.lanneren.compose.atoms.LannerenCard
import ru.garsatia.lanneren.compose.atoms.LannerenPill
import ru.garsatia.lanneren.compose.atoms.LannerenTextField
import ru.garsatia.lanneren.navigation.AnimalDetailRoute
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.animal_detail_delete_weighing
import ru.garsatia.lanneren.resources.animal_detail_move
import ru.garsatia.lanneren.resources.animal_detail_move_group_title
import ru.garsatia.lanneren.resources.animal_detail_movement_history
import ru.garsatia.lanneren.resources.animal_detail_movements_empty
import ru.garsatia.lanneren.resources.animal_detail_new_note
import ru.garsatia.lanneren.resources.animal_detail_not_found
import ru.garsatia.lanneren.resources.animal_detail_notes_empty
import ru.garsatia.lanneren.resources.animal_detail_notes_label
import ru.garsatia.lanneren.resources.animal_detail_send_note
import ru.garsatia.lanneren.resources.animal_detail_title
import ru.garsatia.lanneren.resources.animal_detail_type
import ru.garsatia.lanneren.resources.animal_detail_type_cow_short
import ru.garsatia.lanneren.resources.animal_detail_type_goat
import ru.garsatia.lanneren.resources.animal_detail_type_hourse
import ru.garsatia.lanneren.resources.animal_detail_weighing_count
import ru.garsatia.lanneren.resources.animal_detail_weighings_empty
import ru.garsatia.lanneren.resources.animal_detail_weighings_label
import ru.garsatia.lanneren.resources.common_back
import ru.garsatia.lanneren.resources.common_weight_unit_kg
import ru.garsatia.lanneren.resources.weighing_group_value
import ru.garsatia.lanneren.resources.weighing_tag_value
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity
import ru.garsatia.lanneren.weighing.domain.entity.AnimalType
import ru.garsatia.lanneren.weighing.domain.entity.GroupMovementEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.presentation.components.DeleteWeighingConfirmDialog
import ru.garsatia.lanneren.weighing.presentation.components.formatWeighingTime
import ru.garsatia.lanneren.weighing.presentation.components.kgText
import ru.garsatia.lanneren.weighing.presentation.components.signedKgText
import ru.garsatia.lanneren.weighing.presentation.mvi.AnimalDetailViewEvent
import ru.garsatia.lanneren.weighing.presentation.mvi.AnimalDetailViewModel

/**
 * Карточка животного: его взвешивания, перенос в другую группу, история перемещений и заметки.
 * The route's weighing picks the animal; the rows of the lists are the item-content classes.
 */
@Composable
fun AnimalDetailScreen(route: AnimalDetailRoute, navigator: Navigator) {
    // koinViewModel scopes the view model to the current owner, so it outlives recompositions.
    val viewModel: AnimalDetailViewModel = koinViewModel()
    // The State holder is kept as well as its value so it can be passed to the weighing rows
    // below.
    val stateHolder = viewModel.state.collectAsStateWithLifecycle()
    // This snapshot is read during composition, so each new state recomposes the whole screen.
    val state = stateHolder.value
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed by the weighing id, so showing another route re-sends Opened, while recompositions do
    // not.
    LaunchedEffect(route.weighingId) {
        viewModel.onEvent(AnimalDetailViewEvent.Opened(route.weighingId))
    }
    // Keyed by Unit, so the collection starts once and runs until the screen leaves the
    // composition.
    LaunchedEffect(Unit) {
        viewModel.actions.collect(SnackbarActionCollector(snackbarHostState))
    }
    // The method reference is made once and captured by every click handler below.
    val onEvent = viewModel::onEvent
    // Read into a local val so the null check below smart-casts it for the rest of the list.
    val animal = state.animal

    Box(modifier = Modifier.fillMaxSize().background(LannerenColors.background)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The back button and title are always shown, even when no animal is found.
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Back only pops the navigation stack and sends nothing to the view model.
                    IconButton(onClick = { navigator.popBackStack() }) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            stringResource(Res.string.common_back),
                            tint = LannerenColors.textPrimary,
                        )
                    }
                    // The title is a fixed resource and does not change with the animal.
                    Text(
                        text = stringResource(Res.string.animal_detail_title),
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                        color = LannerenColors.textPrimary,
                    )
                }
            }
            // Without an animal, only the not-found message follows the header, and
            // return@LazyColumn skips building every later section.
            if (animal == null) {
                item { DetailEmptyState(stringResource(Res.string.animal_detail_not_found)) }
                return@LazyColumn
            }
            // The card shows the tag, the short type label and the current group.
            item {
                LannerenCard(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(Res.string.weighing_tag_value, animal.tagNumber),
                        style = MaterialTheme.typography.titleMedium,
                        color = LannerenColors.textPrimary,
                    )
                    // The type line uses shortLabel, so a cow shows its short resource here.
                    Text(
                        text = "${stringResource(Res.string.animal_detail_type)}: ${stringResource(animal.animalType.shortLabel())}",
                        color = LannerenColors.textSecondary,
                    )
                    // The group is passed into a formatted string resource instead of being joined
                    // in code.
                    Text(stringResource(Res.string.weighing_group_value, animal.group), color = LannerenColors.textSecondary)
                }
            }
            // The move section title reuses the tab's move dialog title resource.
            item { SectionTitle(Res.string.animal_detail_move_group_title) }
            // One full-width pill per group in availableMoveGroups. The pill equal to
            // selectedMoveGroup is highlighted, and the move button follows canMove.
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Tapping a pill only sends MoveGroupSelected. The move itself waits for the
                    // button.
                    state.availableMoveGroups.forEach { group ->
                        LannerenPill(
                            selected = group == state.selectedMoveGroup,
                            onClick = { onEvent(AnimalDetailViewEvent.MoveGroupSelected(group)) },
                            modifier = Modifier.fillMaxWidth(),
                        ) { Text(group) }
                    }
                    // The button sends MoveConfirmed with no group, since the view model uses its
                    // stored choice.
                    LannerenButton(
                        onClick = { onEvent(AnimalDetailViewEvent.MoveConfirmed) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state.canMove,
                    ) { Text(stringResource(Res.string.animal_detail_move)) }
                }
            }
            // The count comes from animalWeighingsCount, not from the size of the list.
            item {
                Column {
                    SectionTitle(Res.string.animal_detail_weighings_label)
                    // For example, a count of 3 is passed as the format argument of the
                    // weighing-count resource.
                    Text(
                        text = stringResource(Res.string.animal_detail_weighing_count, state.animalWeighingsCount),
                        color = LannerenColors.textMuted,
                        fontSize = 12.sp,
                    )
                }
            }
            // An empty list shows a single message row instead of any records.
            if (state.animalWeighings.isEmpty()) {
                item { DetailEmptyState(stringResource(Res.string.animal_detail_weighings_empty)) }
            } else {
                // WeighingItemContent receives the view model and the State holder itself, not the
                // snapshot in state.
                val weighingItem = WeighingItemContent(state.animalWeighings, viewModel, stateHolder)
                // Keyed by record id, so a row keeps its identity when records above it are
                // deleted. Ids must be unique within this list.
                items(count = state.animalWeighings.size, key = { state.animalWeighings[it].id }) { index ->
                    weighingItem(this, index)
                }
            }
            // The movement history title is shown whatever the loading state.
            item { SectionTitle(Res.string.animal_detail_movement_history) }
            when {
                // Loading takes priority over emptiness, so the spinner never appears together
                // with the empty message.
                state.loadingGroupMovements -> item {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    }
                }
                // The empty message appears only after loading ends with no movements.
                state.groupMovements.isEmpty() -> item {
                    DetailEmptyState(stringResource(Res.string.animal_detail_movements_empty))
                }
                else -> {
                    // Movement rows have no key, so their positions identify them.
                    val movementItem = MovementItemContent(state.groupMovements)
                    // Each movement row is drawn by the item content built just above.
                    items(count = state.groupMovements.size) { index -> movementItem(this, index) }
                }
            }
            // The notes section starts with a title and then either the list or the empty message.
            item { SectionTitle(Res.string.animal_detail_notes_label) }
            // Notes also have no key, so they are identified by position.
            if (state.notes.isEmpty()) {
                item { DetailEmptyState(stringResource(Res.string.animal_detail_notes_empty)) }
            } else {
                val noteItem = NoteItemContent(state.notes)
                // Each note row is drawn by the item content built from state.notes.
                items(count = state.notes.size) { index -> noteItem(this, index) }
            }
            // The note entry row stays at the end of the list, after all notes.
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Multi-line input is disabled while a note is being sent, so the text cannot
                    // change during the send.
                    LannerenTextField(
                        value = state.noteText,
                        onValueChange = { onEvent(AnimalDetailViewEvent.NoteTextChanged(it)) },
                        modifier = Modifier.weight(1f),
                        label = stringResource(Res.string.animal_detail_new_note),
                        singleLine = false,
                        enabled = !state.sendingNote,
                    )
                    // Sending is allowed only when canSendNote is true, and the handler sends
                    // NoteSubmitted without the text, which the view model already holds.
                    IconButton(
                        onClick = { onEvent(AnimalDetailViewEvent.NoteSubmitted) },
                        enabled = state.canSendNote,
                    ) {
                        // The send icon is auto-mirrored, so it points the right way in
                        // right-to-left layouts.
                        Icon(Icons.AutoMirrored.Filled.Send, stringResource(Res.string.animal_detail_send_note))
                    }
                }
            }
        }
        // The host sits over the list, aligned to the bottom and padded by 16 dp, like the one on
        // the weighing tab.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
        )
    }

    // The dialog is shown while the view model holds a delete candidate. Confirm and dismiss both
    // send events, and the view model decides when the dialog closes.
    if (state.deleteCandidate != null) {
        DeleteWeighingConfirmDialog(
            onConfirm = { onEvent(AnimalDetailViewEvent.DeleteWeighingConfirmed) },
            onDismiss = { onEvent(AnimalDetailViewEvent.DeleteWeighingDismissed) },
        )
    }
}

/** One weighing of the animal; the delete icon asks for confirmation, a spinner shows while it runs. */
@Composable
internal fun AnimalWeighingRow(
    weighing: WeighingEntity,
    isDeleting: Boolean,
    onDeleteClick: () -> Unit,
) {
    // The row has no click of its own; only the delete icon reacts.
    LannerenCard(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The first line is the weight with an optional diff, the same format as WeighingRow,
            // and the second line is the time and group.
            Column(modifier = Modifier.weight(1f)) {
                // For example, 80.0 with a diff of -0.25 shows 80, the unit text and "(-0.25)".
                // The minus sign comes from the number itself.
                Text(
                    text = "${weighing.weightKg.kgText()} ${stringResource(Res.string.common_weight_unit_kg)}" +
                        (weighing.diffKg?.let { " (${it.signedKgText()})" } ?: ""),
                    color = LannerenColors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                )
                // The time comes from formatWeighingTime, in the device's default time zone.
                Text(
                    text = "${formatWeighingTime(weighing.weighedAt)} · ${weighing.group}",
                    color = LannerenColors.textMuted,
                    fontSize = 12.sp,
                )
            }
            // While a delete is running, the spinner replaces the icon, so the same record cannot
            // be deleted twice from this row.
            if (isDeleting) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                // A tap only reports the click. Confirmation goes through the screen's dialog.
                IconButton(onClick = onDeleteClick) {
                    Icon(
                        Icons.Filled.Delete,
                        stringResource(Res.string.animal_detail_delete_weighing),
                        modifier = Modifier.size(20.dp),
                        tint = LannerenColors.danger,
                    )
                }
            }
        }
    }
}

/** One move of the animal between groups, as the server reports it. */
@Composable
internal fun GroupMovementRow(movement: GroupMovementEntity) {
    // The card shows the route of a move on one line and its time on the next.
    LannerenCard(modifier = Modifier.fillMaxWidth()) {
        // A null source group is shown as a dash. For example, a first assignment to B reads "— →
        // B".
        Text(
            text = "${movement.fromGroup ?: "—"} → ${movement.toGroup}",
            color = LannerenColors.textPrimary,
        )
        // movedAt is formatted the same way as the weighing times.
        Text(formatWeighingTime(movement.movedAt), color = LannerenColors.textMuted, fontSize = 12.sp)
    }
}

/**
 * Shows the note text, with a time line only when one is known.
 */
@Composable
internal fun NoteRow(note: AnimalNoteEntity) {
    LannerenCard(modifier = Modifier.fillMaxWidth()) {
        Text(note.text, color = LannerenColors.textPrimary)
        // A null createdAt leaves out the time line instead of showing a placeholder.
        note.createdAt?.let { Text(formatWeighingTime(it), color = LannerenColors.textMuted, fontSize = 12.sp) }
    }
}

/**
 * Shared centred, muted text for every empty or not-found section of this screen.
 */
@Composable
internal fun DetailEmptyState(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        color = LannerenColors.textMuted,
        textAlign = TextAlign.Center,
    )
}

/**
 * Takes a resource, not a string, so callers can pass the resource ids directly.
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
 * The when is exhaustive over AnimalType. Unlike the tab's chip labels, a cow uses a short
 * resource here.
 */
private fun AnimalType.shortLabel(): StringResource = when (this) {
    AnimalType.Cow -> Res.string.animal_detail_type_cow_short
    AnimalType.Horse -> Res.string.animal_detail_type_hourse
    AnimalType.Goat -> Res.string.animal_detail_type_goat
}
