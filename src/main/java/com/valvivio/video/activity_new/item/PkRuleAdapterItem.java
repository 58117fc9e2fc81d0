/*
 * Draws one rule entry: a title that is hidden when empty, and a description built by joining the
 * Content's lines with newlines. onBindView stores the ViewHolder in a field that bindContent then
 * writes to, so onBindView must run first on the same instance.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.guard.Content;

public class PkRuleAdapterItem implements AdapterItem {
    ViewHolder viewHolder = null;
    private Context context;

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object data, int position) {
        bindContent(holder, (Content) data, position);
    }

    public PkRuleAdapterItem(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        //此处初始化的是item中的View
        viewHolder = new ViewHolder(holder.itemView);
    }

    public void bindContent(CommonBaseRVHolder<Content> holder, Content content, int position) {
        // With null content the title keeps whatever text and visibility the last bind left.
        if (content != null) {
            viewHolder.introTitle.setText(content.getTitle());
            if (TextUtils.isEmpty(content.getTitle())) {
                viewHolder.introTitle.setVisibility(View.GONE);
            } else {
                viewHolder.introTitle.setVisibility(View.VISIBLE);
            }

        }

        // Text starts empty, so null content or a null desc list leads to the hidden branch below.
        String text = "";
        if (content != null && content.getDesc() != null) {
            for (int i = 0; i < content.getDesc().size(); i++) {
                text += content.getDesc().get(i);
                // The newline is added only between lines, so ["a","b"] gives "a\nb" with no
                // trailing break.
                if (i < content.getDesc().size() -1) {
                    text +="\n";
                }
            }
        }
        // The description hides when the joined text is empty: null content, a null or empty list,
        // or a single empty line. Two empty lines join to "\n", which is not empty, so that case
        // is still shown.
        if (TextUtils.isEmpty(text) && !"  ".equals(text)) {
            viewHolder.introDesc.setVisibility(View.GONE);
        } else {
            viewHolder.introDesc.setVisibility(View.VISIBLE);
            viewHolder.introDesc.setText(text);
        }


    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_pk_rule_layout;
    }


    static class ViewHolder {
        @BindView(R.id.intro_title)
        TextView introTitle;
        @BindView(R.id.intro_desc)
        TextView introDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
