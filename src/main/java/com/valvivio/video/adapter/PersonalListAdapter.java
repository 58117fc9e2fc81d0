package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.PersonalListEntity;
import com.valvivio.video.bean.guard.GuardUserInfoEntity;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.view.PileLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows for the personal list. Each row has a title, an icon or message icon with an unread dot,
 * and optional stacked guard avatars.
 */
public class PersonalListAdapter extends BaseAdapter {

    private boolean guardMode;
    private Context mContext;
    private List<PersonalListEntity> entities;

    public PersonalListAdapter(Context context, List<PersonalListEntity> items, boolean guard) {
        this.mContext = context;
        this.entities = items;
        this.guardMode = guard;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still expect a list.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setEntities(List<PersonalListEntity> items) {
        this.entities = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalViewHolder holder = null;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_left_center_view,parent,false);
            holder = new PersonalViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (PersonalViewHolder) convertView.getTag();
        }
        PersonalListEntity personalListEntity = entities.get(position);
        personalListEntity.getTitle();
        // Titles longer than 8 characters are cut to their first 8, e.g. a 10-character title
        // shows only 8 characters.
        if (personalListEntity.getTitle()!=null && personalListEntity.getTitle().length()>8){
            holder.titleTv.setText(personalListEntity.getTitle().substring(0,8));
        } else {
            holder.titleTv.setText(personalListEntity.getTitle());
        }
        List<GuardUserInfoEntity> guardedPeople = personalListEntity.getGuarded_peoples();
        if (guardedPeople != null && guardedPeople.size() > 0) {
            List<String> logoUrls = new ArrayList<>();
            holder.guardAvatars.setItemStyle(R.color.white, 34, 34);
            for (int i =0; i<personalListEntity.getGuarded_peoples().size();i++){
                logoUrls.add(personalListEntity.getGuarded_peoples().get(i).getLogourl());
            }
            // The logo order is reversed before it is handed over with right-to-left enabled.
            // Together these two steps set the avatar order, so change them as a pair.
            Collections.reverse(logoUrls);
            holder.guardAvatars.setUrls(logoUrls);
            holder.guardAvatars.setRightToLeft(true);
            holder.guardAvatars.setVisibility(View.VISIBLE);
        } else {
            holder.guardAvatars.setVisibility(View.GONE);
        }
        // Only the row whose title equals the localized message tab title gets the fixed message
        // icon and the unread dot. The title must be non-null here, because only the truncation
        // above checks for null.
        if (personalListEntity.getTitle().equals(mContext.getString(R.string.tab_title_message))){
            holder.iconIv.setImageResource(R.drawable.icon_message);
            // The dot shows only when the unread count is above 0.
            if (personalListEntity.getUnRead()>0){
                holder.unreadDot.setVisibility(View.VISIBLE);
            } else {
                holder.unreadDot.setVisibility(View.GONE);
            }
        } else {
            ImageLoader.loadImage(mContext,holder.iconIv,personalListEntity.getThumb());
            // Other rows always hide the dot, so a recycled message row does not leave one
            // showing.
            holder.unreadDot.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class PersonalViewHolder{

        TextView titleTv;
        ImageView iconIv;
        ImageView unreadDot;
        PileLayout guardAvatars;

        public PersonalViewHolder(View v) {
            titleTv = (TextView) v.findViewById(R.id.mall);
            iconIv = (ImageView) v.findViewById(R.id.mall_iv);
            guardAvatars = (PileLayout) v.findViewById(R.id.pilelayout);
            unreadDot = (ImageView) v.findViewById(R.id.iv_message_unread);
        }
    }

}
