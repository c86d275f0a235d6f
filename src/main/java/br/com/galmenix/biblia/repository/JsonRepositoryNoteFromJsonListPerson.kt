/*
 * A Gson TypeToken that captures List<Note> so Gson builds Note elements.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.entity.Note

import com.google.gson.reflect.TypeToken

class JsonRepositoryNoteFromJsonListPerson : TypeToken<List<Note>>()
