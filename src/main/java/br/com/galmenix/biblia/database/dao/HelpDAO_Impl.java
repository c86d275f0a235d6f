/*
 * Stores, deletes and reads HelpEntity rows, keeping the link list and the date as single text
 * columns through ListStringConverter and DateConverter. The constructor prepares four write
 * statements: a replacing insert for save, an aborting insert for saveList, an entity-based delete
 * shared by remove and removeList, and a reusable delete-by-id statement for delete. Every write
 * opens and ends its own transaction. The three queries bind their argument into a pooled
 * statement, read columns by name and convert the stored strings back into the entity's List and
 * Date.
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
import br.com.galmenix.biblia.database.entity.HelpEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HelpDAO_Impl implements HelpDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HelpEntity> __insertionAdapterOfHelpEntity;

  private final EntityInsertionAdapter<HelpEntity> __insertionAdapterOfHelpEntity_1;

  private final EntityDeletionOrUpdateAdapter<HelpEntity> __deletionAdapterOfHelpEntity;

  /**
   * Compiled statement that Room hands out again on each call to delete. It must be released after
   * every use so a later call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final ListStringConverter __listStringConverter = new ListStringConverter();
  private final DateConverter __dateConverter = new DateConverter();

  public HelpDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Used only by save: an existing row with the same id is replaced rather than causing a
    // conflict.
    this.__insertionAdapterOfHelpEntity = new EntityInsertionAdapter<HelpEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so an entity not yet saved gets a database-assigned
        // key. A nonzero id targets that exact row.
        return "INSERT OR REPLACE INTO `HelpEntity` (`id`,`label`,`content`,`links`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpEntity value) {
        // Binding order must match the column list above: 1 id, 2 label, 3 content, 4 links, 5
        // date.
        stmt.bindLong(1, value.getId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        // The whole links list becomes one string in the single links column, and a null converter
        // result becomes SQL NULL. The queries reverse this with toList.
        final String _tmp_links = __listStringConverter.toString(value.getLinks());
        if (_tmp_links == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_links);
        }
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_date);
        }
      }
    };
    // saveList is a plain @Insert, so a conflicting row aborts the whole list instead of
    // replacing it.
    this.__insertionAdapterOfHelpEntity_1 = new EntityInsertionAdapter<HelpEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `HelpEntity` (`id`,`label`,`content`,`links`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        final String _tmp_links = __listStringConverter.toString(value.getLinks());
        if (_tmp_links == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_links);
        }
        final String _tmp_date = __dateConverter.toString(value.getDate());
        if (_tmp_date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_date);
        }
      }
    };
    // Deletes by id alone, ignoring label, content, links and date. Shared by remove and
    // removeList.
    this.__deletionAdapterOfHelpEntity = new EntityDeletionOrUpdateAdapter<HelpEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HelpEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HelpEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Runs the same SQL as the entity delete, but is bound from a bare id, so delete works without
    // building an entity.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HelpEntity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long save(final HelpEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row. For an entity saved
      // with id 0, this is the new key.
      final Long _result = __insertionAdapterOfHelpEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert threw, setTransactionSuccessful was skipped and ending the transaction here
      // rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveList(final List<HelpEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element in input order. A conflicting row aborts, the exception skips
      // setTransactionSuccessful, and the rows already inserted from this list are rolled back
      // too.
      final List<Long> _result = __insertionAdapterOfHelpEntity_1.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer remove(final HelpEntity obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is 1 when a row with the entity's id existed and 0 when none did.
      _total +=__deletionAdapterOfHelpEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer removeList(final List<HelpEntity> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple deletes once per entity and sums the changed rows. For example, three
      // entities where one id is absent give 2, and an empty list gives 0. All deletions share
      // this transaction, so a failure midway undoes the earlier ones.
      _total +=__deletionAdapterOfHelpEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins, and released in finally
    // after it ends, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the changed rows, here 1 when the id existed and 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public HelpEntity findForId(final long id) {
    final String _sql = "SELECT * FROM HelpEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final HelpEntity _result;
      // Only the first row is mapped. When nothing matches, null is returned instead of an
      // exception.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final List<String> _tmpLinks;
        final String _tmp_links;
        _tmp_links = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp_links);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        _result = new HelpEntity(_tmpId,_tmpLabel,_tmpContent,_tmpLinks,_tmpDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // a column lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HelpEntity> getAll() {
    // There is no ORDER BY, so the query does not fix the order of the returned list.
    final String _sql = "SELECT * FROM HelpEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The list is presized from the cursor count. An empty table gives an empty list, never
      // null.
      final List<HelpEntity> _result = new ArrayList<HelpEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final List<String> _tmpLinks;
        final String _tmp_links;
        _tmp_links = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp_links);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        _result.add(new HelpEntity(_tmpId,_tmpLabel,_tmpContent,_tmpLinks,_tmpDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HelpEntity> findForLabel(final String label) {
    // label is the LIKE pattern exactly as passed, with no wildcards added. "Cap" matches only a
    // label equal to it (ignoring ASCII case by SQLite's default), while "Cap%" matches every
    // label starting with Cap. Matches are sorted by label.
    final String _sql = "SELECT * FROM HelpEntity WHERE label LIKE ? ORDER BY label";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null label is bound as NULL, and LIKE NULL is never true, so the method then returns an
    // empty list.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // Sized from the cursor count; with no matching label the list is empty rather than null.
      final List<HelpEntity> _result = new ArrayList<HelpEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final List<String> _tmpLinks;
        final String _tmp_links;
        _tmp_links = _cursor.getString(_cursorIndexOfLinks);
        _tmpLinks = __listStringConverter.toList(_tmp_links);
        final Date _tmpDate;
        final String _tmp_date;
        _tmp_date = _cursor.getString(_cursorIndexOfDate);
        _tmpDate = __dateConverter.toDate(_tmp_date);
        _result.add(new HelpEntity(_tmpId,_tmpLabel,_tmpContent,_tmpLinks,_tmpDate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
