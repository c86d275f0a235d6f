/*
 * Seeds or refreshes the chronological Bible-year plans from the bundled chronologicalRead.json
 * asset, given the BibleYearEntity rows already stored. With no stored rows, every parsed guide is
 * inserted. Otherwise each guide is matched to stored rows by title and then overwrites a match,
 * is inserted when its title is absent, or is skipped. Inserts use a BibleYearInsertHandler that
 * goes on to store the guide's passages. Overwrites use BibleYearUpdatedCallback and add no
 * passages.
 */
package br.com.galmenix.biblia.repository

import android.util.Log

import br.com.galmenix.biblia.database.entity.BibleYearEntity

internal class BibleYearLoadHandler(
    internal val repository: JsonRepository
) : (List<BibleYearEntity>) -> Unit {
    override fun invoke(oldItems: List<BibleYearEntity>) {
        val jsonFileString =
            repository.getJsonDataFromAsset("chronologicalRead.json")
        // If the asset cannot be read or parsing gives null, itemList is null and both branches
        // below do nothing.
        val itemList = jsonFileString?.let { repository.bibleYearFromJson(it) }
        if (oldItems.isEmpty()) {
            itemList?.let { list ->
                list.forEach {
                    val bibleYear = BibleYearEntity(
                        title = it.title,
                        description = it.description,
                        updateDate = it.date,
                        date = it.date,
                        completed = 0
                    )
                    repository.bibleYearRepository.save(bibleYear, BibleYearInsertHandler(this, it))
                }
            }
        } else {
            itemList?.let { list ->
                list.forEach { guideNew ->
                    var bibleYearUpdate: BibleYearEntity? = null
                    // oldExist notes any title match, so a guide whose stored twin cannot be
                    // updated is skipped rather than inserted a second time.
                    var oldExist = false
                    for (bibleYearOld in oldItems) {
                        if (guideNew.title == bibleYearOld.title) {
                            oldExist = true
                            // An update needs a later incoming date and a stored row whose
                            // updateDate still equals its date. For example, stored date 5 and
                            // updateDate 5 against incoming 7 qualifies, while stored updateDate 6
                            // blocks it.
                            if (guideNew.date > bibleYearOld.date && bibleYearOld.updateDate == bibleYearOld.date) {
                                // Reusing the stored id makes the save overwrite that row;
                                // completed is reset to 0.
                                bibleYearUpdate = BibleYearEntity(
                                    id = bibleYearOld.id,
                                    title = guideNew.title,
                                    description = guideNew.description,
                                    updateDate = guideNew.date,
                                    date = guideNew.date,
                                    completed = 0
                                )
                                // Stops at the first updatable row with this title, so later rows
                                // sharing the title are not checked.
                                break
                            }
                        }
                    }
                    if (bibleYearUpdate != null) {
                        Log.i("autor", "atualizou - livro - ${guideNew.title} data - ${guideNew.date}")
                        repository.bibleYearRepository.save(bibleYearUpdate, BibleYearUpdatedCallback)
                    } else if (!oldExist) {
                        Log.i("autor", "salvou novo - livro - ${guideNew.title} data - ${guideNew.date}")
                        val bibleYear = BibleYearEntity(
                            title = guideNew.title,
                            description = guideNew.description,
                            updateDate = guideNew.date,
                            date = guideNew.date,
                            completed = 0
                        )
                        repository.bibleYearRepository.save(bibleYear, BibleYearInsertHandler(this, guideNew))
                    }
                }
            }
        }
    }
}
