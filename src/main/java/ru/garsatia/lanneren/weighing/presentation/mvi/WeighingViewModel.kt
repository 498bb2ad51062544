/*
 * Drives the weighing screen. It keeps one WeighingViewState up to date from the scale,
 * connection, subscription, weighing, group and tag streams started in init, and onEvent turns
 * user events into state changes, use case calls and toast or navigation actions. A tag starts an
 * automatic session when the scale is connected; otherwise it opens a manual weight dialog. During
 * a session each scale reading passes through StableWeightEstimator into WeighingSession, and a
 * finalized candidate is saved with the tag, group and animal taken from a state snapshot. Tag
 * scans, tag clearing and explicit resets reset both the estimator and the session, which the
 * weight stream and the event handlers share.
 */
package ru.garsatia.lanneren.weighing.presentation.mvi

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.garsatia.lanneren.activation.domain.usecase.ObserveSubscriptionUseCase
import ru.garsatia.lanneren.common.mvi.MviViewModel
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.scanner.tag.BluetoothSerialScanner
import ru.garsatia.lanneren.weighing.data.datasource.TagScannerSource
import ru.garsatia.lanneren.weighing.domain.entity.ExportOutcomeEntity
import ru.garsatia.lanneren.weighing.domain.entity.StableWeightCandidate
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity
import ru.garsatia.lanneren.weighing.domain.entity.WeighingSessionState
import ru.garsatia.lanneren.weighing.domain.entity.WeightSample
import ru.garsatia.lanneren.weighing.domain.repository.ScaleStreamRepository
import ru.garsatia.lanneren.weighing.domain.usecase.ClearAllWeighingsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.CreateGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.DeleteGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.DeleteWeighingUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.EditWeighingUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ExportWeighingsByEmailUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.GetGroupDeletionSummaryUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.GetGroupWeighingsCountUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveGroupsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveRealtimeConnectionStateUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveWeighingsUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveWeightUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.RenameGroupUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.SaveWeighingUseCase
import ru.garsatia.lanneren.weighing.domain.usecase.StableWeightEstimator
import ru.garsatia.lanneren.weighing.domain.usecase.WeighingSession

/**
 * Starts from a default WeighingViewState. All user input enters through onEvent, and results
 * reach the screen either as state copies or as one-off actions such as toasts.
 */
class WeighingViewModel(
    private val observeWeight: ObserveWeightUseCase,
    private val observeWeighings: ObserveWeighingsUseCase,
    private val getGroupWeighingsCount: GetGroupWeighingsCountUseCase,
    private val observeGroups: ObserveGroupsUseCase,
    private val createGroup: CreateGroupUseCase,
    private val renameGroup: RenameGroupUseCase,
    private val getGroupDeletionSummary: GetGroupDeletionSummaryUseCase,
    private val deleteGroup: DeleteGroupUseCase,
    private val observeRealtimeConnectionState: ObserveRealtimeConnectionStateUseCase,
    private val observeSubscription: ObserveSubscriptionUseCase,
    private val saveWeighing: SaveWeighingUseCase,
    private val editWeighing: EditWeighingUseCase,
    private val deleteWeighing: DeleteWeighingUseCase,
    private val clearAll: ClearAllWeighingsUseCase,
    private val exportByEmail: ExportWeighingsByEmailUseCase,
    private val store: AppDataStore,
    private val tagScannerSource: TagScannerSource,
    private val scaleStreamRepository: ScaleStreamRepository,
    private val serial: BluetoothSerialScanner,
) : MviViewModel<WeighingViewState, WeighingViewEvent, WeighingViewAction>(WeighingViewState()) {
    /**
     * Holds the pending remote count request. Each refresh replaces it, so at most one such
     * request stays alive.
     */
    private var selectedGroupCountJob: Job? = null
    /**
     * Reset on every session start and every reset, so readings from an earlier tag never count
     * toward a new candidate.
     */
    private val stableWeightEstimator = StableWeightEstimator()
    /**
     * Its state is copied into sessionState after every weight sample and every start or reset.
     */
    private val weighingSession = WeighingSession()

    init {
        // Starts the serial scanner once, when the view model is built, and ties it to
        // viewModelScope.
        viewModelScope.launch { serial.start() }
        // scaleConnected is read later by TagScanned and validatedCurrentTag to choose between an
        // automatic session and manual entry.
        scaleStreamRepository.isConnected()
            .onEach { connected -> updateState { it.copy(scaleConnected = connected) } }
            .launchIn(viewModelScope)
        scaleStreamRepository.connectionStatus
            .onEach { status -> updateState { it.copy(scaleConnectionStatus = status) } }
            .launchIn(viewModelScope)
        // Ошибки потоков не прерывают работу экрана
        observeRealtimeConnectionState()
            .onEach { connectionState ->
                updateState { it.copy(realtimeConnectionState = connectionState) }
                // A change in connection can switch the count source between local and remote, so
                // the count is recomputed.
                scheduleSelectedGroupCountRefresh()
            }
            .catch { }
            .launchIn(viewModelScope)
        observeSubscription()
            .onEach { subscription ->
                updateState { it.copy(subscriptionMode = subscription.mode) }
                // Subscription mode is one input to shouldUseLocalWeighingsCount, so a mode change
                // also triggers a count refresh.
                scheduleSelectedGroupCountRefresh()
            }
            .catch { }
            .launchIn(viewModelScope)
        // Every reading updates the displayed weight. Only readings taken while a session is
        // active are fed to the estimator.
        observeWeight()
            .onEach { weightEntity ->
                val autoCandidate = if (weighingSession.state != WeighingSessionState.Idle) {
                    // The estimator receives the reading in whole grams, rounded. For example,
                    // 12.3456 kg becomes 12345.6 and rounds to 12346.
                    stableWeightEstimator.addSample(
                        WeightSample(
                            weightEntity.atEpochMs,
                            (weightEntity.weightKg * 1_000).roundToInt(),
                        )
                    )
                } else {
                    // While the session is Idle, no sample is recorded and no new candidate can
                    // appear.
                    null
                }
                // A fresh estimator candidate goes to the session first. If there is none, or the
                // session returns null for it, the session's best earlier candidate is shown
                // instead.
                val sessionCandidate = autoCandidate?.let(weighingSession::onStableCandidate)
                    ?: weighingSession.bestCandidate
                // Called on every reading, including Idle ones. The reading's timestamp lets the
                // session decide whether to finalize.
                val effectiveAutoFinalizeCandidate = weighingSession.tryAutoFinalize(weightEntity.atEpochMs)
                // A finalized candidate outranks the running one for the displayed weight and
                // confidence. Confidence falls back to 0.0 when neither exists.
                updateState {
                    it.copy(
                        weightKg = weightEntity.weightKg,
                        hasCandidate = sessionCandidate != null || effectiveAutoFinalizeCandidate != null,
                        sessionState = weighingSession.state,
                        candidateWeightKg = effectiveAutoFinalizeCandidate?.weightKg ?: sessionCandidate?.weightKg,
                        candidateConfidence = effectiveAutoFinalizeCandidate?.confidence ?: sessionCandidate?.confidence ?: 0.0,
                    )
                }
                // The snapshot is taken before the reset, so the save uses the tag, group, animal
                // and list as they were at finalization. The save runs in its own coroutine, so
                // the suspend call does not hold up the reading stream.
                effectiveAutoFinalizeCandidate?.let { candidate ->
                    val snapshot = state.value
                    // Resets the estimator and session before saving, and updateSessionState
                    // pushes the reset session to the screen right away.
                    resetWeighingSession()
                    updateSessionState()
                    viewModelScope.launch {
                        saveFinalCandidate(candidate, snapshot)
                    }
                }
            }
            .catch { }
            .launchIn(viewModelScope)
        // The local count for the selected group may change with the list, so the count is
        // refreshed.
        observeWeighings()
            .onEach { list ->
                updateState { it.copy(weighings = list) }
                scheduleSelectedGroupCountRefresh()
            }
            .catch { }
            .launchIn(viewModelScope)
        observeGroups()
            .onEach { groups ->
                val normalizedGroups = sortedGroupNames(groups.map { it.name })
                val selectedGroup = resolveSelectedGroup(normalizedGroups, state.value.selectedGroup)
                // The count is cleared together with the list, so a number from the old list is
                // never shown against a new selection.
                updateState {
                    it.copy(
                        groups = normalizedGroups,
                        selectedGroup = selectedGroup,
                        selectedGroupWeighingsCount = null,
                    )
                }
                // Runs after the state update, so the refresh reads the group resolved above.
                scheduleSelectedGroupCountRefresh()
            }
            .catch { }
            .launchIn(viewModelScope)
        tagScannerSource.tags
            .onEach {
                // Hardware scans take the same path as a typed and confirmed tag.
                onEvent(WeighingViewEvent.TagScanned(it))
            }
            .catch { }
            .launchIn(viewModelScope)
    }

    /**
     * Обновляет счётчик взвешиваний выбранной группы: в локальном режиме берёт локальный счётчик,
     * иначе запрашивает его с задержкой, отменяя предыдущий запрос.
     */
    private fun scheduleSelectedGroupCountRefresh() {
        // With no selected group, or a blank one, it returns before cancelling anything and leaves
        // the count unchanged.
        val groupName = state.value.selectedGroup?.trim()?.takeIf { it.isNotBlank() } ?: return
        // The count is scoped by both group and animal type. Both are captured so later writes can
        // check that neither has changed.
        val animalType = state.value.selectedAnimal
        // Cancelling first means a slower, older request can never overwrite the count for a newer
        // selection.
        selectedGroupCountJob?.cancel()

        // On the local path the count is copied from selectedGroupLocalWeighingsCount
        // synchronously, with no request and no delay.
        val useOfflineFallback = shouldUseLocalWeighingsCount(
            state.value.subscriptionMode,
            state.value.realtimeConnectionState,
        )
        if (useOfflineFallback) {
            // Writes only if the selection still matches the captured group and animal; otherwise
            // the state is kept as it is.
            updateState { current ->
                if (current.selectedGroup != groupName || current.selectedAnimal != animalType) {
                    current
                } else {
                    current.copy(selectedGroupWeighingsCount = current.selectedGroupLocalWeighingsCount)
                }
            }
            return
        }

        // The count stays null while the remote request is pending, and also if the request fails.
        updateState { it.copy(selectedGroupWeighingsCount = null) }
        selectedGroupCountJob = viewModelScope.launch {
            runCatching {
                // Acts as a debounce. A call within 250 ms cancels this job during the delay, so
                // three quick page flips send just one request, for the last group.
                delay(250)
                val remoteCount = getGroupWeighingsCount(groupName, animalType)
                // Checks again after suspending. If the group or animal changed, or the mode
                // switched to local while the request ran, the remote result is dropped.
                updateState { current ->
                    if (current.selectedGroup != groupName || current.selectedAnimal != animalType) {
                        return@updateState current
                    }
                    // Reads the mode from the current state rather than the captured flag, because
                    // either input may have changed during the request.
                    if (!shouldUseLocalWeighingsCount(current.subscriptionMode, current.realtimeConnectionState)) {
                        current.copy(selectedGroupWeighingsCount = remoteCount)
                    } else {
                        current
                    }
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
            }
        }
    }

    /**
     * The single entry point for screen events. Tag and group handlers reset or clear the session
     * state whenever the tag context changes.
     */
    override fun onEvent(event: WeighingViewEvent) {
        when (event) {
            is WeighingViewEvent.AnimalChipClicked -> {
                // A new animal type changes the count scope, so the old count is cleared before
                // the refresh.
                updateState { it.copy(selectedAnimal = event.type, selectedGroupWeighingsCount = null) }
                scheduleSelectedGroupCountRefresh()
            }
            WeighingViewEvent.PrevPageClicked -> {
                val currentState = state.value
                // getOrNull turns stepping past the first group into a no-op. For example, index 0
                // minus 1 is -1, which gives null and changes nothing.
                val prevGroup = currentState.groups.getOrNull(currentState.selectedGroupIndex - 1)
                if (prevGroup != null) {
                    // Clears the tag when switching groups, so a tag entered for one group is not
                    // saved into another.
                    updateState { it.copy(selectedGroup = prevGroup, selectedGroupWeighingsCount = null, tagInput = "", lastScannedTag = null) }
                    scheduleSelectedGroupCountRefresh()
                }
            }
            WeighingViewEvent.NextPageClicked -> {
                val currentState = state.value
                // At the last group, index + 1 is out of range and the event is ignored.
                val nextGroup = currentState.groups.getOrNull(currentState.selectedGroupIndex + 1)
                if (nextGroup != null) {
                    updateState { it.copy(selectedGroup = nextGroup, selectedGroupWeighingsCount = null, tagInput = "", lastScannedTag = null) }
                    scheduleSelectedGroupCountRefresh()
                }
            }
            is WeighingViewEvent.AddGroupClicked -> updateState {
                // The create dialog is pre-filled using the existing names and the suggested
                // default.
                it.copy(dialog = DialogState.CreateGroup(nextDefaultGroupName(it.groups, event.defaultGroupName)))
            }
            WeighingViewEvent.GroupChipClicked -> updateState {
                // With nothing selected, the first group becomes the rename target. With no groups
                // at all, the chip opens the create dialog instead.
                when (val target = it.selectedGroup ?: it.groups.firstOrNull()) {
                    null -> it.copy(dialog = DialogState.CreateGroup(nextDefaultGroupName(it.groups)))
                    else -> it.copy(dialog = DialogState.RenameGroup(target))
                }
            }
            is WeighingViewEvent.GroupSelected -> {
                // Names are trimmed before the membership check. Any name not in the current list
                // is silently ignored.
                val target = event.name.trim()
                if (target in state.value.groups) {
                    updateState {
                        it.copy(
                            selectedGroup = target,
                            selectedGroupWeighingsCount = null,
                            tagInput = "",
                            lastScannedTag = null,
                            dialog = DialogState.None,
                        )
                    }
                    // Count refresh runs after the selection change, so it uses the new group.
                    scheduleSelectedGroupCountRefresh()
                }
            }
            is WeighingViewEvent.GroupCreateConfirmed -> viewModelScope.launch {
                // The trimmed name is both created and selected, so the selection matches the
                // stored group.
                val groupName = event.name.trim()
                // runCatching captures any failure, including cancellation. The failure branch
                // rethrows cancellation so the coroutine still stops.
                runCatching { createGroup(groupName) }
                    .onSuccess {
                        updateState { it.copy(selectedGroup = groupName, dialog = DialogState.None) }
                        scheduleSelectedGroupCountRefresh()
                    }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        // Falls back to a fixed text when the exception carries no message.
                        sendAction(WeighingViewAction.ShowToast(error.message ?: "Не удалось создать группу"))
                    }
            }
            is WeighingViewEvent.GroupRenameConfirmed -> viewModelScope.launch {
                val newName = event.newName.trim()
                // Read before the rename: the groups flow may drop the old name and re-select first.
                val wasSelected = state.value.selectedGroup == event.oldName
                // Passes the untrimmed old name so it matches the stored group, and the trimmed
                // new name.
                runCatching { renameGroup(event.oldName, newName) }
                    .onSuccess {
                        updateState {
                            it.copy(
                                selectedGroup = if (wasSelected) newName else it.selectedGroup,
                                dialog = DialogState.None,
                            )
                        }
                        scheduleSelectedGroupCountRefresh()
                    }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        sendAction(WeighingViewAction.ShowToast(error.message ?: "Не удалось переименовать группу"))
                    }
            }
            is WeighingViewEvent.DeleteGroupClicked -> viewModelScope.launch {
                // Only fetches the summary and shows it in a confirmation dialog. Deletion happens
                // on DeleteGroupConfirmed, where withContent chooses what happens to the group's
                // weighings.
                runCatching { getGroupDeletionSummary(event.name) }
                    .onSuccess { summary -> updateState { it.copy(dialog = DialogState.ConfirmDeleteGroup(summary)) } }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        sendAction(WeighingViewAction.ShowToast(error.message ?: "Не удалось подготовить удаление группы"))
                    }
            }
            is WeighingViewEvent.DeleteGroupConfirmed -> viewModelScope.launch {
                runCatching { deleteGroup(event.name, event.withContent) }
                    .onSuccess {
                        // Updates the local list without waiting for a new emission. If the
                        // deleted group was selected, the first remaining group takes over. For
                        // example, deleting selected A from [A, B, C] selects B, and deleting the
                        // only group leaves the selection null.
                        updateState {
                            it.copy(
                                groups = it.groups.filterNot { group -> group == event.name },
                                selectedGroup = when {
                                    it.selectedGroup != event.name -> it.selectedGroup
                                    else -> it.groups.firstOrNull { candidate -> candidate != event.name }
                                },
                                tagInput = "",
                                lastScannedTag = null,
                                dialog = DialogState.None,
                            )
                        }
                    }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        sendAction(WeighingViewAction.ShowToast(error.message ?: "Не удалось удалить группу"))
                    }
            }
            is WeighingViewEvent.EditClicked -> updateState { it.copy(dialog = DialogState.EditWeighing(event.id)) }
            is WeighingViewEvent.EditConfirmed -> viewModelScope.launch {
                // Moves the weighing to newGroup. The dialog closes only on success, so the user
                // can retry after a failure toast.
                runCatching { editWeighing(event.id, event.newGroup) }
                    .onSuccess { updateState { it.copy(dialog = DialogState.None) } }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        sendAction(WeighingViewAction.ShowToast(error.message ?: "Не удалось перенести животное"))
                    }
            }
            is WeighingViewEvent.DeleteClicked -> viewModelScope.launch {
                // The dialog closes only after the deletion call returns.
                deleteWeighing(event.id)
                updateState { it.copy(dialog = DialogState.None) }
            }
            // Opens a confirmation dialog; nothing is cleared until DeleteAllConfirmed.
            WeighingViewEvent.DeleteAllClicked -> updateState {
                it.copy(dialog = DialogState.ConfirmClearList)
            }
            WeighingViewEvent.DeleteAllConfirmed -> viewModelScope.launch {
                clearAll()
                updateState { it.copy(dialog = DialogState.None) }
            }
            WeighingViewEvent.ExportClicked -> viewModelScope.launch {
                // Takes the current stored email once and uses it to pre-fill the dialog. A
                // missing email becomes an empty field.
                val saved = store.userEmail.first().orEmpty()
                updateState { it.copy(dialog = DialogState.ExportEmailInput(saved)) }
            }
            is WeighingViewEvent.ExportEmailEntered -> viewModelScope.launch {
                // Every outcome below resets isExporting, so the flag lasts exactly for the export
                // call.
                updateState { it.copy(isExporting = true) }
                // Exports the currently selected group. When nothing is selected, null is passed
                // on to the use case.
                val groupForExport = state.value.selectedGroup
                val result = exportByEmail(event.email, groupForExport)
                when (result) {
                    ExportOutcomeEntity.Success -> {
                        updateState { it.copy(isExporting = false, dialog = DialogState.None) }
                        sendAction(WeighingViewAction.ShowToast("Экспорт отправлен"))
                    }
                    ExportOutcomeEntity.ActivationInvalid -> {
                        // An invalid activation swaps the export dialog for the blocking dialog.
                        // navigateToActivation can then close it and leave the screen.
                        updateState { it.copy(isExporting = false, dialog = DialogState.ActivationBlocked) }
                    }
                    is ExportOutcomeEntity.NetworkError -> {
                        updateState { it.copy(isExporting = false, dialog = DialogState.None) }
                        sendAction(WeighingViewAction.ShowToast(result.message))
                    }
                }
            }
            WeighingViewEvent.DialogDismissed -> updateState { it.copy(dialog = DialogState.None) }
            // The dialog opens with the text already typed.
            WeighingViewEvent.TagInputClicked -> updateState {
                it.copy(dialog = DialogState.TagInput(it.tagInput))
            }
            is WeighingViewEvent.TagInputChanged -> {
                // The raw text is kept for editing, while the trimmed value becomes the active
                // tag. For example, " 123 " keeps tagInput " 123 " with lastScannedTag "123", and
                // spaces alone give null.
                val normalizedTag = event.value.trim()
                updateState {
                    it.copy(
                        tagInput = event.value,
                        lastScannedTag = normalizedTag.takeIf(String::isNotBlank),
                    )
                }
            }
            is WeighingViewEvent.TagInputConfirmed -> {
                val committedTag = event.value.trim()
                // The dialog closes even for a blank value. Only a non-blank value is treated as a
                // scan.
                updateState { it.copy(dialog = DialogState.None) }
                if (committedTag.isNotBlank()) {
                    onEvent(WeighingViewEvent.TagScanned(committedTag))
                }
            }
            WeighingViewEvent.TagInputSubmitted -> {
                // Submits the typed text as a scan. Blank input does nothing.
                val committedTag = state.value.tagInput.trim()
                if (committedTag.isNotBlank()) {
                    onEvent(WeighingViewEvent.TagScanned(committedTag))
                }
            }
            WeighingViewEvent.TagInputCleared -> updateState {
                // Resets the shared estimator and session before the state copy, so the Idle state
                // shown matches the session objects.
                resetWeighingSession()
                it.copy(
                    tagInput = "",
                    lastScannedTag = null,
                    sessionState = WeighingSessionState.Idle,
                    candidateWeightKg = null,
                    candidateConfidence = 0.0,
                )
            }
            is WeighingViewEvent.TagScanned -> {
                // Any scan, even a blank one, first discards the running session and its
                // candidate, so a new tag never inherits the previous animal's weight.
                resetWeighingSession()
                val normalizedTag = event.tag.trim()
                updateState {
                    // A blank tag clears the input. A non-blank tag replaces the input with the
                    // trimmed value. Both show an Idle session with no candidate until a new
                    // session starts.
                    if (normalizedTag.isBlank()) {
                        it.copy(
                            tagInput = "",
                            lastScannedTag = null,
                            sessionState = WeighingSessionState.Idle,
                            candidateWeightKg = null,
                            candidateConfidence = 0.0,
                        )
                    } else {
                        it.copy(
                            tagInput = normalizedTag,
                            lastScannedTag = normalizedTag,
                            sessionState = WeighingSessionState.Idle,
                            candidateWeightKg = null,
                            candidateConfidence = 0.0,
                        )
                    }
                }
                if (normalizedTag.isNotBlank()) {
                    // With the scale connected, the weight is collected automatically. Otherwise
                    // the manual dialog opens for the same tag.
                    if (state.value.scaleConnected) {
                        // startWeighingSession validates again and may stop with a toast, for
                        // example when no group is selected.
                        startWeighingSession(normalizedTag)
                    } else {
                        updateState { it.copy(dialog = DialogState.ManualWeightInput(normalizedTag)) }
                    }
                }
            }
            is WeighingViewEvent.ManualWeightConfirmed -> viewModelScope.launch {
                // The view model passes itself to confirmManualWeight, which works with the
                // entered event values.
                confirmManualWeight(this@WeighingViewModel, event)
            }
            WeighingViewEvent.ManualWeightClicked -> {
                // Uses the same priority as saving: the last scanned tag first, then the typed
                // input, each trimmed and non-blank.
                val requestedTag = state.value.lastScannedTag
                    ?.trim()
                    ?.takeIf(String::isNotBlank)
                    ?: state.value.tagInput.trim().takeIf(String::isNotBlank)
                if (requestedTag == null) {
                    sendAction(WeighingViewAction.ShowToast("Введите или отсканируйте бирку"))
                } else {
                    updateState { it.copy(dialog = DialogState.ManualWeightInput(requestedTag)) }
                }
            }
            WeighingViewEvent.ResetWeighingSessionClicked -> {
                // Resets the estimator and session, then copies the now empty session into the
                // state.
                resetWeighingSession()
                updateSessionState()
            }
        }
    }

    private fun startWeighingSession(explicitTag: String? = null) {
        // Stops with a toast if the tag, the scale connection or the group is missing, before any
        // session state changes.
        val tag = validatedCurrentTag(explicitTag) ?: return
        // Resetting before start means only readings from now on can form a candidate for this
        // tag.
        stableWeightEstimator.reset()
        weighingSession.start()
        updateState {
            it.copy(
                tagInput = tag,
                lastScannedTag = tag,
                sessionState = weighingSession.state,
                candidateWeightKg = null,
                candidateConfidence = 0.0,
            )
        }
    }

    /**
     * Takes all its inputs from the snapshot taken at finalization, not from the live state, which
     * may already hold a new tag or group.
     */
    private suspend fun saveFinalCandidate(candidate: StableWeightCandidate, snapshot: WeighingViewState) {
        // Resolves the tag in the same order as validatedCurrentTag, without an explicit tag.
        val tag = snapshot.lastScannedTag?.trim()?.takeIf(String::isNotBlank)
            ?: snapshot.tagInput.trim().takeIf(String::isNotBlank)
        if (tag == null) {
            sendAction(WeighingViewAction.ShowToast("Введите или отсканируйте бирку"))
            return
        }
        val groupName = snapshot.selectedGroup?.trim()?.takeIf(String::isNotBlank)
        if (groupName == null) {
            sendAction(WeighingViewAction.ShowToast("Выберите группу"))
            return
        }
        // Checked against the list before saving. The animal counts as new if no weighing has the
        // same tag and animal type. For example, tag 5 saved before as another type still counts
        // as new.
        val isNewAnimal = snapshot.weighings.none {
            it.tagNumber == tag && it.animalType == snapshot.selectedAnimal
        }
        // Any save failure becomes null, which gives the failure toast below.
        val saved = runCatching {
            saveWeighing(tag, candidate.weightKg, snapshot.selectedAnimal, groupName)
        }.getOrNull()
        if (saved != null) {
            // Clears the tag and resets the displayed session after a successful save, so the next
            // animal starts clean.
            clearCurrentTag()
            sendAction(WeighingViewAction.ShowToast(saveSuccessMessage(tag, saved, isNewAnimal)))
        } else {
            sendAction(WeighingViewAction.ShowToast("Не удалось сохранить вес"))
        }
    }

    /**
     * Uses the live state for the group, animal and list. The caller supplies the tag and weight.
     */
    internal suspend fun saveManualWeight(tag: String, weightKg: Double) {
        val currentState = state.value
        val groupName = currentState.selectedGroup?.trim()?.takeIf(String::isNotBlank)
        if (groupName == null) {
            sendAction(WeighingViewAction.ShowToast("Выберите группу"))
            return
        }
        val isNewAnimal = currentState.weighings.none {
            it.tagNumber == tag && it.animalType == currentState.selectedAnimal
        }
        val saved = runCatching {
            saveWeighing(tag, weightKg, currentState.selectedAnimal, groupName)
        }.getOrNull()
        if (saved != null) {
            // Unlike the automatic save, this also shows the weight as stored, so the display
            // matches the saved value.
            updateState {
                it.copy(
                    weightKg = saved.weightKg,
                    tagInput = "",
                    lastScannedTag = null,
                    sessionState = WeighingSessionState.Idle,
                    candidateWeightKg = null,
                    candidateConfidence = 0.0,
                )
            }
            sendAction(WeighingViewAction.ShowToast(saveSuccessMessage(tag, saved, isNewAnimal)))
        } else {
            sendAction(WeighingViewAction.ShowToast("Не удалось сохранить вес"))
        }
    }

    /**
     * Order matters: an unsynced save reports local storage even for a new animal, and only synced
     * saves distinguish new from existing animals.
     */
    private fun saveSuccessMessage(tag: String, saved: WeighingEntity, isNewAnimal: Boolean): String = when {
        !saved.isSynced -> "Бирка $tag сохранена локально и ожидает синхронизации"
        isNewAnimal -> "Создали новое животное с биркой $tag"
        else -> "Бирка $tag сохранена: ${saved.weightKg} кг"
    }

    private fun clearCurrentTag() {
        updateState {
            it.copy(
                tagInput = "",
                lastScannedTag = null,
                sessionState = WeighingSessionState.Idle,
                candidateWeightKg = null,
                candidateConfidence = 0.0,
            )
        }
    }

    /**
     * Always resets both together, so the estimator never holds samples from a session that was
     * reset.
     */
    private fun resetWeighingSession() {
        stableWeightEstimator.reset()
        weighingSession.reset()
    }

    /**
     * Shows the session's best candidate, or no candidate with 0.0 confidence, together with its
     * state.
     */
    private fun updateSessionState() {
        val candidate = weighingSession.bestCandidate
        updateState {
            it.copy(
                hasCandidate = candidate != null,
                sessionState = weighingSession.state,
                candidateWeightKg = candidate?.weightKg,
                candidateConfidence = candidate?.confidence ?: 0.0,
            )
        }
    }

    fun navigateToActivation() {
        // Closes any open dialog before the navigation action is sent.
        updateState { it.copy(dialog = DialogState.None) }
        sendAction(WeighingViewAction.NavigateToActivation)
    }

    /**
     * The tag is resolved in the order explicit tag, last scanned tag, then typed input. Each is
     * trimmed and blanks are skipped. A missing tag is reported before a disconnected scale, and
     * that before a missing group, so no weight is collected that could not be saved.
     */
    private fun validatedCurrentTag(explicitTag: String? = null): String? {
        // One state read serves all three checks, so they all see the same values.
        val currentState = state.value
        val tag = explicitTag?.trim()?.takeIf(String::isNotBlank)
            ?: currentState.lastScannedTag?.trim()?.takeIf(String::isNotBlank)
            ?: currentState.tagInput.trim().takeIf(String::isNotBlank)
            ?: run {
                sendAction(WeighingViewAction.ShowToast("Введите или отсканируйте бирку"))
                return null
            }

        if (!currentState.scaleConnected) {
            sendAction(WeighingViewAction.ShowToast("Весы не подключены"))
            return null
        }

        // Uses isNullOrBlank, so a group name of spaces alone counts as missing.
        if (currentState.selectedGroup.isNullOrBlank()) {
            sendAction(WeighingViewAction.ShowToast("Выберите группу"))
            return null
        }

        return tag
    }
}
