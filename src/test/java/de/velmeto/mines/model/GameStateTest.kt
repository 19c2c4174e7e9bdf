/*
 * Tests the model on small fixed boards. Mine counts include only neighbours on the board. An
 * empty cell opens its surroundings up to numbers and flags, and a win needs every safe cell open.
 * A mine ends the game, and flags both block hits and are refused on open cells.
 */
package de.velmeto.mines.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GameStateTest {

    private fun game() = GameState(Minefield(5, 4, setOf(Pair(0, 0), Pair(4, 3))))

    @Test
    fun countsAdjacentMinesOnTheBoardOnly() {
        // Mines fill all six neighbours of (2, 2): (1, 2), (3, 2), (1, 1), (2, 1), (1, 3) and (2,
        // 3).
        val field = Minefield(5, 5, HexGeometry.neighbours(2, 2).toSet())
        assertEquals(CellType.SIX, field.getCellType(2, 2))
        assertEquals(CellType.MINE, field.getCellType(1, 2))
        assertEquals(CellType.ONE, field.getCellType(0, 2))
        // (2, 0) touches the mines (1, 1) and (2, 1); its two neighbours in row -1 are dropped.
        assertEquals(CellType.TWO, field.getCellType(2, 0))
        assertEquals(CellType.EMPTY, field.getCellType(4, 4))

        val random = Minefield.random(5, 4, 6)
        // Exactly 6 MINE cells show that random placed its mines on distinct cells.
        assertEquals(6, (0 until 5).sumOf { x -> (0 until 4).count { y -> random.getCellType(x, y) == CellType.MINE } })
    }

    @Test
    fun anEmptyCellOpensItsNeighboursUntilTheGameIsWon() {
        val game = game()
        game.flag(1, 0)
        // The flood stops at the flagged (1, 0) and never queues (0, 0), leaving 17 of the 18 safe
        // cells open.
        game.hit(2, 1)
        assertTrue(game.isRevealed(3, 3))
        assertFalse(game.isRevealed(1, 0) || game.isRevealed(0, 0) || game.isWon)

        game.flag(1, 0)
        // The last safe cell makes 18 = 5 * 4 - 2 open cells, which wins.
        game.hit(1, 0)
        assertTrue(game.isWon)
        // After a win, hit returns at once, so the mine stays shut.
        game.hit(0, 0)
        assertFalse(game.isLost || game.isRevealed(0, 0))
    }

    @Test
    fun aNumberOpensAloneAndAMineEndsTheGame() {
        val game = game()
        game.hit(1, 0)
        assertTrue(game.isRevealed(1, 0))
        assertFalse(game.isRevealed(2, 0))

        game.hit(0, 0)
        assertTrue(game.isLost && game.isRevealed(0, 0))
        // Once the game is lost, hit and flag return without any change.
        game.hit(2, 1)
        game.flag(3, 3)
        assertFalse(game.isRevealed(2, 1) || game.isFlagged(3, 3) || game.isWon)
    }

    @Test
    fun aFlagGoesOnAndOffAndKeepsItsCellShut() {
        val game = game()
        game.flag(1, 0)
        // hit skips a flagged cell.
        game.hit(1, 0)
        assertTrue(game.isFlagged(1, 0))
        assertFalse(game.isRevealed(1, 0))

        game.flag(1, 0)
        game.hit(1, 0)
        // flag does nothing on an open cell.
        game.flag(1, 0)
        assertTrue(game.isRevealed(1, 0))
        assertFalse(game.isFlagged(1, 0))
    }
}
