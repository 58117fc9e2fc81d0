/*
 * Shows one avatar per guard option by loading the option's logo URL into the row's image through
 * UserDisplayUtils.loadAvatar. Nothing else from the option is bound, and the row count follows
 * the size of the list passed in, which the adapter holds by reference.
 */
package com.valvivio.video.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.List;

public class GuarderAdapter extends RecyclerView.Adapter<GuarderAdapter.GuarderViewHolder> {

    private List<GuardOptionsEntity.GuardOption> options;
    private Activity activity;
    private LayoutInflater inflater;

    public GuarderAdapter(Activity context, List<GuardOptionsEntity.GuardOption> options) {
        this.activity = context;
        this.options = options;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GuarderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same guarder layout, and viewType is ignored.
        return new GuarderViewHolder(inflater
                .inflate(R.layout.item_guarder_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GuarderViewHolder holder, int position) {
        GuardOptionsEntity.GuardOption option = options.get(position);
        // The activity is used as the loading context, so the image load is tied to it and not to
        // the row.
        UserDisplayUtils.loadAvatar(activity, option.getLogourl(), holder.avatar);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class GuarderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatar;

        public GuarderViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_guarder);

        }
    }
}
