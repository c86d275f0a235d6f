/*
 * Defines a marker by id, with a changeable color string and label.
 */
package br.com.galmenix.biblia.database.entity

data class MarkerEntity(
    val id: Long = 0,

    var color: String,

    var label: String
)
