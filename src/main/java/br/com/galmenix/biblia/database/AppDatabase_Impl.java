/*
 * Opens one SQLite file through Room, defines its 18 entity tables plus Room's room_master_table,
 * and hands out one lazily built DAO object per getter. createOpenHelper wraps a RoomOpenHelper
 * delegate whose hooks Room calls at fixed points: createAllTables on a fresh file, dropAllTables
 * on a destructive migration, onValidateSchema after migrations, and onOpen on every open. Each
 * DAO getter caches its instance in a volatile field and locks on this database object, so every
 * caller of a given getter receives the same object. createAllTables, dropAllTables,
 * createInvalidationTracker and clearAllTables each list the same 18 table names, so a table added
 * in one of them has to be added to all four.
 */
package br.com.galmenix.biblia.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.galmenix.biblia.database.dao.BibleYearDAO;
import br.com.galmenix.biblia.database.dao.BibleYearDAO_Impl;
import br.com.galmenix.biblia.database.dao.ChronologicalBibleYearPassageDAO;
import br.com.galmenix.biblia.database.dao.ChronologicalBibleYearPassageDAO_Impl;
import br.com.galmenix.biblia.database.dao.GuideDAO;
import br.com.galmenix.biblia.database.dao.GuideDAO_Impl;
import br.com.galmenix.biblia.database.dao.CategoryGuideDAO;
import br.com.galmenix.biblia.database.dao.CategoryGuideDAO_Impl;
import br.com.galmenix.biblia.database.dao.GuidePassageDAO;
import br.com.galmenix.biblia.database.dao.GuidePassageDAO_Impl;
import br.com.galmenix.biblia.database.dao.ChapterDAO;
import br.com.galmenix.biblia.database.dao.ChapterDAO_Impl;
import br.com.galmenix.biblia.database.dao.LiteraryStyleDAO;
import br.com.galmenix.biblia.database.dao.LiteraryStyleDAO_Impl;
import br.com.galmenix.biblia.database.dao.HistoricalContextDAO;
import br.com.galmenix.biblia.database.dao.HistoricalContextDAO_Impl;
import br.com.galmenix.biblia.database.dao.TextualStructureDAO;
import br.com.galmenix.biblia.database.dao.TextualStructureDAO_Impl;
import br.com.galmenix.biblia.database.dao.InterpretationDAO;
import br.com.galmenix.biblia.database.dao.InterpretationDAO_Impl;
import br.com.galmenix.biblia.database.dao.VerseDAO;
import br.com.galmenix.biblia.database.dao.VerseDAO_Impl;
import br.com.galmenix.biblia.database.dao.HelpDAO;
import br.com.galmenix.biblia.database.dao.HelpDAO_Impl;
import br.com.galmenix.biblia.database.dao.AuthorDAO;
import br.com.galmenix.biblia.database.dao.AuthorDAO_Impl;
import br.com.galmenix.biblia.database.dao.AboutAuthorDAO;
import br.com.galmenix.biblia.database.dao.AboutAuthorDAO_Impl;
import br.com.galmenix.biblia.database.dao.TranslationDAO;
import br.com.galmenix.biblia.database.dao.TranslationDAO_Impl;
import br.com.galmenix.biblia.database.dao.NoteDAO;
import br.com.galmenix.biblia.database.dao.NoteDAO_Impl;
import br.com.galmenix.biblia.database.dao.MarkDAO;
import br.com.galmenix.biblia.database.dao.MarkDAO_Impl;
import br.com.galmenix.biblia.database.dao.MarkerDAO;
import br.com.galmenix.biblia.database.dao.MarkerDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room's implementation of AppDatabase: creates and validates the version 3 schema (one table per
 * entity class, one column per field) and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for getBibleYearDAO's result, null until that getter first runs. It is volatile so the
  // unsynchronized null check in the getter sees a fully constructed object when another thread
  // published it.
  private volatile BibleYearDAO _bibleYearDAO;

  // Same lazy cache as the field above, filled by getChronologicalBibleYearPassageDAO. It stays
  // null if that getter is never called.
  private volatile ChronologicalBibleYearPassageDAO _chronologicalBibleYearPassageDAO;

  // Written only inside the synchronized block of getGuideDAO and read without a lock on that
  // getter's fast path.
  private volatile GuideDAO _guideDAO;

  // Holds the single CategoryGuideDAO_Impl built for this database object. Nothing here ever
  // resets it, so it lives as long as this instance.
  private volatile CategoryGuideDAO _categoryGuideDAO;

  // Filled by getGuidePassageDAO. The write happens once under the lock and the field is volatile,
  // so later readers need no locking.
  private volatile GuidePassageDAO _guidePassageDAO;

  // Lazy holder for getChapterDAO. Null means the DAO is not yet built: if its constructor throws,
  // the field stays null and the next call tries again.
  private volatile ChapterDAO _chapterDAO;

  // Cache for getLiteraryStyleDAO. Each DAO field is independent, so building this one does not
  // build any other.
  private volatile LiteraryStyleDAO _literaryStyleDAO;

  // Filled by getHistoricalContextDAO under the same monitor, this database object, that guards
  // every other DAO field.
  private volatile HistoricalContextDAO _historicalContextDAO;

  // Cache for getTextualStructureDAO. Once set, its value is the only TextualStructureDAO_Impl
  // this object creates.
  private volatile TextualStructureDAO _textualStructureDAO;

  // Lazily assigned by getInterpretationDAO, which reads it first without synchronization and then
  // again inside the lock.
  private volatile InterpretationDAO _interpretationDAO;

  // Holds the VerseDAO_Impl returned by getVerseDAO. The getter passes this database to its
  // constructor.
  private volatile VerseDAO _verseDAO;

  // Cache for getHelpDAO. It stays null until first use, so a DAO that is never asked for is never
  // constructed.
  private volatile HelpDAO _helpDAO;

  // Set once by getAuthorDAO. Being volatile keeps the double-checked lookup in that getter
  // correct under the Java memory model.
  private volatile AuthorDAO _authorDAO;

  // Single AboutAuthorDAO_Impl instance, created on demand by getAboutAuthorDAO.
  private volatile AboutAuthorDAO _aboutAuthorDAO;

  // Cache for getTranslationDAO, following the same once-only assignment rule as the other DAO
  // fields.
  private volatile TranslationDAO _translationDAO;

  // Filled by getNoteDAO. No code here clears it, not even clearAllTables, which only deletes
  // rows.
  private volatile NoteDAO _noteDAO;

  // Lazy cache behind getMarkDAO. It holds one object for the lifetime of this database instance.
  private volatile MarkDAO _markDAO;

  // Lazy cache behind getMarkerDAO, the last of the DAO holders, each guarded by the monitor of
  // this database object.
  private volatile MarkerDAO _markerDAO;

  // Room calls this while initialising the database object. It only builds the helper: the file is
  // opened later, on the first request for a readable or writable database, and RoomOpenHelper
  // then runs the hooks defined below.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 3 is the schema version. An existing file with a lower version makes RoomOpenHelper look for
    // migrations up to 3, or, if the builder allows destructive migration, fall back to
    // dropAllTables followed by createAllTables. The two hash arguments after the delegate are
    // what the hash stored in room_master_table is compared against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      // Runs on a brand-new file and again after dropAllTables in a destructive migration. IF NOT
      // EXISTS makes each statement skip a table that is already present instead of failing, but
      // such an existing table keeps whatever columns it already has.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every column is NOT NULL, so inserting a row whose title, description, date or
        // updateDate is null fails with a constraint error. AUTOINCREMENT makes SQLite record the
        // highest id in sqlite_sequence and never hand out an id again, even after its row is
        // deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BibleYearEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `date` TEXT NOT NULL, `updateDate` TEXT NOT NULL, `completed` INTEGER NOT NULL)");
        // Besides its text columns, each row carries a book number, a chapter number, start and
        // end verse numbers, an ordination number and a read value, all as INTEGER. No constraint
        // relates verseStartNumber to verseEndNumber.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChronologicalBibleYearPassageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseStartNumber` INTEGER NOT NULL, `verseEndNumber` INTEGER NOT NULL, `ordination` INTEGER NOT NULL, `date` TEXT NOT NULL, `updateDate` TEXT NOT NULL, `read` INTEGER NOT NULL)");
        // number is a plain INTEGER with no UNIQUE constraint, so two rows can hold the same
        // number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryGuideEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `number` INTEGER NOT NULL, `date` TEXT NOT NULL, `updateDate` TEXT NOT NULL)");
        // category is a plain INTEGER with no foreign key to CategoryGuideEntity, so the schema
        // lets a row hold a category id that matches no row there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GuideEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `category` INTEGER NOT NULL, `date` TEXT NOT NULL, `updateDate` TEXT NOT NULL)");
        // ORDER is an SQL keyword, which is why the order column is quoted with backticks. Any
        // hand-written query that touches it must quote it the same way. guideId has no foreign
        // key to GuideEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GuidePassageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guideId` INTEGER NOT NULL, `label` TEXT NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseStartNumber` INTEGER NOT NULL, `verseEndNumber` INTEGER NOT NULL, `order` INTEGER NOT NULL, `date` TEXT NOT NULL, `updateDate` TEXT NOT NULL)");
        // Unlike most tables here, id has no AUTOINCREMENT and the key is declared in a separate
        // PRIMARY KEY clause. No sequence is kept for this table, so SQLite does not prevent a
        // deleted id from being used again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChapterEntity` (`id` INTEGER NOT NULL, `number` INTEGER NOT NULL, `bookNumber` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This layout of nine columns is shared with HistoricalContextEntity,
        // TextualStructureEntity and InterpretationEntity: label, content, font and links as TEXT,
        // one book, chapter and verse number, and date.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LiteraryStyleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `content` TEXT NOT NULL, `font` TEXT NOT NULL, `links` TEXT NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseNumber` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        // Same columns as LiteraryStyleEntity. A schema change to one of these four tables does
        // not carry over to the others: each needs its own CREATE statement and validation block
        // updated.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoricalContextEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `content` TEXT NOT NULL, `font` TEXT NOT NULL, `links` TEXT NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseNumber` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        // Third table with the shared layout. links is TEXT, so if the entity field is not a
        // String, a Room type converter must turn it into text before it reaches this column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TextualStructureEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `content` TEXT NOT NULL, `font` TEXT NOT NULL, `links` TEXT NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseNumber` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        // Fourth table with that layout. None of the four has an index on bookNumber,
        // chapterNumber or verseNumber, so a lookup by verse reads the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InterpretationEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `content` TEXT NOT NULL, `font` TEXT NOT NULL, `links` TEXT NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseNumber` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        // The combination of translationId, bookNumber, chapterNumber and number carries no UNIQUE
        // constraint, so the same verse of one translation can be stored twice. With no index,
        // queries filtering on these columns scan the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VerseEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `translationId` INTEGER NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `number` INTEGER NOT NULL, `content` TEXT NOT NULL)");
        // Five columns, none of them a book, chapter or verse number, so rows here are not tied to
        // any passage.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HelpEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `content` TEXT NOT NULL, `links` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // The shared nine-column layout plus name, placed between font and links. Column order
        // does not affect validation, which matches columns by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AuthorEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT NOT NULL, `content` TEXT NOT NULL, `font` TEXT NOT NULL, `name` TEXT NOT NULL, `links` TEXT NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseNumber` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        // Has name, content, font and links like AuthorEntity but no book, chapter or verse
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AboutAuthorEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `font` TEXT NOT NULL, `links` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // Like ChapterEntity, id is NOT NULL without AUTOINCREMENT, so no id sequence is kept for
        // this table. VerseEntity.translationId has no foreign key pointing here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TranslationEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One row refers to one verse through three integers. label and content are NOT NULL, so
        // an empty note has to be stored as an empty string, not as null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseNumber` INTEGER NOT NULL, `label` TEXT NOT NULL, `content` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // markerId has no foreign key to MarkerEntity, so deleting a marker leaves its marks in
        // place unless the calling code removes them too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MarkEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `markerId` INTEGER NOT NULL, `bookNumber` INTEGER NOT NULL, `chapterNumber` INTEGER NOT NULL, `verseStartNumber` INTEGER NOT NULL, `verseEndNumber` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        // color is TEXT, so it is stored in whatever string form the entity gives it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MarkerEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT NOT NULL, `label` TEXT NOT NULL)");
        // Room's own bookkeeping table, not an entity. It has no DAO, and it is left out of
        // dropAllTables, clearAllTables and the invalidation tracker, so the stored schema hash
        // survives all of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE writes the single fixed-id row, so running createAllTables again
        // overwrites the stored hash instead of adding a second row. On later opens RoomOpenHelper
        // compares this stored hash with the hash passed to its constructor and throws if they
        // differ. The literal here must stay equal to those constructor arguments.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31ee8201083752469039a205e3ae6be4')");
      }

      // Room calls this for a destructive migration, when no migration path exists and the builder
      // allows one, and follows it with createAllTables, so every stored row is lost. The order of
      // the drops does not matter because no table declares a foreign key.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `BibleYearEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ChronologicalBibleYearPassageEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CategoryGuideEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GuideEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GuidePassageEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ChapterEntity`");
        db.execSQL("DROP TABLE IF EXISTS `LiteraryStyleEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HistoricalContextEntity`");
        db.execSQL("DROP TABLE IF EXISTS `TextualStructureEntity`");
        db.execSQL("DROP TABLE IF EXISTS `InterpretationEntity`");
        db.execSQL("DROP TABLE IF EXISTS `VerseEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HelpEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AuthorEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AboutAuthorEntity`");
        db.execSQL("DROP TABLE IF EXISTS `TranslationEntity`");
        db.execSQL("DROP TABLE IF EXISTS `NoteEntity`");
        db.execSQL("DROP TABLE IF EXISTS `MarkEntity`");
        db.execSQL("DROP TABLE IF EXISTS `MarkerEntity`");
        // mCallbacks holds the callbacks given to the database builder. The null check covers the
        // case where it was never set, and copying it to a local means the field is read once for
        // the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Lets each registered callback react once the tables have been dropped.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a new file, after createAllTables has built the tables, so callbacks
      // registered here can insert seed rows into them.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open of the file, after any create or migration step has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first, so code that reaches the connection through this database object
        // during the steps below finds it already open.
        mDatabase = db;
        // Sets up the bookkeeping that the InvalidationTracker from createInvalidationTracker
        // relies on. Observers receive no change notifications until this has run.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // User onOpen callbacks run last, with change tracking already active.
            _callback.onOpen(db);
          }
        }
      }

      // RoomOpenHelper calls this before any migration step runs.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops Room's FTS content-sync triggers so that migrations can alter tables. This schema
        // defines no FTS tables, so normally there is nothing to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Empty because onPreMigrate removed nothing that needs recreating: this schema has no FTS
      // tables and no views.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the live file with the columns each entity expects, one table at a time in the
      // same order as createAllTables, and stops at the first mismatch. RoomOpenHelper calls this
      // after migrations and turns a false result into an exception carrying the message built
      // here. So a migration that leaves any column name, type, nullability or key position
      // different makes opening the database fail.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column takes a name, a declared type, a not-null flag, a primary-key position (1
        // for id, 0 for every other column), a default value (none here) and a flag saying it came
        // from an entity. The map's capacity equals the column count, six for this table.
        final HashMap<String, TableInfo.Column> _columnsBibleYear = new HashMap<String, TableInfo.Column>(6);
        _columnsBibleYear.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleYear.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleYear.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleYear.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleYear.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleYear.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean this table is expected to have no foreign keys and no indices, so an
        // index added by a migration also counts as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBibleYear = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBibleYear = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBibleYear = new TableInfo("BibleYearEntity", _columnsBibleYear, _foreignKeysBibleYear, _indicesBibleYear);
        final TableInfo _existingBibleYear = TableInfo.read(db, "BibleYearEntity");
        // Example: if a migration left completed nullable, the found column has notNull false
        // where the expected one has true, so equals returns false and the result names
        // BibleYearEntity and prints both descriptions.
        if (!_infoBibleYear.equals(_existingBibleYear)) {
          return new RoomOpenHelper.ValidationResult(false, "BibleYearEntity(br.com.galmenix.biblia.database.entity.BibleYearEntity).\n"
                  + " Expected:\n" + _infoBibleYear + "\n"
                  + " Found:\n" + _existingBibleYear);
        }
        // Ten expected columns. read and ordination are matched by name like every other column,
        // so a migration must keep their exact spelling and their INTEGER type.
        final HashMap<String, TableInfo.Column> _columnsChronologicalBibleYearPassage = new HashMap<String, TableInfo.Column>(10);
        _columnsChronologicalBibleYearPassage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("verseStartNumber", new TableInfo.Column("verseStartNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("verseEndNumber", new TableInfo.Column("verseEndNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("ordination", new TableInfo.Column("ordination", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChronologicalBibleYearPassage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChronologicalBibleYearPassage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChronologicalBibleYearPassage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChronologicalBibleYearPassage = new TableInfo("ChronologicalBibleYearPassageEntity", _columnsChronologicalBibleYearPassage, _foreignKeysChronologicalBibleYearPassage, _indicesChronologicalBibleYearPassage);
        final TableInfo _existingChronologicalBibleYearPassage = TableInfo.read(db, "ChronologicalBibleYearPassageEntity");
        if (!_infoChronologicalBibleYearPassage.equals(_existingChronologicalBibleYearPassage)) {
          return new RoomOpenHelper.ValidationResult(false, "ChronologicalBibleYearPassageEntity(br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity).\n"
                  + " Expected:\n" + _infoChronologicalBibleYearPassage + "\n"
                  + " Found:\n" + _existingChronologicalBibleYearPassage);
        }
        // Six columns, the same as BibleYearEntity's map except that number takes the place of
        // completed. Only the names matter here, not the order the entries are put in.
        final HashMap<String, TableInfo.Column> _columnsCategoryGuide = new HashMap<String, TableInfo.Column>(6);
        _columnsCategoryGuide.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryGuide.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryGuide.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryGuide.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryGuide.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryGuide.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryGuide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryGuide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryGuide = new TableInfo("CategoryGuideEntity", _columnsCategoryGuide, _foreignKeysCategoryGuide, _indicesCategoryGuide);
        final TableInfo _existingCategoryGuide = TableInfo.read(db, "CategoryGuideEntity");
        if (!_infoCategoryGuide.equals(_existingCategoryGuide)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryGuideEntity(br.com.galmenix.biblia.database.entity.CategoryGuideEntity).\n"
                  + " Expected:\n" + _infoCategoryGuide + "\n"
                  + " Found:\n" + _existingCategoryGuide);
        }
        // category is expected as a non-null INTEGER. Validation checks only type, nullability and
        // key position, never what the value refers to.
        final HashMap<String, TableInfo.Column> _columnsGuide = new HashMap<String, TableInfo.Column>(6);
        _columnsGuide.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuide.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuide.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuide.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuide.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuide.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuide = new TableInfo("GuideEntity", _columnsGuide, _foreignKeysGuide, _indicesGuide);
        final TableInfo _existingGuide = TableInfo.read(db, "GuideEntity");
        if (!_infoGuide.equals(_existingGuide)) {
          return new RoomOpenHelper.ValidationResult(false, "GuideEntity(br.com.galmenix.biblia.database.entity.GuideEntity).\n"
                  + " Expected:\n" + _infoGuide + "\n"
                  + " Found:\n" + _existingGuide);
        }
        // Here order is an ordinary map key and column name, so it needs no backticks, unlike in
        // the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsGuidePassage = new HashMap<String, TableInfo.Column>(10);
        _columnsGuidePassage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("guideId", new TableInfo.Column("guideId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("verseStartNumber", new TableInfo.Column("verseStartNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("verseEndNumber", new TableInfo.Column("verseEndNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGuidePassage.put("updateDate", new TableInfo.Column("updateDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuidePassage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuidePassage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuidePassage = new TableInfo("GuidePassageEntity", _columnsGuidePassage, _foreignKeysGuidePassage, _indicesGuidePassage);
        final TableInfo _existingGuidePassage = TableInfo.read(db, "GuidePassageEntity");
        if (!_infoGuidePassage.equals(_existingGuidePassage)) {
          return new RoomOpenHelper.ValidationResult(false, "GuidePassageEntity(br.com.galmenix.biblia.database.entity.GuidePassageEntity).\n"
                  + " Expected:\n" + _infoGuidePassage + "\n"
                  + " Found:\n" + _existingGuidePassage);
        }
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(3);
        _columnsChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapter.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapter = new TableInfo("ChapterEntity", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(db, "ChapterEntity");
        if (!_infoChapter.equals(_existingChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "ChapterEntity(br.com.galmenix.biblia.database.entity.ChapterEntity).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        // The four tables sharing the nine-column layout are checked separately, so a migration
        // that brings one of them up to date still fails validation if another is left behind.
        final HashMap<String, TableInfo.Column> _columnsLiteraryStyle = new HashMap<String, TableInfo.Column>(9);
        _columnsLiteraryStyle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteraryStyle.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteraryStyle.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteraryStyle.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteraryStyle.put("links", new TableInfo.Column("links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteraryStyle.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteraryStyle.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteraryStyle.put("verseNumber", new TableInfo.Column("verseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiteraryStyle.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiteraryStyle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiteraryStyle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiteraryStyle = new TableInfo("LiteraryStyleEntity", _columnsLiteraryStyle, _foreignKeysLiteraryStyle, _indicesLiteraryStyle);
        final TableInfo _existingLiteraryStyle = TableInfo.read(db, "LiteraryStyleEntity");
        if (!_infoLiteraryStyle.equals(_existingLiteraryStyle)) {
          return new RoomOpenHelper.ValidationResult(false, "LiteraryStyleEntity(br.com.galmenix.biblia.database.entity.LiteraryStyleEntity).\n"
                  + " Expected:\n" + _infoLiteraryStyle + "\n"
                  + " Found:\n" + _existingLiteraryStyle);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoricalContext = new HashMap<String, TableInfo.Column>(9);
        _columnsHistoricalContext.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoricalContext.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoricalContext.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoricalContext.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoricalContext.put("links", new TableInfo.Column("links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoricalContext.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoricalContext.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoricalContext.put("verseNumber", new TableInfo.Column("verseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoricalContext.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoricalContext = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoricalContext = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoricalContext = new TableInfo("HistoricalContextEntity", _columnsHistoricalContext, _foreignKeysHistoricalContext, _indicesHistoricalContext);
        final TableInfo _existingHistoricalContext = TableInfo.read(db, "HistoricalContextEntity");
        if (!_infoHistoricalContext.equals(_existingHistoricalContext)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoricalContextEntity(br.com.galmenix.biblia.database.entity.HistoricalContextEntity).\n"
                  + " Expected:\n" + _infoHistoricalContext + "\n"
                  + " Found:\n" + _existingHistoricalContext);
        }
        // Third check of the nine-column layout. A failure here means the two earlier checks of
        // that layout already passed.
        final HashMap<String, TableInfo.Column> _columnsTextualStructure = new HashMap<String, TableInfo.Column>(9);
        _columnsTextualStructure.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextualStructure.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextualStructure.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextualStructure.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextualStructure.put("links", new TableInfo.Column("links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextualStructure.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextualStructure.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextualStructure.put("verseNumber", new TableInfo.Column("verseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTextualStructure.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextualStructure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextualStructure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextualStructure = new TableInfo("TextualStructureEntity", _columnsTextualStructure, _foreignKeysTextualStructure, _indicesTextualStructure);
        final TableInfo _existingTextualStructure = TableInfo.read(db, "TextualStructureEntity");
        if (!_infoTextualStructure.equals(_existingTextualStructure)) {
          return new RoomOpenHelper.ValidationResult(false, "TextualStructureEntity(br.com.galmenix.biblia.database.entity.TextualStructureEntity).\n"
                  + " Expected:\n" + _infoTextualStructure + "\n"
                  + " Found:\n" + _existingTextualStructure);
        }
        // Last check of that layout. Reaching it means every table checked so far matched.
        final HashMap<String, TableInfo.Column> _columnsInterpretation = new HashMap<String, TableInfo.Column>(9);
        _columnsInterpretation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInterpretation.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInterpretation.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInterpretation.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInterpretation.put("links", new TableInfo.Column("links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInterpretation.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInterpretation.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInterpretation.put("verseNumber", new TableInfo.Column("verseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInterpretation.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInterpretation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInterpretation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInterpretation = new TableInfo("InterpretationEntity", _columnsInterpretation, _foreignKeysInterpretation, _indicesInterpretation);
        final TableInfo _existingInterpretation = TableInfo.read(db, "InterpretationEntity");
        if (!_infoInterpretation.equals(_existingInterpretation)) {
          return new RoomOpenHelper.ValidationResult(false, "InterpretationEntity(br.com.galmenix.biblia.database.entity.InterpretationEntity).\n"
                  + " Expected:\n" + _infoInterpretation + "\n"
                  + " Found:\n" + _existingInterpretation);
        }
        // Nullability is compared from the declared columns, not from the data. A migration that
        // recreated content without NOT NULL fails here even if no row actually holds null.
        final HashMap<String, TableInfo.Column> _columnsVerse = new HashMap<String, TableInfo.Column>(6);
        _columnsVerse.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerse.put("translationId", new TableInfo.Column("translationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerse.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerse.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerse.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerse.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerse = new TableInfo("VerseEntity", _columnsVerse, _foreignKeysVerse, _indicesVerse);
        final TableInfo _existingVerse = TableInfo.read(db, "VerseEntity");
        if (!_infoVerse.equals(_existingVerse)) {
          return new RoomOpenHelper.ValidationResult(false, "VerseEntity(br.com.galmenix.biblia.database.entity.VerseEntity).\n"
                  + " Expected:\n" + _infoVerse + "\n"
                  + " Found:\n" + _existingVerse);
        }
        // Five expected columns. Unlike the content tables above, there is no font column to
        // match.
        final HashMap<String, TableInfo.Column> _columnsHelp = new HashMap<String, TableInfo.Column>(5);
        _columnsHelp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelp.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelp.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelp.put("links", new TableInfo.Column("links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHelp.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHelp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHelp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHelp = new TableInfo("HelpEntity", _columnsHelp, _foreignKeysHelp, _indicesHelp);
        final TableInfo _existingHelp = TableInfo.read(db, "HelpEntity");
        if (!_infoHelp.equals(_existingHelp)) {
          return new RoomOpenHelper.ValidationResult(false, "HelpEntity(br.com.galmenix.biblia.database.entity.HelpEntity).\n"
                  + " Expected:\n" + _infoHelp + "\n"
                  + " Found:\n" + _existingHelp);
        }
        // Ten columns: the nine of the shared layout plus name. A migration that added name to one
        // of the other content tables would fail that table's check instead.
        final HashMap<String, TableInfo.Column> _columnsAuthor = new HashMap<String, TableInfo.Column>(10);
        _columnsAuthor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("links", new TableInfo.Column("links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("verseNumber", new TableInfo.Column("verseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthor.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthor = new TableInfo("AuthorEntity", _columnsAuthor, _foreignKeysAuthor, _indicesAuthor);
        final TableInfo _existingAuthor = TableInfo.read(db, "AuthorEntity");
        if (!_infoAuthor.equals(_existingAuthor)) {
          return new RoomOpenHelper.ValidationResult(false, "AuthorEntity(br.com.galmenix.biblia.database.entity.AuthorEntity).\n"
                  + " Expected:\n" + _infoAuthor + "\n"
                  + " Found:\n" + _existingAuthor);
        }
        // A mismatch here produces a message naming AboutAuthorEntity, with the expected
        // description first and the found one second.
        final HashMap<String, TableInfo.Column> _columnsAboutAuthor = new HashMap<String, TableInfo.Column>(6);
        _columnsAboutAuthor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAboutAuthor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAboutAuthor.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAboutAuthor.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAboutAuthor.put("links", new TableInfo.Column("links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAboutAuthor.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAboutAuthor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAboutAuthor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAboutAuthor = new TableInfo("AboutAuthorEntity", _columnsAboutAuthor, _foreignKeysAboutAuthor, _indicesAboutAuthor);
        final TableInfo _existingAboutAuthor = TableInfo.read(db, "AboutAuthorEntity");
        if (!_infoAboutAuthor.equals(_existingAboutAuthor)) {
          return new RoomOpenHelper.ValidationResult(false, "AboutAuthorEntity(br.com.galmenix.biblia.database.entity.AboutAuthorEntity).\n"
                  + " Expected:\n" + _infoAboutAuthor + "\n"
                  + " Found:\n" + _existingAboutAuthor);
        }
        final HashMap<String, TableInfo.Column> _columnsTranslation = new HashMap<String, TableInfo.Column>(2);
        _columnsTranslation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTranslation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTranslation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTranslation = new TableInfo("TranslationEntity", _columnsTranslation, _foreignKeysTranslation, _indicesTranslation);
        final TableInfo _existingTranslation = TableInfo.read(db, "TranslationEntity");
        if (!_infoTranslation.equals(_existingTranslation)) {
          return new RoomOpenHelper.ValidationResult(false, "TranslationEntity(br.com.galmenix.biblia.database.entity.TranslationEntity).\n"
                  + " Expected:\n" + _infoTranslation + "\n"
                  + " Found:\n" + _existingTranslation);
        }
        // Seven columns. The three verse-number columns are expected as non-null INTEGER, so a
        // migration that allowed null in any of them fails here.
        final HashMap<String, TableInfo.Column> _columnsNote = new HashMap<String, TableInfo.Column>(7);
        _columnsNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("verseNumber", new TableInfo.Column("verseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNote.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNote = new TableInfo("NoteEntity", _columnsNote, _foreignKeysNote, _indicesNote);
        final TableInfo _existingNote = TableInfo.read(db, "NoteEntity");
        if (!_infoNote.equals(_existingNote)) {
          return new RoomOpenHelper.ValidationResult(false, "NoteEntity(br.com.galmenix.biblia.database.entity.NoteEntity).\n"
                  + " Expected:\n" + _infoNote + "\n"
                  + " Found:\n" + _existingNote);
        }
        // markerId is checked only as a non-null INTEGER. Because the expected foreign-key set is
        // empty, a migration that added a foreign key to MarkerEntity would also fail.
        final HashMap<String, TableInfo.Column> _columnsMark = new HashMap<String, TableInfo.Column>(7);
        _columnsMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMark.put("markerId", new TableInfo.Column("markerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMark.put("bookNumber", new TableInfo.Column("bookNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMark.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMark.put("verseStartNumber", new TableInfo.Column("verseStartNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMark.put("verseEndNumber", new TableInfo.Column("verseEndNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMark.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMark = new TableInfo("MarkEntity", _columnsMark, _foreignKeysMark, _indicesMark);
        final TableInfo _existingMark = TableInfo.read(db, "MarkEntity");
        if (!_infoMark.equals(_existingMark)) {
          return new RoomOpenHelper.ValidationResult(false, "MarkEntity(br.com.galmenix.biblia.database.entity.MarkEntity).\n"
                  + " Expected:\n" + _infoMark + "\n"
                  + " Found:\n" + _existingMark);
        }
        // Last table checked. A mismatch here returns before the success result below is reached.
        final HashMap<String, TableInfo.Column> _columnsMarker = new HashMap<String, TableInfo.Column>(3);
        _columnsMarker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarker.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarker = new TableInfo("MarkerEntity", _columnsMarker, _foreignKeysMarker, _indicesMarker);
        final TableInfo _existingMarker = TableInfo.read(db, "MarkerEntity");
        if (!_infoMarker.equals(_existingMarker)) {
          return new RoomOpenHelper.ValidationResult(false, "MarkerEntity(br.com.galmenix.biblia.database.entity.MarkerEntity).\n"
                  + " Expected:\n" + _infoMarker + "\n"
                  + " Found:\n" + _existingMarker);
        }
        // Reached only when all 18 tables matched. The null message is what RoomOpenHelper expects
        // for a passing result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "31ee8201083752469039a205e3ae6be4", "31ee8201083752469039a205e3ae6be4");
    // The helper gets the app context and the file name from the builder's configuration, and the
    // RoomOpenHelper as its callback, so every create, upgrade and open of the file goes through
    // the delegate above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder. Room defaults to the framework SQLite implementation,
    // but the builder can supply another.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes observers can be told about. A change to a table missing from
  // this list would never re-run a query that watches it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no database views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BibleYearEntity", "ChronologicalBibleYearPassageEntity", "CategoryGuideEntity", "GuideEntity", "GuidePassageEntity", "ChapterEntity", "LiteraryStyleEntity", "HistoricalContextEntity", "TextualStructureEntity", "InterpretationEntity", "VerseEntity", "HelpEntity", "AuthorEntity", "AboutAuthorEntity", "TranslationEntity", "NoteEntity", "MarkEntity", "MarkerEntity");
  }

  // Deletes every row of every entity table but keeps the tables themselves, the hash in
  // room_master_table and the schema version.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries; the deletes and
    // VACUUM below block the calling thread until they finish.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers all 18 deletes, so they take effect together or not at all.
      super.beginTransaction();
      // DELETE does not reset the AUTOINCREMENT counters kept in sqlite_sequence. If the highest
      // id ever used in this table was 40, the next row inserted after clearing gets 41, not 1.
      _db.execSQL("DELETE FROM `BibleYearEntity`");
      _db.execSQL("DELETE FROM `ChronologicalBibleYearPassageEntity`");
      _db.execSQL("DELETE FROM `CategoryGuideEntity`");
      _db.execSQL("DELETE FROM `GuideEntity`");
      _db.execSQL("DELETE FROM `GuidePassageEntity`");
      // ChapterEntity and TranslationEntity have no AUTOINCREMENT, so no counter is kept for them.
      _db.execSQL("DELETE FROM `ChapterEntity`");
      _db.execSQL("DELETE FROM `LiteraryStyleEntity`");
      _db.execSQL("DELETE FROM `HistoricalContextEntity`");
      _db.execSQL("DELETE FROM `TextualStructureEntity`");
      _db.execSQL("DELETE FROM `InterpretationEntity`");
      _db.execSQL("DELETE FROM `VerseEntity`");
      _db.execSQL("DELETE FROM `HelpEntity`");
      _db.execSQL("DELETE FROM `AuthorEntity`");
      _db.execSQL("DELETE FROM `AboutAuthorEntity`");
      _db.execSQL("DELETE FROM `TranslationEntity`");
      _db.execSQL("DELETE FROM `NoteEntity`");
      _db.execSQL("DELETE FROM `MarkEntity`");
      _db.execSQL("DELETE FROM `MarkerEntity`");
      // Skipped if any delete throws. endTransaction then rolls back every delete, and the
      // exception propagates once the finally block has run.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, closing the transaction opened above.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction that is still open, it is skipped and the file is not shrunk.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is returned to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: after the first call, the unlocked read returns the cached DAO. The
  // locked recheck stops two threads that both saw null from building two instances, and the first
  // caller pays for constructing BibleYearDAO_Impl.
  @Override
  public BibleYearDAO getBibleYearDAO() {
    if (_bibleYearDAO != null) {
      return _bibleYearDAO;
    } else {
      // Locks on the database object itself, the monitor every DAO getter shares, so first calls
      // to different getters wait on each other while one constructor runs.
      synchronized(this) {
        if(_bibleYearDAO == null) {
          _bibleYearDAO = new BibleYearDAO_Impl(this);
        }
        // The return sits inside the lock, so it yields whichever instance this thread or an
        // earlier one stored.
        return _bibleYearDAO;
      }
    }
  }

  // Same pattern as getBibleYearDAO. If the ChronologicalBibleYearPassageDAO_Impl constructor
  // throws, the field stays null and the next call tries again.
  @Override
  public ChronologicalBibleYearPassageDAO getChronologicalBibleYearPassageDAO() {
    if (_chronologicalBibleYearPassageDAO != null) {
      return _chronologicalBibleYearPassageDAO;
    } else {
      synchronized(this) {
        if(_chronologicalBibleYearPassageDAO == null) {
          _chronologicalBibleYearPassageDAO = new ChronologicalBibleYearPassageDAO_Impl(this);
        }
        return _chronologicalBibleYearPassageDAO;
      }
    }
  }

  // Returns the shared GuideDAO_Impl. A thread that blocks at the lock while another builds it
  // finds the field set on the recheck and returns that same object.
  @Override
  public GuideDAO getGuideDAO() {
    if (_guideDAO != null) {
      return _guideDAO;
    } else {
      synchronized(this) {
        if(_guideDAO == null) {
          _guideDAO = new GuideDAO_Impl(this);
        }
        return _guideDAO;
      }
    }
  }

  // Once-only construction of CategoryGuideDAO_Impl; after the first call no lock is taken.
  @Override
  public CategoryGuideDAO getCategoryGuideDAO() {
    if (_categoryGuideDAO != null) {
      return _categoryGuideDAO;
    } else {
      synchronized(this) {
        if(_categoryGuideDAO == null) {
          _categoryGuideDAO = new CategoryGuideDAO_Impl(this);
        }
        return _categoryGuideDAO;
      }
    }
  }

  // A thread arriving after publication takes the fast path and returns the cached
  // GuidePassageDAO_Impl.
  @Override
  public GuidePassageDAO getGuidePassageDAO() {
    if (_guidePassageDAO != null) {
      return _guidePassageDAO;
    } else {
      synchronized(this) {
        if(_guidePassageDAO == null) {
          _guidePassageDAO = new GuidePassageDAO_Impl(this);
        }
        return _guidePassageDAO;
      }
    }
  }

  // Builds ChapterDAO_Impl with this database on first use, then keeps returning that object.
  @Override
  public ChapterDAO getChapterDAO() {
    if (_chapterDAO != null) {
      return _chapterDAO;
    } else {
      synchronized(this) {
        if(_chapterDAO == null) {
          _chapterDAO = new ChapterDAO_Impl(this);
        }
        return _chapterDAO;
      }
    }
  }

  // First call constructs LiteraryStyleDAO_Impl under the shared lock; every later call returns
  // the volatile field directly.
  @Override
  public LiteraryStyleDAO getLiteraryStyleDAO() {
    if (_literaryStyleDAO != null) {
      return _literaryStyleDAO;
    } else {
      synchronized(this) {
        if(_literaryStyleDAO == null) {
          _literaryStyleDAO = new LiteraryStyleDAO_Impl(this);
        }
        return _literaryStyleDAO;
      }
    }
  }

  // Same once-only rule: at most one HistoricalContextDAO_Impl exists per database object.
  @Override
  public HistoricalContextDAO getHistoricalContextDAO() {
    if (_historicalContextDAO != null) {
      return _historicalContextDAO;
    } else {
      synchronized(this) {
        if(_historicalContextDAO == null) {
          _historicalContextDAO = new HistoricalContextDAO_Impl(this);
        }
        return _historicalContextDAO;
      }
    }
  }

  // A null field on the fast path sends the caller into the lock, where the recheck decides
  // whether it still has to build TextualStructureDAO_Impl.
  @Override
  public TextualStructureDAO getTextualStructureDAO() {
    if (_textualStructureDAO != null) {
      return _textualStructureDAO;
    } else {
      synchronized(this) {
        if(_textualStructureDAO == null) {
          _textualStructureDAO = new TextualStructureDAO_Impl(this);
        }
        return _textualStructureDAO;
      }
    }
  }

  // Returns the cached InterpretationDAO_Impl, creating it under the database's monitor the first
  // time.
  @Override
  public InterpretationDAO getInterpretationDAO() {
    if (_interpretationDAO != null) {
      return _interpretationDAO;
    } else {
      synchronized(this) {
        if(_interpretationDAO == null) {
          _interpretationDAO = new InterpretationDAO_Impl(this);
        }
        return _interpretationDAO;
      }
    }
  }

  // First use builds VerseDAO_Impl with this database; every later call returns the same object
  // without locking.
  @Override
  public VerseDAO getVerseDAO() {
    if (_verseDAO != null) {
      return _verseDAO;
    } else {
      synchronized(this) {
        if(_verseDAO == null) {
          _verseDAO = new VerseDAO_Impl(this);
        }
        return _verseDAO;
      }
    }
  }

  // Lazy, thread-safe creation of HelpDAO_Impl; the double check keeps concurrent first calls from
  // creating two instances.
  @Override
  public HelpDAO getHelpDAO() {
    if (_helpDAO != null) {
      return _helpDAO;
    } else {
      synchronized(this) {
        if(_helpDAO == null) {
          _helpDAO = new HelpDAO_Impl(this);
        }
        return _helpDAO;
      }
    }
  }

  // Returns the single AuthorDAO_Impl, building it on first use under the shared lock.
  @Override
  public AuthorDAO getAuthorDAO() {
    if (_authorDAO != null) {
      return _authorDAO;
    } else {
      synchronized(this) {
        if(_authorDAO == null) {
          _authorDAO = new AuthorDAO_Impl(this);
        }
        return _authorDAO;
      }
    }
  }

  // Follows the same double-checked pattern, caching AboutAuthorDAO_Impl in its volatile field.
  @Override
  public AboutAuthorDAO getAboutAuthorDAO() {
    if (_aboutAuthorDAO != null) {
      return _aboutAuthorDAO;
    } else {
      synchronized(this) {
        if(_aboutAuthorDAO == null) {
          _aboutAuthorDAO = new AboutAuthorDAO_Impl(this);
        }
        return _aboutAuthorDAO;
      }
    }
  }

  // First call constructs TranslationDAO_Impl; later calls skip the lock entirely.
  @Override
  public TranslationDAO getTranslationDAO() {
    if (_translationDAO != null) {
      return _translationDAO;
    } else {
      synchronized(this) {
        if(_translationDAO == null) {
          _translationDAO = new TranslationDAO_Impl(this);
        }
        return _translationDAO;
      }
    }
  }

  // Returns the cached NoteDAO_Impl. clearAllTables leaves this cache in place, so the same DAO
  // keeps working after the rows are gone.
  @Override
  public NoteDAO getNoteDAO() {
    if (_noteDAO != null) {
      return _noteDAO;
    } else {
      synchronized(this) {
        if(_noteDAO == null) {
          _noteDAO = new NoteDAO_Impl(this);
        }
        return _noteDAO;
      }
    }
  }

  // Builds MarkDAO_Impl with this database on first use and returns the cached instance
  // afterwards.
  @Override
  public MarkDAO getMarkDAO() {
    if (_markDAO != null) {
      return _markDAO;
    } else {
      synchronized(this) {
        if(_markDAO == null) {
          _markDAO = new MarkDAO_Impl(this);
        }
        return _markDAO;
      }
    }
  }

  // Same double-checked pattern. At most one MarkerDAO_Impl is created per database object, and
  // concurrent first callers receive that one instance.
  @Override
  public MarkerDAO getMarkerDAO() {
    if (_markerDAO != null) {
      return _markerDAO;
    } else {
      synchronized(this) {
        if(_markerDAO == null) {
          _markerDAO = new MarkerDAO_Impl(this);
        }
        return _markerDAO;
      }
    }
  }
}
