/*
 * Describes a reading guide; every field except id can be changed after creation.
 */
package br.com.galmenix.biblia.database.entity

import java.util.Date

data class GuideEntity(
	val id: Long = 0,
	var title: String,
	var description: String,
	var category: Int,
	var date: Date,
	var updateDate: Date
)
