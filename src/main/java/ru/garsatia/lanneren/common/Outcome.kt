/*
 * Three-state result; Failure and Loading use Nothing so they fit an Outcome of any type.
 */
package ru.garsatia.lanneren.common

/** Результат операции: значение, ошибка или ожидание. */
sealed interface Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>
    data class Failure(val error: AppError) : Outcome<Nothing>
    data object Loading : Outcome<Nothing>
}
