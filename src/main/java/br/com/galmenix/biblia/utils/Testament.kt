/*
 * Four constants, OLD, NEW, ALL and BOOK, plain values with no fields or methods.
 */
package br.com.galmenix.biblia.utils

enum class Testament {
    OLD,
    NEW,
    ALL,
    BOOK
}
