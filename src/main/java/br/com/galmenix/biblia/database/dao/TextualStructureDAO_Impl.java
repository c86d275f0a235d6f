/*
 * Stores TextualStructureEntity objects in the TextualStructureEntity table and reads them back,
 * using Room on a single RoomDatabase. Writes go through two insertion adapters, a deletion
 * adapter or a shared prepared DELETE. Each write runs in its own transaction, which commits only
 * if the statement finishes without throwing. Reads bind their arguments into a pooled
 * RoomSQLiteQuery and look up the column positions by name once. They then rebuild one entity per
 * row, using ListStringConverter for the links column and DateConverter for the date column. Every
 * cursor and pooled query is released in a finally block, so nothing leaks when a row fails to
 * convert.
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
import br.com.galmenix.biblia.database.entity.TextualStructureEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TextualStructureDAO_Impl implements TextualStructureDAO {
  /**
   * The database every method runs on; it supplies the transactions, the cursors and the
   * statements that the adapters compile.
   */
  private final RoomDatabase __db;

  /**
   * Writer used by save: a row that conflicts with the new one is replaced rather than causing a
   * failure.
   */
  private final EntityInsertionAdapter<TextualStructureEntity> __insertionAdapterOfTextualStructureEntity;

  private final EntityInsertionAdapter<TextualStructureEntity> __insertionAdapterOfTextualStructureEntity_1;

  /**
   * Deletes by primary key alone; only the entity's id is bound, so its other fields may be stale
   * or empty when it is passed to remove.
   */
  private final EntityDeletionOrUpdateAdapter<TextualStructureEntity> __deletionAdapterOfTextualStructureEntity;

  /**
   * Reusable compiled DELETE for delete(long); it is acquired before binding and released after
   * use, so two callers never bind into the same statement at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Turns the links list into one stored string and back again; this one instance serves both
   * write adapters and all four readers.
   */
  private final ListStringConverter __listStringConverter = new ListStringConverter();

  /**
   * Stores the date as a string in the date column and turns that string back into a Date when
   * rows are read.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public TextualStructureDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextualStructureEntity = new EntityInsertionAdapter<TextualStructureEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, which lets SQLite choose the key for an integer
        // primary key. An unsaved entity with id 0 therefore becomes a new row instead of
        // overwriting row 0, while a non-zero id replaces the row that holds it.
        return "INSERT OR REPLACE INTO `TextualStructureEntity` (`id`,`label`,`content`,`font`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextualStructureEntity entity) {
        // Indexes 1 to 9 follow the column order in createQuery; reordering one without the other
        // writes values into the wrong columns.
        stmt.bindLong(1, entity.getId());
        if (entity.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getLabel());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getContent());
        }
        if (entity.getFont() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getFont());
        }
        final String _tmp;
        // The converter's output decides the binding: a null string is stored as SQL NULL, and
        // anything else is stored as text.
        _tmp = __listStringConverter.toString(entity.getLinks());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Book, chapter and verse are primitive ints, so they are always bound as numbers and can
        // never be NULL.
        stmt.bindLong(6, entity.getBookNumber());
        stmt.bindLong(7, entity.getChapterNumber());
        stmt.bindLong(8, entity.getVerseNumber());
        final String _tmp_1;
        _tmp_1 = __dateConverter.toString(entity.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfTextualStructureEntity_1 = new EntityInsertionAdapter<TextualStructureEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TextualStructureEntity` (`id`,`label`,`content`,`font`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextualStructureEntity entity) {
        // This binding is the same as in the replacing adapter, so both write paths store
        // identical column values for the same entity.
        stmt.bindLong(1, entity.getId());
        if (entity.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getLabel());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getContent());
        }
        if (entity.getFont() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getFont());
        }
        final String _tmp;
        _tmp = __listStringConverter.toString(entity.getLinks());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, entity.getBookNumber());
        stmt.bindLong(7, entity.getChapterNumber());
        stmt.bindLong(8, entity.getVerseNumber());
        final String _tmp_1;
        _tmp_1 = __dateConverter.toString(entity.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfTextualStructureEntity = new EntityDeletionOrUpdateAdapter<TextualStructureEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TextualStructureEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextualStructureEntity entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TextualStructureEntity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long save(final TextualStructureEntity structure) {
    // Throws if called from inside a suspending coroutine transaction, because this method blocks
    // the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row. For an entity with id 0 that is the newly
      // chosen key, and the entity object keeps its 0.
      final Long _result = __insertionAdapterOfTextualStructureEntity.insertAndReturnId(structure);
      // Without this call endTransaction rolls back, so an exception from the insert leaves the
      // table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<TextualStructureEntity> structures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input entity, in the same order; an empty input list inserts nothing
      // and returns an empty list. All the inserts share this transaction, so an abort on the
      // third of five entities also undoes the first two.
      final List<Long> _result = __insertionAdapterOfTextualStructureEntity_1.insertAndReturnIdsList(structures);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final TextualStructureEntity structure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the DELETE changed; 0 means no row had that id, and that case
      // is not treated as an error.
      _total +=__deletionAdapterOfTextualStructureEntity.handle(structure);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer removeList(final List<TextualStructureEntity> structures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the DELETE once per entity and adds up the counts. Removing ids 3, 3
      // and 9, where both exist, returns 2, because the second delete of 3 finds nothing.
      _total +=__deletionAdapterOfTextualStructureEntity.handleMultiple(structures);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long textId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts because binding touches only the
    // statement, not the table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, textId);
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; 0 means no row had textId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally so that a failing delete still hands the statement back for the next
      // call.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<TextualStructureEntity> getAll() {
    // Ascending id gives callers a stable order; without ORDER BY, SQLite makes no promise about
    // row order.
    final String _sql = "SELECT * FROM TextualStructureEntity ORDER BY id ASC";
    // The 0 is the number of bound arguments; the pooled query is handed back in the finally
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and getColumnIndexOrThrow
      // throws if the result lacks any of the nine columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<TextualStructureEntity> _result = new ArrayList<TextualStructureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextualStructureEntity _item;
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
        // links and date are read back as strings and pass through the same converters that save
        // and saveList used to write them.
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
        // The arguments follow the entity constructor's order, from id first to date last; keep
        // this in step with the nine columns read above.
        _item = new TextualStructureEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if a converter throws partway through the
      // loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TextualStructureEntity findForId(final long textId) {
    final String _sql = "SELECT * FROM TextualStructureEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, textId);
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
      final TextualStructureEntity _result;
      // Only the first row is read, and an id with no row returns null rather than throwing, so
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
        _result = new TextualStructureEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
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
  public List<TextualStructureEntity> findForVerse(final int bookNumber, final int chapterNumber,
      final int verseNumber) {
    // All three numbers must match exactly; with no match the result is an empty list.
    final String _sql = "SELECT * FROM TextualStructureEntity WHERE bookNumber = ? AND chapterNumber = ? AND verseNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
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
      final List<TextualStructureEntity> _result = new ArrayList<TextualStructureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextualStructureEntity _item;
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
        _item = new TextualStructureEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TextualStructureEntity> findForBook(final int bookNumber) {
    // Only rows whose chapter and verse are both 0 match. For bookNumber 2, the row (2, 0, 0) is
    // returned, but (2, 5, 0) and (2, 0, 3) are not.
    final String _sql = "SELECT * FROM TextualStructureEntity WHERE bookNumber = ? AND chapterNumber = 0 AND verseNumber = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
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
      final List<TextualStructureEntity> _result = new ArrayList<TextualStructureEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextualStructureEntity _item;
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
        _item = new TextualStructureEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      // An empty list, not null, when the book has no row with chapter 0 and verse 0.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
