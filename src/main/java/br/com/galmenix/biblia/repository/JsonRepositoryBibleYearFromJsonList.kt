/*
 * A Gson TypeToken capturing List<Guide> for parsing the Bible-year JSON array.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.entity.Guide

import com.google.gson.reflect.TypeToken

class JsonRepositoryBibleYearFromJsonList : TypeToken<List<Guide>>()
