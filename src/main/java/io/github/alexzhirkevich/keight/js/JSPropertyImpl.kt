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
                // Accessor functions are created but not added to the descriptor
                func("get") { v.get(this) }
                func("set", "v") {
                    // it[0] is the setter's first argument, declared as "v".
                    v.set(it[0], this)
                    Undefined
                }
            }

            is JsPropertyAccessor.Value -> {
                scope.eq("value".js, v)
            }
        }
        // A null flag counts as true, so only an explicit false is written as false.
        scope.eq("writable".js, JSBooleanWrapper(writable != false))
        scope.eq("enumerable".js, JSBooleanWrapper(enumerable != false))
        scope.eq("configurable".js, JSBooleanWrapper(configurable != false))
        return scope.o as JsObject
    }

    override suspend fun copy(): JsProperty {
        // The new property shares the same accessor object, and its flags keep their null or
        // explicit values.
        return JSPropertyImpl(value, writable, enumerable, configurable)
    }
}
