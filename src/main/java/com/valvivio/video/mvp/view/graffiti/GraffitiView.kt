/*
 * Hosts the graffiti drawing area and its buttons, and keeps a count and total cost of the drawn
 * points for the tip text. The drawing view passes its full point list to onPointsChanged, which
 * stores it in list and rebuilds totalCost. Undo then removes points from that same list object
 * and subtracts their costs. configure sets the tip, the maximum count and the granularity, and
 * setCostType picks the currency word shown in the tip.
 */
package com.valvivio.video.mvp.view.graffiti

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ccvideo.R
import com.valvivio.video.mvp.HtmlUtils
import com.valvivio.video.utils.rxhelper.RxView
import kotlinx.android.synthetic.main.view_graffiti_gift.view.*

class GraffitiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    // Receives clicks on the close button, which are forwarded unchanged.
    var clickListener: View.OnClickListener? = null
    /*提交价格*/
    var cost = 0
    // Sum of cost over every point in list, kept in step by both the points callback and undo.
    var totalCost = 0
    var list = ArrayList<GraffitiPosition>()
    // Currency word appended to the tip, which setCostType switches between the two currency
    // strings.
    var costString = context.resources.getString(R.string.default_coin_amount_get)
    // max and min are set by configure, and min is formatted into the minimum-points prompt.
    var max = 100
    var min = 10

    init {
        val alreadyDrawn = context.resources.getString(R.string.already_drawn)
        val needToSpend = context.resources.getString(R.string.need_to_spend)
        isClickable = true
        View.inflate(context, R.layout.view_graffiti_gift, this)
        // The delete button clears the whole drawing through resetDrawing.
        RxView.clicks(graffiti_delete).subscribe { resetDrawing() }
        graffiti_revoke.setOnClickListener {
            if (list.size > 0) {
                // Undo every point of the most recent stroke
                val currentDrawId = list[list.size - 1].drawId
                // This walks back from the end while drawId matches. With drawIds 5,5,7,7,7, the
                // three 7s are removed and totalCost drops by their three costs.
                var index = list.size - 1
                while (index >= 0 && currentDrawId == list[index].drawId) {
                    totalCost -= list[index].cost
                    list.removeAt(index)
                    index--
                }
                // Redraw so the removed points disappear from the canvas.
                graffitiDrawView.invalidate()
                // At 10 or more points the tip shows the count and total cost in a highlight
                // colour; below that the minimum-points prompt returns.
                if (list.size >= 10) {
                    ivIcon.visibility = View.GONE
                    val html = alreadyDrawn + "<font color='#FF5382'>" +
                            list.size +
                            "</font>" +
                            needToSpend +
                            "<font color='#FF5382'>" +
                            totalCost +
                            "</font>" +
                            costString
                    tvTip.text = HtmlUtils.fromHtml(html)
                } else {
                    ivIcon.visibility = View.VISIBLE
                    tvTip.text = context.getString(R.string.draw_at_least_10_to_send, min)
                }
                // The buttons are disabled once nothing is left to delete or undo.
                if (list.size == 0) {
                    graffiti_delete.isEnabled = false
                    graffiti_revoke.isEnabled = false
                }
            }
        }
        graffiti_close.setOnClickListener { view -> clickListener?.onClick(view) }
        // totalCost is rebuilt from scratch, not adjusted: three points costing 2 each give 6.
        graffitiDrawView.onPointsChanged = { arrays ->
            list = arrays
            totalCost = 0
            for (position in arrays) {
                totalCost += position.cost
            }
            val size = arrays.size
            if (list.size > 0) {
                graffiti_delete.isEnabled = true
                graffiti_revoke.isEnabled = true
                // Unlike undo, a list of 1 to 9 points leaves the current tip text unchanged here.
                if (size >= 10) {
                    ivIcon.visibility = View.GONE
                    val html = alreadyDrawn + "<font color='#FF5382'>" +
                            size + "</font>" +
                            needToSpend +
                            "<font color='#FF5382'>" +
                            totalCost +
                            "</font>" +
                            costString
                    tvTip.text = HtmlUtils.fromHtml(html)
                }
            } else {
                graffiti_delete.isEnabled = false
                graffiti_revoke.isEnabled = false
            }
        }
    }

    fun getGraffitiDrawViewHeight() = graffitiDrawView.height

    // Clears the drawing view and restores the prompt; list and totalCost are not changed directly
    // here.
    fun resetDrawing() {
        graffitiDrawView.clear()
        ivIcon.visibility = View.VISIBLE
        tvTip.text = context.getString(R.string.draw_at_least_10_to_send, min)
    }

    // Pushes the limits and granularity to the drawing view and refreshes the prompt with the new
    // minimum.
    fun configure(min: Int, max: Int, granularity: Int) {
        this.max = max
        this.min = min
        tvTip.text = context.getString(R.string.draw_at_least_10_to_send, min)
        graffitiDrawView.maxCount = max
        graffitiDrawView.granularity = granularity
    }

    // Passes the chosen gift's picture, id and cost to the drawing view.
    fun loadPicture(selectPic: String, giftId: Int, cost: Int) {
        graffitiDrawView.setGift(selectPic, giftId, cost)
    }

    fun getDrawWidth(): Int {
        return graffitiDrawView.width
    }

    fun getDrawHeight(): Int {
        return graffitiDrawView.height
    }

    // type 1 selects the coin string and any other value selects diamonds; cost is only stored.
    fun setCostType(cost: Int, type: Int) {
        this.cost = cost
        if (type == 1) {
            costString = context.resources.getString(R.string.default_coin_amount_get)
        } else {
            costString = context.resources.getString(R.string.diamonds)
        }
    }
}
