/*
 * Room DAO for the AboutAuthorEntity table. Rows can be saved one at a time or as a list, removed
 * by entity, by id or in bulk, and read by id, by author name or all at once.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.AboutAuthorEntity

@Dao
interface AboutAuthorDAO {

    /**
     * REPLACE deletes any row with the same primary key and then inserts this one; the result is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(aboutAuthorEntity: AboutAuthorEntity): Long?

    @Insert
    fun saveList(authors: List<AboutAuthorEntity>): List<Long>

    /**
     * Deletes the row whose primary key matches the entity and returns how many rows were removed,
     * 0 if none.
     */
    @Delete
    fun remove(aboutAuthorEntity: AboutAuthorEntity): Int?

    @Query("DELETE FROM AboutAuthorEntity WHERE id=:id")
    fun delete(id: Long): Int

    @Delete
    fun removeList(authors: List<AboutAuthorEntity>): Int?

    @Query("SELECT * FROM AboutAuthorEntity WHERE id=:id")
    fun findForId(id: Long): AboutAuthorEntity

    @Query("SELECT * FROM AboutAuthorEntity")
    fun getAll(): List<AboutAuthorEntity>

    /**
     * Matches authorName exactly; SQLite's default = comparison is case-sensitive, and the list is
     * empty when nothing matches.
     */
    @Query("SELECT * FROM AboutAuthorEntity WHERE authorName = :authorName")
    fun findForName(authorName: String): List<AboutAuthorEntity>

}
