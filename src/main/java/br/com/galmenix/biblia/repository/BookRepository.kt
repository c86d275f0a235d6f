/*
 * Serves book metadata from a fixed in-memory table keyed by book number and hands results to
 * callers through callbacks. Each public method launches a coroutine on the main dispatcher. That
 * coroutine calls a private suspend helper, which switches to the default dispatcher to read the
 * companion table and build the result. The coroutine then resumes on the main dispatcher and
 * invokes the callback. The only state involved is the instance's coroutine scope and the shared
 * read-only companion map.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.entity.Book
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.repository.model.BookModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Neither public method returns a value, so any code that needs the books must run inside the
 * callback it passes.
 */
class BookRepository(
        val context: Context
) {

    /**
     * Bound to the main dispatcher so callbacks run on the main thread, while the private helpers
     * move the actual work onto the default dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Builds the full book list and marks the book stored in lastChapterSeen, then passes the list
     * to onPostExecute. The call returns at once, before the list exists.
     */
    fun findForTranslation(lastChapterSeen: LastChapterSeen,
                           onPostExecute: (listBook: List<Book>) -> Unit) {
        scope.launch {
            // The coroutine suspends here while the list is built on the default dispatcher, then
            // resumes on the main dispatcher.
            val list = findForTranslationNow(
                    lastChapterSeen.translationId,
                    lastChapterSeen.bookNumber
            )
            // Runs on the main thread because the coroutine was launched in the main-dispatcher
            // scope.
            onPostExecute(list)
        }
    }

    /**
     * Looks up a single book by its number. onPostExecute receives null when the number is not a
     * key in the table, for example 0 or 67.
     */
    fun findForNumber(bookNumber: Int,
                      translationId: Long,
                      onPostExecute: (bookModel: BookModel?) -> Unit) {
        scope.launch {
            val model = findForNumberNow(bookNumber, translationId)
            // Invoked even when the model is null, so the callback must handle the missing-book
            // case itself.
            onPostExecute(model)
        }
    }

    /**
     * Returns one Book per table entry, all 66 of them. They come in the map's insertion order,
     * which for a map built by mapOf is ascending book number.
     */
    private suspend fun findForTranslationNow(
            translationId: Long,
            bookNumber: Int
    ): List<Book> {
        return withContext(Dispatchers.Default) {
            // A new list and new Book objects are made on every call, so a caller may change the
            // result without affecting later calls.
            val list = mutableListOf<Book>()
            for (model in mapBook.entries) {
                // Copies the model's fields and sets selected only where the model's number equals
                // bookNumber. With bookNumber 40, only the Mateus entry is selected. A number
                // outside 1 to 66 leaves every entry unselected.
                val book = Book(
                        number = model.value.number,
                        name = model.value.name,
                        initials = model.value.initials,
                        testament = model.value.testament,
                        selected = model.value.number == bookNumber,
                        haveHistorical = model.value.haveHistorical,
                        haveStructure = model.value.haveStructure,
                        type = model.value.type
                )
                list.add(book)
            }
            // Returns the list from the withContext block, so the suspend function resumes with it
            // on the caller's dispatcher.
            return@withContext list
        }
    }

    /**
     * A plain map lookup run on the default dispatcher. A missing key yields null rather than
     * throwing.
     */
    private suspend fun findForNumberNow(number: Int, translationId: Long): BookModel? {
        return withContext(Dispatchers.Default) {
            return@withContext mapBook[number]
        }
    }

    /**
     * One table shared by every repository instance and exposed as a read-only Map. Lookups in
     * findForNumberNow use the key, while selection in findForTranslationNow compares each model's
     * number field. Keep the key equal to that number when editing entries, or the book found by
     * number and the book marked selected will disagree.
     */
    companion object {

        // bookNumber to BookModel
        val mapBook = mapOf(
                1 to BookModel(1, "GN", "Gênesis", 1, "Pentateuco (Histórico)", true, true),
                2 to BookModel(2, "EX", "Êxodo", 1, "Pentateuco (Histórico)", false, false),
                3 to BookModel(3, "LV", "Levítico", 1, "Pentateuco (Histórico)", false, false),
                4 to BookModel(4, "NM", "Números", 1, "Pentateuco (Histórico)", false, false),
                5 to BookModel(5, "DT", "Deuteronômio", 1, "Pentateuco (Histórico)", false, false),
                6 to BookModel(6, "JS", "Josué", 1, "Histórico", false, false),
                7 to BookModel(7, "JZ", "Juízes", 1, "Histórico", false, false),
                8 to BookModel(8, "RT", "Rute", 1, "Histórico", false, false),
                9 to BookModel(9, "1SM", "1 Samuel", 1, "Histórico", false, false),
                10 to BookModel(10, "2SM", "2 Samuel", 1, "Histórico", false, false),
                11 to BookModel(11, "1RS", "1 Reis", 1, "Histórico", false, false),
                12 to BookModel(12, "2RS", "2 Reis", 1, "Histórico", false, false),
                13 to BookModel(13, "1CR", "1 Crônicas", 1, "Histórico", false, false),
                14 to BookModel(14, "2CR", "2 Crônicas", 1, "Histórico", false, false),
                15 to BookModel(15, "ED", "Esdras", 1, "Histórico", false, false),
                16 to BookModel(16, "NE", "Neemias", 1, "Histórico", false, false),
                17 to BookModel(17, "ET", "Ester", 1, "Histórico", false, false),
                18 to BookModel(18, "JO", "Jó", 1, "Poéticos", false, false),
                19 to BookModel(19, "SL", "Salmos", 1, "Poéticos", false, false),
                20 to BookModel(20, "PV", "Provérbios", 1, "Poéticos", false, false),
                21 to BookModel(21, "EC", "Eclesiastes", 1, "Poéticos", false, false),
                22 to BookModel(22, "CT", "Cânticos", 1, "Poéticos", false, false),
                23 to BookModel(23, "IS", "Isaías", 1, "Profetas Maiores", false, false),
                24 to BookModel(24, "JR", "Jeremias", 1, "Profetas Maiores", false, false),
                25 to BookModel(25, "LM", "Lamentações", 1, "Profetas Maiores", false, false),
                26 to BookModel(26, "EZ", "Ezequiel", 1, "Profetas Maiores", false, false),
                27 to BookModel(27, "DN", "Daniel", 1, "Profetas Maiores", true, true),
                28 to BookModel(28, "OS", "Oséias", 1, "Profetas Menores", false, false),
                29 to BookModel(29, "JL", "Joel", 1, "Profetas Menores", false, false),
                30 to BookModel(30, "AM", "Amós", 1, "Profetas Menores", false, false),
                31 to BookModel(31, "OB", "Obadias", 1, "Profetas Menores", false, false),
                32 to BookModel(32, "JN", "Jonas", 1, "Profetas Menores", false, false),
                33 to BookModel(33, "MQ", "Miquéias", 1, "Profetas Menores", false, false),
                34 to BookModel(34, "NA", "Naum", 1, "Profetas Menores", false, false),
                35 to BookModel(35, "HC", "Habacuque", 1, "Profetas Menores", false, false),
                36 to BookModel(36, "SF", "Sofonias", 1, "Profetas Menores", false, false),
                37 to BookModel(37, "AG", "Ageu", 1, "Profetas Menores", false, false),
                38 to BookModel(38, "ZC", "Zacarias", 1, "Profetas Menores", false, false),
                39 to BookModel(39, "ML", "Malaquias", 1, "Profetas Menores", false, false),
                40 to BookModel(40, "MT", "Mateus", 2, "Evangelho", false, false),
                41 to BookModel(41, "MC", "Marcos", 2, "Evangelho", false, false),
                42 to BookModel(42, "LC", "Lucas", 2, "Evangelho", false, false),
                43 to BookModel(43, "JO", "João", 2, "Evangelho", false, false),
                44 to BookModel(44, "AT", "Atos dos Apóstolos", 2, "Histórico", false, false),
                45 to BookModel(45, "RM", "Romanos", 2, "Carta", false, false),
                46 to BookModel(46, "1CO", "1 Coríntios", 2, "Carta", false, false),
                47 to BookModel(47, "2CO", "2 Coríntios", 2, "Carta", false, false),
                48 to BookModel(48, "GL", "Gálatas", 2, "Carta", false, false),
                49 to BookModel(49, "EF", "Efésios", 2, "Carta", false, false),
                50 to BookModel(50, "FP", "Filipenses", 2, "Carta", false, false),
                51 to BookModel(51, "CL", "Colossenses", 2, "Carta", false, false),
                52 to BookModel(52, "1TS", "1 Tessalonicenses", 2, "Carta", false, false),
                53 to BookModel(53, "2TS", "2 Tessalonicenses", 2, "Carta", false, false),
                54 to BookModel(54, "1TM", "1 Timóteo", 2, "Carta", false, false),
                55 to BookModel(55, "2TM", "2 Timóteo", 2, "Carta", false, false),
                56 to BookModel(56, "TT", "Tito", 2, "Carta", false, false),
                57 to BookModel(57, "FM", "Filemom", 2, "Carta", false, false),
                58 to BookModel(58, "HB", "Hebreus", 2, "Carta", false, false),
                59 to BookModel(59, "TG", "Tiago", 2, "Carta", false, false),
                60 to BookModel(60, "1PE", "1 Pedro", 2, "Carta", false, false),
                61 to BookModel(61, "2PE", "2 Pedro", 2, "Carta", false, false),
                62 to BookModel(62, "1JO", "1 João", 2, "Carta", false, false),
                63 to BookModel(63, "2JO", "2 João", 2, "Carta", false, false),
                64 to BookModel(64, "3JO", "3 João", 2, "Carta", false, false),
                65 to BookModel(65, "JD", "Judas", 2, "Carta", false, false),
                66 to BookModel(66, "AP", "Apocalipse", 2, "Apocalíptico", true, true)
        )
    }

}
