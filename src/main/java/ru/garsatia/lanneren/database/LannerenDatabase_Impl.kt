/*
 * Backs LannerenDatabase with concrete table setup, schema checking and DAO access. When Room
 * opens the file through the delegate from createOpenDelegate, createAllTables builds the five
 * tables and their indexes on a fresh database. onValidateSchema then compares each existing table
 * with the expected columns and indexes, and onOpen starts invalidation tracking. Each DAO is
 * built lazily from this instance on the first accessor call and then reused. The same five table
 * names appear in the CREATE statements, the drop list, the validation blocks, the invalidation
 * tracker and clearAllTables, so a table change must be made in all of them together.
 */
package ru.garsatia.lanneren.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
internal class LannerenDatabase_Impl : LannerenDatabase() {
  /**
   * Kotlin lazy is synchronized by default, so concurrent first calls to weighings() still create
   * a single WeighingDao_Impl. That object receives this database and runs its queries through it.
   */
  private val _weighingDao: Lazy<WeighingDao> = lazy {
    WeighingDao_Impl(this)
  }

  /**
   * Built on the first notes() call and returned unchanged on every later one.
   */
  private val _animalNoteDao: Lazy<AnimalNoteDao> = lazy {
    AnimalNoteDao_Impl(this)
  }

  private val _groupDao: Lazy<GroupDao> = lazy {
    GroupDao_Impl(this)
  }

  private val _syncOperationDao: Lazy<SyncOperationDao> = lazy {
    SyncOperationDao_Impl(this)
  }

  private val _appMetadataDao: Lazy<AppMetadataDao> = lazy {
    AppMetadataDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must equal the @Database version. The first hash string is the same literal that
    // createAllTables writes into room_master_table, so the two must be changed together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "8d56eb635cb686ca175a378644be9489", "63dd42afd60fa6fc0682bad701777a75") {
      // Every statement uses IF NOT EXISTS, so on a file that already has some of these tables or
      // indexes, only the missing ones are created.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The nullable columns here are diffKg, removalOrigin, the timestamp columns,
        // lastSyncError and serverRevision, and they are exactly the ones marked notNull false in
        // onValidateSchema. Changing a type or a NOT NULL here without the matching
        // TableInfo.Column there makes validation fail.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `weighings` (`id` TEXT NOT NULL, `tagNumber` TEXT NOT NULL, `weightKg` REAL NOT NULL, `animalType` TEXT NOT NULL, `groupName` TEXT NOT NULL, `weighedAt` INTEGER NOT NULL, `diffKg` REAL, `hasNotes` INTEGER NOT NULL, `syncState` TEXT NOT NULL, `removalOrigin` TEXT, `lastSeenOnServerAt` INTEGER, `removedAt` INTEGER, `lastSyncAttemptAt` INTEGER, `lastSyncError` TEXT, `serverRevision` TEXT, PRIMARY KEY(`id`))")
        // The three weighings indexes are non-unique and single-column, so several weighings may
        // share a tagNumber, groupName or syncState. Each index needs a matching TableInfo.Index
        // in _indicesWeighings.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_weighings_tagNumber` ON `weighings` (`tagNumber`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_weighings_groupName` ON `weighings` (`groupName`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_weighings_syncState` ON `weighings` (`syncState`)")
        // tagNumber and createdAt may be NULL. That is why AnimalNoteDao sorts on
        // COALESCE(createdAt, 0), and why observeForAnimal never returns a note without a
        // tagNumber, since NULL never equals a bound value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `animal_notes` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `tagNumber` TEXT, `itemId` TEXT, `createdAt` INTEGER, `syncState` TEXT NOT NULL, `removalOrigin` TEXT, `lastSyncAttemptAt` INTEGER, `lastSyncError` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_animal_notes_tagNumber` ON `animal_notes` (`tagNumber`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_animal_notes_itemId` ON `animal_notes` (`itemId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_animal_notes_syncState` ON `animal_notes` (`syncState`)")
        // Rows are identified by groupKey. name is a separate NOT NULL column with no index or
        // uniqueness, so two groups may share a name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`groupKey` TEXT NOT NULL, `name` TEXT NOT NULL, `syncState` TEXT NOT NULL, `removalOrigin` TEXT, `lastSeenOnServerAt` INTEGER, `removedAt` INTEGER, `lastSyncAttemptAt` INTEGER, `lastSyncError` TEXT, PRIMARY KEY(`groupKey`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_groups_syncState` ON `groups` (`syncState`)")
        // sync_operations has no secondary index. attempts and createdAt are NOT NULL, while
        // entityId, tagNumber, lastAttemptAt and lastError may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sync_operations` (`operationId` TEXT NOT NULL, `type` TEXT NOT NULL, `entityId` TEXT, `tagNumber` TEXT, `payloadJson` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastAttemptAt` INTEGER, `lastError` TEXT, PRIMARY KEY(`operationId`))")
        // A plain key/value table with both columns NOT NULL, so a null value cannot be stored
        // under a key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_metadata` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
        // room_master_table is written last. The fixed id with INSERT OR REPLACE keeps a single
        // row, so rerunning the statement overwrites that row instead of adding another.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d56eb635cb686ca175a378644be9489')")
      }

      // Drops the five entity tables but leaves room_master_table in place. IF EXISTS lets the
      // call succeed when some tables are already gone.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `weighings`")
        connection.execSQL("DROP TABLE IF EXISTS `animal_notes`")
        connection.execSQL("DROP TABLE IF EXISTS `groups`")
        connection.execSQL("DROP TABLE IF EXISTS `sync_operations`")
        connection.execSQL("DROP TABLE IF EXISTS `app_metadata`")
      }

      // No seed rows are inserted, so a new database starts with every entity table empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking for this connection. This tracking lets Flow queries such as
      // AnimalNoteDao.observeAll emit again after writes to the tables they read.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes FTS sync triggers before any migration runs. onPostMigrate below does nothing
      // afterward.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit =
          dropFtsSyncTriggers(connection)

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table, reads the live one with read(connection,
      // name) and returns a failed result at the first mismatch. Tables are checked in the order
      // weighings, animal_notes, groups, sync_operations, app_metadata, so one failure hides any
      // later mismatches.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsWeighings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // TableInfo.Column arguments are name, SQLite type, notNull, primary key position and
        // default value. Position 1 marks id as the only key column, 0 marks a non-key column, and
        // no column declares a default.
        _columnsWeighings.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("tagNumber", TableInfo.Column("tagNumber", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("weightKg", TableInfo.Column("weightKg", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("animalType", TableInfo.Column("animalType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("groupName", TableInfo.Column("groupName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("weighedAt", TableInfo.Column("weighedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // diffKg is the first nullable column, matching the REAL column without NOT NULL in
        // createAllTables.
        _columnsWeighings.put("diffKg", TableInfo.Column("diffKg", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("hasNotes", TableInfo.Column("hasNotes", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("syncState", TableInfo.Column("syncState", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("removalOrigin", TableInfo.Column("removalOrigin", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("lastSeenOnServerAt", TableInfo.Column("lastSeenOnServerAt",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("removedAt", TableInfo.Column("removedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("lastSyncAttemptAt", TableInfo.Column("lastSyncAttemptAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("lastSyncError", TableInfo.Column("lastSyncError", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighings.put("serverRevision", TableInfo.Column("serverRevision", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys are expected, so adding one to the weighings table in SQL alone would
        // break equality with the live table.
        val _foreignKeysWeighings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWeighings: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are name, unique flag, columns and sort orders. The false flag matches
        // the plain CREATE INDEX in createAllTables.
        _indicesWeighings.add(TableInfo.Index("index_weighings_tagNumber", false,
            listOf("tagNumber"), listOf("ASC")))
        _indicesWeighings.add(TableInfo.Index("index_weighings_groupName", false,
            listOf("groupName"), listOf("ASC")))
        _indicesWeighings.add(TableInfo.Index("index_weighings_syncState", false,
            listOf("syncState"), listOf("ASC")))
        val _infoWeighings: TableInfo = TableInfo("weighings", _columnsWeighings,
            _foreignKeysWeighings, _indicesWeighings)
        // Reads the table structure actually present in the opened file.
        val _existingWeighings: TableInfo = read(connection, "weighings")
        // Equality covers the table name, columns, foreign keys and indexes. Any difference in
        // type, nullability, key position or index makes the check fail.
        if (!_infoWeighings.equals(_existingWeighings)) {
          // The failure message names the table and record class, then prints the expected and
          // found descriptions one after the other.
          return RoomOpenDelegate.ValidationResult(false, """
              |weighings(ru.garsatia.lanneren.database.WeighingRecord).
              | Expected:
              |""".trimMargin() + _infoWeighings + """
              |
              | Found:
              |""".trimMargin() + _existingWeighings)
        }
        // animal_notes expects tagNumber, itemId and createdAt to be nullable, in line with its
        // CREATE statement.
        val _columnsAnimalNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAnimalNotes.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimalNotes.put("text", TableInfo.Column("text", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimalNotes.put("tagNumber", TableInfo.Column("tagNumber", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimalNotes.put("itemId", TableInfo.Column("itemId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimalNotes.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimalNotes.put("syncState", TableInfo.Column("syncState", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimalNotes.put("removalOrigin", TableInfo.Column("removalOrigin", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimalNotes.put("lastSyncAttemptAt", TableInfo.Column("lastSyncAttemptAt",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimalNotes.put("lastSyncError", TableInfo.Column("lastSyncError", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnimalNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAnimalNotes: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAnimalNotes.add(TableInfo.Index("index_animal_notes_tagNumber", false,
            listOf("tagNumber"), listOf("ASC")))
        _indicesAnimalNotes.add(TableInfo.Index("index_animal_notes_itemId", false,
            listOf("itemId"), listOf("ASC")))
        _indicesAnimalNotes.add(TableInfo.Index("index_animal_notes_syncState", false,
            listOf("syncState"), listOf("ASC")))
        val _infoAnimalNotes: TableInfo = TableInfo("animal_notes", _columnsAnimalNotes,
            _foreignKeysAnimalNotes, _indicesAnimalNotes)
        val _existingAnimalNotes: TableInfo = read(connection, "animal_notes")
        if (!_infoAnimalNotes.equals(_existingAnimalNotes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |animal_notes(ru.garsatia.lanneren.database.AnimalNoteRecord).
              | Expected:
              |""".trimMargin() + _infoAnimalNotes + """
              |
              | Found:
              |""".trimMargin() + _existingAnimalNotes)
        }
        // groups expects groupKey at primary key position 1 and name as a NOT NULL text column.
        val _columnsGroups: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGroups.put("groupKey", TableInfo.Column("groupKey", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("syncState", TableInfo.Column("syncState", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("removalOrigin", TableInfo.Column("removalOrigin", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("lastSeenOnServerAt", TableInfo.Column("lastSeenOnServerAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("removedAt", TableInfo.Column("removedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("lastSyncAttemptAt", TableInfo.Column("lastSyncAttemptAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("lastSyncError", TableInfo.Column("lastSyncError", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        // Only syncState is indexed on groups. Adding an index on name would need both a CREATE
        // INDEX and an entry here.
        _indicesGroups.add(TableInfo.Index("index_groups_syncState", false, listOf("syncState"),
            listOf("ASC")))
        val _infoGroups: TableInfo = TableInfo("groups", _columnsGroups, _foreignKeysGroups,
            _indicesGroups)
        val _existingGroups: TableInfo = read(connection, "groups")
        if (!_infoGroups.equals(_existingGroups)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |groups(ru.garsatia.lanneren.database.GroupRecord).
              | Expected:
              |""".trimMargin() + _infoGroups + """
              |
              | Found:
              |""".trimMargin() + _existingGroups)
        }
        // sync_operations expects operationId as its only key column.
        val _columnsSyncOperations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSyncOperations.put("operationId", TableInfo.Column("operationId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncOperations.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncOperations.put("entityId", TableInfo.Column("entityId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncOperations.put("tagNumber", TableInfo.Column("tagNumber", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncOperations.put("payloadJson", TableInfo.Column("payloadJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncOperations.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncOperations.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncOperations.put("lastAttemptAt", TableInfo.Column("lastAttemptAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncOperations.put("lastError", TableInfo.Column("lastError", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSyncOperations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The index set stays empty because createAllTables creates no secondary index on
        // sync_operations.
        val _indicesSyncOperations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSyncOperations: TableInfo = TableInfo("sync_operations", _columnsSyncOperations,
            _foreignKeysSyncOperations, _indicesSyncOperations)
        val _existingSyncOperations: TableInfo = read(connection, "sync_operations")
        if (!_infoSyncOperations.equals(_existingSyncOperations)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sync_operations(ru.garsatia.lanneren.database.SyncOperationRecord).
              | Expected:
              |""".trimMargin() + _infoSyncOperations + """
              |
              | Found:
              |""".trimMargin() + _existingSyncOperations)
        }
        // app_metadata expects exactly two NOT NULL text columns, with key as the primary key.
        val _columnsAppMetadata: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppMetadata.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppMetadata.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppMetadata: TableInfo = TableInfo("app_metadata", _columnsAppMetadata,
            _foreignKeysAppMetadata, _indicesAppMetadata)
        val _existingAppMetadata: TableInfo = read(connection, "app_metadata")
        if (!_infoAppMetadata.equals(_existingAppMetadata)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_metadata(ru.garsatia.lanneren.database.AppMetadataRecord).
              | Expected:
              |""".trimMargin() + _infoAppMetadata + """
              |
              | Found:
              |""".trimMargin() + _existingAppMetadata)
        }
        // Reached only when all five tables matched their expected descriptions.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps stay empty because the schema has no FTS or view tables. The five names passed are
   * the tables whose writes notify observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "weighings", "animal_notes",
        "groups", "sync_operations", "app_metadata")
  }

  /**
   * performClear deletes the rows of all five tables. The false argument says no foreign keys need
   * handling, which matches every expected foreign key set above being empty.
   */
  public override fun clearAllTables() {
    super.performClear(false, "weighings", "animal_notes", "groups", "sync_operations",
        "app_metadata")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports, so the
   * required converters can be matched when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(WeighingDao::class, WeighingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnimalNoteDao::class, AnimalNoteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupDao::class, GroupDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SyncOperationDao::class, SyncOperationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppMetadataDao::class, AppMetadataDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because the schema declares no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No automatic migrations exist, so the returned list is always empty whatever specs are
       * passed.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazy value, so repeated calls give back the same DAO object.
   */
  public override fun weighings(): WeighingDao = _weighingDao.value

  public override fun notes(): AnimalNoteDao = _animalNoteDao.value

  public override fun groups(): GroupDao = _groupDao.value

  public override fun syncOperations(): SyncOperationDao = _syncOperationDao.value

  public override fun metadata(): AppMetadataDao = _appMetadataDao.value
}
