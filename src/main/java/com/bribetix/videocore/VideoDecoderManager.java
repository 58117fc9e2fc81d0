package com.bribetix.videocore;

import java.util.HashMap;
import java.util.Map;

/**
 * One decoder per remote device: frames are queued per device, and the size a decoder was made
 * with is handed to the view that registers for it.
 */
class VideoDecoderManager {
    private static final VideoDecoderManager mInstance = new VideoDecoderManager();
    private final Map<String, int[]> mDecoderSizes = new HashMap<>();
    private final Map<String, RemoteSurfaceView> mViews = new HashMap<>();

    static VideoDecoderManager getInstance() {
        return mInstance;
    }

    synchronized void initMananger() {
        mDecoderSizes.clear();
        mViews.clear();
    }

    synchronized boolean checkVideoDecoderExist(String devID) {
        return mDecoderSizes.containsKey(devID);
    }

    synchronized void createNewVideoDecoder(String devID, int width, int height) {
        mDecoderSizes.put(devID, new int[]{width, height});
        RemoteSurfaceView view = mViews.get(devID);
        if (view != null) {
            view.updateRemoteVideoSize(width, height);
        }
    }

    synchronized void addVideoData(String devID, RemoteSurfaceView.VideoFrame frame) {
        int[] size = mDecoderSizes.get(devID);
        if (size != null && (size[0] != frame.width || size[1] != frame.height)) {
            createNewVideoDecoder(devID, frame.width, frame.height);
        }
    }

    /**
     * Returns the decoder's size when a decoder already exists for the device, else null.
     */
    synchronized int[] registerVideoView(long uid, String devID, String owner, RemoteSurfaceView view) {
        mViews.put(devID, view);
        return mDecoderSizes.get(devID);
    }

    synchronized void closeVideoDecoder(String devID) {
        if ("all".equals(devID)) {
            mDecoderSizes.clear();
            mViews.clear();
        } else {
            mDecoderSizes.remove(devID);
            mViews.remove(devID);
        }
    }
}
