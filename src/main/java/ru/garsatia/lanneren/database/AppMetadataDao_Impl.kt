/*
 * Implements AppMetadataDao with direct SQLite statements. upsert goes through an
 * EntityUpsertAdapter built from an insert and an update statement, while get prepares, binds and
 * steps its query inside performSuspending. Both run on a connection from the given RoomDatabase.
 */
package ru.garsatia.lanneren.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room DAO for the `app_metadata` table.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class AppMetadataDao_Impl(
  __db: RoomDatabase,
) : AppMetadataDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfAppMetadataRecord: EntityUpsertAdapter<AppMetadataRecord>
  init {
    this.__db = __db
    // The upsert adapter tries the INSERT first and falls back to the UPDATE when the key already
    // exists.
    this.__upsertAdapterOfAppMetadataRecord = EntityUpsertAdapter<AppMetadataRecord>(object : EntityInsertAdapter<AppMetadataRecord>() {
      protected override fun createQuery(): String = "INSERT INTO `app_metadata` (`key`,`value`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppMetadataRecord) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.value)
      }
    }, object : EntityDeleteOrUpdateAdapter<AppMetadataRecord>() {
      protected override fun createQuery(): String = "UPDATE `app_metadata` SET `key` = ?,`value` = ? WHERE `key` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppMetadataRecord) {
        statement.bindText(1, entity.key)
        statement.bindText(2, entity.value)
        // The third parameter fills the WHERE clause, so the row is matched by its own key.
        statement.bindText(3, entity.key)
      }
    })
  }

  /**
   * The arguments false and true mean a write that runs inside a transaction.
   */
  public override suspend fun upsert(record: AppMetadataRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAppMetadataRecord.upsert(_connection, record)
  }

  public override suspend fun `get`(key: String): String? {
    val _sql: String = "SELECT value FROM app_metadata WHERE `key` = ? LIMIT 1"
    // Read-only and not in a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, key)
        // No row and a NULL value both give null.
        if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
      } finally {
        // Closed in finally, so the statement is released even if binding or reading throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since both columns are plain text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
