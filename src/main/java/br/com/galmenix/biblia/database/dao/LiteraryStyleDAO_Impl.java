/*
 * Stores and loads LiteraryStyleEntity rows in the LiteraryStyleEntity table through a shared
 * RoomDatabase. The constructor builds one statement helper per write path: an insert that
 * replaces on conflict, an insert that aborts on conflict, a delete by the entity's id and a
 * delete by a raw id. Each write method runs one helper inside its own transaction. Links and date
 * are turned into text by the two converter fields when binding, and back by the same converters
 * when reading. The four readers map cursor rows into new entities the same way, differing only in
 * their WHERE clause, their ordering and whether they return a list or one row.
 */
package br.com.galmenix.biblia.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.galmenix.biblia.database.converter.DateConverter;
import br.com.galmenix.biblia.database.converter.ListStringConverter;
import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every public method first checks that it is not running inside a coroutine-based Room
 * transaction, then either opens its own transaction (writes) or queries directly (reads).
 */
@SuppressWarnings("unchecked")
public final class LiteraryStyleDAO_Impl implements LiteraryStyleDAO {
  private final RoomDatabase __db;

  /**
   * Used only by save, so a row whose id already exists is replaced instead of causing an error.
   */
  private final EntityInsertionAdapter<LiteraryStyleEntity> __insertionAdapterOfLiteraryStyleEntity;

  /**
   * Used only by saveList.
   */
  private final EntityInsertionAdapter<LiteraryStyleEntity> __insertionAdapterOfLiteraryStyleEntity_1;

  /**
   * Used by both remove and removeList; it matches rows on id alone.
   */
  private final EntityDeletionOrUpdateAdapter<LiteraryStyleEntity> __deletionAdapterOfLiteraryStyleEntity;

  /**
   * Reusable prepared delete used by delete(long); it must be acquired and released around every
   * use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * One converter instance serves both binding and reading, so links written by save come back
   * through the matching toList.
   */
  private final ListStringConverter __listStringConverter = new ListStringConverter();

  private final DateConverter __dateConverter = new DateConverter();

  public LiteraryStyleDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiteraryStyleEntity = new EntityInsertionAdapter<LiteraryStyleEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so such an entity gets a key chosen by the
        // database; any other id is stored as given and, with OR REPLACE, displaces an existing
        // row with that id.
        return "INSERT OR REPLACE INTO `LiteraryStyleEntity` (`id`,`label`,`content`,`font`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiteraryStyleEntity value) {
        // Parameter indexes follow the column list in createQuery, so adding or reordering a
        // column means changing both together.
        stmt.bindLong(1, value.getId());
        // A null string is never passed to bindString; it is bound as SQL NULL instead, and the
        // same pattern repeats for content and font.
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getFont() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFont());
        }
        final String _tmp;
        // Whatever text the converter produces is stored; a null result from the converter becomes
        // SQL NULL rather than an error.
        _tmp = __listStringConverter.toString(value.getLinks());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Book, chapter and verse are primitive ints, so they are bound without a null check.
        stmt.bindLong(6, value.getBookNumber());
        stmt.bindLong(7, value.getChapterNumber());
        stmt.bindLong(8, value.getVerseNumber());
        final String _tmp_1;
        // The date goes through the converter first, so the column holds whatever string form
        // DateConverter produces.
        _tmp_1 = __dateConverter.toString(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfLiteraryStyleEntity_1 = new EntityInsertionAdapter<LiteraryStyleEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LiteraryStyleEntity` (`id`,`label`,`content`,`font`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiteraryStyleEntity value) {
        // Same binding as the replace adapter; only the conflict clause in createQuery differs, so
        // changes to the columns must be made in both adapters.
        stmt.bindLong(1, value.getId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getFont() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFont());
        }
        final String _tmp;
        _tmp = __listStringConverter.toString(value.getLinks());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getBookNumber());
        stmt.bindLong(7, value.getChapterNumber());
        stmt.bindLong(8, value.getVerseNumber());
        final String _tmp_1;
        _tmp_1 = __dateConverter.toString(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfLiteraryStyleEntity = new EntityDeletionOrUpdateAdapter<LiteraryStyleEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is used, so an entity with id 5 but edited label or content still
        // deletes row 5.
        return "DELETE FROM `LiteraryStyleEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiteraryStyleEntity value) {
        // No other field is bound; the entity's other values have no effect on which row is
        // removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter, but keyed by a raw id so callers need no entity
        // instance.
        final String _query = "DELETE FROM LiteraryStyleEntity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long save(final LiteraryStyleEntity literaryStyle) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row; on an id conflict the old row is removed and the
      // new one inserted under the same key.
      final Long _result = __insertionAdapterOfLiteraryStyleEntity.insertAndReturnId(literaryStyle);
      // Marking success before endTransaction commits; if the insert throws, this line is skipped
      // and endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<LiteraryStyleEntity> literaryStyles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the order of the input list; if one row fails, the exception skips
      // setTransactionSuccessful, so rows already inserted during this call are rolled back too.
      final List<Long> _result = __insertionAdapterOfLiteraryStyleEntity_1.insertAndReturnIdsList(literaryStyles);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final LiteraryStyleEntity literaryStyle) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the delete touched, so an entity whose id has no row yields
      // 0.
      _total += __deletionAdapterOfLiteraryStyleEntity.handle(literaryStyle);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer removeList(final List<LiteraryStyleEntity> literaryStyles) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts are summed across the list; for three entities of which two exist in the table the
      // result is 2.
      _total += __deletionAdapterOfLiteraryStyleEntity.handleMultiple(literaryStyles);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts, and the same
    // statement object may be handed out again after release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, so an unknown id gives 0 rather than an error.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is not handed to another caller
      // while still in use.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<LiteraryStyleEntity> getAll() {
    // Sorted by id, so rows come back in ascending key order, which for database-assigned keys
    // follows insertion order.
    final String _sql = "SELECT * FROM LiteraryStyleEntity ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal; the cursor is read
    // directly and closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so the order of columns in SELECT *
      // does not matter, and a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // getCount presizes the list; an empty table gives an empty list, never null.
      final List<LiteraryStyleEntity> _result = new ArrayList<LiteraryStyleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiteraryStyleEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp;
        // A NULL links column reaches the converter as a null string, and whatever toList returns
        // for it is stored in the entity.
        _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        // getInt reads a NULL column as 0, so a NULL book, chapter or verse would look like a
        // book-level entry to findForBook.
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        // Constructor arguments must stay in this order; book, chapter and verse are all ints, so
        // a swap would still compile but store wrong values.
        _item = new LiteraryStyleEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws; the
      // statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiteraryStyleEntity findForId(final long id) {
    final String _sql = "SELECT * FROM LiteraryStyleEntity WHERE id = ?";
    // Acquires a pooled query with one argument slot, which the id fills before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final LiteraryStyleEntity _result;
      // Only the first matching row is read; any further rows are ignored, and when nothing
      // matches the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        _result = new LiteraryStyleEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiteraryStyleEntity> findForVerse(final int bookNumber, final int chapterNumber,
      final int verseNumber) {
    // No ORDER BY is given, so callers must not rely on the order of several entries on one verse.
    final String _sql = "SELECT * FROM LiteraryStyleEntity WHERE bookNumber = ? AND chapterNumber = ? AND verseNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Int arguments are bound as long; slots 1 to 3 must match the placeholders for book, chapter
    // and verse in that order.
    _statement.bindLong(_argIndex, bookNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterNumber);
    _argIndex = 3;
    _statement.bindLong(_argIndex, verseNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // No match yields an empty list, never null.
      final List<LiteraryStyleEntity> _result = new ArrayList<LiteraryStyleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiteraryStyleEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        _item = new LiteraryStyleEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiteraryStyleEntity> findForBook(final int bookNumber) {
    // Book-level entries are those stored with chapter and verse 0; for example findForBook(1)
    // returns a row with book 1, chapter 0, verse 0 but not one with book 1, chapter 3, verse 16.
    final String _sql = "SELECT * FROM LiteraryStyleEntity WHERE bookNumber = ? AND chapterNumber = 0 AND verseNumber = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the book number is bound; the zero chapter and verse are fixed in the SQL text.
    _statement.bindLong(_argIndex, bookNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // An empty result gives an empty list; rows come back in no guaranteed order.
      final List<LiteraryStyleEntity> _result = new ArrayList<LiteraryStyleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiteraryStyleEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        // Mapping matches the other readers, so any change to the entity's columns has to be
        // repeated in all four read methods.
        _item = new LiteraryStyleEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally, like the other readers, so an exception while mapping does
      // not leak the cursor or the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
