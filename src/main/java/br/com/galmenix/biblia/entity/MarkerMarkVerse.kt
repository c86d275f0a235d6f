/*
 * Same fields as MarkerMarkText, but with an optional Verse in place of text; it stays null until
 * assigned.
 */
package br.com.galmenix.biblia.entity

import java.util.Date

data class MarkerMarkVerse(
    val markerId: Long,
    var markerColor: String,
    var markerLabel: String,
    val markId: Long,
    val bookNumber: Int,
    val chapterNumber: Int,
    val verseStartNumber: Int,
    val verseEndNumber: Int,
    val date: Date,
    var verse: Verse? = null
)
