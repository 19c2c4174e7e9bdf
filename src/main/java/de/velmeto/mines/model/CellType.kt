package de.velmeto.mines.model

/** What a cell holds: a mine, or the number of mines among its neighbours (EMPTY for none). */
enum class CellType {
    EMPTY, ONE, TWO, THREE, FOUR, FIVE, SIX, MINE
}
