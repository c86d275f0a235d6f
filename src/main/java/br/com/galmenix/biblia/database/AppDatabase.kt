/*
 * Declares the app's Room database: the @Database annotation lists the eighteen entity tables Room
 * manages at schema version 3, and the two converters turn Date and List<String> fields into TEXT
 * columns. Each abstract getter hands out the DAO Room generates for one of those tables. The
 * companion keeps one shared instance that getInstance builds on first use, with both migrations
 * registered, so a file left at version 1 or 2 is upgraded one step at a time to 3 when it is
 * opened.
 */
package br.com.galmenix.biblia.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import br.com.galmenix.biblia.database.converter.DateConverter
import br.com.galmenix.biblia.database.converter.ListStringConverter
import br.com.galmenix.biblia.database.dao.AboutAuthorDAO
import br.com.galmenix.biblia.database.dao.AuthorDAO
import br.com.galmenix.biblia.database.dao.BibleYearDAO
import br.com.galmenix.biblia.database.dao.CategoryGuideDAO
import br.com.galmenix.biblia.database.dao.ChapterDAO
import br.com.galmenix.biblia.database.dao.ChronologicalBibleYearPassageDAO
import br.com.galmenix.biblia.database.dao.GuideDAO
import br.com.galmenix.biblia.database.dao.GuidePassageDAO
import br.com.galmenix.biblia.database.dao.HelpDAO
import br.com.galmenix.biblia.database.dao.HistoricalContextDAO
import br.com.galmenix.biblia.database.dao.InterpretationDAO
import br.com.galmenix.biblia.database.dao.LiteraryStyleDAO
import br.com.galmenix.biblia.database.dao.MarkDAO
import br.com.galmenix.biblia.database.dao.MarkerDAO
import br.com.galmenix.biblia.database.dao.NoteDAO
import br.com.galmenix.biblia.database.dao.TextualStructureDAO
import br.com.galmenix.biblia.database.dao.TranslationDAO
import br.com.galmenix.biblia.database.dao.VerseDAO
import br.com.galmenix.biblia.database.entity.AboutAuthorEntity
import br.com.galmenix.biblia.database.entity.AuthorEntity
import br.com.galmenix.biblia.database.entity.BibleYearEntity
import br.com.galmenix.biblia.database.entity.CategoryGuideEntity
import br.com.galmenix.biblia.database.entity.ChapterEntity
import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity
import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.database.entity.InterpretationEntity
import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity
import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.database.entity.TextualStructureEntity
import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.database.entity.VerseEntity

/**
 * File name of the SQLite database on the device; changing it makes Room open a new empty file
 * rather than the existing one.
 */
private const val NAME_DATA_BASE = "bibliaprofetica.db"

/**
 * Room compares this version with the number stored in the file when it opens it. Raising it
 * without adding a matching Migration in getInstance makes opening an older file throw, because no
 * destructive fallback is configured.
 */
@Database(
        entities = [
            BibleYearEntity::class,
            ChronologicalBibleYearPassageEntity::class,
            CategoryGuideEntity::class,
            GuideEntity::class,
            GuidePassageEntity::class,
            ChapterEntity::class,
            LiteraryStyleEntity::class,
            HistoricalContextEntity::class,
            TextualStructureEntity::class,
            InterpretationEntity::class,
            VerseEntity::class,
            HelpEntity::class,
            AuthorEntity::class,
            AboutAuthorEntity::class,
            TranslationEntity::class,
            NoteEntity::class,
            MarkEntity::class,
            MarkerEntity::class
        ],
        version = 3
)
/**
 * These converters apply to every entity and DAO in this database, so any Date or List<String>
 * field is read and written as text.
 */
@TypeConverters(
        DateConverter::class,
        ListStringConverter::class
)
/**
 * Room generates the concrete subclass at build time; the rest of the code gets an instance only
 * through getInstance.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Each getter returns Room's generated DAO bound to this database instance, so every DAO
     * shares its connection and transactions.
     */
    abstract fun getBibleYearDAO(): BibleYearDAO
    abstract fun getChronologicalBibleYearPassageDAO(): ChronologicalBibleYearPassageDAO
    abstract fun getGuideDAO(): GuideDAO
    abstract fun getCategoryGuideDAO(): CategoryGuideDAO
    abstract fun getGuidePassageDAO(): GuidePassageDAO
    abstract fun getChapterDAO(): ChapterDAO
    abstract fun getLiteraryStyleDAO(): LiteraryStyleDAO
    abstract fun getHistoricalContextDAO(): HistoricalContextDAO
    abstract fun getTextualStructureDAO(): TextualStructureDAO
    abstract fun getInterpretationDAO(): InterpretationDAO
    abstract fun getVerseDAO(): VerseDAO
    abstract fun getHelpDAO(): HelpDAO
    abstract fun getAuthorDAO(): AuthorDAO
    abstract fun getAboutAuthorDAO(): AboutAuthorDAO
    abstract fun getTranslationDAO(): TranslationDAO
    abstract fun getNoteDAO(): NoteDAO
    abstract fun getMarkDAO(): MarkDAO
    abstract fun getMarkerDAO(): MarkerDAO

    companion object {

        /**
         * Upgrades version 1 to 2 by adding the two reading-plan tables. Column names, types and
         * NOT NULL flags must match what Room derives from BibleYearEntity and
         * ChronologicalBibleYearPassageEntity, or Room's schema check fails when the database
         * opens after the migration.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps the statement from failing when the table is already
                // present. The date columns are TEXT because DateConverter stores dates as
                // formatted strings, and completed holds a Boolean as 0 or 1.
                database.execSQL("CREATE TABLE IF NOT EXISTS BibleYearEntity (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "title TEXT NOT NULL," +
                        "description TEXT NOT NULL," +
                        "date TEXT NOT NULL," +
                        "updateDate TEXT NOT NULL," +
                        "completed INTEGER NOT NULL" +
                        ")"
                )

                // ordination is the position that findPrev and findNext in
                // ChronologicalBibleYearPassageDAO use to step through the plan, and read is the
                // 0/1 flag that updateStatus writes and countRead counts.
                database.execSQL("CREATE TABLE IF NOT EXISTS ChronologicalBibleYearPassageEntity (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "label TEXT NOT NULL," +
                        "bookNumber INTEGER NOT NULL," +
                        "chapterNumber INTEGER NOT NULL," +
                        "verseStartNumber INTEGER NOT NULL," +
                        "verseEndNumber INTEGER NOT NULL," +
                        "ordination INTEGER NOT NULL," +
                        "date TEXT NOT NULL," +
                        "updateDate TEXT NOT NULL," +
                        "read INTEGER NOT NULL" +
                        ")"
                )
            }

        }

        /**
         * Upgrades version 2 to 3: adds the guide-category table and gives every guide a category
         * column.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS CategoryGuideEntity (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "title TEXT NOT NULL," +
                        "description TEXT NOT NULL," +
                        "number INTEGER NOT NULL," +
                        "date TEXT NOT NULL," +
                        "updateDate TEXT NOT NULL" +
                        ")"
                )

                // SQLite needs a DEFAULT when ALTER TABLE adds a NOT NULL column to a table that
                // may already hold rows, so each existing guide gets category 0.
                database.execSQL("ALTER TABLE GuideEntity ADD category INTEGER NOT NULL DEFAULT 0")
                // Sets category to 0 on every guide row, the same value the DEFAULT above already
                // gives them.
                database.execSQL("UPDATE GuideEntity set category=0")
            }
        }

        /**
         * Holds the single shared database; lateinit lets getInstance ask isInitialized whether it
         * has been built yet.
         */
        private lateinit var db: AppDatabase

        /**
         * Builds the database on the first call while holding the lock on the AppDatabase class,
         * and returns the stored instance on later calls. allowMainThreadQueries stops Room from
         * throwing when a DAO is called on the main thread. With both migrations added, Room
         * chains 1→2→3 for a version 1 file and runs only 2→3 for a version 2 file.
         */
        fun getInstance(context: Context): AppDatabase {

            if (!::db.isInitialized) {
                synchronized(AppDatabase::class) {
                    db = Room.databaseBuilder(context, AppDatabase::class.java, NAME_DATA_BASE)
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .build()
                }
            }

            // Later calls skip the build and return this same object, so all callers share one
            // database and one set of DAOs.
            return db
        }
    }

}
