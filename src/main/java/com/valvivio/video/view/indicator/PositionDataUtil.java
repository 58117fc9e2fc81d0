/*
 * Looks up tab position data and extrapolates it for indexes outside the list.
 */
package com.valvivio.video.view.indicator;

import android.annotation.TargetApi;
import android.os.Build;

import com.valvivio.video.view.indicator.model.PositionData;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PositionDataUtil {

    /**
     * In-range indexes return the stored item. Otherwise the nearest end item is shifted by whole
     * widths: with 3 items, index 4 gives offset 4 - 3 + 1 = 2 from the last item, and index -2
     * gives offset -2 from the first. The list must not be empty, because get(0) or get(-1) would
     * then throw.
     */
    public static PositionData getPositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        } else {
            PositionData result = new PositionData();
            PositionData last = index < 0 ? positionDataList.get(0) : positionDataList.get(positionDataList.size() - 1);
            int offset = index < 0 ? index : index - positionDataList.size() + 1;
            result.left = last.left + offset * last.width();
            result.top = last.top;
            result.right = last.right + offset * last.width();
            result.bottom = last.bottom;
            result.contentLeft = last.contentLeft + offset * last.width();
            result.contentTop = last.contentTop;
            result.contentRight = last.contentRight + offset * last.width();
            result.contentBottom = last.contentBottom;
            return result;
        }
    }

}
