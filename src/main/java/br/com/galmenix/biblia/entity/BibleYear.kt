/*
 * Record with an id defaulting to 0; every other field is reassignable.
 */
package br.com.galmenix.biblia.entity

import java.util.Date

data class BibleYear (

    val id: Long = 0,

    var title: String,

    var description: String,

    var date: Date,

    var updateDate: Date,

    var completed: Int
)
