/*
 * Room DAO for marks, which reference a marker through markerId and sit at a verse. Besides basic
 * storage it reads marker rows together with their marks through the MarkerMark and MarkerMarkText
 * relation types.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.entity.MarkerMark
import br.com.galmenix.biblia.entity.MarkerMarkText

@Dao
interface MarkDAO {

    /**
     * REPLACE overwrites a mark with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(markEntity: MarkEntity): Long?

    @Insert
    fun saveList(marks: List<MarkEntity>): List<Long>

    @Delete
    fun remove(markEntity: MarkEntity): Int?

    @Query("DELETE FROM MarkEntity WHERE id=:id")
    fun delete(id: Long): Int

    @Delete
    fun removeList(marks: List<MarkEntity>): Int?

    @Query("SELECT * FROM MarkEntity WHERE id=:id")
    fun findForId(id: Long): MarkEntity

    /**
     * All marks that point at one marker; the list is empty if it has none.
     */
    @Query("SELECT * FROM MarkEntity WHERE markerId=:markerId")
    fun findForMarkerId(markerId: Long): List<MarkEntity>

    @Query("SELECT * FROM MarkEntity")
    fun getAll(): List<MarkEntity>

    @Transaction
    @Query("SELECT * FROM MarkerEntity WHERE id=:id")
    fun findMarker(id: Long): MarkerMark

    /**
     * Every marker with its related rows. SQLite column names are case-insensitive, so Date
     * resolves to a date column.
     */
    @Transaction
    @Query("SELECT * FROM MarkerEntity ORDER BY Date DESC")
    fun getMarkerMarksTextAll(): List<MarkerMarkText>

    /**
     * Marks at exactly this verse, newest first.
     */
    @Query("SELECT * FROM MarkEntity WHERE bookNumber = :bookNumber AND chapterNumber = :chapterNumber AND verseNumber = :verseNumber ORDER BY Date DESC")
    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int): List<MarkEntity>

}
