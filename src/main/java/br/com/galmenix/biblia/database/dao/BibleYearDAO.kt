/*
 * Room DAO for the reading-plan table. Plain calls save, remove and read BibleYearEntity rows,
 * while getAllChronological maps the same rows into BibleYear objects.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import br.com.galmenix.biblia.database.entity.BibleYearEntity
import br.com.galmenix.biblia.entity.BibleYear

@Dao
interface BibleYearDAO {

    /**
     * REPLACE overwrites the row with the same primary key and returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(bibleYearEntity: BibleYearEntity): Long?

    @Delete
    fun remove(bibleYearEntity: BibleYearEntity): Int?

    @Query("SELECT * FROM BibleYearEntity WHERE id=:id")
    fun findForId(id: Long): BibleYearEntity

    @Query("SELECT * FROM BibleYearEntity")
    fun getAll(): List<BibleYearEntity>

    @Insert
    fun saveList(bibleYears: List<BibleYearEntity>): List<Long>

    @Transaction
    @Query("SELECT * FROM BibleYearEntity")
    fun getAllChronological(): List<BibleYear>

}
