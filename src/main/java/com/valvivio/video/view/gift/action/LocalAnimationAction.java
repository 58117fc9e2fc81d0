/*
 * Creates an animation action for a gift stored under ANIM_NEW_DIR/<giftId>, always with anim type
 * NEWAUTOPLAY. The constructor loads optional layout parameters from parameters.json in that
 * folder. getParameters gives callers a non-null value by building a default canvas whenever
 * loading left none.
 */
package com.valvivio.video.view.gift.action;

import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.view.gift.action.type.AnimType;
import com.valvivio.video.view.gift.action.type.FromType;
import com.valvivio.video.view.gift.action.type.Type;
import com.valvivio.video.view.gift.beans.AnimationParameters;

import java.io.File;
import java.io.FileNotFoundException;

public class LocalAnimationAction extends Action {

    private File directory;

    private String giftName;

    private AnimationParameters parameters;


    public LocalAnimationAction(ChatGiftEntity entity, FromType fromType) throws FileNotFoundException {
        type = Type.ANIMATION;
        this.fromType = fromType;
        senderName = entity.getNk();
        giftName = entity.getGnm();
        name = entity.getNm();
        giftType = entity.getGtp();
        animType = AnimType.NEWAUTOPLAY;
        giftId = entity.gdid;
        // loadParameters resolves the folder itself, so it does not rely on directory being
        // assigned first.
        loadParameters(entity.gdid);

        // The folder's existence is not checked here, so directory is set even when the folder is
        // missing.
        directory = resolveDirectory(entity.gdid);
    }

    private File resolveDirectory(int giftId) {
        return new File(FileUtil.ANIM_NEW_DIR + File.separator + giftId);
    }

    /**
     * Leaves parameters null when the folder is absent, and also when anything throws, because
     * exceptions are printed and swallowed. If only parameters.json is missing, it builds the
     * default canvas instead.
     */
    private void loadParameters(int giftId) {
       try {
           File dir = resolveDirectory(giftId);
           if (!dir.exists()) {
               return;
           }
           String parametersFilePath = "parameters.json";
           File parametersFile = new File(dir, parametersFilePath);
           if (parametersFile.exists()) {
               String content = FileUtil.readFileToString(parametersFile.getAbsolutePath());
               parameters = JsonUtils.fromJson(content, AnimationParameters.class);
           } else {
               // Default canvas: a new position bean plus SizeBean(1, 1, 0), the same values
               // getParameters builds lazily.
               parameters = new AnimationParameters();
               AnimationParameters.CanvasBean canvasBean = new AnimationParameters.CanvasBean();
               AnimationParameters.CanvasBean.PositionBean positionBean = new AnimationParameters.CanvasBean.PositionBean();
               canvasBean.setPosition(positionBean);
               AnimationParameters.CanvasBean.SizeBean sizeBean = new AnimationParameters.CanvasBean.SizeBean(1, 1, 0);
               canvasBean.setSize(sizeBean);
               parameters.setCanvas(canvasBean);
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    public File getDirectory() {
        return directory;
    }

    /**
     * Builds the same default as a missing parameters.json and keeps it, so later calls return the
     * same instance.
     */
    public AnimationParameters getParameters() {
        if (parameters == null) {
            parameters = new AnimationParameters();
            AnimationParameters.CanvasBean canvasBean = new AnimationParameters.CanvasBean();
            AnimationParameters.CanvasBean.PositionBean positionBean = new AnimationParameters.CanvasBean.PositionBean();
            canvasBean.setPosition(positionBean);
            AnimationParameters.CanvasBean.SizeBean sizeBean = new AnimationParameters.CanvasBean.SizeBean(1, 1, 0);
            canvasBean.setSize(sizeBean);
            parameters.setCanvas(canvasBean);
        }
        return parameters;
    }
}
