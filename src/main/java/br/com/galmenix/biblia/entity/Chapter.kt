/*
 * Read-only chapter holding its verse list, its book identifiers and a selected verse number.
 */
package br.com.galmenix.biblia.entity

data class Chapter(
    val number: Int,
    val bookName: String,
    val bookNumber: Int,
    val testament: Int,
    val verses: List<Verse>,
    val verseSelected: Int
)
