/*
 * Combines two choices into one RankType for a rank list toolbar. The rb_left and rb_right buttons
 * pick the I_ or O_ family, and a RadioGroup picks week, month, year or all. The toolbar is its
 * own listener for both. The side handler keeps the two side buttons exclusive, bolds the chosen
 * one and shows its star, and the group handler reports again when the period changes. Every
 * report goes to the single stored OnRankTypeChangedListener, and storing that listener reports
 * the current combination at once.
 */
package com.brivatix.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brivatix.ui.R
import java.util.HashMap

class RankListToolBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Maps a view id to the child found for it; stays null until the first findCachedView call,
     * which happens during init.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Stays null until setOnRankTypeChangedListener runs, so checked changes before then report
     * nothing.
     */
    private var rankTypeListener: OnRankTypeChangedListener? = null

    init {
        // The layout must be inflated before any lookup, otherwise findViewById returns null and
        // every ?.apply block below is skipped without notice.
        inflate(context, R.layout.view_rank_list_tool_bar, this)
        findCachedView(R.id.rb_left)?.apply {
            (this as AppCompatRadioButton).setOnCheckedChangeListener(this@RankListToolBar)
        }
        findCachedView(R.id.rb_right)?.apply {
            (this as AppCompatRadioButton).setOnCheckedChangeListener(this@RankListToolBar)
        }
        findCachedView(R.id.radio_group)?.apply {
            (this as RadioGroup).setOnCheckedChangeListener(this@RankListToolBar)
        }
        // The left label starts bold, the same style onCheckedChanged gives a checked left button.
        findCachedView(R.id.rb_left)?.apply {
            (this as AppCompatRadioButton).paint?.apply {
                this.isFakeBoldText = true
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The period is read once up front; -1 (no period checked) matches none of the branches
        // below, so the side still updates visually but nothing is reported.
        val checkId = findCachedView(R.id.radio_group)?.let { (it as RadioGroup).checkedRadioButtonId }
        // Identity comparison works because the cache hands back the same instances the listener
        // was registered on in init.
        if (buttonView === findCachedView(R.id.rb_left)) {
            if (isChecked) {
                findCachedView(R.id.rb_left)?.apply {
                    (this as AppCompatRadioButton).paint?.apply {
                        this.isFakeBoldText = true
                    }
                }
                findCachedView(R.id.rb_right)?.apply {
                    (this as AppCompatRadioButton).paint?.apply {
                        this.isFakeBoldText = false
                    }
                }
                // Unchecking the right button calls this method again for rb_right with isChecked
                // false, which the isChecked guard ignores, so one switch gives one report.
                findCachedView(R.id.rb_right)?.apply {
                    (this as AppCompatRadioButton).isChecked = false
                }
                findCachedView(R.id.iv_star_left)?.apply {
                    (this as AppCompatImageView).visibility = View.VISIBLE
                }
                findCachedView(R.id.iv_star_right)?.apply {
                    (this as AppCompatImageView).visibility = View.INVISIBLE
                }

                // For example, left checked with rb_month chosen in the group reports I_MONTH.
                if (checkId == R.id.rb_week) {
                    rankTypeListener?.onRankTypeChanged(RankType.I_WEEK)
                } else if (checkId == R.id.rb_month) {
                    rankTypeListener?.onRankTypeChanged(RankType.I_MONTH)
                } else if (checkId == R.id.rb_year) {
                    rankTypeListener?.onRankTypeChanged(RankType.I_YEAR)
                } else if (checkId == R.id.rb_all) {
                    rankTypeListener?.onRankTypeChanged(RankType.I_ALL)
                }
            }
        } else if (buttonView === findCachedView(R.id.rb_right)) {
            if (isChecked) {
                findCachedView(R.id.rb_left)?.apply {
                    (this as AppCompatRadioButton).paint?.apply {
                        this.isFakeBoldText = false
                    }
                }
                findCachedView(R.id.rb_right)?.apply {
                    (this as AppCompatRadioButton).paint?.apply {
                        this.isFakeBoldText = true
                    }
                }
                // Mirrors the left case: unchecking rb_left re-enters this method with isChecked
                // false and does nothing.
                findCachedView(R.id.rb_left)?.apply {
                    (this as AppCompatRadioButton).isChecked = false
                }
                findCachedView(R.id.iv_star_left)?.apply {
                    (this as AppCompatImageView).visibility = View.INVISIBLE
                }
                findCachedView(R.id.iv_star_right)?.apply {
                    (this as AppCompatImageView).visibility = View.VISIBLE
                }

                // With the right button checked, rb_week in the group reports O_WEEK, and so on
                // for the other periods.
                if (checkId == R.id.rb_week) {
                    rankTypeListener?.onRankTypeChanged(RankType.O_WEEK)
                } else if (checkId == R.id.rb_month) {
                    rankTypeListener?.onRankTypeChanged(RankType.O_MONTH)
                } else if (checkId == R.id.rb_year) {
                    rankTypeListener?.onRankTypeChanged(RankType.O_YEAR)
                } else if (checkId == R.id.rb_all) {
                    rankTypeListener?.onRankTypeChanged(RankType.O_ALL)
                }
            }
        }
    }

    /**
     * Fires when the period in the group changes; the side buttons are left untouched and the
     * report uses whichever side is checked, giving nothing if neither is.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // For example, switching to rb_year while rb_right is checked reports O_YEAR.
        if (checkedId == R.id.rb_week) {
            findCachedView(R.id.rb_left)?.apply {
                if ((this as AppCompatRadioButton).isChecked) {
                    rankTypeListener?.onRankTypeChanged(RankType.I_WEEK)
                }
            }
            findCachedView(R.id.rb_right)?.apply {
                if ((this as AppCompatRadioButton).isChecked) {
                    rankTypeListener?.onRankTypeChanged(RankType.O_WEEK)
                }
            }
        } else if (checkedId == R.id.rb_month) {
            findCachedView(R.id.rb_left)?.apply {
                if ((this as AppCompatRadioButton).isChecked) {
                    rankTypeListener?.onRankTypeChanged(RankType.I_MONTH)
                }
            }
            findCachedView(R.id.rb_right)?.apply {
                if ((this as AppCompatRadioButton).isChecked) {
                    rankTypeListener?.onRankTypeChanged(RankType.O_MONTH)
                }
            }
        } else if (checkedId == R.id.rb_year) {
            findCachedView(R.id.rb_left)?.apply {
                if ((this as AppCompatRadioButton).isChecked) {
                    rankTypeListener?.onRankTypeChanged(RankType.I_YEAR)
                }
            }
            findCachedView(R.id.rb_right)?.apply {
                if ((this as AppCompatRadioButton).isChecked) {
                    rankTypeListener?.onRankTypeChanged(RankType.O_YEAR)
                }
            }
        } else if (checkedId == R.id.rb_all) {
            findCachedView(R.id.rb_left)?.apply {
                if ((this as AppCompatRadioButton).isChecked) {
                    rankTypeListener?.onRankTypeChanged(RankType.I_ALL)
                }
            }
            findCachedView(R.id.rb_right)?.apply {
                if ((this as AppCompatRadioButton).isChecked) {
                    rankTypeListener?.onRankTypeChanged(RankType.O_ALL)
                }
            }
        }
    }

    // Stores the listener and reports the currently selected rank type right away.
    fun setOnRankTypeChangedListener(rankTypeListener: OnRankTypeChangedListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.rankTypeListener = rankTypeListener

        // Example: with rb_right checked and rb_all in the group, this call reports O_ALL to the
        // new listener before returning.
        val checkId = findCachedView(R.id.radio_group)?.let { (it as RadioGroup).checkedRadioButtonId }
        findCachedView(R.id.rb_left)?.apply {
            if ((this as AppCompatRadioButton).isChecked) {
                if (checkId == R.id.rb_week) {
                    rankTypeListener.onRankTypeChanged(RankType.I_WEEK)
                } else if (checkId == R.id.rb_month) {
                    rankTypeListener.onRankTypeChanged(RankType.I_MONTH)
                } else if (checkId == R.id.rb_year) {
                    rankTypeListener.onRankTypeChanged(RankType.I_YEAR)
                } else if (checkId == R.id.rb_all) {
                    rankTypeListener.onRankTypeChanged(RankType.I_ALL)
                }
            }
        }

        findCachedView(R.id.rb_right)?.apply {
            if ((this as AppCompatRadioButton).isChecked) {
                if (checkId == R.id.rb_week) {
                    rankTypeListener.onRankTypeChanged(RankType.O_WEEK)
                } else if (checkId == R.id.rb_month) {
                    rankTypeListener.onRankTypeChanged(RankType.O_MONTH)
                } else if (checkId == R.id.rb_year) {
                    rankTypeListener.onRankTypeChanged(RankType.O_YEAR)
                } else if (checkId == R.id.rb_all) {
                    rankTypeListener.onRankTypeChanged(RankType.O_ALL)
                }
            }
        }
    }

    // Looks a child view up once and caches it by id.
    @SuppressLint("UseSparseArrays")
    fun findCachedView(viewId: Int): View? {
        // The first call comes from init right after inflating, so the map is created there.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * Each value pairs a side, I_ for rb_left and O_ for rb_right, with the period chosen in the
     * group, giving eight combinations.
     */
    enum class RankType {
        I_WEEK, I_MONTH, I_YEAR, I_ALL, O_WEEK, O_MONTH, O_YEAR, O_ALL
    }

    /**
     * Receives the combined side and period; it is called from either checked-change handler or
     * from setOnRankTypeChangedListener.
     */
    interface OnRankTypeChangedListener {
        fun onRankTypeChanged(rankType: RankType)
    }
}
