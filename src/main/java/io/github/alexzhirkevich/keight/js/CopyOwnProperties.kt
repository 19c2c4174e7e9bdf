package io.github.alexzhirkevich.keight.js

import io.github.alexzhirkevich.keight.ScriptRuntime

internal suspend fun copyOwnProperties(runtime: ScriptRuntime, args: List<JsAny?>): JsAny? {
    // A missing or null first argument returns a new empty object without copying anything.
    val target = args.getOrNull(0) ?: return JsObjectImpl()
    val scope = ObjectScopeImpl("Object")
    target.keys(runtime).forEach {
        with(scope) { it eq target.get(it, runtime) }
    }
    return scope.o
}
