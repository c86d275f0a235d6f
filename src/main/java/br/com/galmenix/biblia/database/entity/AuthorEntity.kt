/*
 * Maps an author entry, tied to a book, chapter and verse number, to a Room table row.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * An id of 0 means Room assigns the key on insert.
 */
@Entity(tableName = "author")
data class AuthorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val label:String,
    val content: String,
    val font: String,
    val name: String,
    var links: MutableList<String>,
    val bookNumber: Int,
    val chapterNumber: Int,
    val verseNumber: Int,
    val date: Date
)
