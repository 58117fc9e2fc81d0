/*
 * Shows a user's level as a badge. The level string is parsed to an int, whose range picks one of
 * six background and icon pairs, and the raw string is shown as the label. A level of zero, or one
 * outside every range, hides the view.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.brivatix.util.StringUtils
import com.brivatix.ui.R

/** 用户等级标识 */
class UserLevelView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_level, this, true)
    }

    fun setUserLevel(level: String?) {
        // Visibility is reset first so that a badge hidden by an earlier call shows again for a
        // valid level.
        visibility = View.VISIBLE
        val intLevel = StringUtils.parseIntOrDefault(level)
        // For example, "120" falls in 101..130 and gets the third background and icon, while "-5"
        // matches no range and hides the view.
        when {
            intLevel == 0 -> {
                visibility = View.GONE
            }
            intLevel in 1..50 -> {
                findViewById<ConstraintLayout>(R.id.cl_bg)?.setBackgroundResource(R.drawable.shape_user_level_1_bg)
                findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(R.mipmap.icon_user_level_1)
            }
            intLevel in 51..100 -> {
                findViewById<ConstraintLayout>(R.id.cl_bg)?.setBackgroundResource(R.drawable.shape_user_level_2_bg)
                findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(R.mipmap.icon_user_level_2)
            }
            intLevel in 101..130 -> {
                findViewById<ConstraintLayout>(R.id.cl_bg)?.setBackgroundResource(R.drawable.shape_user_level_3_bg)
                findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(R.mipmap.icon_user_level_3)
            }
            intLevel in 131..150 -> {
                findViewById<ConstraintLayout>(R.id.cl_bg)?.setBackgroundResource(R.drawable.shape_user_level_4_bg)
                findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(R.mipmap.icon_user_level_4)
            }
            intLevel in 151..200 -> {
                findViewById<ConstraintLayout>(R.id.cl_bg)?.setBackgroundResource(R.drawable.shape_user_level_5_bg)
                findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(R.mipmap.icon_user_level_5)
            }
            // The upper bound of Int.MAX_VALUE makes this the open-ended top tier for anything
            // above 200.
            intLevel in 201..Int.MAX_VALUE -> {
                findViewById<ConstraintLayout>(R.id.cl_bg)?.setBackgroundResource(R.drawable.shape_user_level_6_bg)
                findViewById<AppCompatImageView>(R.id.iv_icon)?.setImageResource(R.mipmap.icon_user_level_6)
            }
            else -> {
                visibility = View.GONE
            }
        }

        // The label is set even when the view is hidden, and it shows the original string rather
        // than the parsed int.
        findViewById<AppCompatTextView>(R.id.tv_level)?.text = level
    }
}
