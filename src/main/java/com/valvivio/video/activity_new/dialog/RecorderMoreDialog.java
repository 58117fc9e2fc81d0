/*
 * Bottom grid menu of five columns for the recording screen, built from ShowMoreBean entries that
 * each carry a numeric code from 8 to 18. Which entries appear depends on the isLiving and
 * hideConvert flags and on stored preferences. The given listener receives item clicks through the
 * adapter. removeItem later drops an entry from the adapter's list, then either drops or adds the
 * change-price entry, and refreshes the grid.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.RecorderMoreDialogAdapter;
import com.valvivio.video.bean.ShowMoreBean;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecorderMoreDialog extends Dialog {

    private final RecyclerView recyclerView;
    private RecorderMoreDialogAdapter adapter;
    private final List<ShowMoreBean> items = new ArrayList<>();
    private final boolean isLiving;
    private final boolean hideConvert;
    private final RecorderMoreDialogAdapter.OnItemClickListener listener;

    public RecorderMoreDialog(@NonNull Context context, boolean isLiving, boolean hideConvert, RecorderMoreDialogAdapter.OnItemClickListener listener) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        this.listener = listener;
        this.isLiving = isLiving;
        this.hideConvert = hideConvert;
        // requireNonNull throws at construction if the dialog has no window, rather than failing
        // later at getAttributes.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_recorder_more_layout);
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Looked up before initItems, which attaches the adapter to this view.
        recyclerView = findViewById(R.id.dialog_recorder_recycler_view);

        initItems();
    }

    private void initItems() {
        // The last argument is each entry's numeric code. removeItem finds the change-price entry
        // by its code, 15.
        items.add(new ShowMoreBean(R.drawable.selector_ic_beautiful, R.string.tab_face_beautification, false, 8));
        items.add(new ShowMoreBean(R.drawable.selector_ic_mick, R.string.mick, false, 9));
        items.add(new ShowMoreBean(R.drawable.selector_ic_flash, R.string.flash_lamp, false, 10));
        items.add(new ShowMoreBean(R.drawable.ic_more_share, R.string.share, false, 11));
        items.add(new ShowMoreBean(R.drawable.ic_camera, R.string.switch_camera, false, 12));
        items.add(new ShowMoreBean(R.drawable.selector_ic_gift, R.string.gift_special, false, 13));
        // The convert entry's label depends on isLiving, while whether the entry appears depends
        // only on hideConvert.
        int convertText = isLiving ? R.string.convert_open : R.string.convert_pay;
        if (!hideConvert) {
            items.add(new ShowMoreBean(R.drawable.selector_ic_convert, convertText, false, 14));
        }

        // Change price is added only while live, and only when the toggle preference holds a
        // non-empty string.
        if (isLiving && !TextUtils.isEmpty(PreferenceStore.getInstance().getString("recorder_change_price_toggle"))) {
            items.add(new ShowMoreBean(R.drawable.ic_change_living_price, R.string.change_price, false, 15));
        }

        // The chat entry's third argument comes from the is_ignore_update flag, which defaults to
        // false.
        boolean msgHint = PreferenceStore.getInstance().getBoolean("is_ignore_update", false);

        items.add(new ShowMoreBean(R.drawable.ic_private_chat_new, R.string.chat, msgHint, 16));
        items.add(new ShowMoreBean(R.drawable.ic_game, R.string.game, false, 17));
        items.add(new ShowMoreBean(R.drawable.ic_warehouse, R.string.warehouse, false, 18));

        adapter = new RecorderMoreDialogAdapter(items);
        adapter.setItemClickListener(listener);
        recyclerView.setHasFixedSize(true);
        // Five columns: with all eleven possible entries present, the grid has rows of 5, 5 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 5));
        recyclerView.setAdapter(adapter);
    }

    public void removeItem(int position, boolean isChangePrice) {
        // Returns without change on a missing or empty list. A position outside the list still
        // throws from remove.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }
        // The entry at position is removed first, so the search below runs on the shortened list.
        adapter.getItems().remove(position);
        // With isChangePrice, the first entry with code 15 is removed as well. Without it, a
        // change-price entry is inserted into this dialog's items list at the removed position
        // when the toggle preference is set; removing index 6 puts change price at index 6.
        if (isChangePrice) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (adapter.getItems().get(i).clickPosition == 15) {
                    adapter.getItems().remove(i);
                    break;
                }
            }
        } else {
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("recorder_change_price_toggle"))) {
                items.add(position, new ShowMoreBean(R.drawable.ic_change_living_price, R.string.change_price, false, 15));
            }
        }
        // A full refresh covers the one or two rows that may have been removed or inserted.
        adapter.notifyDataSetChanged();

    }
}
