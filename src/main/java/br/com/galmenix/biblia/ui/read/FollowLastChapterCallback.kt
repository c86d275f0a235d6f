/*
 * Moves guided reading one step forward or back and reports the outcome as a
 * Resource<CurrentReading>. invoke fills defaults into the last chapter seen and reads the stored
 * guide passage; the inner callback picks nextGuide or prevGuide from follow. On a successful step
 * the new passage is saved as the last view and as the current guide passage, then its chapter is
 * loaded and wrapped with the guide and the Int that came with it. Other outcomes reach
 * onPostExecute with null data and a message.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.Chapter
import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.FollowType

internal class FollowLastChapterCallback(private val readUseCase: ReadUseCase,
                                         private val follow: FollowType,
                                         private val onPostExecute: (Resource<CurrentReading>) -> Unit): (LastChapterSeen) -> Unit{

    override fun invoke(it: LastChapterSeen) {
        // Unset values fall back to translation 100, book 1, chapter 1, verse 1
        val last = LastChapterSeen(
            if (it.translationId == 0L) {100L} else {it.translationId},
            if (it.bookNumber == 0) {1} else {it.bookNumber},
            if (it.chapterNumber == 0) {1} else {it.chapterNumber},
            if (it.verseNumber == 0) {1} else {it.verseNumber}
        )

        // Later steps use only the translation from last; the book, chapter and verse that are
        // saved and loaded come from the guide step.
        readUseCase.guidePassageCurrentRepository.getGuidePassage(FollowGuideCurrentCallback(last))
    }

    private inner class FollowGuideCurrentCallback(private val last: LastChapterSeen):
        (GuideCurrent?) -> Unit {

        override fun invoke(current: GuideCurrent?) {
            if (current != null) {
                // Any follow value other than NEXT or PREV ends in an unknown-failure Resource
                // with no step taken.
                if (follow == FollowType.NEXT) {
                    readUseCase.nextGuide(current, FollowNextGuideCallback())
                } else if (follow == FollowType.PREV){
                    readUseCase.prevGuide(current, FollowPrevGuideCallback())
                } else {
                    onPostExecute.invoke(Resource(
                        null, "Falha desconhecida", false
                    ))
                }
            } else {
                // Without a stored guide passage there is nothing to step from, so the user is
                // told to close the guide and restart guided reading.
                onPostExecute.invoke(Resource(
                    null, "Feche a guia e reinicie a leitura guiada", false
                ))
            }
        }

        private inner class FollowNextGuideCallback: (Resource<Pair<GuideCurrent, Int>>) -> Unit {

            override fun invoke(resourceGuide: Resource<Pair<GuideCurrent, Int>>) {
                // Both the success flag and non-null data are required; otherwise the step's own
                // message and flag are forwarded with no data.
                if (resourceGuide.response && resourceGuide.data != null) {
                    // The last view and the current passage are both written before getChapter, so
                    // they are already stored when the chapter arrives; reading resumes at the
                    // passage's first verse.
                    readUseCase.lastViewRepository.saveLastView(
                        last.translationId,
                        resourceGuide.data.first.bookNumber,
                        resourceGuide.data.first.chapterNumber,
                        resourceGuide.data.first.verseStartNumber
                    )
                    readUseCase.guidePassageCurrentRepository.saveGuidePassage(resourceGuide.data.first)

                    // The whole step result is kept in the chapter callback so the guide and its
                    // Int can join the loaded chapter.
                    readUseCase.getChapter(
                        last.translationId,
                        resourceGuide.data.first.bookNumber,
                        resourceGuide.data.first.chapterNumber,
                        resourceGuide.data.first.verseStartNumber,
                        FollowNextChapterCallback(resourceGuide)
                    )
                } else {
                    onPostExecute.invoke(Resource(
                        null,
                        resourceGuide.message,
                        resourceGuide.response
                    ))
                }
            }
            private inner class FollowNextChapterCallback(private val resourceGuide: Resource<Pair<GuideCurrent, Int>>): (Chapter) -> Unit{

                override fun invoke(chapter: Chapter) {
                    // data is non-null here because this callback is only created in the branch
                    // that checked it; the step's message and flag are passed on unchanged.
                    onPostExecute.invoke(Resource(
                        CurrentReading(chapter,
                            resourceGuide.data!!.first,
                            resourceGuide.data.second),
                        resourceGuide.message,
                        resourceGuide.response
                    ))
                }
            }
        }

        /**
         * Same save-then-load sequence as FollowNextGuideCallback, applied to the result of
         * prevGuide.
         */
        private inner class FollowPrevGuideCallback: (Resource<Pair<GuideCurrent, Int>>) -> Unit {

            override fun invoke(resourceGuide: Resource<Pair<GuideCurrent, Int>>) {
                if (resourceGuide.response && resourceGuide.data != null) {
                    readUseCase.lastViewRepository.saveLastView(
                        last.translationId,
                        resourceGuide.data.first.bookNumber,
                        resourceGuide.data.first.chapterNumber,
                        resourceGuide.data.first.verseStartNumber
                    )
                    readUseCase.guidePassageCurrentRepository.saveGuidePassage(resourceGuide.data.first)

                    readUseCase.getChapter(
                        last.translationId,
                        resourceGuide.data.first.bookNumber,
                        resourceGuide.data.first.chapterNumber,
                        resourceGuide.data.first.verseStartNumber,
                        FollowPrevChapterCallback(resourceGuide)
                    )
                } else {
                    onPostExecute.invoke(Resource(
                        null,
                        resourceGuide.message,
                        resourceGuide.response
                    ))
                }
            }
            /**
             * Mirrors FollowNextChapterCallback; data was checked non-null before this callback
             * was created.
             */
            private inner class FollowPrevChapterCallback(private val resourceGuide: Resource<Pair<GuideCurrent, Int>>): (Chapter) -> Unit{

                override fun invoke(chapter: Chapter) {
                    onPostExecute.invoke(Resource(
                        CurrentReading(chapter,
                            resourceGuide.data!!.first,
                            resourceGuide.data.second),
                        resourceGuide.message,
                        resourceGuide.response
                    ))
                }
            }
        }

    }
}
