/*
 * Draws one lazy-list entry by taking the note at the given index and rendering it with NoteRow.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garsatia.lanneren.weighing.domain.entity.AnimalNoteEntity

internal class NoteItemContent(
    private val items: List<AnimalNoteEntity>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws.
        NoteRow(items[index])
    }
}
