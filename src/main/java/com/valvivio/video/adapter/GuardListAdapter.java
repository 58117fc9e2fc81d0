/*
 * Renders a list of guard entries in a RecyclerView and lets the viewer follow or unfollow each
 * one, remove a guard, or grant and revoke manager rights. The adapter keeps the list passed to
 * its constructor and edits that same object in place. A successful removal deletes an entry, a
 * manager change flips its flag and a follow change updates its follow state, and then the
 * affected rows are rebound. Each row is drawn by GuardListViewHolder.bind, which sets the content
 * and visibility of every view it touches on both branches. Network calls go through ApiHelper,
 * and results are reported to the optional count callback.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.guard.GuardListEntityArray;
import com.valvivio.video.bean.guard.GuardListEntityArray.GuardEntity;
import com.valvivio.video.callback2.GenericCallback;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.List;

/**
 * 守护列表适配器
 */
public class GuardListAdapter extends RecyclerView.Adapter<GuardListAdapter.GuardListViewHolder> {

    /**
     * Shared with the caller by reference. Removals in setManager shrink this list directly, and
     * getItemCount follows them.
     */
    private List<GuardListEntityArray.GuardEntity> guards;
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, avatar taps do nothing, and type 1 rows show the manager button with a shorter
     * name.
     */
    private boolean manageMode;
    /**
     * May be null, and every use checks for that. It receives the remaining row count after a
     * removal, or -1 after a manager change.
     */
    private GenericCallback<Integer> countCallback;

    public GuardListAdapter(Context context, List<GuardEntity> dataList,
            boolean manageMode, GenericCallback<Integer> callback) {
        this.context = context;
        this.guards = dataList;
        inflater = LayoutInflater.from(context);
        this.manageMode = manageMode;
        this.countCallback = callback;
    }

    @Override
    public GuardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use one layout; viewType is ignored.
        return new GuardListViewHolder(inflater.inflate(R.layout.item_open_guard, parent, false));
    }

    @Override
    public void onBindViewHolder(GuardListViewHolder holder, int position) {
        // The position is handed to bind and captured by the click listeners there. It stays
        // accurate only until the list shifts, which is why removal looks the row up by name
        // instead.
        holder.bind(guards.get(position), position);
    }

    @Override
    public int getItemCount() {
        return guards.size();
    }

    class GuardListViewHolder extends RecyclerView.ViewHolder {

        private final MyUserPhoto userPhoto;
        private final TextView nameText;
        private final TextView signText;
        private final TextView levelText;
        private final ImageView followIcon;
        private final TextView deleteButton;
        private final TextView guardLevelText;
        private final TextView genderText;
        private final TextView managerButton;
        private final ImageView headBg;
        private final ImageView headBgLevel;

        public GuardListViewHolder(View itemView) {
            super(itemView);

            userPhoto = (MyUserPhoto) itemView.findViewById(R.id.my_user_photo);
            // The name and level views are looked up through the com.magic.channel R class, while
            // the other ids come from the app's own R class.
            nameText = (TextView) itemView.findViewById(com.magic.channel.R.id.tv_name);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            levelText = (TextView) itemView.findViewById(com.magic.channel.R.id.user_level_tv);
            guardLevelText = (TextView) itemView.findViewById(R.id.user_guard_level_tv);
            followIcon = (ImageView) itemView.findViewById(R.id.iv_focus);
            deleteButton = (TextView) itemView.findViewById(R.id.btn_delete);//取消守护
            genderText = (TextView) itemView.findViewById(R.id.tv_gender);
            managerButton = (TextView) itemView.findViewById(R.id.iv_setManager);//设置管理员
            headBg = (ImageView) itemView.findViewById(R.id.iv_headBg);//背景
            headBgLevel = (ImageView) itemView.findViewById(R.id.iv_headBg_level);//等级图标
        }

        /**
         * Fills one row from one entry. Visibility is set on both branches of each check, so a
         * recycled holder shows nothing left over from its previous entry. The listeners are
         * replaced on every bind and capture this entry and position.
         */
        public void bind(final GuardEntity guard, final int position) {
            UserDisplayUtils.loadAvatar(context, guard.getLogourl(), userPhoto);
            // Opens the user center by the guard's account name, and only outside manage mode.
            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!manageMode) {
                        UserDisplayUtils.openUserCenter(context, guard.getName());
                    }
                }
            });
            String name = guard.getNickname();
            // Only type 1 rows are shortened here. A name longer than 8 characters keeps its first
            // 7 plus "...", so a 10-character name shows as 7 characters and "...". A name of 8 or
            // fewer is shown whole.
            if (guard.getType() == 1) {
                if (!TextUtils.isEmpty(name) && name.length() > 8) {
                    name = name.substring(0, 7) + "...";
                }
            }
            nameText.setText(name);
            //设置守护过期时间
            if (guard.getExpire_time() > 0) {
                long expireTime = guard.getExpire_time();
                // The days left before the expiry time are formatted into the deadline string
                // resource.
                int mDay = DateUtil.daysUntil(expireTime);
                String tip = context.getString(R.string.guard_deadline_str);
                signText.setText(String.format(tip, mDay));
            } else {
                // Cleared rather than left alone, so a recycled row doesn't show the previous
                // guard's deadline.
                signText.setText("");
            }
            // The numeric guard level is shown as text by concatenating it with an empty string.
            guardLevelText.setText(guard.getGuardian_level()+"");
            //根据服务器传的类型guardian_type
            if (guard.getGuardian_type() == 3) {
                // Tiers 3, 2 and 1 each read a cover URL stored under their own key,
                // "guard_list_3" here. An empty value falls back to the bundled drawable for that
                // tier. Each tier branch shows all three decoration views with its own icon, level
                // background and text color.
                String defCover = PreferenceStore.getInstance().getString("guard_list_3", "");
                if (TextUtils.isEmpty(defCover)) {
                    headBg.setImageResource(R.drawable.ic_guard_love1);
                } else {
                    Glide.with(context).load(defCover).into(headBg);
                }
                headBg.setVisibility(View.VISIBLE);
                headBgLevel.setVisibility(View.VISIBLE);
                guardLevelText.setVisibility(View.VISIBLE);
                headBgLevel.setImageResource(R.drawable.ic_guard_love_icon);
                //等级背景
                guardLevelText.setBackgroundResource(R.drawable.ic_guard_love_level);
                guardLevelText.setTextColor(context.getResources().getColor(R.color.guard_love));
            } else if (guard.getGuardian_type() == 2) {
                String defCover = PreferenceStore.getInstance().getString("guard_list_2", "");
                if (TextUtils.isEmpty(defCover)) {
                    headBg.setImageResource(R.drawable.ic_guard_live1);
                } else {
                    Glide.with(context).load(defCover).into(headBg);
                }
                headBgLevel.setImageResource(R.drawable.ic_guard_live_icon);
                guardLevelText.setBackgroundResource(R.drawable.ic_guard_live_level);
                guardLevelText.setTextColor(context.getResources().getColor(R.color.guard_live));
                headBg.setVisibility(View.VISIBLE);
                headBgLevel.setVisibility(View.VISIBLE);
                guardLevelText.setVisibility(View.VISIBLE);
            } else if (guard.getGuardian_type() == 1) {//普通守护
                String defCover = PreferenceStore.getInstance().getString("guard_list_1", "");
                if (TextUtils.isEmpty(defCover)) {
                    headBg.setImageResource(R.drawable.ic_guard_normal1);
                } else {
                    Glide.with(context).load(defCover).into(headBg);
                }
                headBgLevel.setImageResource(R.drawable.ic_guard_normal_icon);
                headBg.setVisibility(View.VISIBLE);
                headBgLevel.setVisibility(View.VISIBLE);
                guardLevelText.setVisibility(View.VISIBLE);
                guardLevelText.setBackgroundResource(R.drawable.ic_guard_normal_level);
                guardLevelText.setTextColor(context.getResources().getColor(R.color.guard_normal));
            } else {
                // Any other guardian type hides the cover, tier icon and level label together.
                headBg.setVisibility(View.GONE);
                headBgLevel.setVisibility(View.GONE);
                guardLevelText.setVisibility(View.GONE);
            }
            // Binds the user level badge with a fixed first argument of 1 and the entry's level.
            UserDisplayUtils.bindBadge(levelText, 1, guard.getLevel());

            // The follow state lives in the icon's selected flag. The click handler passes the
            // current flag to toggleFollow, which unfollows when it is true and follows when it is
            // false.
            followIcon.setSelected(guard.getIs_followed() == 1);
            followIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFollow(guard, followIcon.isSelected());
                }
            });

            // Type 1 rows show the follow icon and hide the delete button and gender. All other
            // types do the reverse and set the gender icon. INVISIBLE keeps the view's space in
            // the layout, but GONE does not.
            if (guard.getType() == 1) {
                followIcon.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.INVISIBLE);
                genderText.setVisibility(View.GONE);
            } else {
                followIcon.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                genderText.setVisibility(View.VISIBLE);
                UserDisplayUtils.setGenderIcon(genderText, guard.getGender());
            }
            //自己不能关注自己
            if (PreferenceStore.getInstance(context).getName2().equals(guard.getName())) {
                // When the logged-in account name matches this guard's name, the follow icon is
                // hidden whatever the type.
                followIcon.setVisibility(View.INVISIBLE);
            } else if (guard.getType() == 1) {
                followIcon.setVisibility(View.VISIBLE);
            }
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete always passes true for isManager, so the request is "del". On
                    // success, type 2 rows are removed from the list, and other types take the
                    // manager branch and have the manager flag cleared.
                    setManager(guard.getType(), true, guard.getName(), position);
                }
            });
            // In manage mode, type 1 rows show the manager button and cut the nickname further, to
            // 4 characters plus "...". This replaces the 7-character cut made above, so
            // "abcdefghij" shows as "abcd...".
            if (manageMode && guard.getType() == 1) {
                managerButton.setVisibility(View.VISIBLE);
                if (guard.getNickname().length() > 4) {
                    String nickName =
                            guard.getNickname().substring(0, 4) + "...";
                    nameText.setText(nickName);
                }
                //是否已经是管理员
                if (guard.isIs_manager()) {
                    // The background shows the cancel action for current managers and the set
                    // action for everyone else.
                    managerButton.setBackgroundResource(R.drawable.icon_live_cancel_manager);
                } else {
                    managerButton.setBackgroundResource(R.drawable.icon_live_set_manager);
                }
            } else {
                managerButton.setVisibility(View.GONE);
            }
            managerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The manager flag is read when the button is clicked, not when the row is
                    // bound. A successful toggle updates the entity, so the next click sends the
                    // opposite action.
                    setManager(guard.getType(), guard.isIs_manager(), guard.getName(), position);
                }
            });
        }

        /**
         * Sends "del" when isManager is true, and "add" otherwise. All list and view updates
         * happen in onFinish, and only when neither a business nor a network error was reported.
         */
        private void setManager(final int type, final boolean isManager, final String nickName,
                final int position) {
            ApiHelper.modifyGuardList(context, nickName, isManager ? "del" : "add",
                    new com.lzy.okgo.callback.LotusCallback<String>() {
                        private boolean requestFailed;

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // This flag belongs to this request alone. It is reset when the
                            // request starts, set by onLotusError or onError and read in onFinish.
                            requestFailed = false;
                        }

                        @Override
                        protected boolean enableErrorToast() {
                            return true;
                        }

                        @Override
                        public void onLotusError(int code, String message) {
                            super.onLotusError(code, message);
                            requestFailed = true;
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            requestFailed = true;
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (requestFailed) {
                                return;
                            }
                            // Type 2 rows leave the list. The row is looked up by name here,
                            // since an earlier removal may have shifted the captured position.
                            if (type == 2) {//删除守护
                                // Drops the name from the locally stored manager set before the
                                // row is removed.
                                ShareUtils.removeManager(nickName, context);
                                ToastUtils.showToast(context,
                                        context.getString(R.string.cancel_manager_success));
                                // A name that is no longer in the list gives -1 and removes
                                // nothing. With duplicate names, only the first match is removed.
                                int index = indexOfGuard(nickName);
                                if (index >= 0) {
                                    guards.remove(index);
                                }
                                if (countCallback != null) {
                                    // Reports the size after removal, so a list of 5 gives 4.
                                    countCallback.onResult(guards.size());
                                }
                                // A full rebind refreshes the positions captured by every row's
                                // listeners after the shift.
                                notifyDataSetChanged();
                            } else {
                                //设置管理员、取消管理员
                                if (isManager) {
                                    ShareUtils.removeManager(nickName, context);
                                    // Uses the captured position, which matches this row on this
                                    // path because it removes nothing. The flag flip makes the
                                    // rebind below pick the other button background.
                                    guards.get(position).setIs_manager(false);
                                    ToastUtils.showToast(context,
                                            context.getString(R.string.cancel_manager_success));
                                } else {
                                    ShareUtils.addManager(nickName, context);
                                    guards.get(position).setIs_manager(true);
                                    ToastUtils.showToast(context,
                                            context.getString(R.string.set_manager_success));
                                }
                                if (countCallback != null) {
                                    // Passes -1 rather than a size, because the list length is
                                    // unchanged on this path.
                                    countCallback.onResult(-1);
                                }
                                // Rebinds only this row.
                                notifyItemChanged(position);
                            }
                        }
                    });
        }

        /**
         * A linear search that returns the first entry whose name equals the given one, or -1 if
         * none does. TextUtils.equals makes a null name match a null entry name without throwing.
         */
        private int indexOfGuard(String name) {
            for (int i = 0; i < guards.size(); i++) {
                if (TextUtils.equals(guards.get(i).getName(), name)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * followed is the icon's selected state when it was clicked. True sends the request whose
         * success shows the unfollow toast, and false sends the follow request.
         */
        private void toggleFollow(final GuardEntity guard, boolean followed) {
            if (followed) {
                ApiHelper.getDataByNameAndVid(context, guard.getName(), "",
                        new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
                            @Override
                            public void onSuccess(Response<DataEntity> response) {
                                DataEntity entity = response.body();
                                // Only a non-null body with a true data flag changes anything. Any
                                // other success response leaves the entity and icon as they were
                                // and shows no toast.
                                if (entity != null && entity.getData()) {
                                    //已经取消关注的颜色
                                    guard.setIs_followed(0);
                                    followIcon.setSelected(false);
                                    ToastUtils.showToast(context, R.string.msg_unfollow_success);
                                }
                            }

                            @Override
                            public void onError(Response<DataEntity> response) {
                                super.onError(response);
                                // A transport failure shows a fixed failure message, while a
                                // server-side error shows the server's own message.
                                ToastUtils.showToast(context, R.string.msg_unfollow_failed);
                            }

                            @Override
                            public void onLotusError(int code, String message) {
                                super.onLotusError(code, message);
                                ToastUtils.showToast(context, message);
                            }
                        });
            } else {
                ApiHelper.getDataByName(context, guard.getName(), "",
                        new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
                            @Override
                            public void onSuccess(Response<DataEntity> response) {
                                DataEntity entity = response.body();
                                if (entity != null && entity.getData()) {
                                    //已经关注的颜色
                                    guard.setIs_followed(1);
                                    followIcon.setSelected(true);
                                    ToastUtils.showToast(context, R.string.msg_follow_success);
                                }
                            }

                            @Override
                            public void onError(Response<DataEntity> response) {
                                super.onError(response);
                                ToastUtils.showToast(context, R.string.msg_follow_failed);
                            }

                            @Override
                            public void onLotusError(int code, String message) {
                                super.onLotusError(code, message);
                                ToastUtils.showToast(context, message);
                            }
                        });
            }
        }
    }


}
