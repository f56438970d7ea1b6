/*
 * Implements the Room database behind the reader's local cache: it declares eight SQLite tables at
 * schema version 1, checks an existing file against them, and hands out lazily created DAO
 * objects. Room calls createOpenHelper when the database is first needed. The RoomOpenHelper
 * delegate built there creates the tables on a new file, compares an existing file column by
 * column, and on open stores the handle and starts the invalidation tracker. That tracker watches
 * the table list given in createInvalidationTracker. clearAllTables empties all eight tables in
 * one transaction and then compacts the file. Each DAO getter passes this database to the DAO
 * constructor and caches the result in a volatile field guarded by this object's monitor.
 */
package com.xp.gx.bookreader.cache.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cache.dao.BookDataDao;
import app.cache.dao.BookshelfDao;
import app.cache.dao.BookshelfDaoImpl;
import app.cache.dao.DownBookDao;
import app.cache.dao.DownBookDaoImpl;
import app.cache.dao.HttpLogDao;
import app.cache.dao.HttpLogDaoImpl;
import app.cache.dao.RoomBookDao;
import app.cache.dao.SearchDataDao;
import app.cache.dao.SearchDataDaoImpl;
import app.cache.dao.SectionDataDao;
import app.cache.dao.SectionDaoImpl;
import app.cache.dao.UserProgressDao;
import app.cache.dao.UserProgressDaoImpl;
import app.cache.dao.UserTimeDao;
import app.cache.dao.UserTimeDaoImpl;

// Room（SQLite）数据库
public final class RoomManager_Impl extends RoomManager {

    /**
     * Holds the cached HTTP log DAO, null until daoHttpLog first runs. It is volatile so the
     * unlocked first read in the getter only sees a fully constructed instance published by
     * another thread. The seven fields below follow the same rule with their own getters.
     */
    public volatile HttpLogDaoImpl httpLogDao;

    /**
     * Declared as the concrete RoomBookDao rather than an interface, so daoRoomBook must return it
     * as BookDataDao.
     */
    public volatile RoomBookDao roomBookDao;

    public volatile UserProgressDaoImpl userProgressDao;

    public volatile SectionDaoImpl sectionDao;

    public volatile SearchDataDaoImpl searchDao;

    public volatile DownBookDaoImpl downBookDao;

    public volatile BookshelfDaoImpl bookshelfDao;

    public volatile UserTimeDaoImpl userTimeDao;

    /**
     * Builds the SQLite open helper Room uses for every connection. The database name and context
     * come from config, and the helper comes from config's factory, so this class never picks a
     * file or driver itself.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the Delegate is the schema version. RoomOpenHelper compares it with the
        // file's stored version to choose between create, migrate and validate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `http_log_table` (`logId` INTEGER NOT NULL, `errorCode` TEXT, `url` TEXT, `content` TEXT, PRIMARY KEY(`logId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `room_book_data` (`bookID` TEXT NOT NULL, `icon` TEXT, `bookName` TEXT, `author` TEXT, `category` TEXT, `tags` TEXT, `star` REAL, `score` TEXT, `status` INTEGER, `brief` TEXT, `chapterNum` INTEGER, `views` INTEGER, `words` INTEGER, `booksShelf` TEXT, `sectionBase64` TEXT, `diaogAddBookRack` INTEGER, PRIMARY KEY(`bookID`))");
                // The primary key is composite, so one row exists per user and book pair.
                // Inserting the same pair again conflicts rather than adding a row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `room_user_book_progress` (`userId` TEXT NOT NULL, `bookID` TEXT NOT NULL, `lastTime` INTEGER, `curSectionID` INTEGER, `startIndex` INTEGER, PRIMARY KEY(`userId`, `bookID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `room_section_data` (`sectionID` INTEGER NOT NULL, `bookID` TEXT NOT NULL, `title` TEXT, `targetId` INTEGER, `originalId` INTEGER, `path` TEXT, `content` TEXT, PRIMARY KEY(`sectionID`, `bookID`))");
                // This is the only table whose key SQLite assigns itself (AUTOINCREMENT). That is
                // why the validator below marks ID as a non-null primary key at position 1.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `room_search_data` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Content` TEXT NOT NULL)");
                // The flag and count columns here are NOT NULL, while addTime, progress,
                // lastSectionID and sectionCount may be null. The validator below mirrors each of
                // these choices, so changing one place without the other fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `room_down_book_data` (`bookID` TEXT NOT NULL, `userId` TEXT NOT NULL, `prepareSectionsNum` INTEGER NOT NULL, `addTime` INTEGER, `url` TEXT NOT NULL, `filePath` TEXT NOT NULL, `progress` INTEGER, `downIsComplete` INTEGER NOT NULL, `downIsRunning` INTEGER NOT NULL, `downIsError` INTEGER NOT NULL, `lastSectionID` INTEGER, `sectionCount` INTEGER, PRIMARY KEY(`bookID`, `userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `room_user_time_data` (`userID` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`userID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `book_shelf_table` (`id` INTEGER, `status` INTEGER, `novelId` TEXT, `icon` TEXT, `author` TEXT, `category` TEXT, `title` TEXT, `readChapter` INTEGER, `chapterNum` INTEGER, PRIMARY KEY(`id`))");
                // Room stores the schema identity in row 42 of its own master table. On later
                // opens this stored value is compared with the first hash passed to
                // RoomOpenHelper, so the two literals must stay identical.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '148384f58ab32231d0010cf2a7536224')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `http_log_table`");
                _db.execSQL("DROP TABLE IF EXISTS `room_book_data`");
                _db.execSQL("DROP TABLE IF EXISTS `room_user_book_progress`");
                _db.execSQL("DROP TABLE IF EXISTS `room_section_data`");
                _db.execSQL("DROP TABLE IF EXISTS `room_search_data`");
                _db.execSQL("DROP TABLE IF EXISTS `room_down_book_data`");
                _db.execSQL("DROP TABLE IF EXISTS `room_user_time_data`");
                _db.execSQL("DROP TABLE IF EXISTS `book_shelf_table`");
                // mCallbacks comes from the builder and may be null when no callbacks were added,
                // hence the guard here and in onCreate and onOpen.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored first because the invalidation tracker and the callbacks
                // both run against this same open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room removes its full-text-search sync triggers before any migration runs. None
                // of the tables here are full-text tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsHttpLogTable = new HashMap<String, TableInfo.Column>(4);
                _columnsHttpLogTable.put("logId", new TableInfo.Column("logId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHttpLogTable.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHttpLogTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHttpLogTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are declared, so the expected table description
                // carries empty sets for both.
                final HashSet<TableInfo.ForeignKey> _foreignKeysHttpLogTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHttpLogTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHttpLogTable = new TableInfo("http_log_table", _columnsHttpLogTable, _foreignKeysHttpLogTable, _indicesHttpLogTable);
                final TableInfo _existingHttpLogTable = TableInfo.read(_db, "http_log_table");
                if (!_infoHttpLogTable.equals(_existingHttpLogTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "http_log_table(com.xp.gx.bookreader.cache.dao.enpty.RoomHttpLogDataBook).\n"
                            + " Expected:\n" + _infoHttpLogTable + "\n"
                            + " Found:\n" + _existingHttpLogTable);
                }
                // The map is sized to the column count, here 16, matching the 16 columns created
                // in room_book_data.
                final HashMap<String, TableInfo.Column> _columnsRoomBookData = new HashMap<String, TableInfo.Column>(16);
                _columnsRoomBookData.put("bookID", new TableInfo.Column("bookID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("star", new TableInfo.Column("star", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("brief", new TableInfo.Column("brief", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("chapterNum", new TableInfo.Column("chapterNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("views", new TableInfo.Column("views", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("words", new TableInfo.Column("words", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("booksShelf", new TableInfo.Column("booksShelf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("sectionBase64", new TableInfo.Column("sectionBase64", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomBookData.put("diaogAddBookRack", new TableInfo.Column("diaogAddBookRack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomBookData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomBookData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomBookData = new TableInfo("room_book_data", _columnsRoomBookData, _foreignKeysRoomBookData, _indicesRoomBookData);
                final TableInfo _existingRoomBookData = TableInfo.read(_db, "room_book_data");
                if (!_infoRoomBookData.equals(_existingRoomBookData)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_book_data(com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook).\n"
                            + " Expected:\n" + _infoRoomBookData + "\n"
                            + " Found:\n" + _existingRoomBookData);
                }
                final HashMap<String, TableInfo.Column> _columnsRoomUserBookProgress = new HashMap<String, TableInfo.Column>(5);
                // Key positions 1 and 2 follow the order in PRIMARY KEY(`userId`, `bookID`).
                // Swapping them here without swapping them in the CREATE statement would make
                // validation fail.
                _columnsRoomUserBookProgress.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomUserBookProgress.put("bookID", new TableInfo.Column("bookID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomUserBookProgress.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomUserBookProgress.put("curSectionID", new TableInfo.Column("curSectionID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomUserBookProgress.put("startIndex", new TableInfo.Column("startIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomUserBookProgress = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomUserBookProgress = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomUserBookProgress = new TableInfo("room_user_book_progress", _columnsRoomUserBookProgress, _foreignKeysRoomUserBookProgress, _indicesRoomUserBookProgress);
                final TableInfo _existingRoomUserBookProgress = TableInfo.read(_db, "room_user_book_progress");
                if (!_infoRoomUserBookProgress.equals(_existingRoomUserBookProgress)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_user_book_progress(com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook).\n"
                            + " Expected:\n" + _infoRoomUserBookProgress + "\n"
                            + " Found:\n" + _existingRoomUserBookProgress);
                }
                final HashMap<String, TableInfo.Column> _columnsRoomSectionData = new HashMap<String, TableInfo.Column>(7);
                // Here sectionID is key position 1 and bookID is position 2, the reverse of the
                // progress table, matching this table's own PRIMARY KEY order.
                _columnsRoomSectionData.put("sectionID", new TableInfo.Column("sectionID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomSectionData.put("bookID", new TableInfo.Column("bookID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomSectionData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomSectionData.put("targetId", new TableInfo.Column("targetId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomSectionData.put("originalId", new TableInfo.Column("originalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomSectionData.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomSectionData.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomSectionData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomSectionData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomSectionData = new TableInfo("room_section_data", _columnsRoomSectionData, _foreignKeysRoomSectionData, _indicesRoomSectionData);
                final TableInfo _existingRoomSectionData = TableInfo.read(_db, "room_section_data");
                if (!_infoRoomSectionData.equals(_existingRoomSectionData)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_section_data(com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook).\n"
                            + " Expected:\n" + _infoRoomSectionData + "\n"
                            + " Found:\n" + _existingRoomSectionData);
                }
                final HashMap<String, TableInfo.Column> _columnsRoomSearchData = new HashMap<String, TableInfo.Column>(2);
                // Content is not null but has position 0, so it is required and not part of the
                // key.
                _columnsRoomSearchData.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomSearchData.put("Content", new TableInfo.Column("Content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomSearchData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomSearchData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomSearchData = new TableInfo("room_search_data", _columnsRoomSearchData, _foreignKeysRoomSearchData, _indicesRoomSearchData);
                final TableInfo _existingRoomSearchData = TableInfo.read(_db, "room_search_data");
                if (!_infoRoomSearchData.equals(_existingRoomSearchData)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_search_data(com.xp.gx.bookreader.cache.dao.enpty.RoomSearchDataBook).\n"
                            + " Expected:\n" + _infoRoomSearchData + "\n"
                            + " Found:\n" + _existingRoomSearchData);
                }
                final HashMap<String, TableInfo.Column> _columnsRoomDownBookData = new HashMap<String, TableInfo.Column>(12);
                // Key positions 1 and 2 are bookID then userId, and the four flag and count
                // columns are the not-null ones, as in the CREATE statement.
                _columnsRoomDownBookData.put("bookID", new TableInfo.Column("bookID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("prepareSectionsNum", new TableInfo.Column("prepareSectionsNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("addTime", new TableInfo.Column("addTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("downIsComplete", new TableInfo.Column("downIsComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("downIsRunning", new TableInfo.Column("downIsRunning", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("downIsError", new TableInfo.Column("downIsError", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("lastSectionID", new TableInfo.Column("lastSectionID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomDownBookData.put("sectionCount", new TableInfo.Column("sectionCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomDownBookData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomDownBookData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomDownBookData = new TableInfo("room_down_book_data", _columnsRoomDownBookData, _foreignKeysRoomDownBookData, _indicesRoomDownBookData);
                final TableInfo _existingRoomDownBookData = TableInfo.read(_db, "room_down_book_data");
                if (!_infoRoomDownBookData.equals(_existingRoomDownBookData)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_down_book_data(com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook).\n"
                            + " Expected:\n" + _infoRoomDownBookData + "\n"
                            + " Found:\n" + _existingRoomDownBookData);
                }
                final HashMap<String, TableInfo.Column> _columnsRoomUserTimeData = new HashMap<String, TableInfo.Column>(2);
                _columnsRoomUserTimeData.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomUserTimeData.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomUserTimeData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomUserTimeData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomUserTimeData = new TableInfo("room_user_time_data", _columnsRoomUserTimeData, _foreignKeysRoomUserTimeData, _indicesRoomUserTimeData);
                final TableInfo _existingRoomUserTimeData = TableInfo.read(_db, "room_user_time_data");
                if (!_infoRoomUserTimeData.equals(_existingRoomUserTimeData)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_user_time_data(com.xp.gx.bookreader.cache.dao.enpty.RoomUserTimeDataBook).\n"
                            + " Expected:\n" + _infoRoomUserTimeData + "\n"
                            + " Found:\n" + _existingRoomUserTimeData);
                }
                final HashMap<String, TableInfo.Column> _columnsBookShelfTable = new HashMap<String, TableInfo.Column>(9);
                // The id column is the primary key at position 1 yet is marked nullable. This
                // matches the plain `id` INTEGER declaration in createAllTables.
                _columnsBookShelfTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookShelfTable.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookShelfTable.put("novelId", new TableInfo.Column("novelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookShelfTable.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookShelfTable.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookShelfTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookShelfTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookShelfTable.put("readChapter", new TableInfo.Column("readChapter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookShelfTable.put("chapterNum", new TableInfo.Column("chapterNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookShelfTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookShelfTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBookShelfTable = new TableInfo("book_shelf_table", _columnsBookShelfTable, _foreignKeysBookShelfTable, _indicesBookShelfTable);
                final TableInfo _existingBookShelfTable = TableInfo.read(_db, "book_shelf_table");
                if (!_infoBookShelfTable.equals(_existingBookShelfTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "book_shelf_table(com.xp.gx.bookreader.cache.dao.enpty.RoomBookshelfBook).\n"
                            + " Expected:\n" + _infoBookShelfTable + "\n"
                            + " Found:\n" + _existingBookShelfTable);
                }
                // Reached only when all eight tables matched, which lets Room finish opening the
                // database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "148384f58ab32231d0010cf2a7536224", "4d65ef7d1a5588a8af7ac7b314cac9a6");
        // The callback built above is attached here. Without it the helper would open the file
        // without creating or validating any table.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no full-text shadow tables and no views exist.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These eight names are the tables whose changes notify observers. A table left out of
        // this list would change silently for observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "http_log_table","room_book_data","room_user_book_progress","room_section_data","room_search_data","room_down_book_data","room_user_time_data","book_shelf_table");
    }

    @Override
    public final void clearAllTables() {
        // Room rejects this call on the main thread unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All eight deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `http_log_table`");
            _db.execSQL("DELETE FROM `room_book_data`");
            _db.execSQL("DELETE FROM `room_user_book_progress`");
            _db.execSQL("DELETE FROM `room_section_data`");
            _db.execSQL("DELETE FROM `room_search_data`");
            _db.execSQL("DELETE FROM `room_down_book_data`");
            _db.execSQL("DELETE FROM `room_user_time_data`");
            _db.execSQL("DELETE FROM `book_shelf_table`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally commits when setTransactionSuccessful was reached
            // and rolls back otherwise.
            super.endTransaction();
            // The full write-ahead-log checkpoint moves pending pages into the main file, so the
            // VACUUM that follows can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the eight DAO interfaces maps to an empty list, because none of them needs a
        // type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(HttpLogDao.class, Collections.emptyList());
        _typeConvertersMap.put(UserProgressDao.class, Collections.emptyList());
        _typeConvertersMap.put(BookDataDao.class, Collections.emptyList());
        _typeConvertersMap.put(SectionDataDao.class, Collections.emptyList());
        _typeConvertersMap.put(SearchDataDao.class, Collections.emptyList());
        _typeConvertersMap.put(DownBookDao.class, Collections.emptyList());
        _typeConvertersMap.put(BookshelfDao.class, Collections.emptyList());
        _typeConvertersMap.put(UserTimeDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns an empty set, since no auto-migration specs are needed with no auto-migrations
        // declared.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Returns an empty list, so any change of schema version must be handled by migrations
        // added to the builder or by a destructive reset.
        return Arrays.asList();
    }

    /**
     * Uses double-checked locking: the unlocked read returns the cached DAO quickly, and the
     * synchronized block re-checks the field. That way two threads racing on the first call build
     * only one instance and both receive it.
     */
    @Override
    public final HttpLogDao daoHttpLog() {
        if (httpLogDao != null) {
            return httpLogDao;
        } else {
            synchronized(this) {
                if(httpLogDao == null) {
                    httpLogDao = new HttpLogDaoImpl(this);
                }
                return httpLogDao;
            }
        }
    }

    /**
     * Same lazy pattern, but the cached type is the concrete RoomBookDao, which is returned
     * through the BookDataDao interface.
     */
    @Override
    public final BookDataDao daoRoomBook() {
        if (roomBookDao != null) {
            return roomBookDao;
        } else {
            synchronized(this) {
                if(roomBookDao == null) {
                    roomBookDao = new RoomBookDao(this);
                }
                return roomBookDao;
            }
        }
    }

    /**
     * Same lazy pattern, caching the progress DAO in userProgressDao.
     */
    @Override
    public final UserProgressDao daoRoomUserProgress() {
        if (userProgressDao != null) {
            return userProgressDao;
        } else {
            synchronized(this) {
                if(userProgressDao == null) {
                    userProgressDao = new UserProgressDaoImpl(this);
                }
                return userProgressDao;
            }
        }
    }

    /**
     * Same lazy pattern, caching the section DAO in sectionDao.
     */
    @Override
    public final SectionDataDao daoRoomSection() {
        if (sectionDao != null) {
            return sectionDao;
        } else {
            synchronized(this) {
                if(sectionDao == null) {
                    sectionDao = new SectionDaoImpl(this);
                }
                return sectionDao;
            }
        }
    }

    /**
     * Same lazy pattern, caching the search DAO in searchDao.
     */
    @Override
    public final SearchDataDao daoRoomSearch() {
        if (searchDao != null) {
            return searchDao;
        } else {
            synchronized(this) {
                if(searchDao == null) {
                    searchDao = new SearchDataDaoImpl(this);
                }
                return searchDao;
            }
        }
    }

    /**
     * Same lazy pattern, caching the download DAO in downBookDao.
     */
    @Override
    public final DownBookDao daoRoomDownTask() {
        if (downBookDao != null) {
            return downBookDao;
        } else {
            synchronized(this) {
                if(downBookDao == null) {
                    downBookDao = new DownBookDaoImpl(this);
                }
                return downBookDao;
            }
        }
    }

    /**
     * Same lazy pattern, caching the bookshelf DAO in bookshelfDao.
     */
    @Override
    public final BookshelfDao daoRoomBookshelf() {
        if (bookshelfDao != null) {
            return bookshelfDao;
        } else {
            synchronized(this) {
                if(bookshelfDao == null) {
                    bookshelfDao = new BookshelfDaoImpl(this);
                }
                return bookshelfDao;
            }
        }
    }

    /**
     * Same lazy pattern, caching the user time DAO in userTimeDao. All eight getters lock on this
     * same object, so a first call to one can briefly wait on a first call to another.
     */
    @Override
    public final UserTimeDao daoRoomUserTime() {
        if (userTimeDao != null) {
            return userTimeDao;
        } else {
            synchronized(this) {
                if(userTimeDao == null) {
                    userTimeDao = new UserTimeDaoImpl(this);
                }
                return userTimeDao;
            }
        }
    }
}
