// Stand-in for ksyun's frame-buffer pool (com.ksyun.media.streamer.util.gles.FboManager).
package com.ksyun.media.streamer.util.gles;

import java.util.HashSet;
import java.util.Set;

public class FboManager {
    private final Set<Integer> locked = new HashSet<>();

    public synchronized void lock(int textureId) { locked.add(textureId); }

    public synchronized void unlock(int textureId) { locked.remove(textureId); }
}
