/*
 * Tests a JavaScript engine from Kotlin: array and object destructuring with defaults, and the
 * TypeError thrown when destructuring null. It also covers property descriptors for plain values
 * and for getter and setter pairs, copying a property, and copyOwnProperties. Each test runs
 * through runJs, which builds an engine on a runtime tied to its own Job. Values are read back as
 * Kotlin values through read.
 */
package io.github.alexzhirkevich.keight

import io.github.alexzhirkevich.keight.js.JSPropertyImpl
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsObjectImpl
import io.github.alexzhirkevich.keight.js.JsPropertyAccessor
import io.github.alexzhirkevich.keight.js.TypeError
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.copyOwnProperties
import io.github.alexzhirkevich.keight.js.js
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class KeightTest {

    // The runtime's own jobs hang off this job, which is cancelled at the end.
    private fun runJs(block: suspend (JSEngine<JSRuntime>) -> Unit) = runBlocking {
        // Not a child of runBlocking's job, so runBlocking does not wait for coroutines started in
        // this context; cancelling the Job in finally ends them even when block throws.
        val job = Job()
        try {
            block(JSEngine(JSRuntime(coroutineContext + job)))
        } finally {
            job.cancel()
        }
    }

    /**
     * Looks up a property by a JS string key and converts it to a Kotlin value, giving null when
     * the lookup gives null.
     */
    private suspend fun JsAny.read(name: String, runtime: ScriptRuntime) = get(name.js, runtime)?.toKotlin(runtime)

    @Test
    fun destructuringTakesItemsDefaultsAndProperties() = runJs { engine ->
        assertEquals("1,2", engine.evaluate("const [a, b = 2] = [1]; a + ',' + b"))
        // An object pattern picks properties by their keys.
        assertEquals("1,2", engine.evaluate("const {x, y} = {x: 1, y: 2}; x + ',' + y"))
    }

    @Test
    fun destructuringNullThrowsTypeError() = runJs { engine ->
        try {
            // fail runs only if evaluate returns instead of throwing.
            engine.evaluate("const [a] = null")
            fail("no error")
        } catch (e: TypeError) {
            // The message also goes into assertTrue, so a failure shows it.
            assertTrue(e.message.orEmpty(), e.message.orEmpty().contains("null is not iterable"))
        }
    }

    @Test
    fun descriptorsHoldTheValueOrTheAccessorAndTheFlags() = runJs { engine ->
        val runtime = engine.runtime
        val value = JSPropertyImpl(JsPropertyAccessor.Value(7.js), writable = false).descriptor()
        // A JS number made from the Int 7 reads back as the Long 7.
        assertEquals(7L, value.read("value", runtime))
        // Only writable was set to false; enumerable and configurable are expected as true.
        assertEquals(listOf(false, true, true), listOf("writable", "enumerable", "configurable").map { value.read(it, runtime) })

        var stored: JsAny? = 1.js
        // Both callables share stored, so a value written through the descriptor's set can be read
        // back through its get.
        val accessor = JsPropertyAccessor.BackedField(Callable { stored }, Callable { stored = it[0]; Undefined })
        val property = JSPropertyImpl(accessor, enumerable = false)
        val descriptor = property.descriptor()
        (descriptor.get("set".js, runtime) as Callable).invoke(listOf(5.js), runtime)
        // The 5 written through set reads back as 5L.
        assertEquals(5L, (descriptor.get("get".js, runtime) as Callable).invoke(emptyList(), runtime)?.toKotlin(runtime))
        assertEquals(false, descriptor.read("enumerable", runtime))

        val copy = property.copy()
        assertNotSame(property, copy)
        // The copy is a new property object that shares the same accessor instance.
        assertSame(accessor, copy.value)
        // The flags the copy does not take are expected as null; enumerable keeps the false given
        // above.
        assertEquals(listOf(null, false, null), listOf(copy.writable, copy.enumerable, copy.configurable))
    }

    @Test
    fun copyOwnPropertiesMakesANewObject() = runJs { engine ->
        val runtime = engine.runtime
        val source = JsObjectImpl(properties = mapOf("a".js to 1.js, "b".js to "two".js))
        val copy = copyOwnProperties(runtime, listOf(source)) as JsObjectImpl
        assertNotSame(source, copy)
        assertEquals(listOf(1L, "two"), listOf(copy.read("a", runtime), copy.read("b", runtime)))
        // With no sources, the result is an object with no keys.
        assertEquals(emptyList<JsAny?>(), (copyOwnProperties(runtime, emptyList()) as JsObjectImpl).keys(runtime))
    }
}
