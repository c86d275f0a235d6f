/*
 * A Gson TypeToken that keeps the List<CategoryGuide> generic type at runtime.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.entity.CategoryGuide

import com.google.gson.reflect.TypeToken

class JsonRepositoryCategoryGuideFromJsonListPerson : TypeToken<List<CategoryGuide>>()
