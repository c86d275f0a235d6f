/*
 * Calls saveGuides with the next index, passing on the same list and completion action.
 */
package br.com.galmenix.biblia.repository

class NextGuideCallback(val handler: GuideSavedHandler): () -> Unit {
    override fun invoke() {
        handler.repository.saveGuides(handler.index+1, handler.guides, handler.onPostExecute)
    }
}
