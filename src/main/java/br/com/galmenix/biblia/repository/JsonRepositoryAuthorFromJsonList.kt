/*
 * A Gson TypeToken that preserves List<AuthorEntity> so element types survive erasure.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.database.entity.AuthorEntity

import com.google.gson.reflect.TypeToken

class JsonRepositoryAuthorFromJsonList : TypeToken<List<AuthorEntity>>()
