/*
 * Stores and reads markers, each an id with a nullable color and label, in a Room-managed SQLite
 * table. Single saves replace a row with the same id, list saves abort on a conflict, and removals
 * match by id; each write runs in its own transaction, committed only on success. Reads copy each
 * cursor row into a new entity and release the cursor and query in a finally block.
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

import br.com.galmenix.biblia.database.entity.MarkerEntity;

import java.util.ArrayList;
import java.util.List;

public final class MarkerDAO_Impl implements MarkerDAO {
  private final RoomDatabase __db;

  /**
   * Adapter used by save; nullif turns an id of 0 into NULL, so that row is inserted without an
   * explicit id, while any other id replaces the row that holds it.
   */
  private final EntityInsertionAdapter<MarkerEntity> __insertionAdapterOfMarkerEntity;

  private final EntityInsertionAdapter<MarkerEntity> __insertionAdapterOfMarkerEntity_1;

  private final EntityDeletionOrUpdateAdapter<MarkerEntity> __deletionAdapterOfMarkerEntity;

  public MarkerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarkerEntity = new EntityInsertionAdapter<MarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MarkerEntity` (`id`,`color`,`label`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarkerEntity value) {
        stmt.bindLong(1, value.getId());
        // Color and label are nullable; null values are bound explicitly as SQL NULL instead of
        // through bindString.
        if (value.getColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColor());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfMarkerEntity_1 = new EntityInsertionAdapter<MarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MarkerEntity` (`id`,`color`,`label`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarkerEntity value) {
        // Binding mirrors the REPLACE adapter exactly, so any column change to the entity must be
        // made in both adapters.
        stmt.bindLong(1, value.getId());
        if (value.getColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColor());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
      }
    };
    this.__deletionAdapterOfMarkerEntity = new EntityDeletionOrUpdateAdapter<MarkerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MarkerEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarkerEntity value) {
        // Only the id is bound; the color and label of the passed entity play no part in choosing
        // the deleted row.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Inserts or replaces one marker and returns the reported row id; if the insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back.
   */
  @Override
  public Long save(final MarkerEntity marker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfMarkerEntity.insertAndReturnId(marker);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all markers in one transaction and returns their row ids in input order.
   */
  @Override
  public List<Long> saveList(final List<MarkerEntity> markers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMarkerEntity_1.insertAndReturnIdsList(markers);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the marker's row by id and returns how many rows were removed, which is 0 when no row
   * had that id.
   */
  @Override
  public Integer remove(final MarkerEntity marker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfMarkerEntity.handle(marker);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns all markers in ascending id order, with color and label read as stored, so either may
   * be null.
   */
  @Override
  public List<MarkerEntity> getAll() {
    final String _sql = "SELECT * FROM MarkerEntity ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final List<MarkerEntity> _result = new ArrayList<MarkerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkerEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item = new MarkerEntity(_tmpId,_tmpColor,_tmpLabel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the marker with this id, or null when none matches; only the first row is read.
   */
  @Override
  public MarkerEntity findForId(final long id) {
    final String _sql = "SELECT * FROM MarkerEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final MarkerEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _result = new MarkerEntity(_tmpId,_tmpColor,_tmpLabel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
