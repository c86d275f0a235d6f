/*
 * Room DAO for textual-structure rows tied to Bible locations. Rows are stored and removed singly
 * or in bulk, and read by id, by book or by exact verse.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.TextualStructureEntity

@Dao
interface TextualStructureDAO {

    /**
     * REPLACE overwrites a row with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(textualStructureEntity: TextualStructureEntity): Long?

    @Insert
    fun saveList(textualStructureEntity: List<TextualStructureEntity>): List<Long>

    @Delete
    fun remove(textualStructureEntity: TextualStructureEntity): Int?

    @Query("DELETE FROM TextualStructureEntity WHERE id=:id")
    fun delete(id: Long): Int

    /**
     * Deletes the listed rows by primary key and returns the total removed.
     */
    @Delete
    fun removeList(structure: List<TextualStructureEntity>): Int?

    @Query("SELECT * FROM TextualStructureEntity WHERE id=:id")
    fun findForId(id: Long): TextualStructureEntity

    @Query("SELECT * FROM TextualStructureEntity")
    fun getAll(): List<TextualStructureEntity>

    /**
     * Every row of the book, unsorted.
     */
    @Query("SELECT * FROM TextualStructureEntity WHERE bookNumber = :bookNumber")
    fun findForBook(bookNumber: Int): List<TextualStructureEntity>

    /**
     * Exact book, chapter and verse match, sorted by label.
     */
    @Query("SELECT * FROM TextualStructureEntity WHERE bookNumber = :bookNumber AND chapterNumber = :chapterNumber AND verseNumber = :verseNumber ORDER BY label ASC")
    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int): List<TextualStructureEntity>

}
