package com.bribetix.library.video.opengles;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Draws a 2D texture with a position matrix, for frames handed in from outside the engine.
 */
public class ExternalVideoSourceRenderer extends GLRenderer {
    private final float[] mPosMatrix = new float[16];
    private int mMatrixHandle;

    public ExternalVideoSourceRenderer() {
        Matrix.setIdentityM(mPosMatrix, 0);
    }

    public void setTextureId(int textureId) {
        this.texture_in = textureId;
    }

    public void setPosMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, mPosMatrix, 0, 16);
    }

    @Override
    protected String getVertexShader() {
        return "attribute vec4 a_Position;\nattribute vec2 a_TexCoord;\nvarying vec2 v_TexCoord;\nuniform mat4 u_PosMatrix;\n"
                + "void main() {\n    v_TexCoord = a_TexCoord;\n    gl_Position = u_PosMatrix * a_Position;\n}";
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        mMatrixHandle = GLES20.glGetUniformLocation(programHandle, "u_PosMatrix");
    }

    @Override
    protected void passVertexAttribPointer() {
        super.passVertexAttribPointer();
        GLES20.glUniformMatrix4fv(mMatrixHandle, 1, false, mPosMatrix, 0);
    }
}
