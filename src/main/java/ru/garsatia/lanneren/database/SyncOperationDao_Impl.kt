/*
 * Stores and reads the rows of the sync_operations table for the SyncOperationDao interface,
 * mapping each SyncOperationRecord field to one of nine columns. Writes run through
 * performSuspending on a writable connection inside a transaction. One-shot reads use a read-only
 * connection with no transaction, and observeAll uses createFlow, which runs its query again
 * whenever sync_operations is invalidated by a write. Both upserts share one adapter that inserts
 * and falls back to an update keyed by operationId. The other statements are prepared, bound by
 * 1-based position, stepped once and closed in a finally block.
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

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "REDUNDANT_PROJECTION",
)
public class SyncOperationDao_Impl(
    __db: RoomDatabase,
) : SyncOperationDao {
    /**
     * The database that supplies the connection for every query and write in this class.
     */
    private val db: RoomDatabase

    /**
     * Shared by upsert and upsertAll: it pairs the INSERT adapter below with the UPDATE adapter,
     * and falls back to the update when the insert hits a unique-constraint conflict on the
     * operationId primary key.
     */
    private val __upsertAdapterOfSyncOperationRecord: EntityUpsertAdapter<SyncOperationRecord>
    init {
        this.db = __db
        this.__upsertAdapterOfSyncOperationRecord =
            EntityUpsertAdapter<SyncOperationRecord>(object : EntityInsertAdapter<SyncOperationRecord>() {
                // The column order here fixes the placeholder positions that bind uses, so adding
                // or reordering a column means changing both together.
                protected override fun createQuery(): String =
                    "INSERT INTO `sync_operations` (`operationId`,`type`,`entityId`,`tagNumber`,`payloadJson`,`attempts`,`createdAt`,`lastAttemptAt`,`lastError`) VALUES (?,?,?,?,?,?,?,?,?)"

                // Nullable fields are bound with bindNull when absent, because bindText and
                // bindLong take only non-null values.
                protected override fun bind(statement: SQLiteStatement, entity: SyncOperationRecord) {
                    statement.bindText(1, entity.operationId)
                    statement.bindText(2, entity.type)
                    val _tmpEntityId: String? = entity.entityId
                    if (_tmpEntityId == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpEntityId)
                    }
                    val _tmpTagNumber: String? = entity.tagNumber
                    if (_tmpTagNumber == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, _tmpTagNumber)
                    }
                    statement.bindText(5, entity.payloadJson)
                    // SQLite integers are bound as Long, so the Int attempt count is widened here
                    // and narrowed back when rows are read.
                    statement.bindLong(6, entity.attempts.toLong())
                    statement.bindLong(7, entity.createdAt)
                    val _tmpLastAttemptAt: Long? = entity.lastAttemptAt
                    if (_tmpLastAttemptAt == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, _tmpLastAttemptAt)
                    }
                    val _tmpLastError: String? = entity.lastError
                    if (_tmpLastError == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, _tmpLastError)
                    }
                }
            }, object : EntityDeleteOrUpdateAdapter<SyncOperationRecord>() {
                // This runs only after the insert conflicts on the primary key. It rewrites every
                // column, including operationId itself, and the tenth placeholder is the key that
                // selects the row.
                protected override fun createQuery(): String =
                    "UPDATE `sync_operations` SET `operationId` = ?,`type` = ?,`entityId` = ?,`tagNumber` = ?,`payloadJson` = ?,`attempts` = ?,`createdAt` = ?,`lastAttemptAt` = ?,`lastError` = ? WHERE `operationId` = ?"

                protected override fun bind(statement: SQLiteStatement, entity: SyncOperationRecord) {
                    statement.bindText(1, entity.operationId)
                    statement.bindText(2, entity.type)
                    val _tmpEntityId: String? = entity.entityId
                    if (_tmpEntityId == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpEntityId)
                    }
                    val _tmpTagNumber: String? = entity.tagNumber
                    if (_tmpTagNumber == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, _tmpTagNumber)
                    }
                    statement.bindText(5, entity.payloadJson)
                    statement.bindLong(6, entity.attempts.toLong())
                    statement.bindLong(7, entity.createdAt)
                    val _tmpLastAttemptAt: Long? = entity.lastAttemptAt
                    if (_tmpLastAttemptAt == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindLong(8, _tmpLastAttemptAt)
                    }
                    val _tmpLastError: String? = entity.lastError
                    if (_tmpLastError == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindText(9, _tmpLastError)
                    }
                    // The same operationId goes in as both the new value and the WHERE key, so the
                    // key never changes and only the other eight columns are replaced.
                    statement.bindText(10, entity.operationId)
                }
            })
    }

    /**
     * Inserts the record, or replaces every column of the existing row with the same operationId.
     */
    public override suspend fun upsert(record: SyncOperationRecord): Unit = performSuspending(db, false, true) { _connection ->
        __upsertAdapterOfSyncOperationRecord.upsert(_connection, record)
    }

    /**
     * The whole list runs in one transaction, so if one record fails with an error other than a
     * key conflict, none of them are kept.
     */
    public override suspend fun upsertAll(records: List<SyncOperationRecord>): Unit = performSuspending(db, false, true) { _connection ->
        __upsertAdapterOfSyncOperationRecord.upsert(_connection, records)
    }

    public override fun observeAll(): Flow<List<SyncOperationRecord>> {
        // Rows come out oldest first by createdAt, and operationId breaks ties. For example, two
        // operations both created at 1000 with ids "a" and "b" are always returned a then b.
        val _sql: String = "SELECT * FROM sync_operations ORDER BY createdAt, operationId"
        // Passing "sync_operations" as the observed table makes the flow emit a fresh list after
        // each write to it, including the upserts, marks and deletes in this class.
        return createFlow(db, false, arrayOf("sync_operations")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up once by name before the loop, because SELECT *
                // does not fix their order. A missing column throws here instead of giving wrong
                // data per row.
                val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmt, "operationId")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
                val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
                val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
                val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastAttemptAt")
                val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
                val _result: MutableList<SyncOperationRecord> = mutableListOf()
                // step returns false once the rows run out, so an empty table yields an empty list
                // rather than null.
                while (_stmt.step()) {
                    val _item: SyncOperationRecord
                    val _tmpOperationId: String
                    _tmpOperationId = _stmt.getText(_columnIndexOfOperationId)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpEntityId: String?
                    if (_stmt.isNull(_columnIndexOfEntityId)) {
                        _tmpEntityId = null
                    } else {
                        _tmpEntityId = _stmt.getText(_columnIndexOfEntityId)
                    }
                    val _tmpTagNumber: String?
                    if (_stmt.isNull(_columnIndexOfTagNumber)) {
                        _tmpTagNumber = null
                    } else {
                        _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
                    }
                    val _tmpPayloadJson: String
                    _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
                    val _tmpAttempts: Int
                    // The stored value is read as Long and cut to Int. Values written by this
                    // class came from an Int, so they round-trip unchanged.
                    _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAttemptAt: Long?
                    if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
                        _tmpLastAttemptAt = null
                    } else {
                        _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
                    }
                    val _tmpLastError: String?
                    if (_stmt.isNull(_columnIndexOfLastError)) {
                        _tmpLastError = null
                    } else {
                        _tmpLastError = _stmt.getText(_columnIndexOfLastError)
                    }
                    _item =
                        SyncOperationRecord(_tmpOperationId,_tmpType,_tmpEntityId,_tmpTagNumber,_tmpPayloadJson,_tmpAttempts,_tmpCreatedAt,_tmpLastAttemptAt,_tmpLastError)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when mapping a row throws.
                _stmt.close()
            }
        }
    }

    /**
     * Same query and row mapping as observeAll, but it returns a single snapshot from a read-only
     * connection with no transaction.
     */
    public override suspend fun getAll(): List<SyncOperationRecord> {
        val _sql: String = "SELECT * FROM sync_operations ORDER BY createdAt, operationId"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_stmt, "operationId")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfEntityId: Int = getColumnIndexOrThrow(_stmt, "entityId")
                val _columnIndexOfTagNumber: Int = getColumnIndexOrThrow(_stmt, "tagNumber")
                val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
                val _columnIndexOfAttempts: Int = getColumnIndexOrThrow(_stmt, "attempts")
                val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfLastAttemptAt: Int = getColumnIndexOrThrow(_stmt, "lastAttemptAt")
                val _columnIndexOfLastError: Int = getColumnIndexOrThrow(_stmt, "lastError")
                val _result: MutableList<SyncOperationRecord> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SyncOperationRecord
                    val _tmpOperationId: String
                    _tmpOperationId = _stmt.getText(_columnIndexOfOperationId)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpEntityId: String?
                    if (_stmt.isNull(_columnIndexOfEntityId)) {
                        _tmpEntityId = null
                    } else {
                        _tmpEntityId = _stmt.getText(_columnIndexOfEntityId)
                    }
                    val _tmpTagNumber: String?
                    if (_stmt.isNull(_columnIndexOfTagNumber)) {
                        _tmpTagNumber = null
                    } else {
                        _tmpTagNumber = _stmt.getText(_columnIndexOfTagNumber)
                    }
                    val _tmpPayloadJson: String
                    _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
                    val _tmpAttempts: Int
                    _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpLastAttemptAt: Long?
                    if (_stmt.isNull(_columnIndexOfLastAttemptAt)) {
                        _tmpLastAttemptAt = null
                    } else {
                        _tmpLastAttemptAt = _stmt.getLong(_columnIndexOfLastAttemptAt)
                    }
                    val _tmpLastError: String?
                    if (_stmt.isNull(_columnIndexOfLastError)) {
                        _tmpLastError = null
                    } else {
                        _tmpLastError = _stmt.getText(_columnIndexOfLastError)
                    }
                    _item =
                        SyncOperationRecord(_tmpOperationId,_tmpType,_tmpEntityId,_tmpTagNumber,_tmpPayloadJson,_tmpAttempts,_tmpCreatedAt,_tmpLastAttemptAt,_tmpLastError)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the number of rows in sync_operations, or 0 when the query produces no row.
     */
    public override suspend fun count(): Int {
        val _sql: String = "SELECT COUNT(*) FROM sync_operations"
        return performSuspending(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // COUNT(*) is the only column, at index 0. It is read as Long and narrowed to
                    // Int.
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
     * Stores the attempt count exactly as the caller passes it, with no increment here, stamps
     * lastAttemptAt and clears lastError. If no row has this operationId, nothing changes and no
     * error is raised.
     */
    public override suspend fun markAttempted(
        operationId: String,
        attempts: Int,
        lastAttemptAt: Long,
    ): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = """
        |
        |        UPDATE sync_operations
        |        SET attempts = ?,
        |            lastAttemptAt = ?,
        |            lastError = NULL
        |        WHERE operationId = ?
        |        
        """.trimMargin()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // The binding order follows the placeholders: attempts first, then lastAttemptAt, then
            // operationId for the WHERE clause.
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, attempts.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, lastAttemptAt)
            _argIndex = 3
            _stmt.bindText(_argIndex, operationId)
            // A single step runs the UPDATE, which returns no rows.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Changes only lastError and leaves attempts and lastAttemptAt as they are. Because
     * markAttempted clears lastError, calling markFailed after it keeps the error, while the
     * reverse order wipes it out.
     */
    public override suspend fun markFailed(operationId: String, lastError: String): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = """
        |
        |        UPDATE sync_operations
        |        SET lastError = ?
        |        WHERE operationId = ?
        |        
        """.trimMargin()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, lastError)
            _argIndex = 2
            _stmt.bindText(_argIndex, operationId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Removes at most one row, since operationId is the primary key. An unknown id changes
     * nothing.
     */
    public override suspend fun deleteById(operationId: String): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = "DELETE FROM sync_operations WHERE operationId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, operationId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Empties the table in one transaction, and any observeAll flow then emits an empty list.
     */
    public override suspend fun deleteAll(): Unit = performSuspending(db, false, true) { _connection ->
        val _sql: String = "DELETE FROM sync_operations"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * Every column maps to String, Int or Long, so no type converters are needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
