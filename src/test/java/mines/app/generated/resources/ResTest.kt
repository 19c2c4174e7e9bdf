/*
 * Checks the generated font resources. The four Economica faces and the OFL licence are listed,
 * and each .ttf file starts with the TrueType version bytes. The licence text can be read, and its
 * URI points into this package's composeResources folder.
 */
package mines.app.generated.resources

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResTest {

    @Test
    fun fontFilesAreListedAndRead() = runBlocking {
        val fonts = listOf("economica_bold", "economica_bold_italic", "economica_italic", "economica_regular")
        // OFL is listed among the fonts too, so the key set has five entries.
        assertEquals((fonts + "OFL").toSet(), Res.allFontResources.keys)
        for (name in fonts) {
            // A TrueType file starts with version 1.0.
            assertEquals(listOf<Byte>(0, 1, 0, 0), Res.readBytes("font/$name.ttf").take(4))
        }
        assertTrue(Res.readBytes("font/OFL.txt").decodeToString().contains("Bitstream Vera"))
        assertTrue(Res.getUri("font/OFL.txt").endsWith("composeResources/mines.app.generated.resources/font/OFL.txt"))
    }
}
