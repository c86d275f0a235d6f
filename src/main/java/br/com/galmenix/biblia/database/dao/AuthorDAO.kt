/*
 * Room DAO for AuthorEntity rows. Besides the usual save, remove and id lookups, it reads the
 * authors attached to a whole book or to one verse, sorted by name.
 */
package br.com.galmenix.biblia.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import br.com.galmenix.biblia.database.entity.AuthorEntity

@Dao
interface AuthorDAO {

    /**
     * On a primary-key clash the old row is deleted and this one inserted; the new row id is
     * returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(authorEntity: AuthorEntity): Long?

    @Insert
    fun saveList(authors: List<AuthorEntity>): List<Long>

    @Delete
    fun remove(authorEntity: AuthorEntity): Int?

    @Query("DELETE FROM AuthorEntity WHERE id=:id")
    fun delete(id: Long): Int

    /**
     * Deletes each listed row by primary key and returns the total number removed.
     */
    @Delete
    fun removeList(authors: List<AuthorEntity>): Int?

    @Query("SELECT * FROM AuthorEntity WHERE id=:id")
    fun findForId(id: Long): AuthorEntity

    @Query("SELECT * FROM AuthorEntity")
    fun getAll(): List<AuthorEntity>

    /**
     * Author rows for one book in ascending authorName order; the list is empty when the book has
     * none.
     */
    @Query("SELECT * FROM AuthorEntity WHERE bookNumber = :bookNumber ORDER BY authorName ASC")
    fun findForBook(bookNumber: Int): List<AuthorEntity>

    /**
     * All three coordinates must match exactly, for example book 1, chapter 3, verse 15, so rows
     * stored only at book level are not returned here.
     */
    @Query("SELECT * FROM AuthorEntity WHERE bookNumber = :bookNumber AND chapterNumber = :chapterNumber AND verseNumber = :verseNumber ORDER BY authorName ASC")
    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int): List<AuthorEntity>

}
