/*
 * Wraps nullable data with a message and a boolean flag; covariant in T.
 */
package br.com.galmenix.biblia.entity

class Resource<out T>(val data: T?, val message: String, val response: Boolean)
