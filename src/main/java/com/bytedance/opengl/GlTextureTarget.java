/*
 * Concrete GlResource subclass with no members of its own; all behavior is inherited.
 */
package com.bytedance.opengl;

public class GlTextureTarget extends GlResource {
}
