package br.com.galmenix.biblia.repository

import android.util.Log

import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity
import br.com.galmenix.biblia.entity.Guide

/**
 * Runs after a plan that was absent from the stored ones is saved, and stores its passages
 * numbered from 1.
 */
internal class BibleYearAddedHandler(
    private val outer: BibleYearLoadHandler,
    private val guide: Guide
) :
    (Long) -> Unit {
    override fun invoke(id: Long) {
        Log.i("guias", "title - ${guide.title} verses - ${guide.verses}")
        // ordination starts at 1 for each plan and follows list order.
        var order = 0
        guide.verses.forEach {
            val passageEntity = ChronologicalBibleYearPassageEntity(
                label = it.label,
                bookNumber = it.bookNumber,
                chapterNumber = it.chapterNumber,
                verseStartNumber = it.verseStartNumber,
                verseEndNumber = it.verseEndNumber,
                ordination = ++order,
                date = it.date,
                updateDate = it.date,
                read = false
            )
            outer.repository.chronologicalBibleYearPassageRepository.save(
                passageEntity,
                BibleYearAddedPassageSavedCallback
            )
        }

    }
}
