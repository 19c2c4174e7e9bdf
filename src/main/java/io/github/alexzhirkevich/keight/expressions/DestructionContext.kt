/*
 * Resolves the value one destructuring target binds, either by property key (Object) or by list
 * position (Array). Both can fall back to a Getter's value, and both raise a JS TypeError when the
 * source cannot be read. Object throws only if it also has no getter, while Array throws on a null
 * source before trying its getter.
 */
package io.github.alexzhirkevich.keight.expressions

import io.github.alexzhirkevich.keight.Getter
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.findJsRoot
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.listOf

internal sealed interface DestructionContext {

    /**
     * Object uses name as the key, while Array ignores it and reads at its own index.
     */
    suspend fun property(name: JsAny?, obj : Any?, runtime: ScriptRuntime, getter: Getter<*>?): JsAny?

    data object Object : DestructionContext{
        override suspend fun property(
            name: JsAny?,
            obj: Any?,
            runtime: ScriptRuntime,
            getter: Getter<*>?
        ): JsAny? {
            return if (obj is JsAny && name != null){
                obj.get(name, runtime)
            } else if (getter != null) {
                // Retries once on the getter's value, and passing a null getter makes a second
                // failure throw instead of recursing again.
                property(name, getter.get(runtime), runtime, null)
            } else {
                throw runtime.findJsRoot().TypeError.construct(
                    "can't get properties of $obj".js.listOf(),
                    runtime
                ) as Throwable
            }
        }
    }

    class Array(val index : Int) : DestructionContext {
        override suspend fun property(
            name: JsAny?,
            obj: Any?,
            runtime: ScriptRuntime,
            getter: Getter<*>?
        ): JsAny? {
            val ret = when {
                obj is List<*> -> {
                    // An index past the end gives Undefined, so index 2 on a two-element list
                    // gives Undefined.
                    obj.getOrElse(index) { Undefined } as JsAny?
                }
                obj == null -> {
                    throw runtime.findJsRoot().TypeError.construct(
                        "null is not iterable".js.listOf(),
                        runtime
                    ) as Throwable
                }
                else -> Undefined
            }
            // A non-list source also gives Undefined, so the getter is consulted in that case too.
            return if (ret != Undefined || getter == null){
                ret
            } else {
                // If the getter's value is not a List, the result is Undefined rather than an
                // error.
                when (val d = getter.get(runtime)) {
                    is List<*> -> {
                        d.getOrElse(index) { Undefined } as JsAny?
                    }
                    else -> Undefined
                }
            }
        }
    }
}
