/*
 * Room table of notes, each tied to one verse by book, chapter and verse numbers and holding a
 * label, content and date.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The unique index spans the verse position plus label and content, so one verse may hold many
 * notes but not two identical ones.
 */
@Entity(tableName = "notes",
        indices = [Index(value = ["book_number", "chapter_number", "verse_number", "label", "content"], unique = true)])
data class NoteEntity (
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        @ColumnInfo(name = "book_number") val bookNumber: Int,
        @ColumnInfo(name = "chapter_number") val chapterNumber: Int,
        @ColumnInfo(name = "verse_number") val verseNumber: Int,
        var label: String,
        var content: String,
        var date: Date
)
