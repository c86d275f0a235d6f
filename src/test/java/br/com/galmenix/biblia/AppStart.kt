package br.com.galmenix.biblia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host here: launches MainActivity as Android would, lets the first-run
 * import finish, saves the screen to target/screen.png and prints the texts it shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The index is ready once all 66 books are listed; after 20 seconds the test fails.
        TestSupport.waitUntil(20000) { activity.findViewById<RecyclerView>(R.id.recyclerViewBooks)?.adapter?.itemCount == 66 }
        // the chapters tab retries until the import has written them
        TestSupport.waitUntil(20000) { (activity.findViewById<RecyclerView>(R.id.recyclerViewChapters)?.adapter?.itemCount ?: 0) > 0 }
        // Extra time for frames still due before the screen is drawn.
        TestSupport.settle(1000)
        val root = activity.window.decorView
        // The bitmap takes the decor view's size, so the view must already be laid out, which
        // setup() does.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative path: the target directory is resolved against the working directory and must
        // exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        printTexts(root)
        // Dialogs have windows of their own.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { printTexts(it) }
        println("screen saved to target/screen.png")
    }

    private fun printTexts(view: View) {
        // A hidden view skips its whole subtree, so none of its texts print.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
