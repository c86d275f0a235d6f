/*
 * Room DAO for the chronological reading-plan passages. Besides basic storage, it flips a
 * passage's read flag, counts read and total passages for progress, and moves to the neighbouring
 * passage through the ordination column.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity

@Dao
interface ChronologicalBibleYearPassageDAO {

    /**
     * REPLACE overwrites the passage with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(chronologicalBibleYearPassageEntity: ChronologicalBibleYearPassageEntity): Long?

    @Insert
    fun saveList(passages: List<ChronologicalBibleYearPassageEntity>): List<Long>

    @Delete
    fun remove(chronologicalBibleYearPassageEntity: ChronologicalBibleYearPassageEntity): Int?

    @Query("SELECT * FROM ChronologicalBibleYearPassageEntity WHERE id=:id")
    fun findForId(id: Long): ChronologicalBibleYearPassageEntity

    @Query("SELECT * FROM ChronologicalBibleYearPassageEntity")
    fun getAll(): List<ChronologicalBibleYearPassageEntity>

    @Query("DELETE FROM ChronologicalBibleYearPassageEntity WHERE id=:id")
    fun delete(id: Long): Int

    /**
     * Room binds the Boolean as 1 or 0. The result is the number of rows changed, 0 when no
     * passage has that id.
     */
    @Query("UPDATE ChronologicalBibleYearPassageEntity SET read = :read WHERE id=:id")
    fun updateStatus(id: Long, read: Boolean): Int

    /**
     * Used together with count to show progress; for example 73 read rows out of 365 total means
     * about 20 percent.
     */
    @Query("SELECT COUNT(*) FROM ChronologicalBibleYearPassageEntity WHERE read = 1")
    fun countRead(): Int

    @Query("SELECT COUNT(*) FROM ChronologicalBibleYearPassageEntity")
    fun count(): Int

    /**
     * Returns the row with the nearest lower ordination. With ordinations 1, 2 and 5 and an input
     * of 5 it returns the row at 2, and at the first passage it returns null. findNext below
     * mirrors this in the other direction.
     */
    @Query("SELECT * FROM ChronologicalBibleYearPassageEntity WHERE ordination < :ordination ORDER BY ordination desc LIMIT 1")
    fun findPrev(ordination: Int): ChronologicalBibleYearPassageEntity?

    @Query("SELECT * FROM ChronologicalBibleYearPassageEntity WHERE ordination > :ordination ORDER BY ordination asc LIMIT 1")
    fun findNext(ordination: Int): ChronologicalBibleYearPassageEntity?
}
