/*
 * Runs Compose's tap detection with its own long-press timeout by wrapping the pointer input
 * scope. Each awaitPointerEventScope call goes through WithConfiguration, which gives the gesture
 * block an event scope whose viewConfiguration reports the chosen timeout. All other members
 * delegate to the real scopes, so the behaviour is otherwise unchanged.
 */
package de.velmeto.mines.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ViewConfiguration

/** Compose's detectTapGestures, with a long press after longPressTimeoutMillis. */
suspend fun PointerInputScope.detectTapGesturesMod(
    onLongPress: (Offset) -> Unit,
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    onTap: (Offset) -> Unit,
    longPressTimeoutMillis: Long
) {
    // Only the long-press timeout is replaced; touch slop and the other values come from the
    // scope's own configuration.
    val configuration = object : ViewConfiguration by viewConfiguration {
        override val longPressTimeoutMillis = longPressTimeoutMillis
    }
    // Captured here because inside the object below, this would mean the wrapper itself.
    val pointerInputScope = this
    // detectTapGestures reads the timeout from the scope of each gesture, so that scope reports it.
    val scope = object : PointerInputScope by pointerInputScope {
        override suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R =
            pointerInputScope.awaitPointerEventScope(WithConfiguration(configuration, block))
    }
    // Only tap, press and long-press callbacks are passed, so no double-tap handling is set up.
    scope.detectTapGestures(onLongPress = onLongPress, onPress = onPress, onTap = onTap)
}

private class WithConfiguration<R>(
    val configuration: ViewConfiguration,
    val block: suspend AwaitPointerEventScope.() -> R
) : suspend (AwaitPointerEventScope) -> R {

    /**
     * Each call wraps the event scope it is given, so every gesture sees the overridden timeout.
     */
    override suspend fun invoke(eventScope: AwaitPointerEventScope): R =
        object : AwaitPointerEventScope by eventScope {
            override val viewConfiguration = configuration
        }.block()
}
