/*
 * Verse location and content, without the book name or testament of SearchedVerse.
 */
package br.com.galmenix.biblia.entity

data class SearchedVerseRoot(
    val bookNumber: Int,
    val chapterNumber: Int,
    val verseNumber: Int,
    val content: String
)
