/*
 * Stores, deletes and reads InterpretationEntity rows through a RoomDatabase. On the way in, each
 * entity field is bound as a statement argument; on the way out, each cursor column becomes a
 * constructor argument. The links list and the date pass through ListStringConverter and
 * DateConverter in both directions, so stored values are only readable through the same converter
 * pair. Each write runs in its own transaction, which commits only if the adapter or statement
 * call returns. Reads borrow a pooled query, walk a cursor and release both in a finally block. A
 * single save replaces a clashing row, while saveList aborts instead.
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
import br.com.galmenix.biblia.database.entity.InterpretationEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class InterpretationDAO_Impl implements InterpretationDAO {
  /**
   * The one database that every adapter, shared statement, transaction and query in this DAO is
   * bound to.
   */
  private final RoomDatabase __db;

  /**
   * Used only by save; its OR REPLACE clause lets a row that clashes on a unique constraint, such
   * as the same id, be replaced instead of failing.
   */
  private final EntityInsertionAdapter<InterpretationEntity> __insertionAdapterOfInterpretationEntity;

  /**
   * Used only by saveList; it binds exactly like the adapter above, and only the conflict clause
   * in its query differs.
   */
  private final EntityInsertionAdapter<InterpretationEntity> __insertionAdapterOfInterpretationEntity_1;

  /**
   * Serves both remove and removeList, and matches rows by primary key alone.
   */
  private final EntityDeletionOrUpdateAdapter<InterpretationEntity> __deletionAdapterOfInterpretationEntity;

  /**
   * Compiled once and handed out by acquire and taken back by release in delete(long), so the SQL
   * is not prepared again for each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Held per DAO instance and shared by both insertion adapters and every read method, so writes
   * and reads convert the same way.
   */
  private final ListStringConverter __listStringConverter = new ListStringConverter();
  private final DateConverter __dateConverter = new DateConverter();

  public InterpretationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInterpretationEntity = new EntityInsertionAdapter<InterpretationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, leaving the key for SQLite to choose, while any
        // other id is written as given and, with OR REPLACE, overwrites the row already holding
        // it.
        return "INSERT OR REPLACE INTO `InterpretationEntity` (`id`,`label`,`content`,`font`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InterpretationEntity value) {
        // Argument indices are 1-based and must follow the column list in createQuery: id 1, label
        // 2, content 3, font 4, links 5, then the three numbers, and date 9.
        stmt.bindLong(1, value.getId());
        // Null strings are bound with bindNull because bindString does not accept null.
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
        // The list is stored as a single text column; when the converter returns null, the column
        // is written as NULL.
        final String _tmp_links = __listStringConverter.toString(value.getLinks());
        if (_tmp_links == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_links);
        }
        // The book, chapter and verse numbers are primitives, so they are bound directly and never
        // as NULL.
        stmt.bindLong(6, value.getBookNumber());
        stmt.bindLong(7, value.getChapterNumber());
        stmt.bindLong(8, value.getVerseNumber());
        // The date is stored as converter text, and a null result becomes a NULL column.
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_date);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfInterpretationEntity_1 = new EntityInsertionAdapter<InterpretationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `InterpretationEntity` (`id`,`label`,`content`,`font`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InterpretationEntity value) {
        // Same order and null handling as the REPLACE adapter; a change to one binding must be
        // made in both.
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
        final String _tmp_links = __listStringConverter.toString(value.getLinks());
        if (_tmp_links == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_links);
        }
        stmt.bindLong(6, value.getBookNumber());
        stmt.bindLong(7, value.getChapterNumber());
        stmt.bindLong(8, value.getVerseNumber());
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_date);
        }
      }
    };
    this.__deletionAdapterOfInterpretationEntity = new EntityDeletionOrUpdateAdapter<InterpretationEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so any stored row with that id is deleted even if the entity's
        // other fields differ from it.
        return "DELETE FROM `InterpretationEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InterpretationEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same condition as the deletion adapter, but it takes a raw id, so callers need no
        // entity.
        final String _query = "DELETE FROM InterpretationEntity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long save(final InterpretationEntity obj) {
    // Room throws here if called from inside a coroutine-based transaction, which this blocking
    // code cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the insert; for an entity with id 0 this is the key
      // the database assigned.
      final Long _result = __insertionAdapterOfInterpretationEntity.insertAndReturnId(obj);
      // If the insert throws, this line is skipped and endTransaction in the finally rolls the
      // write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<InterpretationEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives one id per entity in list order; a conflict throws before success is marked, so
      // endTransaction undoes rows already inserted by this call.
      final List<Long> _result = __insertionAdapterOfInterpretationEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final InterpretationEntity obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows deleted, 1 when the id exists and 0 otherwise, so the result is
      // never null.
      _total +=__deletionAdapterOfInterpretationEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer removeList(final List<InterpretationEntity> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds the count for each entity inside this one transaction; three entities
      // with one unknown id give 2.
      _total +=__deletionAdapterOfInterpretationEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts, and each call rebinds its one
    // argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows deleted, which is 0 when no row has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete throws, so the next call can
      // take the statement again.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public InterpretationEntity findForId(final long id) {
    final String _sql = "SELECT * FROM InterpretationEntity WHERE id = ?";
    // A pooled query sized for one argument; release in the finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is returned as is rather than copied, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws, so a renamed column must change here too.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final InterpretationEntity _result;
      // Only the first row is read, and the method returns null when no row has this id, so
      // callers must check for null.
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
        final String _tmp_links;
        _tmp_links = _cursor.getString(_cursorIndexOfLinks);
        // The stored text goes back through the same converter that wrote it.
        _tmpLinks = __listStringConverter.toList(_tmp_links);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        // Arguments must follow the entity constructor's parameter order, which differs from
        // nothing here but must stay in step with it.
        _result = new InterpretationEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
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
  public List<InterpretationEntity> getAll() {
    final String _sql = "SELECT * FROM InterpretationEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      // Presized to the row count; when no rows exist, an empty list is returned, never null.
      final List<InterpretationEntity> _result = new ArrayList<InterpretationEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row; without ORDER BY,
      // the row order is whatever SQLite yields.
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp_links;
        _tmp_links = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp_links);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        _result.add(new InterpretationEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InterpretationEntity> findForBook(final int bookNumber) {
    final String _sql = "SELECT * FROM InterpretationEntity WHERE bookNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int book number is widened to long for binding.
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
      final List<InterpretationEntity> _result = new ArrayList<InterpretationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp_links;
        _tmp_links = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp_links);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        _result.add(new InterpretationEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InterpretationEntity> findForVerse(final int bookNumber, final int chapterNumber, final int verseNumber) {
    // Rows come back sorted by label ascending, and in SQLite NULL labels sort before any text.
    final String _sql = "SELECT * FROM InterpretationEntity WHERE bookNumber = ? AND chapterNumber = ? AND verseNumber = ? ORDER BY label ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Arguments are bound in the order the placeholders appear: book 1, chapter 2, verse 3.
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
      final List<InterpretationEntity> _result = new ArrayList<InterpretationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp_links;
        _tmp_links = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp_links);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        _result.add(new InterpretationEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
