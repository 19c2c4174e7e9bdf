package de.velmeto.mines.model

/** One game on a minefield: which cells are open or flagged, and whether it is lost or won. */
class GameState(val minefield: Minefield) {

    private val revealed = mutableSetOf<Pair<Int, Int>>()
    private val flagged = mutableSetOf<Pair<Int, Int>>()

    var isLost = false
        private set

    val isWon: Boolean
        get() = !isLost && revealed.size == minefield.width * minefield.height - minefield.mineCount

    val isOver: Boolean get() = isLost || isWon

    fun isRevealed(x: Int, y: Int) = Pair(x, y) in revealed

    fun isFlagged(x: Int, y: Int) = Pair(x, y) in flagged

    /** Opens a hidden, unflagged cell; an empty cell opens its unflagged neighbours in turn. */
    fun hit(x: Int, y: Int) {
        if (isOver) return
        val queue = ArrayDeque(listOf(Pair(x, y)))
        while (queue.isNotEmpty()) {
            val (cx, cy) = queue.removeFirst()
            if (isFlagged(cx, cy) || !revealed.add(Pair(cx, cy))) continue
            when (minefield.getCellType(cx, cy)) {
                CellType.MINE -> isLost = true
                CellType.EMPTY -> queue += minefield.neighbours(cx, cy)
                else -> {}
            }
        }
    }

    /** Puts a flag on a hidden cell, or takes it off again. */
    fun flag(x: Int, y: Int) {
        if (isOver || isRevealed(x, y)) return
        if (!flagged.remove(Pair(x, y))) flagged += Pair(x, y)
    }
}
