package ru.garsatia.lanneren.weighing.domain.entity

/**
 * Группа (ферма) животных; имя служит ключом.
 */
data class GroupEntity(val name: String)
