/*
 * Room DAO for interpretation rows linked to Bible locations. It supports single and bulk storage
 * and removal, plus lookups by id, by book and by exact verse.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.InterpretationEntity

@Dao
interface InterpretationDAO {

    /**
     * REPLACE overwrites a row with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(interpretationEntity: InterpretationEntity): Long?

    @Insert
    fun saveList(interpretationEntity: List<InterpretationEntity>): List<Long>

    @Delete
    fun remove(interpretationEntity: InterpretationEntity): Int?

    @Query("DELETE FROM InterpretationEntity WHERE id=:id")
    fun delete(id: Long): Int

    /**
     * Deletes the listed rows by primary key and returns how many went.
     */
    @Delete
    fun removeList(interpretation: List<InterpretationEntity>): Int?

    @Query("SELECT * FROM InterpretationEntity WHERE id=:id")
    fun findForId(id: Long): InterpretationEntity

    @Query("SELECT * FROM InterpretationEntity")
    fun getAll(): List<InterpretationEntity>

    /**
     * All interpretations for a book, unsorted.
     */
    @Query("SELECT * FROM InterpretationEntity WHERE bookNumber = :bookNumber")
    fun findForBook(bookNumber: Int): List<InterpretationEntity>

    /**
     * Only rows at exactly this book, chapter and verse, sorted by subject rather than by label.
     */
    @Query("SELECT * FROM InterpretationEntity WHERE bookNumber = :bookNumber AND chapterNumber = :chapterNumber AND verseNumber = :verseNumber ORDER BY subject ASC")
    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int): List<InterpretationEntity>

}
