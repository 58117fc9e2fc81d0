/*
 * Binds a ranked list of contributors into rows inflated from honor_list_item, with one row for
 * each entry of the list passed to setData. Positions 0 to 2 show a rank image and an avatar
 * frame; the frame is a GIF whose URL is read from PreferenceStore, with a bundled frame used
 * instead when no URL is stored or loading fails. Later rows hide both and show the 1-based rank
 * as text. A tap on a row reports its position to positionListener, and a tap on spikeItem reports
 * the row's bean to contributorListener. spikeMode and each bean's canSurpass together choose
 * which of two row layouts is visible.
 */
package com.valvivio.video.mvp.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ccvideo.R
import com.valvivio.video.mvp.bean.ContributorListBean
import com.valvivio.video.prefs.PreferenceStore
import com.valvivio.video.utils.UserDisplayUtils
import com.valvivio.video.view.MyUserPhoto
import java.util.ArrayList

/**
 * 贡献榜列表
 */
class HonorListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setData is called, and getItemCount reports 0 while it is null. The adapter keeps
     * the caller's list by reference, so later changes to that list show up on the next bind.
     */
    private var contributors: ArrayList<ContributorListBean>? = null

    var positionListener: PositionClickListener? = null
        private set

    /**
     * Read only inside onBindViewHolder, so changing it affects rows only when they are bound
     * again.
     */
    var spikeMode = false

    interface PositionClickListener {
        fun onPositionClick(position: Int)
    }

    fun setOnPositionClickListener(positionClickListener: PositionClickListener?) {
        this.positionListener = positionClickListener
    }

    interface ContributorClickListener {
        fun onContributorClick(bean: ContributorListBean)
    }

    fun setContributorClickListener(contributorListener: ContributorClickListener?) {
        this.contributorListener = contributorListener
    }

    var contributorListener: ContributorClickListener? = null
        private set

    /**
     * Calls no notify method, so the RecyclerView keeps showing the old rows until the caller
     * notifies the adapter.
     */
    fun setData(contributors: ArrayList<ContributorListBean>?) {
        this.contributors = contributors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.honor_list_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contributors?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the list or the entry is null, binding stops here and a recycled row keeps whatever
        // its previous binding set.
        val bean = contributors?.get(position)?.run {
            this

        } ?: return

        // Clears the frame first so that a recycled view from a top-three row does not briefly
        // show the wrong rank's frame while Glide loads.
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame).setImageResource(0)

        when (position) {
            0 -> {
                holder.itemView.findViewById<AppCompatImageView>(R.id.ranking_iv).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.ranking_tv).visibility = View.GONE
                holder.itemView.findViewById<AppCompatImageView>(R.id.ranking_iv)
                    .setImageResource(R.drawable.icon_con_rank_first)

                // An empty result means no URL is stored, and the bundled first-place frame is set
                // directly without calling Glide.
                val url = PreferenceStore.getInstance()
                    .getString("living_contribution_zong_1", "")
                if (TextUtils.isEmpty(url)) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame)
                        .setImageResource(R.mipmap.icon_rice_roll_contributor_1th_avatar_frame_2)
                } else {
                    // error() falls back to the same bundled frame, so a failed download still
                    // leaves a frame in place.
                    Glide.with(holder.itemView)
                        .asGif()
                        .error(R.mipmap.icon_rice_roll_contributor_1th_avatar_frame_2)
                        .load(url)
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame))
                }
            }
            1 -> {
                holder.itemView.findViewById<AppCompatImageView>(R.id.ranking_iv).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.ranking_tv).visibility = View.GONE
                holder.itemView.findViewById<AppCompatImageView>(R.id.ranking_iv)
                    .setImageResource(R.drawable.icon_con_rank_second)

                val url2 = PreferenceStore.getInstance()
                    .getString("living_contribution_zong_2", "")
                if (TextUtils.isEmpty(url2)) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame)
                        .setImageResource(R.mipmap.icon_rice_roll_contributor_2th_avatar_frame_2)
                } else {
                    Glide.with(holder.itemView)
                        .asGif()
                        .error(R.mipmap.icon_rice_roll_contributor_2th_avatar_frame_2)
                        .load(url2)
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame))
                }
            }
            2 -> {
                holder.itemView.findViewById<AppCompatImageView>(R.id.ranking_iv).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.ranking_tv).visibility = View.GONE
                holder.itemView.findViewById<AppCompatImageView>(R.id.ranking_iv)
                    .setImageResource(R.drawable.icon_con_rank_third)

                val url3 = PreferenceStore.getInstance()
                    .getString("living_contribution_zong_3", "")
                if (TextUtils.isEmpty(url3)) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame)
                        .setImageResource(R.mipmap.icon_rice_roll_contributor_3th_avatar_frame_2)
                } else {
                    Glide.with(holder.itemView)
                        .asGif()
                        .error(R.mipmap.icon_rice_roll_contributor_3th_avatar_frame_2)
                        .load(url3)
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame))
                }
            }
            else -> {
                // Rows past the top three hide the rank image and frame and show the number
                // instead; for example, position 3 displays "4".
                holder.itemView.findViewById<AppCompatImageView>(R.id.ranking_iv).visibility =
                    View.GONE
                holder.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_frame).visibility =
                    View.GONE
                holder.itemView.findViewById<TextView>(R.id.ranking_tv).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.ranking_tv).text =
                    (position + 1).toString()
            }
        }

        // The lambda captures the position at bind time, so the reported index matches the list
        // only while the row has not moved without being bound again.
        holder.itemView.setOnClickListener {
            positionListener?.onPositionClick(position)
        }

        holder.itemView.findViewById<TextView>(R.id.contributor_tv).text = bean.user.nickname
        holder.itemView.findViewById<TextView>(R.id.contribute_value).text = bean.value.toString()
        // The rice_rank_count format string receives bean.value as its only argument.
        holder.itemView.findViewById<AppCompatTextView>(R.id.contribute_tv).text = String.format(
            holder.itemView.context.getString(R.string.rice_rank_count),
            bean.value
        )
        holder.itemView.findViewById<MyUserPhoto>(R.id.contribute_photo).setIsVip(bean.user.cert)
        UserDisplayUtils.setGenderIcon(
            holder.itemView.findViewById<TextView>(R.id.user_gender_tv),
            bean.user.gender
        )
        UserDisplayUtils.bindBadge(
            holder.itemView.findViewById<TextView>(R.id.user_level_tv),
            1, bean.user.level
        )
        UserDisplayUtils.bindBadge(
            holder.itemView.findViewById<AppCompatImageView>(R.id.user_vip_level_iv),
            2,
            bean.user.vipLevel
        )
        // Runs after bindBadge on the same view, so the plain level number is the text left
        // showing.
        holder.itemView.findViewById<TextView>(R.id.user_level_tv).text =
            bean.user.level.toString()

        // For stealth users, this replaces the nickname set above with the mystery-man label and
        // shows a fixed image instead of loading logoUrl.
        if (bean.user.stealth) {
            holder.itemView.findViewById<TextView>(R.id.contributor_tv).setText(R.string.mystery_man)
            holder.itemView.findViewById<MyUserPhoto>(R.id.contribute_photo)
                .setImageResource(R.drawable.ic_mystery_man)
        } else {
            UserDisplayUtils.loadAvatar(
                holder.itemView.context,
                bean.user.logoUrl,
                holder.itemView.findViewById(R.id.contribute_photo)
            )
        }
        // Hidden for every row, whatever the user's data.
        holder.itemView.findViewById<AppCompatImageView>(R.id.user_vip_author_iv).visibility =
            View.GONE
        UserDisplayUtils.bindLevelIcon(
            holder.itemView.context,
            5,
            bean.user.nobleLevel,
            holder.itemView.findViewById(R.id.user_vip_noble_iv)
        )
        // Passes the bean captured for this row, so the click reports the contributor that was
        // bound here.
        holder.itemView.findViewById<AppCompatTextView>(R.id.spikeItem).setOnClickListener {
            contributorListener?.onContributorClick(bean)
        }


        // Both conditions are needed: with spikeMode on and canSurpass false, the normal layout is
        // shown. Each branch sets both visibilities because recycled views keep their previous
        // state.
        if (spikeMode && bean.canSurpass) {

            holder.itemView.findViewById<LinearLayout>(R.id.normalList_ll).visibility = View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.spikeList_ll).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.normalList_ll).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.spikeList_ll).visibility = View.GONE

        }

    }
}
