/*
 * Pairs a verse's fixed id, number and text with mutable fields that default to null or false.
 */
package br.com.galmenix.biblia.entity

data class Verse(
    val id: Long,
    val number: Int,
    val content: String,
    var markerColor: String? = null,
    var markerId: Long? = null,
    var markId: Long? = null,
    var noteId: Long? = null,
    var interpretationId: Long? = null,
    var historicalId: Long? = null,
    var selected: Boolean = false
)
