package ru.garsatia.lanneren.activation.presentation

import ru.garsatia.lanneren.activation.domain.entity.ActivationStatusEntity
import ru.garsatia.lanneren.common.mvi.ViewState

/**
 * Defaults mean an empty code field, no spinner and no error on first open.
 */
data class ActivationViewState(
    val code: String = "",
    val loading: Boolean = false,
    /**
     * Статус, с которым сервер НЕ пустил в систему. `null`, пока не было
     * неудачной попытки.
     */
    val errorStatus: ActivationStatusEntity? = null,
) : ViewState
