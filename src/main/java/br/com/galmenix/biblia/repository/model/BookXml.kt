/*
 * Parsed form of one XML book: its name and chapters of verse strings.
 */
package br.com.galmenix.biblia.repository.model

data class BookXml(
    val n: String,
    val chapteres: List<List<String>>
)
