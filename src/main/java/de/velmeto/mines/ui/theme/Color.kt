/*
 * Opaque colour constants for the board: background, cell borders, hidden and pressed cells, text
 * and mines, and one colour for each count of adjacent mines from one to six.
 */
package de.velmeto.mines.ui.theme

import androidx.compose.ui.graphics.Color

val colorCardBackground = Color(0xFFF4F1EA)
val colorCellBorder = Color(0xFF4A5560)
val colorCellHidden = Color(0xFF9FB4C7)
val colorCellHiddenPressed = Color(0xFF6C8599)
val colorForeground = Color(0xFF1C1C1C)
val colorMine = Color(0xFF000000)

val colorOneAdjacentMine = Color(0xFF1E56C8)
val colorTwoAdjacentMines = Color(0xFF2E7D32)
val colorThreeAdjacentMines = Color(0xFFC62828)
val colorFourAdjacentMines = Color(0xFF6A1B9A)
val colorFiveAdjacentMines = Color(0xFF8D4E00)
val colorSixAdjacentMines = Color(0xFF00796B)
