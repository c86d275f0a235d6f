/*
 * Stores a Guide's verses as GuidePassageEntity rows once invoked with a Long id, which becomes
 * guideId on every passage. Each passage copies the verse's label, book, chapter and verse range,
 * and uses its date for both date and updateDate. Saves go through outer's repository one verse at
 * a time, each with the no-op GuidePassageSavedCallback.
 */
package br.com.galmenix.biblia.repository

import android.util.Log

import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.Guide

internal class JsonRepositoryProcessGuides11(
    private val outer: GuidesLoadHandler,
    private val guide: Guide
) :
    (Long) -> Unit {
    override fun invoke(id: Long) {
        Log.i("guias", "title - ${guide.title} verses - ${guide.verses}")
        // order starts at 1 per guide, so passages keep the order of the guide's verse list.
        var order = 0
        guide.verses.forEach {
            val passageEntity = GuidePassageEntity(
                guideId = id,
                label = it.label,
                bookNumber = it.bookNumber,
                chapterNumber = it.chapterNumber,
                verseStartNumber = it.verseStartNumber,
                verseEndNumber = it.verseEndNumber,
                order = ++order,
                date = it.date,
                updateDate = it.date
            )
            outer.repository.guidePassageRepository.save(
                passageEntity,
                GuidePassageSavedCallback
            )
        }

    }
}
