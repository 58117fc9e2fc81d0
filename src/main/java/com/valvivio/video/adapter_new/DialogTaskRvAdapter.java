/*
 * Shows anchor tasks in a list, each with an icon, a description, a formatted reward and an action
 * button. The button's text, color, background and enabled state follow the task's status. A
 * button click reports the task's type and reward to OnTaskActionListener, and setTasks swaps the
 * whole list and redraws it.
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

public class DialogTaskRvAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * tasks must be non-null, because getItemCount and onBindViewHolder read it without a check.
     */
    private List<AnchorTaskEntity.TaskList> tasks;
    private OnTaskActionListener listener;

    public DialogTaskRvAdapter(Context context, List<AnchorTaskEntity.TaskList> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public void setTasks(List<AnchorTaskEntity.TaskList> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_anchor_task, parent, false);
        return new TaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AnchorTaskEntity.TaskList task = tasks.get(position);
        TaskHolder holder1 = (TaskHolder) holder;
        holder1.reward.setText(String.format(context.getString(R.string.task_reward),task.getReward()));
        holder1.content.setText(task.getDescription());
        Glide.with(context).load(task.getIcon()).into(holder1.icon);
        // The selector background is restored on every bind because status 2 clears it, and a
        // recycled holder would otherwise keep having no background.
        holder1.button.setBackground(context.getResources().getDrawable(R.drawable.selector_finish_task_button));
        // Status 1 is claimable: the button is enabled with dark text. Status 0 is disabled with
        // white text. Status 2 is disabled with no background. Any other value sets only the
        // background.
        if (task.getStatus() == 1) {
            holder1.button.setTextColor(Color.parseColor("#842513"));
            holder1.button.setText(R.string.make_rice_receive);
            holder1.button.setEnabled(true);
        } else if (task.getStatus() == 0) {
            holder1.button.setText(R.string.make_rice_task_un_complete);
            holder1.button.setEnabled(false);
            holder1.button.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (task.getStatus() == 2) {
            holder1.button.setText(R.string.already_finish);
            holder1.button.setTextColor(Color.parseColor("#842513"));
            holder1.button.setBackground(null);
            holder1.button.setEnabled(false);
        }
        // The listener is read at click time, so setOnTaskActionListener may be called after
        // binding. The captured task is the one last bound to this holder.
        holder1.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTaskAction(task.getType(),task.getReward());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public void setOnTaskActionListener(OnTaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the task's type and its reward amount.
     */
    public interface OnTaskActionListener {
        void onTaskAction(int type,int reward);
    }

    /**
     * Each item view is looked up once per holder.
     */
    public class TaskHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView icon;
        private AppCompatTextView content;
        private AppCompatTextView reward;
        private AppCompatTextView button;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_task);
            content = itemView.findViewById(R.id.tv_task_content);
            reward = itemView.findViewById(R.id.tv_task_reward);
            button = itemView.findViewById(R.id.tv_task_btn);
        }
    }
}
