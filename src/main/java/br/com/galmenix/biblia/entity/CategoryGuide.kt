/*
 * Mutable guide summary holding a title, a description, a date and an integer category.
 */
package br.com.galmenix.biblia.entity

import java.util.Date

data class CategoryGuide (
    var title: String,
    var description: String,
    var date: Date,
    var category: Int
)
