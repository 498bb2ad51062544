/*
 * Tracks one weighing as a small state machine driven by stable-weight candidates. start moves it
 * from Idle to Collecting, an accepted candidate moves it to HasCandidate, and either a manual or
 * a timed finalize moves it to Finalized, after which candidates are ignored. reset returns it to
 * Idle and clears the kept candidate.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.entity.StableWeightCandidate
import ru.garsatia.lanneren.weighing.domain.entity.WeighingSessionState

class WeighingSession(
    private val minWeightGrams: Int = 300,
    private val autoFinalizeDelayMs: Long = 0L,
) {

    var state: WeighingSessionState = WeighingSessionState.Idle
        private set

    var bestCandidate: StableWeightCandidate? = null
        private set

    private var lastCandidateUpdateMs: Long? = null

    fun start() {
        state = WeighingSessionState.Collecting
        bestCandidate = null
        lastCandidateUpdateMs = null
    }

    fun reset() {
        state = WeighingSessionState.Idle
        bestCandidate = null
        lastCandidateUpdateMs = null
    }

    fun onStableCandidate(candidate: StableWeightCandidate): StableWeightCandidate? {
        // Candidates that arrive outside an active session leave the kept candidate unchanged and
        // return it.
        if (state == WeighingSessionState.Finalized || state == WeighingSessionState.Idle) {
            return bestCandidate
        }

        if (candidate.grams < minWeightGrams) return bestCandidate

        // Each accepted candidate replaces the previous one without comparing weight or
        // confidence; with the default 300 g limit, a 250 g reading is simply dropped.
        bestCandidate = candidate
        // The delay is measured from the candidate's last sample time, so the nowMs passed to
        // tryAutoFinalize must use the same clock as the sample times.
        lastCandidateUpdateMs = candidate.toMs
        state = WeighingSessionState.HasCandidate
        return bestCandidate
    }

    fun finalizeManually(): StableWeightCandidate? {
        val candidate = bestCandidate ?: return null
        // This returns null while still Collecting and also after finalizing, so a finalized
        // candidate is handed out only once.
        if (state != WeighingSessionState.HasCandidate) return null

        state = WeighingSessionState.Finalized
        return candidate
    }

    fun tryAutoFinalize(nowMs: Long): StableWeightCandidate? {
        val candidate = bestCandidate ?: return null
        val lastUpdate = lastCandidateUpdateMs ?: return null

        if (state != WeighingSessionState.HasCandidate) return null
        // With toMs 10000 and a 1500 ms delay, nowMs 11000 returns null and 11500 finalizes; the
        // default delay of 0 finalizes on the first call.
        if ((nowMs - lastUpdate) < autoFinalizeDelayMs) return null

        state = WeighingSessionState.Finalized
        return candidate
    }
}
