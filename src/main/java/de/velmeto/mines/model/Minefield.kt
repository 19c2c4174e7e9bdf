package de.velmeto.mines.model

import kotlin.random.Random

/** A board of hex cells with mines at the given (x, y) positions. */
class Minefield(val width: Int, val height: Int, private val mines: Set<Pair<Int, Int>>) {

    val mineCount: Int get() = mines.size

    fun neighbours(x: Int, y: Int): List<Pair<Int, Int>> =
        HexGeometry.neighbours(x, y).filter { (nx, ny) -> nx in 0 until width && ny in 0 until height }

    fun getCellType(x: Int, y: Int): CellType =
        if (Pair(x, y) in mines) CellType.MINE
        else CellType.entries[neighbours(x, y).count { it in mines }]

    companion object {
        /** Places mineCount mines on distinct cells at random. */
        fun random(width: Int, height: Int, mineCount: Int, random: Random = Random): Minefield =
            Minefield(
                width, height,
                (0 until width * height).shuffled(random).take(mineCount).map { Pair(it % width, it / width) }.toSet()
            )
    }
}
