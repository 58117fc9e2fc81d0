/*
 * A row of badges inflated from a layout. Each setter shows one badge and picks its drawable from
 * a level string parsed by StringUtils.parseIntOrDefault. Every setter first makes its badge
 * visible and then may hide it again, so a badge hidden by one call can come back on a later call.
 * The VIP and anchor badges show their top image for any number outside their listed range. The
 * noble badge is hidden for any number outside 1 to 7. The setters touch separate child views, so
 * they can be called in any order.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivatix.util.StringUtils
import com.brivatix.ui.R

class BadgesView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        // Attaching the inflated children to this layout lets the findViewById calls in the
        // setters find them.
        LayoutInflater.from(context).inflate(R.layout.view_badges, this, true)
    }

    fun setUserLevel(level: String?) {
        // The user level string is passed to UserLevelView unchanged; only the visibility is
        // handled here.
        findViewById<UserLevelView>(R.id.iv_user_level)?.visibility = View.VISIBLE
        findViewById<UserLevelView>(R.id.iv_user_level)?.setUserLevel(level)
        invalidate()
    }

    fun setVipLevel(level: String?) {
        // Making the badge visible first lets an earlier level 0, which hid it, be undone by a
        // later call with a non-zero level.
        findViewById<AppCompatImageView>(R.id.iv_vip_level)?.visibility = View.VISIBLE
        // Levels 1 to 9 each pick their own icon. Any other non-zero number, for example 12 or -1,
        // falls to the else branch and shows the level 9 icon.
        when (StringUtils.parseIntOrDefault(level)) {
            // Level 0 hides the VIP badge instead of showing an icon.
            0 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.visibility = View.GONE
            1 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_1)
            2 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_2)
            3 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_3)
            4 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_4)
            5 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_5)
            6 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_6)
            7 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_7)
            8 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_8)
            9 -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_9)
            else -> findViewById<AppCompatImageView>(R.id.iv_vip_level)?.setImageResource(R.drawable.icon_vip_level_9)
        }
        invalidate()
    }

    fun setAnchorLevel(level: String?) {
        findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.visibility = View.VISIBLE
        // Anchor levels run from 1 to 10. Any other non-zero number, for example 15 or -3, shows
        // the level 10 icon, and 0 hides the badge.
        when (StringUtils.parseIntOrDefault(level)) {
            0 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level).visibility = View.GONE
            1 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_1)
            2 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_2)
            3 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_3)
            4 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_4)
            5 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_5)
            6 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_6)
            7 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_7)
            8 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_8)
            9 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_9)
            10 -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_10)
            else -> findViewById<AppCompatImageView>(R.id.iv_anchor_level)?.setImageResource(R.drawable.icon_anchor_level_10)
        }
        invalidate()
    }

    fun setNobleLevel(level: String?) {
        findViewById<AppCompatImageView>(R.id.iv_noble_level)?.visibility = View.VISIBLE
        // Only levels 1 to 7 have icons. Level 0, level 8 and any other number hide the noble
        // badge.
        when (StringUtils.parseIntOrDefault(level)) {
            0 -> findViewById<AppCompatImageView>(R.id.iv_noble_level).visibility = View.GONE
            1 -> findViewById<AppCompatImageView>(R.id.iv_noble_level)?.setImageResource(R.drawable.icon_noble_level_1)
            2 -> findViewById<AppCompatImageView>(R.id.iv_noble_level)?.setImageResource(R.drawable.icon_noble_level_2)
            3 -> findViewById<AppCompatImageView>(R.id.iv_noble_level)?.setImageResource(R.drawable.icon_noble_level_3)
            4 -> findViewById<AppCompatImageView>(R.id.iv_noble_level)?.setImageResource(R.drawable.icon_noble_level_4)
            5 -> findViewById<AppCompatImageView>(R.id.iv_noble_level)?.setImageResource(R.drawable.icon_noble_level_5)
            6 -> findViewById<AppCompatImageView>(R.id.iv_noble_level)?.setImageResource(R.drawable.icon_noble_level_6)
            7 -> findViewById<AppCompatImageView>(R.id.iv_noble_level)?.setImageResource(R.drawable.icon_noble_level_7)
            else -> findViewById<AppCompatImageView>(R.id.iv_noble_level).visibility = View.GONE
        }
        invalidate()
    }
}
