/*
 * A Gson TypeToken that captures List<Marker> so Gson builds Marker elements.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.entity.Marker

import com.google.gson.reflect.TypeToken

class JsonRepositoryMarkerFromJsonListPerson : TypeToken<List<Marker>>()
