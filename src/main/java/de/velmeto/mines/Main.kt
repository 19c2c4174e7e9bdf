/*
 * Starts a desktop window titled Hex Mines that holds one game on a random 12 by 10 board with 18
 * mines. MinesGame gathers the display settings, a redraw counter and the Economica font family.
 * It passes them to MinefieldCanvas together with the game and its bound hit and flag methods, so
 * every click on the board changes that one GameState.
 */
package de.velmeto.mines

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import de.velmeto.mines.model.GameConfig
import de.velmeto.mines.model.GameState
import de.velmeto.mines.model.Minefield
import de.velmeto.mines.ui.MinefieldCanvas
import mines.app.generated.resources.Res
import mines.app.generated.resources.economica_bold
import mines.app.generated.resources.economica_bold_italic
import mines.app.generated.resources.economica_italic
import mines.app.generated.resources.economica_regular
import org.jetbrains.compose.resources.Font

fun main() = application {
    // remember keeps the same board across recompositions; a win needs 12 * 10 - 18 = 102 open
    // cells.
    val gameState = remember { GameState(Minefield.random(width = 12, height = 10, mineCount = 18)) }
    Window(onCloseRequest = ::exitApplication, title = "Hex Mines") {
        MinesGame(gameState)
    }
}

/** The board of one game, with hit and flag bound to it. */
@Composable
fun MinesGame(gameState: GameState) {
    val gameConfig = remember { mutableStateOf(GameConfig()) }
    val redrawState = remember { mutableStateOf(0) }
    val fontFamily = FontFamily(
        Font(Res.font.economica_regular),
        Font(Res.font.economica_bold, FontWeight.Bold),
        Font(Res.font.economica_italic, style = FontStyle.Italic),
        Font(Res.font.economica_bold_italic, FontWeight.Bold, FontStyle.Italic)
    )
    // The bound references let the canvas call hit and flag on this game with cell coordinates,
    // without holding its own copy of the state.
    MinefieldCanvas(gameState, gameConfig, redrawState, fontFamily, gameState::hit, gameState::flag)
}
