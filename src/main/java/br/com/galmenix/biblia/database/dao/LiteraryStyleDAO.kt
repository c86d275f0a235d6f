/*
 * Room DAO for literary-style rows attached to Bible locations: single and bulk storage and
 * removal, and lookups by id, book or verse.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity

@Dao
interface LiteraryStyleDAO {

    /**
     * REPLACE overwrites a row with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(literaryStyleEntity: LiteraryStyleEntity): Long?

    @Insert
    fun saveList(literaryStyleEntity: List<LiteraryStyleEntity>): List<Long>

    @Delete
    fun remove(literaryStyleEntity: LiteraryStyleEntity): Int?

    @Query("DELETE FROM LiteraryStyleEntity WHERE id=:id")
    fun delete(id: Long): Int

    /**
     * Deletes the listed rows by primary key and returns the count removed.
     */
    @Delete
    fun removeList(style: List<LiteraryStyleEntity>): Int?

    @Query("SELECT * FROM LiteraryStyleEntity WHERE id=:id")
    fun findForId(id: Long): LiteraryStyleEntity

    @Query("SELECT * FROM LiteraryStyleEntity")
    fun getAll(): List<LiteraryStyleEntity>

    /**
     * All rows for the book, with no ORDER BY.
     */
    @Query("SELECT * FROM LiteraryStyleEntity WHERE bookNumber = :bookNumber")
    fun findForBook(bookNumber: Int): List<LiteraryStyleEntity>

    /**
     * Requires an exact book, chapter and verse match; the hits are sorted by label.
     */
    @Query("SELECT * FROM LiteraryStyleEntity WHERE bookNumber = :bookNumber AND chapterNumber = :chapterNumber AND verseNumber = :verseNumber ORDER BY label ASC")
    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int): List<LiteraryStyleEntity>

}
