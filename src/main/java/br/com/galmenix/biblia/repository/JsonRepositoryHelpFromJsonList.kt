/*
 * A Gson TypeToken that retains List<HelpEntity> for reflective JSON deserialization.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.database.entity.HelpEntity

import com.google.gson.reflect.TypeToken

class JsonRepositoryHelpFromJsonList : TypeToken<List<HelpEntity>>()
