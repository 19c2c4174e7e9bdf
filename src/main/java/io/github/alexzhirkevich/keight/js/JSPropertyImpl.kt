/*
 * Turns a property's accessor and three optional flags into a JavaScript descriptor object, and
 * copies itself with the same accessor and flags. Flags left null are reported as true in the
 * descriptor.
 */
package io.github.alexzhirkevich.keight.js

class JSPropertyImpl(
    override var value: JsPropertyAccessor,
    override var writable: Boolean? = null,
    override var enumerable: Boolean? = null,
    override var configurable: Boolean? = null
) : JsProperty {

    fun descriptor(): JsObject {
        val scope = ObjectScopeImpl("Object")
        when (val v = value) {
            is JsPropertyAccessor.BackedField -> {
                // The accessor's functions go into the descriptor as get and set.
                with(scope) {
                    "get".js eq "get".func { v.get(this) }
                    "set".js eq "set".func("v") {
                        v.set(it[0], this)
                        Undefined
                    }
                }
            }

            is JsPropertyAccessor.Value -> {
                with(scope) { "value".js eq v }
            }
        }
        // Only an explicit false gives false here, so a null flag becomes true; the next two flags
        // follow the same rule.
        with(scope) { "writable".js eq JSBooleanWrapper(writable != false) }
        with(scope) { "enumerable".js eq JSBooleanWrapper(enumerable != false) }
        with(scope) { "configurable".js eq JSBooleanWrapper(configurable != false) }
        return scope.o as JsObject
    }

    override suspend fun copy(): JsProperty {
        // Null flags stay null in the copy rather than becoming true.
        return JSPropertyImpl(value, writable, enumerable, configurable)
    }
}
