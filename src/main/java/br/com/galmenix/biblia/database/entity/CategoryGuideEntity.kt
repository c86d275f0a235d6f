/*
 * Maps a numbered guide category, with creation and update dates, to a Room table row.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Room generates the key when id is 0.
 */
@Entity(tableName = "category_guide")
data class CategoryGuideEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var title: String,
    var description: String,
    var number: Int,
    var date: Date,
    var updateDate: Date
)
