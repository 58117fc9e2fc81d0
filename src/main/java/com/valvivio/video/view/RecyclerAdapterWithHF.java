/*
 * Wraps another RecyclerView adapter and places header views before its items and footer views
 * after them. Adapter positions are laid out as headers, then wrapped items, then footers, and
 * each method maps a position into one of these ranges. Headers and footers share the reserved
 * view types 7898 and 7899, and each is shown inside a fresh FrameLayout container. All other
 * positions are shifted by the header count and handed to the wrapped adapter. Item clicks are
 * reported with positions already mapped to the wrapped adapter.
 */
package com.valvivio.video.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterWithHF<H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header views in display order; their count is the offset between outer and wrapped
     * positions.
     */
    private List<View> headerViews;
    private List<View> footerViews;
    private int layoutType;
    private RecyclerAdapterWithHF.OnItemClickListener onItemClickListener;
    private RecyclerAdapterWithHF.OnItemLongClickListener onItemLongClickListener;

    /**
     * Adapter that supplies all non-header, non-footer rows, bound and created through the
     * wrapped* methods.
     */
    private RecyclerView.Adapter<H> wrappedAdapter;

    public RecyclerAdapterWithHF(RecyclerView.Adapter<H> wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerViews = new ArrayList<>();
        this.footerViews = new ArrayList<>();
    }

    /**
     * 提供id
     */
    @Override
    public final long getItemId(int position) {
        // For header positions the shifted position is negative, and that value is passed to the
        // wrapped adapter as it is.
        return this.getWrappedItemId(this.toWrappedPosition(position));
    }

    public long getWrappedItemId(int wrappedPosition) {
        return this.wrappedAdapter.getItemId(wrappedPosition);
    }

    public RecyclerView.ViewHolder createWrappedViewHolder(ViewGroup viewGroup, int itemViewType) {
        return this.wrappedAdapter.onCreateViewHolder(viewGroup, itemViewType);
    }

    /**
     * 根据viewType进行分配，如果viewType为头尾部布局类型，则创建头尾部布局；否则自行创建布局文件
     * @param parent  父布局
     * @param viewType  类型
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two reserved ones belongs to the wrapped adapter.
        // getItemViewType makes sure the wrapped adapter never reports a reserved type.
        if (viewType != 7898 && viewType != 7899) {
            return this.createWrappedViewHolder(parent, viewType);
        } else {
            // The holder is an empty container, and the actual header or footer view is put into
            // it at bind time. That lets one holder type serve any number of different header
            // views.
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameLayout.setLayoutParams(layoutParams);
            return new HeaderFooterViewHolder(frameLayout);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example with 2 headers, 5 items and 1 footer: positions 0 to 1 are headers, 2 to 6 are
        // items and 7 is the footer.
        if (this.isHeaderPosition(position)) {
            View headerView = headerViews.get(position);
            this.bindHeaderFooterView((RecyclerAdapterWithHF.HeaderFooterViewHolder) holder, headerView);
        } else if (this.isFooterPosition(position)) {
            // Footer index is the position minus the items and headers before it; position 7 in
            // that example gives 7 - 5 - 2 = 0.
            View footerView = footerViews.get(position - this.getWrappedItemCount() - headerViews.size());
            this.bindHeaderFooterView((RecyclerAdapterWithHF.HeaderFooterViewHolder) holder, footerView);
        } else {
            //添加点击监听视图类型为：除头尾布局外的item布局
            holder.itemView.setOnClickListener(new RecyclerAdapterWithHF.ItemClickListener(holder));
            holder.itemView.setOnLongClickListener(new RecyclerAdapterWithHF.ItemLongClickListener(holder));
            int wrappedPosition = this.toWrappedPosition(position);
            // Only non-reserved view types reach this branch, and onCreateViewHolder built those
            // holders through the wrapped adapter, which justifies the cast to H.
            this.bindWrappedViewHolder((H) holder, wrappedPosition);
        }
    }

    public int toWrappedPosition(int position) {
        return position - headerViews.size();//若存在header，则进行相应的position变更
    }

    public void bindWrappedViewHolder(H baseViewHolder, int position) {
        this.wrappedAdapter.onBindViewHolder(baseViewHolder, position);//数据的绑定
    }

    /**
     * 绑定头尾视图
     */
    private void bindHeaderFooterView(RecyclerAdapterWithHF.HeaderFooterViewHolder holder, View headerFooterView) {
        // When layoutType is 3, the container gets StaggeredGridLayoutManager params with full
        // span, so a header or footer covers every column.
        if (this.layoutType == 3) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }

        // A View can have only one parent. If the same header was last shown in another recycled
        // container, it must be detached first, or addView throws.
        if (null != headerFooterView.getParent()) {
            ((ViewGroup) headerFooterView.getParent()).removeView(headerFooterView);
        }

        // The container may still hold a view from an earlier bind, so it is emptied before the
        // new one is added.
        holder.container.removeAllViews();
        holder.container.addView(headerFooterView);
    }

    private boolean isHeaderPosition(int position) {
        return position < this.headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        // The footer range starts right after the last wrapped item. With 2 headers and 5 items
        // that is position 7.
        return position >= this.headerViews.size() + this.getWrappedItemCount();
    }

    @Override
    public final int getItemCount() {
        // The total always includes every header and footer, so both stay visible even when the
        // wrapped adapter is empty.
        return this.headerViews.size() + this.getWrappedItemCount() + this.footerViews.size();
    }

    public int getWrappedItemCount() {
        return this.wrappedAdapter.getItemCount();
    }

    /**
     * 获取布局类型
     */
    @Override
    public final int getItemViewType(int position) {
        if (this.isHeaderPosition(position)) {
            return 7898;
        } else if (this.isFooterPosition(position)) {
            return 7899;
        } else {
            //进行普通内嵌视图的布局类型命名
            int wrappedViewType = this.getWrappedItemViewType(this.toWrappedPosition(position));
            // A wrapped type equal to a reserved value would be built as a header container and
            // then cast to H, so it is rejected here instead.
            if (wrappedViewType != 7898 && wrappedViewType != 7899) {
                return wrappedViewType;//若为普通类型，则布局类型由外部决定
            } else {
                throw new IllegalArgumentException("Item type cannot equal 7898 or 7899");
            }
        }
    }

    public int getWrappedItemViewType(int position) {
        return this.wrappedAdapter.getItemViewType(position);
    }

    /**
     * Hook that runs after any registered listener on each click. It is empty here, so subclasses
     * can react without a listener.
     */
    protected void onItemClick(RecyclerView.ViewHolder holder, int position) {
    }

    protected void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position);
    }

    private class ItemLongClickListener implements View.OnLongClickListener {
        private RecyclerView.ViewHolder holder;

        public ItemLongClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // Layout position minus the header count, so the reported position indexes the wrapped
            // adapter's data.
            int position = toWrappedPosition(this.holder.getLayoutPosition());
            if (null != onItemLongClickListener) {
                onItemLongClickListener.onItemLongClick(RecyclerAdapterWithHF.this, this.holder, position);
            }

            RecyclerAdapterWithHF.this.onItemLongClick(this.holder, position);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        /**
         * The item view must be a FrameLayout, which onCreateViewHolder guarantees for the
         * reserved types.
         */
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            this.container = (FrameLayout) itemView;
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private RecyclerView.ViewHolder holder;

        public ItemClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Same position mapping as the long-click listener. The listener runs first, then the
            // overridable hook.
            int position = toWrappedPosition(this.holder.getLayoutPosition());
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(RecyclerAdapterWithHF.this, this.holder, position);
            }

            RecyclerAdapterWithHF.this.onItemClick(this.holder, position);
        }
    }
}
