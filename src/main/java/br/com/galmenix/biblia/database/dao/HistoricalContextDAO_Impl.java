/*
 * Implements HistoricalContextDAO on Room. Writes each open a transaction, run a statement object
 * built once in the constructor, mark the transaction successful and end it in a finally block, so
 * an exception rolls the write back. Reads take a pooled query, bind its arguments, run it through
 * DBUtil and map every cursor row into a HistoricalContextEntity in the same column order. The two
 * converter fields serve both directions: links and date become strings when bound and are parsed
 * back when read, so the two conversions must agree on one text format.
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
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "ConstantConditions"})
public final class HistoricalContextDAO_Impl implements HistoricalContextDAO {
  // Database handle behind every statement, query and transaction in this class.
  private final RoomDatabase __db;

  // Insert adapter used only by save; a row whose id already exists is replaced rather than
  // rejected.
  private final EntityInsertionAdapter<HistoricalContextEntity> __insertionAdapterOfHistoricalContextEntity;

  // Insert adapter used only by saveList.
  private final EntityInsertionAdapter<HistoricalContextEntity> __insertionAdapterOfHistoricalContextEntity_1;

  // Joins the links list into one text column and splits it back; shared by both insert binders
  // and all four readers.
  private final ListStringConverter __listStringConverter = new ListStringConverter();

  // Converts the date to and from its stored text form for the same binders and readers.
  private final DateConverter __dateConverter = new DateConverter();

  // Deletes by primary key only, so remove and removeList ignore every field but id.
  private final EntityDeletionOrUpdateAdapter<HistoricalContextEntity> __deletionAdapterOfHistoricalContextEntity;

  // Reusable statement behind delete(long); each use must acquire it and release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public HistoricalContextDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoricalContextEntity = new EntityInsertionAdapter<HistoricalContextEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL when the bound id is 0. An entity built with id 0 therefore gets
        // its key from the database, while a nonzero id, say 7, overwrites row 7 if it exists.
        return "INSERT OR REPLACE INTO `HistoricalContextEntity` (`id`,`label`,`content`,`font`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoricalContextEntity value) {
        // The id is bound as is, even when it is 0; the nullif in the SQL handles that case.
        stmt.bindLong(1, value.getId());
        // Each nullable string becomes SQL NULL instead of being passed to bindString.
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
        // The converter may return null for the links list, which is then stored as NULL.
        final String _tmp = __listStringConverter.toString(value.getLinks());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Book, chapter and verse are primitive ints, so they have no null case and are always
        // bound.
        stmt.bindLong(6, value.getBookNumber());
        stmt.bindLong(7, value.getChapterNumber());
        stmt.bindLong(8, value.getVerseNumber());
        // Parameter 9 must stay the date column, because the index order here has to match the
        // column list in createQuery.
        final String _tmp_1 = __dateConverter.toString(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfHistoricalContextEntity_1 = new EntityInsertionAdapter<HistoricalContextEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `HistoricalContextEntity` (`id`,`label`,`content`,`font`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoricalContextEntity value) {
        // This binding matches the REPLACE adapter above column for column; a schema change must
        // update both.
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
        final String _tmp = __listStringConverter.toString(value.getLinks());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getBookNumber());
        stmt.bindLong(7, value.getChapterNumber());
        stmt.bindLong(8, value.getVerseNumber());
        final String _tmp_1 = __dateConverter.toString(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfHistoricalContextEntity = new EntityDeletionOrUpdateAdapter<HistoricalContextEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes at most one row, because it matches on the id only.
        return "DELETE FROM `HistoricalContextEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoricalContextEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the deletion adapter, but bound from a raw id so no entity is needed.
        final String _query = "DELETE FROM HistoricalContextEntity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long save(HistoricalContextEntity contextEntity) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id the insert produced, which is the key chosen by the database when the
      // entity's id was 0.
      final Long _result = __insertionAdapterOfHistoricalContextEntity.insertAndReturnId(contextEntity);
      // Reached only if the insert did not throw; otherwise endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(List<HistoricalContextEntity> contextEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in input order. If any insert throws, no id list is
      // returned and nothing is committed.
      final List<Long> _result = __insertionAdapterOfHistoricalContextEntity_1.insertAndReturnIdsList(contextEntityList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(HistoricalContextEntity contextEntity) {
    __db.assertNotSuspendingTransaction();
    // Running count of deleted rows; it stays 0 if the handle call deletes nothing.
    int _total = 0;
    __db.beginTransaction();
    try {
      int _tmp;
      // handle returns rows affected: 1 when a row with the entity's id existed, 0 when none did.
      _tmp = __deletionAdapterOfHistoricalContextEntity.handle(contextEntity);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer removeList(List<HistoricalContextEntity> contextEntityList) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      int _tmp;
      // Deletes each entity by id and sums the rows removed. For three entities where one id is
      // absent, the total is 2.
      _tmp = __deletionAdapterOfHistoricalContextEntity.handleMultiple(contextEntityList);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from its pool here and must be given back in the finally
    // block, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction opens, because binding does not touch the
    // database.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows deleted, 0 when no row has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is returned whether the delete committed or
      // rolled back.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<HistoricalContextEntity> getAll() {
    // ORDER BY id gives a stable ascending order, which findForVerse and findForBook do not
    // promise.
    final String _sql = "SELECT * FROM HistoricalContextEntity ORDER BY id ASC";
    // Zero bound arguments, matching the query's lack of placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop, and the lookup throws if the table
      // lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The cursor's row count presizes the list; an empty table yields an empty list, not null.
      final List<HistoricalContextEntity> _result = new ArrayList<HistoricalContextEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoricalContextEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp = _cursor.getString(_cursorIndexOfLinks);
        // Reverses the text form written by the insert binders back into a list.
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        // Parses the stored date text back into a Date.
        _tmpDate = __dateConverter.toDate(_tmp_1);
        // Arguments follow the constructor's parameter order, which differs from no column;
        // reordering either breaks the mapping.
        _item = new HistoricalContextEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoricalContextEntity findForId(long id) {
    final String _sql = "SELECT * FROM HistoricalContextEntity WHERE id = ?";
    // One argument slot for the single id placeholder.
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
      final HistoricalContextEntity _result;
      // Only the first row is read; at most one exists because id is the key of the delete and
      // replace statements.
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
        final String _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        _result = new HistoricalContextEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
      } else {
        // No matching id yields null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoricalContextEntity> findForVerse(int bookNumber, int chapterNumber,
      int verseNumber) {
    // All three numbers must match exactly, and there is no ORDER BY, so row order is whatever
    // SQLite returns.
    final String _sql = "SELECT * FROM HistoricalContextEntity WHERE bookNumber = ? AND chapterNumber = ? AND verseNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The bind indices 1 to 3 follow the placeholder order: book, then chapter, then verse.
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
      final List<HistoricalContextEntity> _result = new ArrayList<HistoricalContextEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoricalContextEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        _item = new HistoricalContextEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoricalContextEntity> findForBook(int bookNumber) {
    // Only rows with chapterNumber 0 and verseNumber 0 match. For findForBook(5), a row with book
    // 5, chapter 0 and verse 0 is returned, but one with book 5, chapter 3 and verse 0 is not.
    final String _sql = "SELECT * FROM HistoricalContextEntity WHERE bookNumber = ? AND chapterNumber = 0 AND verseNumber = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the book is bound; the zero chapter and verse are fixed in the SQL.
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
      // An empty list, never null, is returned when the book has no such rows.
      final List<HistoricalContextEntity> _result = new ArrayList<HistoricalContextEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoricalContextEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final List<String> _tmpLinks;
        final String _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        _item = new HistoricalContextEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
