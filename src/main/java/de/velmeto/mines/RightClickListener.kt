/*
 * Lets a composable report presses of the secondary mouse button through a pointer event handler.
 */
package de.velmeto.mines

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.onPointerEvent

/** Calls onRightClick with the pointer's position when the secondary button is pressed. */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.addRightClickListener(hexSize: Float, onRightClick: (Offset) -> Unit): Modifier =
    onPointerEvent(PointerEventType.Press) {
        // Primary presses are ignored, and the offset passed on is the position of the first
        // pointer change, in the coordinates of the element the modifier is on.
        if (it.buttons.isSecondaryPressed) onRightClick(it.changes.first().position)
    }
