/*
 * Room DAO for notes, with a lookup that returns every note at one verse.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.NoteEntity

@Dao
interface NoteDAO {

    /**
     * REPLACE overwrites a note with the same primary key; returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(noteEntity: NoteEntity): Long?

    @Insert
    fun saveList(notes: List<NoteEntity>): List<Long>

    @Delete
    fun remove(noteEntity: NoteEntity): Int?

    @Query("SELECT * FROM NoteEntity WHERE id=:id")
    fun findForId(id: Long): NoteEntity

    @Query("SELECT * FROM NoteEntity")
    fun getAll(): List<NoteEntity>

    /**
     * All three coordinates must match; no ORDER BY, so the notes come back in no set order.
     */
    @Query("SELECT * FROM NoteEntity WHERE bookNumber = :bookNumber AND chapterNumber = :chapterNumber AND verseNumber = :verseNumber")
    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int): List<NoteEntity>

}
