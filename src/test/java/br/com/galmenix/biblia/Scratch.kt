package br.com.galmenix.biblia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.navigation.findNavController
import br.com.galmenix.biblia.TestSupport.waitUntil
import br.com.galmenix.biblia.ui.MainActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class Scratch {
    fun shot(v: View, name: String) {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888); v.draw(Canvas(b))
        File("/tmp/shots/$name.png").also { it.parentFile.mkdirs() }.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test
    fun screens() {
        TestSupport.freshState()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.dismiss()
        Thread.sleep(3000); waitUntil { true }
        val navView = activity.findViewById<NavigationView>(R.id.nav_view)
        for (i in 0 until navView.menu.size()) {
            val item = navView.menu.getItem(i)
            navView.menu.performIdentifierAction(item.itemId, 0)
            Thread.sleep(1500); waitUntil { true }
            shot(activity.window.decorView, "$i")
        }
    }
}
