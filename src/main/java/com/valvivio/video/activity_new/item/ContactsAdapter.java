/*
 * Shows a sorted list of contacts in a RecyclerView, each row with a letter header, an avatar, a
 * name and an action label for invite, follow or followed. setUsers loads and sorts the data,
 * bindHolder renders rows from displayedUsers and wires their clicks, and getFilter narrows
 * displayedUsers by pinyin prefix while the other two lists keep the full set. Tapping the label
 * either follows the user through the server or, for an invite, shares by SMS or Weibo depending
 * on the mode given at construction. The SectionIndexer methods map sort letters to positions in
 * sortedUsers.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ContactSorter;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter implements Filterable, SectionIndexer {

    private Context context;

    /**
     * shareMode is compared with these two values; with any other mode an invite tap does nothing.
     */
    public static int MODE_SMS = 1, MODE_WEIBO = 2;
    private int shareMode;

    static class ContactsAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.letter_tv)
        TextView letterTv;
        @BindView(R.id.my_user_photo)
        CircleImageView myUserPhoto;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_invite)
        TextView tvUserInvite;

        ContactsAdapterHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }


    /**
     * The same users are kept in three lists. sortedUsers backs the section lookups,
     * filterableUsers is searched by the filter, and displayedUsers receives filter results and
     * drives binding and the item count.
     */
    private List<UserEntity> sortedUsers = new ArrayList<>();
    private List<UserEntity> filterableUsers = new ArrayList<>();
    List<UserEntity> displayedUsers = new ArrayList<>();

    public ContactsAdapter(Context context, int sharedMode) {
        this.context = context;
        this.shareMode = sharedMode;
    }

    /**
     * Each list gets its own copy of the users and is sorted separately with ContactSorter, so
     * filtering can clear displayedUsers without losing the full sorted data in the other two.
     */
    public void setUsers(List<UserEntity> users) {
        displayedUsers.clear();
        displayedUsers.addAll(users);
        sortedUsers.clear();
        filterableUsers.clear();
        sortedUsers.addAll(users);
        filterableUsers.addAll(users);
        ContactSorter contactSorter = new ContactSorter();
        contactSorter.sortContacts(sortedUsers);
        contactSorter.sortContacts(filterableUsers);
        contactSorter.sortContacts(displayedUsers);
        notifyDataSetChanged();
    }

    public ContactsAdapterHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_contact_layout, null);
        return new ContactsAdapterHolder(itemView);
    }

    public void bindHolder(final ContactsAdapterHolder holder, final int position) {
        final UserEntity user = displayedUsers.get(position);
        UserDisplayUtils.loadDefaultAvatar(context, user.getLogourl(), holder.myUserPhoto);
        Logger2.error("ContactsAdapter",  user.getSortLetter() + "......");
        // A letter header shows on the first row and on any row whose sort letter differs from the
        // row above; for letters A, A, B the headers are visible, gone, visible, and a later row
        // with a null letter hides its header.
        if (position == 0) {
            holder.letterTv.setVisibility(View.VISIBLE);
        } else if (position > 0) {
            if (user.getSortLetter() != null && !user.getSortLetter( ).equals(displayedUsers.get(position - 1).getSortLetter())) {
                holder.letterTv.setVisibility(View.VISIBLE);
            } else {
                holder.letterTv.setVisibility(View.GONE);
            }
        }
        holder.letterTv.setText(user.getSortLetter());
        String userName = user.getContact_name();
        // A non-empty nickname replaces the contact name, both on screen and in the Weibo share
        // message.
        if (!TextUtils.isEmpty(user.getNickname())) {
            userName = user.getNickname();
        }
        holder.tvUserName.setText(userName);
        holder.tvUserInvite.setVisibility(View.GONE);
        // Type 1 shows invite, 2 followed and 0 follow; any other type leaves the label hidden.
        if (user.getType() == 1) {
            holder.tvUserInvite.setVisibility(View.VISIBLE);
            holder.tvUserInvite.setText(R.string.invite);
        } else if (user.getType() == 2) {
            holder.tvUserInvite.setVisibility(View.VISIBLE);
            holder.tvUserInvite.setText(R.string.followed);
        } else if (user.getType() == 0) {
            holder.tvUserInvite.setVisibility(View.VISIBLE);
            holder.tvUserInvite.setText(R.string.follow);
        }
        final String contactName = userName;
        holder.tvUserInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read at tap time, so once a successful follow has changed it to 2, a
                // later tap on the same label does nothing.
                switch (user.getType()) {
                    case 0:
                        // The row only changes in followUser's success callback; a failed or
                        // negative response leaves type 0 and the label as it was.
                        followUser("unfollow", holder.tvUserInvite, user);
                        break;
                    case 1:

                        if (shareMode == MODE_SMS) {
                            // Invite the contact by SMS
                            Uri smsToUri = Uri.parse("smsto:" + TextFormatUtils.getSecondPart(user.getPhone()));
                            // The body joins the share-to-contact text, the current user's name2
                            // from PreferenceStore, a comma, and the follow-me, download and share
                            // URL strings.
                            String smsBody = context.getResources().getString(R.string.share_to_contact_friends) + PreferenceStore.getInstance(context).getName2() + "," + context.getResources().getString(R.string.attention_me) + context.getResources().getString(R.string.download_msg) + context.getResources().getString(R.string.common_share_url);
                            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                            intent.putExtra("sms_body", smsBody);
                            context.startActivity(intent);
                        } else if (shareMode == MODE_WEIBO) {
                            // The link is the share URL with name2 appended, and the image is a
                            // logo file expected in the app's files directory under
                            // FileUtil.APP_LOGO_NAME.
                            ShareContentFull weiboShareContent = new ShareContentFull(context.getString(R.string.title_share),
                                    buildShareMessage(contactName), context.getString(R.string.common_share_url) + PreferenceStore.getInstance(context).getName2(),
                                    context.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME);

                            ShareUtils.share(context, "weibo", weiboShareContent, "app");

                            // After the Weibo share starts, a GET is sent to the share callback
                            // URL, tagged with the context; its response is not used.
                            GetRequest<String> getRequest = OkGo.get(ApiUrls.SHARE_CALLBACK);
                            getRequest.tag(context).execute(new com.lzy.okgo.callback.JsonCallback<String>() {
                                @Override
                                public void onSuccess(Response<String> response) {

                                }
                            });
                        }
                        break;
                    default:
                        break;

                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows still to be invited (type 1) do not open a user center; all other rows open
                // it with the user's name and contact name.
                if (user.getType() != 1) {
                    UserDisplayUtils.openUserCenterWithContact(context, user.getName(), user.getContact_name());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ContactsAdapterHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return displayedUsers == null ? 0 : displayedUsers.size();
    }

    private void followUser(String fmt, final TextView txttvUserInvite, final UserEntity user) {

        // Asks the server with the user's name and an empty vid; when the response data is true,
        // the UserEntity shared by all three lists is marked followed with type 2, so a later
        // rebind of the row also shows followed.
        ApiHelper.getDataByNameAndVid(context, user.getName(), "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
            @Override
            public void onSuccess(Response<DataEntity> response) {
                DataEntity dataEntity = response.body();
                if (dataEntity != null && dataEntity.getData()) {
                    user.setFollowed(1);
                    ToastUtils.showToast(context, R.string.msg_follow_success);
                    user.setType(2);
                    txttvUserInvite.setText(R.string.followed);
                }
            }
        });
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions index sortedUsers, not displayedUsers; a null user or an empty sort letter
        // yields -1.
        if (sortedUsers.get(position) == null || TextUtils.isEmpty(sortedUsers.get(position).getSortLetter())) {
            return -1;
        } else {
            // The section is the character code of the first sort letter, so a letter of B gives
            // 66.
            return sortedUsers.get(position).getSortLetter().charAt(0);
        }

    }

    @Override
    public Object[] getSections() {
        // No section objects are returned; sections exist only as character codes.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < sortedUsers.size(); i++) {
            String firstName = sortedUsers.get(i).getSortLetter();
            // Returns the first user whose upper-cased sort letter starts with that code, so 66
            // matches B or b, and -1 when none do; the lookup is a linear scan.
            if (!TextUtils.isEmpty(firstName) && firstName.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<UserEntity> filterList = new ArrayList<>();

                // Matching ignores case on both sides: the constraint and each pinyin are
                // lower-cased, and a user matches when the pinyin starts with the constraint, so
                // ZH matches a pinyin of zhou and an empty constraint keeps every user.
                String filterString = constraint.toString().toLowerCase();
                // The scan runs over filterableUsers, which only setUsers fills and filtering
                // never changes.
                int length = filterableUsers.size();
                for (int i = 0; i < length; i++) {
                    if (filterableUsers.get(i).getPinyin().toLowerCase().startsWith
                            (filterString)) {
                        filterList.add(filterableUsers.get(i));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results replace displayedUsers, so the next filter still runs over the full
                // list.
                displayedUsers.clear();
                displayedUsers.addAll((List<UserEntity>) results.values);
                // All rows are redrawn, and letter headers are recomputed against their neighbours
                // in the filtered list.
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    private String buildShareMessage(String contactName) {
        // The message is an @ mention of the contact's display name followed by the common share
        // message text.
        return "@" + contactName + context.getResources().getString(R.string.common_share_message);
    }
}
