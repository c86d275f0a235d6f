/*
 * Subclassing Gson's TypeToken keeps the List<TextualStructureEntity> element type that erasure
 * drops.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.database.entity.TextualStructureEntity

import com.google.gson.reflect.TypeToken

class TextualStructureListType: TypeToken<List<TextualStructureEntity>>()
