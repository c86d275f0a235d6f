/*
 * Imports a Bible translation from three XML assets into the database when no translation is
 * stored yet. readXml parses each file with XStream and appends chapter and verse entities to the
 * shared lists, numbering through counters that keep running across files. popula then saves them
 * through chained callbacks: chapters, then verses, then the translation row.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import android.util.Log

import br.com.galmenix.biblia.database.entity.ChapterEntity
import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.database.entity.VerseEntity
import br.com.galmenix.biblia.repository.model.BookXml

import com.thoughtworks.xstream.XStream
import com.thoughtworks.xstream.io.xml.DomDriver

class XmlRepository(val context: Context) {

    private lateinit var verseRepository: VerseRepository
    private lateinit var chapterRepository: ChapterRepository
    private lateinit var translationRepository: TranslationRepository
    private lateinit var bookRepository: BookRepository

    /**
     * Filled by readXml across all three files and saved by popula once parsing ends.
     */
    val chapteres = mutableListOf<ChapterEntity>()
    val verses = mutableListOf<VerseEntity>()

    /**
     * Reset only in popula, so counting continues across readXml calls and chapter ids stay
     * unique.
     */
    private var indexBookCurrent = 0
    private var indexChapterCurrent = 0

    fun popula() {

        bookRepository = BookRepository(context)
        chapterRepository = ChapterRepository(context)
        verseRepository = VerseRepository(context)
        translationRepository = TranslationRepository(context)

        indexBookCurrent = 0
        indexChapterCurrent = 0
        // An empty translation table means nothing was imported yet; otherwise the whole import is
        // skipped. The files are read on a thread of their own, off the main thread.
        translationRepository.get {

            if(it.isEmpty()) Thread {
                readXml("AlmeidaRecebidaA.xml")
                readXml("AlmeidaRecebidaS.xml")
                readXml("AlmeidaRecebidaN.xml")

                Log.i("xml", "total capitulos - ${chapteres.size}")
                Log.i("xml", "total versos - ${verses.size}")
                Log.i("xml", "gravou livros")
                // Each save starts from the callback of the one before, so verses are written only
                // after chapters, and the translation row last.
                chapterRepository.saveList(chapteres) {
                    Log.i("xml", "gravou capitulos")
                    verseRepository.saveList(verses) {
                        Log.i("xml", "gravou verses")
                        // Id 100 matches the translationId given to every verse in readXml.
                        translationRepository.save(TranslationEntity(100, "Almeida Recebida (Bíblia em Português)")) {
                            Log.i("xml", "gravou tradução")
                        }
                    }
                }

                Log.i("xml", " nivel final")
            }.start()

        }


    }

    private fun readXml(name: String) {
        val isTranslation = context.assets.open(name)

        val xmlBooks = XStream(DomDriver())
        xmlBooks.allowTypes(arrayOf(BookXml::class.java))
        // The root element maps to a list of books and each "b" element to BookXml, with its name
        // read from the n attribute; each "c" is a list of "v" verse strings.
        xmlBooks.alias("bible", MutableList::class.java)
        xmlBooks.alias("b", BookXml::class.java)
        xmlBooks.useAttributeFor(BookXml::class.java, "n")
        xmlBooks.alias("chapteres", MutableList::class.java)
        xmlBooks.alias("c", MutableList::class.java)
        xmlBooks.alias("v", String::class.java)

        xmlBooks.setMode(XStream.NO_REFERENCES)

        val bible = isTranslation.use { xmlBooks.fromXML(it) } as MutableList<BookXml>

        bible.forEach {

            Log.i("xml", "livro: ${it.n}")

            indexBookCurrent++

            var numberChapter = 0

            // Example: books of 2 and 3 chapters give chapter ids 1, 2 then 3, 4, 5, while
            // numberChapter restarts at 1 for each book.
            it.chapteres.forEach { chapter ->
                indexChapterCurrent++
                numberChapter++

                chapteres.add(ChapterEntity(indexChapterCurrent.toLong(), numberChapter, indexBookCurrent))

                Log.i("xml", "capitulo - ${chapteres[chapteres.size - 1]}")

                var numberVerse = 0

                chapter.forEach {
                    // Verse numbers restart at 1 in each chapter and follow document order.
                    numberVerse++

                    verses.add(VerseEntity(translationId = 100, bookNumber = indexBookCurrent, chapterNumber = numberChapter, number = numberVerse, content = it))
                }
            }
        }
    }
}
