/*
 * Applies a stored theme color and sets up drawer navigation, then loads the app's data from the
 * XML and JSON repositories. In `onCreate`, the stored color picks the theme and the header
 * drawable. The stored initial screen picks which destinations count as top-level in the app bar.
 * `onResume` reuses the `frameCurrent` read in `onCreate`: `READ` moves the graph's start to the
 * reading screen, and any value other than `SUMMARY` or `READ` opens a non-cancelable dialog. In
 * that dialog, tapping a radio button saves the choice right away.
 */
package br.com.galmenix.biblia.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.repository.ConfigurationRepository
import br.com.galmenix.biblia.repository.JsonRepository
import br.com.galmenix.biblia.repository.XmlRepository
import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.Frame
import br.com.galmenix.biblia.utils.UIFeedback

import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController
    private lateinit var jsonRepository: JsonRepository
    /**
     * Used by `onCreate` to read the stored color and initial screen, and by the dialog's radio
     * listeners to save the choice.
     */
    private val configurationRepository = ConfigurationRepository(this)
    /**
     * Stays at these defaults until `onCreate` replaces them with stored values. `onResume` then
     * reads `frameCurrent`.
     */
    private var colorCurrent = Color.DEFAULT
    private var frameCurrent = Frame.UNDEFINED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read synchronously because `setTheme` only takes effect if it is called before
        // `setContentView` inflates the views.
        colorCurrent = configurationRepository.getThemeColorSync()

        // `DEFAULT` and any other unlisted color fall to the empty branch, keeping the theme
        // declared for the activity.
        when (colorCurrent) {
            Color.BLUE -> setTheme(R.style.Blue)
            Color.ROSE -> setTheme(R.style.Rose)
            Color.GREEN -> setTheme(R.style.Green)
            Color.CIAN -> setTheme(R.style.Cian)
            Color.VIOLET -> setTheme(R.style.Violet)
            Color.PINK -> setTheme(R.style.Pink)
            Color.BROWN -> setTheme(R.style.Brown)
            else -> {}
        }

        setContentView(R.layout.activity_main)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)

        val header = navView.getHeaderView(0).findViewById<LinearLayout>(R.id.nav_header_main)
        // `getDrawable(int, Theme)` exists only from API 21, so older devices keep the layout's
        // own header background.
        if (Build.VERSION.SDK_INT >= 21) {
            when(colorCurrent){
                Color.BLUE -> header.background = resources.getDrawable(R.drawable.side_nav_bar_blue, null)
                Color.ROSE -> header.background = resources.getDrawable(R.drawable.side_nav_bar_rose, null)
                Color.GREEN -> header.background = resources.getDrawable(R.drawable.side_nav_bar_green, null)
                Color.PINK -> header.background = resources.getDrawable(R.drawable.side_nav_bar_pink, null)
                Color.CIAN -> header.background = resources.getDrawable(R.drawable.side_nav_bar_cian, null)
                Color.BROWN -> header.background = resources.getDrawable(R.drawable.side_nav_bar, null)
                else -> header.background = resources.getDrawable(R.drawable.side_nav_bar_violet, null)
            }
        }

        frameCurrent = configurationRepository.getInitialFrameSync()

        Log.i("frame", "frame resgatado - $frameCurrent")

        navController = findNavController(R.id.nav_host_fragment)
        // Destinations in the set show the drawer icon instead of an Up arrow. With `READ`,
        // `nav_summary` is left out, so opening the summary from reading shows Up. With any other
        // value, both summary and reading are top-level.
        appBarConfiguration = when(frameCurrent){
            Frame.READ -> AppBarConfiguration(
                setOf(
                    R.id.nav_read,
                    R.id.nav_search, R.id.nav_guide, R.id.nav_chronological_bible_year,
                    R.id.nav_note, R.id.nav_marked, R.id.nav_mark, R.id.nav_help
                ),
                drawerLayout
            )
            else -> AppBarConfiguration(
                setOf(
                    R.id.nav_summary, R.id.nav_read,
                    R.id.nav_search, R.id.nav_guide, R.id.nav_chronological_bible_year,
                    R.id.nav_note, R.id.nav_marked, R.id.nav_mark, R.id.nav_help
                ),
                drawerLayout
            )
        }

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // Runs on every `onCreate`, including recreation after a configuration change, before any
        // screen reads the loaded data.
        XmlRepository(this).popula()
        jsonRepository = JsonRepository(this)
        jsonRepository.processCategoriesGuide()
        jsonRepository.processNotes()
        jsonRepository.processGuides()
        jsonRepository.processMarkers()
        jsonRepository.processAuthors()
        jsonRepository.processAboutAuthors()
        jsonRepository.processHistoricalContext()
        jsonRepository.processLiteraryStyle()
        jsonRepository.processTextualStructure()
        jsonRepository.processHelps()
        jsonRepository.processInterpretation()
        jsonRepository.processBibleYear()
    }

    override fun onResume() {
        Log.i("frame", "frame resgatado - $frameCurrent")

        // Without a saved initial screen, ask the user to choose one
        when(frameCurrent) {
            // `SUMMARY` keeps the graph as it is. Any other value, including `UNDEFINED`, falls to
            // the dialog.
            Frame.SUMMARY,Frame.READ -> {
                // Only once: assigning the graph again would clear the back stack on every resume.
                if (frameCurrent == Frame.READ && navController.graph.startDestination != R.id.nav_read) {
                    val navGraph = navController.graph
                    navGraph.setStartDestination(R.id.nav_read)
                    navController.graph = navGraph
                }
            }
            else -> showAlertTextSize(frameCurrent)
        }

        super.onResume()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Opens the drawer on top-level destinations, otherwise pops back. If the controller
        // cannot handle it, the activity's default handling is used.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    // Dialog for choosing the initial screen (summary or reading)
    private fun showAlertTextSize(frame: Frame) {
        val radioButtonGroup = LayoutInflater.from(this)
            .inflate(R.layout.alert_initial_frame, null)
        val radioButtonSummary = radioButtonGroup
            .findViewById<RadioButton>(R.id.radio_button_summary)
        val radioButtonRead = radioButtonGroup
            .findViewById<RadioButton>(R.id.radio_button_read)

        // From `onResume` the frame is never `SUMMARY` or `READ`, so both buttons start unchecked.
        when(frame) {
            Frame.SUMMARY -> {
                radioButtonSummary.isChecked = true
            }
            Frame.READ -> {
                radioButtonRead.isChecked = true
            }
            else -> {
                radioButtonSummary.isChecked = false
                radioButtonRead.isChecked = false
            }
        }

        // The choice is saved on tap, not on OK. Tapping both buttons in turn leaves the last one
        // stored.
        radioButtonSummary.setOnClickListener {
            configurationRepository.saveInitialFrame(Frame.SUMMARY)
        }
        radioButtonRead.setOnClickListener {
            configurationRepository.saveInitialFrame(Frame.READ)
        }

        // Not cancelable, so only OK closes it, and OK just dismisses because saving already
        // happened in the radio listeners.
        UIFeedback.showCustomDialog(
            context =  this,
            title = getString(R.string.configuration),
            message = getString(R.string.label_view_config),
            isCancelable = false,
            view = radioButtonGroup,
            buttonTitlePositive = getString(R.string.label_ok),
            positiveListener = {dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
        )
    }
}
