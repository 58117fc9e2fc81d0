/*
 * Renders one reply in a list: avatar, nickname, gender/age badge, relative publish time and text,
 * plus an author tag and a delete button. onBindView must run first, because it creates the
 * ViewHolder that bindReply writes into. onBindData casts the model to ReplyEntity and hands off
 * to bindReply. When the reply is addressed to someone, bindReply puts a reply label and that
 * nickname in front of the text and colors the nickname through highlightText. Clicks are not
 * handled here; they go to the ReplyActionListener given to setListener, if one is set.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.ReplyEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplyAdapterItem implements AdapterItem {
    /**
     * Null until onBindView creates it; each later bindReply call on this item writes into it.
     */
    ViewHolder viewHolder;
    private Context context;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Compared with the current user's name to decide whether the delete button shows. setUserName
     * can change it after construction.
     */
    private String userName;
    private ReplyActionListener listener;

    public ReplyAdapterItem(Context context, String userName) {
        this.context = context;
        this.userName = userName;
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object model, int position) {
        bindReply(holder, (ReplyEntity) model, position);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_reply_layout;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        viewHolder = new ViewHolder(holder.itemView);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = com.scwang.smartrefresh.layout.old.util.DensityUtil.dp2px(5.0F);
                outRect.left = space;
                outRect.right = space;
                outRect.top = space;
                outRect.bottom = space;
            }
        };
    }

    public void bindReply(CommonBaseRVHolder<ReplyEntity> holder, ReplyEntity entity, int position) {
        // A null reply hides the whole row and returns before any child view is touched.
        if (entity == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        ReplyEntity.UserInfoBean userInfo = entity.getUserInfo();
        // Without user info, the avatar, name and gender views keep what they showed before. The
        // click handlers below check userInfo again.
        if (userInfo != null) {
            UserDisplayUtils.loadDefaultAvatar(holder.getContext(), userInfo.getLogoUrl(), viewHolder.ivUserLogo);
            viewHolder.tvUserName.setText(userInfo.getNickname());
            UserDisplayUtils.setGenderAgeCompound(viewHolder.tvUserGender, userInfo.getGender(), userInfo.getBirthday());
        }
        viewHolder.ivUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null)
                    UserDisplayUtils.openUserCenter(holder.getContext(), userInfo.getName());
            }
        });
        viewHolder.tvTime.setText(DateUtil.formatTimeAgo(context, entity.getPublishTime()));
        String content = entity.getContent();
        String replyTo = entity.getReplyTo();
        if (!TextUtils.isEmpty(replyTo)) {
            String replyStr = context.getResources().getString(R.string.reply);
            // Example: for replyTo "Ann" and content "hi", the text becomes the reply label
            // followed by "Ann:hi". Every occurrence of "Ann" in that string is colored, including
            // any inside the reply body.
            content = replyStr + replyTo + ":" + content;
            // the nickname is matched literally, not as a regular expression
            SpannableString spannableString = highlightText(context.getResources().getColor(R.color.reply_blue), content, Pattern.quote(replyTo));
            viewHolder.tvContent.setText(spannableString);
        } else {
            viewHolder.tvContent.setText(content);
        }
        if (entity.isAuthor()) {
            viewHolder.trend_author.setVisibility(View.VISIBLE);
        } else {
            viewHolder.trend_author.setVisibility(View.GONE);
        }
        // TextUtils.equals counts two nulls as equal, so the delete button also shows when both
        // names are null.
        if (TextUtils.equals(userName, YZBApplication.getCurrentUser().getName())) {

            viewHolder.author_delete.setVisibility(View.VISIBLE);
            viewHolder.author_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, not taken from the bind-time
                        // argument, so it reflects later inserts or removals. RecyclerView gives
                        // NO_POSITION (-1) for a holder that is no longer laid out.
                        listener.onDeleteReply(entity.getCid(), holder.getAdapterPosition());
                    }
                }
            });
        } else {
            viewHolder.author_delete.setVisibility(View.GONE);
        }
        viewHolder.reply_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When user info is missing, the listener gets empty nickname and name strings
                // rather than null.
                if (listener != null)
                    listener.onReplyClick(entity.getCid(), userInfo != null ? userInfo.getNickname() : "", userInfo != null ? userInfo.getName() : "");
            }
        });
    }

    /**
     * Compiles s as a regular expression and gives each non-overlapping match in targetStr its own
     * foreground color span. Any exception, such as from an invalid pattern, is printed, and the
     * string comes back with whatever spans were set before the exception.
     */
    public static SpannableString highlightText(int color, String targetStr, String s) {
        SpannableString spannableString = new SpannableString(targetStr);
        try {
            Pattern pattern = Pattern.compile(s);
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both actions receive the reply id; onDeleteReply also receives the row's adapter position.
     */
    public interface ReplyActionListener {
        void onDeleteReply(int cid, int adapterPosition);

        void onReplyClick(int cid, String nickName, String userName);
    }

    /**
     * ButterKnife.bind fills these fields from the row view through
     * ReplyAdapterItem$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.iv_user_logo)
        CircleImageView ivUserLogo;
        @BindView(R.id.tv_user_name)
        AppCompatTextView tvUserName;
        @BindView(com.magic.channel.R.id.user_gender_tv)
        AppCompatTextView tvUserGender;
        @BindView(R.id.tv_time_reply)
        AppCompatTextView tvTime;
        @BindView(R.id.tv_reply_comment)
        AppCompatTextView tvContent;
        @BindView(R.id.trend_author)
        TextView trend_author;
        @BindView(R.id.reply_layout)
        LinearLayout reply_layout;
        @BindView(R.id.author_delete)
        TextView author_delete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
