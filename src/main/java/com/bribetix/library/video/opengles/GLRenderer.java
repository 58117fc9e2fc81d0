package com.bribetix.library.video.opengles;

import android.opengl.GLES20;

import com.bribetix.utils.MyGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one input texture (texture_in) as a quad into the current surface at the render size.
 * Subclasses change the shaders, the texture coordinates and the uniforms they pass.
 */
public abstract class GLRenderer {
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    protected int programHandle;
    protected int positionHandle;
    protected int texCoordHandle;
    protected int textureHandle;
    protected int texture_in;
    protected int width;
    protected int height;
    protected int startX;
    protected int startY;
    private boolean initialized;
    private final FloatBuffer mVertexBuffer = asBuffer(VERTICES);
    private final FloatBuffer mTexBuffer = asBuffer(TEX_COORDS);

    private static FloatBuffer asBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    protected String getVertexShader() {
        return "attribute vec4 a_Position;\nattribute vec2 a_TexCoord;\nvarying vec2 v_TexCoord;\n"
                + "void main() {\n    v_TexCoord = a_TexCoord;\n    gl_Position = a_Position;\n}";
    }

    protected String getFragmentShader() {
        return "precision mediump float;\nuniform sampler2D u_Texture0;\nvarying vec2 v_TexCoord;\n"
                + "void main() {\n    gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n}";
    }

    protected FloatBuffer getVertexBuffer() {
        return mVertexBuffer;
    }

    protected FloatBuffer getTextureBuffer() {
        return mTexBuffer;
    }

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected void initShaderHandles() {
        positionHandle = GLES20.glGetAttribLocation(programHandle, "a_Position");
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, "a_TexCoord");
        textureHandle = GLES20.glGetUniformLocation(programHandle, "u_Texture0");
    }

    protected void passVertexAttribPointer() {
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, getVertexBuffer());
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, getTextureBuffer());
        GLES20.glEnableVertexAttribArray(texCoordHandle);
    }

    private boolean init() {
        if (!initialized) {
            programHandle = MyGLUtils.createProgram(getVertexShader(), getFragmentShader());
            if (programHandle == 0) {
                return false;
            }
            initShaderHandles();
            initialized = true;
        }
        return true;
    }

    public void onDrawFrame() {
        if (texture_in == 0 || !init()) {
            return;
        }
        GLES20.glViewport(startX, startY, width, height);
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
        GLES20.glUniform1i(textureHandle, 0);
        passVertexAttribPointer();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void destroy() {
        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }
        initialized = false;
    }
}
