/*
 * Keeps the list of reading passages that make up a chronological reading plan, each with book,
 * chapter, verse range, an ordination used for sequencing, two dates and a read flag. Writes come
 * in three forms: entity adapters for save, saveList and remove, and two shared prepared
 * statements for delete by id and for setting the read flag, all inside their own transactions.
 * Reads either map whole rows into new entities, sorted by ordination for the full list, or return
 * counts used to measure progress. findPrev and findNext move through the plan by ordination, so
 * that column, not id, defines the reading order.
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
import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChronologicalBibleYearPassageDAO_Impl implements ChronologicalBibleYearPassageDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChronologicalBibleYearPassageEntity> __insertionAdapterOfChronologicalBibleYearPassageEntity;

  private final EntityInsertionAdapter<ChronologicalBibleYearPassageEntity> __insertionAdapterOfChronologicalBibleYearPassageEntity_1;

  /**
   * Deletes by the entity's id; delete(long) does the same by id alone through a prepared
   * statement.
   */
  private final EntityDeletionOrUpdateAdapter<ChronologicalBibleYearPassageEntity> __deletionAdapterOfChronologicalBibleYearPassageEntity;

  /**
   * One compiled DELETE reused across delete calls; acquire and release must be paired so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reused UPDATE for the read flag; like the delete statement it is acquired per call and
   * released in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * One converter for every binder and reader, keeping the stored date text consistent.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public ChronologicalBibleYearPassageDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChronologicalBibleYearPassageEntity = new EntityInsertionAdapter<ChronologicalBibleYearPassageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new key; a nonzero id is written
        // as given and replaces an existing row with that id.
        return "INSERT OR REPLACE INTO `ChronologicalBibleYearPassageEntity` (`id`,`label`,`bookNumber`,`chapterNumber`,`verseStartNumber`,`verseEndNumber`,`ordination`,`date`,`updateDate`,`read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChronologicalBibleYearPassageEntity value) {
        // Bind order is the column order: 1 id, 2 label, 3 to 6 book, chapter and verse range, 7
        // ordination, 8 date, 9 updateDate, 10 read.
        stmt.bindLong(1, value.getId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        stmt.bindLong(3, value.getBookNumber());
        stmt.bindLong(4, value.getChapterNumber());
        stmt.bindLong(5, value.getVerseStartNumber());
        stmt.bindLong(6, value.getVerseEndNumber());
        // ordination is the sequencing key used by getAll, findPrev and findNext.
        stmt.bindLong(7, value.getOrdination());
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_date);
        }
        final String _tmp_updateDate = __dateConverter.toString(value.getUpdateDate());
        if (_tmp_updateDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_updateDate);
        }
        // The boolean is stored as 1 or 0, the only values countRead's read = 1 test relies on.
        final int _tmpRead = value.getRead() ? 1 : 0;
        stmt.bindLong(10, _tmpRead);
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfChronologicalBibleYearPassageEntity_1 = new EntityInsertionAdapter<ChronologicalBibleYearPassageEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bindings as the replace adapter, but a duplicate key throws instead of
        // overwriting.
        return "INSERT OR ABORT INTO `ChronologicalBibleYearPassageEntity` (`id`,`label`,`bookNumber`,`chapterNumber`,`verseStartNumber`,`verseEndNumber`,`ordination`,`date`,`updateDate`,`read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChronologicalBibleYearPassageEntity value) {
        // Must stay identical to the replace adapter's bind so both inserts store rows the same
        // way.
        stmt.bindLong(1, value.getId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        stmt.bindLong(3, value.getBookNumber());
        stmt.bindLong(4, value.getChapterNumber());
        stmt.bindLong(5, value.getVerseStartNumber());
        stmt.bindLong(6, value.getVerseEndNumber());
        stmt.bindLong(7, value.getOrdination());
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_date);
        }
        final String _tmp_updateDate = __dateConverter.toString(value.getUpdateDate());
        if (_tmp_updateDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_updateDate);
        }
        final int _tmpRead = value.getRead() ? 1 : 0;
        stmt.bindLong(10, _tmpRead);
      }
    };
    this.__deletionAdapterOfChronologicalBibleYearPassageEntity = new EntityDeletionOrUpdateAdapter<ChronologicalBibleYearPassageEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used, so the rest of the passed entity can be stale.
        return "DELETE FROM `ChronologicalBibleYearPassageEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChronologicalBibleYearPassageEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as remove, but needs only the id rather than an entity.
        final String _query = "DELETE FROM ChronologicalBibleYearPassageEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The read value is placeholder 1 and the id placeholder 2; updateStatus binds them in
        // that order.
        final String _query = "UPDATE ChronologicalBibleYearPassageEntity SET read = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long save(final ChronologicalBibleYearPassageEntity obj) {
    // Refuses to run from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the stored rowid: the new key for id 0, otherwise the given id.
      final Long _result = __insertionAdapterOfChronologicalBibleYearPassageEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<ChronologicalBibleYearPassageEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per element in input order; a conflict throws, skips the success mark and rolls
      // back the whole batch.
      final List<Long> _result = __insertionAdapterOfChronologicalBibleYearPassageEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final ChronologicalBibleYearPassageEntity obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // 1 when the row existed, 0 otherwise.
      _total +=__deletionAdapterOfChronologicalBibleYearPassageEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back only after
    // endTransaction in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows deleted: 1 for an existing id, 0 when nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on both the success and the exception path, so later
      // delete calls can reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int updateStatus(final long id, final boolean read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // Converted the same way as the adapters, so true stores 1 and false stores 0.
    final int _tmp_read = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_read);
    _argIndex = 2;
    // Example: updateStatus(5, true) runs SET read = 1 WHERE id = 5 and returns 1 if passage 5
    // exists, 0 if not.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count is what the caller receives; 0 means no passage had that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Paired with the acquire above; skipping it would keep the shared statement from being
      // reused.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public ChronologicalBibleYearPassageEntity findForId(final long id) {
    // Only the first matching row is mapped; no match returns null.
    final String _sql = "SELECT * FROM ChronologicalBibleYearPassageEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrdination = CursorUtil.getColumnIndexOrThrow(_cursor, "ordination");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      // All ten columns are resolved by name up front, and a missing one throws
      // IllegalArgumentException.
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final ChronologicalBibleYearPassageEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final int _tmpOrdination;
        _tmpOrdination = _cursor.getInt(_cursorIndexOfOrdination);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        final boolean _tmpRead;
        final int _tmp_read;
        _tmp_read = _cursor.getInt(_cursorIndexOfRead);
        // Any nonzero stored value reads as true, while countRead counts only rows equal to 1; the
        // binders write only 1 or 0.
        _tmpRead = _tmp_read != 0;
        _result = new ChronologicalBibleYearPassageEntity(_tmpId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrdination,_tmpDate,_tmpUpdateDate,_tmpRead);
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
  public List<ChronologicalBibleYearPassageEntity> getAll() {
    // Sorted by ordination ascending, so the list follows the plan's reading order; rows with
    // equal ordination have no defined order between them.
    final String _sql = "SELECT * FROM ChronologicalBibleYearPassageEntity ORDER BY ordination ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrdination = CursorUtil.getColumnIndexOrThrow(_cursor, "ordination");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      // Presized to the row count; an empty table gives an empty list.
      final List<ChronologicalBibleYearPassageEntity> _result = new ArrayList<ChronologicalBibleYearPassageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final int _tmpOrdination;
        _tmpOrdination = _cursor.getInt(_cursorIndexOfOrdination);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        final boolean _tmpRead;
        final int _tmp_read;
        _tmp_read = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_read != 0;
        _result.add(new ChronologicalBibleYearPassageEntity(_tmpId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrdination,_tmpDate,_tmpUpdateDate,_tmpRead));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countRead() {
    // Counts rows whose read column is exactly 1; compared with count() it gives progress, for
    // example 40 read of 365.
    final String _sql = "SELECT COUNT(*) FROM ChronologicalBibleYearPassageEntity WHERE read = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row, so the zero branch is a fallback for an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // Counts every passage regardless of its read flag.
    final String _sql = "SELECT COUNT(*) FROM ChronologicalBibleYearPassageEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChronologicalBibleYearPassageEntity findPrev(final int ordination) {
    // Picks the largest ordination strictly below the given one; with ordinations 1, 2 and 4,
    // findPrev(4) gives the row at 2 and findPrev(1) gives null.
    final String _sql = "SELECT * FROM ChronologicalBibleYearPassageEntity WHERE ordination < ? ORDER BY ordination desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value need not belong to an existing row; findPrev(3) also finds the row at 2.
    _statement.bindLong(_argIndex, ordination);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrdination = CursorUtil.getColumnIndexOrThrow(_cursor, "ordination");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final ChronologicalBibleYearPassageEntity _result;
      // No earlier passage leaves the cursor empty and the method returns null, which marks the
      // start of the plan.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final int _tmpOrdination;
        _tmpOrdination = _cursor.getInt(_cursorIndexOfOrdination);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        final boolean _tmpRead;
        final int _tmp_read;
        _tmp_read = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_read != 0;
        _result = new ChronologicalBibleYearPassageEntity(_tmpId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrdination,_tmpDate,_tmpUpdateDate,_tmpRead);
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
  public ChronologicalBibleYearPassageEntity findNext(final int ordination) {
    // Picks the smallest ordination strictly above the given one; with ordinations 1, 2 and 4,
    // findNext(2) gives the row at 4 and findNext(4) gives null.
    final String _sql = "SELECT * FROM ChronologicalBibleYearPassageEntity WHERE ordination > ? ORDER BY ordination asc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The current passage is excluded by the strict comparison, so passing its own ordination
    // moves one step forward.
    _statement.bindLong(_argIndex, ordination);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrdination = CursorUtil.getColumnIndexOrThrow(_cursor, "ordination");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final ChronologicalBibleYearPassageEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final int _tmpOrdination;
        _tmpOrdination = _cursor.getInt(_cursorIndexOfOrdination);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        final boolean _tmpRead;
        final int _tmp_read;
        _tmp_read = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp_read != 0;
        _result = new ChronologicalBibleYearPassageEntity(_tmpId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrdination,_tmpDate,_tmpUpdateDate,_tmpRead);
      } else {
        // Null here means there is no later passage, that is the end of the plan.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
