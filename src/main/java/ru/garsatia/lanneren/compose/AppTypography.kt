package ru.garsatia.lanneren.compose

import androidx.compose.material3.Typography

/** Типографика приложения: стандартная шкала Material 3. */
val AppTypography = Typography()
