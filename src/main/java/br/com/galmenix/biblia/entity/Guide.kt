/*
 * Mutable guide record holding a list of passages with its title, description, category and date.
 */
package br.com.galmenix.biblia.entity

import java.util.Date

data class Guide (
    var title: String,
    var description: String,
    var category: Int,
    var verses: List<GuidePassage>,
    var date: Date
)
