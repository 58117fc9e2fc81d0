// Stand-in for Agora's EGL wrapper (io.agora.rtc.gl.EglBase): only its shared-context type is used.
package io.agora.rtc.gl;

public abstract class EglBase {
    /** An EGL context to share textures with. */
    public interface Context {
    }
}
