/*
 * Data holder linking a marker's id, color and label to a mark over a verse range, with its date
 * and the marked text.
 */
package br.com.galmenix.biblia.entity

import java.util.Date

data class MarkerMarkText(
    val markerId: Long,
    var markerColor: String,
    var markerLabel: String,
    var markId: Long,
    val bookNumber: Int,
    val chapterNumber: Int,
    val verseStartNumber: Int,
    val verseEndNumber: Int,
    val date: Date,
    val text: String
)
