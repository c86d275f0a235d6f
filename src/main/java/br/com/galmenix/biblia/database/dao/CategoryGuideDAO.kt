/*
 * Room DAO for guide categories, the table that MIGRATION_2_3 added: save, remove, id lookup, full
 * read and bulk insert.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.CategoryGuideEntity

@Dao
interface CategoryGuideDAO {

    /**
     * REPLACE removes any row with the same key before inserting; returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(categoryEntity: CategoryGuideEntity): Long?

    @Delete
    fun remove(categoryEntity: CategoryGuideEntity): Int?

    @Query("SELECT * FROM CategoryGuideEntity WHERE id=:id")
    fun findForId(id: Long): CategoryGuideEntity

    @Query("SELECT * FROM CategoryGuideEntity")
    fun getAll(): List<CategoryGuideEntity>

    /**
     * Uses the default ABORT strategy, so a duplicate key fails the whole batch.
     */
    @Insert
    fun saveList(categories: List<CategoryGuideEntity>): List<Long>
}
