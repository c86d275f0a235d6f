/*
 * Room table listing translations by name.
 */
package br.com.galmenix.biblia.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "translations",
        indices = [Index(value = ["name"], unique = true)])
data class TranslationEntity(
        @PrimaryKey(autoGenerate = false) val id: Long,
        val name: String
)
