/*
 * Implements the note data-access contract for the `animal_notes` table on top of a Room database.
 * All writes go through one shared upsert adapter that pairs an INSERT with a fallback UPDATE.
 * Reads prepare a `SELECT *`, look up each column's position by name, and build one
 * `AnimalNoteRecord` per row, reading nullable columns only after an explicit NULL check. The two
 * `observe` methods return flows that re-run their query whenever `animal_notes` changes. The
 * suspending methods run once on a connection taken from the same database, and writes run inside
 * a transaction.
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

/**
 * Concrete DAO bound to one `RoomDatabase` for its whole life. The constructor argument is copied
 * into the private field in `init`, and the upsert adapter is built in the same place, so both
 * exist before any method can run.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
public class AnimalNoteDao_Impl(
  __db: RoomDatabase,
) : AnimalNoteDao {
  /**
   * Every method passes this database to `performSuspending` or `createFlow`, which supply the
   * connection that the prepared statements run on.
   */
  private val __db: RoomDatabase

  /**
   * Shared by `upsert` and `upsertAll`, so both keep the same insert-then-update rule. It tries
   * the INSERT first and, when that fails on a uniqueness conflict, runs the UPDATE for the same
   * record instead.
   */
  private val __upsertAdapterOfAnimalNoteRecord: EntityUpsertAdapter<AnimalNoteRecord>
  init {
    this.__db = __db
    // The first adapter holds the INSERT and the second holds the UPDATE. The order of the two
    // constructor arguments matters because the upsert adapter runs the first before falling back
    // to the second.
    this.__upsertAdapterOfAnimalNoteRecord = EntityUpsertAdapter<AnimalNoteRecord>(object : EntityInsertAdapter<AnimalNoteRecord>() {
      // The column order in this list fixes the placeholder numbers used in `bind`: `id` is 1 and
      // `lastSyncError` is 9. Adding or reordering a column means changing both places together.
      protected override fun createQuery(): String =
          "INSERT INTO `animal_notes` (`id`,`text`,`tagNumber`,`itemId`,`createdAt`,`syncState`,`removalOrigin`,`lastSyncAttemptAt`,`lastSyncError`) VALUES (?,?,?,?,?,?,?,?,?)"

      // `id`, `text` and `syncState` are bound directly as text, so the record must hold non-null
      // values for them. Every other field is checked first and bound as SQL NULL when absent.
      protected override fun bind(statement: SQLiteStatement, entity: AnimalNoteRecord) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.text)
        // A note with no `tagNumber` is stored with NULL in column 3. Because `tagNumber = ?` is
        // never true for NULL, such a note never appears in `observeForAnimal`, whatever tag is
        // passed.
        val _tmpTagNumber: String? = entity.tagNumber
        if (_tmpTagNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTagNumber)
        }
        val _tmpItemId: String? = entity.itemId
        if (_tmpItemId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpItemId)
        }
        // Timestamps are stored as integers via `bindLong`. A null `createdAt` stays NULL, and
        // SQLite sorts NULL below every number, so such notes come last under `ORDER BY createdAt
        // DESC`.
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreatedAt)
        }
        statement.bindText(6, entity.syncState)
        val _tmpRemovalOrigin: String? = entity.removalOrigin
        if (_tmpRemovalOrigin == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRemovalOrigin)
        }
        val _tmpLastSyncAttemptAt: Long? = entity.lastSyncAttemptAt
        if (_tmpLastSyncAttemptAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpLastSyncAttemptAt)
        }
        val _tmpLastSyncError: String? = entity.lastSyncError
        if (_tmpLastSyncError == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLastSyncError)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<AnimalNoteRecord>() {
      // This rewrites all nine columns, including `id`, for the row matched by the tenth
      // placeholder. Any column left out of the SET list would keep its old value after an upsert.
      protected override fun createQuery(): String =
          "UPDATE `animal_notes` SET `id` = ?,`text` = ?,`tagNumber` = ?,`itemId` = ?,`createdAt` = ?,`syncState` = ?,`removalOrigin` = ?,`lastSyncAttemptAt` = ?,`lastSyncError` = ? WHERE `id` = ?"

      // Placeholders 1 to 9 are bound exactly as in the INSERT adapter, so both branches of an
      // upsert store the same values.
      protected override fun bind(statement: SQLiteStatement, entity: AnimalNoteRecord) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.text)
        val _tmpTagNumber: String? = entity.tagNumber
        if (_tmpTagNumber == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTagNumber)
        }
        val _tmpItemId: String? = entity.itemId
        if (_tmpItemId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpItemId)
        }
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreatedAt)
        }
        statement.bindText(6, entity.syncState)
        val _tmpRemovalOrigin: String? = entity.removalOrigin
        if (_tmpRemovalOrigin == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRemovalOrigin)
        }
        val _tmpLastSyncAttemptAt: Long? = entity.lastSyncAttemptAt
        if (_tmpLastSyncAttemptAt == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpLastSyncAttemptAt)
        }
        val _tmpLastSyncError: String? = entity.lastSyncError
        if (_tmpLastSyncError == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpLastSyncError)
        }
        // The WHERE key is the record's own `id`, the same value written to column 1. For a record
        // with id "n1", this yields `SET id = 'n1' … WHERE id = 'n1'`, so the key never changes on
        // update.
        statement.bindText(10, entity.id)
      }
    }
    )
  }

  /**
   * Runs as a writable call inside a transaction (`isReadOnly` = false, `inTransaction` = true),
   * so a record with a new id is inserted and a record with an existing id is overwritten in
   * place.
   */
  public override suspend fun upsert(record: AnimalNoteRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAnimalNoteRecord.upsert(_connection, record)
  }

  /**
   * The whole list is written in one transaction. If any record throws, the records already
   * written by this call roll back with it. An empty list changes nothing.
   */
  public override suspend fun upsertAll(records: List<AnimalNoteRecord>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAnimalNoteRecord.upsert(_connection, records)
  }

  /**
   * Returns every note regardless of `syncState`, including rows that `observeForAnimal` hides,
   * newest `createdAt` first.
   */
  public override fun observeAll(): Flow<List<AnimalNoteRecord>> {
    val _sql: String = "SELECT * FROM animal_notes ORDER BY createdAt DESC"
    // `createFlow` watches the table named in the array and re-runs this block after each change
    // to `animal_notes`. Each emission is therefore a fresh full list, not a diff.
    return createFlow(__db, false, arrayOf("animal_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name because `SELECT *` does not fix the order. If a
        // column is missing from the table, this throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        val _result: MutableList<AnimalNoteRecord> = mutableListOf()
        // `step` returns false once the rows run out, so an empty table yields an empty list
        // rather than null.
        while (_stmt.step()) {
          val _item: AnimalNoteRecord
          val _tmpId: String
          // `id`, `text` and `syncState` are read without a NULL check, which relies on the table
          // never holding NULL in those columns.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          // `isNull` is checked before reading because `getText` and `getLong` cannot return
          // Kotlin null for a NULL cell. Without this check, the nullable fields would never come
          // back as null.
          val _tmpTagNumber: String?
          if (_stmt.isNull(_columnIndexOfTagNumber)) {
            _tmpTagNumber = null
          } else {
            _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
          }
          val _tmpItemId: String?
          if (_stmt.isNull(_columnIndexOfItemId)) {
            _tmpItemId = null
          } else {
            _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpSyncState: String
          _tmpSyncState = _stmt.getText(_columnIndexOfSyncState)
          val _tmpRemovalOrigin: String?
          if (_stmt.isNull(_columnIndexOfRemovalOrigin)) {
            _tmpRemovalOrigin = null
          } else {
            _tmpRemovalOrigin = _stmt.getText(_columnIndexOfRemovalOrigin)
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
          // The arguments are positional and must follow the parameter order of
          // `AnimalNoteRecord`. Swapping two same-typed fields, such as `tagNumber` and `itemId`,
          // would still compile but would silently mix up the data.
          _item = AnimalNoteRecord(_tmpId,_tmpText,_tmpTagNumber,_tmpItemId,_tmpCreatedAt,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSyncAttemptAt,_tmpLastSyncError)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when a column lookup or row mapping throws, so no prepared
        // statement is left open on the connection.
        _stmt.close()
      }
    }
  }

  /**
   * Lists one animal's notes while leaving out rows whose `syncState` is `REMOVED` or
   * `PENDING_DELETE`. For example, if tag "A12" has three notes and one is `PENDING_DELETE`, the
   * flow emits two.
   */
  public override fun observeForAnimal(tagNumber: String): Flow<List<AnimalNoteRecord>> {
    // `trimMargin` strips everything up to each `|`. The leftover blank lines and indentation are
    // only whitespace, which SQLite ignores.
    val _sql: String =
        """
        |
        |        SELECT * FROM animal_notes
        |        WHERE syncState NOT IN ('REMOVED', 'PENDING_DELETE')
        |          AND tagNumber = ?
        |        ORDER BY createdAt DESC
        |        
        """.trimMargin()
    // This re-runs on any write to `animal_notes`, including writes to other tags. An unrelated
    // change can therefore re-emit a list that has not changed.
    return createFlow(__db, false, arrayOf("animal_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query has a single placeholder, so the tag is always bound at index 1. The state
        // filter uses literals and needs no binding.
        _stmt.bindText(_argIndex, tagNumber)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        val _result: MutableList<AnimalNoteRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnimalNoteRecord
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpTagNumber: String?
          if (_stmt.isNull(_columnIndexOfTagNumber)) {
            _tmpTagNumber = null
          } else {
            _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
          }
          val _tmpItemId: String?
          if (_stmt.isNull(_columnIndexOfItemId)) {
            _tmpItemId = null
          } else {
            _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpSyncState: String
          _tmpSyncState = _stmt.getText(_columnIndexOfSyncState)
          val _tmpRemovalOrigin: String?
          if (_stmt.isNull(_columnIndexOfRemovalOrigin)) {
            _tmpRemovalOrigin = null
          } else {
            _tmpRemovalOrigin = _stmt.getText(_columnIndexOfRemovalOrigin)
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
          _item = AnimalNoteRecord(_tmpId,_tmpText,_tmpTagNumber,_tmpItemId,_tmpCreatedAt,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSyncAttemptAt,_tmpLastSyncError)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Gives the same rows and order as `observeAll`, but as a single snapshot. It runs read-only
   * with no transaction, so it does not react to later writes.
   */
  public override suspend fun getAll(): List<AnimalNoteRecord> {
    val _sql: String = "SELECT * FROM animal_notes ORDER BY createdAt DESC"
    // Flag order is `isReadOnly` = true and `inTransaction` = false, the opposite of the write
    // methods below.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        val _result: MutableList<AnimalNoteRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnimalNoteRecord
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpTagNumber: String?
          if (_stmt.isNull(_columnIndexOfTagNumber)) {
            _tmpTagNumber = null
          } else {
            _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
          }
          val _tmpItemId: String?
          if (_stmt.isNull(_columnIndexOfItemId)) {
            _tmpItemId = null
          } else {
            _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpSyncState: String
          _tmpSyncState = _stmt.getText(_columnIndexOfSyncState)
          val _tmpRemovalOrigin: String?
          if (_stmt.isNull(_columnIndexOfRemovalOrigin)) {
            _tmpRemovalOrigin = null
          } else {
            _tmpRemovalOrigin = _stmt.getText(_columnIndexOfRemovalOrigin)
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
          _item = AnimalNoteRecord(_tmpId,_tmpText,_tmpTagNumber,_tmpItemId,_tmpCreatedAt,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSyncAttemptAt,_tmpLastSyncError)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one note by id, whatever its `syncState`. Returns null when no row matches, and
   * `LIMIT 1` guarantees at most one row is read.
   */
  public override suspend fun getById(id: String): AnimalNoteRecord? {
    val _sql: String = "SELECT * FROM animal_notes WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        // Only one `step` is taken. A false result means no match and leaves `_result` null.
        val _result: AnimalNoteRecord?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpTagNumber: String?
          if (_stmt.isNull(_columnIndexOfTagNumber)) {
            _tmpTagNumber = null
          } else {
            _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
          }
          val _tmpItemId: String?
          if (_stmt.isNull(_columnIndexOfItemId)) {
            _tmpItemId = null
          } else {
            _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpSyncState: String
          _tmpSyncState = _stmt.getText(_columnIndexOfSyncState)
          val _tmpRemovalOrigin: String?
          if (_stmt.isNull(_columnIndexOfRemovalOrigin)) {
            _tmpRemovalOrigin = null
          } else {
            _tmpRemovalOrigin = _stmt.getText(_columnIndexOfRemovalOrigin)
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
          _result = AnimalNoteRecord(_tmpId,_tmpText,_tmpTagNumber,_tmpItemId,_tmpCreatedAt,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSyncAttemptAt,_tmpLastSyncError)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Physically removes the row, unlike the state filter in `observeForAnimal`, which only hides
   * rows. If no row has this id, the statement affects nothing and no error is raised.
   */
  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM animal_notes WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // A DELETE returns no rows, so one `step` executes it and the result is ignored. Active
        // flows then re-emit without the note.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every note in every sync state within one transaction. Open flows then emit an empty
   * list.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM animal_notes"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column is bound and read directly as text or a
     * long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
