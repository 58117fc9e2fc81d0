/*
 * A four-tab bottom navigation bar on a ConstraintLayout, where XML attributes supply each tab's
 * normal and pressed icons, its label and two text colors, and the constructor copies them into an
 * inflated layout before selecting tab 0 and drawing badges. Each tab stacks a normal and a
 * pressed icon and switches between them only by visibility, so selectTab just toggles visibility
 * and text color and may play a frame animation. Taps on a tab's Group go through onClick, which
 * selects the tab and, if the same tab was tapped within 500 ms, also reports a double click.
 * Badge counts are read from a private SharedPreferences file, so updateBadges must be called
 * again after those values change.
 */
package com.brivatix.ui.view

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleObserver
import com.brivatix.ui.R.drawable as Drawable2
import com.brivatix.ui.R.id as Id
import com.brivatix.ui.R.layout as Layout
import com.brivatix.ui.R.styleable as Styleable

/**
 * Acts as the click listener for all four tab Groups. Only the two-argument constructor exists, so
 * instances come from XML inflation or from code that passes an AttributeSet, which may be null.
 */
class FuRongBottomNavigationView : ConstraintLayout, View.OnClickListener, LifecycleObserver {
    /**
     * Idle icons for each tab, filled in by loadAttributes. A missing attribute leaves the field
     * null, and the matching image view then shows nothing.
     */
    private var tabIconNormal1: Drawable? = null
    private var tabIconNormal2: Drawable? = null
    private var tabIconNormal3: Drawable? = null
    private var tabIconNormal4: Drawable? = null
    /**
     * Selected-state icons. Each user selection assigns these again to the pressed image views,
     * which undoes any single frame that playIconAnimation swapped in.
     */
    private var tabIconPress1: Drawable? = null
    private var tabIconPress2: Drawable? = null
    private var tabIconPress3: Drawable? = null
    private var tabIconPress4: Drawable? = null
    /**
     * Tab labels from XML. These are null when the attribute is absent.
     */
    private var tabText1: String? = null
    private var tabText2: String? = null
    private var tabText3: String? = null
    private var tabText4: String? = null
    /**
     * These defaults match the fallbacks passed to getColor in loadAttributes, so a missing
     * attribute gives the same color either way.
     */
    private var normalTextColor: Int = Color.parseColor("#666666")
    private var pressTextColor: Int = Color.parseColor("#FF558F")

    //点击了那个控件
    private var tabSelectListener: OnTabSelectListener? = null
    /**
     * Returns whatever index was last given to selectTab. This may lie outside 0..3, because
     * selectTab stores any value.
     */
    fun getCurrentTab(): Int {
        return mCurrentTab
    }

    //当前选中位置
    private var mCurrentTab = 0

    //双击事件
    private var doubleClickListener: OnTabDoubleClickListener? = null

    /**
     * Time in ms of the previous tap on each tab. They start at 0, so the first tap's gap is the
     * whole clock value and it never counts as a double click.
     */
    private var lastClickTimeTab1 = 0L
    private var lastClickTimeTab2 = 0L
    private var lastClickTimeTab3 = 0L
    private var lastClickTimeTab4 = 0L

    /**
     * Property initializers, including preferences and the color defaults, run after super and
     * before this body. loadAttributes then overwrites the colors and must run before the setters
     * below, which read the fields it fills.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        loadAttributes(context, attrs)

        // With attachToRoot true, inflate returns this view itself, so view.findViewById and the
        // plain findViewById calls later search the same tree.
        val view = LayoutInflater.from(context).inflate(Layout.view_bottom_navigation_fu_rong, this, true)

        view.findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_1)?.setImageDrawable(tabIconNormal1)
        view.findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_2)?.setImageDrawable(tabIconNormal2)
        view.findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_3)?.setImageDrawable(tabIconNormal3)
        view.findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_4)?.setImageDrawable(tabIconNormal4)

        view.findViewById<AppCompatImageView>(Id.iv_tab_icon_press_1)?.setImageDrawable(tabIconPress1)
        view.findViewById<AppCompatImageView>(Id.iv_tab_icon_press_2)?.setImageDrawable(tabIconPress2)
        view.findViewById<AppCompatImageView>(Id.iv_tab_icon_press_3)?.setImageDrawable(tabIconPress3)
        view.findViewById<AppCompatImageView>(Id.iv_tab_icon_press_4)?.setImageDrawable(tabIconPress4)

        view.findViewById<AppCompatTextView>(Id.tv_tab_text_1)?.text = tabText1
        view.findViewById<AppCompatTextView>(Id.tv_tab_text_2)?.text = tabText2
        view.findViewById<AppCompatTextView>(Id.tv_tab_text_3)?.text = tabText3
        view.findViewById<AppCompatTextView>(Id.tv_tab_text_4)?.text = tabText4

        view.findViewById<AppCompatTextView>(Id.tv_tab_text_1)?.setTextColor(normalTextColor)
        view.findViewById<AppCompatTextView>(Id.tv_tab_text_2)?.setTextColor(normalTextColor)
        view.findViewById<AppCompatTextView>(Id.tv_tab_text_3)?.setTextColor(normalTextColor)
        view.findViewById<AppCompatTextView>(Id.tv_tab_text_4)?.setTextColor(normalTextColor)

        // onClick compares the clicked view against these same Group lookups to find out which tab
        // was tapped.
        findViewById<Group>(Id.group_tab_1)?.setOnClickListener(this)
        findViewById<Group>(Id.group_tab_2)?.setOnClickListener(this)
        findViewById<Group>(Id.group_tab_3)?.setOnClickListener(this)
        findViewById<Group>(Id.group_tab_4)?.setOnClickListener(this)

        // Marks tab 0 as selected but skips the drawable reset and any animation. If its pressed
        // icon is an AnimationDrawable, only its last frame is shown. No listener can be set yet,
        // so no callback fires here.
        selectTab(0, true)

        updateBadges()
    }

    /**
     * SP配置信息
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("BottomNavigationViewConfig", Context.MODE_PRIVATE)

    /**
     * Returns 0 when the key has never been stored, and setBadgeNumber treats 0 as "hide the
     * badge".
     */
    fun getPreferenceInt(key: String) = preferences?.getInt(key, 0) ?: 0

    /**
     * Reads all four counts again on every call. Slot 1 uses KEY_VIP_NUMBER through slot 4 using
     * KEY_MINE_NUMBER, matching tv_number_1 to tv_number_4.
     */
    fun updateBadges() {
        setBadgeNumber(findViewById(Id.tv_number_1), getPreferenceInt("KEY_VIP_NUMBER"))
        setBadgeNumber(findViewById(Id.tv_number_2), getPreferenceInt("KEY_DISCOVER_NUMBER"))
        setBadgeNumber(findViewById(Id.tv_number_3), getPreferenceInt("KEY_FOLLOW_NUMBER"))
        setBadgeNumber(findViewById(Id.tv_number_4), getPreferenceInt("KEY_MINE_NUMBER"))
    }

    /**
     * 显示小红点数量
     */
    private fun setBadgeNumber(badge: AppCompatTextView?, count: Int) {
        // Zero or a negative count hides the badge and clears its text. For example, 5 shows "5"
        // on the oval shape, 42 shows "42" on the rounded shape, and 120 shows "..." on the
        // rounded shape.
        if (count <= 0) {
            badge?.visibility = View.GONE
            badge?.text = null
        } else if (count in (1..9)) {
            badge?.visibility = View.VISIBLE
            badge?.text = count.toString()
            badge?.setBackgroundResource(Drawable2.shape_ff2741_oval_16dp)
        } else if (count in (10..99)) {
            badge?.visibility = View.VISIBLE
            badge?.text = count.toString()
            badge?.setBackgroundResource(Drawable2.shape_ff2741_radius_8dp)
        } else {
            badge?.visibility = View.VISIBLE
            badge?.text = "..."
            badge?.setBackgroundResource(Drawable2.shape_ff2741_radius_8dp)
        }
    }

    /**
     * Copies the styled attributes into the fields. It returns early without changes if context is
     * null, which keeps the field defaults.
     */
    private fun loadAttributes(context: Context?, attrs: AttributeSet?) {
        if (context == null) {
            return
        }

        // A null attrs is accepted here. Every lookup then falls back to null or to the given
        // default color.
        val array = context.obtainStyledAttributes(attrs, Styleable.FuRongBottomNavigationView)
        if (array == null) {
            return
        }
        // getDrawable returns null for an attribute that is not set, so icons are optional for
        // each tab.
        tabIconNormal1 =
            array.getDrawable(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_icon_1_normal)
        tabIconNormal2 =
            array.getDrawable(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_icon_2_normal)
        tabIconNormal3 =
            array.getDrawable(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_icon_3_normal)
        tabIconNormal4 =
            array.getDrawable(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_icon_4_normal)

        tabIconPress1 =
            array.getDrawable(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_icon_1_press)
        tabIconPress2 =
            array.getDrawable(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_icon_2_press)
        tabIconPress3 =
            array.getDrawable(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_icon_3_press)
        tabIconPress4 =
            array.getDrawable(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_icon_4_press)

        tabText1 = array.getString(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_text_1)
        tabText2 = array.getString(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_text_2)
        tabText3 = array.getString(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_text_3)
        tabText4 = array.getString(Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_text_4)

        normalTextColor = array.getColor(
            Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_text_color_normal,
            Color.parseColor("#666666")
        )
        pressTextColor = array.getColor(
            Styleable.FuRongBottomNavigationView_furong_bottom_navigation_tab_text_color_press,
            Color.parseColor("#FF558F")
        )

        // The drawables, strings and ints read above stay valid in the fields after the TypedArray
        // is given back.
        array.recycle()
    }

    /**
     * Calls back at once with the current tab, so a newly registered listener learns the existing
     * selection, which is 0 right after construction.
     */
    fun setOnTabSelectListener(onTabSelectListener: OnTabSelectListener) {
        this.tabSelectListener = onTabSelectListener
        tabSelectListener?.onTabSelected(mCurrentTab)
    }

    /**
     * 一旦选中,让其选中或是未被选中的状态
     *
     * @param position
     */
    fun selectTab(position: Int, ignorePress: Boolean = false) {
        // Stores the position before any check. A value outside 0..3 reaches the empty else
        // branch, which changes nothing on screen, yet the listener still receives that value.
        mCurrentTab = position

        // A user selection puts the original pressed drawables back first. An earlier ignorePress
        // call may have left an AnimationDrawable replaced by its static last frame, which could
        // never animate again.
        if (!ignorePress) {
            findViewById<AppCompatImageView>(Id.iv_tab_icon_press_1)?.setImageDrawable(tabIconPress1)
            findViewById<AppCompatImageView>(Id.iv_tab_icon_press_2)?.setImageDrawable(tabIconPress2)
            findViewById<AppCompatImageView>(Id.iv_tab_icon_press_3)?.setImageDrawable(tabIconPress3)
            findViewById<AppCompatImageView>(Id.iv_tab_icon_press_4)?.setImageDrawable(tabIconPress4)
        }

        // Each branch puts exactly one tab in the pressed state and the other three in the normal
        // state. INVISIBLE is used instead of GONE, so the hidden icon keeps its space and the
        // stacked icons do not shift the layout.
        when (position) {
            0 -> {

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_1)?.visibility =
                    View.INVISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_1)?.visibility =
                    View.VISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_1)?.setTextColor(pressTextColor)

                // Runs after the pressed icon is made visible. It replays the animation for a tap,
                // or pins the final frame when ignorePress is true.
                playIconAnimation(
                    findViewById<AppCompatImageView>(Id.iv_tab_icon_press_1),
                    ignorePress
                )


                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_2)?.visibility =
                    View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_2)?.visibility =
                    View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_2)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_3)?.visibility =
                    View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_3)?.visibility =
                    View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_3)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_4)?.visibility =
                    View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_4)?.visibility =
                    View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_4)?.setTextColor(normalTextColor)
            }

            1 -> {
                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_1)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_1)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_1)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_2)?.visibility = View.INVISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_2)?.visibility = View.VISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_2)?.setTextColor(pressTextColor)

                playIconAnimation(
                    findViewById<AppCompatImageView>(Id.iv_tab_icon_press_2),
                    ignorePress
                )


                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_3)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_3)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_3)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_4)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_4)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_4)?.setTextColor(normalTextColor)
            }

            2 -> {

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_1)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_1)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_1)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_2)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_2)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_2)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_3)?.visibility =
                    View.INVISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_3)?.visibility =
                    View.VISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_3)?.setTextColor(pressTextColor)

                playIconAnimation(
                    findViewById<AppCompatImageView>(Id.iv_tab_icon_press_3),
                    ignorePress
                )

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_4)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_4)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_4)?.setTextColor(normalTextColor)
            }

            3 -> {

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_1)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_1)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_1)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_2)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_2)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_2)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_3)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_3)?.visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_3)?.setTextColor(normalTextColor)

                findViewById<AppCompatImageView>(Id.iv_tab_icon_normal_4)?.visibility =
                    View.INVISIBLE
                findViewById<AppCompatImageView>(Id.iv_tab_icon_press_4)?.visibility = View.VISIBLE
                findViewById<AppCompatTextView>(Id.tv_tab_text_4)?.setTextColor(pressTextColor)

                playIconAnimation(
                    findViewById<AppCompatImageView>(Id.iv_tab_icon_press_4),
                    ignorePress
                )
            }

            else -> {
            }
        }
        // Fires on every call, including taps on the tab that is already selected, so listeners
        // must tolerate repeated positions.
        tabSelectListener?.onTabSelected(mCurrentTab)
    }

    /**
     * Acts only when the current drawable is an AnimationDrawable. ignorePress swaps in the final
     * frame so the icon appears at rest in its end state, and otherwise the animation restarts
     * from the first frame.
     */
    private fun playIconAnimation(view: AppCompatImageView?, ignorePress: Boolean) {
        val drawable = view?.drawable
        if (drawable is AnimationDrawable) {
            if (ignorePress) {
                // The last frame is numberOfFrames - 1. For a 6-frame drawable that is index 5.
                val stop = drawable.getFrame(drawable.numberOfFrames - 1)
                view?.setImageDrawable(stop)
            } else {
                // AnimationDrawable.start does nothing while the animation is already running, so
                // stopping it first makes a quick second tap restart it from frame one.
                if (drawable.isRunning) {
                    drawable.stop()
                }
                drawable.start()
            }
        }
    }

    /**
     * Reads the time once and uses it for both the comparison and the stored value. For example,
     * taps on tab 2 at 10000 and 10300 give 300 < 500, so onTabDoubleClick(1) fires. A third tap
     * at 10600 fires again, because each tap is measured against the one before it.
     */
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (v == findViewById<Group>(Id.group_tab_1)) {

            // Selection and its onTabSelected callback come before the double-click report, so a
            // double-click handler sees the tab already selected.
            selectTab(0)

            if (currentTime - lastClickTimeTab1 < 500) {
                doubleClickListener?.onTabDoubleClick(0)
            }

            // Updated after the check, so the gap is always measured against the previous tap on
            // this same tab. Taps on other tabs do not reset it.
            lastClickTimeTab1 = currentTime

        } else if (v == findViewById<Group>(Id.group_tab_2)) {

            selectTab(1)

            if (currentTime - lastClickTimeTab2 < 500) {
                doubleClickListener?.onTabDoubleClick(1)
            }

            lastClickTimeTab2 = currentTime

        } else if (v == findViewById<Group>(Id.group_tab_3)) {

            selectTab(2)

            if (currentTime - lastClickTimeTab3 < 500) {
                doubleClickListener?.onTabDoubleClick(2)
            }

            lastClickTimeTab3 = currentTime

        } else if (v == findViewById<Group>(Id.group_tab_4)) {

            selectTab(3)

            if (currentTime - lastClickTimeTab4 < 500) {
                doubleClickListener?.onTabDoubleClick(3)
            }

            lastClickTimeTab4 = currentTime

        }
    }

    /**
     * Called from selectTab and once right away from setOnTabSelectListener.
     */
    interface OnTabSelectListener {
        /**
         * 选中时触发的事件
         *
         * @param position 选中的位置
         */
        fun onTabSelected(position: Int)
    }

    /**
     * Called only from onClick, after the tab has been selected.
     */
    interface OnTabDoubleClickListener {
        /**
         * 双击时触发的事件
         *
         * @param position 点击的位置
         */
        fun onTabDoubleClick(position: Int)
    }

    /**
     * Passing null stops double-click reports. Unlike setOnTabSelectListener, this triggers no
     * immediate callback.
     */
    fun setIBottomNavigationTabDoubleClickListener(listener: OnTabDoubleClickListener?) {
        this.doubleClickListener = listener
    }

    companion object

}
