/*
 * Stores and reads group rows in the `groups` table through Room's connection-based API. Writes go
 * through one upsert adapter built in init from an insert half and an update half, which bind the
 * same eight columns in the same order; upsert and upsertAll run it inside a write transaction.
 * Reads look up column indices once per query and then map each row to a GroupRecord.
 * observeVisible wraps that mapping in a Flow that re-runs whenever `groups` changes, getAll runs
 * it once, and deleteAll empties the table.
 */
package ru.garsatia.lanneren.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class GroupDao_Impl(
  __db: RoomDatabase,
) : GroupDao {
  /**
   * Every query and write below borrows its connection from this database.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for single and list upserts; Room's upsert adapter tries the
   * insert first and falls back to the update when the insert hits a unique-key conflict on
   * groupKey.
   */
  private val __upsertAdapterOfGroupRecord: EntityUpsertAdapter<GroupRecord>
  init {
    this.__db = __db
    this.__upsertAdapterOfGroupRecord = EntityUpsertAdapter<GroupRecord>(object : EntityInsertAdapter<GroupRecord>() {
      // The placeholder order is a contract with bind below, running from groupKey at 1 to
      // lastSyncError at 8, so adding a column means changing this list and the bind indices
      // together.
      protected override fun createQuery(): String = "INSERT INTO `groups` (`groupKey`,`name`,`syncState`,`removalOrigin`,`lastSeenOnServerAt`,`removedAt`,`lastSyncAttemptAt`,`lastSyncError`) VALUES (?,?,?,?,?,?,?,?)"

      // Required text columns are bound directly. Each nullable field is copied to a local so the
      // compiler can smart-cast it after the null check, and a null binds SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: GroupRecord) {
        statement.bindText(1, entity.groupKey)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.syncState)
        val _tmpremovalOrigin: String? = entity.removalOrigin
        if (_tmpremovalOrigin == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpremovalOrigin)
        }
        val _tmplastSeenOnServerAt: Long? = entity.lastSeenOnServerAt
        if (_tmplastSeenOnServerAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmplastSeenOnServerAt)
        }
        val _tmpremovedAt: Long? = entity.removedAt
        if (_tmpremovedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpremovedAt)
        }
        val _tmplastSyncAttemptAt: Long? = entity.lastSyncAttemptAt
        if (_tmplastSyncAttemptAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmplastSyncAttemptAt)
        }
        val _tmplastSyncError: String? = entity.lastSyncError
        if (_tmplastSyncError == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmplastSyncError)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<GroupRecord>() {
      // Rewrites every column, including groupKey, on the row matched by groupKey. The key being
      // set equals the key being matched, so only the other seven columns actually change.
      protected override fun createQuery(): String = "UPDATE `groups` SET `groupKey` = ?,`name` = ?,`syncState` = ?,`removalOrigin` = ?,`lastSeenOnServerAt` = ?,`removedAt` = ?,`lastSyncAttemptAt` = ?,`lastSyncError` = ? WHERE `groupKey` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GroupRecord) {
        statement.bindText(1, entity.groupKey)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.syncState)
        val _tmpremovalOrigin: String? = entity.removalOrigin
        if (_tmpremovalOrigin == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpremovalOrigin)
        }
        val _tmplastSeenOnServerAt: Long? = entity.lastSeenOnServerAt
        if (_tmplastSeenOnServerAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmplastSeenOnServerAt)
        }
        val _tmpremovedAt: Long? = entity.removedAt
        if (_tmpremovedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpremovedAt)
        }
        val _tmplastSyncAttemptAt: Long? = entity.lastSyncAttemptAt
        if (_tmplastSyncAttemptAt == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmplastSyncAttemptAt)
        }
        val _tmplastSyncError: String? = entity.lastSyncError
        if (_tmplastSyncError == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmplastSyncError)
        }
        // The ninth placeholder feeds the WHERE clause. For a record with groupKey "g1",
        // placeholders 1 and 9 both get "g1", so the row that is found is the row that is
        // rewritten.
        statement.bindText(9, entity.groupKey)
      }
    })
  }

  /**
   * The flags request a writable connection inside a transaction, so the insert attempt and any
   * fallback update happen as one unit.
   */
  public override suspend fun upsert(record: GroupRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfGroupRecord.upsert(_connection, record)
  }

  /**
   * The whole list shares one transaction, so a failure on any record rolls back the records
   * before it.
   */
  public override suspend fun upsertAll(records: List<GroupRecord>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfGroupRecord.upsert(_connection, records)
  }

  public override fun observeVisible(): Flow<List<GroupRecord>> {
    // Hides rows whose syncState is REMOVED or PENDING_DELETE, so they drop out of this list while
    // staying in the table. Any other state string, including an unexpected one, stays visible.
    val _sql: String = "SELECT * FROM groups WHERE syncState NOT IN ('REMOVED', 'PENDING_DELETE') ORDER BY name"
    // The Flow watches only the `groups` table. Any write to that table re-runs this block and
    // emits a fresh list.
    return createFlow(__db, false, arrayOf("groups")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking up indices by name keeps the mapping independent of the column order that SELECT
        // * returns. A missing column throws instead of reading the wrong one.
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSeenOnServerAt: Int = getColumnIndexOrThrow(_stmt, "lastSeenOnServerAt")
        val _columnIndexOfRemovedAt: Int = getColumnIndexOrThrow(_stmt, "removedAt")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        val _result: MutableList<GroupRecord> = mutableListOf()
        // Each step advances one row; an empty table yields an empty list.
        while (_stmt.step()) {
          val _item: GroupRecord
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSyncState: String
          _tmpSyncState = _stmt.getText(_columnIndexOfSyncState)
          // Checking isNull before each read makes a stored NULL come back as null rather than as
          // an empty string or zero.
          val _tmpRemovalOrigin: String?
          if (_stmt.isNull(_columnIndexOfRemovalOrigin)) {
            _tmpRemovalOrigin = null
          } else {
            _tmpRemovalOrigin = _stmt.getText(_columnIndexOfRemovalOrigin)
          }
          val _tmpLastSeenOnServerAt: Long?
          if (_stmt.isNull(_columnIndexOfLastSeenOnServerAt)) {
            _tmpLastSeenOnServerAt = null
          } else {
            _tmpLastSeenOnServerAt = _stmt.getLong(_columnIndexOfLastSeenOnServerAt)
          }
          val _tmpRemovedAt: Long?
          if (_stmt.isNull(_columnIndexOfRemovedAt)) {
            _tmpRemovedAt = null
          } else {
            _tmpRemovedAt = _stmt.getLong(_columnIndexOfRemovedAt)
          }
          val _tmpLastSyncAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfLastSyncAttemptAt)) {
            _tmpLastSyncAttemptAt = null
          } else {
            _tmpLastSyncAttemptAt = _stmt.getLong(_columnIndexOfLastSyncAttemptAt)
          }
          val _tmpLastSyncError: String?
          if (_stmt.isNull(_columnIndexOfLastSyncError)) {
            _tmpLastSyncError = null
          } else {
            _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          }
          // Arguments follow the constructor order, which matches the column order in the insert
          // and update statements.
          _item = GroupRecord(_tmpGroupKey,_tmpName,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSeenOnServerAt,_tmpRemovedAt,_tmpLastSyncAttemptAt,_tmpLastSyncError)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<GroupRecord> {
    val _sql: String = "SELECT * FROM groups ORDER BY name"
    // Runs read-only and outside a transaction. Unlike observeVisible, it also returns removed and
    // pending-delete rows.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKey")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSeenOnServerAt: Int = getColumnIndexOrThrow(_stmt, "lastSeenOnServerAt")
        val _columnIndexOfRemovedAt: Int = getColumnIndexOrThrow(_stmt, "removedAt")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        val _result: MutableList<GroupRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: GroupRecord
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSyncState: String
          _tmpSyncState = _stmt.getText(_columnIndexOfSyncState)
          val _tmpRemovalOrigin: String?
          if (_stmt.isNull(_columnIndexOfRemovalOrigin)) {
            _tmpRemovalOrigin = null
          } else {
            _tmpRemovalOrigin = _stmt.getText(_columnIndexOfRemovalOrigin)
          }
          val _tmpLastSeenOnServerAt: Long?
          if (_stmt.isNull(_columnIndexOfLastSeenOnServerAt)) {
            _tmpLastSeenOnServerAt = null
          } else {
            _tmpLastSeenOnServerAt = _stmt.getLong(_columnIndexOfLastSeenOnServerAt)
          }
          val _tmpRemovedAt: Long?
          if (_stmt.isNull(_columnIndexOfRemovedAt)) {
            _tmpRemovedAt = null
          } else {
            _tmpRemovedAt = _stmt.getLong(_columnIndexOfRemovedAt)
          }
          val _tmpLastSyncAttemptAt: Long?
          if (_stmt.isNull(_columnIndexOfLastSyncAttemptAt)) {
            _tmpLastSyncAttemptAt = null
          } else {
            _tmpLastSyncAttemptAt = _stmt.getLong(_columnIndexOfLastSyncAttemptAt)
          }
          val _tmpLastSyncError: String?
          if (_stmt.isNull(_columnIndexOfLastSyncError)) {
            _tmpLastSyncError = null
          } else {
            _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          }
          _item = GroupRecord(_tmpGroupKey,_tmpName,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSeenOnServerAt,_tmpRemovedAt,_tmpLastSyncAttemptAt,_tmpLastSyncError)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM groups"
    // Runs as a write transaction, like the upserts, so observers of `groups`, including
    // observeVisible, re-emit an empty list.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step is enough, because DELETE returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps to String or Long, which need no converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
