/*
 * Seeds and refreshes local tables from JSON files bundled in the app's assets. Most process
 * methods ask a repository for its stored rows through a callback, then read and parse the
 * matching asset with Gson inside that callback. Notes and markers are only imported into an empty
 * table. The other tables get new entries inserted and newer entries re-saved under the stored id.
 * Guides and the BibleYear data are passed to handler objects that receive this instance, while
 * saveGuides and savePassagesGuides save one element per callback and call onPostExecute when the
 * list runs out. Readers and parsers turn failures into null, so a missing or malformed asset
 * makes the method that parses it here do nothing.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import android.util.Log
import br.com.galmenix.biblia.database.entity.AboutAuthorEntity
import br.com.galmenix.biblia.database.entity.AuthorEntity
import br.com.galmenix.biblia.database.entity.CategoryGuideEntity
import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.database.entity.InterpretationEntity
import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.database.entity.TextualStructureEntity
import br.com.galmenix.biblia.entity.CategoryGuide
import br.com.galmenix.biblia.entity.Guide
import br.com.galmenix.biblia.entity.GuidePassage
import br.com.galmenix.biblia.entity.Marker
import br.com.galmenix.biblia.entity.Note
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.Date

/**
 * Holds one repository per table, all built from the same context when the object is constructed.
 * The process methods are independent of one another, and each can be called on its own. Members
 * marked internal are reachable from other classes in the module. That includes the handler
 * objects that processGuides and processBibleYear construct with this instance.
 */
class JsonRepository(val context: Context) {

        /**
         * Private because only processNotes reads or writes notes through it.
         */
        private val noteRepository = NoteRepository(context)
        /**
         * Internal rather than private, so this repository stays reachable from outside the class.
         * saveGuides writes to it, and processGuides passes it the GuidesLoadHandler.
         */
        internal val guideRepository = GuideRepository(context)
        private val categoryGuideRepository = CategoryGuideRepository(context)
        /**
         * Internal for the same reason as guideRepository; savePassagesGuides writes each passage
         * through it.
         */
        internal val guidePassageRepository = GuidePassageRepository(context)
        private val markerRepository = MarkerRepository(context)
        private val authorsRepository = AuthorRepository(context)
        private val aboutAuthorsRepository = AboutAuthorRepository(context)
        private val historicalContextRepository = HistoricalContextRepository(context)
        private val literaryStyleRepository = LiteraryStyleRepository(context)
        private val textualStructureRepository = TextualStructureRepository(context)
        private val helpRepository = HelpRepository(context)
        private val interpretationRepository = InterpretationRepository(context)
        /**
         * Internal like the repositories above; processBibleYear passes its get call a
         * BibleYearLoadHandler built with this instance.
         */
        internal val bibleYearRepository = BibleYearRepository(context)
        internal val chronologicalBibleYearPassageRepository = ChronologicalBibleYearPassageRepository(context)

        /**
         * Shared parser for most asset formats. Dates must follow the given pattern: four-digit
         * year, month and day, then 24-hour time with milliseconds. noteFromJson, markerFromJson
         * and noteToJson create their own default Gson, so this pattern does not apply to them.
         */
        private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSS").create()


        /**
         * Imports the bundled notes, but only into an empty notes table. Once any note is stored,
         * later calls read the table and stop without opening the asset.
         */
        fun processNotes(){

                // The rest of the method runs in the get callback, with it holding the rows stored
                // at that moment.
                noteRepository.get {
                        // A single stored row is enough to skip the whole import. This check is
                        // what makes repeated calls stop after the first successful seeding.
                        if (it.isEmpty()) {

                                // Returns null when the asset cannot be opened or read, and that
                                // ends the import quietly.
                                val json: String? = getJsonDataFromAsset("anotations.json")

                                if (json != null) {
                                        // Null here means parsing failed for any reason; no note
                                        // is saved in that case.
                                        val notes = noteFromJson(json)
                                        if (notes != null) {
                                                for (note in notes) {
                                                        // Each note is saved with the current time as its
                                                        // date, whatever the parsed Note holds. The empty
                                                        // callback means the loop issues every save without
                                                        // waiting for any of them to finish.
                                                        noteRepository.save(
                                                                NoteEntity(
                                                                 bookNumber = note.bookNumber,
                                                                 chapterNumber = note.chapterNumber,
                                                                 verseNumber = note.verseNumber,
                                                                 label = note.label,
                                                                 content = note.content,
                                                                 date = Date()
                                                                )
                                                        ){}
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Same seed-once rule as processNotes, applied to markers: nothing happens unless the
         * marker table is empty.
         */
        fun processMarkers(){

                markerRepository.get {
                        // Any stored marker, whatever its origin, prevents the bundled markers
                        // from being imported.
                        if (it.isEmpty()) {

                                val json: String? = getJsonDataFromAsset("markers.json")

                                if (json != null) {
                                        val marks = markerFromJson(json)
                                        if (marks != null) {
                                                for (mark in marks) {
                                                        // Only color and label are copied from the parsed
                                                        // Marker into the entity.
                                                        markerRepository.save(
                                                                MarkerEntity(
                                                                 color = mark.color,
                                                                 label = mark.label
                                                                )
                                                        ){}
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Delegates all work to GuidesLoadHandler. The handler receives this instance and so can
         * use the internal repositories, guideFromJson, getJsonDataFromAsset and saveGuides.
         */
        fun processGuides() {
                guideRepository.get(GuidesLoadHandler(this))
        }

        /**
         * Merges the bundled guide categories into the table, keyed by title. The asset is read on
         * every call, not only when the table is empty. An empty table takes every entry.
         * Otherwise, an entry is inserted when its title is new, and an existing row is replaced
         * when the bundled date is later and the row has not been updated since it was written.
         */
        fun processCategoriesGuide(){

                // The callback parses the asset first and only then checks whether the stored list
                // is empty. An unreadable file therefore leaves the table unchanged in both cases.
                categoryGuideRepository.get {
                        val json: String? = getJsonDataFromAsset("categoriesGuide.json")

                        if (json != null){

                                // Uses the shared gson, so category dates must match the
                                // millisecond pattern set on that field.
                                val categoryGuides = categoryGuideFromJson(json)

                                if (categoryGuides != null) {

                                        // Holds the replacement entity for the current JSON entry,
                                        // if one qualifies. It is declared outside the loop and
                                        // reset at the start of each pass.
                                        var cateGuide: CategoryGuideEntity?

                                        if (it.isEmpty()) {

                                                // First import: every entry is inserted, and
                                                // updateDate is set equal to date. The merge branch
                                                // below relies on that equality to tell untouched
                                                // rows apart.
                                                for (categoryGuide in categoryGuides) {

                                                        // The parsed category field becomes the entity's
                                                        // number.
                                                        categoryGuideRepository.save(
                                                                CategoryGuideEntity(
                                                                 title = categoryGuide.title,
                                                                 description = categoryGuide.description,
                                                                 number = categoryGuide.category,
                                                                 date = categoryGuide.date,
                                                                 updateDate = categoryGuide.date
                                                                )
                                                        ){}
                                                }

                                        }else{
                                                // Merge pass: each JSON entry is compared with every
                                                // stored row, so the work grows with the number of
                                                // JSON entries times the number of stored rows.
                                                for (categoryGuide in categoryGuides) {

                                                        // Resetting here keeps an update chosen for the
                                                        // previous JSON entry from being saved again under
                                                        // this entry.
                                                        cateGuide = null
                                                        // Becomes true as soon as any stored row has the
                                                        // same title. From then on this entry can no longer
                                                        // be inserted as new, even if it turns out not to be
                                                        // newer.
                                                        var haveRegister = false

                                                        // it is the list delivered to the get callback, and
                                                        // the loop never changes it, so saves made earlier
                                                        // in this pass are not visible here.
                                                        for (item in it) {

                                                                // pesquisa se existe
                                                                if (categoryGuide.title == item.title) {

                                                                        // The flag is set before the date check. A matching
                                                                        // title with an older or equal date therefore ends
                                                                        // in no save at all, rather than a duplicate insert.
                                                                        haveRegister = true

                                                                        // a data é maior e não está atualizada
                                                                        if (categoryGuide.date > item.date &&
                                                                                item.updateDate == item.date) {

                                                                                // Both conditions must hold. Suppose a stored row
                                                                                // has date T1 and updateDate T1, and the JSON entry
                                                                                // has a later date T2: the row is rebuilt under its
                                                                                // own id with T2 in both date fields. If the stored
                                                                                // updateDate differs from its date, the row is left
                                                                                // alone however new the JSON is. Equal dates also
                                                                                // cause no change.
                                                                                cateGuide = CategoryGuideEntity(
                                                                                 id = item.id,
                                                                                 title = categoryGuide.title,
                                                                                 description = categoryGuide.description,
                                                                                 number = categoryGuide.category,
                                                                                 date = categoryGuide.date,
                                                                                 updateDate = categoryGuide.date
                                                                                )
                                                                                // Stops at the first qualifying row. A title match
                                                                                // that does not qualify lets the scan continue, so a
                                                                                // later stored row with the same title can still be
                                                                                // chosen.
                                                                                break
                                                                        }
                                                                }
                                                        }
                                                        // Three outcomes per entry: save the rebuilt row,
                                                        // insert a new one when no title matched, or do
                                                        // nothing when a title matched without qualifying.
                                                        if (cateGuide != null) {

                                                                // Every log line in this class uses the tag "autor",
                                                                // whatever table is being processed.
                                                                Log.i("autor", "atualizou - livro - ${categoryGuide.title} data - ${categoryGuide.date}")
                                                                // The rebuilt entity carries the stored row's id.
                                                                // The insert branch below builds its entity without
                                                                // an id.
                                                                categoryGuideRepository.save(cateGuide) {}

                                                        } else if (!haveRegister) {

                                                                Log.i("autor", "salvou novo - livro - ${categoryGuide.title} data - ${categoryGuide.date}")
                                                                // A new title gets the same shape as a first-import
                                                                // row, with updateDate equal to date.
                                                                categoryGuideRepository.save(
                                                                        CategoryGuideEntity(
                                                                         title = categoryGuide.title,
                                                                         description = categoryGuide.description,
                                                                         number = categoryGuide.category,
                                                                         date = categoryGuide.date,
                                                                         updateDate = categoryGuide.date
                                                                        )) {}
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Merges the bundled author entries, keyed by book, chapter and verse numbers. Like the
         * other merge methods, it reads the asset on every call. The table is seeded completely
         * when empty. Later, new verse keys are inserted and matched rows are replaced when the
         * bundled date is later.
         */
        fun processAuthors() {

                Log.i("autor", "processando os autores")
                // The stored rows arrive as it, and all parsing and saving happens inside this
                // callback.
                authorsRepository.get {

                        val json: String? = getJsonDataFromAsset("authors.json")

                        if (json != null){

                                Log.i("autor", "json não é nulo")
                                // Parses straight into AuthorEntity, so the entities saved below
                                // are exactly what Gson produced from the file.
                                val authors = authorFromJson(json)
                                if (authors != null){

                                        var author: AuthorEntity?

                                        if (it.isEmpty()){
                                                // Empty table: every parsed entry is saved as it
                                                // came from the JSON.
                                                for (c in authors) {

                                                        Log.i("autor", "salvando todos - livro - ${c.bookNumber} data - ${c.date}")
                                                        authorsRepository.save(c) {}
                                                }
                                        }else{

                                                Log.i("autor", "atualizando")

                                                // Merge pass over every parsed entry. As in
                                                // processCategoriesGuide, each entry scans the full
                                                // stored list.
                                                for (c in authors) {

                                                        // Reset per entry so a replacement from a previous
                                                        // entry is not saved twice.
                                                        author = null
                                                        var haveRegister = false

                                                        for (item in it)
                                                        {
                                                                // The key is the triple of book, chapter and verse
                                                                // numbers; label and name play no part. Example: a
                                                                // stored row for book 1, chapter 2, verse 3 matches
                                                                // any JSON entry with those three numbers, even one
                                                                // with a different label.
                                                                if (c.bookNumber == item.bookNumber &&
                                                                        c.chapterNumber == item.chapterNumber &&
                                                                        c.verseNumber == item.verseNumber)
                                                                {
                                                                        // Set on any key match, so an older or equal JSON
                                                                        // entry for a known verse produces no insert.
                                                                        haveRegister = true

                                                                        // Only the two dates are compared here. Unlike
                                                                        // categories, there is no updateDate check, so any
                                                                        // later bundled date replaces the stored row.
                                                                        if (c.date > item.date) {
                                                                                // Every content field comes from the JSON. Only the
                                                                                // id is taken from the stored row, which ties the
                                                                                // save to that row.
                                                                                author = AuthorEntity(
                                                                                 id = item.id,
                                                                                 label = c.label,
                                                                                 content = c.content,
                                                                                 font = c.font,
                                                                                 name = c.name,
                                                                                 links = c.links,
                                                                                 bookNumber = c.bookNumber,
                                                                                 chapterNumber = c.chapterNumber,
                                                                                 verseNumber = c.verseNumber,
                                                                                 date = c.date
                                                                                )
                                                                                // First newer match wins. Non-newer matches let the
                                                                                // scan continue over the remaining rows.
                                                                                break
                                                                        }
                                                                }
                                                        }
                                                        // Saves the rebuilt row, or the parsed entry when no
                                                        // stored row had its key, or nothing when a key
                                                        // matched without a later date.
                                                        if (author != null){

                                                                Log.i("autor", "atualizou - livro - ${c.bookNumber} data - ${c.date}")

                                                                authorsRepository.save(author) {}
                                                        }else if (!haveRegister){

                                                                Log.i("autor", "salvou novo - livro - ${c.bookNumber} data - ${c.date}")
                                                                // The parsed entity is saved as-is, including
                                                                // whatever id Gson left in it.
                                                                authorsRepository.save(c) {}
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Merges the bundled about-author entries, keyed by name. The rules are the same as in
         * processAuthors: seed everything into an empty table, insert unknown names, and replace a
         * matched row when the bundled date is later.
         */
        fun processAboutAuthors() {

                Log.i("autor", "processando sobre autores")
                aboutAuthorsRepository.get {

                        // Logs how many rows were stored before the merge.
                        Log.i("autor", "sobre autores itens - ${it.size}")

                        val json: String? = getJsonDataFromAsset("aboutAuthors.json")

                        if (json != null){

                                // Uses the shared gson, so dates need the millisecond pattern.
                                val aboutAuthors = aboutAuthorFromJson(json)
                                if (aboutAuthors != null){

                                        var aboutAuthor: AboutAuthorEntity?

                                        if (it.isEmpty()){

                                                Log.i("autor", "salvando todos - sobre autor")
                                                // Empty table: every parsed entry is saved
                                                // unchanged.
                                                for (c in aboutAuthors) {
                                                        aboutAuthorsRepository.save(c) {}
                                                }
                                        }else{

                                                for (c in aboutAuthors) {

                                                        // Reset per entry; see the note in
                                                        // processCategoriesGuide.
                                                        aboutAuthor = null
                                                        var haveRegister = false

                                                        for (item in it)
                                                        {
                                                                // The key is the name alone, so two JSON entries
                                                                // with the same name both compare against the same
                                                                // stored row.
                                                                if (c.name == item.name)
                                                                {
                                                                        haveRegister = true

                                                                        // A strictly later JSON date is required; equal or
                                                                        // older dates leave the row as stored.
                                                                        if (c.date > item.date) {
                                                                                // The rebuilt row keeps the stored id and takes
                                                                                // name, content, font, links and date from the JSON.
                                                                                aboutAuthor = AboutAuthorEntity(
                                                                                 id = item.id,
                                                                                 name = c.name,
                                                                                 content = c.content,
                                                                                 font = c.font,
                                                                                 links = c.links,
                                                                                 date = c.date
                                                                                )
                                                                                break
                                                                        }
                                                                }
                                                        }
                                                        // Same three outcomes as the other merges: replace,
                                                        // insert, or skip.
                                                        if (aboutAuthor != null){

                                                                Log.i("autor", "atualizou - autor - ${c.name} data - ${c.date}")

                                                                aboutAuthorsRepository.save(aboutAuthor) {}
                                                        }else if (!haveRegister){

                                                                Log.i("autor", "salvou novo - autor - ${c.name} data - ${c.date}")
                                                                aboutAuthorsRepository.save(c) {}
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Merges the bundled historical-context entries, keyed by book, chapter and verse. The
         * merge is the same as in processAuthors. In addition, while scanning the stored rows, it
         * asks the repository to remove any row whose label equals one specific text.
         */
        fun processHistoricalContext() {

                Log.i("autor", "processando contexto historico")
                historicalContextRepository.get {

                        // Logs the stored row count before any change.
                        Log.i("autor", "contexto historico itens - ${it.size}")

                        val json: String? = getJsonDataFromAsset("historicalContext.json")

                        if (json != null){

                                Log.i("autor", "contexto historico novos")

                                // Parsed with the shared gson straight into
                                // HistoricalContextEntity.
                                val historicalContexts =
                                       historicalFromJson(json)

                                if (historicalContexts != null){

                                        Log.i("autor", "contexto historico novos json")

                                        // Holds the replacement for the current JSON entry.
                                        var historicalContext: HistoricalContextEntity?

                                        if (it.isEmpty()){

                                                Log.i("autor", "salvando todos - contexto historico")
                                                // Empty table: everything is saved as parsed. The
                                                // label-based removal below only runs in the merge
                                                // branch.
                                                for (c in historicalContexts) {
                                                        historicalContextRepository.save(c) {}
                                                }
                                        }else{
                                                for (c in historicalContexts) {

                                                        // Reset per entry so an earlier replacement is not
                                                        // reused.
                                                        historicalContext = null
                                                        var haveRegister = false

                                                        for (item in it)
                                                        {
                                                                // Logs the label of every stored row on every pass
                                                                // of the outer loop, so the output grows with JSON
                                                                // entries times stored rows.
                                                                Log.i("historico", "label - ${item.label}")
                                                                // Exact string comparison, so any difference in
                                                                // spacing, accents or quotes means no match. The
                                                                // check sits inside the loop over JSON entries, so
                                                                // remove is called for that row once per JSON entry
                                                                // that reaches it.
                                                                if (item.label  == "Escribas e farizeus ficavam no mesmo ambiente que os publicanos e \"pecadores\"?")
                                                                {
                                                                        // The removal is not awaited, and the row stays in
                                                                        // it. It still takes part in the key matching below
                                                                        // within this same pass.
                                                                        historicalContextRepository.remove(item) {}
                                                                        Log.i("historico", "já existe")
                                                                }


                                                                // Same verse-triple key as the authors merge.
                                                                if (c.bookNumber == item.bookNumber &&
                                                                        c.chapterNumber == item.chapterNumber &&
                                                                        c.verseNumber == item.verseNumber)
                                                                {
                                                                        haveRegister = true

                                                                        // A strictly later bundled date is needed to replace
                                                                        // the stored row.
                                                                        if (c.date > item.date) {
                                                                                // All fields come from the JSON except the id, which
                                                                                // is the stored row's.
                                                                                historicalContext = HistoricalContextEntity(
                                                                                 id = item.id,
                                                                                 label = c.label,
                                                                                 content = c.content,
                                                                                 font = c.font,
                                                                                 links = c.links,
                                                                                 bookNumber = c.bookNumber,
                                                                                 chapterNumber = c.chapterNumber,
                                                                                 verseNumber = c.verseNumber,
                                                                                 date = c.date
                                                                                )
                                                                                // Stops at the first newer match for this entry.
                                                                                break
                                                                        }
                                                                }
                                                        }

                                                        // Replace when a newer match was found, insert when
                                                        // the key was unknown, otherwise skip.
                                                        if (historicalContext != null){

                                                                Log.i("autor", "atualizou - contexto historico - ${c.bookNumber} data - ${c.date}")

                                                                historicalContextRepository.save(historicalContext) {}
                                                        }else if (!haveRegister){

                                                                Log.i("autor", "salvou novo - contexto historico - ${c.bookNumber} data - ${c.date}")

                                                                historicalContextRepository.save(c) {}
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Merges the bundled literary-style entries, keyed by book, chapter and verse. It follows
         * the same seed, insert and replace-when-newer rules as processAuthors.
         */
        fun processLiteraryStyle() {

                Log.i("autor", "processando LiteraryStyle")
                literaryStyleRepository.get {

                        Log.i("autor", "LiteraryStyle itens - ${it.size}")

                        val json: String? = getJsonDataFromAsset("literaryStyle.json")

                        if (json != null){

                                Log.i("autor", "LiteraryStyle novos")

                                // Shared gson, so dates follow the millisecond pattern.
                                val styles = styleFromJson(json)

                                if (styles != null){

                                        Log.i("autor", "LiteraryStyle novos json")

                                        var style: LiteraryStyleEntity?

                                        if (it.isEmpty()){

                                                Log.i("autor", "salvando todos - LiteraryStyle")
                                                // Empty table: every parsed entity is saved
                                                // unchanged.
                                                for (c in styles) {
                                                        literaryStyleRepository.save(c) {}
                                                }
                                        }else{
                                                for (c in styles) {

                                                        // Reset per entry; a value carried over would be
                                                        // saved again.
                                                        style = null
                                                        var haveRegister = false

                                                        for (item in it)
                                                        {
                                                                // The key is the verse triple only; two bundled
                                                                // entries on the same verse both map to the same
                                                                // stored row.
                                                                if (c.bookNumber == item.bookNumber &&
                                                                        c.chapterNumber == item.chapterNumber &&
                                                                        c.verseNumber == item.verseNumber)
                                                                {
                                                                        haveRegister = true

                                                                        // A strictly later date triggers the replacement; an
                                                                        // equal date does not.
                                                                        if (c.date > item.date) {
                                                                                // Rebuilt under the stored id with every other field
                                                                                // from the JSON.
                                                                                style = LiteraryStyleEntity(
                                                                                 id = item.id,
                                                                                 label = c.label,
                                                                                 content = c.content,
                                                                                 font = c.font,
                                                                                 links = c.links,
                                                                                 bookNumber = c.bookNumber,
                                                                                 chapterNumber = c.chapterNumber,
                                                                                 verseNumber = c.verseNumber,
                                                                                 date = c.date
                                                                                )
                                                                                break
                                                                        }
                                                                }
                                                        }

                                                        // Same three outcomes as the other merges.
                                                        if (style != null){

                                                                Log.i("autor", "atualizou - LiteraryStyle - ${c.bookNumber} data - ${c.date}")

                                                                literaryStyleRepository.save(style) {}
                                                        }else if (!haveRegister){

                                                                Log.i("autor", "salvou novo - LiteraryStyle - ${c.bookNumber} data - ${c.date}")

                                                                literaryStyleRepository.save(c) {}
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Merges the bundled textual-structure entries, keyed by book, chapter and verse. It uses
         * the same rules as processLiteraryStyle, including the empty-table seeding.
         */
        fun processTextualStructure() {

                Log.i("autor", "processando TextualStructure")
                textualStructureRepository.get {

                        Log.i("autor", "TextualStructure itens - ${it.size}")

                        val json: String? = getJsonDataFromAsset("textualStructure.json")

                        if (json != null){

                                Log.i("autor", "TextualStructure novos")

                                // Parsed with the shared gson into TextualStructureEntity.
                                val structures = structureFromJson(json)

                                if (structures != null){

                                        Log.i("autor", "TextualStructure novos json")

                                        var structure: TextualStructureEntity?

                                        if (it.isEmpty()){

                                                Log.i("autor", "salvando todos - TextualStructure")
                                                // Empty table: every entry is saved as parsed.
                                                for (c in structures) {
                                                        textualStructureRepository.save(c) {}
                                                }
                                        }else{
                                                for (c in structures) {

                                                        // Reset per entry.
                                                        structure = null
                                                        var haveRegister = false

                                                        for (item in it)
                                                        {
                                                                // Verse-triple key, as in the other verse-based
                                                                // merges.
                                                                if (c.bookNumber == item.bookNumber &&
                                                                        c.chapterNumber == item.chapterNumber &&
                                                                        c.verseNumber == item.verseNumber)
                                                                {
                                                                        haveRegister = true

                                                                        // A later bundled date is required.
                                                                        if (c.date > item.date) {
                                                                                // The stored id is kept and the rest comes from the
                                                                                // JSON.
                                                                                structure = TextualStructureEntity(
                                                                                 id = item.id,
                                                                                 label = c.label,
                                                                                 content = c.content,
                                                                                 font = c.font,
                                                                                 links = c.links,
                                                                                 bookNumber = c.bookNumber,
                                                                                 chapterNumber = c.chapterNumber,
                                                                                 verseNumber = c.verseNumber,
                                                                                 date = c.date
                                                                                )
                                                                                break
                                                                        }
                                                                }
                                                        }

                                                        // Replace, insert or skip, as elsewhere.
                                                        if (structure != null){

                                                                Log.i("autor", "atualizou - TextualStructure - ${c.bookNumber} data - ${c.date}")

                                                                textualStructureRepository.save(structure) {}
                                                        }else if (!haveRegister){

                                                                Log.i("autor", "salvou novo - TextualStructure - ${c.bookNumber} data - ${c.date}")

                                                                textualStructureRepository.save(c) {}
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Merges the bundled help entries, keyed by label, with no logging. Otherwise it follows
         * the same seed, insert and replace-when-newer rules.
         */
        fun processHelps() {

                helpRepository.get {

                        val json: String? = getJsonDataFromAsset("help.json")

                        if (json != null){

                                // Shared gson, so dates need the millisecond pattern.
                                val helps = helpFromJson(json)

                                if (helps != null){

                                        var help: HelpEntity?

                                        if (it.isEmpty()){
                                                // Empty table: every parsed entry is saved
                                                // unchanged.
                                                for (c in helps) {
                                                        helpRepository.save(c) {}
                                                }
                                        }else{
                                                for (c in helps) {

                                                        // Reset per entry.
                                                        help = null
                                                        var haveRegister = false

                                                        for (item in it)
                                                        {
                                                                // The key is the label text, so editing a label in
                                                                // the asset makes that entry look new. It is then
                                                                // inserted next to the old row instead of replacing
                                                                // it.
                                                                if (c.label == item.label)
                                                                {
                                                                        haveRegister = true

                                                                        // Strictly later date only.
                                                                        if (c.date > item.date) {
                                                                                // HelpEntity carries no verse or font fields; the
                                                                                // stored id plus the JSON's label, content, links
                                                                                // and date make up the replacement.
                                                                                help = HelpEntity(
                                                                                 id = item.id,
                                                                                 label = c.label,
                                                                                 content = c.content,
                                                                                 links = c.links,
                                                                                 date = c.date
                                                                                )
                                                                                break
                                                                        }
                                                                }
                                                        }

                                                        // Replace, insert or skip.
                                                        if (help != null){
                                                                helpRepository.save(help) {}
                                                        }else if (!haveRegister){
                                                                helpRepository.save(c) {}
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Merges the bundled interpretation entries, keyed by book, chapter and verse. The rules
         * match processAuthors; this method writes no log lines.
         */
        fun processInterpretation() {

                interpretationRepository.get {

                        val json: String? = getJsonDataFromAsset("interpretation.json")

                        if (json != null){

                                // Parsed with the shared gson into InterpretationEntity.
                                val interpretations = interpretationFromJson(json)

                                if (interpretations != null){

                                        var interpretation: InterpretationEntity?

                                        if (it.isEmpty()){
                                                // Empty table: every parsed entry is saved as-is.
                                                for (c in interpretations) {
                                                        interpretationRepository.save(c) {}
                                                }
                                        }else{
                                                for (c in interpretations) {

                                                        // Reset per entry.
                                                        interpretation = null
                                                        var haveRegister = false

                                                        for (item in it)
                                                        {
                                                                // Verse-triple key; label and content are not
                                                                // compared.
                                                                if (c.bookNumber == item.bookNumber &&
                                                                        c.chapterNumber == item.chapterNumber &&
                                                                        c.verseNumber == item.verseNumber)
                                                                {
                                                                        haveRegister = true

                                                                        // A strictly later bundled date is required.
                                                                        if (c.date > item.date) {
                                                                                // The stored id is combined with the JSON's fields.
                                                                                interpretation = InterpretationEntity(
                                                                                 id = item.id,
                                                                                 label = c.label,
                                                                                 content = c.content,
                                                                                 links = c.links,
                                                                                 font = c.font,
                                                                                 bookNumber = c.bookNumber,
                                                                                 chapterNumber = c.chapterNumber,
                                                                                 verseNumber = c.verseNumber,
                                                                                 date = c.date
                                                                                )
                                                                                break
                                                                        }
                                                                }
                                                        }

                                                        // Replace, insert or skip.
                                                        if (interpretation != null){
                                                                interpretationRepository.save(interpretation) {}
                                                        }else if (!haveRegister){
                                                                interpretationRepository.save(c) {}
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }

        /**
         * Delegates to BibleYearLoadHandler, which receives this instance. bibleYearFromJson,
         * getJsonDataFromAsset and the internal repositories are reachable through it.
         */
        fun processBibleYear() {

                bibleYearRepository.get(BibleYearLoadHandler(this))
        }

        /**
         * Saves the guide at index and hands continuation to GuideSavedHandler. Only one guide is
         * written per call, so the chain advances only through that handler's callback. When index
         * reaches or passes the list size, onPostExecute runs instead; an empty list calls it at
         * once. index must not be negative, because guides[index] would throw.
         */
        internal fun saveGuides(index: Int, guides: List<Guide>, onPostExecute: () -> Unit){

                if (index < guides.size){

                        // updateDate starts equal to date, the same convention as category rows.
                        // The handler is given the whole list, the current index and the final
                        // callback.
                        guideRepository.save(
                                GuideEntity(
                                 title = guides[index].title,
                                 description = guides[index].description,
                                 category = guides[index].category,
                                 date = guides[index].date,
                                 updateDate = guides[index].date
                                )
                                , GuideSavedHandler(this, guides, index, onPostExecute))
                }else{
                        // Runs only once the index has moved past the last guide, which ends the
                        // chain.
                        onPostExecute()
                }
        }

        /**
         * Saves the passages of one guide one at a time. Each save's callback calls this method
         * again with index + 1, so a passage is written only after the previous save reports back.
         * Example: with three passages, saves run for indexes 0, 1 and 2, and the call with index
         * 3 runs onPostExecute. An empty list calls onPostExecute immediately.
         */
        internal fun savePassagesGuides(index: Int, id: Long, passages: List<GuidePassage>, onPostExecute: () -> Unit){

                if (index < passages.size){

                        // id links every passage to its guide, and order is index + 1, so
                        // positions are 1-based and follow the list order. The callback of this
                        // save is what advances the recursion; a save that never calls back stops
                        // the chain before onPostExecute.
                        guidePassageRepository.save(
                                GuidePassageEntity(
                                 guideId = id,
                                 label = passages[index].label,
                                 bookNumber = passages[index].bookNumber,
                                 chapterNumber = passages[index].chapterNumber,
                                 verseStartNumber = passages[index].verseStartNumber,
                                 verseEndNumber = passages[index].verseEndNumber,
                                 order = index + 1,
                                 date = passages[index].date,
                                 updateDate = passages[index].date
                                )
                                ) { savePassagesGuides(index + 1, id, passages, onPostExecute) }
                }else{
                        // Reached only past the last passage.
                        onPostExecute()
                }
        }

        /**
         * Reads a whole asset file into one string, or returns null when it cannot be opened or
         * read. A missing file raises FileNotFoundException, which is an IOException, so it also
         * yields null.
         */
        internal fun getJsonDataFromAsset(fileName: String): String? {
            val jsonString: String
            try {
                // bufferedReader decodes as UTF-8 by default, and use closes the stream whether
                // readText succeeds or throws.
                jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
            } catch (ioException: IOException) {
                // The stack trace is printed and the error goes no further; callers only see the
                // null.
                ioException.printStackTrace()
                return null
            }
            return jsonString
        }

        /**
         * Parses a JSON array of Note with a fresh default Gson, so the millisecond date pattern
         * of the shared gson does not apply to notes. Any exception becomes null.
         */
        private fun noteFromJson(json: String): List<Note>? {
            return try {
                // The anonymous TypeToken subclass keeps the full List<Note> type at runtime. Gson
                // needs that to build Note elements rather than generic maps.
                val listNoteType = object : TypeToken<List<Note>>() {}.type

                // Declaring the local as non-null makes Kotlin check Gson's result. If Gson
                // returns null, that check throws, and the catch below turns it into null.
                val notes: List<Note> = Gson().fromJson(json, listNoteType)

                notes
            } catch (e: Exception) {

                // Malformed JSON, a type mismatch or a null result all end here the same way.
                null
            }
        }

        /**
         * Serializes one Note with a default Gson and returns null if serialization throws.
         */
        private fun noteToJson(note: Note): String? {
            return try {
                val noteJson = Gson().toJson(note)

                noteJson
            } catch (e: Exception) {

                null
            }
        }

        /**
         * Parses a JSON array of Guide with the shared gson, so guide dates follow the millisecond
         * pattern. Returns null on any exception.
         */
        internal fun guideFromJson(json: String): List<Guide>? {

            return try {
                val listGuideType = object : TypeToken<List<Guide>>() {}.type

                val guides: List<Guide> = gson.fromJson(json, listGuideType)
                guides
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Parses the category asset with the shared gson; any exception, including a null result
         * caught by the non-null local, gives null.
         */
        private fun categoryGuideFromJson(json: String): List<CategoryGuide>? {

            return try {
                val listCategoryGuideType = object : TypeToken<List<CategoryGuide>>() {}.type

                val categoryGuides: List<CategoryGuide> = gson.fromJson(json, listCategoryGuideType)
                categoryGuides
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Parses markers with a fresh default Gson, so the shared date pattern is not used here.
         * Errors yield null.
         */
        private fun markerFromJson(json: String): List<Marker>? {

            return try {
                val listMarkerType = object : TypeToken<List<Marker>>() {}.type

                val markers: List<Marker> = Gson().fromJson(json, listMarkerType)
                markers
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Parses straight into AuthorEntity with the shared gson. Whatever id the JSON supplies,
         * or Gson's default, ends up in the entities saved by the empty-table and insert branches.
         */
        private fun authorFromJson(json: String): List<AuthorEntity>? {

                return try {
                        val listAuthorType = object : TypeToken<List<AuthorEntity>>() {}.type

                        val authors: List<AuthorEntity> = gson.fromJson(json, listAuthorType)
                        authors
                } catch (e: Exception) {
                        null
                }
        }

        /**
         * Same pattern for AboutAuthorEntity: the shared gson, and null on any failure.
         */
        private fun aboutAuthorFromJson(json: String): List<AboutAuthorEntity>? {

                return try {
                        val listAboutAuthorType = object : TypeToken<List<AboutAuthorEntity>>() {}.type

                        val aboutAuthors: List<AboutAuthorEntity> = gson.fromJson(json, listAboutAuthorType)
                        aboutAuthors
                } catch (e: Exception) {
                        null
                }
        }

        /**
         * Parses historical-context entries into entities with the shared gson; failures give
         * null, which makes processHistoricalContext skip all its work, including the label
         * removal.
         */
        private fun historicalFromJson(json: String): List<HistoricalContextEntity>? {

                return try {
                        val listHistoricalContextType = object : TypeToken<List<HistoricalContextEntity>>() {}.type

                        val historicalContexts: List<HistoricalContextEntity> = gson.fromJson(json, listHistoricalContextType)
                        historicalContexts
                } catch (e: Exception) {
                        null
                }
        }

        /**
         * Parses literary-style entries into entities with the shared gson, or returns null on any
         * exception.
         */
        private fun styleFromJson(json: String): List<LiteraryStyleEntity>? {

                return try {
                        val listLiteraryStyleType = object : TypeToken<List<LiteraryStyleEntity>>() {}.type

                        val styles: List<LiteraryStyleEntity> = gson.fromJson(json, listLiteraryStyleType)
                        styles
                } catch (e: Exception) {
                        null
                }
        }

        /**
         * Parses textual-structure entries into entities with the shared gson, or returns null on
         * any exception.
         */
        private fun structureFromJson(json: String): List<TextualStructureEntity>? {

                return try {
                        val listTextualStructureType = object : TypeToken<List<TextualStructureEntity>>() {}.type

                        val structures: List<TextualStructureEntity> = gson.fromJson(json, listTextualStructureType)
                        structures
                } catch (e: Exception) {
                        null
                }
        }

        /**
         * Parses interpretation entries into entities with the shared gson, or returns null on any
         * exception.
         */
        private fun interpretationFromJson(json: String): List<InterpretationEntity>? {

                return try {
                        val listInterpretationType = object : TypeToken<List<InterpretationEntity>>() {}.type

                        val interpretations: List<InterpretationEntity> = gson.fromJson(json, listInterpretationType)
                        interpretations
                } catch (e: Exception) {
                        null
                }
        }

        /**
         * Parses help entries into entities with the shared gson, or returns null on any
         * exception.
         */
        private fun helpFromJson(json: String): List<HelpEntity>? {

                return try {
                        val listHelpType = object : TypeToken<List<HelpEntity>>() {}.type

                        val helps: List<HelpEntity> = gson.fromJson(json, listHelpType)
                        helps
                } catch (e: Exception) {
                        null
                }
        }

        /**
         * Produces the same List<Guide> type as guideFromJson and uses the same shared gson and
         * error handling. Callers use it to read BibleYear assets into Guide objects.
         */
        internal fun bibleYearFromJson(json: String): List<Guide>? {

                return try {
                        val listBibleYearGuideType = object : TypeToken<List<Guide>>() {}.type

                        val guides: List<Guide> = gson.fromJson(json, listBibleYearGuideType)
                        guides
                } catch (e: Exception) {
                        null
                }
        }
}
