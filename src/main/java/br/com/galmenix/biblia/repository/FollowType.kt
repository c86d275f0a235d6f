/*
 * Defines exactly two direction values, NEXT and PREV.
 */
package br.com.galmenix.biblia.repository

enum class FollowType {
    NEXT, PREV
}
