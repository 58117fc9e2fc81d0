/*
 * Builds an animation action for a gift unpacked under ANIM_DIR/<giftId>, finding its anim type
 * from the decoded animation.json and the folder that holds its files. Both results are memoised
 * per gift id in static maps, so later actions for the same gift reuse the parsed type. The
 * directory is re-resolved on a cache miss and again whenever the text reads autoPlay or custom.
 * readAnimationText and getGiftDir share findAnimationSubdir, which prefers a child folder named
 * Animation* over the gift folder itself.
 */
package com.valvivio.video.view.gift.action;

import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.net.FileTextUtil;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.view.gift.action.type.AnimType;
import com.valvivio.video.view.gift.action.type.FromType;
import com.valvivio.video.view.gift.action.type.Type;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class CachedAnimationAction extends Action {

    /**
     * Static HashMaps shared by every instance and never cleared here. Both are keyed by gift id,
     * so each gift keeps its own directory even when several gifts share an anim type.
     */
    public static Map<Integer, AnimType> typeCache = new HashMap<>();

    public static Map<Integer, File> fileCache = new HashMap<>();

    private File directory;

    private String giftName;

    public CachedAnimationAction(ChatGiftEntity entity, FromType fromType) throws FileNotFoundException {
        type = Type.ANIMATION;
        this.fromType = fromType;
        senderName = entity.getNk();
        giftName = entity.getGnm();
        name = entity.getNm();
        giftType = entity.getGtp();
        giftId = entity.gdid;

        // The type comes from the cache when present; otherwise the decoded text goes through
        // AnimType.getType and is stored, so a NONE result is cached as well.
        if (typeCache.containsKey(entity.gdid)) {
            animType = typeCache.get(entity.gdid);
        } else {
            animType = AnimType.getType(readAnimationText(entity.gdid));
            typeCache.put(entity.gdid, animType);
        }

        // "autoPlay" and "custom" animations always resolve their own directory instead of the cached one
        if (!fileCache.containsKey(entity.gdid) || "autoPlay".equals(readAnimationText(entity.gdid)) || "custom".equals(readAnimationText(entity.gdid))) {
            // Once the gift is cached, the condition above reads and decodes animation.json again,
            // up to twice per construction.
            if (animType != AnimType.NONE) {
                directory = getGiftDir(entity.gdid);
                fileCache.put(entity.gdid, directory);
            } else {
                // Stores null for NONE, so directory stays null for that gift.
                fileCache.put(entity.gdid, null);
            }
        } else {
            // Cache hit for other texts; this may be null if the gift was first resolved as NONE.
            directory = fileCache.get(entity.gdid);
        }
    }

    public File getDirectory() {
        return directory;
    }

    public String getGiftName() {
        return giftName;
    }

    /**
     * Returns NONE's type string when the gift folder cannot be listed. Otherwise it returns the
     * decoded contents of an animation.json found directly inside the resolved folder, or null if
     * there is none; subfolders are not searched.
     */
    private String readAnimationText(int giftId) throws FileNotFoundException {
        String animationText = null;
        File giftDir;
        try {
            giftDir = getGiftDir(giftId);
        } catch (NullPointerException e) {
            e.printStackTrace();
            giftDir = null;
        }
        if (giftDir == null) {
            return AnimType.NONE.type;
        }

        for (File file : giftDir.listFiles()) {
            if (file.isFile() && "animation.json".equals(file.getName())) {
                String jsonStr = FileUtil.readFileToString(file.getAbsolutePath());
                animationText = FileTextUtil.decode(jsonStr);
            }
        }

        return animationText;
    }

    private File getGiftDir(int giftId) throws FileNotFoundException {
        File dir = new File(FileUtil.ANIM_DIR + File.separator + giftId);
        return findAnimationSubdir(dir);
    }

    /**
     * Returns the first child directory whose name starts with Animation, in whatever order
     * listFiles yields; if none matches, it falls back to dir itself.
     */
    private File findAnimationSubdir(File dir) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory() && file.getName().startsWith("Animation")
                    && !file.getName().startsWith("__MACOSX")) {
                return file;
            }
        }
        return dir;
    }
}
