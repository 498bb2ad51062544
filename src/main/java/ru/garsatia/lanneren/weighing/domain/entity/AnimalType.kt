/*
 * Lists the three kinds of animal the code tells apart: cow, horse and goat.
 */
package ru.garsatia.lanneren.weighing.domain.entity

enum class AnimalType {
    Cow,
    Horse,
    Goat,
}
