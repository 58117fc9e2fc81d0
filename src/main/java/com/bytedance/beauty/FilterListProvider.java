/*
 * Builds the filter list. A reset entry comes first, followed by the filter files sorted by the
 * number in their names. The saved filter position and strength are read from PreferenceStore.
 * Only the entry at the saved position 1 or 2 receives the saved strength; every other entry gets
 * 0. The number parsed from each file name indexes both the name array and filterIcons.
 */
package com.bytedance.beauty;

import android.content.Context;
import android.util.Log;

import com.bytedance.gl.ResourceHelper;
import com.bytedance.model.FilterItem;
import com.bytedance.provider.ItemsContract.ItemsProvider;
import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.prefs.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于显示滤镜列表的数据源
 */
public class FilterListProvider extends ItemsProvider {

    /**
     * Indexed by the parsed filter number, in parallel with the names array: 0 is reset and 1 and
     * 2 are the two filters. A number above 2 would go past the end of both arrays.
     */
    private static final int[] filterIcons = {
            R.drawable.icon_beauty_reset,
            R.drawable.qingtou,
            R.drawable.roubai
    };

    private List<FilterItem> filterItems;

    @Override
    public List<FilterItem> getItems() {
        // Clearing the old list also empties it for any caller still holding the list returned
        // earlier; after that, a new list replaces it.
        if (filterItems != null) {
            filterItems.clear();
        }
        filterItems = new ArrayList<>();
        Context context = YZBApplication.getInstance();

        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        String[] names = new String[]{
                context.getString(R.string.setting_reset),
                context.getString(R.string.filter_normal),
                context.getString(R.string.filter_chalk)
        };
        List<File> filters = new ArrayList<>();
        // The null entry stands for reset. It gets filter number 0 and an empty path.
        filters.add(null);
        filters.addAll(Arrays.asList(ResourceHelper.getFilterFiles(context)));
        // the null entry (reset) goes first, files are ordered by the number after the first "_"
        Collections.sort(filters, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                File f1 = (File) o1;
                File f2 = (File) o2;
                return compareFiles(f1, f2);
            }

            public int compareFiles(File f1, File f2) {
                if (f1 == null) {
                    return -1;
                }
                if (f2 == null) {
                    return 1;
                }
                // File.getName has already removed the parent path, so splitting on "/" normally
                // leaves the whole name as the last piece.
                String[] f1Splits = f1.getName().split("/");
                String[] f2Splits = f2.getName().split("/");
                String[] f1Last = f1Splits[f1Splits.length - 1].split("_");
                String[] f2Last = f2Splits[f2Splits.length - 1].split("_");
                // The second "_" piece must parse as an int. Example: "a_2_x" gives 2, and "a_1_x"
                // sorts before it because 1 - 2 is negative.
                String a = f1Last[1];
                String b = f2Last[1];
                return Integer.valueOf(a) - Integer.valueOf(b);
            }
        });

        //滤镜的位置
        int filterPosition = preferenceStore.getInt("byte_dance_filter_position",0);
        //滤镜的值
        float filterEffect = preferenceStore.getFloat("byte_dance_filter_value",0.8f);
        Log.e("滤镜值"," ---> "+filterEffect + " 保存的position: "+filterPosition);

        for (int i = 0; i < filters.size(); i++) {
            //定义传到arraylist集合里面的filterItem
            FilterItem filterItem;
            //解析文件里面的序号并赋值给filterNum便于取值
            int filterNum;

            if (filters.get(i) == null) {
                filterNum = 0;
            }else {
                String[] split = filters.get(i).getName().split("_");
                // Uses the same parsing as the comparator, so a sorted list of files numbered 1
                // and 2 gives filterNum equal to i.
                filterNum = Integer.valueOf(split[1]);
            }

            // Example: with saved position 2 and strength 0.8, only the entry at index 2 gets 0.8.
            // With position 0, every entry gets 0.
            if(filterPosition == 0 && i == 0) {//重置
                filterItem = new FilterItem(names[filterNum], filterIcons[filterNum], filters.get(i) == null ? "" : filters.get(i).getAbsolutePath(), 0);
                filterItems.add(filterItem);
                Log.e("滤镜值0","滤镜的fileNum: "+filterNum);
            }else if (filterPosition == 1 && i == 1){//清透已选中
                filterItem = new FilterItem(names[filterNum],filterIcons[filterNum],filters.get(i) == null ? "" : filters.get(i).getAbsolutePath(),filterEffect);
                filterItems.add(filterItem);
                Log.e("滤镜值1","滤镜的fileNum: "+filterNum);
            }else if (filterPosition == 2 && i == 2){//肉白已选中
                filterItem = new FilterItem(names[filterNum],filterIcons[filterNum],filters.get(i) == null ? "" : filters.get(i).getAbsolutePath(),filterEffect);
                filterItems.add(filterItem);
                Log.e("滤镜值2","滤镜的fileNum: "+filterNum);
            }else {//除了前三个其余全部重置
                filterItem = new FilterItem(names[filterNum], filterIcons[filterNum], filters.get(i) == null ? "" : filters.get(i).getAbsolutePath(), 0);
                filterItems.add(filterItem);
                Log.e("滤镜值else","滤镜的fileNum: "+filterNum);
            }
        }
        return filterItems;
    }
}
