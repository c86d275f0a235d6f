/*
 * Room DAO for ChapterEntity rows. Lookups go by id, by book, or by book and chapter together.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.ChapterEntity

@Dao
interface ChapterDAO {

    /**
     * REPLACE overwrites a row with the same primary key; returns its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(chapterEntity: ChapterEntity): Long?

    @Insert
    fun saveList(chapters: List<ChapterEntity>): List<Long>

    @Delete
    fun remove(chapterEntity: ChapterEntity): Int?

    @Query("SELECT * FROM ChapterEntity WHERE id=:id")
    fun findForId(id: Long): ChapterEntity

    @Query("SELECT * FROM ChapterEntity")
    fun getAll(): List<ChapterEntity>

    /**
     * Chapters of one book in no particular order, since the query has no ORDER BY.
     */
    @Query("SELECT * FROM ChapterEntity WHERE bookNumber = :bookNumber")
    fun getForBook(bookNumber: Int): List<ChapterEntity>

    /**
     * Parameters are chapter first and then book. The result is a list, so several rows may share
     * the same book and chapter.
     */
    @Query("SELECT * FROM ChapterEntity WHERE chapterNumber = :chapterNumber AND bookNumber = :bookNumber")
    fun getForNumber(chapterNumber: Int, bookNumber: Int): List<ChapterEntity>

}
