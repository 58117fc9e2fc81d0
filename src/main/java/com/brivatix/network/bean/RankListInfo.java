/*
 * Gson-mapped pair of rankings, one under "income" and one under "consume", each a RankListEntity.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class RankListInfo implements Serializable {

    /**
     * Either side is null when its key is absent, so callers must check both getters.
     */
    @SerializedName("income")
    private RankListEntity income;
    @SerializedName("consume")
    private RankListEntity consume;


    public final RankListEntity getIncome() {
        return this.income;
    }


    public final RankListEntity getConsume() {
        return this.consume;
    }

}
