package ru.garsatia.lanneren.compose.atoms

/**
 * Вариант заливки LannerenBigActionButton.
 *
 * Filled — основная кнопка (фон основного цвета, белая иконка и подпись).
 *
 * OutlinedAccent — контурная кнопка (рамка основного цвета на фоне surface,
 * иконка и подпись основного цвета).
 */
enum class LannerenBigActionButtonVariant {
    /**
     * Each value maps to its container, content and border colours in LannerenBigActionButton.
     */
    Filled,
    OutlinedAccent,
}
