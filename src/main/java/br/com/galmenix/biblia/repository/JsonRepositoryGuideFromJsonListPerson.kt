/*
 * A Gson TypeToken capturing List<Guide>, the same type as the Bible-year token.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.entity.Guide

import com.google.gson.reflect.TypeToken

class JsonRepositoryGuideFromJsonListPerson : TypeToken<List<Guide>>()
