/*
 * Serializable enum of sync operation kinds; by default kotlinx.serialization encodes each
 * constant by its name, so renaming a constant changes its encoded form.
 */
package ru.garsatia.lanneren.database

import kotlinx.serialization.Serializable

@Serializable
enum class LegacySyncOperationType {
    CreateWeighing,
    DeleteWeighing,
    DeleteByTag,
    ClearWeighings,
    EditLatestGroup,
    CreateGroup,
    RenameGroup,
    CreateNote,
    DeleteGroup,
    DeleteGroupWithContent
}
