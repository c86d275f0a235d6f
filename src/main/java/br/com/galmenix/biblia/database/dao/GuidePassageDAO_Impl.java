/*
 * Implements GuidePassageDAO on a Room database, mapping GuidePassageEntity objects to rows of the
 * GuidePassageEntity table and back. Writes go through insertion and deletion adapters and shared
 * statements built once in the constructor. Each write runs in its own transaction, which commits
 * only if the statement finishes without throwing. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, walk the cursor and rebuild entities column by column, turning stored date
 * strings back into Date through the same DateConverter used on the way in. Passages of a guide
 * are sequenced by their "order" column, which the guide queries sort on and the next/previous
 * lookups step through.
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
import br.com.galmenix.biblia.database.entity.GuidePassageEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each instance is tied to the RoomDatabase given to its constructor and reuses the same adapters
 * and shared statements on every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GuidePassageDAO_Impl implements GuidePassageDAO {
  // Every method begins, commits and ends its transactions on this database, and every adapter and
  // shared statement below is created against it.
  private final RoomDatabase __db;

  // Used by save: INSERT OR REPLACE, so a row that clashes on a unique key is replaced instead of
  // failing the insert.
  private final EntityInsertionAdapter<GuidePassageEntity> __insertionAdapterOfGuidePassageEntity;

  // Used by saveList; it binds columns exactly as the adapter above but inserts with OR ABORT.
  private final EntityInsertionAdapter<GuidePassageEntity> __insertionAdapterOfGuidePassageEntity_1;

  // Turns Date into the string stored in the date and updateDate columns and back; shared by both
  // insert binders and every read.
  private final DateConverter __dateConverter = new DateConverter();

  // Used by remove; it matches a row only by the entity's id, and all other fields of the passed
  // entity are ignored.
  private final EntityDeletionOrUpdateAdapter<GuidePassageEntity> __deletionAdapterOfGuidePassageEntity;

  // Reusable DELETE by raw id for delete(long); each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable DELETE of every passage belonging to one guide, used by deleteForGuideId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteForGuideId;

  // Wires every write helper to the given database; the read methods build their queries per call
  // instead.
  public GuidePassageDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGuidePassageEntity = new EntityInsertionAdapter<GuidePassageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns the key: a new passage
        // built with id 0 gets a fresh id, while id 7 is written as 7 and, under OR REPLACE, takes
        // the place of a conflicting row.
        return "INSERT OR REPLACE INTO `GuidePassageEntity` (`id`,`guideId`,`label`,`bookNumber`,`chapterNumber`,`verseStartNumber`,`verseEndNumber`,`order`,`date`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuidePassageEntity value) {
        // Placeholders are filled by position, 1 to 10, in the same order as the column list in
        // createQuery; reordering either side would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGuideId());
        // A null label is bound as SQL NULL, because bindString cannot take null.
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        stmt.bindLong(4, value.getBookNumber());
        stmt.bindLong(5, value.getChapterNumber());
        stmt.bindLong(6, value.getVerseStartNumber());
        stmt.bindLong(7, value.getVerseEndNumber());
        stmt.bindLong(8, value.getOrder());
        final String _tmp;
        // Dates are stored in the converter's string form; a null result is stored as SQL NULL
        // rather than passed to bindString.
        _tmp = __dateConverter.toString(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1;
        // updateDate follows the same null rule as date, in placeholder 10.
        _tmp_1 = __dateConverter.toString(value.getUpdateDate());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfGuidePassageEntity_1 = new EntityInsertionAdapter<GuidePassageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `GuidePassageEntity` (`id`,`guideId`,`label`,`bookNumber`,`chapterNumber`,`verseStartNumber`,`verseEndNumber`,`order`,`date`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuidePassageEntity value) {
        // Slot for slot this matches the binder of the OR REPLACE adapter, so any column change
        // has to be made in both.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGuideId());
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        stmt.bindLong(4, value.getBookNumber());
        stmt.bindLong(5, value.getChapterNumber());
        stmt.bindLong(6, value.getVerseStartNumber());
        stmt.bindLong(7, value.getVerseEndNumber());
        stmt.bindLong(8, value.getOrder());
        final String _tmp;
        _tmp = __dateConverter.toString(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __dateConverter.toString(value.getUpdateDate());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfGuidePassageEntity = new EntityDeletionOrUpdateAdapter<GuidePassageEntity>(__db) {
      @Override
      public String createQuery() {
        // Backtick-quoted delete by key; remove gets its row count from this statement through
        // handle().
        return "DELETE FROM `GuidePassageEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GuidePassageEntity value) {
        // Only the id is bound, so two entities with the same id delete the same row whatever
        // their other fields hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the entity deletion adapter but keyed by a plain id, so no entity
        // instance is needed.
        final String _query = "DELETE FROM GuidePassageEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForGuideId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One statement removes all passages of the given guide and leaves other guides untouched.
        final String _query = "DELETE FROM GuidePassageEntity WHERE guideId = ?";
        return _query;
      }
    };
  }

  @Override
  public Long save(final GuidePassageEntity passage) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id written; for a new passage built with id 0 that is the key the database
      // just assigned.
      final Long _result = __insertionAdapterOfGuidePassageEntity.insertAndReturnId(passage);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<GuidePassageEntity> passages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the input list; an empty input writes nothing and
      // yields an empty list.
      final List<Long> _result = __insertionAdapterOfGuidePassageEntity_1.insertAndReturnIdsList(passages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final GuidePassageEntity passage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle() returns the rows deleted, so the total is 0 when no row has the passage's id.
      _total += __deletionAdapterOfGuidePassageEntity.handle(passage);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long pId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in the finally after it ends, so the
    // statement goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The id is the only placeholder, at index 1.
    _stmt.bindLong(_argIndex, pId);
    __db.beginTransaction();
    try {
      // Reports rows affected: for example 1 for an existing id and 0 for an unknown one, with
      // nothing changed in that case.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int deleteForGuideId(final long pGuideId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForGuideId.acquire();
    int _argIndex = 1;
    // The guide id is the only placeholder; a guide holding 4 passages returns 4, and one holding
    // none returns 0.
    _stmt.bindLong(_argIndex, pGuideId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForGuideId.release(_stmt);
    }
  }

  @Override
  public List<GuidePassageEntity> getAll() {
    // order is an SQL keyword, so it is double-quoted here; the result spans every guide,
    // interleaved by order value.
    final String _sql = "SELECT * FROM GuidePassageEntity ORDER BY \"order\" ASC";
    // Pooled query with zero argument slots; it must be released after the cursor is closed, which
    // the finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened outside any transaction this class starts, since reads do not call
    // beginTransaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuideId = CursorUtil.getColumnIndexOrThrow(_cursor, "guideId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      // Presized from the row count; an empty table gives an empty list, never null.
      final List<GuidePassageEntity> _result = new ArrayList<GuidePassageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GuidePassageEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpGuideId;
        _tmpGuideId = _cursor.getLong(_cursorIndexOfGuideId);
        final String _tmpLabel;
        // label may come back null, matching the NULL the binders store for a missing label.
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final Date _tmpDate;
        final String _tmp;
        // Dates come back as strings and are parsed by the same converter that formatted them when
        // binding.
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        final Date _tmpUpdateDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_1);
        // Arguments follow the same field order as the bind methods use when writing.
        _item = new GuidePassageEntity(_tmpId,_tmpGuideId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrder,_tmpDate,_tmpUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both success and failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GuidePassageEntity findForId(final long pId) {
    // Looks up one passage by id; an id with no row, such as one already deleted, yields null.
    final String _sql = "SELECT * FROM GuidePassageEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuideId = CursorUtil.getColumnIndexOrThrow(_cursor, "guideId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final GuidePassageEntity _result;
      // Only the first row is read; a false moveToFirst means no match.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpGuideId;
        _tmpGuideId = _cursor.getLong(_cursorIndexOfGuideId);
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
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        final Date _tmpUpdateDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_1);
        _result = new GuidePassageEntity(_tmpId,_tmpGuideId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrder,_tmpDate,_tmpUpdateDate);
      } else {
        // Null instead of an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GuidePassageEntity> findForGuideId(final long pGuideId) {
    // No direction is given, so the sort is ascending; passages that share an order value come
    // back in no guaranteed relative order.
    final String _sql = "SELECT * FROM GuidePassageEntity WHERE guideId = ? ORDER BY \"order\" ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The guide id is the only argument; an unknown guide gives an empty list.
    _statement.bindLong(_argIndex, pGuideId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuideId = CursorUtil.getColumnIndexOrThrow(_cursor, "guideId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final List<GuidePassageEntity> _result = new ArrayList<GuidePassageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GuidePassageEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpGuideId;
        _tmpGuideId = _cursor.getLong(_cursorIndexOfGuideId);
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
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        final Date _tmpUpdateDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_1);
        _item = new GuidePassageEntity(_tmpId,_tmpGuideId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrder,_tmpDate,_tmpUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GuidePassageEntity findForGuideIdNext(final long pGuideId, final int pOrder) {
    // Strictly greater: with orders 1, 3 and 5 and pOrder 3 the result is the passage at 5; with
    // pOrder 5 nothing qualifies and null is returned. A passage sharing pOrder is skipped, not
    // returned.
    final String _sql = "SELECT * FROM GuidePassageEntity WHERE guideId = ? AND \"order\" > ? ORDER BY \"order\" ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders bind by position: the guide id first, then the order value.
    _statement.bindLong(_argIndex, pGuideId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pOrder);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuideId = CursorUtil.getColumnIndexOrThrow(_cursor, "guideId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final GuidePassageEntity _result;
      // LIMIT 1 allows at most one row, so reading the first row is enough.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpGuideId;
        _tmpGuideId = _cursor.getLong(_cursorIndexOfGuideId);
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
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        final Date _tmpUpdateDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_1);
        _result = new GuidePassageEntity(_tmpId,_tmpGuideId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrder,_tmpDate,_tmpUpdateDate);
      } else {
        // Null marks the end of the guide's sequence.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GuidePassageEntity findForGuideIdPrev(final long pGuideId, final int pOrder) {
    // Mirror of the next lookup: with orders 1, 3 and 5 and pOrder 3, the descending sort puts 1
    // first; with pOrder 1 nothing is smaller and null is returned.
    final String _sql = "SELECT * FROM GuidePassageEntity WHERE guideId = ? AND \"order\" < ? ORDER BY \"order\" DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pGuideId);
    _argIndex = 2;
    // Same binding order as the next lookup: guide id first, then the order value.
    _statement.bindLong(_argIndex, pOrder);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGuideId = CursorUtil.getColumnIndexOrThrow(_cursor, "guideId");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final GuidePassageEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpGuideId;
        _tmpGuideId = _cursor.getLong(_cursorIndexOfGuideId);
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
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        final Date _tmpUpdateDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __dateConverter.toDate(_tmp_1);
        _result = new GuidePassageEntity(_tmpId,_tmpGuideId,_tmpLabel,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpOrder,_tmpDate,_tmpUpdateDate);
      } else {
        // Null marks the start of the guide's sequence.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countForGuideId(final long pGuideId) {
    // Counts the guide's rows without loading them; a guide with no passages gives 0.
    final String _sql = "SELECT COUNT(1) FROM GuidePassageEntity WHERE guideId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pGuideId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row, so the 0 fallback only covers an empty
      // cursor.
      if(_cursor.moveToFirst()) {
        // The count is read from column 0 because the query selects just that one value.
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
}
