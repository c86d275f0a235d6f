/*
 * Holds a labelled historical note with content, font and reassignable links, located by book,
 * chapter and verse numbers.
 */
package br.com.galmenix.biblia.entity

data class HistoricalContext(
        val label: String,
        val content: String,
        val font: String,
        var links: List<String>,
        val bookNumber: Int,
        val chapterNumber: Int,
        val verseNumber: Int
)
