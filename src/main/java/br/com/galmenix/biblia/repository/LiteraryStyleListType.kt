/*
 * Subclassing Gson's TypeToken keeps the List<LiteraryStyleEntity> element type that erasure
 * drops.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity

import com.google.gson.reflect.TypeToken

class LiteraryStyleListType: TypeToken<List<LiteraryStyleEntity>>()
