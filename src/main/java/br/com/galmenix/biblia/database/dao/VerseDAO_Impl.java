/*
 * Stores, deletes and reads Bible verse rows in the VerseEntity table through the RoomDatabase
 * passed to the constructor. Writes go through three statement adapters built once in the
 * constructor. Each write runs inside its own transaction. Reads bind their arguments into a
 * pooled RoomSQLiteQuery, walk the cursor by resolved column indexes into VerseEntity, Verse or
 * SearchedVerseRoot objects, and always close the cursor and release the query in a finally block.
 * findForChapter joins the verse rows with note, mark, marker, interpretation and
 * historical-context tables, while the four expression searches share one SELECT shape that
 * differs only in its book filter.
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

import br.com.galmenix.biblia.database.entity.VerseEntity;
import br.com.galmenix.biblia.entity.SearchedVerseRoot;
import br.com.galmenix.biblia.entity.Verse;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method blocks on the calling thread and returns its result directly; none of them hands
 * work to another thread.
 */
public final class VerseDAO_Impl implements VerseDAO {
  /**
   * Shared by the three adapters and by every query below, so all statements run against the same
   * database and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Used only by save; REPLACE means an existing row with the same id is removed before the new
   * one is inserted.
   */
  private final EntityInsertionAdapter<VerseEntity> __insertionAdapterOfVerseEntity;

  private final EntityInsertionAdapter<VerseEntity> __insertionAdapterOfVerseEntity_1;

  /**
   * Deletes match on id alone, so only getId() of the passed entity matters.
   */
  private final EntityDeletionOrUpdateAdapter<VerseEntity> __deletionAdapterOfVerseEntity;

  public VerseDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVerseEntity = new EntityInsertionAdapter<VerseEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity built with id 0 is inserted without an
        // explicit key, and the database picks one when id is an integer primary key; any other
        // id, e.g. 7, is written as given.
        return "INSERT OR REPLACE INTO `VerseEntity` (`id`,`translationId`,`bookNumber`,`chapterNumber`,`number`,`content`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VerseEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTranslationId());
        stmt.bindLong(3, value.getBookNumber());
        stmt.bindLong(4, value.getChapterNumber());
        stmt.bindLong(5, value.getNumber());
        // A null content is stored as SQL NULL rather than failing in bindString.
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfVerseEntity_1 = new EntityInsertionAdapter<VerseEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `VerseEntity` (`id`,`translationId`,`bookNumber`,`chapterNumber`,`number`,`content`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VerseEntity value) {
        // Bound in the same column order as the REPLACE adapter; the two adapters differ only in
        // their conflict clause.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTranslationId());
        stmt.bindLong(3, value.getBookNumber());
        stmt.bindLong(4, value.getChapterNumber());
        stmt.bindLong(5, value.getNumber());
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
      }
    };
    this.__deletionAdapterOfVerseEntity = new EntityDeletionOrUpdateAdapter<VerseEntity>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled from getId() in bind below.
        return "DELETE FROM `VerseEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VerseEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Long save(final VerseEntity verse) {
    // Room's guard that throws when a coroutine-based transaction is open, since this blocking
    // call would otherwise run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row; with REPLACE this is the id of the newly written
      // row, even when an older row with the same key was dropped first.
      final Long _result = __insertionAdapterOfVerseEntity.insertAndReturnId(verse);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<VerseEntity> verses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per input entity, in list order, e.g. three verses give three ids. All inserts
      // share this transaction, so an abort on the third verse also undoes the first two.
      final List<Long> _result = __insertionAdapterOfVerseEntity_1.insertAndReturnIdsList(verses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final VerseEntity verse) {
    __db.assertNotSuspendingTransaction();
    // handle returns how many rows the DELETE touched: 1 when a row with that id exists, 0 when
    // none does.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfVerseEntity.handle(verse);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VerseEntity> getAll() {
    // Newest-first only by id, e.g. ids 3, 1, 2 come back as 3, 2, 1; it is not a reading order by
    // book, chapter and verse.
    final String _sql = "SELECT * FROM VerseEntity ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks Room not to copy the cursor into memory, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop; a missing column throws
      // IllegalArgumentException instead of reading a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTranslationId = CursorUtil.getColumnIndexOrThrow(_cursor, "translationId");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // getCount sizes the list up front so it does not grow while rows are added.
      final List<VerseEntity> _result = new ArrayList<VerseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VerseEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTranslationId;
        _tmpTranslationId = _cursor.getLong(_cursorIndexOfTranslationId);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        // Argument order matches the column order of the table: id, translationId, bookNumber,
        // chapterNumber, number, content.
        _item = new VerseEntity(_tmpId,_tmpTranslationId,_tmpBookNumber,_tmpChapterNumber,_tmpNumber,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and statement release run even when mapping throws; the released query goes
      // back to Room's pool and must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VerseEntity findForId(final long id) {
    final String _sql = "SELECT * FROM VerseEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are 1-based, so the only argument sits at index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTranslationId = CursorUtil.getColumnIndexOrThrow(_cursor, "translationId");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final VerseEntity _result;
      // Only the first row is read; when no row has that id the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTranslationId;
        _tmpTranslationId = _cursor.getLong(_cursorIndexOfTranslationId);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result = new VerseEntity(_tmpId,_tmpTranslationId,_tmpBookNumber,_tmpChapterNumber,_tmpNumber,_tmpContent);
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
  public List<Verse> findForChapter(final long translationId, final int bookNumber,
      final int chapterNumber) {
    // LEFT JOINs keep every verse of the chapter even without a note, mark, interpretation or
    // historical entry, leaving those ids NULL. A mark covers a verse when its start is at most
    // and its end is at least the verse number; for example, a mark over verses 3 to 5 attaches to
    // verse 4. A verse matched by two notes or two overlapping marks comes back as two rows. Notes
    // and the other joined tables are matched by book, chapter and verse only, not by translation.
    final String _sql = "SELECT verse.id, verse.number, verse.content, note.id AS noteId, mark.id AS markId, marker.id AS markerId, marker.color AS markerColor, interpretation.id AS interpretationId, historical.id AS historicalId, 0 AS selected FROM VerseEntity AS verse LEFT JOIN NoteEntity AS note ON note.bookNumber=verse.bookNumber AND note.chapterNumber=verse.chapterNumber AND note.verseNumber=verse.number LEFT JOIN MarkEntity AS mark ON mark.bookNumber=verse.bookNumber AND mark.chapterNumber=verse.chapterNumber AND mark.verseStartNumber<=verse.number AND mark.verseEndNumber>=verse.number LEFT JOIN MarkerEntity AS marker ON marker.id=mark.markerId  LEFT JOIN InterpretationEntity AS interpretation ON interpretation.bookNumber=verse.bookNumber AND interpretation.chapterNumber=verse.chapterNumber AND interpretation.verseNumber=verse.number LEFT JOIN HistoricalContextEntity AS historical ON historical.bookNumber=verse.bookNumber AND historical.chapterNumber=verse.chapterNumber AND historical.verseNumber=verse.number WHERE verse.translationId = ? AND verse.bookNumber = ? AND verse.chapterNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, translationId);
    _argIndex = 2;
    // The int book and chapter numbers are widened to long for bindLong; SQLite compares them as
    // integers either way.
    _statement.bindLong(_argIndex, bookNumber);
    _argIndex = 3;
    _statement.bindLong(_argIndex, chapterNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "markId");
      final int _cursorIndexOfMarkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "markerId");
      final int _cursorIndexOfMarkerColor = CursorUtil.getColumnIndexOrThrow(_cursor, "markerColor");
      final int _cursorIndexOfInterpretationId = CursorUtil.getColumnIndexOrThrow(_cursor, "interpretationId");
      final int _cursorIndexOfHistoricalId = CursorUtil.getColumnIndexOrThrow(_cursor, "historicalId");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<Verse> _result = new ArrayList<Verse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Verse _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final Long _tmpNoteId;
        // The joined ids are nullable Long because a LEFT JOIN with no match yields NULL, and
        // getLong would turn that into 0.
        if (_cursor.isNull(_cursorIndexOfNoteId)) {
          _tmpNoteId = null;
        } else {
          _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        }
        final Long _tmpMarkId;
        if (_cursor.isNull(_cursorIndexOfMarkId)) {
          _tmpMarkId = null;
        } else {
          _tmpMarkId = _cursor.getLong(_cursorIndexOfMarkId);
        }
        final Long _tmpMarkerId;
        if (_cursor.isNull(_cursorIndexOfMarkerId)) {
          _tmpMarkerId = null;
        } else {
          _tmpMarkerId = _cursor.getLong(_cursorIndexOfMarkerId);
        }
        final String _tmpMarkerColor;
        // No isNull check is needed for a String; a verse without a marker gets a null color.
        _tmpMarkerColor = _cursor.getString(_cursorIndexOfMarkerColor);
        final Long _tmpInterpretationId;
        if (_cursor.isNull(_cursorIndexOfInterpretationId)) {
          _tmpInterpretationId = null;
        } else {
          _tmpInterpretationId = _cursor.getLong(_cursorIndexOfInterpretationId);
        }
        final Long _tmpHistoricalId;
        if (_cursor.isNull(_cursorIndexOfHistoricalId)) {
          _tmpHistoricalId = null;
        } else {
          _tmpHistoricalId = _cursor.getLong(_cursorIndexOfHistoricalId);
        }
        final boolean _tmpSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        // The query selects the constant 0, so selected is false for every row returned here.
        _tmpSelected = _tmp != 0;
        // The constructor order differs from the SELECT order: color comes before marker id, and
        // the mark, note, interpretation and historical ids follow.
        _item = new Verse(_tmpId,_tmpNumber,_tmpContent,_tmpMarkerColor,_tmpMarkerId,_tmpMarkId,_tmpNoteId,_tmpInterpretationId,_tmpHistoricalId,_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchedVerseRoot> findForExpression(final long translationId,
      final String expression) {
    // The expression is bound as-is, so callers must add their own wildcards. For example,
    // "%love%" matches anywhere in the text, while "love" matches only content that equals it.
    // SQLite LIKE ignores case only for ASCII letters. At most 1000 rows are returned, with no
    // ORDER BY.
    final String _sql = "SELECT verse.number AS verseNumber, verse.content, verse.chapterNumber, verse.bookNumber FROM VerseEntity AS verse WHERE verse.translationId = ? AND verse.content LIKE ? LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, translationId);
    _argIndex = 2;
    // A null expression makes "content LIKE NULL" evaluate to NULL, so the query returns an empty
    // list rather than failing.
    if (expression == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, expression);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      // SearchedVerseRoot takes book, chapter, verse and content, the reverse of the SELECT column
      // order.
      final List<SearchedVerseRoot> _result = new ArrayList<SearchedVerseRoot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchedVerseRoot _item;
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        _item = new SearchedVerseRoot(_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchedVerseRoot> findForExpressionNewTestament(final long translationId,
      final String expression) {
    // Same search as findForExpression, limited to book numbers from 40 up; book 40 lands here and
    // book 39 does not. The 1000-row cap applies after this filter.
    final String _sql = "SELECT verse.number AS verseNumber, verse.content, verse.chapterNumber, verse.bookNumber FROM VerseEntity AS verse WHERE verse.translationId = ? AND verse.content LIKE ? AND verse.bookNumber>=40 LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, translationId);
    _argIndex = 2;
    if (expression == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, expression);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final List<SearchedVerseRoot> _result = new ArrayList<SearchedVerseRoot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchedVerseRoot _item;
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        _item = new SearchedVerseRoot(_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchedVerseRoot> findForExpressionOldTestament(final long translationId,
      final String expression) {
    // The complement of the query above: only book numbers below 40, so together the two cover
    // every book exactly once.
    final String _sql = "SELECT verse.number AS verseNumber, verse.content, verse.chapterNumber, verse.bookNumber FROM VerseEntity AS verse WHERE verse.translationId = ? AND verse.content LIKE ? AND verse.bookNumber<40 LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, translationId);
    _argIndex = 2;
    if (expression == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, expression);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final List<SearchedVerseRoot> _result = new ArrayList<SearchedVerseRoot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchedVerseRoot _item;
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        _item = new SearchedVerseRoot(_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchedVerseRoot> findForExpressionBook(final int bookNumber,
      final long translationId, final String expression) {
    // Placeholder order is translation, expression, book, which does not match the parameter order
    // of this method.
    final String _sql = "SELECT verse.number AS verseNumber, verse.content, verse.chapterNumber, verse.bookNumber FROM VerseEntity AS verse WHERE verse.translationId = ? AND verse.content LIKE ? AND verse.bookNumber = ? LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, translationId);
    _argIndex = 2;
    if (expression == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, expression);
    }
    _argIndex = 3;
    // bookNumber is bound last even though it is the first method parameter; reordering the
    // placeholders in the SQL would require moving this bind too.
    _statement.bindLong(_argIndex, bookNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final List<SearchedVerseRoot> _result = new ArrayList<SearchedVerseRoot>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchedVerseRoot _item;
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        _item = new SearchedVerseRoot(_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpContent);
        _result.add(_item);
      }
      // An empty list, not null, is returned when the book has no matching verse in this
      // translation.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
