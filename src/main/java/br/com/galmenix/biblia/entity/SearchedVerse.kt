/*
 * Data holder for one verse's location, testament, book name and content.
 */
package br.com.galmenix.biblia.entity

data class SearchedVerse(
    val bookName: String,
    val bookNumber: Int,
    val testament: Int,
    val chapterNumber: Int,
    val verseNumber: Int,
    val content: String
)
