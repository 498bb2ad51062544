package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.weighing.domain.entity.StableWeightCandidate

/**
 * Forwards unchanged to the model and returns its saveFinalCandidate result.
 */
internal suspend fun saveFinalCandidateBlock(model: WeighingViewModel, candidate: StableWeightCandidate, state: WeighingViewState) = model.saveFinalCandidate(candidate, state)
