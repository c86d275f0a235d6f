/*
 * Holds one verse range of a guide, linked by guideId and placed in sequence by order.
 */
package br.com.galmenix.biblia.database.entity

import java.util.Date

data class GuidePassageEntity(
	val id: Long = 0,
	val guideId: Long,
	var label: String,
	val bookNumber: Int,
	val chapterNumber: Int,
	val verseStartNumber: Int,
	val verseEndNumber: Int,
	val order: Int,
	val date: Date,
	var updateDate: Date
)
