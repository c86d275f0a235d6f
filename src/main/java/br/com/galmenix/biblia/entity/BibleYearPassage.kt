/*
 * Passage of a book chapter from a start verse to an end verse; only updateDate and read can
 * change.
 */
package br.com.galmenix.biblia.entity

import java.util.Date

data class BibleYearPassage (

    val id: Long = 0,

    val label: String,

    val bookNumber: Int,

    val chapterNumber: Int,

    val verseStartNumber: Int,

    val verseEndNumber: Int,

    val order: Int,

    val date: Date,

    var updateDate: Date,

    var read: Boolean
)
