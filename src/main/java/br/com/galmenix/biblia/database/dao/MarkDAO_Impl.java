/*
 * Stores and reads verse marks in a Room-managed SQLite table, where each mark ties a marker id to
 * a book, a chapter, an inclusive verse range and a date. Every write runs inside a database
 * transaction that is committed only when its statement finishes without throwing, so a failed
 * list insert or delete leaves the table unchanged. Every read acquires a query and opens a
 * cursor, then resolves each column index once and copies each row into a new object. The cursor
 * and query are released in a finally block. Two reads join the marker table, and one of them also
 * joins the verse table, to return marks with the marker's color and label and the text of each
 * covered verse. Dates cross the database boundary as strings through one shared converter
 * instance.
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
import br.com.galmenix.biblia.database.entity.MarkEntity;
import br.com.galmenix.biblia.entity.MarkerMark;
import br.com.galmenix.biblia.entity.MarkerMarkText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MarkDAO_Impl implements MarkDAO {
  /**
   * Database handle shared by every method; each call first asserts it is not running inside a
   * suspending transaction.
   */
  private final RoomDatabase __db;

  /**
   * Adapter used by save; on an id conflict it replaces the existing row instead of failing.
   */
  private final EntityInsertionAdapter<MarkEntity> __insertionAdapterOfMarkEntity;

  private final EntityInsertionAdapter<MarkEntity> __insertionAdapterOfMarkEntity_1;

  /**
   * Converts between Date and the string stored in the date column; both insert adapters and every
   * read use this one instance.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Deletes by primary key only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<MarkEntity> __deletionAdapterOfMarkEntity;

  /**
   * Reusable statement for delete(long); each acquire must be paired with a release so the
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MarkDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMarkEntity = new EntityInsertionAdapter<MarkEntity>(__db) {
      @Override
      public String createQuery() {
        // The nullif turns an id of 0 into NULL, so an entity whose id is still 0 is inserted
        // without an explicit id instead of as row 0; any other id is written as given and, with
        // REPLACE, overwrites the row holding that id.
        return "INSERT OR REPLACE INTO `MarkEntity` (`id`,`markerId`,`bookNumber`,`chapterNumber`,`verseStartNumber`,`verseEndNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarkEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMarkerId());
        stmt.bindLong(3, value.getBookNumber());
        stmt.bindLong(4, value.getChapterNumber());
        stmt.bindLong(5, value.getVerseStartNumber());
        stmt.bindLong(6, value.getVerseEndNumber());
        final String _tmp;
        _tmp = __dateConverter.toString(value.getDate());
        // A null converter result is bound explicitly as SQL NULL instead of being passed to
        // bindString.
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfMarkEntity_1 = new EntityInsertionAdapter<MarkEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MarkEntity` (`id`,`markerId`,`bookNumber`,`chapterNumber`,`verseStartNumber`,`verseEndNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarkEntity value) {
        // Binds the same columns in the same order, with the same date null handling, as the save
        // adapter above, so a change to the entity's columns must be made in both.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMarkerId());
        stmt.bindLong(3, value.getBookNumber());
        stmt.bindLong(4, value.getChapterNumber());
        stmt.bindLong(5, value.getVerseStartNumber());
        stmt.bindLong(6, value.getVerseEndNumber());
        final String _tmp;
        _tmp = __dateConverter.toString(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    this.__deletionAdapterOfMarkEntity = new EntityDeletionOrUpdateAdapter<MarkEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MarkEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarkEntity value) {
        // Only the id is bound; a mark whose id is 0 or no longer stored matches no row and counts
        // as zero deletions.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same delete-by-id as the entity adapter, used when the caller has only the id and no
        // entity.
        final String _query = "DELETE FROM MarkEntity WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one mark and returns the row id SQLite reports for it.
   */
  @Override
  public Long save(final MarkEntity mark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfMarkEntity.insertAndReturnId(mark);
      // Marked successful only after the insert returns; if it throws, endTransaction in the
      // finally rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every mark in one transaction and returns their row ids in the same order as the input
   * list.
   */
  @Override
  public List<Long> saveList(final List<MarkEntity> marks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMarkEntity_1.insertAndReturnIdsList(marks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the mark's id and returns the number of rows removed, which is 0 when
   * no row has that id.
   */
  @Override
  public Integer remove(final MarkEntity mark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfMarkEntity.handle(mark);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each mark by id within a single transaction and returns the summed count; marks whose
   * ids are no longer stored add nothing to the total.
   */
  @Override
  public Integer removeList(final List<MarkEntity> marks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfMarkEntity.handleMultiple(marks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins, and it is released only
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the count of deleted rows, which is 0 when no mark has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns every mark in ascending id order; an empty table yields an empty list.
   */
  @Override
  public List<MarkEntity> getAll() {
    final String _sql = "SELECT * FROM MarkEntity ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop, so the column order of SELECT *
      // does not matter, and a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The count only presizes the list; the loop below adds one entity per row.
      final List<MarkEntity> _result = new ArrayList<MarkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMarkerId;
        _tmpMarkerId = _cursor.getLong(_cursorIndexOfMarkerId);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final Date _tmpDate;
        final String _tmp;
        // The date is read as text and turned back into a Date by the same converter used when
        // binding.
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        _item = new MarkEntity(_tmpId,_tmpMarkerId,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here also happens when a column lookup or a
      // conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row for each mark and each verse its range covers, carrying that verse's text plus
   * the marker's color and label. The verse join matches every verse in the mark's book and
   * chapter whose number lies from verseStartNumber to verseEndNumber inclusive, so a mark over
   * verses 3 to 5 yields three rows with identical mark fields and different text. Both joins are
   * LEFT joins: a mark with no matching marker still appears with NULL marker columns, and a mark
   * with no matching verse yields one row with NULL text. Rows are sorted by marker id, then book,
   * chapter and start verse.
   */
  @Override
  public List<MarkerMarkText> getMarkerMarksTextAll() {
    final String _sql = "SELECT verse.content AS text, marker.id AS markerId, marker.color AS markerColor, marker.label AS markerLabel, mark.id AS markId, mark.bookNumber, mark.chapterNumber, mark.verseStartNumber, mark.verseEndNumber, mark.date FROM MarkEntity AS mark LEFT JOIN MarkerEntity AS marker ON mark.markerId=marker.id LEFT JOIN VerseEntity AS verse ON mark.bookNumber=verse.bookNumber AND mark.chapterNumber=verse.chapterNumber AND mark.verseStartNumber<=verse.number AND mark.verseEndNumber>=verse.number ORDER BY markerId ASC, mark.bookNumber ASC, mark.chapterNumber ASC, mark.verseStartNumber ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These are the aliases from the query; mark columns without an alias keep their bare names,
      // such as bookNumber.
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      final int _cursorIndexOfMarkerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "markerColor");
      final int _cursorIndexOfMarkerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "markerLabel");
      final int _cursorIndexOfMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "markId");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<MarkerMarkText> _result = new ArrayList<MarkerMarkText>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkerMarkText _item;
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final long _tmpMarkerId;
        _tmpMarkerId = _cursor.getLong(_cursorIndexOfMarkerId);
        final String _tmpMarkerColor;
        _tmpMarkerColor = _cursor.getString(_cursorIndexOfMarkerColor);
        final String _tmpMarkerLabel;
        _tmpMarkerLabel = _cursor.getString(_cursorIndexOfMarkerLabel);
        final long _tmpMarkId;
        _tmpMarkId = _cursor.getLong(_cursorIndexOfMarkId);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        // The constructor takes the marker fields first and the verse text last, in a different
        // order from the selected columns.
        _item = new MarkerMarkText(_tmpMarkerId,_tmpMarkerColor,_tmpMarkerLabel,_tmpMarkId,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpDate,_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one mark by id; returns null when no row matches and otherwise reads only the first
   * row.
   */
  @Override
  public MarkEntity findForId(final long id) {
    final String _sql = "SELECT * FROM MarkEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final MarkEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMarkerId;
        _tmpMarkerId = _cursor.getLong(_cursorIndexOfMarkerId);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        _result = new MarkEntity(_tmpId,_tmpMarkerId,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the mark with the given id together with its marker's id, color and label, or null
   * when no mark has that id. The LEFT JOIN keeps the mark when no marker row matches its
   * markerId; the marker columns then come back NULL.
   */
  @Override
  public MarkerMark findMarker(final long id) {
    final String _sql = "SELECT marker.id AS markerId, marker.color AS markerColor, marker.label AS markerLabel, mark.id AS markId, mark.bookNumber, mark.chapterNumber, mark.verseStartNumber, mark.verseEndNumber, mark.date FROM MarkEntity AS mark LEFT JOIN MarkerEntity AS marker ON mark.markerId=marker.id WHERE mark.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      final int _cursorIndexOfMarkerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "markerColor");
      final int _cursorIndexOfMarkerLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "markerLabel");
      final int _cursorIndexOfMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "markId");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final MarkerMark _result;
      if(_cursor.moveToFirst()) {
        final long _tmpMarkerId;
        _tmpMarkerId = _cursor.getLong(_cursorIndexOfMarkerId);
        final String _tmpMarkerColor;
        _tmpMarkerColor = _cursor.getString(_cursorIndexOfMarkerColor);
        final String _tmpMarkerLabel;
        _tmpMarkerLabel = _cursor.getString(_cursorIndexOfMarkerLabel);
        final long _tmpMarkId;
        _tmpMarkId = _cursor.getLong(_cursorIndexOfMarkId);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        _result = new MarkerMark(_tmpMarkerId,_tmpMarkerColor,_tmpMarkerLabel,_tmpMarkId,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the marks in the given book and chapter whose inclusive range covers verseNumber. The
   * number is bound twice, once for each bound: for a mark over verses 3 to 5, verse 4 passes 3 <=
   * 4 and 5 >= 4, while verse 6 fails 5 >= 6. The query has no ORDER BY, so the order of the
   * returned rows is not fixed.
   */
  @Override
  public List<MarkEntity> findForVerse(final int bookNumber, final int chapterNumber,
      final int verseNumber) {
    final String _sql = "SELECT * FROM MarkEntity WHERE bookNumber = ? AND chapterNumber = ? AND verseStartNumber <= ? AND verseEndNumber >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterNumber);
    _argIndex = 3;
    _statement.bindLong(_argIndex, verseNumber);
    _argIndex = 4;
    _statement.bindLong(_argIndex, verseNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<MarkEntity> _result = new ArrayList<MarkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMarkerId;
        _tmpMarkerId = _cursor.getLong(_cursorIndexOfMarkerId);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        _item = new MarkEntity(_tmpId,_tmpMarkerId,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every mark with the given marker id, in no order fixed by the query; a marker id with
   * no marks gives an empty list.
   */
  @Override
  public List<MarkEntity> findForMarkerId(final long markerId) {
    final String _sql = "SELECT * FROM MarkEntity WHERE markerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, markerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseStartNumber");
      final int _cursorIndexOfVerseEndNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseEndNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<MarkEntity> _result = new ArrayList<MarkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMarkerId;
        _tmpMarkerId = _cursor.getLong(_cursorIndexOfMarkerId);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseStartNumber;
        _tmpVerseStartNumber = _cursor.getInt(_cursorIndexOfVerseStartNumber);
        final int _tmpVerseEndNumber;
        _tmpVerseEndNumber = _cursor.getInt(_cursorIndexOfVerseEndNumber);
        final Date _tmpDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp);
        _item = new MarkEntity(_tmpId,_tmpMarkerId,_tmpBookNumber,_tmpChapterNumber,_tmpVerseStartNumber,_tmpVerseEndNumber,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
