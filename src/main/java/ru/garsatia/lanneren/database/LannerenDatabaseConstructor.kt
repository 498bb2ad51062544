/*
 * Gives Room a new LannerenDatabase_Impl on each initialize call.
 */
package ru.garsatia.lanneren.database

import androidx.room.RoomDatabaseConstructor

object LannerenDatabaseConstructor : RoomDatabaseConstructor<LannerenDatabase> {
    override fun initialize(): LannerenDatabase = LannerenDatabase_Impl()
}
