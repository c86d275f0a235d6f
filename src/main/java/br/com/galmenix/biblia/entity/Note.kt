/*
 * Data holder for a label and content attached to one verse.
 */
package br.com.galmenix.biblia.entity

data class Note(
    val bookNumber: Int,
    val chapterNumber: Int,
    val verseNumber: Int,
    var label: String,
    var content: String
)
