/*
 * Checks a fresh install with Robolectric. On the first start the app shows a dialog asking for
 * the initial screen, and the book index then fills with all 66 books. The test then opens each
 * item of the navigation drawer in turn, waits for the NavController to reach the destination with
 * that item's id, and checks that the action bar title matches the item title.
 */
package br.com.galmenix.biblia.ui

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.TestSupport.freshState
import br.com.galmenix.biblia.TestSupport.settle
import br.com.galmenix.biblia.TestSupport.waitUntil
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = freshState()

    @Test
    fun freshInstallShowsTheIndexAndEveryDrawerScreenOpens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // first start: the app asks for the initial screen
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById(R.id.radio_button_summary))

        // Waits up to 20000 for the full book list, which loads more slowly on a fresh install
        // than on later starts.
        waitUntil(20000) {
            activity.findViewById<RecyclerView>(R.id.recyclerViewBooks)?.adapter?.itemCount == 66
        }

        val navView = activity.findViewById<NavigationView>(R.id.nav_view)
        val navController = activity.findNavController(R.id.nav_host_fragment)
        for (i in 0 until navView.menu.size()) {
            val item = navView.menu.getItem(i)
            // Each menu item id must also be a navigation destination id, because the next line
            // waits for the current destination to equal it.
            navView.menu.performIdentifierAction(item.itemId, 0)
            waitUntil { navController.currentDestination?.id == item.itemId }
            // Gives the title time to update after the destination changes.
            settle(200)
            assertEquals(item.title.toString(), activity.supportActionBar?.title.toString())
        }
    }
}
