/*
 * Room DAO for verse text. Apart from basic storage, it runs LIKE searches within one translation,
 * either over the whole Bible, one testament or one book, and reads a chapter in verse order. The
 * search and chapter queries return only six columns, mapped into SearchedVerseRoot or Verse.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import br.com.galmenix.biblia.database.entity.VerseEntity
import br.com.galmenix.biblia.entity.SearchedVerseRoot
import br.com.galmenix.biblia.entity.Verse

@Dao
interface VerseDAO {

    /**
     * REPLACE overwrites a verse with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(verseEntity: VerseEntity): Long?

    @Insert
    fun saveList(verses: List<VerseEntity>): List<Long>

    @Delete
    fun remove(verseEntity: VerseEntity): Int?

    @Query("SELECT * FROM VerseEntity WHERE id=:id")
    fun findForId(id: Long): VerseEntity

    @Query("SELECT * FROM VerseEntity")
    fun getAll(): List<VerseEntity>

    @Transaction
    @Query("SELECT translationId, bookNumber, chapterNumber, verseNumber, text, readed FROM VerseEntity WHERE text LIKE :like AND translationId = :translationId")
    fun findForExpression(translationId: Long, like: String): List<SearchedVerseRoot>

    /**
     * Treats book numbers from 40 upward as the New Testament; otherwise the same as
     * findForExpression.
     */
    @Transaction
    @Query("SELECT translationId, bookNumber, chapterNumber, verseNumber, text, readed FROM VerseEntity WHERE text LIKE :like AND translationId = :translationId AND bookNumber >= 40")
    fun findForExpressionNewTestament(translationId: Long, like: String): List<SearchedVerseRoot>

    /**
     * Treats book numbers up to 39 as the Old Testament. With the 40 bound above, every book
     * number falls in exactly one of the two testament searches.
     */
    @Transaction
    @Query("SELECT translationId, bookNumber, chapterNumber, verseNumber, text, readed FROM VerseEntity WHERE text LIKE :like AND translationId = :translationId AND bookNumber <= 39")
    fun findForExpressionOldTestament(translationId: Long, like: String): List<SearchedVerseRoot>

    /**
     * Searches a single book; note the parameter order is book, translation, pattern.
     */
    @Transaction
    @Query("SELECT translationId, bookNumber, chapterNumber, verseNumber, text, readed FROM VerseEntity WHERE text LIKE :like AND bookNumber = :bookNumber AND translationId = :translationId")
    fun findForExpressionBook(bookNumber: Int, translationId: Long, like: String): List<SearchedVerseRoot>

    /**
     * Reads one chapter of one translation, sorted by verseNumber so verses come out in reading
     * order, for example 1, 2, 3 and not in insertion order.
     */
    @Transaction
    @Query("SELECT translationId, bookNumber, chapterNumber, verseNumber, text, readed FROM VerseEntity WHERE chapterNumber = :chapterNumber AND bookNumber = :bookNumber AND translationId = :translationId ORDER BY verseNumber")
    fun findForChapter(translationId: Long, bookNumber: Int, chapterNumber: Int): List<Verse>

}
