/*
 * Holds a message and a boolean flag, without a data field.
 */
package br.com.galmenix.biblia.entity

class ResourceError(val message: String, val response: Boolean)
