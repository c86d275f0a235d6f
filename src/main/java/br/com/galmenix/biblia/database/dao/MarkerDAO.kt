/*
 * Room DAO for markers: save, bulk insert, remove, id lookup and full read.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.MarkerEntity

@Dao
interface MarkerDAO {

    /**
     * REPLACE overwrites a marker with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(markerEntity: MarkerEntity): Long?

    @Insert
    fun saveList(markers: List<MarkerEntity>): List<Long>

    @Delete
    fun remove(markerEntity: MarkerEntity): Int?

    @Query("SELECT * FROM MarkerEntity WHERE id=:id")
    fun findForId(id: Long): MarkerEntity

    @Query("SELECT * FROM MarkerEntity")
    fun getAll(): List<MarkerEntity>

}
