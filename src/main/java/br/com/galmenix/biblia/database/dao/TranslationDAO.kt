/*
 * Room DAO for translations: save, bulk insert, remove, id lookup and full read.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.TranslationEntity

@Dao
interface TranslationDAO {

    /**
     * REPLACE overwrites a translation with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(translationEntity: TranslationEntity): Long?

    @Insert
    fun saveList(translations: List<TranslationEntity>): List<Long>

    @Delete
    fun remove(translationEntity: TranslationEntity): Int?

    @Query("SELECT * FROM TranslationEntity WHERE id=:id")
    fun findForId(id: Long): TranslationEntity

    @Query("SELECT * FROM TranslationEntity")
    fun getAll(): List<TranslationEntity>

}
