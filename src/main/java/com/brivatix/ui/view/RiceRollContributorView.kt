/*
 * Shows three contributor slots, each with an avatar, an avatar frame and a nickname. XML
 * attributes supply the default avatar and nickname, a background, an optional title, and the
 * avatar and nickname used for stealth entries. initAttributes must read those attributes before
 * inflation so the init block can apply the defaults to all three slots. updateContributor fills
 * one slot chosen by index 0, 1 or 2 and stores that slot's id and stealth flag. Clicking a slot's
 * avatar passes those stored values to the click listener, and the click does nothing until an id
 * has been stored.
 */
package com.brivatix.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import com.brivatix.ui.R.id as Id
import com.brivatix.ui.R.layout as Layout
import com.brivatix.ui.R.styleable as Styleable

import de.hdodenhof.circleimageview.CircleImageView

class RiceRollContributorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * These attribute values are set once in initAttributes and stay null when the attribute is
     * absent from the XML.
     */
    private var defaultAvatar: Drawable? = null
    private var defaultNickname: String? = null
    private var stealthAvatar: Drawable? = null
    private var stealthNickname: String? = null
    private var background: Drawable? = null
    private var title: String? = null

    /**
     * These stay null until updateContributor fills the slot, and a click on a slot with a null id
     * is ignored.
     */
    private var contributorId1: String? = null
    private var contributorId2: String? = null
    private var contributorId3: String? = null

    /**
     * These are handed to the listener with the id, so it can tell a stealth entry from a normal
     * one.
     */
    private var stealth1: Boolean = false
    private var stealth2: Boolean = false
    private var stealth3: Boolean = false

    private var listener: OnContributorClickListener? = null

    init {
        // Must run before the inflation block below, which reads defaultAvatar, defaultNickname,
        // background and title.
        initAttributes(context, attrs)

        val inflater = LayoutInflater.from(context)
        val layoutId = Layout.view_rice_roll_contributor
        val view = inflater.inflate(layoutId, this, true)

        // All three slots start with the same default avatar and nickname until updateContributor
        // replaces them one by one.
        defaultAvatar?.let {
            view.findViewById<CircleImageView>(Id.civ_avatar_1)?.setImageDrawable(it)
            view.findViewById<CircleImageView>(Id.civ_avatar_2)?.setImageDrawable(it)
            view.findViewById<CircleImageView>(Id.civ_avatar_3)?.setImageDrawable(it)
        }

        defaultNickname?.let {
            view.findViewById<AppCompatTextView>(Id.tv_nickname_1)?.text = it
            view.findViewById<AppCompatTextView>(Id.tv_nickname_2)?.text = it
            view.findViewById<AppCompatTextView>(Id.tv_nickname_3)?.text = it
        }

        // The background drawable goes on the cl_bg child, not on this view.
        background?.let {
            view.findViewById<ConstraintLayout>(Id.cl_bg)?.background = it
        }

        // A null, empty or whitespace-only title hides the title view instead of showing a blank
        // line.
        if (title.isNullOrBlank()) {
            view.findViewById<AppCompatTextView>(Id.title)?.visibility = View.GONE
        } else {
            view.findViewById<AppCompatTextView>(Id.title)?.visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(Id.title)?.text = title
        }

        // The id, stealth flag and listener are read when the click happens. A listener set or a
        // slot filled after construction is still used.
        view.findViewById<CircleImageView>(Id.civ_avatar_1)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                contributorId1?.let {
                    listener?.onContributorClick(it, stealth1)
                }
            }
        })
        view.findViewById<CircleImageView>(Id.civ_avatar_2)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                contributorId2?.let {
                    listener?.onContributorClick(it, stealth2)
                }
            }
        })
        view.findViewById<CircleImageView>(Id.civ_avatar_3)?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                contributorId3?.let {
                    listener?.onContributorClick(it, stealth3)
                }
            }
        })
    }

    /**
     * Leaves every field null and returns early when there is no context, so no defaults are
     * applied.
     */
    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        context ?: return

        val styleable = Styleable.RiceRollContributorView
        val typedArray = context.obtainStyledAttributes(attrs, styleable)
        typedArray ?: return

        defaultAvatar = typedArray.getDrawable(Styleable.RiceRollContributorView_rice_roll_contributor_view_default_avatar)
        defaultNickname = typedArray.getString(Styleable.RiceRollContributorView_rice_roll_contributor_view_default_nickname)
        stealthAvatar = typedArray.getDrawable(Styleable.RiceRollContributorView_rice_roll_contributor_view_stealth_avatar)
        stealthNickname = typedArray.getString(Styleable.RiceRollContributorView_rice_roll_contributor_view_stealth_nickname)
        background = typedArray.getDrawable(Styleable.RiceRollContributorView_rice_roll_contributor_view_bg)
        title = typedArray.getString(Styleable.RiceRollContributorView_rice_roll_contributor_view_title)

        // The typed array is recycled only after all six values are copied out, because a recycled
        // TypedArray must not be read again.
        typedArray.recycle()
    }

    /**
     * Index 0, 1 or 2 selects a slot and any other index changes nothing. A null frameDrawable
     * clears that slot's frame. For a stealth entry, the stealth avatar replaces the loaded image
     * only when that attribute was set, and otherwise avatarUrl is loaded as usual. The stealth
     * nickname likewise wins over the given nickname only when it is set.
     */
    fun updateContributor(
            index: Int,
            contributorId: String?,
            avatarUrl: String?,
            nickname: String?,
            frameDrawable: Drawable?,
            stealth: Boolean
    ) {
        if (index == 0) {
            contributorId1 = contributorId
            stealth1 = stealth

            findViewById<AppCompatImageView>(Id.iv_avatar_frame_1)?.setImageDrawable(frameDrawable)

            if (stealth) {
                if (stealthAvatar != null) {
                    findViewById<CircleImageView>(Id.civ_avatar_1)?.setImageDrawable(stealthAvatar)
                } else {
                    // Glide ties the request to this view and scales the image to 100 × 100 px
                    // before putting it in the circle image.
                    Glide.with(this).asDrawable()
                        .load(avatarUrl)
                        .override(100)
                        .into(findViewById<CircleImageView>(Id.civ_avatar_1))
                }
                // This works out to stealthNickname ?: nickname. If the stealth nickname attribute
                // is absent, the real nickname is shown even for a stealth entry.
                val inputNickname = stealthNickname?.let {
                    it
                } ?: nickname
                findViewById<AppCompatTextView>(Id.tv_nickname_1)?.text = inputNickname
            } else {
                Glide.with(this).asDrawable()
                    .load(avatarUrl)
                    .override(100)
                    .into(findViewById<CircleImageView>(Id.civ_avatar_1))
                findViewById<AppCompatTextView>(Id.tv_nickname_1)?.text = nickname
            }
        } else if (index == 1) {
            contributorId2 = contributorId
            stealth2 = stealth

            findViewById<AppCompatImageView>(Id.iv_avatar_frame_2)?.setImageDrawable(frameDrawable)

            if (stealth) {
                if (stealthAvatar != null) {
                    findViewById<CircleImageView>(Id.civ_avatar_2)?.setImageDrawable(stealthAvatar)
                } else {
                    // Here override comes before load, but the builder ends up with the same
                    // request as in the other slots.
                    Glide.with(this).asDrawable()
                        .override(100)
                        .load(avatarUrl)
                        .into(findViewById<CircleImageView>(Id.civ_avatar_2))
                }
                val inputNickname = stealthNickname?.let {
                    it
                } ?: nickname
                findViewById<AppCompatTextView>(Id.tv_nickname_2)?.text = inputNickname
            } else {
                Glide.with(this).asDrawable()
                    .load(avatarUrl)
                    .override(100)
                    .into(findViewById<CircleImageView>(Id.civ_avatar_2))
                findViewById<AppCompatTextView>(Id.tv_nickname_2)?.text = nickname
            }
        } else if (index == 2) {
            contributorId3 = contributorId
            stealth3 = stealth

            findViewById<AppCompatImageView>(Id.iv_avatar_frame_3)?.setImageDrawable(frameDrawable)

            if (stealth) {
                if (stealthAvatar != null) {
                    findViewById<CircleImageView>(Id.civ_avatar_3)?.setImageDrawable(stealthAvatar)
                } else {
                    Glide.with(this).asDrawable()
                        .load(avatarUrl)
                        .override(100)
                        .into(findViewById<CircleImageView>(Id.civ_avatar_3))
                }
                val inputNickname = stealthNickname?.let {
                    it
                } ?: nickname
                findViewById<AppCompatTextView>(Id.tv_nickname_3)?.text = inputNickname
            } else {
                Glide.with(this).asDrawable()
                    .load(avatarUrl)
                    .override(100)
                    .into(findViewById<CircleImageView>(Id.civ_avatar_3))
                findViewById<AppCompatTextView>(Id.tv_nickname_3)?.text = nickname
            }
        }
    }

    /**
     * The listener is read at click time, so setting it after slots are filled still takes effect.
     */
    fun setOnContributorClickListener(listener: OnContributorClickListener) {
        this.listener = listener
    }

    /**
     * contributorId is never null here, because clicks on slots without an id are dropped before
     * the call.
     */
    interface OnContributorClickListener {
        fun onContributorClick(contributorId: String, stealth: Boolean)
    }
}
