/*
 * The kinds of sync operation, covering changes to weighings, groups and notes.
 */
package ru.garsatia.lanneren.database

enum class SyncOperationType {
    CREATE_WEIGHING,
    DELETE_WEIGHING,
    DELETE_BY_TAG,
    CLEAR_WEIGHINGS,
    EDIT_LATEST_GROUP,
    CREATE_GROUP,
    RENAME_GROUP,
    CREATE_NOTE,
    DELETE_GROUP,
    DELETE_GROUP_WITH_CONTENT
}
