/*
 * RecyclerView adapter for a roll list whose rows are inflated from item_open_guard and wrapped in
 * RollViewHolder. onCreateViewHolder hands off to createHolder, and onBindViewHolder casts the
 * holder and hands it to bindHolder, so both framework entry points pass through these two public
 * methods.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.pk.PkRollListEntity;
import com.valvivio.video.view.MyUserPhoto;

import java.util.List;

public class PkRollListAdapter extends RecyclerView.Adapter {
    private List<PkRollListEntity> entities;
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createHolder, which produces only
        // RollViewHolder; any other holder type throws ClassCastException.
        bindHolder((RollViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public RollViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        // inflater is taken from the parent's context when the first holder is created.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new RollViewHolder(inflater.inflate(R.layout.item_open_guard, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null entities list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    public void bindHolder(@NonNull RollViewHolder holder, int position) {

    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Every view is
     * looked up once in the constructor and held in a final field.
     */
    class RollViewHolder extends RecyclerView.ViewHolder {

        private final MyUserPhoto userPhoto;
        private final TextView nameTv;
        private final TextView signTv;
        private final TextView userLevelTv;
        private final ImageView focusIv;
        private final Button deleteBtn;
        private final TextView genderTv;
        private final TextView setManagerTv;
        private final ImageView headBgIv;
        private final ImageView headBgLevelIv;
        private final TextView guardLevelTv;

        public RollViewHolder(View v) {
            super(v);
            // findViewById returns null for an id missing from item_open_guard, so a field can end
            // up null instead of failing here. The name and user level ids come from another
            // package's R class.
            userPhoto = (MyUserPhoto) v.findViewById(R.id.my_user_photo);
            nameTv = (TextView) v.findViewById(com.magic.channel.R.id.tv_name);
            signTv = (TextView) v.findViewById(R.id.tv_sign);
            userLevelTv = (TextView) v.findViewById(com.magic.channel.R.id.user_level_tv);
            focusIv = (ImageView) v.findViewById(R.id.iv_focus);
            deleteBtn = (Button) v.findViewById(R.id.btn_delete);
            genderTv = (TextView) v.findViewById(R.id.tv_gender);
            setManagerTv = (TextView) v.findViewById(R.id.iv_setManager);
            headBgIv = (ImageView) v.findViewById(R.id.iv_headBg);
            headBgLevelIv = (ImageView) v.findViewById(R.id.iv_headBg_level);
            guardLevelTv = (TextView) v.findViewById(R.id.user_guard_level_tv);
        }
    }
}
