/*
 * Keeps a serializable list of PKGuess records, each pairing a PK id and a name with the time it
 * was saved, so callers can ask whether a pair was already recorded. add appends with no duplicate
 * check. hasPk both answers that question and prunes records whose save time lags the given time
 * by at least DateUtil.DAY * 1000L.
 */
package com.valvivio.video.bean.guess;

import android.text.TextUtils;

import com.valvivio.video.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 记录PK竞猜的缓存数据
 */
public class GuessCacheEntity implements Serializable {

    private List<PKGuess> mCaches = new ArrayList<>();

    public void add(PKGuess guess) {
        mCaches.add(guess);
    }

    /**
     * Walks the whole list without stopping early, so pruning reaches every record. A match needs
     * pkId and name both non-empty and equal to the record's values. The match test runs before
     * removal, so a stale record that matches still makes this return true.
     */
    public boolean hasPk(String pkId, String name, long createTime) {
        boolean hasPk = false;
        Iterator<PKGuess> iterator = mCaches.iterator();
        while (iterator.hasNext()) {
            PKGuess guess = iterator.next();
            if (!TextUtils.isEmpty(pkId) && pkId.equals(guess.getPkId())
                    && !TextUtils.isEmpty(name) && name.equals(guess.getName())) {
                hasPk = true;
            }
            // Pruning is skipped when createTime is 0 or negative. Removal goes through the
            // iterator so the list can shrink mid-loop. Example: a record saved at 0, checked with
            // createTime equal to DateUtil.DAY * 1000L, differs by exactly the limit and is
            // dropped.
            if (createTime > 0L && createTime - guess.getSaveTime() >= DateUtil.DAY * 1000L) {
                // 移除过期的数据
                iterator.remove();
            }
        }
        return hasPk;
    }

    /**
     * 记录信息实体
     */
    public static class PKGuess implements Serializable {

        private String mPkId;
        private String name;
        private long saveTime;  // 记录保存时间

        public PKGuess(String mPkId, String name, long saveTime) {
            this.mPkId = mPkId;
            this.name = name;
            this.saveTime = saveTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Leaves the PK id null and the save time 0, so hasPk never matches this record and prunes
         * it once createTime reaches DateUtil.DAY * 1000L.
         */
        public PKGuess(String name) {
            this.name = name;
        }

        public String getPkId() {
            return mPkId;
        }

        public void setPkId(String mPkId) {
            this.mPkId = mPkId;
        }

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }
    }
}
