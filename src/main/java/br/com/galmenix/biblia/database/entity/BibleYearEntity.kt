/*
 * Maps a Bible-year record, with creation and update dates and an integer completed value, to a
 * Room row.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * An id of 0 lets Room generate the key.
 */
@Entity(tableName = "bible_year")
data class BibleYearEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var title: String,
    var description: String,
    var date: Date,
    var updateDate: Date,
    var completed: Int
)
