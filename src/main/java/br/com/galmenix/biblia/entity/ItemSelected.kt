/*
 * Pairs a number with a flag saying whether it is selected.
 */
package br.com.galmenix.biblia.entity

data class ItemSelected(
        val number: Int,
        val selected: Boolean
)
