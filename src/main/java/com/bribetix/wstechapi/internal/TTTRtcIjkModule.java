package com.bribetix.wstechapi.internal;

import android.content.Context;

import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * Pull player module. Events: 0 init with a context, 1 start pulling a url, 2 stop, 3 create the
 * player view.
 */
class TTTRtcIjkModule {
    private static final TTTRtcIjkModule mInstance = new TTTRtcIjkModule();
    private Context mContext;
    private IjkVideoView mVideoView;

    static TTTRtcIjkModule getInstance() {
        return mInstance;
    }

    synchronized Object receiveVideoModuleEvent(TTTLocalModuleConfig config) {
        switch (config.eventType) {
            case 0:
                mContext = (Context) config.objs[1];
                return 0;
            case 1:
                if (mVideoView == null) {
                    return -4;
                }
                mVideoView.setVideoPath((String) config.objs[0]);
                mVideoView.start();
                return 0;
            case 2:
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
                return 0;
            case 3:
                Context context = config.objs.length > 0 ? (Context) config.objs[0] : mContext;
                if (context == null) {
                    return null;
                }
                mVideoView = new IjkVideoView(context);
                return mVideoView;
            default:
                return null;
        }
    }
}
