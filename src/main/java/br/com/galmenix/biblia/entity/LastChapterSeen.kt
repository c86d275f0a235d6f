/*
 * Records a reading position as translation id plus book, chapter and verse numbers.
 */
package br.com.galmenix.biblia.entity

data class LastChapterSeen(
        val translationId: Long,
        val bookNumber: Int,
        val chapterNumber: Int,
        val verseNumber: Int
)
