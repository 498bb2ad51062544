/*
 * Checks the weight estimator and the weighing session against fixed series of samples. The helper
 * feeds readings half a second apart and keeps every addSample result, so a test can assert that
 * nothing comes out before a given moment and then inspect the one candidate that does. The
 * session test relies on its call order: start, candidate, auto-finalize, reset, then start again.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.garsatia.lanneren.weighing.domain.entity.StableWeightCandidate
import ru.garsatia.lanneren.weighing.domain.entity.WeighingSessionState
import ru.garsatia.lanneren.weighing.domain.entity.WeightSample

class StableWeightEstimatorTest {

    /** Feeds one sample every 500 ms from 0 and returns what the estimator gave for each. */
    private fun StableWeightEstimator.feed(vararg grams: Int) =
        grams.mapIndexed { i, g -> addSample(WeightSample(i * 500L, g)) }

    @Test
    fun aSteadyRunGivesItsAverageOnceThreeSecondsHavePassed() {
        // The readings run from 79 900 to 80 100 g, a 200 g spread. They sum to 560 100 g, which
        // over seven samples gives the expected 80 014.
        val results = StableWeightEstimator().feed(80_000, 80_100, 79_950, 80_050, 80_000, 80_100, 79_900)

        // Nothing before 3 s; at 3 s all seven samples fit 0.5 % of 80 kg (400 g).
        results.dropLast(1).forEach(::assertNull)
        val candidate = results.last()!!
        assertEquals(80_014, candidate.grams)
        assertEquals(7, candidate.samplesCount)
        assertEquals(0L to 3_000L, candidate.fromMs to candidate.toMs)
        // 0.7 * (1 - 200 / 400) + 0.3 * 7 / 7
        assertEquals(0.65, candidate.confidence, 1e-9)
    }

    @Test
    fun withoutASteadyRunTheTrimmedMeanComesAtFiveSeconds() {
        // Readings alternate 20 kg apart, so no steady run forms at 3 s. Only the last of the
        // eleven results, at 5 s, is a candidate.
        val results = StableWeightEstimator().feed(*IntArray(11) { if (it % 2 == 0) 70_000 else 90_000 })

        results.dropLast(1).forEach(::assertNull)
        // 6 × 70 kg and 5 × 90 kg, two trimmed from each end: 4 × 70 kg and 3 × 90 kg remain.
        val candidate = results.last()!!
        // The seven readings left after trimming sum to 550 000 g, which over seven gives 78 571.
        assertEquals(78_571, candidate.grams)
        assertEquals(7, candidate.samplesCount)
        assertEquals(0L to 5_000L, candidate.fromMs to candidate.toMs)
    }

    @Test
    fun theSessionTakesCandidatesOnlyWhileCollectingAndFinalizesOnce() {
        val session = WeighingSession()
        val candidate = StableWeightCandidate(80_014, 0, 3_000, 7, 0.65)

        // A candidate that comes before start is ignored.
        assertNull(session.onStableCandidate(candidate))
        session.start()
        // A 299 g candidate is refused, and the session stays Collecting.
        assertNull(session.onStableCandidate(candidate.copy(grams = 299)))
        assertEquals(WeighingSessionState.Collecting, session.state)

        assertEquals(candidate, session.onStableCandidate(candidate))
        assertEquals(WeighingSessionState.HasCandidate, session.state)
        // A nowMs equal to the candidate's toMs is already enough to auto-finalize.
        assertEquals(candidate, session.tryAutoFinalize(nowMs = 3_000))
        assertEquals(WeighingSessionState.Finalized, session.state)
        // Once finalized, a manual finalize gives null. A new 90 kg candidate is ignored, and the
        // finalized candidate is returned instead.
        assertNull(session.finalizeManually())
        assertEquals(candidate, session.onStableCandidate(candidate.copy(grams = 90_000)))

        // reset clears both the state and the best candidate, so a new session can be finalized by
        // hand.
        session.reset()
        assertEquals(WeighingSessionState.Idle, session.state)
        assertNull(session.bestCandidate)
        session.start()
        session.onStableCandidate(candidate)
        assertEquals(candidate, session.finalizeManually())
    }
}
