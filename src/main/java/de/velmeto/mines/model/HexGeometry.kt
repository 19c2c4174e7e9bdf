package de.velmeto.mines.model

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Pointy-top hex cells in rows, odd rows shifted right by half a cell. hexSize is the distance from
 * a cell's centre to its corners; the board has a margin of half a hexSize around the cells.
 */
object HexGeometry {

    private val SQRT3 = sqrt(3f)

    fun originOffset(hexSize: Float): Pair<Float, Float> =
        Pair(SQRT3 / 2 * hexSize + hexSize / 2, hexSize + hexSize / 2)

    fun boardSize(width: Int, height: Int, hexSize: Float): Pair<Float, Float> {
        val (originX, originY) = originOffset(hexSize)
        return Pair(2 * originX + SQRT3 * hexSize * (width - 0.5f), 2 * originY + 1.5f * hexSize * (height - 1))
    }

    /** The centre of cell (x, y), relative to the origin. */
    fun cellCenter(x: Int, y: Int, hexSize: Float): Pair<Float, Float> =
        Pair(SQRT3 * hexSize * (x + 0.5f * (y and 1)), 1.5f * hexSize * y)

    /** The cell whose hexagon holds the board point (px, py); out of range in the margins. */
    fun pixelToCell(px: Float, py: Float, hexSize: Float): Pair<Int, Int> {
        val (originX, originY) = originOffset(hexSize)
        val x = px - originX
        val y = py - originY
        // Axial coordinates, rounded through cube coordinates (q + r + s = 0).
        val q = (SQRT3 / 3 * x - y / 3) / hexSize
        val r = 2f / 3 * y / hexSize
        val s = -q - r
        var rq = q.roundToInt()
        var rr = r.roundToInt()
        val rs = s.roundToInt()
        val dq = abs(rq - q)
        val dr = abs(rr - r)
        val ds = abs(rs - s)
        if (dq > dr && dq > ds) rq = -rr - rs else if (dr > ds) rr = -rq - rs
        return Pair(rq + (rr - (rr and 1)) / 2, rr)
    }

    /** The six cells around (x, y), as cellCenter places them; some may lie off the board. */
    fun neighbours(x: Int, y: Int): List<Pair<Int, Int>> {
        val shift = y and 1
        return listOf(
            Pair(x - 1, y), Pair(x + 1, y),
            Pair(x - 1 + shift, y - 1), Pair(x + shift, y - 1),
            Pair(x - 1 + shift, y + 1), Pair(x + shift, y + 1)
        )
    }

    fun hexVertices(cx: Float, cy: Float, size: Float): List<Pair<Float, Float>> =
        (0 until 6).map {
            val angle = PI / 180 * (60 * it - 30)
            Pair(cx + size * cos(angle).toFloat(), cy + size * sin(angle).toFloat())
        }
}
