/*
 * Stores and loads BibleYearEntity rows over a RoomDatabase: one insert per call, a batch insert,
 * delete by id, lookup by id and two full-table reads. Each write opens its own transaction around
 * one prepared adapter and marks it successful only after the adapter returns, so a throw rolls
 * the write back in endTransaction. The two date columns go through one shared DateConverter when
 * written and when read, so whatever text the binders store is what the readers parse. Each read
 * borrows a pooled RoomSQLiteQuery and closes its cursor and releases the statement in a finally
 * block.
 */
package br.com.galmenix.biblia.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.galmenix.biblia.database.converter.DateConverter;
import br.com.galmenix.biblia.database.entity.BibleYearEntity;
import br.com.galmenix.biblia.entity.BibleYear;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BibleYearDAO_Impl implements BibleYearDAO {
  /**
   * Every adapter and query in this class runs on this database, and the transactions opened by
   * the write methods belong to it.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-replace adapter used only by save; a row whose key already exists is deleted and
   * written again with the new values.
   */
  private final EntityInsertionAdapter<BibleYearEntity> __insertionAdapterOfBibleYearEntity;

  private final EntityInsertionAdapter<BibleYearEntity> __insertionAdapterOfBibleYearEntity_1;

  /**
   * Used by remove; it matches on id alone, so the other fields of the passed entity play no part
   * in the delete.
   */
  private final EntityDeletionOrUpdateAdapter<BibleYearEntity> __deletionAdapterOfBibleYearEntity;

  /**
   * One converter instance serves all binders and readers here, so both directions use the same
   * conversion.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public BibleYearDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBibleYearEntity = new EntityInsertionAdapter<BibleYearEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so for an integer primary key SQLite assigns
        // the next rowid, while any other id is stored as given; for example id 0 may come back as
        // 7, and id 3 replaces row 3.
        return "INSERT OR REPLACE INTO `BibleYearEntity` (`id`,`title`,`description`,`date`,`updateDate`,`completed`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BibleYearEntity value) {
        // Placeholders are bound in the INSERT's column order: 1 id, 2 title, 3 description, 4
        // date, 5 updateDate, 6 completed; changing the column list means renumbering every bind
        // below.
        stmt.bindLong(1, value.getId());
        // A null string is bound as SQL NULL explicitly instead of being passed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // The converter's text is what gets stored; if it returns null the column gets NULL.
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_date);
        }
        final String _tmp_updateDate = __dateConverter.toString(value.getUpdateDate());
        if (_tmp_updateDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_updateDate);
        }
        // completed is stored as the plain int, with no boolean mapping.
        stmt.bindLong(6, value.getCompleted());
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfBibleYearEntity_1 = new EntityInsertionAdapter<BibleYearEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and nullif handling as the replace adapter, but a duplicate key raises an
        // error instead of overwriting.
        return "INSERT OR ABORT INTO `BibleYearEntity` (`id`,`title`,`description`,`date`,`updateDate`,`completed`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BibleYearEntity value) {
        // Binding mirrors the replace adapter field for field; the two must be changed together
        // when a column is added.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_date);
        }
        final String _tmp_updateDate = __dateConverter.toString(value.getUpdateDate());
        if (_tmp_updateDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_updateDate);
        }
        stmt.bindLong(6, value.getCompleted());
      }
    };
    this.__deletionAdapterOfBibleYearEntity = new EntityDeletionOrUpdateAdapter<BibleYearEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BibleYearEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BibleYearEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Long save(final BibleYearEntity obj) {
    // Rejects the call before any work if it comes from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which for an id of 0 is the newly assigned key.
      final Long _result = __insertionAdapterOfBibleYearEntity.insertAndReturnId(obj);
      // Reached only if the insert did not throw; without this mark endTransaction would roll the
      // insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits when marked successful and rolls back otherwise; it runs on the exception path
      // too.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<BibleYearEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the order of the input list; if any element fails, the exception skips
      // the success mark and none of the batch is kept.
      final List<Long> _result = __insertionAdapterOfBibleYearEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final BibleYearEntity obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE removed: 1 when a row with that id exists, 0
      // when none does.
      _total +=__deletionAdapterOfBibleYearEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BibleYearEntity findForId(final long id) {
    // Only the first matching row is mapped; no match gives null.
    final String _sql = "SELECT * FROM BibleYearEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly instead of being copied; null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final BibleYearEntity _result;
      // On an empty result moveToFirst is false and the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        // Dates are parsed by the same converter that wrote them, so both sides depend on one
        // stored format.
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        final int _tmpCompleted;
        _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted);
        _result = new BibleYearEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpDate,_tmpUpdateDate,_tmpCompleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is returned, on success and on exceptions
      // alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BibleYearEntity> getAll() {
    // No ORDER BY, so callers cannot rely on row order.
    final String _sql = "SELECT * FROM BibleYearEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      // Sized from the row count up front; an empty table yields an empty list, never null.
      final List<BibleYearEntity> _result = new ArrayList<BibleYearEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        final int _tmpCompleted;
        _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted);
        _result.add(new BibleYearEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpDate,_tmpUpdateDate,_tmpCompleted));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BibleYear> getAllChronological() {
    // Same unordered SQL and column mapping as getAll; only the result type differs, each row
    // becoming a BibleYear.
    final String _sql = "SELECT * FROM BibleYearEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final List<BibleYear> _result = new ArrayList<BibleYear>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        final int _tmpCompleted;
        _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted);
        // BibleYear receives the same six values in the same order as the BibleYearEntity
        // constructor in getAll.
        _result.add(new BibleYear(_tmpId,_tmpTitle,_tmpDescription,_tmpDate,_tmpUpdateDate,_tmpCompleted));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
