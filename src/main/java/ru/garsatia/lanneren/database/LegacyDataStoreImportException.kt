/*
 * Wraps the JSON decode failure of one legacy key; safeReason keeps only the cause's class name.
 */
package ru.garsatia.lanneren.database

internal class LegacyDataStoreImportException(
    val key: String,
    cause: Throwable
) : IllegalStateException("Legacy DataStore key '$key' contains invalid JSON", cause) {
    val safeReason: String = cause::class.simpleName ?: "decode_error"
}
