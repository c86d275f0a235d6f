/*
 * Room DAO for help entries, including a LIKE search over their labels sorted by label.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.HelpEntity

@Dao
interface HelpDAO {

    /**
     * REPLACE overwrites an entry with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(helpEntity: HelpEntity): Long?

    @Insert
    fun saveList(helpEntity: List<HelpEntity>): List<Long>

    @Delete
    fun remove(helpEntity: HelpEntity): Int?

    @Query("DELETE FROM HelpEntity WHERE id=:id")
    fun delete(id: Long): Int

    /**
     * Deletes the listed entries by primary key and returns the count removed.
     */
    @Delete
    fun removeList(help: List<HelpEntity>): Int?

    @Query("SELECT * FROM HelpEntity WHERE id=:id")
    fun findForId(id: Long): HelpEntity

    @Query("SELECT * FROM HelpEntity")
    fun getAll(): List<HelpEntity>

    /**
     * The caller supplies any wildcards, for example "%graça%"; without them LIKE matches the
     * whole label only. SQLite's LIKE ignores case only for ASCII letters.
     */
    @Query("SELECT * FROM HelpEntity WHERE label LIKE :label ORDER BY label")
    fun findForLabel(label: String): List<HelpEntity>

}
