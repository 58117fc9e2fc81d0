/*
 * Wraps one private SharedPreferences file as an app-wide singleton, with typed getters and
 * setters that each commit through apply(). It also holds login-session keys, JSON and
 * Java-serialized object storage, and per-user flags. Every setter opens a fresh editor and
 * applies it, so reads on the same store see the change at once while the disk write happens in
 * the background. Login state comes from the stored name and session id, which saveUser,
 * setSessionId and clearUserSession maintain together. Per-user flags go through userScopedKey,
 * which prefixes keys with the current user's name.
 */
package com.valvivio.video.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.ShutUpListEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.UserDisplayUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class PreferenceStore {

    public static List<ShutUpListEntity> shutUpList;

    /**
     * Built eagerly when the class loads, so YZBApplication.getInstance() must already return a
     * usable context the first time this class is touched.
     */
    private static PreferenceStore instance = new PreferenceStore(YZBApplication.getInstance());
    private SharedPreferences prefs;

    private PreferenceStore(Context context){
        prefs = context.getSharedPreferences("appsys.local.dbfile", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(){
        return instance;
    }


    /**
     * The context argument is ignored; callers get the same eagerly built instance.
     */
    public static PreferenceStore getInstance(Context context) {
        return instance;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public int getInt(String key, int defValue){
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as an empty string rather than null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Clears by storing an empty string rather than removing the key, so contains() still reports
     * the key afterwards.
     */
    public void clearChatRoomId() {
        putString("key_im_chating_room_id", "");
    }

    public void saveChatRoomId(String chatRoomId) {
        putString("key_im_chating_room_id", chatRoomId);
    }

    public void saveHeaderJson(String jsonStr) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cache_header_json", jsonStr);
        editor.apply();
    }



    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public long getLong(String key, long defValue){
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue){
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public float getFloat(String key, float defValue){
        return prefs.getFloat(key, defValue);
    }

    public void putFloat(String key, float value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void remove(String key){
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Reads the same "name" key that saveUser and setName write and that isLoggedIn checks.
     */
    public String getName2(){
        return getString("name");
    }

    public void setStealthMode(boolean isStealth){
        putBoolean("Live_Stealth",isStealth);
    }

    public void setName(String name){
        putString("name",name);
    }

    /**
     * Changes only the in-memory current user and its display cache; the stored "name" key is left
     * as it was.
     */
    public void setUserName(String nickName){
        User user =YZBApplication.getCurrentUser();
        if(user != null) {
            user.setName(nickName);
            UserDisplayUtils.cacheUser(user);
        }
    }

    public String getNickname(){
        return getString("nickname");
    }

    public String getSessionId(){
        return getString("sessionid");
    }

    public void setSessionId(String sessionid){
        putString("sessionid", sessionid);
    }

    /**
     * Does not store the session id, so isLoggedIn stays false until setSessionId is also called.
     * It also resets the is_logout flag that clearUserSession may have raised.
     */
    public void saveUser(User user){
        putString("name", user.getName());
        putString("nickname", user.getNickname());
        //新的im user
        putString("key_user_im_user",user.getNew_imuser());
        putInt("NOBLE_LEVEL",user.getNoble_level());
        putBoolean("is_logout", false);
    }

    public String getImUser(){
        return getString("key_user_im_user");
    }

    /**
     * True only when both name and session id are non-empty; clearUserSession removes both, so
     * this turns false after logout.
     */
    public boolean isLoggedIn(){
        return !TextUtils.isEmpty(getName2()) && !TextUtils.isEmpty(getSessionId());
    }

    public boolean hasLuckDraw() {
        String value = PreferenceStore.getInstance().getString("key_live_luck_draw", "");
        return !TextUtils.isEmpty(value);
    }


    /**
     * When isLogoutTip is true, the is_logout flag is raised before the keys are cleared, and
     * saveUser sets it back to false on the next login. Storing null for TODAY_SIGN_INFO writes an
     * empty string, which getObject reads as absent. After the stored keys, this also resets
     * in-memory solo mode, the socket connection, cached remarks and the analytics profile.
     */
    public void clearUserSession(boolean isLogoutTip) {
        if (isLogoutTip) {
            putBoolean("is_logout", true);
        }
        remove("nickname");
        remove("name");
        remove("sessionid");
        remove("key_user_im_user");
        remove("key_first_recharge_flag");
        remove("key_app_recharge_flag");
        remove("key_recharge_reward_flag");
        remove("last_live_interrupt_vid");
        remove("key_solo_id");
        remove("last_live_interrupt_push_url");
        putObject("TODAY_SIGN_INFO", null);
        putBoolean("is_open_conver", false);
        YZBApplication.getInstance().setSoloMode(false);
        WebSocketClient.getInstance(YZBApplication.getInstance()).close();
        UserDisplayUtils.clearRemarks(YZBApplication.getInstance());
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Serializes the map with Java object serialization and Base64-encodes the bytes with DEFAULT
     * flags; decodeBeautyParams reverses exactly these steps, so the two must change together.
     */
    public String encodeBeautyParams(HashMap<Integer, Float> params) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(params);
        byte[] bytes = bo.toByteArray();
        String result = new String(Base64.encode(bytes, Base64.DEFAULT));
        oo.close();
        return result;
    }

    /**
     * Expects a string produced by encodeBeautyParams; the cast checks only that the object is a
     * HashMap, not the types of its keys and values.
     */
    public HashMap<Integer, Float> decodeBeautyParams(String str) throws IOException,
            ClassNotFoundException {
        byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
        ObjectInputStream oi = new ObjectInputStream(bi);
        HashMap<Integer, Float> map = (HashMap<Integer, Float>) oi.readObject();
        oi.close();
        return map;
    }

    /**
     * If encoding throws, the stored value is left unchanged, but the otherwise empty edit is
     * still applied.
     */
    public void saveBeautyParams(HashMap<Integer, Float> params) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString("key_st_beauty_params", encodeBeautyParams(params));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Any failure while decoding or deserializing is logged and yields null, so callers must
     * handle a null map.
     */
    public HashMap<Integer, Float> getBeautyParams() {
        String params = prefs.getString("key_st_beauty_params", "");
        try {
            return decodeBeautyParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Stores the object as JSON. A null object is stored as an empty string, which getObject
     * treats as absent, so putObject(key, null) works as a clear.
     */
    public <T extends Serializable> void putObject(String key, T object) {
        SharedPreferences.Editor editor = prefs.edit();
        String s = "";
        if (object != null) {
            s = JsonUtils.toJson(object);
        }
        editor.putString(key, "");
        editor.putString(key, s);
        Logger2.error("putObject", s);
        editor.apply();
    }

    /**
     * 读取以 JSON 存储的对象，没有存储时返回 null
     */
    public <T> T getObject(String key, Class<T> classType) {
        String json = prefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = (T) JsonUtils.fromJson(json, classType);
        Logger2.error("getObject", json);
        return t;
    }

    // 标记首充是否被用户手动关闭，每个用户独立存储
    public void markFirstRechargeClosed() {
        // Writes the same scoped key that isFirstRechargeClosed reads; if the user's name changes,
        // both move to a different key and the flag reads as false again.
        PreferenceStore.getInstance().putBoolean(userScopedKey("first_recharge_close_by_user"), true);
    }

    // 读取当前用户的首充关闭状态
    public boolean isFirstRechargeClosed() {
        return PreferenceStore.getInstance().getBoolean(userScopedKey("first_recharge_close_by_user"), false);
    }

    /**
     * 生成用户专属的存储 key（基于当前用户 name）
     * 如果用户 name 为空则直接返回原始 key
     */
    private String userScopedKey(String key) {
        // Example: with a current user named abc, key_send_gift_guide becomes
        // abc_key_send_gift_guide. With an empty name, the plain key is shared by every such user.
        if (!TextUtils.isEmpty(YZBApplication.getCurrentUser().getName())) {
            return YZBApplication.getCurrentUser().getName() + "_" + key;
        }
        return key;
    }

    // 标记用户已看过送礼物引导，每个用户独立存储
    public void markSendGiftGuideShown() {
        PreferenceStore.getInstance().putBoolean(userScopedKey("key_send_gift_guide"), true);
    }

    public boolean isSendGiftGuideShown() {
        // The scoped key is computed once, so the logged key is exactly the one that is read.
        String customKey = userScopedKey("key_send_gift_guide");
        Log.i("Chosen", "是否已经显示sendGiftDialog的key：" + customKey);
        return PreferenceStore.getInstance().getBoolean(customKey, false);
    }

    // 累加当前用户的视频浮窗展示次数
    public void incrementVideoFloatShowCount() {
        String key = userScopedKey("video_float_show_count");
        // Read-modify-write: a stored 2 becomes 3, and an absent count becomes 1. apply() updates
        // the in-memory map at once, so a following getVideoFloatShowCount returns 3 even before
        // the disk write finishes.
        putInt(key, getInt(key, 0) + 1);
    }

    // 读取当前用户的视频浮窗累计展示次数
    public int getVideoFloatShowCount() {
        return getInt(userScopedKey("video_float_show_count"), 0);
    }

}
