/*
 * Sorts a list of user entries in place by the first letter of each entry's pinyin name.
 * sortContacts tags each entry with a sort letter and pulls out those not starting with A–Z. It
 * then sorts the rest through this comparator and puts the pulled-out entries back at the head of
 * the list.
 */
package com.valvivio.video.utils;

import android.text.TextUtils;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactSorter implements Comparator {

    private PreferenceStore preferences = PreferenceStore.getInstance(YZBApplication.getInstance());

    @Override
    public int compare(Object a, Object b) {
        return compareEntities((UserEntity)a, (UserEntity)b);
    }

    public void sortContacts(List<UserEntity> contacts) {
        String strphone = preferences.getString("login_phone_number", "");
        String name2 = preferences.getName2();
        List<UserEntity> poundsList = new ArrayList<>();

        for (int i = 0; i < contacts.size(); i++) {
            UserEntity user = contacts.get(i);

            // Entries matching the stored login phone or getName2() stay in the list untagged, so
            // their existing sort letter, possibly null, decides where they land.
            if (strphone.equals(user.getPhone()) || name2.equals(user.getName())) {
                continue;
            }

            String targetName = user.getContact_name();
            if (!TextUtils.isEmpty(user.getNickname())) targetName = user.getNickname();
            String pyResult = PinyinFormatter.getInstance().toPinyin(targetName);
            user.setPinyin(pyResult);

            String firstPyLetter;

            if (pyResult.length() == 0) {
                firstPyLetter = "#";

            } else {
                firstPyLetter = pyResult.substring(0, 1).toUpperCase();
            }

            // For example, a pinyin of "abc" gives "A". An empty pinyin gives "#" and a result
            // like "9x" gives "9", and both of these fail the A–Z test.
            if (firstPyLetter.matches("[A-Z]")) {
                user.setSortLetter(firstPyLetter.toUpperCase());

            } else {
                poundsList.add(contacts.get(i));
                // Removing shifts later entries down one slot, so i steps back to visit the entry
                // that moved into slot i.
                contacts.remove(i);
                i--;

                user.setSortLetter("#");
            }
        }

        Collections.sort(contacts, this);

        // Inserting at index i keeps the "#" entries in their original relative order, ahead of
        // every sorted entry.
        for (int i = 0, len = poundsList.size(); i < len; i++) {
            contacts.add(i, poundsList.get(i));
        }
    }

    /**
     * A null entry or null sort letter sorts first, "@" comes before and "#" after other letters,
     * and the rest follow string order. The result is folded to -1, 0 or 1.
     */
    public int compareEntities(UserEntity a, UserEntity b) {
        if (a == null && b == null)
            return 0;
        if (a == null || a.getSortLetter() == null)
            return -1;
        if (b == null || b.getSortLetter() == null)
            return 1;
        if ("@".equals(a.getSortLetter()) || "#".equals(b.getSortLetter()))
            return -1;
        else if ("#".equals(a.getSortLetter()) || "@".equals(b.getSortLetter()))
            return 1;

        else {
            int complete = a.getSortLetter().compareTo(b.getSortLetter());
            if (complete > 0) {
                return 1;
            } else if (complete < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
