/*
 * Stores and loads CategoryGuideEntity rows over a RoomDatabase: single insert, batch insert,
 * delete by id, lookup by id and a full read. Writes run inside their own transaction and commit
 * only when the adapter returns without throwing, so a failed write leaves the table as it was.
 * Reads map each cursor row field by field into a new entity, passing both date columns through
 * one shared DateConverter, and return null or an empty list when nothing matches.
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
import br.com.galmenix.biblia.database.entity.CategoryGuideEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CategoryGuideDAO_Impl implements CategoryGuideDAO {
  private final RoomDatabase __db;

  /**
   * Replace adapter behind save; a row with an existing key is overwritten with the passed values.
   */
  private final EntityInsertionAdapter<CategoryGuideEntity> __insertionAdapterOfCategoryGuideEntity;

  private final EntityInsertionAdapter<CategoryGuideEntity> __insertionAdapterOfCategoryGuideEntity_1;

  /**
   * Used by remove; only the entity's id reaches the DELETE.
   */
  private final EntityDeletionOrUpdateAdapter<CategoryGuideEntity> __deletionAdapterOfCategoryGuideEntity;

  /**
   * Shared by every binder and reader so stored and parsed dates use one format.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public CategoryGuideDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryGuideEntity = new EntityInsertionAdapter<CategoryGuideEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif so SQLite can assign a fresh key; a nonzero id is
        // written as given and replaces a row with that id.
        return "INSERT OR REPLACE INTO `CategoryGuideEntity` (`id`,`title`,`description`,`number`,`date`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryGuideEntity value) {
        // Bind order follows the column list: 1 id, 2 title, 3 description, 4 number, 5 date, 6
        // updateDate.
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
        // number is a primitive, so it is bound directly without a null check.
        stmt.bindLong(4, value.getNumber());
        // The converter's text form is stored, and a null from it stores NULL.
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_date);
        }
        final String _tmp_updateDate = __dateConverter.toString(value.getUpdateDate());
        if (_tmp_updateDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_updateDate);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfCategoryGuideEntity_1 = new EntityInsertionAdapter<CategoryGuideEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bindings as the replace adapter, but a duplicate key throws instead of
        // overwriting.
        return "INSERT OR ABORT INTO `CategoryGuideEntity` (`id`,`title`,`description`,`number`,`date`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryGuideEntity value) {
        // Kept identical to the replace adapter's bind; a new column has to be added to both.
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
        stmt.bindLong(4, value.getNumber());
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_date);
        }
        final String _tmp_updateDate = __dateConverter.toString(value.getUpdateDate());
        if (_tmp_updateDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_updateDate);
        }
      }
    };
    this.__deletionAdapterOfCategoryGuideEntity = new EntityDeletionOrUpdateAdapter<CategoryGuideEntity>(__db) {
      @Override
      public String createQuery() {
        // The delete matches on id only, so any instance carrying the right id removes the row.
        return "DELETE FROM `CategoryGuideEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryGuideEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Long save(final CategoryGuideEntity obj) {
    // Refuses to run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned rowid is the new key when id was 0, otherwise the id passed in.
      final Long _result = __insertionAdapterOfCategoryGuideEntity.insertAndReturnId(obj);
      // Only reached when the insert succeeds; endTransaction then commits instead of rolling
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<CategoryGuideEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input element, in input order; an aborted element throws, skips the success
      // mark and rolls back the whole batch.
      final List<Long> _result = __insertionAdapterOfCategoryGuideEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final CategoryGuideEntity obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Rows removed by the DELETE: 1 for an existing id, 0 when nothing matches.
      _total +=__deletionAdapterOfCategoryGuideEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CategoryGuideEntity findForId(final long id) {
    // Only the first matching row is read; no match returns null.
    final String _sql = "SELECT * FROM CategoryGuideEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name before the loop, and a missing column throws instead
      // of returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final CategoryGuideEntity _result;
      // An empty cursor leaves moveToFirst false, which selects the null result.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final int _tmpNumber;
        // getInt reads a NULL number column as 0.
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        // Parsed back with the same converter that produced the stored text.
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        _result = new CategoryGuideEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpNumber,_tmpDate,_tmpUpdateDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled statement are released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryGuideEntity> getAll() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns rows.
    final String _sql = "SELECT * FROM CategoryGuideEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      // Presized to the row count; an empty table gives an empty list rather than null.
      final List<CategoryGuideEntity> _result = new ArrayList<CategoryGuideEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        _result.add(new CategoryGuideEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpNumber,_tmpDate,_tmpUpdateDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
