/*
 * A Gson TypeToken subclass that keeps the List<AboutAuthorEntity> type for deserializing JSON
 * arrays.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.database.entity.AboutAuthorEntity

import com.google.gson.reflect.TypeToken

class JsonRepositoryAboutAuthorFromJsonList : TypeToken<List<AboutAuthorEntity>>()
