/*
 * Stores book records in the SQLite table room_book_data and reads them back by book id, through
 * Room's database handle. insert hands a RoomBookDataBook to an insertion adapter that runs an
 * INSERT OR REPLACE inside a transaction. findByBookId runs a one-parameter select and copies the
 * first row's columns, one by one, into a new RoomBookDataBook. Both paths share one Converters
 * instance, which turns category and tags into strings on write and back on read. The init block
 * must assign the database and build the adapter before either method runs.
 */
package app.cache.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import converter.Converters
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook

class RoomBookDao(database: RoomDatabase) :
    BookDataDao {
    /**
     * Shared by both methods and by the insertion adapter; it is assigned once in init.
     */
    private val __db: RoomDatabase
    /**
     * Holds the insert SQL and the mapping from each field to its numbered placeholder; it is
     * built in init.
     */
    private val __insertionAdapterOfRoomBookDataBook: EntityInsertionAdapter<RoomBookDataBook>
    /**
     * Write and read both use this one instance, so category and tags are stored and parsed by the
     * same Converters pair.
     */
    private val __converters = Converters()
    /**
     * Returns the row id given back by insertAndReturnId. Because the statement is INSERT OR
     * REPLACE, a row that breaks a unique constraint replaces the existing row instead of making
     * the insert fail.
     */
    override fun insert(book: RoomBookDataBook): Long {
        // Guards this blocking call against being made while a suspending Room transaction is
        // open.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        return try {
            val _result: Long = __insertionAdapterOfRoomBookDataBook.insertAndReturnId(book)
            // This is reached only if the insert did not throw; otherwise endTransaction rolls the
            // insert back.
            __db.setTransactionSuccessful()
            _result
        } finally {
            // Runs on both success and failure, and commits only when setTransactionSuccessful was
            // reached.
            __db.endTransaction()
        }
    }

    /**
     * Returns null when no row matches. If several rows match, only the first is mapped.
     */
    override fun findByBookId(bookID: String?): RoomBookDataBook? {
        val _sql = "select * from room_book_data where bookID=? "
        // Takes a query object with one argument slot from a shared pool; the finally block has to
        // release it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        // A null id is bound as SQL NULL, and "bookID = NULL" is never true in SQL, so a null
        // argument always gives a null result.
        if (bookID == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, bookID)
        }
        __db.assertNotSuspendingTransaction()
        // Runs the bound select on the shared database with no cancellation signal.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Each column index is looked up by name once, before the row is read. A column
            // missing from the result makes getColumnIndexOrThrow throw at query time.
            val _cursorIndexOfBookID: Int = getColumnIndexOrThrow(_cursor, "bookID")
            val _cursorIndexOfIcon: Int = getColumnIndexOrThrow(_cursor, "icon")
            val _cursorIndexOfBookName: Int = getColumnIndexOrThrow(_cursor, "bookName")
            val _cursorIndexOfAuthor: Int = getColumnIndexOrThrow(_cursor, "author")
            val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
            val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_cursor, "tags")
            val _cursorIndexOfStar: Int = getColumnIndexOrThrow(_cursor, "star")
            val _cursorIndexOfScore: Int = getColumnIndexOrThrow(_cursor, "score")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfBrief: Int = getColumnIndexOrThrow(_cursor, "brief")
            val _cursorIndexOfChapterNum: Int = getColumnIndexOrThrow(_cursor, "chapterNum")
            val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
            val _cursorIndexOfWords: Int = getColumnIndexOrThrow(_cursor, "words")
            val _cursorIndexOfBooksShelf: Int = getColumnIndexOrThrow(_cursor, "booksShelf")
            val _cursorIndexOfSectionBase64: Int = getColumnIndexOrThrow(_cursor, "sectionBase64")
            // This name has to match the last column in the insert statement letter for letter,
            // because the column is found by name.
            val _cursorIndexOfDialogAddBookRack: Int =
                getColumnIndexOrThrow(_cursor, "diaogAddBookRack")
            val _result: RoomBookDataBook?
            if (_cursor.moveToFirst()) {
                // A NULL bookID becomes an empty string rather than null, since it goes into the
                // constructor.
                _result = RoomBookDataBook(
                    bookID = if (_cursor.isNull(_cursorIndexOfBookID)) "" else _cursor.getString(
                        _cursorIndexOfBookID
                    )
                )
                _result.icon =
                    if (_cursor.isNull(_cursorIndexOfIcon)) null else _cursor.getString(_cursorIndexOfIcon)
                _result.bookName =
                    if (_cursor.isNull(_cursorIndexOfBookName)) null else _cursor.getString(
                        _cursorIndexOfBookName
                    )
                _result.author =
                    if (_cursor.isNull(_cursorIndexOfAuthor)) null else _cursor.getString(
                        _cursorIndexOfAuthor
                    )
                // Category is stored as a string. It goes through fromString only when the column
                // is not NULL, so a NULL column stays null and never reaches the converter.
                val _tmpCategory: String? =
                    if (_cursor.isNull(_cursorIndexOfCategory)) null else _cursor.getString(
                        _cursorIndexOfCategory
                    )
                _result.category = if (_tmpCategory == null) null else __converters.fromString(_tmpCategory)
                val _tmpTags: String? =
                    if (_cursor.isNull(_cursorIndexOfTags)) null else _cursor.getString(
                        _cursorIndexOfTags
                    )
                _result.tags = if (_tmpTags == null) null else __converters.fromString(_tmpTags)
                // Read as a float here but bound as a double on insert, so values are held to
                // float precision once read back.
                _result.star =
                    if (_cursor.isNull(_cursorIndexOfStar)) null else _cursor.getFloat(
                        _cursorIndexOfStar
                    )
                _result.score =
                    if (_cursor.isNull(_cursorIndexOfScore)) null else _cursor.getString(
                        _cursorIndexOfScore
                    )
                _result.status =
                    if (_cursor.isNull(_cursorIndexOfStatus)) null else _cursor.getInt(
                        _cursorIndexOfStatus
                    )
                _result.brief =
                    if (_cursor.isNull(_cursorIndexOfBrief)) null else _cursor.getString(_cursorIndexOfBrief)
                _result.chapterNum =
                    if (_cursor.isNull(_cursorIndexOfChapterNum)) null else _cursor.getLong(
                        _cursorIndexOfChapterNum
                    )
                _result.views =
                    if (_cursor.isNull(_cursorIndexOfViews)) null else _cursor.getLong(
                        _cursorIndexOfViews
                    )
                _result.words =
                    if (_cursor.isNull(_cursorIndexOfWords)) null else _cursor.getLong(
                        _cursorIndexOfWords
                    )
                _result.booksShelf =
                    if (_cursor.isNull(_cursorIndexOfBooksShelf)) null else _cursor.getString(
                        _cursorIndexOfBooksShelf
                    )
                _result.sectionBase64 =
                    if (_cursor.isNull(_cursorIndexOfSectionBase64)) null else _cursor.getString(
                        _cursorIndexOfSectionBase64
                    )
                // The flag is stored as an integer: NULL gives null, 0 gives false, and any other
                // value (for example 1) gives true.
                val _tmp: Int? =
                    if (_cursor.isNull(_cursorIndexOfDialogAddBookRack)) null else _cursor.getInt(
                        _cursorIndexOfDialogAddBookRack
                    )
                _result.dialogAddBookRack = if (_tmp == null) null else _tmp != 0
            } else {
                _result = null
            }
            return _result
        } finally {
            // Both run even if mapping a column throws, so the cursor is closed and the query
            // object goes back to the pool.
            _cursor.close()
            _statement.release()
        }
    }

    init {
        __db = database
        // The adapter supplies the SQL text and the binding of values. insert calls it through
        // insertAndReturnId.
        __insertionAdapterOfRoomBookDataBook = object : EntityInsertionAdapter<RoomBookDataBook>(__db) {
            override fun createQuery(): String {
                // There are 16 placeholders in column order. The bind indexes 1 to 16 below must
                // follow this same order, or values land in the wrong columns.
                return "INSERT OR REPLACE INTO `room_book_data` (`bookID`,`icon`,`bookName`,`author`,`category`,`tags`,`star`,`score`,`status`,`brief`,`chapterNum`,`views`,`words`,`booksShelf`,`sectionBase64`,`diaogAddBookRack`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            // Each nullable field is bound either as NULL or as its typed value, at the index of
            // its column in the statement.
            override fun bind(statement: SupportSQLiteStatement, value: RoomBookDataBook) {
                if (value.bookID == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.bookID)
                }
                if (value.icon == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.icon!!)
                }
                if (value.bookName == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value.bookName!!)
                }
                if (value.author == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value.author!!)
                }
                // Category is turned into a string by toJson before binding, giving the string
                // that findByBookId later parses with fromString.
                val _tmp: String? = if (value.category == null) null else __converters.toJson(value.category!!)
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmp)
                }
                val _tmp_1: String? = if (value.tags == null) null else __converters.toJson(value.tags!!)
                if (_tmp_1 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmp_1)
                }
                // The Float is widened to Double because the statement binds only double values
                // for real numbers.
                if (value.star == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindDouble(7, value.star!!.toDouble())
                }
                if (value.score == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, value.score!!)
                }
                if (value.status == null) {
                    statement.bindNull(9)
                } else {
                    // The Int status is widened to Long for bindLong and read back with getInt.
                    statement.bindLong(9, value.status!!.toLong())
                }
                if (value.brief == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, value.brief!!)
                }
                if (value.chapterNum == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, value.chapterNum!!)
                }
                if (value.views == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, value.views!!)
                }
                if (value.words == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, value.words!!)
                }
                if (value.booksShelf == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, value.booksShelf!!)
                }
                if (value.sectionBase64 == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, value.sectionBase64!!)
                }
                // The Boolean is stored as 1 for true, 0 for false and NULL for null. This matches
                // the read in findByBookId, where any nonzero value becomes true.
                val _tmp_2: Int? = if (value.dialogAddBookRack == null) null else if (value.dialogAddBookRack == true) 1 else 0
                if (_tmp_2 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindLong(16, _tmp_2.toLong())
                }
            }
        }
    }
}
