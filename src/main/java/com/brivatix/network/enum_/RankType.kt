/*
 * Holds twelve rank keys: total, income and consume groups, each all-time, year, month or week,
 * with the period prefixed to the group's string.
 */
package com.brivatix.network.enum_

@Suppress("unused")
enum class RankType(val type: String) {

    // 总榜
    ALL("all"),
    ALL_YEAR("yearall"),
    ALL_MONTH("monthall"),
    ALL_WEEK("weekall"),
    // 收入
    I_ALL("income"),
    I_YEAR("yearincome"),
    I_MONTH("monthincome"),
    I_WEEK("weekincome"),
    // 消耗
    O_ALL("consume"),
    O_YEAR("yearconsume"),
    O_MONTH("monthconsume"),
    O_WEEK("weekconsume");

}
