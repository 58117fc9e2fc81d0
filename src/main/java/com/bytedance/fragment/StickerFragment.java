/*
 * Shows one sticker category in a horizontal RecyclerView and reports each tap. The category and
 * FilterSource must be set through the chained setters before the view is created, because
 * onViewCreated attaches a StickerListProvider and asks it for that category's entries. A tap
 * toasts the sticker's label if it has one, then passes the sticker's file and position to the
 * pick listener and to the base-class callback.
 */
package com.bytedance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.FilterSource;
import com.bytedance.adapter.StickerRVAdapter;
import com.bytedance.beauty.StickerListProvider;
import com.bytedance.model.StickerItem;
import com.bytedance.provider.EntriesContract;
import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;

public class StickerFragment extends BaseFeatureFragment<EntriesContract.EntriesProvider, StickerFragment.StickerSelectedListener> implements EntriesContract.EntriesCallback, StickerRVAdapter.OnStickerClickListener {

    private RecyclerView stickerList;
    private StickerRVAdapter adapter;
    /**
     * Read in onViewCreated to choose the entries. Subclasses also read it.
     */
    protected int category;
    protected FilterSource callback2;
    private StickerPickListener pickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView is the root of the layout, so it doubles as the fragment's view.
        stickerList = (RecyclerView) inflater.inflate(R.layout.fragment_sticker, container, false);
        return stickerList;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must be attached before getEntries is called on the next line.
        attachPresenter(new StickerListProvider());
        adapter = new StickerRVAdapter(presenter.getEntries(category), this);
        adapter.setCallback(callback2);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerList.setLayoutManager(manager);
        stickerList.setAdapter(adapter);
    }

    /**
     * Does nothing until the view and adapter exist.
     */
    public void selectItem(int position) {
        if (adapter != null)
            adapter.setSelectedPosition(position);
    }

    /**
     * Returns this, so configuration can be chained right after construction.
     */
    public StickerFragment setCategory(int category) {
        this.category = category;
        return this;
    }

    public StickerFragment setCallback(FilterSource d) {
        callback2 = d;
        return this;
    }

    public StickerFragment setPickListener(StickerPickListener f) {
        this.pickListener = f;
        return this;
    }

    @Override
    public void onStickerClicked(StickerItem sticker, int pos) {
        if (sticker.hasLabel()) {
            ToastUtils.showToast(YZBApplication.getInstance(), sticker.getLabel());
        }
        if (pickListener != null)
            pickListener.onStickerPicked(sticker.path == null ? null : new File(sticker.path), this, pos);
        if (getCallback() != null)
            getCallback().onStickerSelected(sticker.path == null ? null : new File(sticker.path), pos);
    }

    /**
     * Selects position 0 in this fragment's list. It needs the view, and its adapter, to exist.
     */
    public void clearSelection() {
        ((StickerRVAdapter) stickerList.getAdapter()).setSelectedPosition(0);
    }

    public interface StickerSelectedListener {
        void onStickerSelected(File file, int categoryId);
    }

    public interface StickerPickListener {
        void onStickerPicked(File sticker, StickerFragment stickerFragment, int pos);
    }
}
