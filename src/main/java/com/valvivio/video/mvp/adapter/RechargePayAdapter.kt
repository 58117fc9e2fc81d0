/*
 * Binds recharge options into rows showing a coin amount, a price and an optional prize-draw
 * badge, and tracks one selected row. The price is the option's rmb value divided by 100 and shown
 * with two decimals, labelled RMB or USD by platform. Clicking a row stores its position in
 * selectedIndex and refreshes every row, so only that row shows the check mark.
 */
package com.valvivio.video.mvp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ccvideo.R
import com.valvivio.video.mvp.bean.RechargeOptionBean
import kotlinx.android.synthetic.main.recharge_pay_item.view.*
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class RechargePayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always gives two decimals with a leading zero, so 5 hundredths becomes 0.05.
     */
    private val priceFormat = DecimalFormat("0.00")

    var options: List<RechargeOptionBean?>? = null

    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    var selectedIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recharge_pay_item, parent, false))
    }

    override fun getItemCount(): Int {
        return options?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        options?.get(position)?.let {
            holder.itemView.apply {
                currency.text = String.format(context.getString(R.string.many_easy_coin), it.ecoin)
                val moneyRatio = BigDecimal(100)
                // Platforms 7 and 1 are priced in RMB, all others in USD
                if (7 == it.platform || 1 == it.platform) {
                    // The amount is in hundredths, so 1999 gives 19.99; RoundingMode.DOWN
                    // truncates any further digits rather than rounding up.
                    money.text = String.format(context.getString(R.string.many_rmb), priceFormat.format(BigDecimal(it.rmb).divide(moneyRatio, 2, RoundingMode.DOWN)))
                } else {
                    money.text = String.format(context.getString(R.string.many_usd), priceFormat.format(BigDecimal(it.rmb).divide(moneyRatio, 2, RoundingMode.DOWN)));
                }
                if (it.lotteryTime == 0) {
                    award.visibility = View.GONE;
                    triangle_img.visibility = View.GONE;
                } else {
                    award.visibility = View.VISIBLE;
                    triangle_img.visibility = View.VISIBLE;
                    award.text = String.format(context.getString(R.string.send_prize_draw), it.lotteryTime);
                }
            }
        }
        // This runs even when the option is null, so a recycled row never keeps a stale check
        // mark.
        holder.itemView.apply {
            check_image.visibility = if (selectedIndex == position) View.VISIBLE else View.GONE;
            content_layout.isSelected = selectedIndex == position;
            setOnClickListener {
                selectedIndex = position
                // A full refresh is needed so that the previously selected row hides its check
                // mark.
                notifyDataSetChanged()
            }
        }
    }
}
