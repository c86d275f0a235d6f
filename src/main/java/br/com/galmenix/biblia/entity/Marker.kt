/*
 * Holds a marker's color and label, both of which stay mutable after creation.
 */
package br.com.galmenix.biblia.entity

data class Marker(
        var color: String,
        var label: String
)
