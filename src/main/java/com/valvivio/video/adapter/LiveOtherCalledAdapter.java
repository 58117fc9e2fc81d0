/*
 * Shows a list of one-to-one call entities as rows, each with an avatar, a nickname and a
 * gender/age badge, and passes row taps to an optional listener. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createHolder and bindHolder. The
 * holder keeps no view references, so every bind looks its views up with findViewById. The adapter
 * holds the same list reference the constructor received, so a caller that changes the list must
 * notify the adapter.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.List;

public class LiveOtherCalledAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OneToOneEntity> entities;
    private LayoutInflater inflater;
    /**
     * Every row's click handler reads this field when the click happens, so a listener set after
     * binding still takes effect.
     */
    private CommonRcvAdapter.OnItemClickListener itemClickListener;

    public LiveOtherCalledAdapter(Context context, List<OneToOneEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CalledViewHolder createHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.live_item_call_other, parent, false);
        return new CalledViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((CalledViewHolder) holder, position);
    }

    public void bindHolder(final CalledViewHolder holder, final int position) {
        // RecyclerView only asks for positions below getItemCount, so get stays in range.
        final OneToOneEntity entity = entities.get(position);
        ImageLoader.loadImage(context, (MyUserPhoto)holder.itemView.findViewById(R.id.user), entity.getLogourl(),R.drawable.guestavatar);
        TextView tvName = (TextView) holder.itemView.findViewById(com.magic.channel.R.id.tv_name);
        tvName.setText(entity.getNickname());
        TextView tvAge = (TextView) holder.itemView.findViewById(com.magic.channel.R.id.tv_age);
        // A null or empty birthday is replaced with a fixed default birthday string, so
        // setGenderAgeCompound always receives a non-empty date.
        if (!TextUtils.isEmpty(entity.getBirthday())) {
            UserDisplayUtils.setGenderAgeCompound(tvAge, entity.getGender(), entity.getBirthday());
        } else {
            UserDisplayUtils.setGenderAgeCompound(tvAge, entity.getGender(), "1990-06-15");
        }

        // Setting a new listener replaces the one from a previous bind of this recycled view, and
        // it reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and shows no rows.
        return entities != null ? entities.size() : 0;
    }

    class CalledViewHolder extends RecyclerView.ViewHolder {

        public CalledViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passing null turns off click forwarding, because the handler checks for null before calling.
     */
    public void setItemClickListener(CommonRcvAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
