/*
 * Turns a list of integer permission codes into display option entities, each filled with a
 * localized title and hint from Android string resources. fromIdList is static and needs a Context
 * to read resources. The instance part only holds a list that Gson fills from the JSON key
 * content. Input order is kept, and duplicate codes give duplicate entries.
 */
package com.valvivio.video.bean.video;

import android.content.Context;

import com.ccvideo.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPermissionOptionEntityHelper implements Serializable {
    /**
     * Gson reads and writes this list under the JSON key content instead of the field name.
     */
    @SerializedName("content")
    private List<VideoPermissionOptionEntity> list;

    public void setList(List<VideoPermissionOptionEntity> list) {
        this.list = list;
    }

    public List<VideoPermissionOptionEntity> getList() {
        return list;
    }

    public static List<VideoPermissionOptionEntity> fromIdList(Context context, List<Integer> list) {
        List<VideoPermissionOptionEntity> result = new ArrayList<>();
        // Null or empty input gives a new empty list, never null.
        if (list == null || list.size() == 0) {
            return result;
        }
        for (int i = 0; i < list.size(); i++) {
            VideoPermissionOptionEntity sub = new VideoPermissionOptionEntity();
            // Unboxes the Integer, so a null element throws NullPointerException.
            int index = list.get(i);
            sub.setType(index);
            String title;
            String hint;
            switch (index) {
                case 2:
                    hint = context.getResources().getString(R.string.permission_private_desc);
                    title = context.getResources().getString(R.string.permission_private);
                    break;
                case 3:
                    hint = context.getResources().getString(R.string.permission_friends_desc);
                    title = context.getResources().getString(R.string.permission_friends);
                    break;
                case 4:
                    hint = context.getResources().getString(R.string.permission_part_friends_desc);
                    title = context.getResources().getString(R.string.permission_part_friends);
                    break;
                case 5:
                    hint = context.getResources().getString(R.string.permission_part_friends_limit_desc);
                    title = context.getResources().getString(R.string.permission_part_friends_limit);
                    break;
                case 7:
                    hint = context.getResources().getString(R.string.permission_pay_desc);
                    title = context.getResources().getString(R.string.permission_pay);
                    break;
                // Code 0 and any unlisted code, for example 1 or 6, get the public title and hint,
                // but setType still keeps the original code.
                case 0:
                default:
                    // 未知类型按公开处理
                    hint = context.getResources().getString(R.string.permission_public_desc);
                    title = context.getResources().getString(R.string.permission_public);
                    break;
            }
            sub.setTitle(title);
            sub.setHint(hint);
            result.add(sub);
        }
        return result;
    }
}
