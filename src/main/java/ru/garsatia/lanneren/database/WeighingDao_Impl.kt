/*
 * Keeps weighing records in the SQLite table weighings through Room, mapping each of the fifteen
 * columns to and from a WeighingRecord. Writes go through a single upsert adapter built in init,
 * which pairs an INSERT with an UPDATE keyed on id. Reads prepare a statement, look up column
 * positions by name, step through the rows and close the statement in a finally block. Every call
 * runs against the RoomDatabase held in __db, and each method picks read-only or transactional
 * access through performSuspending. observeVisible instead returns a Flow that re-runs its query
 * when the table changes, and it and the count queries leave out rows whose syncState is REMOVED
 * or PENDING_DELETE.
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
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements WeighingDao over the RoomDatabase given to the constructor; apart from that database
 * and the upsert adapter built from it, the class keeps no state between calls.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
public class WeighingDao_Impl(
  __db: RoomDatabase,
) : WeighingDao {
  /**
   * Shared by every method: the upsert calls, the one-shot queries and the Flow all acquire their
   * connections from this database, so they all see the same weighings table.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both upsert and upsertAll, so the INSERT and UPDATE SQL and
   * their bind order are defined in one place only.
   */
  private val __upsertAdapterOfWeighingRecord: EntityUpsertAdapter<WeighingRecord>
  init {
    this.__db = __db
    // Room's upsert adapter first tries the insert half and, if that insert fails on a primary-key
    // or unique conflict, runs the update half for the same entity. A record whose id is new
    // becomes a new row, and a record whose id already exists overwrites every column of that row.
    this.__upsertAdapterOfWeighingRecord = EntityUpsertAdapter<WeighingRecord>(object : EntityInsertAdapter<WeighingRecord>() {
      // The fifteen column names here fix the meaning of placeholders 1 to 15, so bind below must
      // use exactly this order; adding a column means changing both the SQL and the bind indices.
      protected override fun createQuery(): String =
          "INSERT INTO `weighings` (`id`,`tagNumber`,`weightKg`,`animalType`,`groupName`,`weighedAt`,`diffKg`,`hasNotes`,`syncState`,`removalOrigin`,`lastSeenOnServerAt`,`removedAt`,`lastSyncAttemptAt`,`lastSyncError`,`serverRevision`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Non-null fields are bound directly, while each nullable field is tested first and bound as
      // SQL NULL when absent, so the stored row keeps the difference between a missing value and
      // zero or an empty string.
      protected override fun bind(statement: SQLiteStatement, entity: WeighingRecord) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tagNumber)
        statement.bindDouble(3, entity.weightKg)
        statement.bindText(4, entity.animalType)
        statement.bindText(5, entity.groupName)
        statement.bindLong(6, entity.weighedAt)
        // Binding NULL here, not 0.0, lets readers tell "no difference recorded" apart from a real
        // difference of 0.0 kg.
        val _tmpDiffKg: Double? = entity.diffKg
        if (_tmpDiffKg == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpDiffKg)
        }
        // SQLite has no boolean type, so hasNotes is stored as an integer: true is written as 1
        // and false as 0.
        val _tmp: Int = if (entity.hasNotes) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindText(9, entity.syncState)
        val _tmpRemovalOrigin: String? = entity.removalOrigin
        if (_tmpRemovalOrigin == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRemovalOrigin)
        }
        val _tmpLastSeenOnServerAt: Long? = entity.lastSeenOnServerAt
        if (_tmpLastSeenOnServerAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpLastSeenOnServerAt)
        }
        val _tmpRemovedAt: Long? = entity.removedAt
        if (_tmpRemovedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpRemovedAt)
        }
        val _tmpLastSyncAttemptAt: Long? = entity.lastSyncAttemptAt
        if (_tmpLastSyncAttemptAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpLastSyncAttemptAt)
        }
        val _tmpLastSyncError: String? = entity.lastSyncError
        if (_tmpLastSyncError == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLastSyncError)
        }
        val _tmpServerRevision: String? = entity.serverRevision
        if (_tmpServerRevision == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpServerRevision)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<WeighingRecord>() {
      // Every column, id included, is set from the entity; id is bound twice, once as the new
      // value and once in the WHERE clause, so the row keeps the same key.
      protected override fun createQuery(): String =
          "UPDATE `weighings` SET `id` = ?,`tagNumber` = ?,`weightKg` = ?,`animalType` = ?,`groupName` = ?,`weighedAt` = ?,`diffKg` = ?,`hasNotes` = ?,`syncState` = ?,`removalOrigin` = ?,`lastSeenOnServerAt` = ?,`removedAt` = ?,`lastSyncAttemptAt` = ?,`lastSyncError` = ?,`serverRevision` = ? WHERE `id` = ?"

      // Placeholders 1 to 15 follow the same order as the insert half, which lets both halves read
      // a record identically; placeholder 16 is the WHERE key.
      protected override fun bind(statement: SQLiteStatement, entity: WeighingRecord) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tagNumber)
        statement.bindDouble(3, entity.weightKg)
        statement.bindText(4, entity.animalType)
        statement.bindText(5, entity.groupName)
        statement.bindLong(6, entity.weighedAt)
        val _tmpDiffKg: Double? = entity.diffKg
        if (_tmpDiffKg == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpDiffKg)
        }
        val _tmp: Int = if (entity.hasNotes) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindText(9, entity.syncState)
        val _tmpRemovalOrigin: String? = entity.removalOrigin
        if (_tmpRemovalOrigin == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRemovalOrigin)
        }
        val _tmpLastSeenOnServerAt: Long? = entity.lastSeenOnServerAt
        if (_tmpLastSeenOnServerAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpLastSeenOnServerAt)
        }
        val _tmpRemovedAt: Long? = entity.removedAt
        if (_tmpRemovedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpRemovedAt)
        }
        val _tmpLastSyncAttemptAt: Long? = entity.lastSyncAttemptAt
        if (_tmpLastSyncAttemptAt == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpLastSyncAttemptAt)
        }
        val _tmpLastSyncError: String? = entity.lastSyncError
        if (_tmpLastSyncError == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpLastSyncError)
        }
        val _tmpServerRevision: String? = entity.serverRevision
        if (_tmpServerRevision == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpServerRevision)
        }
        // Selects the row to overwrite by the entity's own id; since placeholder 1 carries the
        // same id, the update never changes a row's key.
        statement.bindText(16, entity.id)
      }
    }
    )
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction (inTransaction true), so the insert
   * attempt and any fallback update for this record either both take effect or the change is not
   * kept.
   */
  public override suspend fun upsert(record: WeighingRecord): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfWeighingRecord.upsert(_connection, record)
  }

  /**
   * The whole list goes through one transaction, so an exception partway through leaves none of
   * the list written. Records are handled in list order, so if two share an id the later one's
   * values are what remain.
   */
  public override suspend fun upsertAll(records: List<WeighingRecord>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfWeighingRecord.upsert(_connection, records)
  }

  /**
   * Emits the current list of weighings whose syncState is neither REMOVED nor PENDING_DELETE,
   * newest weighedAt first. Ties on weighedAt are broken by id descending, so two records weighed
   * at the same moment with ids "a" and "b" come out as "b" then "a".
   */
  public override fun observeVisible(): Flow<List<WeighingRecord>> {
    val _sql: String = """
        |
        |        SELECT * FROM weighings
        |        WHERE syncState NOT IN ('REMOVED', 'PENDING_DELETE')
        |        ORDER BY weighedAt DESC, id DESC
        |        
        """.trimMargin()
    // Room watches the tables named in this array and re-runs the block whenever one of them is
    // written, so each upsert or deleteAll leads to a fresh list for collectors. The block builds
    // a new list on each run.
    return createFlow(__db, false, arrayOf("weighings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by column name rather than assumed, because SELECT * returns
        // columns in table order; a missing column makes this call throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
        val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weightKg")
        val _columnIndexOfAnimalType: Int = getColumnIndexOrThrow(_stmt, "animalType")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfWeighedAt: Int = getColumnIndexOrThrow(_stmt, "weighedAt")
        val _columnIndexOfDiffKg: Int = getColumnIndexOrThrow(_stmt, "diffKg")
        val _columnIndexOfHasNotes: Int = getColumnIndexOrThrow(_stmt, "hasNotes")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSeenOnServerAt: Int = getColumnIndexOrThrow(_stmt, "lastSeenOnServerAt")
        val _columnIndexOfRemovedAt: Int = getColumnIndexOrThrow(_stmt, "removedAt")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _result: MutableList<WeighingRecord> = mutableListOf()
        // step moves to the next row and returns false once the rows run out, so an empty result
        // leaves _result as an empty list rather than null.
        while (_stmt.step()) {
          val _item: WeighingRecord
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTagNumber: String
          _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
          val _tmpWeightKg: Double
          _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          val _tmpAnimalType: String
          _tmpAnimalType = _stmt.getText(_columnIndexOfAnimalType)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpWeighedAt: Long
          _tmpWeighedAt = _stmt.getLong(_columnIndexOfWeighedAt)
          // The NULL check comes before getDouble because SQLite reads a NULL column as 0.0, which
          // would turn an absent diffKg into a real zero.
          val _tmpDiffKg: Double?
          if (_stmt.isNull(_columnIndexOfDiffKg)) {
            _tmpDiffKg = null
          } else {
            _tmpDiffKg = _stmt.getDouble(_columnIndexOfDiffKg)
          }
          val _tmpHasNotes: Boolean
          val _tmp: Int
          // Reads back the integer written by bind; any nonzero value counts as true, so a stored
          // 1 or 2 gives true and only 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfHasNotes).toInt()
          _tmpHasNotes = _tmp != 0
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
          val _tmpServerRevision: String?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getText(_columnIndexOfServerRevision)
          }
          // Arguments are passed by position, so their order must match the WeighingRecord
          // constructor parameters; reordering the class's properties would silently put values
          // into the wrong fields.
          _item = WeighingRecord(_tmpId,_tmpTagNumber,_tmpWeightKg,_tmpAnimalType,_tmpGroupName,_tmpWeighedAt,_tmpDiffKg,_tmpHasNotes,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSeenOnServerAt,_tmpRemovedAt,_tmpLastSyncAttemptAt,_tmpLastSyncError,_tmpServerRevision)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when getColumnIndexOrThrow or
        // step throws, so a failed read does not leave the statement open on the connection.
        _stmt.close()
      }
    }
  }

  /**
   * Unlike observeVisible, this returns every row, including those marked REMOVED or
   * PENDING_DELETE, using the same weighedAt then id descending order, and it reads once rather
   * than observing.
   */
  public override suspend fun getAll(): List<WeighingRecord> {
    val _sql: String = "SELECT * FROM weighings ORDER BY weighedAt DESC, id DESC"
    // Runs as a read (isReadOnly true) with no transaction, since a single SELECT needs no atomic
    // grouping with other statements.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
        val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weightKg")
        val _columnIndexOfAnimalType: Int = getColumnIndexOrThrow(_stmt, "animalType")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfWeighedAt: Int = getColumnIndexOrThrow(_stmt, "weighedAt")
        val _columnIndexOfDiffKg: Int = getColumnIndexOrThrow(_stmt, "diffKg")
        val _columnIndexOfHasNotes: Int = getColumnIndexOrThrow(_stmt, "hasNotes")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSeenOnServerAt: Int = getColumnIndexOrThrow(_stmt, "lastSeenOnServerAt")
        val _columnIndexOfRemovedAt: Int = getColumnIndexOrThrow(_stmt, "removedAt")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        val _result: MutableList<WeighingRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item: WeighingRecord
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTagNumber: String
          _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
          val _tmpWeightKg: Double
          _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          val _tmpAnimalType: String
          _tmpAnimalType = _stmt.getText(_columnIndexOfAnimalType)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpWeighedAt: Long
          _tmpWeighedAt = _stmt.getLong(_columnIndexOfWeighedAt)
          val _tmpDiffKg: Double?
          if (_stmt.isNull(_columnIndexOfDiffKg)) {
            _tmpDiffKg = null
          } else {
            _tmpDiffKg = _stmt.getDouble(_columnIndexOfDiffKg)
          }
          val _tmpHasNotes: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasNotes).toInt()
          _tmpHasNotes = _tmp != 0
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
          val _tmpServerRevision: String?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getText(_columnIndexOfServerRevision)
          }
          _item = WeighingRecord(_tmpId,_tmpTagNumber,_tmpWeightKg,_tmpAnimalType,_tmpGroupName,_tmpWeighedAt,_tmpDiffKg,_tmpHasNotes,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSeenOnServerAt,_tmpRemovedAt,_tmpLastSyncAttemptAt,_tmpLastSyncError,_tmpServerRevision)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row whose id matches, or null when none does; LIMIT 1 stops the query after the
   * first match, and the row is returned whatever its syncState.
   */
  public override suspend fun getById(id: String): WeighingRecord? {
    val _sql: String = "SELECT * FROM weighings WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id is bound as a parameter rather than joined into the SQL text, so quotes or other
        // characters in it are treated as data.
        _stmt.bindText(1, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
        val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weightKg")
        val _columnIndexOfAnimalType: Int = getColumnIndexOrThrow(_stmt, "animalType")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfWeighedAt: Int = getColumnIndexOrThrow(_stmt, "weighedAt")
        val _columnIndexOfDiffKg: Int = getColumnIndexOrThrow(_stmt, "diffKg")
        val _columnIndexOfHasNotes: Int = getColumnIndexOrThrow(_stmt, "hasNotes")
        val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
        val _columnIndexOfRemovalOrigin: Int = getColumnIndexOrThrow(_stmt, "removalOrigin")
        val _columnIndexOfLastSeenOnServerAt: Int = getColumnIndexOrThrow(_stmt, "lastSeenOnServerAt")
        val _columnIndexOfRemovedAt: Int = getColumnIndexOrThrow(_stmt, "removedAt")
        val _columnIndexOfLastSyncAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAttemptAt")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "lastSyncError")
        val _columnIndexOfServerRevision: Int = getColumnIndexOrThrow(_stmt, "serverRevision")
        // Only one step is taken: a true result means the matching row is mapped, and false means
        // no row has this id, which becomes null.
        val _result: WeighingRecord?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTagNumber: String
          _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
          val _tmpWeightKg: Double
          _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
          val _tmpAnimalType: String
          _tmpAnimalType = _stmt.getText(_columnIndexOfAnimalType)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpWeighedAt: Long
          _tmpWeighedAt = _stmt.getLong(_columnIndexOfWeighedAt)
          val _tmpDiffKg: Double?
          if (_stmt.isNull(_columnIndexOfDiffKg)) {
            _tmpDiffKg = null
          } else {
            _tmpDiffKg = _stmt.getDouble(_columnIndexOfDiffKg)
          }
          val _tmpHasNotes: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasNotes).toInt()
          _tmpHasNotes = _tmp != 0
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
          val _tmpServerRevision: String?
          if (_stmt.isNull(_columnIndexOfServerRevision)) {
            _tmpServerRevision = null
          } else {
            _tmpServerRevision = _stmt.getText(_columnIndexOfServerRevision)
          }
          _result = WeighingRecord(_tmpId,_tmpTagNumber,_tmpWeightKg,_tmpAnimalType,_tmpGroupName,_tmpWeighedAt,_tmpDiffKg,_tmpHasNotes,_tmpSyncState,_tmpRemovalOrigin,_tmpLastSeenOnServerAt,_tmpRemovedAt,_tmpLastSyncAttemptAt,_tmpLastSyncError,_tmpServerRevision)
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
   * Counts weighing rows in one group, excluding REMOVED and PENDING_DELETE. With three visible
   * weighings of tags A, A and B in group "pen1", this returns 3, because each weighing of the
   * same animal is counted.
   */
  public override suspend fun countVisibleByGroup(groupName: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM weighings WHERE groupName = ? AND syncState NOT IN ('REMOVED', 'PENDING_DELETE')"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, groupName)
        val _result: Int
        // COUNT(*) always yields one row, even when nothing matches, so a group with no visible
        // weighings returns 0 from the query itself.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts distinct tag numbers rather than rows. For the same example group with visible
   * weighings of tags A, A and B this returns 2, because repeated weighings of one animal count
   * once.
   */
  public override suspend fun countVisibleAnimalsByGroup(groupName: String): Int {
    val _sql: String = "SELECT COUNT(DISTINCT tagNumber) FROM weighings WHERE groupName = ? AND syncState NOT IN ('REMOVED', 'PENDING_DELETE')"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, groupName)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row regardless of syncState, running as a write inside a transaction. An
   * observeVisible collector then receives an empty list.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM weighings"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so one step is enough to run it, and its return value is not
        // needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps straight to a String, Double, Long or
     * Boolean, so this DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
