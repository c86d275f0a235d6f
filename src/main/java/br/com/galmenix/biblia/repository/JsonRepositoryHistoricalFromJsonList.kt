/*
 * A Gson TypeToken subclass that keeps the List<HistoricalContextEntity> element type for JSON
 * parsing.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.database.entity.HistoricalContextEntity

import com.google.gson.reflect.TypeToken

class JsonRepositoryHistoricalFromJsonList : TypeToken<List<HistoricalContextEntity>>()
