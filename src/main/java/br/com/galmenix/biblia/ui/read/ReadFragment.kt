/*
 * Shows one Bible chapter as a verse list and lets the reader select verses to share, annotate
 * with a note, tag with a marker or attach to a guide passage. Data flows one way: button, spinner
 * and adapter callbacks call ReadViewModel, and the ViewModel's LiveData values (current reading,
 * selection, alert, note, interpretation, historical context, marker mark and single verse) are
 * observed to redraw the list, the toolbars and the dialogs. Several of those values are cleared
 * through the ViewModel after a dialog closes or the screen pauses. The verse adapter must exist
 * before observers are attached, and view lookups through requireView only work from onViewCreated
 * onward.
 */
package br.com.galmenix.biblia.ui.read

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.database.entity.InterpretationEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.Chapter
import br.com.galmenix.biblia.entity.MarkerMarkVerse
import br.com.galmenix.biblia.entity.Verse
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.repository.FollowType
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.read.recycleview.adapter.GuideAdapter
import br.com.galmenix.biblia.ui.read.recycleview.adapter.MarkerAdapter
import br.com.galmenix.biblia.ui.read.recycleview.adapter.VersesAdapter
import br.com.galmenix.biblia.utils.GuideType
import br.com.galmenix.biblia.utils.UIFeedback
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Screen that reads the chapter chosen in the ViewModel and swaps between three toolbars: the
 * plain one, an action bar while verses are selected and a follow bar while a guide passage is
 * active.
 */
class ReadFragment : Fragment() {

    private lateinit var rootView: View
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarActions: Toolbar
    private lateinit var toolbarFollow: Toolbar
    /**
     * Created in setAdapter, which onViewCreated calls before setViewModel so that every observer
     * can use it.
     */
    private lateinit var adapter: VersesAdapter

    /**
     * Scoped to this fragment and built by ViewModelFactory from the fragment's context.
     */
    private val readViewModel: ReadViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    /**
     * Last chapter delivered by currentReading; share reads its book number and chapter number to
     * build the reference line.
     */
    private var currentChapter: Chapter? = null

    /**
     * Local copy of the ViewModel's selectedList, kept so the note and share buttons can act on
     * the current selection without querying the ViewModel.
     */
    private var selected: List<Verse> = emptyList()

    /**
     * Set in onPause and consumed in onResume, so the chapter is reloaded only when returning from
     * a pause and not on the first resume after onViewCreated.
     */
    private var paused = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are looked up on the inflated root because the fragment's own view is not attached
        // until this method returns.
        val root = inflater.inflate(R.layout.fragment_read, container, false)

        rootView = root
        toolbar = root.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbarActions =
            (rootView.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbaractions))
        toolbarFollow =
            (rootView.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarfollow))

        // Both extra toolbars start hidden; the selectedList and currentReading observers show
        // them when there is a selection or a guide passage.
        toolbarActions.visibility = GONE
        toolbarFollow.visibility = GONE

        // Only listeners that need nothing but the root go here; the ones that use requireView are
        // wired in onViewCreated.
        setListener(root)

        // Without this call the fragment's read menu would not be added to the app bar.
        setHasOptionsMenu(true)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setAdapter must run before setViewModel because the observers call the lateinit adapter.
        setAdapter()
        setViewModel()

        // Asks the ViewModel for the last chapter the reader viewed; the result arrives through
        // the currentReading observer.
        readViewModel.getLastViewChapter()

        setLateinitListener(rootView)
    }

    /**
     * Reloads the last chapter only after a pause, since onViewCreated already loaded it on the
     * first display.
     */
    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            readViewModel.getLastViewChapter()
        }
    }

    /**
     * Marks the pause, asks the ViewModel to clear the current marker mark and note, and dismisses
     * any open UIFeedback dialog before leaving the screen.
     */
    override fun onPause() {
        super.onPause()
        paused = true
        readViewModel.clearMarkerMark()
        readViewModel.clearNote()
        UIFeedback.dismissDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.read, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The summary item opens the first summary section; the text size item opens the size slider
     * dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_go_sumary -> {
                goSummary(0)
            }
            R.id.action_text_size -> {
                showAlertTextSize()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Wires the chapter navigation, note, share and close buttons, plus the previous, next and
     * close buttons of the follow toolbar.
     */
    private fun setListener(root: View) {

        val backBtn = root.findViewById<ImageButton>(R.id.btn_back)
        val nextBtn = root.findViewById<ImageButton>(R.id.btn_next)
        val noteBtn = root.findViewById<ImageButton>(R.id.btn_note)
        val shareBtn = root.findViewById<ImageButton>(R.id.btn_shared)
        val closeBtn = root.findViewById<ImageButton>(R.id.btn_goback)

        val backFollowBtn = root.findViewById<ImageButton>(R.id.btn_back_follow)
        val nextFollowBtn = root.findViewById<ImageButton>(R.id.btn_next_follow)
        val closeFollowBtn = root.findViewById<ImageButton>(R.id.btn_close_follow)

        backBtn.setOnClickListener {
            readViewModel.getPrevChapter()
        }
        nextBtn.setOnClickListener {
            readViewModel.getNextChapter()
        }
        // A note is tied to exactly one verse: with one verse selected, an existing note is loaded
        // through the ViewModel and shown by the noteCurrent observer, otherwise a title and
        // content dialog opens; any other selection size gets an alert.
        noteBtn.setOnClickListener {

            if (selected.size == 1) {

                if (selected[0].noteId != null) {
                    val noteId = selected[0].noteId
                    readViewModel.getNote(noteId!!, selected[0])
                } else {

                    UIFeedback.showInputDialog(
                        requireContext(),
                        title = getString(R.string.addNote),
                        message = null,
                        labelOk = requireContext().getString(R.string.btn_save),
                        onPostExecute = { resultField ->

                            if (resultField.first.isBlank() && resultField.second.isBlank()) {
                                showAlert("Um título ou um conteúdo deve ser inserido.")
                            } else {
                                readViewModel.saveNote(resultField.first, resultField.second)
                            }
                        }
                    )
                }
            } else {
                showAlert("Apenas um verso deve estar selecionado para inserir nota.")
            }
        }
        shareBtn.setOnClickListener {
            // share sorts the list in place, so it receives the selection as a mutable list.
            share(selected as MutableList<Verse>)
        }
        closeBtn.setOnClickListener {
            readViewModel.clearSelected()
        }

        // The follow buttons move to the previous or next passage of the active guide; the new
        // passage arrives through currentReading.
        backFollowBtn.setOnClickListener {
            readViewModel.followGuidePassage(FollowType.PREV)
        }
        nextFollowBtn.setOnClickListener {
            readViewModel.followGuidePassage(FollowType.NEXT)
        }
        // Closing the follow bar hides it, removes the passage border from the list (0, 0 is what
        // the fragment passes whenever no passage is followed) and asks the ViewModel to drop the
        // guide passage.
        closeFollowBtn.setOnClickListener {
            if (this::toolbarFollow.isInitialized) {
                toolbarFollow.visibility = GONE

                adapter.addBorderFollow(0, 0)

                readViewModel.clearGuidePassage()
            }
        }

    }

    /**
     * Runs from onViewCreated because it uses requireView; it wires the title buttons and fills
     * the marker and guide spinners from the ViewModel's lists.
     */
    private fun setLateinitListener(root: View) {
        val markerSpinner = root.findViewById<Spinner>(R.id.spinner_mark)
        val guideSpinner = root.findViewById<Spinner>(R.id.spinner_guide)

        val title = requireView().findViewById<Button>(R.id.btn_title)
        val number = requireView().findViewById<Button>(R.id.btn_number)
        val titleFollow = requireView().findViewById<Button>(R.id.btn_title_follow)

        // The book title opens summary section 0 and the chapter number opens section 1.
        title.setOnClickListener {
            goSummary(0)
        }
        number.setOnClickListener {
            goSummary(1)
        }
        // Tapping the follow toolbar title asks the ViewModel for the chapter of the active guide
        // passage.
        titleFollow.setOnClickListener {
            readViewModel.getGuideChapter()
        }

        // getMarkers delivers the saved markers through the callback; the list shown puts two
        // fixed entries first.
        readViewModel.getMarkers {

            val lst = mutableListOf<MarkerEntity>()
            // Entry -1 opens marker creation and entry 0 is the option for no marking; the saved
            // markers follow them.
            lst.add(MarkerEntity(-1, "FFFFFF", "CRIAR NOVO MARCADOR"))
            lst.add(MarkerEntity(0, "FFFFFF", "Sem marcação"))
            lst.addAll(it)

            // The adapter is created only while the fragment still has a context; otherwise the
            // spinner gets a null adapter.
            val adapter = context?.let { context -> MarkerAdapter(context, lst) }
            markerSpinner.adapter = adapter

            adapter?.setOnClickListener { marker ->

                if (marker.id < 0) {
                    goMarker()
                } else {
                    readViewModel.saveMark(marker)
                }

                // closes the spinner's dropdown after a pick
                try {
                    val method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")

                    method.isAccessible = true
                    method.invoke(markerSpinner)

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        // getGuides delivers the saved guides; a fixed entry with id -1 is placed first to open
        // guide creation.
        readViewModel.getGuides {

            val lst = mutableListOf<GuideEntity>()
            lst.add(GuideEntity(-1, "CRIAR NOVO TEMA", "", 0, Date(), Date()))
            lst.addAll(it)

            val adapter = context?.let { context -> GuideAdapter(context, lst) }
            guideSpinner.adapter = adapter

            adapter?.setOnClickListener { guide ->

                if (guide.id < 0) {
                    goGuide()
                } else {
                    showSaveGuidePassage(guide)
                }

                // closes the spinner's dropdown after a pick
                try {
                    val method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")

                    method.isAccessible = true
                    method.invoke(guideSpinner)

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Attaches an empty VersesAdapter to the recycler view and forwards each verse tap and each
     * icon tap (note, marker mark, interpretation, historical context) to the matching ViewModel
     * call with the verse.
     */
    private fun setAdapter() {

        context?.let {
            adapter = VersesAdapter(it, emptyList())

            val rv = requireView().findViewById<RecyclerView>(R.id.recyclerViewVerses)
            rv.adapter = adapter

            adapter.setOnClickListener(
                onClickListener = {
                    readViewModel.setSelected(it)
                },
                onClickListenerNote = { noteId, verseSelected ->
                    readViewModel.getNote(noteId, verseSelected)
                },
                onClickListenerMark = { markerMarkId, verseSelected ->
                    readViewModel.getMarkerMark(markerMarkId, verseSelected)
                },
                onClickListenerInterpretation = { interpretationId, verseSelected ->
                    readViewModel.getInterpretation(interpretationId, verseSelected)
                },
                onClickListenerHistorical = { historicalContextId, verseSelected ->
                    readViewModel.getHistorical(historicalContextId, verseSelected)
                })
        }
    }

    /**
     * Applies the saved text size to the adapter and attaches every LiveData observer, all bound
     * to the view lifecycle so they stop when the view is destroyed.
     */
    private fun setViewModel() {

        context?.let {

            readViewModel.getTextSize {
                adapter.setTextSize(it)
            }

            // Each reading holds the chapter and an optional guide passage; the observer refreshes
            // the list, the title buttons, the follow toolbar and the scroll position.
            readViewModel.currentReading.observe(viewLifecycleOwner, Observer {

                currentChapter = it.chapter

                val verses = it.chapter.verses
                val guide = it.guide

                // The empty label covers both a null and an empty verse list.
                if (verses.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = GONE
                }

                for (verse in it.chapter.verses) {
                    Log.i(
                        "interpretacao",
                        "lista carregada - ${verse.number} - ${verse.interpretationId}"
                    )
                }

                // Only a chronological-year guide gets the guide status and the onCheckRead
                // callback in the adapter; every other reading updates with the verses alone.
                if (guide != null && guide.type == GuideType.CHRONOLOGICAL_BIBLE_YEAR) {
                    adapter.update(it.chapter.verses, GuideType.CHRONOLOGICAL_BIBLE_YEAR, guide.status, onCheckRead)
                } else {
                    adapter.update(it.chapter.verses)
                }

                // The book title and chapter number buttons double as links to the summary screen.
                val title = requireView().findViewById<Button>(R.id.btn_title)
                title.setText(it.chapter.bookName)
                val number = requireView().findViewById<Button>(R.id.btn_number)
                number.setText(it.chapter.number.toString())

                if (guide != null) {

                    Log.i("guia", "recebendo mudança na guia - $guide")

                    if (this::toolbarFollow.isInitialized) {

                        toolbarFollow.visibility = VISIBLE

                        val titleFollow = requireView().findViewById<Button>(R.id.btn_title_follow)
                        titleFollow.text = guide.label

                        // A start or end of 0 or less means the guide covers the whole chapter, so
                        // the border falls back to verse 1 and to the last verse; for example
                        // start 0 and end 0 on a 20-verse chapter give a border from 1 to 20.
                        adapter.addBorderFollow(
                            verseStart = if (guide.verseStartNumber > 0) guide.verseStartNumber else 1,
                            verseEnd = if (guide.verseEndNumber > 0) guide.verseEndNumber else it.chapter.verses.size
                        )
                    }

                    Log.i("guiado", "order da guia - ${guide.order} - ${it.totalGuide} - ${guide.groupId}")
                    // Back is hidden on the first passage (order 1 or lower) but keeps its space
                    // because it is set INVISIBLE rather than GONE.
                    if (guide.order <= 1) {
                        requireView().findViewById<ImageButton>(R.id.btn_back_follow).visibility =
                            INVISIBLE
                    } else {
                        requireView().findViewById<ImageButton>(R.id.btn_back_follow).visibility =
                            VISIBLE
                    }

                    // Next stays visible when the total is unknown or the passage is not the last;
                    // with order 3 and a total of 3 it becomes invisible.
                    if (it.totalGuide == null || guide.order < it.totalGuide) {
                        requireView().findViewById<ImageButton>(R.id.btn_next_follow).visibility =
                            VISIBLE
                    } else {
                        requireView().findViewById<ImageButton>(R.id.btn_next_follow).visibility =
                            INVISIBLE
                    }

                    Log.i("guia", "realinhando guia - ${guide.verseStartNumber}")

                    // With a start verse the list first jumps to its last item and, after a 100 ms
                    // delay, back to the start verse; verse numbers start at 1, so verse 5 is
                    // position 4.
                    if (guide.verseStartNumber > 0) {

                        requireView().findViewById<RecyclerView>(R.id.recyclerViewVerses)
                            .scrollToPosition(it.chapter.verses.size - 1)

                        // The Timer task runs on a background thread. The view is therefore
                        // touched only through runOnUiThread, and only while the fragment still
                        // has an activity and a view. The task cancels its timer, so the thread ends.
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                timer.cancel()

                                val activity = activity

                                if (activity != null) {
                                    activity.runOnUiThread {
                                        view?.findViewById<RecyclerView>(R.id.recyclerViewVerses)
                                            ?.scrollToPosition(guide.verseStartNumber - 1)
                                    }
                                }
                            }
                        }, 100)

                    } else {

                        // A guide passage without a start verse opens at the top of the chapter.
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewVerses)
                            .scrollToPosition(0)
                    }

                } else {

                    if (this::toolbarFollow.isInitialized) {
                        // Without a guide passage the border is removed from the list.
                        adapter.addBorderFollow(0, 0)
                        if (readViewModel.currentReading.value == null) {
                            toolbarFollow.visibility = GONE
                        }
                    }

                    Log.i("guia", "realinhando texto - ${it.chapter.verseSelected}")
                    // The chapter's selected verse number is 1-based, so verse 5 scrolls to
                    // position 4.
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewVerses)
                        .scrollToPosition(it.chapter.verseSelected - 1)
                }
            })
            // An empty or null selection restores the plain toolbar; any selection swaps in the
            // action toolbar with the count of selected verses.
            readViewModel.selectedList.observe(viewLifecycleOwner, Observer { lst ->

                if (this::toolbarActions.isInitialized) {
                    if (lst.isNullOrEmpty()) {
                        toolbar.visibility = VISIBLE
                        toolbarActions.visibility = GONE
                    } else {
                        toolbar.visibility = GONE
                        toolbarActions.visibility = VISIBLE
                    }

                    this.selected = lst

                    val count = requireView().findViewById<TextView>(R.id.tv_selected_size)
                    count.text = lst.size.toString()
                }

                // The adapter is refreshed on every selection change so selected verses are
                // redrawn.
                adapter.notifyDataChanged()
            })
            // Alerts arrive as a message and title pair; the dialog's OK button asks the ViewModel
            // to clear the alert.
            readViewModel.alert.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    showAlert(it.first, it.second)
                }
            })
            readViewModel.noteCurrent.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    showNote(it)
                }
            })
            readViewModel.interpretationCurrent.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    showInterpretation(it)
                }
            })
            readViewModel.historicalCurrent.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    showHistorical(it)
                }
            })
            readViewModel.markerMarkVerseCurrent.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    showMarkerMark(it)
                }
            })
            // A single changed verse is redrawn in place and then the ViewModel is asked to clear
            // it.
            readViewModel.verseCurrent.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    adapter.updateVerse(it)
                    readViewModel.clearVerse()
                }
            })
        }
    }

    /**
     * Every alert shares one cancelable OK dialog; the title falls back to a generic failure title
     * when none is given.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        context?.let {
            UIFeedback.showCustomDialog(
                context = it,
                title = title,
                message = message,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                    readViewModel.clearAlert()
                }
            )
        }
    }

    /**
     * The title is chapter:verse, followed by the label only when it is not blank, so chapter 3
     * verse 16 without a label shows 3:16; the three buttons close, remove or edit the note, and
     * each one first asks the ViewModel to clear the current note.
     */
    private fun showNote(note: Pair<NoteEntity, Verse?>) {
        context?.let {
            UIFeedback.showCustomDialog(
                context = it,
                title = "${note.first.chapterNumber}:${note.first.verseNumber}" + if (note.first.label.isBlank()) "" else " - ${note.first.label}",
                message = note.first.content,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_close),
                buttonTitleNeutral = getString(R.string.action_remove),
                buttonTitleCancel = getString(R.string.action_update),
                positiveListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                    readViewModel.clearNote()
                },
                neutralListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                    readViewModel.clearNote()

                    deleteNote(note.first, note.second)
                },
                cancelListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                    readViewModel.clearNote()

                    updateNote(note.first)
                },
            )
        }
    }

    /**
     * Interpretation content is parsed as HTML, with compact mode on API 24 and later and the
     * older parser below that, and shown in an inflated text view sized to the saved text size.
     */
    private fun showInterpretation(interpretation: Pair<InterpretationEntity, Verse>) {
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.content_text, null)
            val contentView = view.findViewById<TextView>(R.id.tv_content)
            contentView.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Html.fromHtml(interpretation.first.content, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(interpretation.first.content)
            }

            readViewModel.getTextSize {
                contentView.textSize = it
            }
            UIFeedback.showCustomDialog(
                context = it,
                title = "${interpretation.first.chapterNumber}:${interpretation.first.verseNumber}" + if (interpretation.first.label.isBlank()) "" else " - ${interpretation.first.label}",
                message = null,
                isCancelable = true,
                view = view,
                buttonTitlePositive = getString(R.string.label_close),
                positiveListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                    readViewModel.clearInterpretation()
                },
            )
        }
    }

    /**
     * Shows a historical context as plain text with the same chapter:verse title rule as notes;
     * closing it asks the ViewModel to clear the current historical context.
     */
    private fun showHistorical(historical: Pair<HistoricalContextEntity, Verse>) {
        context?.let {
            UIFeedback.showCustomDialog(
                context = it,
                title = "${historical.first.chapterNumber}:${historical.first.verseNumber}" + if (historical.first.label.isBlank()) "" else " - ${historical.first.label}",
                message = historical.first.content,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_close),
                positiveListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                    readViewModel.clearHistorical()
                },
            )
        }
    }

    /**
     * The title uses the mark's first verse; remove asks for confirmation through deleteMark after
     * the current mark is cleared.
     */
    private fun showMarkerMark(markerMarkVerse: MarkerMarkVerse) {
        context?.let {
            UIFeedback.showCustomDialog(
                context = it,
                title = "${markerMarkVerse.chapterNumber}:${markerMarkVerse.verseStartNumber} - Marcado como:",
                message = markerMarkVerse.markerLabel,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_close),
                buttonTitleNeutral = getString(R.string.action_remove),
                positiveListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                    readViewModel.clearMarkerMark()
                },
                neutralListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()

                    readViewModel.clearMarkerMark()

                    deleteMark(markerMarkVerse)
                },
            )
        }
    }

    /**
     * Asks for the text that goes with the verses being added to the given guide; the guide's
     * title is the dialog message and a blank entry gets an alert instead of a save.
     */
    internal fun showSaveGuidePassage(guide: GuideEntity) {

        UIFeedback.showInputDialog(
            requireContext(),
            title = getString(R.string.label_save_guide_passage),
            message = guide.title,
            labelOk = requireContext().getString(R.string.btn_save),
            fieldHint = getString(R.string.label_field_passage_guide),
            fieldsSize = 1,
            onPostExecute = { resultField ->

                if (resultField.first.isBlank()) {
                    showAlert("Uma orientação deve ser inserida.")
                } else {
                    readViewModel.saveGuidePassage(guide, resultField.first)
                }
            }
        )
    }

    /**
     * Opens the input dialog prefilled with the note's title and content; on save the same entity
     * is changed in place and passed to updateNote.
     */
    private fun updateNote(note: NoteEntity) {

        UIFeedback.showInputDialog(
            requireContext(),
            title = getString(R.string.label_update_note),
            message = null,
            labelOk = requireContext().getString(R.string.btn_save),
            fieldText = note.label,
            fieldContentText = note.content,
            onPostExecute = { resultField ->

                if (resultField.first.isBlank() && resultField.second.isBlank()) {
                    showAlert("Um título ou um conteúdo deve ser inserido.")
                } else {
                    note.label = resultField.first
                    note.content = resultField.second

                    readViewModel.updateNote(note)
                }
            }
        )
    }

    /**
     * Confirmation step before removing a marker mark; only the yes button reaches the ViewModel.
     */
    private fun deleteMark(markerMarkVerse: MarkerMarkVerse) {

        UIFeedback.showCustomDialog(
            requireContext(),
            title = getString(R.string.attention),
            message = getString(R.string.reallyWantRemoveMark),
            isCancelable = true,
            buttonTitlePositive = getString(R.string.label_yes),
            buttonTitleNeutral = getString(R.string.label_cancel),
            positiveListener = DialogInterface.OnClickListener { dialog, _ ->

                dialog.dismiss()
                readViewModel.deleteMark(markerMarkVerse)
            },
            neutralListener = DialogInterface.OnClickListener { dialog, _ ->

                dialog.dismiss()
            },
        )
    }

    /**
     * Removing a note needs its verse; without one an error dialog is shown instead of the
     * confirmation.
     */
    private fun deleteNote(note: NoteEntity, verse: Verse?) {
        if (verse == null) {
            UIFeedback.showDialog(
                requireContext(),
                title = "Falha",
                message = "não foi possivel remover. Tente novamente.",
                buttonOk = true
            )
        } else {
            UIFeedback.showCustomDialog(
                requireContext(),
                title = getString(R.string.attention),
                message = getString(R.string.reallyWantRemoveNote),
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_yes),
                buttonTitleNeutral = getString(R.string.label_cancel),
                positiveListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()
                    readViewModel.deleteNote(note, verse)
                },
                neutralListener = DialogInterface.OnClickListener { dialog, _ ->

                    dialog.dismiss()
                },
            )
        }
    }

    /**
     * The position is passed as section_number so the summary opens on that section.
     */
    private fun goSummary(position: Int) {
        val bundle = Bundle()
        bundle.putInt("section_number", position)
        NavHostFragment.findNavController(this).navigate(R.id.action_ReadFragment_to_SummaryFragment, bundle)
    }

    internal fun goMarker() {

        NavHostFragment.findNavController(this).navigate(R.id.action_ReadFragment_to_MarkerFragment)
    }

    internal fun goGuide() {

        NavHostFragment.findNavController(this).navigate(R.id.action_ReadFragment_to_GuideFragment)
    }

    /**
     * Shows a slider dialog mapping 0 to 100 onto text sizes 16 to 30 and applies each change to
     * the ViewModel and the list at once.
     */
    private fun showAlertTextSize() {
        val view =
            LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)

        val seek = view.findViewById<SeekBar>(R.id.option_text_size_seekBar)

        readViewModel.getTextSize {

            // setando um progresso inicial (nossa base é 16 e o segundo maior é 30)
            val base = 16
            val fator = 30 - base
            // The stored size becomes a percentage of the 16 to 30 range; a size of 23 gives (23 -
            // 16) / 14 * 100 = 50.
            val percent = ((it - base) / fator * 100).toInt()

            // Sizes below the base start the slider at 0.
            seek.progress = if (it < base) 0 else percent
        }

        // Classe anônima para manipular o estado da barra de progresso
        seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seek: SeekBar) {

            }

            override fun onStopTrackingTouch(seek: SeekBar) {

            }

            override
            fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                // domínio de 100%, com fator de aumento de 14 (14f/100 = 0.14f),
                // somado à nossa base, que começa em 16

                val base = 16
                val fator = 30 - base
                val percent = (fator / 100f)

                // Each progress step adds 0.14 to the base, so progress 50 gives 50 * 0.14 + 16 =
                // 23 and progress 100 gives 30.
                val textSize = (progress * percent) + base
                readViewModel.setTextSize(textSize)
                adapter.setTextSize(textSize)
            }
        })

        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.configuration),
            message = getString(R.string.action_text_size),
            isCancelable = true,
            view = view,
            buttonTitlePositive = getString(R.string.label_ok),
            positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }
        )
    }

    /**
     * Builds the share text from the verses in number order and opens the system chooser with a
     * plain text send intent.
     */
    private fun share(list: MutableList<Verse>) {

        if (list.size > 1) {
            // Sorting first lets the loop below detect consecutive verses by comparing each number
            // with the one before it.
            list.sortWith(compareBy { it.number })
        }

        var text = ""
        var versesNumber = ""
        var verseLast = 0
        for (item in list) {
            text += "\n" + item.content
            // The first verse starts the reference string; later verses either extend the current
            // range or start a new item.
            if (verseLast == 0) {
                verseLast = item.number
                versesNumber = item.number.toString()
            } else {

                // For a consecutive verse, the scan looks back for the last space; if it follows a
                // dash, the text after it is the end of a range and is replaced, otherwise a new
                // range is appended. Verses 3, 4, 5 and 7 give "3 - 4", then "3 - 5", then "3 - 5,
                // 7".
                if (item.number == verseLast + 1) {
                    var indexLast: Int? = null
                    for (index in versesNumber.lastIndex downTo 0) {
                        if (versesNumber[index].toString() == " ") {
                            if (versesNumber[index].toString() == " " && versesNumber[index - 1].toString()=="-")
                                indexLast = index + 1
                            break
                        }
                    }
                    versesNumber =
                        if (indexLast != null) versesNumber.substring(0, indexLast) + item.number else versesNumber + " - " + item.number
                } else {
                    // A gap starts a new comma-separated item, as 3, 5 for verses 3 and 5.
                    versesNumber += ", ${item.number}"
                }
                verseLast = item.number
            }
        }

        text += "\n"
        // The reference line is the book name looked up by the chapter's book number, the chapter
        // number and the verse string, as in a book name followed by 3:16.
        text += BookRepository.mapBook[currentChapter?.bookNumber]?.name
        text += " " + (currentChapter?.number ?: null)
        text += ":" + versesNumber
        // A closing line invites the reader to get the app, using the app name as the format
        // argument.
        text += "\n\n" + getString(
            R.string.download_app,
            getString(R.string.app_name)
        )
        text += "\nhttps://play.google.com/store/apps/details?id=br.com.galmenix.biblia"

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, "Compartilhar em:"))
    }

    /**
     * Passed to the adapter for chronological-year guides; the checked state is forwarded to the
     * ViewModel's guideRead.
     */
    val onCheckRead = { isCheck: Boolean ->
        readViewModel.guideRead(isCheck)
    }
}
