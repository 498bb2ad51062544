/*
 * Turns a stream of timestamped scale readings into one stable weight. Samples are buffered from
 * the first sample's time. No result is given before the shorter window ends. After that, each
 * call looks for the best run of consecutive samples whose spread fits a weight-dependent
 * tolerance. If no run fits by the end of the longer window, it falls back to a trimmed mean of
 * the whole buffer. Each result carries a confidence that mixes how tight the values are with what
 * share of the buffer they cover. Call reset before each new weighing, because the buffer and the
 * start time persist between calls.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import kotlin.collections.ArrayDeque
import kotlin.math.min
import kotlin.math.roundToInt

import ru.garsatia.lanneren.weighing.domain.entity.StableWeightCandidate
import ru.garsatia.lanneren.weighing.domain.entity.WeightSample

class StableWeightEstimator(
    private val minCollectionWindowMs: Long = 3_000L,
    private val maxCollectionWindowMs: Long = 5_000L,
    private val minSamples: Int = 5,
    private val minToleranceGrams: Int = 50,
    private val relativeTolerance: Double = 0.005,
    private val heavyWeightThresholdGrams: Int = 100_000,
    private val heavyWeightRelativeTolerance: Double = 0.10,
    private val robustTrimRatio: Double = 0.25
) {
    private val samples = ArrayDeque<WeightSample>()
    private var startedAtMs: Long? = null

    fun reset() {
        samples.clear()
        startedAtMs = null
    }

    fun addSample(sample: WeightSample): StableWeightCandidate? {
        // The first sample after construction or reset fixes the start. With the defaults and a
        // start at 1000 ms, results can come from 4000 ms on, and the buffer stops growing after
        // 6000 ms.
        val startedAt = startedAtMs ?: sample.timeMs.also { startedAtMs = it }
        val earliestFinalizeAt = startedAt + minCollectionWindowMs
        val latestStableAt = startedAt + maxCollectionWindowMs

        // Samples later than the window are not stored, but they still trigger a re-evaluation of
        // the stored buffer.
        if (sample.timeMs <= latestStableAt) {
            samples += sample
        }

        if (samples.isEmpty() || sample.timeMs < earliestFinalizeAt) {
            return null
        }

        // This snapshot copy keeps the cluster sublists independent of any later change to the
        // deque.
        val source = samples.toList()
        val direct = closestConsecutiveCluster(source)
        if (direct != null) {
            val averageGrams = direct.samples.map { it.grams }.average().roundToInt()
            val tolerance = toleranceFor(averageGrams)
            // For example, a spread of 40 g against a 100 g tolerance with 8 of 10 samples gives
            // 0.7*0.6 + 0.3*0.8 = 0.66.
            val confidence = stableConfidence(
                spread = direct.spread,
                tolerance = tolerance,
                clusterSamplesCount = direct.samples.size,
                totalSamplesCount = samples.size
            )

            return StableWeightCandidate(
                grams = averageGrams,
                fromMs = direct.samples.minOf { it.timeMs },
                toMs = direct.samples.maxOf { it.timeMs },
                samplesCount = direct.samples.size,
                confidence = confidence
            )
        }

        // No stable cluster: fall back to a trimmed estimate once the collection window is over
        if (sample.timeMs < latestStableAt) {
            return null
        }

        // This fallback is reached only once the sample time reaches the window end, and it
        // repeats on every later call over the same unchanged buffer.
        return robustCandidate(source)
    }

    // Searches all consecutive runs of at least minSamples samples whose spread fits the tolerance
    private fun closestConsecutiveCluster(source: List<WeightSample>): Cluster? {
        if (source.size < minSamples) return null

        val windowSize = min(minSamples, source.size)
        var bestCluster: Cluster? = null

        // Every run that starts at an index and holds at least minSamples samples is checked, so
        // the cost grows with the square of the buffer size.
        for (startIndex in source.indices) {
            for (endIndex in (startIndex + windowSize - 1) until source.size) {
                val cluster = Cluster(source.subList(startIndex, endIndex + 1))
                val averageGrams = cluster.samples.map { it.grams }.average().roundToInt()
                // Each run is judged against the tolerance for its own average, not the buffer's.
                if (cluster.spread <= toleranceFor(averageGrams)) {
                    bestCluster = chooseBetterClose(bestCluster, cluster)
                }
            }
        }

        return bestCluster
    }

    private fun robustCandidate(source: List<WeightSample>): StableWeightCandidate? {
        if (source.isEmpty()) return null

        // Sorting first makes the trim drop the lowest and highest readings.
        val trimmed = trimmedValues(source.map { it.grams }.sorted())
        val averageGrams = trimmed.average().roundToInt()
        // Because the list is sorted, the spread is simply the last value minus the first.
        val spread = trimmed.last() - trimmed.first()
        val tolerance = toleranceFor(averageGrams)
        val confidence = stableConfidence(
            spread = spread,
            tolerance = tolerance,
            clusterSamplesCount = trimmed.size,
            totalSamplesCount = source.size
        )

        return StableWeightCandidate(
            grams = averageGrams,
            fromMs = source.first().timeMs,
            toMs = source.last().timeMs,
            samplesCount = trimmed.size,
            confidence = confidence
        )
    }

    // Drops the same share of lowest and highest values from a sorted list
    private fun trimmedValues(values: List<Int>): List<Int> {
        if (values.size <= minSamples) return values

        // For example, 10 values with ratio 0.25 trim 2 from each end and keep 6; the cap of
        // (size-1)/2 always leaves at least one value.
        val trimCount = (values.size * robustTrimRatio).toInt()
            .coerceAtMost((values.size - 1) / 2)
        val trimmed = values.drop(trimCount).dropLast(trimCount)
        return trimmed.ifEmpty { values }
    }

    private fun toleranceFor(weightGrams: Int): Int {
        val ratio = if (weightGrams >= heavyWeightThresholdGrams) {
            heavyWeightRelativeTolerance
        } else {
            relativeTolerance
        }

        // For example, 20 000 g gives 100 g, 5 000 g gives 25 g, which is raised to 50 g, and 120
        // 000 g uses the heavy ratio to give 12 000 g.
        return maxOf(minToleranceGrams, (weightGrams * ratio).roundToInt())
    }

    private fun stableConfidence(
        spread: Int,
        tolerance: Int,
        clusterSamplesCount: Int,
        totalSamplesCount: Int
    ): Double {
        // A spread equal to or above the tolerance contributes 0 to the tolerance part, and a zero
        // spread contributes 1.
        val toleranceRatio = if (tolerance == 0) {
            1.0
        } else {
            1.0 - (spread.toDouble() / tolerance.toDouble()).coerceIn(0.0, 1.0)
        }
        val sampleRatio = (clusterSamplesCount.toDouble() / totalSamplesCount.toDouble())
            .coerceIn(0.0, 1.0)

        return (0.7 * toleranceRatio + 0.3 * sampleRatio).coerceIn(0.0, 1.0)
    }

    // Prefers more samples, then smaller spread, then the more recent cluster
    private fun chooseBetterClose(current: Cluster?, candidate: Cluster): Cluster {
        return when {
            current == null -> candidate
            candidate.samples.size > current.samples.size -> candidate
            candidate.samples.size == current.samples.size &&
                candidate.spread < current.spread -> candidate
            // When size and spread are both equal, the run that ends later wins.
            candidate.samples.size == current.samples.size &&
                candidate.spread <= current.spread &&
                candidate.toMs > current.toMs -> candidate
            else -> current
        }
    }

    private data class Cluster(
        val samples: List<WeightSample>
    ) {
        /**
         * The spread is the gap in grams between the heaviest and lightest sample in the run.
         */
        val spread: Int = samples.maxOf { it.grams } - samples.minOf { it.grams }
        val toMs: Long = samples.maxOf { it.timeMs }
    }
}

/**
 * This lets `samples += sample` append to the end of the deque, and it is visible only in this
 * file.
 */
private operator fun ArrayDeque<WeightSample>.plusAssign(sample: WeightSample) {
    addLast(sample)
}
