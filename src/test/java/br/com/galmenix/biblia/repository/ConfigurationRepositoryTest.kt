/*
 * Checks ConfigurationRepository's stored settings. Values that were never written come back as
 * fixed defaults, and values that were written come back identically through both readers: the
 * Sync getters, which return directly, and the callback getters.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.TestSupport.await
import br.com.galmenix.biblia.TestSupport.context
import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.Frame
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigurationRepositoryTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own repository.
     */
    private val repository = ConfigurationRepository(context)

    @Test
    fun unsetValuesGiveTheDefaults() {
        assertEquals(Frame.UNDEFINED, repository.getInitialFrameSync())
        assertEquals(Color.DEFAULT, repository.getThemeColorSync())
        // The text size has only a callback reader; unset, it is 16.
        assertEquals(16f, await<Float> { repository.getTextSize(it) })
    }

    @Test
    fun savedValuesAreReadBack() {
        // Each save is awaited, so the reads below run only after the write has reported back with
        // a Boolean.
        await<Boolean> { repository.saveInitialFrame(Frame.READ, it) }
        await<Boolean> { repository.saveThemeColor(Color.GREEN, it) }
        await<Boolean> { repository.saveTextSize(22f, it) }

        // The frame and theme color are checked through both readers, so neither can fall behind
        // the other after a save.
        assertEquals(Frame.READ, repository.getInitialFrameSync())
        assertEquals(Frame.READ, await<Frame> { repository.getInitialFrame(it) })
        assertEquals(Color.GREEN, repository.getThemeColorSync())
        assertEquals(Color.GREEN, await<Color> { repository.getThemeColor(it) })
        assertEquals(22f, await<Float> { repository.getTextSize(it) })
    }
}
