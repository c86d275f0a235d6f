/*
 * Turns one Guide's verses into ChronologicalBibleYearPassageEntity rows when invoked.
 * BibleYearLoadHandler builds it with itself as outer and hands it to bibleYearRepository.save. It
 * reaches the passage repository through outer.repository. Every passage starts with read false
 * and with updateDate equal to the verse's date.
 */
package br.com.galmenix.biblia.repository

import android.util.Log

import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity
import br.com.galmenix.biblia.entity.Guide

internal class BibleYearInsertHandler(
    private val outer: BibleYearLoadHandler,
    private val guide: Guide
) :
    (Long) -> Unit {
    override fun invoke(id: Long) {
        Log.i("guias", "title - ${guide.title} verses - ${guide.verses}")
        // ordination starts at 1 and follows list order: three verses get 1, 2 and 3.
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
            // Each passage is saved separately, and the no-op BibleYearPassageSavedCallback means
            // nothing follows any single save.
            outer.repository.chronologicalBibleYearPassageRepository.save(
                passageEntity,
                BibleYearPassageSavedCallback
            )
        }

    }
}
