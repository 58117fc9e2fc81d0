/*
 * Shows the same task entities as a read-only list: an icon, a description, a formatted reward and
 * a status label, with no click handling. setTasks replaces the list and redraws every row.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.AnchorTaskEntity;

import java.util.List;

public class DialogUserTaskRvAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AnchorTaskEntity.TaskList> tasks;

    public DialogUserTaskRvAdapter(Context context, List<AnchorTaskEntity.TaskList> tasks) {
        this.tasks = tasks;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_anchor_task, parent, false);
        return new UserTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnchorTaskEntity.TaskList anchorTaskEntity = tasks.get(position);
        UserTaskHolder holder1 = (UserTaskHolder) holder;
        holder1.reward.setText(String.format(context.getString(R.string.task_reward), anchorTaskEntity.getReward()));
        holder1.content.setText(anchorTaskEntity.getDescription());
        if (context != null) {
            Glide.with(context).load(anchorTaskEntity.getIcon()).into(holder1.icon);
        }
        // Statuses 1 and 2 both count as finished and are shown in gray. Any other value,
        // including 0, shows the incomplete label in the darker accent color.
        if (anchorTaskEntity.getStatus() == 2 || anchorTaskEntity.getStatus() == 1) {
            holder1.status.setText(R.string.already_finish);
            holder1.status.setTextColor(Color.parseColor("#9B9191"));
        } else {
            holder1.status.setText(R.string.make_rice_task_un_complete);
            holder1.status.setTextColor(Color.parseColor("#842513"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached in that case.
        return tasks != null ? tasks.size() : 0;
    }

    public void setTasks(List<AnchorTaskEntity.TaskList> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    /**
     * Each item view is looked up once per holder.
     */
    public class UserTaskHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView icon;
        private AppCompatTextView content;
        private AppCompatTextView reward;
        private AppCompatTextView status;

        public UserTaskHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task);
            content = itemView.findViewById(R.id.tv_task_content);
            reward = itemView.findViewById(R.id.tv_task_reward);
            status = itemView.findViewById(R.id.tv_task_status);

        }
    }
}
