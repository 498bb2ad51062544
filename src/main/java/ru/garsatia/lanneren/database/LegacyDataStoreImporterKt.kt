/*
 * Shared legacy-import helpers: a lenient JSON setup and a fixed-length snapshot id derived from
 * the encoded snapshot.
 */
@file:JvmName("LegacyDataStoreImporterKt")

package ru.garsatia.lanneren.database

import kotlinx.serialization.json.Json

private const val LOCAL_NOTE_PREFIX = "local_note_"

internal val legacyJson = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

// Short id built from the hash of the snapshot's JSON form.
internal fun LegacyDataStoreSnapshot.snapshotId(): String {
    val hash = legacyJson.encodeToString(LegacyDataStoreSnapshot.serializer(), this).hashCode().toUInt()
    // Hex padded to eight digits: a hash of 255 gives v1-000000ff.
    return "v1-${hash.toString(16).padStart(8, '0')}"
}

const val LEGACY_DATA_STORE_IMPORT_MARKER = "legacy_data_store_v1_imported"
