/*
 * Stores, deletes and reads GuideEntity rows through one Room database. The constructor builds
 * three statement adapters once: a replacing insert used by save, an aborting insert used by
 * saveList and a delete-by-id used by remove. Each write method wraps its adapter call in its own
 * transaction. The two queries bind into a pooled statement, read each column by name and rebuild
 * entities. They turn stored date strings back into Date with the same DateConverter the inserts
 * use to write them.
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
import br.com.galmenix.biblia.database.entity.GuideEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GuideDAO_Impl implements GuideDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GuideEntity> __insertionAdapterOfGuideEntity;

  private final EntityInsertionAdapter<GuideEntity> __insertionAdapterOfGuideEntity_1;

  private final EntityDeletionOrUpdateAdapter<GuideEntity> __deletionAdapterOfGuideEntity;

  /**
   * One converter instance is shared by both insert adapters and both queries, so dates are
   * written and read back in the same string form.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public GuideDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Used only by save: a row whose id already exists is replaced instead of raising a conflict.
    this.__insertionAdapterOfGuideEntity = new EntityInsertionAdapter<GuideEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity not yet stored (id 0) gets a key chosen
        // by the database rather than the literal 0. Any other id is kept and, with OR REPLACE,
        // overwrites that row.
        return "INSERT OR REPLACE INTO `GuideEntity` (`id`,`title`,`description`,`category`,`date`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideEntity value) {
        // Parameters are bound by position and must follow the column list in the query: 1 id, 2
        // title, 3 description, 4 category, 5 date, 6 updateDate.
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
        stmt.bindLong(4, value.getCategory());
        // A date is stored as the converter's string. When the converter yields null the column is
        // set to SQL NULL instead.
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
    this.__insertionAdapterOfGuideEntity_1 = new EntityInsertionAdapter<GuideEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `GuideEntity` (`id`,`title`,`description`,`category`,`date`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideEntity value) {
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
        stmt.bindLong(4, value.getCategory());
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
    this.__deletionAdapterOfGuideEntity = new EntityDeletionOrUpdateAdapter<GuideEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so remove deletes the stored row with the same id even when the
        // other fields of the passed entity differ.
        return "DELETE FROM `GuideEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuideEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Long save(final GuideEntity obj) {
    // Each write first checks it is not inside a suspending Room transaction, then opens its own
    // blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row. For a new entity with id 0,
      // this is the key the database assigned.
      final Long _result = __insertionAdapterOfGuideEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even when the insert throws; since setTransactionSuccessful was not reached, the
      // transaction rolls back and a failed save leaves no change.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<GuideEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields one id per input element, in the same order. Because all inserts share one
      // transaction, a conflict partway through also undoes the rows already inserted from this
      // list.
      final List<Long> _result = __insertionAdapterOfGuideEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final GuideEntity obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE changed: 1 when a row with that id existed, 0 when
      // none did.
      _total +=__deletionAdapterOfGuideEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GuideEntity findForId(final long id) {
    final String _sql = "SELECT * FROM GuideEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final GuideEntity _result;
      // Only the first matching row is read. With no match the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        _result = new GuideEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpCategory,_tmpDate,_tmpUpdateDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor close and statement release sit in finally, so neither leaks when mapping throws,
      // for example when getColumnIndexOrThrow finds a column missing.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GuideEntity> getAll() {
    // date holds the converter's string, so DESC compares text; rows come newest first only as far
    // as that string sorts in time order. Rows with a NULL date come last, as SQLite sorts NULL
    // lowest.
    final String _sql = "SELECT * FROM GuideEntity ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      // The cursor count presizes the list. An empty table yields an empty list, not null.
      final List<GuideEntity> _result = new ArrayList<GuideEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        final Date _tmpUpdateDate;
        final String _tmp_updateDate;
        _tmp_updateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_updateDate);
        _result.add(new GuideEntity(_tmpId,_tmpTitle,_tmpDescription,_tmpCategory,_tmpDate,_tmpUpdateDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
