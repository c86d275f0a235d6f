/*
 * Holds a labelled text with its font, a replaceable list of link strings, a book, chapter and
 * verse position, and a date.
 */
package br.com.galmenix.biblia.database.entity

import java.util.Date

data class HistoricalContextEntity(
    val id: Long = 0,

    val label: String,

    val content: String,

    val font: String,

    var links: List<String>,

    val bookNumber: Int,

    val chapterNumber: Int,

    val verseNumber: Int,

    val date: Date
)
