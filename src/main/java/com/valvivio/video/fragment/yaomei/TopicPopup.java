/*
 * Shows a dropdown popup whose content view holds a four-column grid of topic titles, with one
 * title highlighted as selected. The view passed to the constructor is both the popup's content
 * and the place where the list is looked up, so it must contain a view with the list id. Callers
 * set the topics, the selected index and a NumberCallback, then call show. A tapped title reports
 * its position and moves the highlight.
 */
package com.valvivio.video.fragment.yaomei;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.callback.NumberCallback;

import java.util.List;

public class TopicPopup extends PopupWindow {

    private RecyclerView listView;

    private TopicAdapter adapter;
    private View anchorView;

    public TopicPopup(Context context, View v) {
        // Width is match-parent and height is wrap-content; the final true makes the popup
        // focusable.
        super(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        anchorView = v;
        initView(context);
    }

    private void initView(Context context) {
        // Outside touch, together with the background drawable set below, lets a tap outside the
        // popup close it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.shape_white_5dp_bg));
        listView = anchorView.findViewById(R.id.list);
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        listView.setLayoutManager(layoutManager);
        adapter = new TopicAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Highlights the title at index and redraws the whole grid; an index outside the list
     * highlights nothing.
     */
    public void setSelectedIndex(int index){
        if(adapter != null){
            adapter.setSelectedIndex(index);
        }
    }

    public void setTopics(List<TopicEntity> list){
        if(adapter != null){
            adapter.setList(list);
        }
    }

    /**
     * Drops the popup down below v; a null v does nothing.
     */
    public void show(View v){
        if(v != null){
            showAsDropDown(v);
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }

    public void setOnTopicSelectListener(NumberCallback listener){
        if(adapter != null){
            adapter.setListener(listener);
        }
    }

    private static class TopicAdapter extends CommonBaseRvAdapter<TopicEntity> {

        /**
         * Starts at 0, so the first topic is highlighted until setSelectedIndex or a tap changes
         * it.
         */
        private int selectedIndex;

        public void setListener(NumberCallback listener) {
            this.listener = listener;
        }

        private NumberCallback listener;

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public TopicAdapter(Context context) {
            super(context);
        }

        @Override
        protected AdapterItem<TopicEntity> getAdaperItem(int viewType) {
            return new AdapterItem<TopicEntity>() {

                // Set from the holder in onBindView; bindTopic styles this view and attaches its
                // click listener.
                private TextView titleView;

                @Override
                public void onBindData(CommonBaseRVHolder rvHolder, TopicEntity item, int position) {
                    bindTopic(rvHolder,item,position);
                }

                @Override
                public void onBindView(CommonBaseRVHolder rvHolder) {
                    titleView = (TextView) rvHolder.getView(R.id.tv_topic_title);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.item_sister_topic_list;
                }

                public void bindTopic(CommonBaseRVHolder<TopicEntity> holder, TopicEntity item, final int position) {
                    holder.setText(R.id.tv_topic_title, item.getTitle());
                    // Example: with selectedIndex 2, the third title gets red text and the
                    // selected background, and every other title gets the dark unselected style.
                    if(position == selectedIndex){
                        titleView.setTextColor(ContextCompat.getColor(mContext,R.color.sister_red));
                        titleView.setBackgroundResource(R.drawable.shape_sister_topic_bg_sel);
                    }else{
                        titleView.setTextColor(ContextCompat.getColor(mContext,R.color.colorBlack3));
                        titleView.setBackgroundResource(R.drawable.shape_sister_topic_bg_unsel);
                    }
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a listener, a tap changes nothing, not even the highlight.
                            // With one, the listener first receives the position, then the grid
                            // redraws with the new selection.
                            if(listener != null){
                                listener.onNumber(position);
                                selectedIndex = position;
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            };
        }
    }
}
