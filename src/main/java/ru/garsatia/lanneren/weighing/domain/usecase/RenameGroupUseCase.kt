/*
 * Renames a group through the weighing repository, suspending until it finishes; this class adds
 * no checks and catches nothing.
 */
package ru.garsatia.lanneren.weighing.domain.usecase

import ru.garsatia.lanneren.weighing.domain.repository.WeighingRepository

class RenameGroupUseCase(
    private val repo: WeighingRepository,
) {
    suspend operator fun invoke(oldName: String, newName: String) {
        // Both names are forwarded unchanged.
        repo.renameGroup(oldName, newName)
    }
}
