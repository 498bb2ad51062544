/*
 * Constants naming the groups table and two of its columns.
 */
package ru.garsatia.lanneren.database

/** Имена таблицы и столбцов групп для запросов GroupDao. */
object Groups {
    const val TABLE = "groups"
    const val IS_DELETED = "isDeleted"
    const val PAYLOAD_JSON = "payloadJson"
}
