/*
 * Profile of a ranked user: names, logo URL, gender, several level counters, a stealth flag and a
 * nested LiveBean.
 */
package com.valvivio.video.mvp.bean

data class ContributorUser(
        var name: String,
        var logoUrl: String,
        var gender: String,
        var nickname: String,
        var level: Int,
        var vipLevel: Int,
        var anchorLevel: Int,
        var nobleLevel: Int,
        var cert: Int,
        var stealth: Boolean,
        var live: LiveBean,
        var userPendant: Int,
        var guardianType: Int,
        var fansGroupType: Int
)
