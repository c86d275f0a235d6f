/*
 * Reconciles the guides already stored with those parsed from the guides.json asset. When nothing
 * is stored yet, every parsed guide is inserted, and GuideInsertHandler then adds its passages.
 * Otherwise each parsed guide is matched to stored guides by title. A matching guide is rewritten
 * under its stored id when it qualifies as newer. A guide whose title matches nothing is inserted
 * like the first case. A title that matches but doesn't qualify is skipped.
 */
package br.com.galmenix.biblia.repository

import android.util.Log
import br.com.galmenix.biblia.database.entity.GuideEntity

class GuidesLoadHandler(val repository: JsonRepository): (List<GuideEntity>) -> Unit {
    override fun invoke(oldItems: List<GuideEntity>) {
        // If reading the asset or parsing it yields null, the handler returns without touching the
        // database.
        repository.getJsonDataFromAsset("guides.json")?.let { json ->
            repository.guideFromJson(json)?.let { newItems ->
                if (oldItems.isEmpty()) {
                    // With no stored guides every parsed guide is inserted, and its passages
                    // follow from GuideInsertHandler.
                    newItems.forEach { newItem ->
                        repository.guideRepository.save(
                            GuideEntity(
                                0L,
                                newItem.title,
                                newItem.description,
                                newItem.category,
                                newItem.date,
                                newItem.date
                            ), GuideInsertHandler(this, newItem)
                        )
                    }
                } else {
                    newItems.forEach { newItem ->
                        var update = false
                        // Set on any title match, so a known title is never inserted a second
                        // time, even when it isn't updated.
                        var exists = false
                        // Stays 0L unless a qualifying stored row is found. It is only read on the
                        // update path.
                        var id = 0L
                        for (oldItem in oldItems) {
                            if (newItem.title == oldItem.title) {
                                exists = true
                                // Example: stored date 100, updateDate 100, parsed date 150 gives
                                // an update. With stored updateDate 120 the guide is skipped. A
                                // failing match doesn't stop the loop, so a later row with the
                                // same title can still qualify.
                                if ((newItem.date > oldItem.date) && (oldItem.updateDate == oldItem.date)) {
                                    id = oldItem.id
                                    update = true
                                    break
                                }
                            }
                        }
                        // An update reuses the stored row's id instead of 0L. Only the guide
                        // fields are saved here; its passages are not rewritten.
                        if (update) {
                            Log.i("autor", "atualizou - livro - ${newItem.title} data - ${newItem.date}")
                            repository.guideRepository.save(
                                GuideEntity(
                                    id,
                                    newItem.title,
                                    newItem.description,
                                    newItem.category,
                                    newItem.date,
                                    newItem.date
                                ), GuideUpdatedCallback
                            )
                        } else if (!exists) {
                            // Reached only when no stored title matched. It follows the same
                            // insert-then-passages path as the empty-table case.
                            Log.i("autor", "salvou novo - livro - ${newItem.title} data - ${newItem.date}")
                            repository.guideRepository.save(
                                GuideEntity(
                                    0L,
                                    newItem.title,
                                    newItem.description,
                                    newItem.category,
                                    newItem.date,
                                    newItem.date
                                ), GuideInsertHandler(this, newItem)
                            )
                        }
                    }
                }
            }
        }
    }
}
