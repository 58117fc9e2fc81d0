/*
 * Shows a list of recommended users inside a constraint layout, either as a horizontal row or as a
 * three-column grid. The view inflates its layout, hands a RecommendUserListAdapter to the
 * recycler view and registers itself for both whole-item clicks and follow-button clicks.
 * setRecommendUserList hides the whole block for a null or empty list and otherwise replaces the
 * adapter data. A follow click marks the item followed, rebinds that row so the button gives way
 * to a loading view, and then tells the follow listener. setLayoutManagerType switches the
 * recycler view's layout manager and the adapter's item sizing together.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import com.brivatix.ui.R.drawable as Drawable2
import com.brivatix.ui.R.id as Id
import com.brivatix.ui.R.layout as Layout
import com.brivatix.ui.view.ImageLoader

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Acts as its own adapter click listener, so the adapter's item and child clicks are routed
 * through onItemClick and onItemChildClick before reaching the outer listeners.
 */
class RecommendUserView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private var followListener: OnFollowListener? = null
    private var recommendUserClickListener: OnRecommendUserClickListener? = null
    val mRecommendUserListAdapter: RecommendUserListAdapter

    init {
        // Built before inflation because the init block below hands it to the recycler view; it
        // must exist before the view is assigned it.
        mRecommendUserListAdapter = RecommendUserListAdapter()
        run {
            // With attachToRoot set to true, inflate returns this view itself, so the lookups
            // below search this view's children.
            val view = LayoutInflater.from(context).inflate(Layout.view_recommend_user, this, true)
            view?.findViewById<GlideRecyclerView>(Id.recycler_view)?.setHasFixedSize(true)
            // Horizontal by default, which matches the adapter's default layoutType of 1, so item
            // sizes agree before setLayoutManagerType is ever called.
            view?.findViewById<GlideRecyclerView>(Id.recycler_view)?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            view?.findViewById<GlideRecyclerView>(Id.recycler_view)?.adapter = mRecommendUserListAdapter
        }
        // This view listens both to item clicks and to child view clicks
        mRecommendUserListAdapter.setOnItemClickListener(this)
        mRecommendUserListAdapter.setOnItemChildClickListener(this)
    }

    fun setLayoutManagerType(i: Int) {
        // A value of 1 gives a horizontal list and any other value gives a 3-column grid. The
        // adapter is told the same value so it sizes items for the matching layout and rebinds
        // every row.
        findViewById<GlideRecyclerView>(Id.recycler_view)?.layoutManager = if (i == 1) LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) else GridLayoutManager(context, 3)
        mRecommendUserListAdapter.setLayoutType(i)
    }

    fun setRecommendUserList(list: ArrayList<RecommendUser>?) {
        // A null or empty list hides the whole container and returns; the adapter keeps whatever
        // data it held before.
        if (list == null || list.isEmpty()) {
            findViewById<ConstraintLayout>(Id.constraint_layout)?.visibility = View.GONE
            return
        }
        findViewById<ConstraintLayout>(Id.constraint_layout)?.visibility = View.VISIBLE
        mRecommendUserListAdapter.setNewData(list)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // The click listener is called only when the position yields an item and a listener has
        // been set.
        val recommendUser = mRecommendUserListAdapter.getItem(i) as RecommendUser?
        if (recommendUser != null) {
            if (recommendUserClickListener != null) {
                recommendUserClickListener!!.onRecommendUserClick(recommendUser)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // Only the follow button is handled, because it is the sole child view that convert
        // registers for clicks.
        if (view?.id == Id.ib_add_follow) {
            val recommendUser = mRecommendUserListAdapter.getItem(i) as RecommendUser?
            if (recommendUser != null) {
                // The item is marked followed before the rebind, so convert hides the follow
                // button and shows the loading view. The listener then receives the position and
                // the already-updated item.
                recommendUser.followed = true

                mRecommendUserListAdapter.notifyItemChanged(i)

                if (followListener != null) {
                    followListener!!.onFollow(i, recommendUser)
                }
            }
        }
    }

    /**
     * Only followed can change here; convert reads nickname, avatar and liveInfo, and treats a
     * non-null liveInfo as "show the live badge".
     */
    class RecommendUser {
        var followed: Boolean = false
        val nickname: String? = null
        val avatar: String? = null
        val liveInfo: LiveInfo? = null
    }

    class LiveInfo

    interface OnFollowListener {
        fun onFollow(i: Int, recommendUser: RecommendUser)
    }

    fun setOnFollowListener(onFollowListener: OnFollowListener?) {
        followListener = onFollowListener
    }

    interface OnRecommendUserClickListener {
        fun onRecommendUserClick(recommendUser: RecommendUser)
    }

    /**
     * Takes a non-null listener, unlike setOnFollowListener, so this setter cannot clear an
     * existing click listener.
     */
    fun setOnRecommendUserClickListener(onRecommendUserClickListener: OnRecommendUserClickListener) {
        recommendUserClickListener = onRecommendUserClickListener
    }

    /**
     * Created with no initial data; rows are filled through setNewData from setRecommendUserList.
     */
    inner class RecommendUserListAdapter : BaseQuickAdapter<RecommendUser, BaseViewHolder>(Layout.item_recommenduser_user_list, null) {
        private var layoutType: Int = 1

        init {
            openLoadAnimation(1)
            // With isFirstOnly(false), the load animation plays each time an item is bound again,
            // not only the first time it appears.
            isFirstOnly(false)
        }

        override fun convert(helper: BaseViewHolder, item: RecommendUser?) {
            // The cast works because RecyclerView item layout params extend MarginLayoutParams.
            val layoutParams = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Each 5 dp margin is truncated to whole pixels, e.g. at density 2.75, 13.75 px
            // becomes 13 px.
            layoutParams.topMargin = dpToPx(5f).toInt()
            layoutParams.bottomMargin = dpToPx(5f).toInt()

            layoutParams.marginEnd = dpToPx(5f).toInt()
            layoutParams.marginStart = dpToPx(5f).toInt()

            // Type 1 gives a fixed 95 × 134 dp card for the horizontal row; any other type fills
            // the grid cell's width at 145 dp tall.
            if (layoutType == 1) {
                layoutParams.width = dpToPx(95f).toInt()
                layoutParams.height = dpToPx(134f).toInt()
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = dpToPx(145f).toInt()
            }

            // The params are assigned back so the item view applies the changed size and margins.
            helper.itemView.layoutParams = layoutParams

            helper.getView<CircleImageView>(Id.iv_cover)?.let {
                ImageLoader.loadImageIfNotEmpty(it, item?.avatar)
            }

            // Both branches set visibility because recycled rows may still show the badge state of
            // an earlier item.
            if (item?.liveInfo == null) {
                helper.getView<ConstraintLayout>(Id.ll_living)?.visibility = View.GONE
            } else {
                helper.getView<ConstraintLayout>(Id.ll_living)?.visibility = View.VISIBLE
                helper.getView<AppCompatImageView>(Id.iv_living)?.let {
                    ImageLoader.loadResource(it, Drawable2.gif_living)
                }
            }

            helper.getView<AppCompatTextView>(Id.tv_nickname)?.text = item?.nickname

            // Registers the follow button for child clicks
            helper.addOnClickListener(Id.ib_add_follow)
            // Only an item that has not been followed gets a visible follow button. A followed
            // item, or a null item, shows the loading view in its place.
            if (item != null && !item.followed) {
                helper.getView<AppCompatTextView>(Id.ib_add_follow)?.apply {
                    visibility = View.VISIBLE
                }
                helper.getView<LoadingView>(Id.loading_view)?.apply {
                    visibility = View.GONE
                }
                helper.addOnClickListener(Id.ib_add_follow)
            } else {
                helper.getView<AppCompatTextView>(Id.ib_add_follow)?.apply {
                    visibility = View.GONE
                }
                helper.getView<LoadingView>(Id.loading_view)?.apply {
                    visibility = View.VISIBLE
                }
            }
        }

        /**
         * Rebinds every row so convert applies the sizes for the new layout type.
         */
        fun setLayoutType(layoutType: Int) {
            this.layoutType = layoutType
            notifyDataSetChanged()
        }

        /**
         * Converts dp to pixels with the display density, e.g. 95 dp at density 2.0 is 190 px.
         */
        private fun dpToPx(dpValue: Float): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics)
        }
    }
}
