package de.velmeto.mines.model

/** Display settings of the board; cellSize is in dp. */
data class GameConfig(val cellSize: Int = 40)
