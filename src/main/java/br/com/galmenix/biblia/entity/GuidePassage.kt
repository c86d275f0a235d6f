/*
 * Dated, labelled verse range within one book chapter; only the label and date can be reassigned.
 */
package br.com.galmenix.biblia.entity

import java.util.Date

data class GuidePassage (
    var label: String,
    val bookNumber: Int,
    val chapterNumber: Int,
    val verseStartNumber: Int,
    val verseEndNumber: Int,
    var date: Date
)
