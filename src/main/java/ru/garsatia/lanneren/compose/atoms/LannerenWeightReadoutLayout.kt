/*
 * Lists the two ways LannerenWeightReadout can place the value and its unit.
 */
package ru.garsatia.lanneren.compose.atoms

enum class LannerenWeightReadoutLayout {
    Stacked,
    Row,
}
