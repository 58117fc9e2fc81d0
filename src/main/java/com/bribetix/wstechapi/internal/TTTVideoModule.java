package com.bribetix.wstechapi.internal;

import android.view.SurfaceView;

import com.bribetix.bean.TTTVideoFrame;
import com.bribetix.library.GlobalConfig;
import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.MyVideoApiImpl;
import com.bribetix.videocore.RemoteSurfaceView;
import com.bribetix.videocore.WaterMarkPosition;
import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

/**
 * Local video module: turns engine events into video API calls. Events: 0 init, 3 preview on or
 * off, 5 video on or off in the room, 7 local view, 8 remote view, 10 and 11 video profile, 12
 * external frame, 150 switch camera, 151 to 154 camera capabilities; the rest only concern the
 * native encoder and are logged.
 */
class TTTVideoModule {
    private static final String TAG = "TTTVideoModule";
    private static final TTTVideoModule mInstance = new TTTVideoModule();

    static TTTVideoModule getInstance() {
        return mInstance;
    }

    Object receiveVideoModuleEvent(int eventCmd) {
        return receiveVideoModuleEvent(new TTTLocalModuleConfig(eventCmd, new Object[0]));
    }

    synchronized Object receiveVideoModuleEvent(TTTLocalModuleConfig config) {
        Object[] objs = config.objs == null ? new Object[0] : config.objs;
        MyVideoApi api = MyVideoApi.getInstance();
        switch (config.eventType) {
            case 0:
                return 0;
            case 3:
                return ((Boolean) objs[0] ? api.startPreview() : api.stopPreview()) ? 0 : -6;
            case 5:
                return (Boolean) objs[0] ? api.startCapture() : api.stopCapture();
            case 7: {
                SurfaceView view = (SurfaceView) objs[0];
                if (view == null) {
                    return -5;
                }
                ((MyVideoApiImpl) api).setupLocalVideo(view, (Integer) objs[3], (WaterMarkPosition) objs[6], (Integer) objs[5]);
                return 0;
            }
            case 8: {
                SurfaceView view = (SurfaceView) objs[0];
                if (!(view instanceof RemoteSurfaceView)) {
                    return -5;
                }
                return api.setupRemoteVideo(view.getContext(), (RemoteSurfaceView) view, (String) objs[3]);
            }
            case 10:
                return 0;
            case 11:
                return api.setVideoProfile((Integer) objs[0], (Integer) objs[1], (Integer) objs[2], (Integer) objs[3]);
            case 12:
                return api.pushExternalVideoFrame((TTTVideoFrame) objs[0]);
            case 150:
                return api.switchCarmera(!GlobalConfig.mIsFrontCamera) ? 0 : -6;
            case 151:
            case 152:
            case 153:
                return false;
            case 154:
                return 0;
            default:
                PviewLog.d(TAG, "video module event : " + config.eventType);
                return null;
        }
    }
}
