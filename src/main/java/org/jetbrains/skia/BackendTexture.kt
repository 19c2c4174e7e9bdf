/*
 * Wraps a native Skia backend texture handle in a Managed object. Its native finalizer pointer is
 * fetched lazily through a holder object. makeGL builds the handle from OpenGL texture details,
 * and glTextureParametersModified forwards to the native object. The companion's init loads the
 * native library before any companion call reaches the external functions.
 */
package org.jetbrains.skia

import org.jetbrains.skia.impl.Library
import org.jetbrains.skia.impl.Managed
import org.jetbrains.skia.impl.NativePointer
import org.jetbrains.skia.impl.getPtr
import org.jetbrains.skia.impl.reachabilityBarrier
import org.jetbrains.skia.impl.Stats

class BackendTexture internal constructor(ptr: NativePointer) : Managed(ptr, _FinalizerHolder.PTR) {
    fun glTextureParametersModified() {
        try {
            Stats.onNativeCall()
            _nGLTextureParametersModified(getPtr(this))
        } finally {
            // Keeps this object reachable until the native call returns, so the finalizer cannot
            // free the pointer mid-call.
            reachabilityBarrier(this)
        }
    }

    // Native finalizer pointer, fetched once on first use
    private object _FinalizerHolder {
        val PTR = BackendTexture_nGetFinalizer()
    }

    companion object {
        init {
            Library.staticLoad()
        }

        fun makeGL(
            width: Int,
            height: Int,
            isMipmapped: Boolean,
            textureId: Int,
            textureTarget: Int,
            textureFormat: Int
        ): BackendTexture {
            // Records the native call in Stats before it is made.
            Stats.onNativeCall()
            val ptr = _nMakeGL(width, height, isMipmapped, textureId, textureTarget, textureFormat)
            // The new wrapper owns the returned pointer, and Managed releases it through the
            // finalizer pointer from _FinalizerHolder.
            return BackendTexture(ptr)
        }
    }
}

private external fun _nMakeGL(width: Int, height: Int, isMipmapped: Boolean, textureId: Int, target: Int, format: Int): NativePointer
private external fun _nGLTextureParametersModified(ptr: NativePointer)
private external fun BackendTexture_nGetFinalizer(): NativePointer
