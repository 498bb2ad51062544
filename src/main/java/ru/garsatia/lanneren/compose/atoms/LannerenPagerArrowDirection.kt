package ru.garsatia.lanneren.compose.atoms

/** Direction for [LannerenPagerArrowButton]. */
enum class LannerenPagerArrowDirection {
    /** Navigate to the previous page. */
    Previous,

    /** Navigate to the next page. */
    Next,
}
