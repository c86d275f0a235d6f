/*
 * Maps a chapter to a Room row linked to its book through bookNumber.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a book row also deletes every chapter whose bookNumber matches that book's number.
 */
@Entity(
    tableName = "chapter",
    foreignKeys = [ForeignKey(
        entity = BookEntity::class,
        parentColumns = ["number"],
        childColumns = ["bookNumber"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [
        Index("id", "number", unique = true)
    ]
)

/**
 * The id is not generated, so callers must supply it.
 */
data class ChapterEntity(
    @PrimaryKey
    val id: Long,
    val number: Int,
    val bookNumber: Int
)
