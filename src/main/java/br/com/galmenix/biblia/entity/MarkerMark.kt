/*
 * Combines a marker's id, color and label with one mark's id, its book and chapter, the verse
 * range from start to end, and a date.
 */
package br.com.galmenix.biblia.entity

import java.util.Date

data class MarkerMark(
        val markerId: Long,
        var markerColor: String,
        var markerLabel: String,
        var markId: Long,
        val bookNumber: Int,
        val chapterNumber: Int,
        val verseStartNumber: Int,
        val verseEndNumber: Int,
        val date: Date
)
