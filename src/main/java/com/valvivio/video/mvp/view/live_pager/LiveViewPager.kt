/*
 * Hosts a paged strip of live-room panels inside an inflated layout that holds view_pager and
 * page_indicate_view. The panels are activity, weekly rank, lucky gift, fans task, an optional
 * wish panel and any number of H5 link pages. Each constructor builds the fixed panel views, wires
 * their remove and expand/collapse callbacks, and starts a 30-second timer that auto-advances the
 * pager. setupPages must then be called to fill the adapter's list and attach it, after which the
 * setters pass data to single panels. Every add, remove and toggle goes through the adapter's
 * pages list, and dispose stops the timer and empties that list.
 */
package com.valvivio.video.mvp.view.live_pager

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.ccvideo.R
import com.valvivio.video.bean.socket.ChatMessageEntity
import com.valvivio.video.bean.video.LiveActivityEntity
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.ChannelUtil
import com.valvivio.video.view.WishViewContainer

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.live_view_pager.view.*

import java.util.concurrent.TimeUnit

/**
 * Implements WishStateListener so the wish panel can add itself to the pager or drop out of it
 * through onWishActive and onWishEnded; each constructor registers this view with
 * setRemoveWishListener.
 */
class LiveViewPager : LinearLayout, WishViewContainer.WishStateListener {
    /**
     * Handle of the auto-advance timer, stored by onSubscribe when a constructor subscribes;
     * dispose uses it to stop the ticks.
     */
    var disposable: Disposable? = null
    private val pagerAdapter: LiveViewPagerAdapter
    private val activityView: AnniversaryView
    private val luckyGiftView: LuckyGiftView
    private val weekView: WeekRankView
    private val wishContainer: WishViewContainer
    private val fansTaskView: TextPageView
    /**
     * Starts true and is flipped by every small- or big-image click without looking at its old
     * value, e.g. a big-image tap collapses all pages and turns it to false.
     */
    var isBigNow = true
    /**
     * Mirrors the flag last passed to setupPages, which also decides whether the wish panel is
     * added there.
     */
    var isRecording = false
    var onLivePageListener: OnLivePageListener? = null

    /**
     * Receives taps on the fans task page; the click handler checks for a null listener first, so
     * leaving it unset is allowed.
     */
    interface OnLivePageListener {
        fun onFansTaskClick()
    }


    /**
     * All three constructors run the same setup: inflate the layout into this view, create the
     * panels with this view's context, wire the callbacks and start the timer. The pager has no
     * adapter until setupPages runs.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.live_view_pager, this)
        pagerAdapter = LiveViewPagerAdapter()
        activityView = AnniversaryView(getContext())
        luckyGiftView = LuckyGiftView(getContext())
        weekView = WeekRankView(getContext())
        wishContainer = WishViewContainer(getContext())
        fansTaskView = TextPageView(getContext())
        fansTaskView.setImage(R.drawable.icon_fans_task_bg)
        fansTaskView.setText(fansTaskView.context.getString(R.string.fans_task))
        fansTaskView.setOnClickListener {
            if (onLivePageListener != null) {
                onLivePageListener!!.onFansTaskClick()
            }
        }
        wishContainer.setRemoveWishListener(this)
        // Removal reassigns the adapter instead of calling notifyDataSetChanged. getItemPosition
        // is not overridden, so PagerAdapter's default reports every existing page as unchanged
        // and a notify would keep the removed view in place; setting the adapter again rebuilds
        // every page from the list.
        weekView.setRemoveWeekListener {
            if (pagerAdapter.pages.contains(weekView)) {
                pagerAdapter.pages.remove(weekView)
                view_pager.adapter = pagerAdapter
            }
        }
        activityView.setRemoveActivityListener {
            if (pagerAdapter.pages.contains(activityView)) {
                pagerAdapter.pages.remove(activityView)
                view_pager.adapter = pagerAdapter
            }
        }
        // A small-image tap on any of these three panels expands every page in the list, not only
        // the tapped one, so all panels switch together.
        activityView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        luckyGiftView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        weekView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        // Big-image taps collapse every page in the same way.
        activityView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        luckyGiftView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        weekView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        // repeat resubscribes to the delayed source each time it completes, so one item arrives
        // every 30 seconds until the disposable is disposed. observeOn moves each tick to the main
        // thread because onNext changes view_pager.
        Observable.just("").delay(30L, TimeUnit.SECONDS).repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Advance to the next page, wrapping back to the first one
                override fun onNext(t: String) {
                    // At the last page the pager jumps back without animation. Example with 4
                    // pages: currentItem 3 equals size - 1, so it goes to 0; from 1 it goes to 2.
                    if (view_pager.currentItem == pagerAdapter.pages.size - 1) {
                        view_pager.setCurrentItem(0, false)
                    } else {
                        view_pager.currentItem = view_pager.currentItem + 1
                    }
                }

                // Errors and completion are ignored; after an error the stream ends and the pager
                // stops advancing.
                override fun onError(e: Throwable) = Unit
                override fun onComplete() = Unit
            })
    }


    /**
     * Same setup as the one-argument constructor; this is the form used when the view is inflated
     * from XML with attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.live_view_pager, this)
        pagerAdapter = LiveViewPagerAdapter()
        activityView = AnniversaryView(getContext())
        luckyGiftView = LuckyGiftView(getContext())
        weekView = WeekRankView(getContext())
        wishContainer = WishViewContainer(getContext())
        fansTaskView = TextPageView(getContext())
        fansTaskView.setImage(R.drawable.icon_fans_task_bg)
        fansTaskView.setText(fansTaskView.context.getString(R.string.fans_task))
        fansTaskView.setOnClickListener {
            if (onLivePageListener != null) {
                onLivePageListener!!.onFansTaskClick()
            }
        }
        wishContainer.setRemoveWishListener(this)
        weekView.setRemoveWeekListener {
            if (pagerAdapter.pages.contains(weekView)) {
                pagerAdapter.pages.remove(weekView)
                view_pager.adapter = pagerAdapter
            }
        }
        activityView.setRemoveActivityListener {
            if (pagerAdapter.pages.contains(activityView)) {
                pagerAdapter.pages.remove(activityView)
                view_pager.adapter = pagerAdapter
            }
        }
        activityView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        luckyGiftView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        weekView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        activityView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        luckyGiftView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        weekView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        Observable.just("").delay(30L, TimeUnit.SECONDS).repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Advance to the next page, wrapping back to the first one
                override fun onNext(t: String) {
                    if (view_pager.currentItem == pagerAdapter.pages.size - 1) {
                        view_pager.setCurrentItem(0, false)
                    } else {
                        view_pager.currentItem = view_pager.currentItem + 1
                    }
                }

                override fun onError(e: Throwable) = Unit
                override fun onComplete() = Unit
            })
    }


    /**
     * Same setup again, with a default style attribute passed to LinearLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.live_view_pager, this)
        pagerAdapter = LiveViewPagerAdapter()
        activityView = AnniversaryView(getContext())
        luckyGiftView = LuckyGiftView(getContext())
        weekView = WeekRankView(getContext())
        wishContainer = WishViewContainer(getContext())
        fansTaskView = TextPageView(getContext())
        fansTaskView.setImage(R.drawable.icon_fans_task_bg)
        fansTaskView.setText(fansTaskView.context.getString(R.string.fans_task))
        fansTaskView.setOnClickListener {
            if (onLivePageListener != null) {
                onLivePageListener!!.onFansTaskClick()
            }
        }
        wishContainer.setRemoveWishListener(this)
        weekView.setRemoveWeekListener {
            if (pagerAdapter.pages.contains(weekView)) {
                pagerAdapter.pages.remove(weekView)
                view_pager.adapter = pagerAdapter
            }
        }
        activityView.setRemoveActivityListener {
            if (pagerAdapter.pages.contains(activityView)) {
                pagerAdapter.pages.remove(activityView)
                view_pager.adapter = pagerAdapter
            }
        }
        activityView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        luckyGiftView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        weekView.setSmallImageClick { view -> for (page in pagerAdapter.pages) page.showExpanded(); isBigNow = !isBigNow }
        activityView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        luckyGiftView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        weekView.setBigImageClick { view -> for (page in pagerAdapter.pages) page.showCollapsed(); isBigNow = !isBigNow }
        Observable.just("").delay(30L, TimeUnit.SECONDS).repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Advance to the next page, wrapping back to the first one
                override fun onNext(t: String) {
                    if (view_pager.currentItem == pagerAdapter.pages.size - 1) {
                        view_pager.setCurrentItem(0, false)
                    } else {
                        view_pager.currentItem = view_pager.currentItem + 1
                    }
                }

                override fun onError(e: Throwable) = Unit
                override fun onComplete() = Unit
            })
    }

    /**
     * Fills the list in a fixed order (activity, week, lucky gift, fans task) and only then
     * attaches the adapter, so the pager and the indicator start from the full list. Each call
     * appends to the list without checking what it already holds.
     */
    fun setupPages(isRecording: Boolean) {
        this.isRecording = isRecording
        wishContainer.setIsAnchor(isRecording)
        luckyGiftView.setConsecutiveSendVisible(isRecording)
        pagerAdapter.pages.add(activityView)
        pagerAdapter.pages.add(weekView)
        pagerAdapter.pages.add(luckyGiftView)
        pagerAdapter.pages.add(fansTaskView)
        // The wish panel is added here only when three things hold: a non-empty description is
        // stored under key_wish_desc, the build is not a release build, and isRecording is true.
        // Otherwise onWishActive can still add it later.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("key_wish_desc"))
            && ChannelUtil.isNotReleaseBuild() && isRecording
        ) {
            pagerAdapter.pages.add(wishContainer)
        }
        view_pager.adapter = pagerAdapter
        page_indicate_view.setViewPager(view_pager)
    }

    fun setLuckyGiftListener(onSendLuckyGiftListener: LuckyGiftView.OnSendLuckyGiftListener) {
        luckyGiftView.onSendLuckyGiftListener = onSendLuckyGiftListener
    }

    fun setWishInfo(wishInfo: ChatMessageEntity.WishInfo) {
        wishContainer.setWish(wishInfo)
    }

    fun setFansText(text: String) {
        fansTaskView.setText(text)
    }

    /**
     * Ignored once the activity panel has been removed from the pager.
     */
    fun updateActivity(title: String?) {
        if (pagerAdapter.pages.contains(activityView)) activityView.loadAnniversary(title)
    }

    fun updateLuckyGift(isLarge: Boolean, multiple: Int) {
        luckyGiftView.setHotDegree(isLarge, multiple)
    }

    fun updateWeek(title: String?) {
        weekView.loadWeekRank(title)
    }

    /**
     * Adds one link page for each activity whose h5 value matches no existing page's type.
     * TextUtils.equals is used, so two nulls count as a match. New pages go after the fixed
     * panels, so notifyDataSetChanged is enough here instead of reassigning the adapter.
     */
    fun setH5(list: List<LiveActivityEntity>) {
        for (activity in list) {
            var ifContain = false
            for (page in pagerAdapter.pages) {
                if (TextUtils.equals(activity.h5, page.type)) {
                    ifContain = true
                    break
                }
            }
            // Pages added in this loop are part of the list when later activities in the same call
            // are checked.
            if (!ifContain) {
                val page = LinkPageView(context)
                page.title = activity.title
                page.url = activity.h5
                page.setImage(activity.thumb)
                pagerAdapter.pages.add(page)
            }
        }
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Same removal pattern as the remove listeners: reassigning the adapter makes the pager drop
     * the view that is no longer in the list.
     */
    fun removeFansTask() {
        if (pagerAdapter.pages.contains(fansTaskView)) {
            pagerAdapter.pages.remove(fansTaskView)
            view_pager.adapter = pagerAdapter
        }
    }

    /**
     * The contains check stops duplicates, and the panel is added at the end, so a plain notify is
     * enough to show it.
     */
    override fun onWishActive() {
        if (!pagerAdapter.pages.contains(wishContainer)) {
            pagerAdapter.pages.add(wishContainer)
            pagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Removal path for the wish panel, reassigning the adapter like removeFansTask.
     */
    override fun onWishEnded() {
        if (pagerAdapter.pages.contains(wishContainer)) {
            pagerAdapter.pages.remove(wishContainer)
            view_pager.adapter = pagerAdapter
        }
    }

    /**
     * Stops the timer only if it is still running, then empties the page list; the adapter is
     * neither notified nor reassigned here.
     */
    fun dispose() {
        if (disposable != null && !disposable!!.isDisposed()) {
            disposable!!.dispose()
            disposable = null
        }
        pagerAdapter.pages.clear()
    }

    /**
     * Each page object is itself the view returned from instantiateItem, so isViewFromObject only
     * needs an equality check.
     */
    inner class LiveViewPagerAdapter : PagerAdapter() {
        /**
         * Entries must also be View instances, because instantiateItem and destroyItem cast them
         * to View.
         */
        val pages = ArrayList<LivePagerCallback>()
        override fun getCount(): Int {
            return pages.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position] as View
            // The tag records the position at the moment the page is created and is not refreshed
            // when pages shift later.
            view.tag = position
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

    }
}
