/*
 * Room DAO for historical-context rows tied to Bible locations. Rows are stored and removed singly
 * or in bulk, and read by id, by book or by exact verse.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity

@Dao
interface HistoricalContextDAO {

    /**
     * REPLACE overwrites a row with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(historicalContextEntity: HistoricalContextEntity): Long?

    @Insert
    fun saveList(historicalContextEntity: List<HistoricalContextEntity>): List<Long>

    @Delete
    fun remove(historicalContextEntity: HistoricalContextEntity): Int?

    @Query("DELETE FROM HistoricalContextEntity WHERE id=:id")
    fun delete(id: Long): Int

    /**
     * Deletes the listed rows by primary key and returns the total removed.
     */
    @Delete
    fun removeList(historical: List<HistoricalContextEntity>): Int?

    @Query("SELECT * FROM HistoricalContextEntity WHERE id=:id")
    fun findForId(id: Long): HistoricalContextEntity

    @Query("SELECT * FROM HistoricalContextEntity")
    fun getAll(): List<HistoricalContextEntity>

    /**
     * Every row for the book at any chapter and verse, in no guaranteed order.
     */
    @Query("SELECT * FROM HistoricalContextEntity WHERE bookNumber = :bookNumber")
    fun findForBook(bookNumber: Int): List<HistoricalContextEntity>

    /**
     * Needs an exact match on book, chapter and verse, and sorts the hits by label in ascending
     * order.
     */
    @Query("SELECT * FROM HistoricalContextEntity WHERE bookNumber = :bookNumber AND chapterNumber = :chapterNumber AND verseNumber = :verseNumber ORDER BY label ASC")
    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int): List<HistoricalContextEntity>

}
