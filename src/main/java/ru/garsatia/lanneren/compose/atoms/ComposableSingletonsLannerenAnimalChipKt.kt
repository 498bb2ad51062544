/*
 * Holds a fixed composable lambda showing one LannerenAnimalChip with the cow icon and its content
 * description, ready to pass wherever content is expected.
 */
package ru.garsatia.lanneren.compose.atoms

import androidx.compose.runtime.Composable
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.ic_cow

/**
 * Only the selected state of the chip is rendered, and clicking it does nothing.
 */
internal val animalChipContent: @Composable () -> Unit = @Composable {
    LannerenAnimalChip(selected = true, onClick = {}, icon = Res.drawable.ic_cow, contentDescription = "Корова")
}
