/*
 * Author details tied to a book number; links is reassignable.
 */
package br.com.galmenix.biblia.entity

data class Author (val label: String, val content: String, val font: String, val name: String, var links: List<String>, val bookNumber: Int)
