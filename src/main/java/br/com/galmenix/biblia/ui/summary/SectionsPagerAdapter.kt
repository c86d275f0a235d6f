/*
 * Supplies the three summary pages (book, chapter and verse) to a ViewPager. The tab titles come
 * from string resources listed in the same order as the fragments.
 */
package br.com.galmenix.biblia.ui.summary

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.ui.summary.book.BookSummaryFragment
import br.com.galmenix.biblia.ui.summary.chapter.ChapterSummaryFragment
import br.com.galmenix.biblia.ui.summary.verse.VerseSummaryFragment

/**
 * This order must match the positions in getItem, and the array's size sets the page count.
 */
private val TAB_TITLES = arrayOf(
        R.string.tab_text_book,
        R.string.tab_text_chapter,
        R.string.tab_text_verse
)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  // Builds a new fragment on each call; a position outside 0 to 2 falls back to the book summary,
  // though getCount keeps the pager within that range.
  override fun getItem(position: Int): Fragment {
    return when (position) {
      0 -> BookSummaryFragment.newInstance()
      1 -> ChapterSummaryFragment.newInstance()
      2 -> VerseSummaryFragment.newInstance()
      else -> BookSummaryFragment.newInstance()
    }
  }

  // Indexes TAB_TITLES directly, so only positions 0 to 2 are valid.
  override fun getPageTitle(position: Int): CharSequence {
    return context.resources.getString(TAB_TITLES[position])
  }

  override fun getCount(): Int {
    return TAB_TITLES.size
  }
}
