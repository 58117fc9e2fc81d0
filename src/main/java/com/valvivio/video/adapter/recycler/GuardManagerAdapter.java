/*
 * Shows a list of guards, one row each with avatar, gender icon, level and name, plus a delete
 * button. Pressing delete opens a confirm dialog, and confirming calls deleteManager, which sends
 * a "del" request through ApiHelper; the callback records any error in deleteFailed. When the
 * request finishes without an error and the activity is still alive, the guard is removed from
 * ShareUtils storage and from the list, the listener is told the new count (and whether the list
 * is now empty), and the rows are redrawn. The adapter removes entries from the very list object
 * passed to its constructor, so the caller's list shrinks as well.
 */
package com.valvivio.video.adapter.recycler;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.bean.guard.GuardListEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.ArrayList;

public class GuardManagerAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<GuardListEntityArray.GuardEntity> guards;
    /**
     * Must be set before any delete finishes, because onFinish calls it without a null check.
     */
    private ManagerListener listener;
    /**
     * Holds the outcome of the latest delete request: onSuccess sets it to false, onLotusError
     * sets it to true, and onFinish reads it.
     */
    private boolean deleteFailed;

    public GuardManagerAdapter(ArrayList<GuardListEntityArray.GuardEntity> list, Activity activity) {
        guards = list;
        this.activity = activity;
    }

    public void setListener(ManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return guards.size();
    }

    @Override
    public Object getItem(int position) {
        return guards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so the ids of later rows shift whenever a row is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ManagerViewHolder holder;
        // Rows are recycled: a holder is created only for a newly inflated view and stored as its
        // tag, and a reused view brings its holder back.
        if (convertView == null) {
            holder = new ManagerViewHolder();
            // Inflating with no parent means the layout params written on the root element in XML
            // are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_view_common, null);
            holder.avatar = (MyUserPhoto) convertView.findViewById(R.id.manager_user_photo);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.levelText = (TextView) convertView.findViewById(com.magic.channel.R.id.user_level_tv);
            holder.vipIcon = (ImageView) convertView.findViewById(com.magic.channel.R.id.user_vip_level_iv);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.btn_del_manager_tv);
            convertView.setTag(holder);
        } else {
            holder = (ManagerViewHolder) convertView.getTag();
        }
        final GuardListEntityArray.GuardEntity guard = guards.get(position);
        // The click listener is set again on every bind because the view may be recycled; it
        // captures this row's guard, so confirming deletes the guard shown when the button was
        // last bound.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createAlertDialog(activity, activity.getString(R.string.cancel_manager), true, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteManager(guard.getName(), position);
                    }
                }).show();
            }
        });
        UserDisplayUtils.loadAvatar(activity, guard.getLogourl(), holder.avatar);
        //设置性别
        UserDisplayUtils.setGenderIcon(holder.nameText, guard.getGender());
        UserDisplayUtils.bindBadge(holder.levelText, 1, guard.getLevel());

        // This runs after bindBadge, so the text left in the view is the bare level number, for
        // example "12" for level 12.
        holder.levelText.setText(guard.getLevel() + "");

        String name = UserDisplayUtils.getRemarkOrDefault(activity, guard.getName(), guard.getNickname());
        holder.nameText.setText(name);
        return convertView;
    }

    public interface ManagerListener {
        void onEmpty();

        void onCountChanged(int count);

    }

    static class ManagerViewHolder {
        public MyUserPhoto avatar;
        public TextView nameText;
        public TextView levelText;
        public ImageView vipIcon;
        public TextView deleteButton;
    }

    private void deleteManager(final String name, final int position) {
        // The guard is identified to the server by its name, with the "del" action.
        ApiHelper.modifyGuardList(activity, name, "del", new LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                deleteFailed = false;
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                deleteFailed = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The row is removed only when no error was reported and the activity is not
                // finishing. The row is looked up by name, since earlier removals may shift it.
                if (!activity.isFinishing() && !deleteFailed) {
                    ShareUtils.removeManager(name, activity);
                    ToastUtils.showToast(activity, activity.getString(R.string.cancel_manager_success));
                    for (int i = 0; i < guards.size(); i++) {
                        if (TextUtils.equals(guards.get(i).getName(), name)) {
                            guards.remove(i);
                            break;
                        }
                    }
                    // Example: with guards A, B and C, deleting B only calls onCountChanged(2);
                    // deleting the last remaining guard calls onEmpty first and then
                    // onCountChanged(0).
                    if (guards.size() == 0) {
                        listener.onEmpty();
                    }
                    listener.onCountChanged(guards.size());
                    notifyDataSetChanged();
                }
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }
}
