/*
 * Groups a tool id, integer count, icon string and name, all compared for equality.
 */
package com.valvivio.video.mvp.bean

data class TreasureChestBean(
        var toolId: String,
        var number: Int,
        var icon: String,
        var name: String
)
