package ru.garsatia.lanneren.weighing.data.datasource

/**
 * File-private, so only this file can build or check this prefix.
 */
private const val LOCAL_NOTE_PREFIX = "local_note_"
