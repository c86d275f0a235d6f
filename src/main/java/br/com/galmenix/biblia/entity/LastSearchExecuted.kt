/*
 * Captures the parameters of one search: translation id, book number, testament filter and search
 * expression.
 */
package br.com.galmenix.biblia.entity

import br.com.galmenix.biblia.utils.Expression
import br.com.galmenix.biblia.utils.Testament

data class LastSearchExecuted(
        val translationId: Long,
        val bookNumber: Int,
        val testament: Testament,
        val expression: Expression
)
