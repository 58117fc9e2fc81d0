/*
 * Shows a horizontal list of treasure chest items in a dialog that its commit button closes.
 * initView must run before setData or show, because both use the lateinit adapter it creates. show
 * then calls notifyDataSetChanged after the dialog appears, so items set earlier are drawn.
 */
package com.valvivio.video.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ccvideo.R
import com.valvivio.video.mvp.adapter.TreasureChestAdapter
import com.valvivio.video.mvp.bean.TreasureChestBean

class TreasureChestDialog(context: Context) : Dialog(context, R.style.Translucent_NoTitle_Dialog), View.OnClickListener {

    lateinit var adapter: TreasureChestAdapter

    init {
        setContentView(R.layout.treasure_chest_dialog)
        findViewById<TextView>(R.id.commit).setOnClickListener(this)
    }

    /**
     * Each call creates a fresh adapter, which replaces any items set before.
     */
    fun initView() {
        adapter = TreasureChestAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    fun setData(list: List<TreasureChestBean>) {
        // This only replaces the list, and the view is refreshed later when show calls
        // notifyDataSetChanged.
        adapter.items = list
    }

    override fun show() {
        super.show()
        adapter.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.magic.channel.R.id.commit -> {
                dismiss()
            }
        }
    }

}
