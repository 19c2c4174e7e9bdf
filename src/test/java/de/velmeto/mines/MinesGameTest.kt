/*
 * Drives MinesGame on a fixed 5 by 4 board with mines at (0, 0) and (4, 3), using mouse and touch
 * input, and checks both the game state and the rendered pixels. Cell centres come from
 * HexGeometry at the hex size the board is expected to use, so clicks land on known cells. Clicks
 * in the margin must change nothing, right clicks toggle a flag, and a long touch flags a cell. A
 * left click opens a numbered cell on its own and redraws it.
 */
package de.velmeto.mines

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.rightClick
import androidx.compose.ui.test.v2.runComposeUiTest
import de.velmeto.mines.model.GameState
import de.velmeto.mines.model.HexGeometry
import de.velmeto.mines.model.Minefield
import de.velmeto.mines.ui.theme.colorCardBackground
import de.velmeto.mines.ui.theme.colorCellHidden
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class MinesGameTest {

    @Test
    fun clicksOpenAndFlagCellsAndTheMarginsDoNothing() = runComposeUiTest {
        val game = GameState(Minefield(5, 4, setOf(Pair(0, 0), Pair(4, 3))))
        setContent { MinesGame(game) }
        // Converts the default 40 dp cell size to pixels and scales it by 0.55; at density 1 this
        // gives 22 px.
        val hexSize = 40 * density.density * 0.55f
        // Returns a board point, the origin offset plus the centre relative to it, which is the
        // form pixelToCell takes.
        fun centre(x: Int, y: Int): Offset {
            val (originX, originY) = HexGeometry.originOffset(hexSize)
            val (cx, cy) = HexGeometry.cellCenter(x, y, hexSize)
            return Offset(originX + cx, originY + cy)
        }
        // A point inside the cell but away from its number.
        fun colourOf(x: Int, y: Int) = centre(x, y).let {
            // Samples 0.6 hexSize below the centre; the hexagon's lower corner is a full hexSize
            // below, so the point stays inside the cell.
            onRoot().captureToImage().toPixelMap()[it.x.toInt(), (it.y + hexSize * 0.6f).toInt()]
        }

        // (2, 2) lies in the top-left margin, so neither button may reach any cell.
        onRoot().performMouseInput { click(Offset(2f, 2f)) }
        onRoot().performMouseInput { rightClick(Offset(2f, 2f)) }
        assertFalse((0 until 5).any { x -> (0 until 4).any { y -> game.isRevealed(x, y) || game.isFlagged(x, y) } })

        // (1, 0) touches the mine at (0, 0), so it holds ONE.
        onRoot().performMouseInput { rightClick(centre(1, 0)) }
        assertTrue(game.isFlagged(1, 0))
        onRoot().performMouseInput { rightClick(centre(1, 0)) }
        assertFalse(game.isFlagged(1, 0) || game.isRevealed(1, 0))

        // 300 ms is past the board's 200 ms long press, and short of the platform's default.
        onRoot().performTouchInput { down(centre(0, 0)) }
        mainClock.advanceTimeBy(300)
        onRoot().performTouchInput { up() }
        assertTrue(game.isFlagged(0, 0))

        // Before it is opened, the cell is painted in the hidden colour.
        assertEquals(colorCellHidden, colourOf(1, 0))
        onRoot().performMouseInput { click(centre(1, 0)) }
        assertTrue(game.isRevealed(1, 0))
        // A numbered cell does not spread the opening to (2, 0).
        assertFalse(game.isRevealed(2, 0))
        // Lets the board recompose before the pixels are sampled again.
        waitForIdle()
        assertEquals(colorCardBackground, colourOf(1, 0))
    }
}
