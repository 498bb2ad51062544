package ru.garsatia.lanneren.database

/**
 * Заглушка, не выполняющая сброс локальных данных.
 */
object NoOpLocalDataResetter : LocalDataResetter {
    /**
     * Returns immediately and changes nothing, so repeated calls have no effect.
     */
    override suspend fun clearLocalData() {
        // намеренно пусто
    }
}
