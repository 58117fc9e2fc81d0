/*
 * Binds the views of a NewPrivateChatFragmet layout into the fragment's fields and routes clicks
 * on three of them to the fragment's onClick, on top of the bindings made by
 * BaseRefreshListFragment_ViewBinding. The constructor looks up each view by id in the source view
 * and fails if one is absent or of the wrong type. unbind later nulls those fields, detaches the
 * listeners and then lets the superclass release its own bindings. The fragment and the clickable
 * views are kept so that unbind can undo exactly what the constructor set up.
 */
package com.valvivio.video.activity_new.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment_ViewBinding;

import www.linwg.org.lib.LCardView;

public class NewPrivateChatFragmet_ViewBinding extends BaseRefreshListFragment_ViewBinding {
    private NewPrivateChatFragmet target;

    /**
     * Clickable views are held here, apart from the fragment's fields, because btn_start_matching
     * has no field on the fragment and unbind still needs each view to clear its listener.
     */
    private View viewAttentionBtnAdd;
    private View viewStartMatching;
    private View viewAttentionChange;

    @UiThread
    public NewPrivateChatFragmet_ViewBinding(final NewPrivateChatFragmet target, View source) {
        // The superclass binds its own views from the same source before the fields below are set.
        super(target, source);

        this.target = target;

        target.attentionList = Utils.findRequiredViewAsType(source, R.id.attention_list, "field 'attentionList'", GridView.class);
        target.attentionNoMore = Utils.findRequiredViewAsType(source, R.id.attention_no_more, "field 'attentionNoMore'", ImageView.class);
        viewAttentionBtnAdd = Utils.findRequiredView(source, R.id.attention_btn_add, "field 'attentionBtnAdd' and method 'onClick'");
        target.attentionBtnAdd = Utils.castView(viewAttentionBtnAdd, R.id.attention_btn_add, "field 'attentionBtnAdd'", TextView.class);
        // DebouncingOnClickListener passes a first click to doClick and drops further clicks until
        // its reset runs, so quick repeat taps do not call onClick twice.
        viewAttentionBtnAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mMatchLayout = Utils.findRequiredViewAsType(source, R.id.fl_match_group, "field 'mMatchLayout'", FrameLayout.class );
        target.mViewAttention = Utils.findRequiredView(source, R.id.view_attention, "field 'mViewAttention'");

        viewAttentionChange = Utils.findRequiredView(source, R.id.attention_change, "field 'attentionChange' and method 'onClick'");
        target.attentionChange = Utils.castView(viewAttentionChange, R.id.attention_change, "field 'attentionChange'", TextView.class);
        viewAttentionChange.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.lCardView = Utils.findRequiredViewAsType(source, R.id.view_attention_list_card_view, "field 'lCardView'", LCardView.class);
        target.titleHint = Utils.findRequiredViewAsType(source, R.id.attention_tv_title, "field 'titleHint'", TextView.class);

        viewStartMatching = Utils.findRequiredView(source, R.id.btn_start_matching, "method 'onClick'");
        viewStartMatching.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewPrivateChatFragmet target = this.target;
        // A second unbind call fails here instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attentionList = null;
        target.attentionNoMore = null;
        target.attentionBtnAdd = null;
        target.mMatchLayout = null;
        target.mViewAttention = null;
        target.attentionChange = null;
        target.lCardView = null;
        target.titleHint = null;

        viewAttentionBtnAdd.setOnClickListener(null);
        viewAttentionBtnAdd = null;
        viewAttentionChange.setOnClickListener(null);
        viewAttentionChange = null;
        viewStartMatching.setOnClickListener(null);
        viewStartMatching = null;

        // The superclass is released last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
