/*
 * Room DAO for guides: save, remove, id lookup, bulk insert and a newest-first listing.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.GuideEntity

@Dao
interface GuideDAO {

    /**
     * REPLACE overwrites the guide with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(guideEntity: GuideEntity): Long?

    @Delete
    fun remove(guideEntity: GuideEntity): Int?

    @Query("SELECT * FROM GuideEntity WHERE id=:id")
    fun findForId(id: Long): GuideEntity

    /**
     * date is stored as "yyyy-MM-dd HH:mm:ss" text, so sorting the strings in descending order
     * puts the newest guides first.
     */
    @Query("SELECT * FROM GuideEntity ORDER BY date DESC")
    fun getAll(): List<GuideEntity>

    @Insert
    fun saveList(guides: List<GuideEntity>): List<Long>

}
