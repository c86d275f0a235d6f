/*
 * Book metadata where selected, defaulting to false, is the only mutable field.
 */
package br.com.galmenix.biblia.entity

data class Book (val number: Int, val name: String, val initials: String, val testament: Int, var selected: Boolean = false, val haveHistorical: Boolean = false, val haveStructure: Boolean = false, val type: String)
