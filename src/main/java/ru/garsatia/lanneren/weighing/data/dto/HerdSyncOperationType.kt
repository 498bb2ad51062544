/*
 * Sync operation kinds; kotlinx serialization writes constant names, so renaming one changes the
 * serialized form.
 */
package ru.garsatia.lanneren.weighing.data.dto

import kotlinx.serialization.Serializable

@Serializable
enum class HerdSyncOperationType {
    CreateWeighing,
    DeleteWeighing,
    DeleteByTag,
    ClearWeighings,
    EditLatestGroup,
    CreateGroup,
    RenameGroup,
    CreateNote,
    DeleteGroup,
    DeleteGroupWithContent,
}
