/*
 * Room DAO for the passages that belong to a guide. Passages are linked by guideId and placed by
 * their order column, which supports listing, counting, deleting a guide's passages and stepping
 * to the previous or next passage.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.GuidePassageEntity

@Dao
interface GuidePassageDAO {

    /**
     * REPLACE overwrites the passage with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(guidePassageEntity: GuidePassageEntity): Long?

    @Insert
    fun saveList(passages: List<GuidePassageEntity>): List<Long>

    @Delete
    fun remove(guidePassageEntity: GuidePassageEntity): Int?

    @Query("DELETE FROM GuidePassageEntity WHERE id=:id")
    fun delete(id: Long): Int

    /**
     * Removes every passage of one guide and returns how many rows went.
     */
    @Query("DELETE FROM GuidePassageEntity WHERE guideId=:guideId")
    fun deleteForGuideId(guideId: Long): Int

    @Query("SELECT * FROM GuidePassageEntity WHERE id=:id")
    fun findForId(id: Long): GuidePassageEntity

    /**
     * The column is quoted with backticks because ORDER is an SQL keyword.
     */
    @Query("SELECT * FROM GuidePassageEntity WHERE guideId=:guideId ORDER BY `order`")
    fun findForGuideId(guideId: Long): List<GuidePassageEntity>

    @Query("SELECT * FROM GuidePassageEntity")
    fun getAll(): List<GuidePassageEntity>

    /**
     * Returns 0 for a guide with no passages.
     */
    @Query("SELECT COUNT(id) FROM GuidePassageEntity WHERE guideId=:guideId")
    fun countForGuideId(guideId: Long): Int

    /**
     * Looks only within the same guide for the nearest lower order. With orders 1, 3 and 4 and
     * input 3 it returns the row at 1, and null at the first passage. The next query mirrors this
     * upward.
     */
    @Query("SELECT * FROM GuidePassageEntity WHERE guideId = :guideId AND `order` < :order ORDER BY `order` desc LIMIT 1")
    fun findForGuideIdPrev(guideId: Long, order: Int): GuidePassageEntity?

    @Query("SELECT * FROM GuidePassageEntity WHERE guideId = :guideId AND `order` > :order ORDER BY `order` asc LIMIT 1")
    fun findForGuideIdNext(guideId: Long, order: Int): GuidePassageEntity?

}
