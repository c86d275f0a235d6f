/*
 * Data class for a labelled text with a font and links, attached to one verse position and dated;
 * it carries Room column annotations but no @Entity.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.ColumnInfo
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

data class TextualStructureEntity (
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        val label: String,
        val content: String,
        val font: String,
        @Ignore var links: List<String>,
        @ColumnInfo(name = "book_number") val bookNumber: Int,
        @ColumnInfo(name = "chapter_number") val chapterNumber: Int,
        @ColumnInfo(name = "verse_number") val verseNumber: Int,
        val date: Date
)
