package ru.garsatia.lanneren.compose.atoms

/**
 * Стили кнопок [LannerenButton] поверх компонентов M3.
 */
enum class LannerenButtonVariant { Primary, Tonal, Outlined, Text }
