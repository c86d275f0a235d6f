/*
 * Guide entry pointing to a verse range in one book chapter, with group, order and type; only
 * label and status can change.
 */
package br.com.galmenix.biblia.entity

import br.com.galmenix.biblia.utils.GuideType

data class GuideCurrent (
    val groupId: Long,
    var label: String,
    val bookNumber: Int,
    val chapterNumber: Int,
    val verseStartNumber: Int,
    val verseEndNumber: Int,
    val order: Int,
    val type: GuideType,
    var status: Boolean
)
