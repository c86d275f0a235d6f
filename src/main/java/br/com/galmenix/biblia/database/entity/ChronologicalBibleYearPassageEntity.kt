/*
 * Holds one verse range from a chronological yearly reading plan, with its position given by
 * ordination and a read flag.
 */
package br.com.galmenix.biblia.database.entity

import java.util.Date

data class ChronologicalBibleYearPassageEntity(
	val id: Long = 0,
	var label: String,
	val bookNumber: Int,
	val chapterNumber: Int,
	val verseStartNumber: Int,
	val verseEndNumber: Int,
	val ordination: Int,
	val date: Date,
	var updateDate: Date,
	var read: Boolean
)
