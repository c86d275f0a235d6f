/*
 * Holds a help entry's label and content, plus a list of links that can be replaced.
 */
package br.com.galmenix.biblia.database.entity

import java.util.Date

data class HelpEntity(
	val id: Long = 0,
	val label: String,
	val content: String,
	var links: List<String>,
	val date: Date
)
