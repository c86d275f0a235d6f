/*
 * Connects the reading screen's UI to a ReadPresenter: the presenter calls the show* and update*
 * methods, which publish results into LiveData fields the UI observes, and UI actions are handed
 * straight to the presenter. The init block registers this object as the presenter's view. Each
 * dialog-like LiveData (alert, note, marker mark, verse, interpretation, historical context) has a
 * matching clear* method that sets it back to null. Because LiveData replays its latest value to
 * new observers, clearing keeps an old result from showing again. Text size handling comes from
 * TextSizeViewModel, which receives the second presenter.
 */
package br.com.galmenix.biblia.ui.read

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.database.entity.InterpretationEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.MarkerMarkVerse
import br.com.galmenix.biblia.entity.Verse
import br.com.galmenix.biblia.repository.FollowType
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

/**
 * Implements ReadContract.ViewImpl, which is the interface the presenter uses to reach this
 * object.
 */
class ReadViewModel(private val presenter: ReadPresenter, textSizePresenter: TextSizeContract.PresenterImpl) :
    ReadContract.ViewImpl, TextSizeViewModel(textSizePresenter) {

    /**
     * Holds the chapter, the active guide passage and the guide total together.
     * showCurrentReading, showGuidePassage and clearGuidePassage all replace it as a whole.
     */
    private val _newCurrentReading = MutableLiveData<CurrentReading>()

    val currentReading: LiveData<CurrentReading> = _newCurrentReading

    private val _selectedList = MutableLiveData<List<Verse>>()
    val selectedList: LiveData<List<Verse>> = _selectedList

    /**
     * The pair is ordered (message, title), matching how showAlert builds it.
     */
    private val _alert = MutableLiveData<Pair<String, String>?>()
    val alert: LiveData<Pair<String, String>?> = _alert

    /**
     * The verse may be null here, while the interpretation and historical pairs always carry a
     * verse.
     */
    private val _noteCurrent = MutableLiveData<Pair<NoteEntity, Verse?>?>()
    val noteCurrent: LiveData<Pair<NoteEntity, Verse?>?> = _noteCurrent

    private val _markerMarkCurrent = MutableLiveData<MarkerMarkVerse?>()
    val markerMarkVerseCurrent: LiveData<MarkerMarkVerse?> = _markerMarkCurrent

    private val _verseCurrent = MutableLiveData<Verse?>()
    val verseCurrent: LiveData<Verse?> = _verseCurrent

    private val _interpretationCurrent = MutableLiveData<Pair<InterpretationEntity, Verse>?>()
    val interpretationCurrent: LiveData<Pair<InterpretationEntity, Verse>?> =
        _interpretationCurrent

    private val _historicalCurrent = MutableLiveData<Pair<HistoricalContextEntity, Verse>?>()
    val historicalCurrent: LiveData<Pair<HistoricalContextEntity, Verse>?> = _historicalCurrent

    /**
     * Registers this view with the presenter when the view model is built, so presenter callbacks
     * land in the LiveData fields above.
     */
    init {
        presenter.setView(this)
    }

    override fun getLastViewChapter() = presenter.getLastViewChapter()

    override fun getPrevChapter() = presenter.getPrevChapter()

    override fun getNextChapter() = presenter.getNextChapter()

    override fun getGuideChapter() = presenter.getGuideChapter()

    override fun showCurrentReading(currentReading: CurrentReading) {
        _newCurrentReading.value = currentReading
    }

    /**
     * Keeps the shown chapter and totalGuide and swaps only the guide passage. Nothing happens if
     * the passage is null or no reading has been published yet.
     */
    override fun showGuidePassage(guidePassage: GuideCurrent?) {
        if ((guidePassage != null) && (currentReading.value != null))
            _newCurrentReading.value =
                CurrentReading(currentReading.value!!.chapter, guidePassage, currentReading.value!!.totalGuide)
    }

    override fun setSelected(verse: Verse) = presenter.setSelected(verse)

    override fun showSelected(verses: List<Verse>) {
        _selectedList.value = verses
    }

    override fun showAlert(message: String, title: String) {
        _alert.value = Pair(message, title)

    }

    /**
     * Observers of alert receive null after this call, so they must accept the nullable value.
     */
    fun clearAlert() {
        _alert.value = null
    }

    override fun getNote(id: Long, verse: Verse) = presenter.getNote(id, verse)

    override fun showNote(note: NoteEntity, verse: Verse?) {
        _noteCurrent.value = Pair(note, verse)
    }

    override fun showMarkerMark(markerMarkVerse: MarkerMarkVerse) {
        _markerMarkCurrent.value = markerMarkVerse
    }


    override fun showInterpretation(interpretation: InterpretationEntity, verse: Verse) {
        _interpretationCurrent.value = Pair(interpretation, verse)
    }

    override fun showHistorical(historical: HistoricalContextEntity, verse: Verse) {
        _historicalCurrent.value = Pair(historical, verse)
    }

    override fun updateNote(note: NoteEntity) = presenter.updateNote(note)

    override fun updateVerse(verse: Verse) {
        _verseCurrent.value = verse
    }

    /**
     * Each clear* method sets only its own field to null and does not contact the presenter.
     */
    fun clearNote() {
        _noteCurrent.value = null
    }

    fun clearInterpretation() {
        _interpretationCurrent.value = null
    }

    fun clearHistorical() {
        _historicalCurrent.value = null
    }

    fun clearMarkerMark() {
        _markerMarkCurrent.value = null
    }

    fun saveNote(title: String, text: String) = presenter.saveNote(title, text)

    fun clearSelected() = presenter.clearSelected()

    /**
     * Passes the callback to the presenter as is; no LiveData field is involved.
     */
    fun getMarkers(markers: (List<MarkerEntity>) -> Unit) = presenter.getMarkers(markers)

    fun saveMark(marker: MarkerEntity) = presenter.saveMark(marker)

    fun getMarkerMark(id: Long, verse: Verse) = presenter.getMarkerMark(id, verse)

    fun deleteMark(markMarkerVerse: MarkerMarkVerse) = presenter.deleteMark(markMarkerVerse)

    fun deleteNote(note: NoteEntity, verse: Verse) = presenter.deleteNote(note, verse)

    fun getInterpretation(id: Long, verse: Verse) = presenter.getInterpretation(id, verse)

    fun getHistorical(id: Long, verse: Verse) = presenter.getHistorical(id, verse)

    fun clearVerse() {
        _verseCurrent.value = null
    }

    /**
     * Uses the same callback style as getMarkers.
     */
    fun getGuides(guides: (List<GuideEntity>) -> Unit) = presenter.getGuides(guides)

    fun saveGuidePassage(guide: GuideEntity, orientation: String) =
        presenter.saveGuidePassage(guide, orientation)

    /**
     * The presenter removes the guide passage first, then the current chapter is republished with
     * a null passage and a null total. A reading must already have been shown, because the !!
     * throws a NullPointerException when currentReading is empty.
     */
    fun clearGuidePassage() {
        presenter.removeGuidePassage()
        Log.i("guia", "recebendo nulo na guia")
        _newCurrentReading.value = CurrentReading(currentReading.value!!.chapter, null, null)
        Log.i("guia", "recebendo nulo na guia 2")
    }

    fun followGuidePassage(follow: FollowType) = presenter.followGuidePassage(follow)

    fun guideRead(read: Boolean) = presenter.guideRead(read)
}
