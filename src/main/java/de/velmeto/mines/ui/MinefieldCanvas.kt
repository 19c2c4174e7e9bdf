/*
 * Draws a hexagonal minefield on a Compose Canvas and turns taps, long presses and right clicks
 * into the caller's hit and flag callbacks. The composable derives a pixel hex size from the
 * configured cell size and the screen density, asks HexGeometry for the board size, the drawing
 * origin and each cell center, and maps pointer positions back to cells with the same size. A
 * remembered pressed-cell state highlights the hidden cell under a held finger or button. After
 * each hit or flag the shared redrawState counter is incremented; the draw lambda reads that
 * counter, so the canvas repaints. Private DrawScope helpers paint every cell as a filled,
 * outlined hexagon, then put a number, mine or flag on top.
 */
package de.velmeto.mines.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp

import de.velmeto.mines.addRightClickListener
import de.velmeto.mines.model.CellType
import de.velmeto.mines.model.GameConfig
import de.velmeto.mines.model.GameState
import de.velmeto.mines.model.HexGeometry
import de.velmeto.mines.ui.theme.colorCardBackground
import de.velmeto.mines.ui.theme.colorCellBorder
import de.velmeto.mines.ui.theme.colorCellHidden
import de.velmeto.mines.ui.theme.colorCellHiddenPressed
import de.velmeto.mines.ui.theme.colorFiveAdjacentMines
import de.velmeto.mines.ui.theme.colorFourAdjacentMines
import de.velmeto.mines.ui.theme.colorForeground
import de.velmeto.mines.ui.theme.colorMine
import de.velmeto.mines.ui.theme.colorOneAdjacentMine
import de.velmeto.mines.ui.theme.colorSixAdjacentMines
import de.velmeto.mines.ui.theme.colorThreeAdjacentMines
import de.velmeto.mines.ui.theme.colorTwoAdjacentMines

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun MinefieldCanvas(
    gameState: GameState,
    gameConfig: MutableState<GameConfig>,
    redrawState: MutableState<Int>,
    fontFamily: FontFamily,
    hit: (x: Int, y: Int) -> Unit,
    flag: (x: Int, y: Int) -> Unit
) {
    val textMeasurer = rememberTextMeasurer()

    val density = LocalDensity.current.density
    // Cell size in dp becomes a pixel hex size, scaled by 0.55; for example, cell size 40 at
    // density 2 gives 44 px. Recomputed only when the cell size or the density changes.
    val hexSize = remember(gameConfig.value.cellSize, density) {
        gameConfig.value.cellSize * density * 0.55f
    }

    val width = gameState.minefield.width
    val height = gameState.minefield.height

    // The board's pixel extent depends on the hex size and the grid dimensions only, so it is
    // remembered on exactly those keys.
    val (boardWidthPx, boardHeightPx) = remember(hexSize, width, height) {
        HexGeometry.boardSize(width, height, hexSize)
    }

    // The origin is added to every cell center when drawing, so the hexagons are shifted by this
    // offset inside the canvas.
    val (originX, originY) = remember(hexSize) {
        HexGeometry.originOffset(hexSize)
    }

    /*
     * Keeps track of the cell currently being pressed
     * by the user left mouse button / finger.
     */
    val pressedPosition = remember { mutableStateOf<IntOffset?>(null) }

    /* Maps a pointer position to the cell below it, or null if outside the board. */
    fun resolveCell(
        position: Offset
    ): IntOffset? {

        // Both indices are range-checked, so any point off the grid yields null; every caller
        // returns early on null and fires no callback. With width 10, a column of -1 or 10 is
        // rejected.
        val (col, row) = HexGeometry.pixelToCell(position.x, position.y, hexSize)

        if (col !in 0 until gameState.minefield.width) {
            return null
        }

        if (row !in 0 until gameState.minefield.height) {
            return null
        }

        return IntOffset(col, row)
    }

    // Pixels divided by density give dp, so the canvas takes exactly the board's pixel size; 880
    // px at density 2 becomes 440 dp.
    val canvasModifier =
        Modifier.size(
            width = Dp(boardWidthPx / density),
            height = Dp(boardHeightPx / density)
        )

    // A long press flags the cell and clears the highlight, because that press has already acted.
    // A press highlights the cell until tryAwaitRelease returns. A tap hits the cell. Only hit and
    // flag actions bump redrawState.
    val pointerInputEventHandler =
        remember(hexSize, gameState, flag, redrawState, hit) {

            PointerInputEventHandler {

                detectTapGesturesMod(
                    onLongPress = { offset ->

                        val position = resolveCell(offset)
                            ?: return@detectTapGesturesMod

                        flag(position.x, position.y)

                        /*
                         * Clear the pressed highlight, as the long press
                         * already acted on the cell.
                         */
                        pressedPosition.value = null
                        redrawState.value++
                    },

                    onPress = { position ->

                        pressedPosition.value =
                            resolveCell(position)

                        tryAwaitRelease()

                        pressedPosition.value = null
                    },

                    onTap = { offset ->

                        val position = resolveCell(offset)
                            ?: return@detectTapGesturesMod

                        hit(position.x, position.y)
                        redrawState.value++
                    },

                    longPressTimeoutMillis = 200L
                )
            }
        }

    // The pointerInput keys restart the gesture handling when the hex size or the grid dimensions
    // change, so hit-testing uses the current geometry.
    val baseModifier = canvasModifier
        .pointerInput(hexSize, width, height, block = pointerInputEventHandler)

    // A right click does the same as a long press: it flags the cell under the pointer and bumps
    // the redraw counter, and it ignores positions off the board.
    val onRightClick: (Offset) -> Unit = remember(hexSize, gameState, flag, redrawState) {
        onRightClick@{ position: Offset ->

            val cell = resolveCell(position)
                ?: return@onRightClick

            flag(cell.x, cell.y)
            redrawState.value++
        }
    }

    // The modifier returned here, carrying both the gesture handler and the right-click listener,
    // is the one given to the Canvas.
    val updatedModifier = baseModifier.addRightClickListener(
        hexSize = hexSize,
        onRightClick = onRightClick
    )

    val onDraw: DrawScope.() -> Unit = remember(hexSize, gameState, originX, originY, textMeasurer, fontFamily, redrawState) {
        {
            // Reading the counter inside the draw lambda makes drawing depend on it, so each
            // increment repaints, even when gameState is the same object.
            redrawState.value

            // Each hexagon is drawn at 92% of the geometric size used for positions; 44 px becomes
            // 40.48 px, so neighbours are drawn slightly apart.
            val radius = hexSize * 0.92f

            for (x in 0 until gameState.minefield.width) {

                for (y in 0 until gameState.minefield.height) {

                    val (cx, cy) = HexGeometry.cellCenter(x, y, hexSize)
                    val center = Offset(originX + cx, originY + cy)

                    // Revealed cells show their content on the card background. Hidden cells show
                    // the hidden color, or the pressed color, and a flag when flagged. A flag is
                    // never drawn on a revealed cell.
                    if (gameState.isRevealed(x, y)) {

                        val cellType = gameState.minefield.getCellType(x, y)

                        drawHexCell(
                            center = center,
                            hexSize = radius,
                            fill = colorCardBackground,
                            border = colorCellBorder
                        )

                        drawRevealedContent(
                            cellType = cellType,
                            textMeasurer = textMeasurer,
                            fontFamily = fontFamily,
                            center = center,
                            hexSize = radius
                        )

                    } else {

                        // False when nothing is pressed (null) or when a different cell is
                        // pressed. Reading pressedPosition here also makes highlight changes
                        // repaint.
                        val isPressed = pressedPosition.value?.let {
                            it.x == x && it.y == y
                        } ?: false

                        val fillColor =
                            if (isPressed) colorCellHiddenPressed
                            else colorCellHidden

                        drawHexCell(
                            center = center,
                            hexSize = radius,
                            fill = fillColor,
                            border = colorCellBorder
                        )

                        if (gameState.isFlagged(x, y)) {

                            drawFlag(
                                center = center,
                                hexSize = radius
                            )
                        }
                    }
                }
            }
        }
    }

    Canvas(
        modifier = updatedModifier,
        onDraw = onDraw
    )
}

/**
 * The fill is drawn first and the 1.5 px stroke second, on the same path, so the border stays
 * visible on top of the fill.
 */
private fun DrawScope.drawHexCell(
    center: Offset,
    hexSize: Float,
    fill: Color,
    border: Color
) {
    val path = hexPath(center, hexSize)

    drawPath(path, fill)

    drawPath(
        path = path,
        color = border,
        style = Stroke(width = 1.5f)
    )
}

private fun hexPath(
    center: Offset,
    hexSize: Float
): Path {

    // The path starts at the first vertex, draws lines through the rest and is closed back to the
    // start; first() throws if the vertex list is empty.
    val vertices = HexGeometry.hexVertices(center.x, center.y, hexSize)

    val path = Path()

    val first = vertices.first()
    path.moveTo(first.first, first.second)

    for (i in 1 until vertices.size) {
        path.lineTo(vertices[i].first, vertices[i].second)
    }

    path.close()

    return path
}

private fun DrawScope.drawRevealedContent(
    cellType: CellType,
    textMeasurer: TextMeasurer,
    fontFamily: FontFamily,
    center: Offset,
    hexSize: Float
) {

    // Each count from one to six gets its own color. EMPTY draws nothing beyond the background,
    // and MINE draws the mine symbol.
    when (cellType) {

        CellType.MINE -> drawMine(center, hexSize)

        CellType.ONE -> drawNumber(textMeasurer, 1, colorOneAdjacentMine, fontFamily, center)

        CellType.TWO -> drawNumber(textMeasurer, 2, colorTwoAdjacentMines, fontFamily, center)

        CellType.THREE -> drawNumber(textMeasurer, 3, colorThreeAdjacentMines, fontFamily, center)

        CellType.FOUR -> drawNumber(textMeasurer, 4, colorFourAdjacentMines, fontFamily, center)

        CellType.FIVE -> drawNumber(textMeasurer, 5, colorFiveAdjacentMines, fontFamily, center)

        CellType.SIX -> drawNumber(textMeasurer, 6, colorSixAdjacentMines, fontFamily, center)

        CellType.EMPTY -> {}
    }
}

private fun DrawScope.drawNumber(
    textMeasurer: TextMeasurer,
    number: Number,
    color: Color,
    fontFamily: FontFamily,
    center: Offset
) {

    val text = number.toString()

    // The font size is fixed at 20 sp and does not scale with hexSize.
    val textStyle = TextStyle.Default.copy(
        color = color,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily
    )

    // The text is measured first so it can be centered. A 24 by 30 px layout at center (100, 100)
    // gets its top left at (88, 85).
    val layout = textMeasurer.measure(text, textStyle)

    val drawOffset = Offset(
        x = center.x - layout.size.width / 2f,
        y = center.y - layout.size.height / 2f
    )

    drawText(
        textMeasurer = textMeasurer,
        text = text,
        topLeft = drawOffset,
        style = textStyle
    )
}

private fun DrawScope.drawMine(
    center: Offset,
    hexSize: Float
) {

    // For hexSize 40 the circle radius is 10 px, and the rays reach 15 px, 5 px past the circle's
    // edge.
    val circleRadius = hexSize / 4f

    drawCircle(colorMine, circleRadius, center)

    val rayLength = 1.5f * circleRadius
    val angles = listOf(0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f)

    val explosionRaysPath = Path()

    // Eight rays, 45 degrees apart and converted from degrees to radians, each drawn as a separate
    // subpath starting at the center.
    angles.forEach { angleDeg ->

        val rad = (PI / 180).toFloat() * angleDeg

        val endPoint = Offset(
            x = center.x + cos(rad) * rayLength,
            y = center.y + sin(rad) * rayLength
        )

        explosionRaysPath.moveTo(center.x, center.y)
        explosionRaysPath.lineTo(endPoint.x, endPoint.y)
    }

    drawPath(
        path = explosionRaysPath,
        color = colorMine,
        style = Stroke(width = 3f)
    )
}

private fun DrawScope.drawFlag(
    center: Offset,
    hexSize: Float
) {

    // The flag is laid out in a square 1.2 times hexSize wide, centered on the cell, so poleCenter
    // equals center. For hexSize 40 the square is 48 px, the pole is 24 px tall and 4.8 px wide,
    // and the pennant is 12 by 12 px.
    val size = Size(
        width = hexSize * 1.2f,
        height = hexSize * 1.2f
    )

    val topLeft = Offset(
        x = center.x - size.width / 2f,
        y = center.y - size.height / 2f
    )

    val fullHeight = size.height * 0.5f
    val poleWidth = size.width * 0.1f
    val flagWidth = size.width * 0.25f
    val flagHeight = size.height * 0.25f

    val poleCenter = Offset(
        x = topLeft.x + size.width / 2f,
        y = topLeft.y + size.height / 2f
    )

    // The pole is shifted left by half the combined pole and pennant width, so the whole flag is
    // centered horizontally. With the numbers above, the top is at center.x - 8.4 and center.y -
    // 12.
    val poleTop = Offset(
        x = poleCenter.x - (poleWidth + flagWidth) / 2,
        y = poleCenter.y - fullHeight / 2
    )

    val poleBottom = Offset(
        x = poleTop.x,
        y = poleCenter.y + fullHeight / 2
    )

    val flagPath = Path().apply {

        // The pole rectangle is left open; the default fill style of drawPath closes it
        // implicitly.
        moveTo(poleTop.x, poleTop.y)
        lineTo(poleBottom.x, poleBottom.y)
        lineTo(poleBottom.x + poleWidth, poleBottom.y)
        lineTo(poleBottom.x + poleWidth, poleTop.y)

        // The pennant starts a second subpath. Its far edge has a notch at 0.6 of its width,
        // halfway down, and close() closes only this subpath.
        moveTo(poleTop.x + poleWidth, poleTop.y)
        lineTo(poleTop.x + poleWidth + flagWidth, poleTop.y)
        lineTo(poleTop.x + poleWidth + flagWidth * 0.6f, poleTop.y + flagHeight * 0.5f)
        lineTo(poleTop.x + poleWidth + flagWidth, poleTop.y + flagHeight)
        lineTo(poleTop.x + poleWidth, poleTop.y + flagHeight)

        close()
    }

    drawPath(flagPath, color = colorForeground)
}
