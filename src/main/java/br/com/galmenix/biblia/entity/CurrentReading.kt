/*
 * Pairs a chapter with an optional guide entry and a nullable guide total.
 */
package br.com.galmenix.biblia.entity

data class CurrentReading(
    val chapter: Chapter,
    val guide: GuideCurrent?,
    val totalGuide: Int?
)
