/*
 * Maps one about-author record to a Room table row.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * An id of 0 makes Room generate the key on insert.
 */
@Entity(tableName = "about_author")
data class AboutAuthorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val content: String,
    val font: String,
    var links: MutableList<String>,
    val date: Date
)
