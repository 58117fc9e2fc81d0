package com.valvivio.video.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's phone contacts and sends them to the contact address the server config
 * names ("key_param_contact_info_url"), keyed by the device id, so the server can match them.
 * Both run off the main thread and need READ_CONTACTS.
 */
public class ContactUploader {
    private static ContactUploader instance;
    private final List<String[]> contacts = new ArrayList<>();

    public static synchronized ContactUploader getInstance() {
        if (instance == null) {
            instance = new ContactUploader();
        }
        return instance;
    }

    /** Device contacts as unregistered users (type 1), named and sorted by pinyin. */
    public List<UserEntity> getContactList() {
        List<UserEntity> list = new ArrayList<>();
        contacts.clear();
        ContentResolver resolver = YZBApplication.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                number = number.replaceAll("[^0-9+]", "");
                contacts.add(new String[]{name, number});
                UserEntity user = new UserEntity();
                user.setContact_name(TextUtils.isEmpty(name) ? number : name);
                user.setNickname(user.getContact_name());
                String pinyin = PinyinFormatter.getInstance().toPinyin(user.getContact_name());
                user.setPinyin(pinyin);
                String letter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                user.setSortLetter(Character.isLetter(letter.charAt(0)) ? letter : "#");
                user.setType(1);
                list.add(user);
            }
        } catch (SecurityException e) {
            // No READ_CONTACTS: an empty list.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Sends the contacts read by the last getContactList call; does nothing without a contact url. */
    public void uploadContacts() {
        Context context = YZBApplication.getInstance();
        String url = PreferenceStore.getInstance().getString("key_param_contact_info_url", "");
        if (TextUtils.isEmpty(url) || contacts.isEmpty()) {
            return;
        }
        JsonArray array = new JsonArray();
        for (String[] contact : contacts) {
            JsonObject object = new JsonObject();
            object.addProperty("name", contact[0]);
            object.addProperty("phone", contact[1]);
            array.add(object);
        }
        OkGo.<String>post(url).tag(this)
                .params("devid", LocaleUtils.getDeviceId(context))
                .params("contacts", array.toString())
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }
}
