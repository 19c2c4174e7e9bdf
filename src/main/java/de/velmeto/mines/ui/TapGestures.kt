package de.velmeto.mines.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ViewConfiguration

/** Compose's detectTapGestures, with a long press after longPressTimeoutMillis. */
suspend fun PointerInputScope.detectTapGesturesMod(
    onLongPress: (Offset) -> Unit,
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    onTap: (Offset) -> Unit,
    longPressTimeoutMillis: Long
) {
    val configuration = object : ViewConfiguration by viewConfiguration {
        override val longPressTimeoutMillis = longPressTimeoutMillis
    }
    val scope = object : PointerInputScope by this {
        override val viewConfiguration = configuration
    }
    scope.detectTapGestures(onLongPress = onLongPress, onPress = onPress, onTap = onTap)
}
