/*
 * Given the saved id of guides[index], stores that guide's verses under the id, then hands off to
 * NextGuideCallback to continue with index + 1.
 */
package br.com.galmenix.biblia.repository

import android.util.Log
import br.com.galmenix.biblia.entity.Guide

class GuideSavedHandler(val repository: JsonRepository, val guides: List<Guide>, val index: Int, val onPostExecute: () -> Unit) : (Long) -> Unit {
    override fun invoke(id: Long) {
        Log.i("guias", "title - ${guides[index].title} verses - ${guides[index].verses}")
        repository.savePassagesGuides(0, id, guides[index].verses, NextGuideCallback(this))
    }
}
