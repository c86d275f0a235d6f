/*
 * A Gson TypeToken subclass that preserves List<InterpretationEntity> for deserializing a JSON
 * array.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.database.entity.InterpretationEntity

import com.google.gson.reflect.TypeToken

class JsonRepositoryInterpretationFromJsonList : TypeToken<List<InterpretationEntity>>()
