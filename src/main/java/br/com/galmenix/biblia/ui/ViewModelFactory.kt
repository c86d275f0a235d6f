/*
 * Builds each screen's ViewModel for the Android ViewModelProvider on demand, wiring it to its
 * presenter, use case and repositories. The provider calls create with the requested class. A
 * chain of isAssignableFrom checks picks the first branch that matches; that branch builds fresh
 * repositories from the stored Context, wraps them in a use case and presenter, and casts the new
 * ViewModel to the requested type. Only one ConfigurationRepository and the TextSizeUseCase built
 * on it are reused across calls, and they back every TextSizePresenter the factory hands out. A
 * class that matches no branch ends in an IllegalArgumentException.
 */
package br.com.galmenix.biblia.ui

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.com.galmenix.biblia.repository.AboutAuthorRepository
import br.com.galmenix.biblia.repository.AuthorRepository
import br.com.galmenix.biblia.repository.BibleYearRepository
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.repository.ChapterRepository
import br.com.galmenix.biblia.repository.ChronologicalBibleYearPassageRepository
import br.com.galmenix.biblia.repository.ColorRepository
import br.com.galmenix.biblia.repository.ConfigurationRepository
import br.com.galmenix.biblia.repository.GuidePassageCurrentRepository
import br.com.galmenix.biblia.repository.GuidePassageRepository
import br.com.galmenix.biblia.repository.GuideRepository
import br.com.galmenix.biblia.repository.HelpRepository
import br.com.galmenix.biblia.repository.HistoricalContextRepository
import br.com.galmenix.biblia.repository.InterpretationRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.repository.LastSearchExecutedRepository
import br.com.galmenix.biblia.repository.LiteraryStyleRepository
import br.com.galmenix.biblia.repository.MarkRepository
import br.com.galmenix.biblia.repository.MarkerRepository
import br.com.galmenix.biblia.repository.NoteRepository
import br.com.galmenix.biblia.repository.TextualStructureRepository
import br.com.galmenix.biblia.repository.TranslationRepository
import br.com.galmenix.biblia.repository.VerseRepository
import br.com.galmenix.biblia.ui.about.AboutPresenter
import br.com.galmenix.biblia.ui.about.AboutUseCase
import br.com.galmenix.biblia.ui.about.AboutViewModel
import br.com.galmenix.biblia.ui.about_author.AboutAuthorPresenter
import br.com.galmenix.biblia.ui.about_author.AboutAuthorUseCase
import br.com.galmenix.biblia.ui.about_author.AboutAuthorViewModel
import br.com.galmenix.biblia.ui.author.AuthorPresenter
import br.com.galmenix.biblia.ui.author.AuthorUseCase
import br.com.galmenix.biblia.ui.author.AuthorViewModel
import br.com.galmenix.biblia.ui.bible_year.BibleYearPresenter
import br.com.galmenix.biblia.ui.bible_year.BibleYearUseCase
import br.com.galmenix.biblia.ui.bible_year.BibleYearViewModel
import br.com.galmenix.biblia.ui.configuration.ConfigurationPresenter
import br.com.galmenix.biblia.ui.configuration.ConfigurationUseCase
import br.com.galmenix.biblia.ui.configuration.ConfigurationViewModel
import br.com.galmenix.biblia.ui.guide.GuidePresenter
import br.com.galmenix.biblia.ui.guide.GuideUseCase
import br.com.galmenix.biblia.ui.guide.GuideViewModel
import br.com.galmenix.biblia.ui.guide.passages.PassagePresenter
import br.com.galmenix.biblia.ui.guide.passages.PassageUseCase
import br.com.galmenix.biblia.ui.guide.passages.PassageViewModel
import br.com.galmenix.biblia.ui.help.HelpPresenter
import br.com.galmenix.biblia.ui.help.HelpUseCase
import br.com.galmenix.biblia.ui.help.HelpViewModel
import br.com.galmenix.biblia.ui.help.specific.HelpSpecificPresenter
import br.com.galmenix.biblia.ui.help.specific.HelpSpecificUseCase
import br.com.galmenix.biblia.ui.help.specific.HelpSpecificViewModel
import br.com.galmenix.biblia.ui.historical_context.HistoricalContextUseCase
import br.com.galmenix.biblia.ui.historical_context.items.HistoricalContextPresenter
import br.com.galmenix.biblia.ui.historical_context.items.HistoricalContextViewModel
import br.com.galmenix.biblia.ui.literary_style.LiteraryStylePresenter
import br.com.galmenix.biblia.ui.literary_style.LiteraryStyleUseCase
import br.com.galmenix.biblia.ui.literary_style.LiteraryStyleViewModel
import br.com.galmenix.biblia.ui.marked.MarkedPresenter
import br.com.galmenix.biblia.ui.marked.MarkedUseCase
import br.com.galmenix.biblia.ui.marked.MarkedViewModel
import br.com.galmenix.biblia.ui.marker.MarkerPresenter
import br.com.galmenix.biblia.ui.marker.MarkerUseCase
import br.com.galmenix.biblia.ui.marker.MarkerViewModel
import br.com.galmenix.biblia.ui.note.NotePresenter
import br.com.galmenix.biblia.ui.note.NoteUseCase
import br.com.galmenix.biblia.ui.note.NoteViewModel
import br.com.galmenix.biblia.ui.read.ReadPresenter
import br.com.galmenix.biblia.ui.read.ReadUseCase
import br.com.galmenix.biblia.ui.read.ReadViewModel
import br.com.galmenix.biblia.ui.search.SearchPresenter
import br.com.galmenix.biblia.ui.search.SearchUseCase
import br.com.galmenix.biblia.ui.search.SearchViewModel
import br.com.galmenix.biblia.ui.search.result.SearchResultPresenter
import br.com.galmenix.biblia.ui.search.result.SearchResultUseCase
import br.com.galmenix.biblia.ui.search.result.SearchResultViewModel
import br.com.galmenix.biblia.ui.summary.book.BookSummaryPresenter
import br.com.galmenix.biblia.ui.summary.book.BookSummaryUseCase
import br.com.galmenix.biblia.ui.summary.book.BookSummaryViewModel
import br.com.galmenix.biblia.ui.summary.chapter.ChapterSummaryPresenter
import br.com.galmenix.biblia.ui.summary.chapter.ChapterSummaryUseCase
import br.com.galmenix.biblia.ui.summary.chapter.ChapterViewModel
import br.com.galmenix.biblia.ui.summary.verse.VerseSummaryPresenter
import br.com.galmenix.biblia.ui.summary.verse.VerseSummaryUseCase
import br.com.galmenix.biblia.ui.summary.verse.VerseViewModel
import br.com.galmenix.biblia.ui.text_size.TextSizePresenter
import br.com.galmenix.biblia.ui.text_size.TextSizeUseCase
import br.com.galmenix.biblia.ui.textual_structure.TextualStructurePresenter
import br.com.galmenix.biblia.ui.textual_structure.TextualStructureUseCase
import br.com.galmenix.biblia.ui.textual_structure.TextualStructureViewModel

/**
 * The Context is kept for the factory's whole lifetime. It is passed to nearly every repository,
 * and to some use cases and presenters built later, so whatever Context is supplied here is the
 * one all of them receive.
 */
class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Built once, when the factory is constructed. Only textSizeUseCase below uses it, so
     * text-size reads and writes from every screen this factory creates go through this single
     * instance.
     */
    val configurationRepository = ConfigurationRepository(context)
    /**
     * Shared by every TextSizePresenter created in create, so all view models from one factory
     * hold the same text-size use case rather than one each.
     */
    val textSizeUseCase = TextSizeUseCase(configurationRepository)

    /**
     * Each call builds a whole new object graph apart from the shared text-size pieces, so two
     * calls for the same class give two view models with separate repository instances. The casts
     * to T are unchecked, so a branch returning the wrong class would only fail where the caller
     * uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tested top to bottom and the first true one wins. isAssignableFrom is true
        // when modelClass is the named class or one of its supertypes, so a request for
        // ViewModel::class.java itself would match the HelpViewModel branch. Reordering branches
        // changes which view model such broad requests get.
        return when {
            modelClass.isAssignableFrom(HelpViewModel::class.java) -> {
                val helpRepository = HelpRepository(context)
                val huc = HelpUseCase(helpRepository)

                // The TextSizePresenter is new for each view model, but every one wraps the same
                // shared textSizeUseCase.
                return HelpViewModel(HelpPresenter(huc), TextSizePresenter(textSizeUseCase)) as T
            }

            // Creates its own HelpRepository rather than reusing the one from the branch above,
            // because only one branch runs per request.
            modelClass.isAssignableFrom(HelpSpecificViewModel::class.java) -> {
                val helpRepository = HelpRepository(context)
                val hsuc = HelpSpecificUseCase(helpRepository)

                return HelpSpecificViewModel(HelpSpecificPresenter(hsuc), TextSizePresenter(textSizeUseCase)) as T
            }

            modelClass.isAssignableFrom(AboutAuthorViewModel::class.java) -> {
                val aboutAuthorRepository = AboutAuthorRepository(context)
                val aauc = AboutAuthorUseCase(aboutAuthorRepository)

                return AboutAuthorViewModel(AboutAuthorPresenter(aauc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The use case takes the Context directly, with no repository. This view model gets no
            // TextSizePresenter, unlike most branches.
            modelClass.isAssignableFrom(AboutViewModel::class.java) -> {
                val auc = AboutUseCase(context)

                return AboutViewModel(AboutPresenter(auc)) as T
            }

            // Notes need a LastPassageSeenRepository next to the note repository; both are new
            // instances for this request.
            modelClass.isAssignableFrom(NoteViewModel::class.java) -> {
                val noteRepository = NoteRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val nuc = NoteUseCase(noteRepository, lastPassageSeenRepository)

                return NoteViewModel(NotePresenter(nuc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The guide use case takes four repositories, all built fresh here. Other view models
            // that use the same repository types get separate objects.
            modelClass.isAssignableFrom(GuideViewModel::class.java) -> {
                val guideRepository = GuideRepository(context)
                val guidePassageRepository = GuidePassageRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val guidePassageCurrentRepository = GuidePassageCurrentRepository(context)
                val guc = GuideUseCase(guideRepository, guidePassageRepository, lastPassageSeenRepository, guidePassageCurrentRepository)

                return GuideViewModel(GuidePresenter(guc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The verse, chapter and book summary branches share one pattern: a content repository
            // plus LastPassageSeenRepository, and no TextSizePresenter.
            modelClass.isAssignableFrom(VerseViewModel::class.java) -> {
                val verseRepository = VerseRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val vsuc = VerseSummaryUseCase(verseRepository, lastPassageSeenRepository)
                return VerseViewModel(VerseSummaryPresenter(vsuc)) as T
            }

            // The chapter summary view model is built like the verse one above, with a
            // ChapterRepository as its content source.
            modelClass.isAssignableFrom(ChapterViewModel::class.java) -> {
                val chapterRepository = ChapterRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val csuc = ChapterSummaryUseCase(chapterRepository, lastPassageSeenRepository)

                return ChapterViewModel(ChapterSummaryPresenter(csuc)) as T
            }

            // The book summary view model is built the same way, with a BookRepository as its
            // content source.
            modelClass.isAssignableFrom(BookSummaryViewModel::class.java) -> {
                val bookRepository = BookRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val bsuc = BookSummaryUseCase(bookRepository, lastPassageSeenRepository)

                return BookSummaryViewModel(BookSummaryPresenter(bsuc)) as T
            }

            modelClass.isAssignableFrom(MarkedViewModel::class.java) -> {
                val markRepository = MarkRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                // MarkedUseCase takes the last-passage-seen repository first and the mark
                // repository second, the reverse of the order in which they are created above.
                val muc = MarkedUseCase(lastPassageSeenRepository, markRepository)

                return MarkedViewModel(MarkedPresenter(muc), TextSizePresenter(textSizeUseCase)) as T
            }

            // Matches the HistoricalContextViewModel imported from the items package. A class with
            // the same simple name in the parent package is handled by the next branch, and only
            // their full names tell them apart.
            modelClass.isAssignableFrom(HistoricalContextViewModel::class.java) -> {
                val noteRepository = NoteRepository(context)
                val hcuc = HistoricalContextUseCase(context)

                // The presenter is built straight from the Context rather than from a use case.
                return HistoricalContextViewModel(HistoricalContextPresenter(context), TextSizePresenter(textSizeUseCase)) as T
            }

            // Written with full names so it does not clash with the imported items-package class.
            // This view model takes only a presenter built from the Context, with no
            // TextSizePresenter.
            modelClass.isAssignableFrom(br.com.galmenix.biblia.ui.historical_context.HistoricalContextViewModel::class.java) -> {
                return br.com.galmenix.biblia.ui.historical_context.HistoricalContextViewModel(br.com.galmenix.biblia.ui.historical_context.HistoricalContextPresenter(context)) as T
            }

            // Textual structure uses one repository feeding one use case, plus the shared
            // text-size presenter.
            modelClass.isAssignableFrom(TextualStructureViewModel::class.java) -> {
                val textualStructureRepository = TextualStructureRepository(context)
                val tsuc = TextualStructureUseCase(textualStructureRepository)

                return TextualStructureViewModel(TextualStructurePresenter(tsuc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The search screen gets no TextSizePresenter.
            modelClass.isAssignableFrom(SearchViewModel::class.java) -> {
                val bookRepository = BookRepository(context)
                val lastSearchExecutedRepository = LastSearchExecutedRepository(context)
                val translationRepository = TranslationRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                // The constructor takes book, last passage seen, translation and last search
                // executed, in that order, which is not the order the repositories are declared
                // above.
                val suc = SearchUseCase(bookRepository, lastPassageSeenRepository, translationRepository, lastSearchExecutedRepository)

                return SearchViewModel(SearchPresenter(suc)) as T
            }

            // This branch and the search branch each create their own
            // LastSearchExecutedRepository, so the two screens never receive the same repository
            // object.
            modelClass.isAssignableFrom(SearchResultViewModel::class.java) -> {
                val verseRepository = VerseRepository(context)
                val lastSearchExecutedRepository = LastSearchExecutedRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val sruc = SearchResultUseCase(verseRepository, lastPassageSeenRepository, lastSearchExecutedRepository)

                return SearchResultViewModel(SearchResultPresenter(sruc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The reading screen needs the widest graph: thirteen repositories, each built new for
            // this one view model.
            modelClass.isAssignableFrom(ReadViewModel::class.java) -> {
                val verseRepository = VerseRepository(context)
                val bookRepository = BookRepository(context)
                val chapterRepository = ChapterRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val guidePassageCurrentRepository = GuidePassageCurrentRepository(context)
                val noteRepository = NoteRepository(context)
                val interpretationRepository = InterpretationRepository(context)
                val historicalContextRepository = HistoricalContextRepository(context)
                val markerRepository = MarkerRepository(context)
                val markRepository = MarkRepository(context)
                val guideRepository = GuideRepository(context)
                val guidePassageRepository = GuidePassageRepository(context)
                val chronologicalBibleYearPassageRepository = ChronologicalBibleYearPassageRepository(context)

                // Arguments are passed by position. guideRepository comes before
                // chronologicalBibleYearPassageRepository, and guidePassageRepository comes last,
                // which differs from the declaration order above. Any new parameter must follow
                // the ReadUseCase constructor's order.
                val ruc = ReadUseCase(verseRepository, bookRepository, chapterRepository, lastPassageSeenRepository, guidePassageCurrentRepository, noteRepository, interpretationRepository, historicalContextRepository, markerRepository, markRepository, guideRepository, chronologicalBibleYearPassageRepository, guidePassageRepository)
                return ReadViewModel(ReadPresenter(ruc), TextSizePresenter(textSizeUseCase)) as T
            }

            // Marker editing combines the marker and mark repositories with a color source.
            modelClass.isAssignableFrom(MarkerViewModel::class.java) -> {
                val markerRepository = MarkerRepository(context)
                val markRepository = MarkRepository(context)
                // ColorRepository is the only repository in this factory built without the
                // Context.
                val colorRepository = ColorRepository()
                val muc = MarkerUseCase(markerRepository, markRepository, colorRepository)

                return MarkerViewModel(MarkerPresenter(muc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The author screen uses one repository and one use case, plus the shared text-size
            // presenter.
            modelClass.isAssignableFrom(AuthorViewModel::class.java) -> {
                val authorRepository = AuthorRepository(context)
                val auc = AuthorUseCase(authorRepository)

                return AuthorViewModel(AuthorPresenter(auc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The literary style screen follows the same one-repository pattern as the author
            // branch.
            modelClass.isAssignableFrom(LiteraryStyleViewModel::class.java) -> {
                val literaryStyleRepository = LiteraryStyleRepository(context)
                val lsuc = LiteraryStyleUseCase(literaryStyleRepository)

                return LiteraryStyleViewModel(LiteraryStylePresenter(lsuc), TextSizePresenter(textSizeUseCase)) as T
            }

            modelClass.isAssignableFrom(ConfigurationViewModel::class.java) -> {
                // This local name shadows the class field. ConfigurationUseCase therefore receives
                // a second ConfigurationRepository, separate from the one behind the
                // textSizeUseCase passed to the TextSizePresenter just below.
                val configurationRepository = ConfigurationRepository(context)
                val cuc = ConfigurationUseCase(configurationRepository)

                return ConfigurationViewModel(ConfigurationPresenter(cuc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The passage screen uses the same repository types as GuideViewModel but gets its own
            // instances.
            modelClass.isAssignableFrom(PassageViewModel::class.java) -> {
                val guidePassageRepository = GuidePassageRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val guidePassageCurrentRepository = GuidePassageCurrentRepository(context)
                // PassageUseCase takes the last-passage-seen repository first, ahead of the two
                // guide passage repositories.
                val puc = PassageUseCase(lastPassageSeenRepository, guidePassageRepository, guidePassageCurrentRepository)

                return PassageViewModel(PassagePresenter(puc), TextSizePresenter(textSizeUseCase)) as T
            }

            // The Bible-in-a-year screen combines the reading-plan repositories with the shared
            // last-passage and current-guide-passage repository types.
            modelClass.isAssignableFrom(BibleYearViewModel::class.java) -> {
                val guidePassageCurrentRepository = GuidePassageCurrentRepository(context)
                val lastPassageSeenRepository = LastPassageSeenRepository(context)
                val bibleYearRepository = BibleYearRepository(context)
                val chronologicalBibleYearPassageRepository = ChronologicalBibleYearPassageRepository(context)
                // The order here is plan, chronological passages, last passage seen, then current
                // guide passage. This differs from the creation order above and from the order
                // GuideUseCase uses for similar repositories.
                val byuc = BibleYearUseCase(bibleYearRepository, chronologicalBibleYearPassageRepository, lastPassageSeenRepository, guidePassageCurrentRepository)

                return BibleYearViewModel(BibleYearPresenter(byuc), TextSizePresenter(textSizeUseCase)) as T
            }

            else -> {
                // Reached when no branch matched, for example a view model class that is missing
                // from this chain. The exception propagates out of the provider's get call to
                // whichever screen asked for the view model.
                throw IllegalArgumentException("Classe ViewModel desconhecida")
            }
        }
    }
}
