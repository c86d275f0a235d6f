/*
 * Holds author text and font; only the links list is reassignable.
 */
package br.com.galmenix.biblia.entity

data class AboutAuthor (
    val name: String,
    val content: String,
    val font: String,
    var links: List<String>
)
