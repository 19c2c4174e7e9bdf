package org.jetbrains.skia

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendTextureTest {

    @Test
    fun wrapsAGlTextureThroughTheNativeLibrary() {
        // GL_TEXTURE_2D and GL_RGBA8; no GL context is needed to wrap the texture.
        val texture = BackendTexture.makeGL(16, 16, false, 1, 0x0DE1, 0x8058)
        texture.glTextureParametersModified()
        assertFalse(texture.isClosed)
        texture.close()
        assertTrue(texture.isClosed)
    }
}
