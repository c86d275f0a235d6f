/*
 * Runs once a guide row has been saved. It takes that row's id and stores one passage record per
 * verse of the parsed guide, each linked back to the guide by that id.
 */
package br.com.galmenix.biblia.repository

import android.util.Log
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.Guide

class GuideInsertHandler(val outer: GuidesLoadHandler, val newItem: Guide): (Long) -> Unit {
    override fun invoke(id: Long) {
        Log.i("guias", "title - ${newItem.title} verses - ${newItem.verses}")
        // Incremented before each save, so the passages get positions 1, 2, 3… in the order of the
        // verse list.
        var index = 0
        newItem.verses.forEach { guideVerse ->
            index += 1
            outer.repository.guidePassageRepository.save(
                GuidePassageEntity(
                    0L,
                    id,
                    guideVerse.label,
                    guideVerse.bookNumber,
                    guideVerse.chapterNumber,
                    guideVerse.verseStartNumber,
                    guideVerse.verseEndNumber,
                    index,
                    guideVerse.date,
                    guideVerse.date
                ),
                GuidePassageSavedCallback
            )
        }
    }
}
