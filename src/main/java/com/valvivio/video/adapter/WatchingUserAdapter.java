/*
 * Keeps the list of users watching a room for a RecyclerView. addUsers and updateUser share one
 * lock. Both mark users found in the two ranking-name lists with a rank derived from the index
 * there, then sort the list by the entity's natural order. updateUser, the two ranking setters and
 * retainUsersNamed finish by dropping later users whose name converts to the same number. Each
 * row's NewWatchingUserView is bound with the context, the user and the current roomId. Clicks go
 * to the listener set before holders are created.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.view.NewWatchingUserView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WatchingUserAdapter extends RecyclerView.Adapter<WatchingUserAdapter.ViewHolder> {
    /**
     * The constructor's list is used directly until removeDuplicateUsers swaps in a new list.
     * After that swap, the caller's list no longer follows the adapter.
     */
    private List<WatchingUserEntity> users;
    private Context context;
    private List<String> rankingNames;
    private List<String> yearRankingNames;
    private OnItemClickListener onItemClickListener;
    private String roomId;
    private LayoutInflater inflater;
    /**
     * Serialises updateUser and addUsers against each other. The other methods that change users
     * do not take it.
     */
    private final Object lock = new Object();

    public WatchingUserAdapter(Context context, List<WatchingUserEntity> users, String roomId) {
        inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
        rankingNames = new ArrayList<>();
        yearRankingNames = new ArrayList<>();
        this.roomId = roomId;
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Keeps the first user for each numeric value of the name and drops later ones. For example,
     * names "5", "7", "5" leave the first two. Survivors go into a new list that replaces users,
     * while it.remove also deletes each duplicate from the old list object.
     */
    public void removeDuplicateUsers() {
        Set<Integer> sets = new HashSet<>();
        Iterator<WatchingUserEntity> it = users.iterator();
        List<WatchingUserEntity> linkedList = new ArrayList<>();
        while (it.hasNext()) {
            WatchingUserEntity temp = it.next();
            int nameInt = NumberUtils.toInt(temp.getName());
            if (sets.contains(nameInt)) {
                it.remove();
                continue;
            }
            sets.add(nameInt);
            linkedList.add(temp);
        }
        users = linkedList;
        this.notifyDataSetChanged();
    }

    public List<WatchingUserEntity> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public WatchingUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_watching_user_container, parent, false));
    }

    //这里完成绑定的显示
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Logger2.debug("WatchingUserAdapter", "onBindViewHolder: logo url=" + users.get(position).getLogourl()+"==="+users.get(position).getFgt()+"=="+users.get(position).getNickname());
        // roomId is read at bind time, so after setRoomId only rows bound later use the new value.
        holder.container.bindUser(context, users.get(position), roomId);
    }

    /**
     * Replaces the user at position after giving it ranks of 3 minus its index in each names list.
     * Index 0 gives 3 and index 2 gives 1. Sorting runs before deduplication, so the copy kept is
     * whichever sorts first. removeDuplicateUsers also performs the notify.
     */
    public void updateUser(int position, WatchingUserEntity user) {
        synchronized (lock) {
            if (rankingNames != null) {
                int i = rankingNames.indexOf(user.getName());
                if (i >= 0) {
                    user.setRiceRanking(3 - i);
                }
            }
            if (yearRankingNames != null) {
                int i = yearRankingNames.indexOf(user.getName());
                if (i >= 0) {
                    user.setRiceYearRanking(3 - i);
                }
            }
            users.set(position, user);
            sortUsers();
            removeDuplicateUsers();
        }
    }

    /**
     * Returns false when addAll adds nothing, for example an empty incoming list. In that case
     * ranking, sorting and notifying are skipped. On success, ranks are reapplied to the whole
     * list, not only to the new users.
     */
    public boolean addUsers(List<WatchingUserEntity> users) {
        synchronized (lock) {
            List<WatchingUserEntity> dataList = limitUsers(users);
            //添加用户，列表最多保留50人
            if (this.users.addAll(dataList)) {
                if (rankingNames != null) {
                    for (int i = 0; i < this.users.size(); i++) {
                        int r = rankingNames.indexOf(this.users.get(i).getName());
                        if (r >= 0) {
                            this.users.get(i).setRiceRanking(3 - r);
                        }
                    }
                }
                if (yearRankingNames != null) {
                    for (int i = 0; i < this.users.size(); i++) {
                        int r = yearRankingNames.indexOf(this.users.get(i).getName());
                        if (r >= 0) {
                            this.users.get(i).setRiceYearRanking(3 - r);
                        }
                    }
                }
                sortUsers();
                notifyDataSetChanged();
                return true;
            }
            return false;
        }
    }

    /**
     * Makes room before an add, given the list holds at most 50 beforehand. With 40 users and 20
     * incoming, 10 spaces remain, so the 10 oldest are removed and the total becomes 50. With the
     * list full and 5 incoming, the first 5 are removed. With 50 or more incoming, the list is
     * cleared and only the first 50 incoming are returned.
     */
    private List<WatchingUserEntity> limitUsers(List<WatchingUserEntity> users) {
        //当前列表人数是否小于50
        if (this.users.size() < 50) {
            int spaceNum = 50 - this.users.size();//还剩多少个空位
            if (users.size() >= 50) {
                this.users.clear();
                notifyDataSetChanged();
                return users.subList(0, 50);
            } else if (users.size() > spaceNum && spaceNum > 0) {
                int left = users.size() - spaceNum;//左边多余的
                removeFirstUsers(left);
            }
        } else {
            if (users.size() >= 50) {
                this.users.clear();
                notifyDataSetChanged();
                return users.subList(0, 50);
            } else {
                removeFirstUsers(users.size());
            }
        }
        return users;
    }

    //移除看人列表前面（即较早加入）的人员
    private void removeFirstUsers(int num) {
        if (num < this.users.size()) {
            // The first num users are copied before removing, because removing from the list would
            // invalidate a subList view of it. When num reaches the list size, the else branch
            // clears everything.
            List<WatchingUserEntity> temp = new ArrayList<>(this.users.subList(0, num));
            this.users.removeAll(temp);
        } else {
            this.users.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Applies ranks from the new names to the current users, then sorts and deduplicates. Users
     * not in the names keep any rank set earlier. Passing null stores null, so this method,
     * updateUser and addUsers all skip ranking by it.
     */
    public void setRankingNames(List<String> rankingNames) {
        this.rankingNames = rankingNames;
        if (this.rankingNames != null) {
            for (int i = 0; i < this.users.size(); i++) {
                int r = this.rankingNames.indexOf(this.users.get(i).getName());
                if (r >= 0) {
                    this.users.get(i).setRiceRanking(3 - r);
                }
            }
        }
        sortUsers();
        removeDuplicateUsers();
    }

    /**
     * Works the same as setRankingNames, but for the year ranking field.
     */
    public void setYearRankingNames(List<String> yearRankingNames) {
        this.yearRankingNames = yearRankingNames;
        if (this.yearRankingNames != null) {
            for (int i = 0; i < this.users.size(); i++) {
                int r = this.yearRankingNames.indexOf(this.users.get(i).getName());
                if (r >= 0) {
                    this.users.get(i).setRiceYearRanking(3 - r);
                }
            }
        }
        for (int i = 0; this.yearRankingNames != null && i < this.yearRankingNames.size(); i++) {

        }
        sortUsers();
        removeDuplicateUsers();
    }

    /**
     * Leaves only users whose name equals name. Because every survivor then converts to the same
     * number, deduplication keeps at most one user.
     */
    public void retainUsersNamed(String name) {
        for (int i = 0; i < users.size(); i++) {
            if (!users.get(i).getName().equals(name)) {
                users.remove(i);
                i--;//集合长度减少后，游标减少，所以i的值也要–
            }
        }
        removeDuplicateUsers();
    }

    public void clearUsers() {
        users.clear();
        notifyDataSetChanged();
    }

    /**
     * Sorts in place by the entity's natural order without notifying. Callers notify directly or
     * through removeDuplicateUsers.
     */
    private void sortUsers() {
        Collections.sort(users);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        NewWatchingUserView container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (NewWatchingUserView) itemView.findViewById(R.id.watching_user_container);
            // The listener is read when the holder is created, so it must be set before rows are
            // first laid out. Holders made earlier get no click handler.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(v -> onItemClicked(v));
            }
        }

        private void onItemClicked(View view) {
            // The layout position is read at click time, so it reflects moves made since the row
            // was bound.
            int position = getLayoutPosition();
            onItemClickListener.onItemClick(itemView, position);
        }
    }
}
