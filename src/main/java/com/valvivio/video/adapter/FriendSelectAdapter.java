/*
 * Lists friends under each permission option of an expandable list. Every group header is one
 * option with a radio button, and every group shows the same friend list with a check box per
 * friend. Until updateUsers runs, each group has no children. updateUsers keeps the caller's user
 * list and state map by reference, gives each user a pinyin string and a sort letter, and moves
 * users whose letter is not A–Z to the front. Group radio state lives in the shared map keyed by
 * group position, while friend selection is written straight onto each UserEntity. The filter
 * narrows the shown list from the full copy kept in allUsers.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.video.VideoPermissionOptionEntity;
import com.valvivio.video.utils.PinyinFormatter;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendSelectAdapter extends BaseExpandableListAdapter implements Filterable, SectionIndexer {
    private LayoutInflater inflater = null;
    private Context context;
    private List<VideoPermissionOptionEntity> permissionOptions;
    /**
     * The list the views read. After updateUsers it is the very list that was passed in, so
     * filtering clears and refills that caller-owned list in place.
     */
    private List<UserEntity> shownUsers = new ArrayList<>();
    /**
     * Full unfiltered copy taken at the end of updateUsers. Each filter pass starts from this
     * copy, so narrowing twice does not compound.
     */
    private List<UserEntity> allUsers = new ArrayList<>();
    /**
     * Radio state per group position, where a missing key counts as unchecked. It starts empty and
     * is replaced by the caller's map in updateUsers.
     */
    private Map<Integer, Boolean> checkedStates;

    public FriendSelectAdapter(Context context, List<VideoPermissionOptionEntity> permissionOptions) {
        this.context = context;

        this.permissionOptions = permissionOptions;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedStates = new HashMap<>(this.permissionOptions.size());
    }

    /**
     * Rebuilds the shown and full lists without sorting them alphabetically: A–Z users keep the
     * order they arrive in, and users whose first pinyin character is not A–Z move ahead of them.
     * Example: users whose pinyin are bob, 9ice, amy end up as 9ice (#), bob (B), amy (A).
     */
    public void updateUsers(List<UserEntity> newUsers, Map<Integer, Boolean> states) {
        checkedStates = states;

        shownUsers = newUsers;

        PinyinFormatter formatter = PinyinFormatter.getInstance();
        List<UserEntity> users = new ArrayList<>();
        for (int i = 0; i < shownUsers.size(); i++) {
            UserEntity entity = newUsers.get(i);
            String pinyin = formatter.toPinyin(entity.getNickname());
            entity.setPinyin(pinyin);

            // Needs a non-empty pinyin string, since substring(0, 1) throws otherwise.
            String firstLetter = pinyin.substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                entity.setSortLetter(firstLetter.toUpperCase());
            } else {
                entity.setSortLetter("#");
                users.add(shownUsers.get(i));
                // Removing shifts the next element into index i, so i is stepped back to examine
                // that element on the next pass.
                shownUsers.remove(i);
                i--;
            }
        }
        // Inserting at increasing indexes places the '#' users at the front in their original
        // relative order.
        for (int i = 0, size = users.size(); i < size; i++) {
            shownUsers.add(i, users.get(i));
        }
        allUsers = new ArrayList<>(shownUsers);
    }

    public int getGroupCount() {
        return this.permissionOptions.size();
    }

    /**
     * Every group reports the whole shown list, so each permission option lists the same friends;
     * groupPosition is ignored here and in getUser.
     */
    public int getChildrenCount(int groupPosition) {
        return shownUsers.size();
    }

    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getUser(groupPosition, childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public String getGroupTitle(int groupPosition) {
        return this.permissionOptions.get(groupPosition).getTitle();
    }

    public UserEntity getUser(int groupPosition, int childPosition) {
        return this.shownUsers.get(childPosition);
    }

    /**
     * The holder is rebuilt on every call instead of being cached on the view, so the click
     * listener is replaced each time and captures the current groupPosition.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_limit_group, parent, false);
        }
        GroupViewHolder holder = new GroupViewHolder();
        holder.nameView = convertView.findViewById(R.id.group_name_tv);
        holder.nameView.setText(permissionOptions.get(groupPosition).getTitle());

        holder.descView = convertView.findViewById(R.id.group_desc_tv);
        holder.descView.setText(permissionOptions.get(groupPosition).getHint());

        final RadioButton radioButton = holder.radioButton = convertView.findViewById(R.id.limit_public_rb);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every known key before recording this group leaves at most one group
                // marked true, which makes the radio buttons exclusive across groups;
                // notifyDataSetChanged then redraws the others as unchecked. Example: {0=true,
                // 1=false} becomes {0=false, 1=true} after clicking group 1.
                for (Integer key : checkedStates.keySet()) {
                    checkedStates.put(key, false);
                }
                checkedStates.put(groupPosition, radioButton.isChecked());
                notifyDataSetChanged();
            }
        });
        // Avoids unboxing a null for groups the map has never seen.
        boolean isChecked = checkedStates.get(groupPosition) != null ? checkedStates.get(groupPosition) : false;
        holder.radioButton.setChecked(isChecked);
        return convertView;
    }

    private class GroupViewHolder{
        private TextView nameView;
        private TextView descView;
        private RadioButton radioButton;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        final UserEntity user = shownUsers.get(childPosition);

        if (convertView == null) {
            holder = new FriendViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_friends_letter_sort, parent, false);
            // The follow box in the shared row layout is hidden; only the allow box is used here.
            convertView.findViewById(R.id.follow_cb).setVisibility(View.GONE);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.letterView = convertView.findViewById(R.id.letter_tv);
            holder.photoView = convertView.findViewById(R.id.my_user_photo);
            holder.checkBox = convertView.findViewById(R.id.allow_cb);
            // Attached once per inflated row. It reads the user from the box's tag, so it follows
            // whichever user the recycled row currently shows.
            holder.checkBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserEntity entity = (UserEntity) buttonView.getTag();
                    if (entity != null) {
                        entity.setSelected(isChecked);
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        // The tag is set before the setChecked call below, so the change listener fired by
        // setChecked writes to this row's user rather than to the user the row showed before.
        holder.checkBox.setTag(user);
        // The section is the char code of the sort letter, e.g. 'B' gives 66. The letter header
        // shows only on the first row carrying that letter. Example: rows with letters #, A, B, B
        // show headers on rows 0, 1 and 2 but not on row 3.
        int section = getSectionForPosition(childPosition);
        holder.photoView.setIsVip(user.getVip());

        if (childPosition == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(user.getSortLetter());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }

        holder.checkBox.setChecked(user.isSelected());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompoundButton checkBox = (CompoundButton) view;
                if (checkBox.isChecked()) {
                    user.setSelected(true);
                } else {
                    user.setSelected(false);
                }
            }
        });
        String displayName = UserDisplayUtils.getRemarkOrDefault(context, user.getName(), user.getNickname());
        holder.titleView.setText(displayName);
        UserDisplayUtils.loadAvatar(context, user.getLogourl(), holder.photoView);

        return convertView;
    }

    public int getSectionForPosition(int position) {
        return shownUsers.get(position).getSortLetter().charAt(0);
    }

    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Scans the shown users linearly for the first one whose sort letter equals the section code.
     * getChildrenCount ignores its argument, so the scan covers the whole list. Returns -1 when no
     * user has that letter.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < this.getChildrenCount(3); i++) {
            String sortStr = shownUsers.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class FriendViewHolder{
        TextView titleView;
        TextView letterView;
        MyUserPhoto photoView;
        CheckBox checkBox;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                List<UserEntity> tempList = new ArrayList<>();
                // An empty key returns allUsers itself. Otherwise the match is a case-sensitive
                // prefix test of each nickname in allUsers.
                String searchKey = constraint.toString();
                if (TextUtils.isEmpty(searchKey)) {
                    filterResults.count = allUsers.size();
                    filterResults.values = allUsers;
                } else {
                    for (int i = 0, size = allUsers.size(); i < size; i++) {
                        if (allUsers.get(i).getNickname().startsWith(searchKey)) {
                            tempList.add(allUsers.get(i));
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When the key was empty, the values are allUsers, which is a different list from
                // shownUsers, so clearing first does not empty the source.
                shownUsers.clear();
                shownUsers.addAll((Collection<? extends UserEntity>) results.values);
                FriendSelectAdapter.this.notifyDataSetChanged();
            }
        };
    }
}
