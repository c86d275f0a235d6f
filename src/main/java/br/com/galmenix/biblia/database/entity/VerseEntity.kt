/*
 * Room table of verse texts, one row per verse of a translation, linked to the translations table
 * by translation_id.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key allows one row per translation, book, chapter and verse number; deleting a
 * translation deletes its verses, while changing a referenced translation id is not propagated.
 */
@Entity(tableName = "verses",
        primaryKeys = arrayOf("translation_id", "book_number", "chapter_number", "number"),
        foreignKeys = arrayOf(
                ForeignKey(entity = TranslationEntity::class,
                        parentColumns = arrayOf("id"),
                        childColumns = arrayOf("translation_id"),
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.NO_ACTION)
        )
)
/**
 * The id column is outside the primary key and defaults to 0, so it need not be unique.
 */
data class VerseEntity(
        @ColumnInfo(name = "id") val id: Long = 0,
        @ColumnInfo(name = "translation_id") val translationId: Long,
        @ColumnInfo(name = "book_number") val bookNumber: Int,
        @ColumnInfo(name = "chapter_number") val chapterNumber: Int,
        @ColumnInfo(name = "number") val number: Int,
        val content: String
)
