/*
 * Checks HexGeometry on a 6 by 5 board with hexSize 22. Each cell centre maps back to its own
 * cell, each of the six neighbours lies one cell width away, and points in the margins map outside
 * the board.
 */
package de.velmeto.mines.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import kotlin.math.hypot
import kotlin.math.sqrt

class HexGeometryTest {

    private val hexSize = 22f

    private fun centre(x: Int, y: Int): Pair<Float, Float> {
        val (originX, originY) = HexGeometry.originOffset(hexSize)
        val (cx, cy) = HexGeometry.cellCenter(x, y, hexSize)
        return Pair(originX + cx, originY + cy)
    }

    @Test
    fun eachCentreMapsToItsCellAndNeighboursTouchIt() {
        for (x in 0 until 6) for (y in 0 until 5) {
            val (px, py) = centre(x, y)
            assertEquals(Pair(x, y), HexGeometry.pixelToCell(px, py, hexSize))
            for ((nx, ny) in HexGeometry.neighbours(x, y)) {
                val (qx, qy) = centre(nx, ny)
                // Neighbouring centres lie sqrt(3) * hexSize apart, about 38.1 for 22.
                assertEquals(sqrt(3f) * hexSize, hypot(qx - px, qy - py), 0.01f)
            }
        }
    }

    @Test
    fun theMarginsAreOffTheBoard() {
        val (width, height) = HexGeometry.boardSize(6, 5, hexSize)
        // The two outer corners and the middles of the top and left edges all fall in the
        // half-hexSize margin.
        for ((px, py) in listOf(Pair(1f, 1f), Pair(width - 1, height - 1), Pair(width / 2, 1f), Pair(1f, height / 2))) {
            val (x, y) = HexGeometry.pixelToCell(px, py, hexSize)
            assertFalse("($px, $py) gave ($x, $y)", x in 0 until 6 && y in 0 until 5)
        }
    }
}
