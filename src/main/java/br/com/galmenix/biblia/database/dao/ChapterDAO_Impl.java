/*
 * Stores and loads ChapterEntity rows, each with an id, a chapter number and a book number, over a
 * RoomDatabase. save and saveList insert inside their own transactions, remove deletes by id, and
 * four reads return one row by id, every row, the rows of one book, or the rows matching a chapter
 * and book pair. Unlike the other entities here the id is bound as-is, so callers supply the key
 * themselves. Reads build a new ChapterEntity per cursor row and always release the cursor and
 * pooled statement.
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

import br.com.galmenix.biblia.database.entity.ChapterEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ChapterDAO_Impl implements ChapterDAO {
  private final RoomDatabase __db;

  /**
   * Replace adapter behind save; a second save with the same id overwrites the first row.
   */
  private final EntityInsertionAdapter<ChapterEntity> __insertionAdapterOfChapterEntity;

  private final EntityInsertionAdapter<ChapterEntity> __insertionAdapterOfChapterEntity_1;

  /**
   * Used by remove; the DELETE matches on id only.
   */
  private final EntityDeletionOrUpdateAdapter<ChapterEntity> __deletionAdapterOfChapterEntity;


  public ChapterDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterEntity = new EntityInsertionAdapter<ChapterEntity>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif around the id, so 0 is stored as key 0 like any other value; two
        // chapters saved with id 0 collide, and under REPLACE the second overwrites the first.
        return "INSERT OR REPLACE INTO `ChapterEntity` (`id`,`number`,`bookNumber`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterEntity value) {
        // All three columns are primitive ints or longs, so no null handling is needed.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        stmt.bindLong(3, value.getBookNumber());
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfChapterEntity_1 = new EntityInsertionAdapter<ChapterEntity>(__db) {
      @Override
      public String createQuery() {
        // With ABORT and a caller-chosen id, a duplicate id anywhere in the batch makes saveList
        // throw.
        return "INSERT OR ABORT INTO `ChapterEntity` (`id`,`number`,`bookNumber`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        stmt.bindLong(3, value.getBookNumber());
      }
    };
    this.__deletionAdapterOfChapterEntity = new EntityDeletionOrUpdateAdapter<ChapterEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChapterEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Long save(final ChapterEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid, which here equals the id passed in.
      final Long _result = __insertionAdapterOfChapterEntity.insertAndReturnId(obj);
      // The insert is committed only because this mark is set before endTransaction.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<ChapterEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // On an aborted element the exception skips the success mark and the earlier inserts of the
      // batch are rolled back too.
      final List<Long> _result = __insertionAdapterOfChapterEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final ChapterEntity obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // 1 when the id existed, 0 when no row matched.
      _total +=__deletionAdapterOfChapterEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ChapterEntity findForId(final long id) {
    // Only the first matching row is mapped; no row gives null.
    final String _sql = "SELECT * FROM ChapterEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looked up by name once; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final ChapterEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        // The constructor takes id, number, bookNumber in that order, matching the column reads
        // above.
        _result = new ChapterEntity(_tmpId,_tmpNumber,_tmpBookNumber);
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
  public List<ChapterEntity> getAll() {
    // No ORDER BY, so row order is not defined.
    final String _sql = "SELECT * FROM ChapterEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      // Presized to the row count; no rows gives an empty list.
      final List<ChapterEntity> _result = new ArrayList<ChapterEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        _result.add(new ChapterEntity(_tmpId,_tmpNumber,_tmpBookNumber));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChapterEntity> getForBook(final int bookNumber) {
    // Every chapter row of the given book, in no defined order; an unknown book gives an empty
    // list.
    final String _sql = "SELECT * FROM ChapterEntity WHERE bookNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int book number is widened to long for binding.
    _statement.bindLong(_argIndex, bookNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final List<ChapterEntity> _result = new ArrayList<ChapterEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        _result.add(new ChapterEntity(_tmpId,_tmpNumber,_tmpBookNumber));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChapterEntity> getForNumber(final int chapterNumber, final int bookNumber) {
    // A list is returned because nothing in this query limits a chapter and book pair to one row;
    // callers wanting one chapter usually take the first element and must handle an empty list.
    final String _sql = "SELECT * FROM ChapterEntity WHERE number = ? AND bookNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chapterNumber);
    // Placeholder 1 is the chapter number and 2 the book number; swapping them would look up
    // chapter b of book c instead of chapter c of book b.
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      // Empty when the pair does not exist, never null.
      final List<ChapterEntity> _result = new ArrayList<ChapterEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        _result.add(new ChapterEntity(_tmpId,_tmpNumber,_tmpBookNumber));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
