/*
 * Stores, deletes and reads AuthorEntity rows in SQLite through a Room database, mapping each
 * entity field to one table column. Writes use adapters and a shared statement built once in the
 * constructor: save replaces a row with the same id, saveList aborts on conflict, remove and
 * removeList delete by the entity's id, and delete takes a bare id. Each write runs in its own
 * transaction, which commits only if the statement returns normally. Reads bind their arguments
 * into a pooled query, walk the cursor, and rebuild entities, turning the stored links and date
 * text back into a list and a Date with the same converters used when writing.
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
import br.com.galmenix.biblia.database.converter.ListStringConverter;
import br.com.galmenix.biblia.database.entity.AuthorEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All adapters, statements and converters belong to this instance and are bound to the database
 * given to the constructor.
 */
@SuppressWarnings("unchecked")
public final class AuthorDAO_Impl implements AuthorDAO {
  /**
   * Database that opens the transactions, runs the queries and owns the statements the adapters
   * use.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter with OR REPLACE, used by save: a row whose id already exists is replaced rather
   * than rejected.
   */
  private final EntityInsertionAdapter<AuthorEntity> __insertionAdapterOfAuthorEntity;

  /**
   * Insert adapter with OR ABORT, used only by saveList; its binding matches the REPLACE adapter,
   * so a column change must be made in both bind methods.
   */
  private final EntityInsertionAdapter<AuthorEntity> __insertionAdapterOfAuthorEntity_1;

  /**
   * Deletes one row per entity, matching on id alone; the entity's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<AuthorEntity> __deletionAdapterOfAuthorEntity;

  /**
   * Reusable DELETE-by-id statement for delete(long); each call acquires it and releases it when
   * done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Turns the links list into one text column and back; one instance serves both writes and reads,
   * so both use the same format.
   */
  private final ListStringConverter __listStringConverter = new ListStringConverter();

  /**
   * Turns the Date into text for the date column and back.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Builds all four write helpers up front against the given database; none of them runs SQL until
   * a DAO method uses it.
   */
  public AuthorDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthorEntity = new EntityInsertionAdapter<AuthorEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an entity with id 0 is inserted without an id
        // for the database to fill, rather than as row 0. OR REPLACE means a nonzero id already in
        // the table overwrites that row: id 0 adds a row, id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `AuthorEntity` (`id`,`label`,`content`,`font`,`name`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorEntity entity) {
        // Parameter numbers follow the column list in createQuery, 1 for id through 10 for date;
        // changing the order on one side only puts values in the wrong columns.
        stmt.bindLong(1, entity.getId());
        // Each text field is bound as SQL NULL when absent, so bindString is only ever given a
        // non-null value.
        if (entity.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getLabel());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getContent());
        }
        if (entity.getFont() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getFont());
        }
        if (entity.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getName());
        }
        // The list becomes one string first; a null result from the converter is stored as NULL,
        // not as text.
        final String _tmp = __listStringConverter.toString(entity.getLinks());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Book, chapter and verse are primitives and are always bound; 0 for chapter and verse is
        // what findForBook matches as a book-level row.
        stmt.bindLong(7, entity.getBookNumber());
        stmt.bindLong(8, entity.getChapterNumber());
        stmt.bindLong(9, entity.getVerseNumber());
        // The date is stored in the converter's text form and read back with toDate in the query
        // methods.
        final String _tmp_1 = __dateConverter.toString(entity.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfAuthorEntity_1 = new EntityInsertionAdapter<AuthorEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and nullif id handling as the REPLACE adapter; only the conflict clause
        // differs.
        return "INSERT OR ABORT INTO `AuthorEntity` (`id`,`label`,`content`,`font`,`name`,`links`,`bookNumber`,`chapterNumber`,`verseNumber`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorEntity entity) {
        // Binding mirrors the save adapter parameter by parameter.
        stmt.bindLong(1, entity.getId());
        if (entity.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getLabel());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getContent());
        }
        if (entity.getFont() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getFont());
        }
        if (entity.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getName());
        }
        final String _tmp = __listStringConverter.toString(entity.getLinks());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, entity.getBookNumber());
        stmt.bindLong(8, entity.getChapterNumber());
        stmt.bindLong(9, entity.getVerseNumber());
        final String _tmp_1 = __dateConverter.toString(entity.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfAuthorEntity = new EntityDeletionOrUpdateAdapter<AuthorEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so an entity whose id matches no row deletes nothing and adds 0 to
        // the count.
        return "DELETE FROM `AuthorEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorEntity entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the deletion adapter, but it takes the id directly, so callers need no
        // entity object.
        final String _query = "DELETE FROM AuthorEntity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long save(final AuthorEntity obj) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives back the row id of the row the insert wrote.
      final Long _result = __insertionAdapterOfAuthorEntity.insertAndReturnId(obj);
      // Marking success before endTransaction is what makes the write commit; if the insert
      // throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<AuthorEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id comes back per entity, in input order. With OR ABORT a conflict throws, the success
      // mark is skipped, and rows this call already inserted are rolled back along with it.
      final List<Long> _result = __insertionAdapterOfAuthorEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final AuthorEntity obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE removed for this entity.
      _total +=__deletionAdapterOfAuthorEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer removeList(final List<AuthorEntity> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and sums the affected rows; an empty list
      // gives 0. If only two of three ids exist, each naming one row, the total is 2.
      _total +=__deletionAdapterOfAuthorEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it returns for reuse whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows the DELETE removed; 0 when no row has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<AuthorEntity> getAll() {
    // Sorted by ascending id, so callers get a stable order.
    final String _sql = "SELECT * FROM AuthorEntity ORDER BY id ASC";
    // The 0 is the count of bind arguments; the pooled query is given back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in the finally block even if building an entity throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row; a
      // missing column throws instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Capacity is set from the row count; an empty table yields an empty list, not null.
      final List<AuthorEntity> _result = new ArrayList<AuthorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<String> _tmpLinks;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLinks);
        // Stored links and date text go through the same converters used when writing, so both
        // directions must stay in step.
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        // Argument order must match the AuthorEntity constructor: id, label, content, font, name,
        // links, book, chapter, verse, date.
        _result.add(new AuthorEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpName,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate));
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even when
      // mapping fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AuthorEntity findForId(final long id) {
    final String _sql = "SELECT * FROM AuthorEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id to the single placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final AuthorEntity _result;
      // Only the first row is read; when no row has this id the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<String> _tmpLinks;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        _result = new AuthorEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpName,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate);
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
  public List<AuthorEntity> findForVerse(final int bookNumber, final int chapterNumber,
      final int verseNumber) {
    // All three numbers must match exactly; with no ORDER BY, the query sets no order for the
    // returned rows.
    final String _sql = "SELECT * FROM AuthorEntity WHERE bookNumber = ? AND chapterNumber = ? AND verseNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Arguments bind in placeholder order: book, chapter, verse.
    _statement.bindLong(_argIndex, bookNumber);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterNumber);
    _argIndex = 3;
    _statement.bindLong(_argIndex, verseNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // No matching rows give an empty list.
      final List<AuthorEntity> _result = new ArrayList<AuthorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<String> _tmpLinks;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        _result.add(new AuthorEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpName,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AuthorEntity> findForBook(final int bookNumber) {
    // Fixing chapter and verse at 0 selects only the rows attached to the whole book: for book 1,
    // a row saved with (1, 0, 0) is returned, but one with (1, 3, 16) is not.
    final String _sql = "SELECT * FROM AuthorEntity WHERE bookNumber = ? AND chapterNumber = 0 AND verseNumber = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfBookNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNumber");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verseNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Mapping is the same as in findForVerse; a book with no book-level rows gives an empty
      // list.
      final List<AuthorEntity> _result = new ArrayList<AuthorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpFont;
        _tmpFont = _cursor.getString(_cursorIndexOfFont);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<String> _tmpLinks;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp);
        final int _tmpBookNumber;
        _tmpBookNumber = _cursor.getInt(_cursorIndexOfBookNumber);
        final int _tmpChapterNumber;
        _tmpChapterNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        final int _tmpVerseNumber;
        _tmpVerseNumber = _cursor.getInt(_cursorIndexOfVerseNumber);
        final Date _tmpDate;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_1);
        _result.add(new AuthorEntity(_tmpId,_tmpLabel,_tmpContent,_tmpFont,_tmpName,_tmpLinks,_tmpBookNumber,_tmpChapterNumber,_tmpVerseNumber,_tmpDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
