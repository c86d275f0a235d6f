/*
 * Immutable record of a book's number, initials, name, testament, type and two Boolean flags.
 */
package br.com.galmenix.biblia.repository.model

public data class BookModel (val number: Int, val initials: String, val name: String, val testament: Int, val type: String,
                             val haveHistorical: Boolean, val haveStructure: Boolean)
