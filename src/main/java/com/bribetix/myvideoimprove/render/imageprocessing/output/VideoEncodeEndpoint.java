/*
 * Draws an incoming GL texture at the encoder's size. When the capture and raw aspect ratios
 * differ, it crops the texture coordinates toward the centre, and it can also flip them
 * horizontally. A producer calls newTextureReady with each texture, but drawing starts only after
 * setRenderArgs, or a mirror change, has run executeChangeRenderArgs. That method rebuilds the
 * coordinates in a static buffer shared by every instance, sets the render size and marks the
 * endpoint ready.
 */
package com.bribetix.myvideoimprove.render.imageprocessing.output;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.bribetix.library.video.opengles.GLRenderer;
import com.bribetix.myvideoimprove.render.imageprocessing.input.GLTextureOutputRenderer;
import com.bribetix.utils.MyGLUtils;
import com.bribetix.utils.MyLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * 该类主要用于推流时，计算正确的渲染画面的参数
 */

public class VideoEncodeEndpoint extends GLRenderer implements GLTextureInputRenderer {

    private static final String TAG = "VideoEncodeEndpoint";

    /**
     * These sizes start at zero, so a first setRenderArgs call with all zeros computes nothing.
     */
    private int mCapwWidth;
    private int mCapHeight;
    private int mRawWidth;
    private int mRawHeight;
    private int mEncWidth;
    private int mEncHeight;

    // 变换矩阵
    private float[] mScaleMatrix = new float[16];

    /**
     * Must match the uniform name declared in getVertexShader, or glGetUniformLocation returns -1
     * to the check in initShaderHandles.
     */
    private static final String ATTRIBUTE_MATRIX = "mvpMatrix";
    private int mMvpMatrixLoc;

    /**
     * Until this is set, newTextureReady skips drawing and setRenderMirror only stores the flag.
     */
    private boolean mRenderArgsSetting;

    /**
     * Static, so this array and the buffer below are shared by all instances;
     * executeChangeRenderArgs replaces the array before copying it in.
     */
    private static float textureArray[] = new float[8];

    /**
     * Eight floats of four bytes each, in a direct native-order buffer as GLES20 attribute uploads
     * expect.
     */
    private static FloatBuffer mTextureBuffer;

    static {
        mTextureBuffer = ByteBuffer.allocateDirect(textureArray.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    private boolean mRemoteHorMirror;

    public void setRenderMirror(boolean remoteHorMirror){
        // Recomputes only on an actual change and only once sizes are known; otherwise the flag
        // takes effect at the next recomputation.
        if(mRemoteHorMirror != remoteHorMirror){
            mRemoteHorMirror = remoteHorMirror;
            if(mRenderArgsSetting){
                executeChangeRenderArgs(mCapwWidth , mCapHeight , mRawWidth , mRawHeight , mEncWidth , mEncHeight);
            }
        }
    }
    @Override
    protected FloatBuffer getTextureBuffer(){
        return mTextureBuffer;
    }

    @Override
    protected void initShaderHandles(){
        super.initShaderHandles();
        mMvpMatrixLoc = GLES20.glGetUniformLocation(programHandle , ATTRIBUTE_MATRIX);
        MyGLUtils.checkLocation(mMvpMatrixLoc , ATTRIBUTE_MATRIX);
    }

    @Override
    public void newTextureReady(int texture_in, GLTextureOutputRenderer source, boolean newData) {
        if (this.texture_in != texture_in)
            this.texture_in = texture_in;
        // Frames arriving before the render args are set are not drawn.
        if(mRenderArgsSetting){
            onDrawFrame();
        }
    }

    @Override
    protected String getVertexShader() {
        return "attribute vec4 a_Position;\n" +
                "attribute vec2 a_TexCoord;\n" +
                "varying vec2 v_TexCoord;\n" +
                "uniform mat4 mvpMatrix;\n"+
                "void main()\n" +
                "{\n" +
                "    v_TexCoord = a_TexCoord;\n" +
                "    gl_Position = mvpMatrix*a_Position;\n" +
                "}";
    }

    public void setRenderArgs(int capwWidth, int capHeight, int rawWidth, int rawHeight, int encWidth, int encHeight){
        // Skips recomputation when all six sizes are unchanged, so calling this for every frame
        // costs only the comparison.
        if (mCapwWidth != capwWidth || mCapHeight != capHeight || mRawWidth != rawWidth || mRawHeight != rawHeight || mEncWidth != encWidth || mEncHeight != encHeight) {
            mCapwWidth = capwWidth;
            mCapHeight = capHeight;
            mRawWidth = rawWidth;
            mRawHeight = rawHeight;
            mEncWidth = encWidth;
            mEncHeight = encHeight;

            executeChangeRenderArgs(mCapwWidth , mCapHeight , mRawWidth , mRawHeight , mEncWidth , mEncHeight);
        }
    }

    @Override
    protected void passVertexAttribPointer(){
        super.passVertexAttribPointer();
        // Uploaded on every draw; the matrix is only ever reset to identity, so positions pass
        // through unchanged.
        GLES20.glUniformMatrix4fv(mMvpMatrixLoc , 1 , false , mScaleMatrix , 0);
    }

    private void executeChangeRenderArgs(int capwWidth, int capHeight, int rawWidth, int rawHeight, int encWidth, int encHeight){
        Matrix.setIdentityM(mScaleMatrix, 0);
        MyLog.lp(TAG ,"Setting render args : "+ capwWidth + " * " + capHeight + " | raw size : " + rawWidth + " * "
                + rawHeight + " | enc size : " + encWidth + " * " + encHeight);

        float capProportion = (capwWidth * 1.0f) / (capHeight * 1.0f);
        float rawProportion = (rawWidth * 1.0f) / (rawHeight * 1.0f);
        // 将纹理坐标重置
        float tempTextureArray[] = {
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f
        };
        textureArray = tempTextureArray;

        // Exact float comparison: for example, capture 1280x720 (1.778) and raw 960x720 (1.333)
        // differ, so cropping runs, while equal ratios keep the full 0..1 range.
        if (capProportion != rawProportion) {
            // Fraction trimmed from each side: (1280-960)/2/1280 = 0.125 in x and (720-720)/2/720
            // = 0 in y, so x spans 0.125 to 0.875.
            float correTexCropValWidth = (((capwWidth * 1.0f) - (rawWidth * 1.0f)) / 2) / (capwWidth * 1.0f);
            float correTexCropValHeight = (((capHeight * 1.0f) - (rawHeight * 1.0f)) / 2) / (capHeight * 1.0f);
            MyLog.lp(TAG ,"Crop rate : "+ correTexCropValWidth + " | " + correTexCropValHeight);

            // Even indices hold x; left-edge vertices get the crop and right-edge vertices 1 minus
            // it.
            textureArray[0] = correTexCropValWidth;
            textureArray[2] = 1 - correTexCropValWidth;
            textureArray[4] = correTexCropValWidth;
            textureArray[6] = 1 - correTexCropValWidth;

            // The first two vertices start at y=1 and the last two at y=0, so each is pulled
            // inward by the same fraction.
            textureArray[1] = 1 - correTexCropValHeight;
            textureArray[3] = 1 - correTexCropValHeight;
            textureArray[5] = correTexCropValHeight;
            textureArray[7] = correTexCropValHeight;
            MyLog.lp(TAG ,"Texture array values rate : "+ Arrays.toString(textureArray));
        }

        if(mRemoteHorMirror){
            // 纹理x坐标（偶数下标）的数值，全部变为原来的1-val
            for (int index = 0 ; index < textureArray.length ; index++){
                // In the example, left vertices become 0.875 and right ones 0.125, which mirrors
                // the image horizontally.
                if(index % 2 == 0){
                    textureArray[index] = 1 - textureArray[index];
                }
            }
        }
        // Rewinding after put lets the draw read from index zero; all eight values overwrite the
        // previous contents.
        mTextureBuffer.put(textureArray).position(0);
        MyLog.lp(TAG , "video render args : " + startX + " | " + startY);
        super.setRenderSize(encWidth , encHeight);
        // Set last, so drawing begins only once coordinates and size are both ready.
        mRenderArgsSetting = true;
    }

}
