/*
 * Bottom dialog that shows membership tiers as swipeable pages with tabs. loadVipInfo posts the
 * stored session id to the VIP info endpoint and passes the retinfo of a successful body to
 * populate. populate rebuilds one four-column grid page and one tab title per tier, saves the
 * user's level in preferences and shows the first tier's price and rebate. Swiping to a page then
 * refreshes those two texts from the tier at that index, so nobleList, tabTitles and the adapter's
 * view list must stay aligned by index.
 */
package com.valvivio.video.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ccvideo.R
import com.flyco.tablayout.SlidingTabLayout
import com.keyboard.utils.DisplayUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.valvivio.video.adapter.VipCenterAdapter
import com.valvivio.video.bean.VipCenterBean
import com.valvivio.video.bean.VipInfoEntity
import com.valvivio.video.net.ApiUrls
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.ShareUtils
import com.valvivio.video.view.WrapViewPager

class VipDialog(vipContext: Context) : Dialog(vipContext, R.style.Translucent_NoTitle_Dialog) {
    /**
     * Null until populate runs; the page listener reads it by page index.
     */
    private var nobleList: List<VipCenterBean.NobleList>? = null
    /**
     * Titles run parallel to the adapter's pages, one per tier.
     */
    private val tabTitles: ArrayList<String> = ArrayList()
    private var pagerAdapter: VipViewPagerAdapter

    init {
        setContentView(R.layout.dialog_vip)

        // Stretches the dialog across the screen width at content height and anchors it to the
        // bottom with a slide animation.
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.Dialog_Anim_Slide)

        pagerAdapter = VipViewPagerAdapter()

        val viewpager = findViewById<WrapViewPager>(R.id.view_pager)
        viewpager.adapter = pagerAdapter

        // Tapping click_view closes the dialog.
        findViewById<View>(R.id.click_view).setOnClickListener { dismiss() }

        findViewById<WrapViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // With no data yet the size counts as 0, so nothing updates; with three tiers only
                // positions 0 to 2 update.
                if (position < nobleList?.size ?: 0) {
                    // The price text is the tier's ecoin followed by the per-month suffix, or "0"
                    // plus the suffix when ecoin is missing.
                    findViewById<TextView>(R.id.vip_money).text = "${nobleList?.get(position)?.ecoin
                            ?: "0"}${context.resources.getString(R.string.yibi_month)}"
                    findViewById<TextView>(R.id.vip_rebate).text = context.resources.getString(R.string.open_rebate
                            , nobleList?.get(position)?.rebate_ecoin ?: 0)

                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    /**
     * Replaces the size set in init with the display width and full height, anchored bottom-end.
     */
    fun alignBottomEnd() {
        window.setGravity(Gravity.BOTTOM or Gravity.END)
        val width: Int = DisplayUtils.getDisplayWidth(context)
        window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun showFullWidthBottom() {
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    }

    fun loadVipInfo() {
        // The request is tagged with this dialog so OkGo can cancel it by that tag. Only success
        // is handled, and a null body or retinfo leaves the dialog unchanged.
        OkGo.post<VipInfoEntity>(ApiUrls.VIP_INFO)
                .params("sessionid", PreferenceStore.getInstance().sessionId)
                .tag(this@VipDialog)
                .execute(object : com.lzy.okgo.callback.WholeAnswerCallback<VipInfoEntity>() {
                    override fun onSuccess(response: Response<VipInfoEntity>?) {
                        val body = response?.body()
                        body?.retinfo?.let {
                            populate(it)
                        }

                    }
                })
    }

    fun populate(result: VipCenterBean) {
        // Both lists are cleared first, so a second call replaces the tiers instead of appending
        // to them.
        pagerAdapter.getViewList().clear()
        tabTitles.clear()
        PreferenceStore.getInstance().putInt("NOBLE_LEVEL", result.noble_level);
        // The loop variable shadows the field, which is assigned only after all pages are built.
        for (nobleList in result.noble_list) {
            val gridView = GridView(context)

            gridView.numColumns = 4
            gridView.verticalSpacing = ShareUtils.dpToPx(context, 11f)
            // Each grid shows its tier's nodes and receives the user's current level.
            gridView.adapter = VipCenterAdapter(context, nobleList.nodes, result.noble_level)
            tabTitles.add(nobleList.name)
            pagerAdapter.getViewList().add(gridView)
        }

        nobleList = result.noble_list

        // The first tier's texts are set here directly; getOrNull makes an empty tier list show
        // "0" and a rebate of 0.
        findViewById<TextView>(R.id.vip_money).text = "${nobleList?.getOrNull(0)?.ecoin
                ?: "0"}${context.resources.getString(R.string.yibi_month)}"
        findViewById<TextView>(R.id.vip_rebate).text = context.resources.getString(R.string.open_rebate
                , nobleList?.getOrNull(0)?.rebate_ecoin ?: 0)

        findViewById<SlidingTabLayout>(R.id.slide_tab_layout).setTabPadding(14f)
        // Tabs are bound only after tabTitles is filled; notifyDataSetChanged then tells the pager
        // its page count changed.
        findViewById<SlidingTabLayout>(R.id.slide_tab_layout).setViewPager(findViewById(R.id.view_pager) as ViewPager, tabTitles.toTypedArray())
        pagerAdapter.notifyDataSetChanged()
    }


    /**
     * Serves prebuilt views. instantiateItem attaches the stored view and returns it as its own
     * key, and isViewFromObject compares by equality. destroyItem detaches the view while the list
     * keeps it for reuse.
     */
    inner class VipViewPagerAdapter : PagerAdapter() {
        private val viewList: ArrayList<View> = ArrayList()
        fun getViewList(): ArrayList<View> {
            return viewList
        }
        override fun getCount(): Int {
            return viewList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = viewList[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
