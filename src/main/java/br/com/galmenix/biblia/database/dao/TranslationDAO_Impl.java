/*
 * Stores TranslationEntity rows, each an id and a name, and reads them back through Room. save
 * replaces a conflicting row, saveList aborts on one, and remove deletes by id. Each write runs in
 * its own transaction, which commits only if no exception is thrown. Reads bind into a pooled
 * query, map each row to a TranslationEntity, and free the cursor and the query in a finally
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

import br.com.galmenix.biblia.database.entity.TranslationEntity;

import java.util.ArrayList;
import java.util.List;

public final class TranslationDAO_Impl implements TranslationDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TranslationEntity> __insertionAdapterOfTranslationEntity;

  private final EntityInsertionAdapter<TranslationEntity> __insertionAdapterOfTranslationEntity_1;

  private final EntityDeletionOrUpdateAdapter<TranslationEntity> __deletionAdapterOfTranslationEntity;

  public TranslationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTranslationEntity = new EntityInsertionAdapter<TranslationEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, with no nullif, so an entity with id 0 is written with key 0
        // rather than having a key chosen for it.
        return "INSERT OR REPLACE INTO `TranslationEntity` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationEntity entity) {
        // Positions 1 and 2 follow the column list in createQuery; a null name is stored as SQL
        // NULL.
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfTranslationEntity_1 = new EntityInsertionAdapter<TranslationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TranslationEntity` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationEntity entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
      }
    };
    this.__deletionAdapterOfTranslationEntity = new EntityDeletionOrUpdateAdapter<TranslationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TranslationEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TranslationEntity entity) {
        // Only the id is bound, so any TranslationEntity carrying the right id is enough to delete
        // its row.
        stmt.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Long save(final TranslationEntity translation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. The setTransactionSuccessful call below is what
      // keeps the row, because endTransaction otherwise rolls it back.
      final Long _result = __insertionAdapterOfTranslationEntity.insertAndReturnId(translation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<TranslationEntity> translations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per entity, in input order. If any insert aborts, the transaction also
      // rolls back the rows already added from this list.
      final List<Long> _result = __insertionAdapterOfTranslationEntity_1.insertAndReturnIdsList(translations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final TranslationEntity translation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The number of rows removed; 0 when no row has this entity's id.
      _total +=__deletionAdapterOfTranslationEntity.handle(translation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TranslationEntity> getAll() {
    // Highest id first, so ids 1, 2 and 5 come back as 5, 2, 1; an empty table gives an empty
    // list.
    final String _sql = "SELECT * FROM TranslationEntity ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<TranslationEntity> _result = new ArrayList<TranslationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TranslationEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new TranslationEntity(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TranslationEntity findForId(final long translationId) {
    final String _sql = "SELECT * FROM TranslationEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, translationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final TranslationEntity _result;
      // Only the first matching row is used, and an id with no row yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result = new TranslationEntity(_tmpId,_tmpName);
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
