/*
 * Hosts the summary screen: a ViewPager of book, chapter and verse pages linked to a TabLayout,
 * plus a floating button that navigates to the reading screen. The ARG_SECTION_NUMBER argument
 * picks the starting tab. goTab switches tabs later, but it works only after onViewCreated has
 * assigned viewPager.
 */
package br.com.galmenix.biblia.ui.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import br.com.galmenix.biblia.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

class SummaryFragment : Fragment() {

  /**
   * Assigned only in onViewCreated and only when context is non-null; calling goTab before that
   * throws.
   */
  private lateinit var viewPager: ViewPager

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_summary, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    context?.let {
      // childFragmentManager keeps the page fragments nested inside this fragment's lifecycle.
      val sectionsPagerAdapter = SectionsPagerAdapter(it, childFragmentManager)
      viewPager = requireView().findViewById(R.id.view_pager)
      viewPager.adapter = sectionsPagerAdapter
      val tabs: TabLayout = requireView().findViewById(R.id.tabs)
      tabs.setupWithViewPager(viewPager)
      // getInt returns 0 when the key is missing from an existing bundle; null comes only when
      // there are no arguments, and that case is also mapped to 0, the book tab.
      var sectionNumber = arguments?.getInt(ARG_SECTION_NUMBER)

      if (sectionNumber == null) {
        sectionNumber = 0
      }
      viewPager.setCurrentItem(sectionNumber, true)

      val fab: FloatingActionButton = requireView().findViewById(R.id.fab)
      fab.setOnClickListener {
        goRead()
      }

    }
  }

  fun goTab(tab: Int) {
    viewPager.setCurrentItem(tab, true)
  }

  fun goRead() {
    // Uses the navigation action from the summary screen to the reading screen.
    NavHostFragment.findNavController(this).navigate(R.id.action_SummaryFragment_to_ReadFragment)

  }

  companion object {
    const val ARG_SECTION_NUMBER = "section_number"
  }
}
