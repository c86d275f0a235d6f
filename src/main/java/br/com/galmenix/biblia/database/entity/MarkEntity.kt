/*
 * Records a verse range in one chapter of a book, tied to a markerId and a date.
 */
package br.com.galmenix.biblia.database.entity

import java.util.Date

data class MarkEntity (
    val id: Long = 0,

    val markerId: Long,

    val bookNumber: Int,

    val chapterNumber: Int,

    val verseStartNumber: Int,

    val verseEndNumber: Int,

    val date: Date
)
