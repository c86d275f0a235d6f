package br.com.galmenix.biblia.database.entity

/**
 * A book as the parent of its chapters; the books themselves come from BookRepository.mapBook.
 */
data class BookEntity(
    val number: Int
)
