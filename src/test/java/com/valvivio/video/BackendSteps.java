package com.valvivio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.RecorderActivity;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.userInfo.PulishDynamicActivity;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.receiver.NotificationClickReceiver;
import com.valvivio.video.prefs.PreferenceStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

import server.BackendServer;

/**
 * Steps the job tests share (they extend it): the backend stand-in for the class, a device session, other users' own
 * requests to the stand-in, and looper waits.
 */
abstract class BackendSteps {
    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        server = BackendServer.start(0);
        System.setProperty("app.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** The Home screen that the newest login opened. */
    private static Intent home;

    /** Each user's phone, by any of their sessions: the login screen asks for it. */
    private static final java.util.Map<String, String> phones = new java.util.HashMap<>();

    /** A new user (registered from another device), then logged in on this device; returns the device's session. */
    static String logIn(String phone) {
        return useAs(other(phone));
    }

    /**
     * Logs that session's user in on this device through the login screen, as the user does (the app then holds them as
     * current user and loads its config); returns the session the app got.
     */
    static String useAs(String sid) {
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.remove("key_param_goods_send_quantity");
        prefs.remove("gift_list_type");
        ActivityController<LoginActivity> screen = loginWith(phones.get(sid), "secret");
        LoginActivity login = screen.get();
        home = null;
        waitFor("the login, and the app's config", () -> (home = home != null ? home : shadowOf(login).getNextStartedActivity()) != null
                && !prefs.getString("key_param_goods_send_quantity").isEmpty() && !prefs.getString("gift_list_type").isEmpty() && name(sid).equals(name(prefs.getSessionId())));
        screen.pause().stop().destroy(); // it finished on opening Home
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens the login opened are the app's; a test asks for the ones its own clicks open
        }
        phones.put(prefs.getSessionId(), phones.get(sid));
        return prefs.getSessionId();
    }

    /** The login screen, without a session, after the user typed the phone and password and pressed the button. */
    static ActivityController<LoginActivity> loginWith(String phone, String password) {
        PreferenceStore.getInstance().clearUserSession(false);
        ShadowToast.reset();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        idle(500);
        login.findViewById(R.id.tv_loginStyle).performClick(); // one-key login -> password login
        ((EditText) login.findViewById(R.id.et_registerPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    /** That session's user at Home (logged in on this device first, unless already), once the real-time channel is up. */
    static ActivityController<HomeTabActivity> openHomeConnected(String sid) {
        if (!name(sid).equals(name(PreferenceStore.getInstance().getSessionId()))) {
            useAs(sid);
        }
        ActivityController<HomeTabActivity> home = openHome();
        waitFor("the real-time channel", () -> WebSocketClient.getInstance(home.get()).isConnected());
        idle(1000); // the personal channel is subscribed on the connect event
        return home;
    }

    /** The Home screen that the login opened, shown. */
    static ActivityController<HomeTabActivity> openHome() {
        ActivityController<HomeTabActivity> screen = Robolectric.buildActivity(HomeTabActivity.class, home).setup();
        idle(500);
        return screen;
    }

    /** Opens Home and signs today in its own sign-in dialog: the day's coins, a Rose card and a Rename card fragment. */
    static void signToday() {
        HomeTabActivity home = openHome().get();
        TextView[] sign = new TextView[1];
        waitFor("Home's sign-in", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.getContext() instanceof
                android.content.ContextWrapper w && w.getBaseContext() == home && (sign[0] = d.findViewById(R.id.sign_button)) != null));
        click(sign[0]);
        waitFor("signed", () -> home.getString(R.string.home_have_signed).contentEquals(sign[0].getText()));
        click(sign[0].getRootView().findViewById(R.id.sign_close));
    }

    /** Another user, acting from another device; returns the session id. */
    static String other(String phone) {
        String sid = server.createUser(phone, "secret");
        phones.put(sid, phone);
        return sid;
    }

    static String name(String sid) {
        return server.userOf(sid);
    }

    /** Buys coins (10 per yuan) through the server's own order call on an account marked paid for that one order. */
    static void fund(String sid, int rmb) {
        server.setAccountPaid(name(sid), true);
        get("alipayorder", sid + "&amount=" + rmb * 100); // in fen, as the recharge screen sends it
        server.setAccountPaid(name(sid), false);
    }

    /** The real-name page (the server's own web page that userCertUrl opens), filled in and submitted by that user. */
    static void certify(String sid) {
        post("h5/certification", sid + "&real_name=Li%20Lei&id_number=110000200001010000");
    }

    static JsonObject asset(String sid) {
        return retinfo("myasset", sid);
    }

    /** The coins of that session's user. */
    static long balance(String sid) {
        return asset(sid).get("ecoin").getAsLong();
    }

    static JsonObject retinfo(String path, String sidAndParams) {
        return retinfo(path + "?sessionid=" + sidAndParams);
    }

    static JsonObject retinfo(String pathAndQuery) {
        return JsonParser.parseString(query(pathAndQuery, "GET")).getAsJsonObject().getAsJsonObject("retinfo");
    }

    /** A request made by the user of that session from their own device. */
    static String get(String path, String sid, String params) {
        return get(path, params.isEmpty() ? sid : sid + "&" + params);
    }

    static String get(String path, String sidAndParams) {
        return query(path + "?sessionid=" + sidAndParams, "GET");
    }

    static String get(String pathAndQuery) {
        return query(pathAndQuery, "GET");
    }

    static String post(String path, String sidAndParams) {
        return query(path + "?sessionid=" + sidAndParams, "POST");
    }

    private static String query(String pathAndQuery, String method) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out at phone size, so lists create their rows. */
    static boolean layout(Activity activity) {
        return layout(activity.getWindow().getDecorView());
    }

    static boolean layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return true;
    }

    /** Whether a shown text view under root reads text. */
    static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    /** The view with that id in the newest dialog showing one, once one shows it. */
    static View inDialog(int id) {
        View[] found = new View[1];
        waitFor("a dialog showing view " + id, () -> { // a dialog that a reply shows comes with it
            java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                found[0] = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A click, then a pause: click bindings ignore a second click until the looper has run. */
    static void click(View view) {
        view.performClick();
        idle(300);
    }

    /** A finger pressed and lifted at that point of the window that the view stands in. */
    static void touch(View view, float x, float y) {
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper for that long, its clock kept with real time. */
    static void idle(long millis) {
        for (long i = 0; i < millis / 50; i++) {
            step();
        }
    }

    static void waitFor(BooleanSupplier done) {
        waitFor("the app", done);
    }

    /**
     * Runs the main looper until done, for up to 20 s of real time (replies come from OkHttp threads), in steps that keep
     * the looper's clock near real time (Home reloads its lists every minute of it).
     */
    static void waitFor(String what, BooleanSupplier done) {
        boolean met;
        for (int i = 0; !(met = done.getAsBoolean()) && i < 400; i++) { // 400 real pauses (the app's clock is the looper's)
            step();
        }
        assertTrue("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast(), met);
    }

    /** A tap on a notification that links to that: the broadcast the notification hands NotificationClickReceiver. */
    static void tapNotification(String link) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(),
                NotificationClickReceiver.class).putExtra("test", link));
        idle(300);
    }

    /** The screen of that class that the app started (others it started are passed over), as the system builds it. */
    static <T extends Activity> T opened(Class<T> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " opened", () -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        ActivityController<T> shown = Robolectric.buildActivity(screen, found[0]).setup();
        openedScreens.put(shown.get(), shown);
        return shown.get();
    }

    /** The screens that opened() showed, so that back() can close them. */
    private static final java.util.Map<Activity, ActivityController<?>> openedScreens = new java.util.HashMap<>();

    /** The back key on a screen that opened() showed: it finishes and goes through its closing lifecycle. */
    static void back(Activity screen) {
        screen.onBackPressed();
        openedScreens.remove(screen).pause().stop().destroy();
        idle(300);
    }

    /** The device turned while a screen that opened() showed is up: the system builds it again from its saved state. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T turned(T screen) {
        ActivityController<T> shown = ((ActivityController<T>) openedScreens.remove(screen)).recreate();
        openedScreens.put(shown.get(), shown);
        idle(300);
        return shown.get();
    }

    /** The screen stopped while the user is on the screens that it opened, which there does, then shown again. */
    static void away(Activity screen, Runnable there) {
        openedScreens.get(screen).pause().stop();
        there.run();
        openedScreens.get(screen).restart().start().resume();
    }

    /** The user scrolls the shown lists under root down a little, to rows below the screen; never done, so false. */
    static boolean scrollDown(View root) {
        if (root.isShown() && root.getId() == com.magic.channel.R.id.recycler_view) {
            root.scrollBy(0, 300);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            scrollDown(((ViewGroup) root).getChildAt(i));
        }
        return false;
    }

    /** Home's live list, scrolled down to the row of the room with that title, the row tapped: the room that the tap opens. */
    static PlayerActivity openRoomFromHome(String title) {
        HomeTabActivity home = openHome().get();
        View[] row = new View[1];
        View decor = home.getWindow().getDecorView();
        waitFor("the room's row on Home", () -> layout(home) && ((row[0] = rowShowing(decor, title)) != null
                || scrollDown(decor)));
        row[0].performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PlayerActivity> shown = Robolectric.buildActivity(PlayerActivity.class, next).setup();
        openedScreens.put(shown.get(), shown); // the system's lifecycle for the room: back() and away()
        PlayerActivity room = shown.get();
        waitFor("the room", () -> ((TextView) room.findViewById(R.id.player_nickname_tv)).length() > 0);
        // the chat's first status sets where its comments and messages start: what the room gets before it is answered never shows
        okhttp3.Dispatcher chat = com.valvivio.video.net.HttpClient.getInstance(room).getClientBuilder().build().dispatcher();
        waitFor("the chat's first status", () -> java.util.stream.Stream.concat(chat.queuedCalls().stream(), chat.runningCalls().stream())
                .noneMatch(c -> c.request().url().encodedPath().endsWith("chatstatus")) && shadowOf(Looper.getMainLooper()).isIdle());
        idle(1000); // the room handles its chat's first status
        return room;
    }

    /** Waits until the screen's requests are answered and the answers handled, as the user waits for them. */
    static void answered(Activity screen) {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor("the screen's requests answered", () -> java.util.stream.Stream.concat(calls.queuedCalls().stream(),
                calls.runningCalls().stream()).noneMatch(c -> c.request().tag() == screen) && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Opens the room's gift panel, picks the gift and taps the count picker's send button that many times. */
    static void sendFromPanel(PlayerActivity room, String gift, int taps) {
        long coins = balance(PreferenceStore.getInstance().getSessionId());
        int shown = ShadowDialog.getShownDialogs().size();
        click(room.findViewById(R.id.player_gift_iv));
        Dialog panel = ShadowDialog.getShownDialogs().get(shown); // Home's sign-in dialog may show after it
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        waitFor("the gift " + gift, () -> {
            layout(panel.getWindow().getDecorView());
            panel.getWindow().getDecorView().findViewsWithText(found, gift, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && shows(panel.getWindow().getDecorView(), room.getString(R.string.package_)) // and the backpack's tab
                    && PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", -1) == coins; // and the balance the send checks
        });
        View item = found.get(0);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        click(item);
        drawn(panel.findViewById(R.id.send_gift_btn), "the panel's Send");
        assertFalse("the backpack's Use on the Gifts tab", panel.findViewById(R.id.btn_package_tool_use).isShown());
        panel.findViewById(R.id.send_gift_btn).performClick(); // no pause: the picker's ring runs out at once here
        View send = inDialog(R.id.btn_continuous_send_gift);
        for (int i = 0; i < taps; i++) {
            send.performClick();
        }
    }

    /** The innermost row of a list under root that shows text, or null. */
    static View rowShowing(View root, String text) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            View row = rowShowing(child, text);
            if (row != null || (root instanceof RecyclerView && shows(child, text))) {
                return row != null ? row : child;
            }
        }
        return null;
    }

    /** The shown view under root that reads text (a tab title, a menu item), or null. */
    static View withText(View root, String text) {
        if (root.isShown() && (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                || root instanceof com.valvivio.video.view.indicator.title.ClipPagerTitleView
                && text.equals(((com.valvivio.video.view.indicator.title.ClipPagerTitleView) root).getText()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Home's centre live button, then "Live" (camera and microphone allowed): the prepare screen it opens. */
    static LivePrepareActivity openLivePrepareFromHome() {
        certify(PreferenceStore.getInstance().getSessionId()); // the rights the live button asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeTabActivity home = openHome().get();
        home.findViewById(R.id.tab_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_live).performClick();
        Intent[] next = new Intent[1];
        waitFor("the prepare screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(LivePrepareActivity.class.getName(), next[0].getComponent().getClassName());
        LivePrepareActivity prepare = Robolectric.buildActivity(LivePrepareActivity.class, next[0]).setup().get();
        // a live that an earlier test left on air on this device is offered to continue: the anchor starts anew
        String offer = prepare.getString(R.string.title_continue_to_record);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && offer.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
        return prepare;
    }

    /** Home's centre live button, then "Trend" (shown once the server's parameters name trends): that text published; returns that Home. */
    static HomeTabActivity postTrend(String text) {
        certify(PreferenceStore.getInstance().getSessionId()); // the real-name check that posting asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_live));
        assertTrue(inDialog(R.id.tv_trend).isShown());
        click(inDialog(R.id.tv_trend));
        PulishDynamicActivity post = opened(PulishDynamicActivity.class);
        ((EditText) post.findViewById(R.id.et_content)).setText(text);
        drawn(post.findViewById(R.id.btn_publish), "Publish");
        post.findViewById(R.id.btn_publish).performClick();
        waitFor(post::isFinishing);
        assertEquals(post.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        return home;
    }

    /** The prepare screen's start with that title: the anchor's room that it opens. */
    static RecorderActivity goLive(LivePrepareActivity prepare, String title) {
        View start = prepare.findViewById(R.id.live_start_btn);
        // the room's vid and push URL are in: the progress bar makes way for the start button
        waitFor("the start button", () -> start.isEnabled() && prepare.findViewById(R.id.live_prepare_pb).getVisibility() == View.GONE);
        ((EditText) prepare.findViewById(R.id.live_title_et)).setText(title);
        start.performClick();
        RecorderActivity room = Robolectric.buildActivity(RecorderActivity.class, shadowOf(prepare).getNextStartedActivity()).setup().get();
        waitFor("the room on air", () -> room.getCurrentVid() != null);
        answered(room); // the vid is the prepare's at once: the live's start and the room's video come after
        idle(1000); // the room loads its video and takes its chat's first status
        return room;
    }

    /** A comment said in the room through its comment button and panel. */
    static void say(PlayerActivity room, String text) {
        room.findViewById(R.id.player_comment_iv).performClick();
        ((EditText) room.findViewById(R.id.send_edt)).setText(text);
        room.findViewById(R.id.btn_send).performClick();
    }

    /** The shown view with that id under root (pages kept off screen hold the same ids), or null. */
    static View shownView(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownView(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows a view reading text, then taps it (the row or title a user taps). */
    static void tap(Activity screen, String text) {
        View[] found = new View[1];
        waitFor("\"" + text + "\"", () -> layout(screen) && (found[0] = withText(screen.getWindow().getDecorView(), text)) != null);
        View target = found[0];
        while (!target.isClickable() && target.getParent() instanceof View) { // a tab's title sits in the tab that takes the tap
            target = (View) target.getParent();
        }
        click(target);
    }

    /** Home with the Me tab shown (the tab bar's last button). */
    static HomeTabActivity meTab() {
        HomeTabActivity home = openHome().get();
        click(home.findViewById(R.id.tab_message));
        waitFor("the Me tab", () -> home.findViewById(R.id.mine_settings) != null);
        return home;
    }

    /** A user's page as Home reaches it: the header's search, the nickname typed, then the user's row. */
    static UserCenterActivity openProfile(String nickname) {
        SearchActivity search = tap(openHome().get(), R.id.tab_bar_search_btn, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_content)).setText(nickname);
        click(search.findViewById(R.id.tv_search_btn));
        waitFor("the user found", () -> layout(search) && shows(search.findViewById(R.id.rv_user_list), nickname));
        tapText(search.findViewById(R.id.rv_user_list), nickname);
        UserCenterActivity page = opened(UserCenterActivity.class);
        waitFor("the user's page", () -> ((TextView) page.findViewById(R.id.tv_title_nickname)).length() > 0); // its user loaded: its buttons need him
        return page;
    }

    /** Taps a view of the screen; returns the screen that the tap opened, which must be of that class. */
    static <T extends Activity> T tap(Activity screen, int id, Class<T> opens) {
        click(screen.findViewById(id));
        return opened(opens);
    }

    /** Waits for the text under root, then taps it (a list's row through its list, else the nearest clickable view around it). */
    static void tapText(View root, String text) {
        View[] found = new View[1];
        waitFor("\"" + text + "\"", () -> layout(root.getRootView()) && (found[0] = withText(root, text)) != null);
        View v = found[0];
        for (; !(v.getParent() instanceof android.widget.AdapterView) && !v.hasOnClickListeners(); v = (View) v.getParent()) {
            assertTrue("nothing to tap at " + text, v.getParent() instanceof View);
        }
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
            idle(300);
        } else {
            click(v);
        }
    }

    private static void step() {
        Thread.interrupted(); // a flag left by the app's threads would cut the pause short
        LockSupport.parkNanos(50_000_000L); // a real pause: replies come from other threads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Whether the picture that the app's loader (Glide) fetched from its address is in view. */
    static boolean pictureLoaded(View view) {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return request instanceof com.bumptech.glide.request.Request && ((com.bumptech.glide.request.Request) request).isComplete();
    }

    /**
     * The row of the screen's list that shows text, once its picture from its address is in: lower than the list, with
     * the picture a square of side dp.
     */
    static void rowFitsWithPicture(Activity screen, View list, String text, int picture, int side) {
        View[] row = new View[1];
        waitFor("the picture of the row " + text, () -> layout(screen) && (row[0] = rowShowing(list, text)) != null
                && pictureLoaded(row[0].findViewById(picture)));
        layout(screen);
        row[0] = rowShowing(list, text);
        View shown = row[0].findViewById(picture);
        int px = Math.round(side * screen.getResources().getDisplayMetrics().density);
        assertTrue("a row of " + row[0].getHeight() + " px in a list of " + list.getHeight() + ", its picture " + shown.getWidth() + "x"
                + shown.getHeight(), row[0].getHeight() < list.getHeight() && shown.getWidth() == px && shown.getHeight() == px);
    }

    /** A view's top in its window. */
    static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** A control a user sees: shown, with a size above 0 and a picture or a word to draw. */
    static void drawn(View view, String what) {
        layout(view.getRootView());
        boolean something = view instanceof TextView ? ((TextView) view).length() > 0
                : view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        assertTrue(what + " shown, " + view.getWidth() + "x" + view.getHeight() + ", with a picture or a word",
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && something);
    }

    private static final int[] PERIOD_TABS = {R.id.tab_0, R.id.tab_1, R.id.tab_2};
    private static final String[] PERIODS = {"Day", "Week", "Year"};

    /**
     * A contributor board's period tabs: each tappable tab_0..2 holds its word (Day, Week, Year from the left) and its
     * mark, above each view of below, and each word shows once under root.
     */
    static void periodTabsAbove(View root, int[] words, int[] marks, View... below) {
        for (int i = 0; i < 3; i++) {
            View tab = root.findViewById(PERIOD_TABS[i]);
            TextView word = tab.findViewById(words[i]);
            assertTrue(PERIODS[i] + " in its tab", word != null && word.isShown() && PERIODS[i].contentEquals(word.getText())
                    && tab.isClickable() && tab.findViewById(marks[i]) != null
                    && (i == 0 || root.findViewById(PERIOD_TABS[i - 1]).getLeft() < tab.getLeft()));
            for (View view : below) {
                assertTrue(PERIODS[i] + " at " + top(word) + " px", top(word) + word.getHeight() <= top(view));
            }
            assertEquals(PERIODS[i] + " once", 1, shownWith(root, PERIODS[i]));
        }
    }

    /**
     * Day, whose board shows first, is the chosen tab; a tap on Week, Year, then Day, each after more(tab), which adds to
     * the board what it returns, highlights and marks that tab alone and loads its board.
     */
    static void periodTabsLoad(View root, int[] words, int[] marks, View board, IntFunction<String> more) {
        chosen(root, words, marks, 0);
        for (int i : new int[] {1, 2, 0}) {
            String given = more.apply(i);
            click(root.findViewById(PERIOD_TABS[i]));
            waitFor("the " + PERIODS[i] + " board", () -> layout(board) && shows(board, given));
            chosen(root, words, marks, i);
        }
    }

    /** The period tab i alone is highlighted and marked. */
    private static void chosen(View root, int[] words, int[] marks, int i) {
        for (int j = 0; j < 3; j++) {
            TextView word = root.findViewById(words[j]);
            assertEquals(PERIODS[j] + " highlighted", i == j, word.getCurrentTextColor() == Color.parseColor("#A554F4"));
            assertEquals(PERIODS[j] + " marked", i == j, root.findViewById(marks[j]).isShown());
        }
    }

    /** How many shown text views under root read text. */
    private static int shownWith(View root, String text) {
        if (root instanceof ViewGroup) {
            int n = 0;
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += shownWith(((ViewGroup) root).getChildAt(i), text);
            }
            return n;
        }
        return root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
    }

    /** A control that holds its word: that word drawn, inside it. */
    static void drawn(View control, String word, String what) {
        layout(control.getRootView());
        View shown = withText(control, word);
        assertTrue(what + " holds \"" + word + "\", " + control.getWidth() + "x" + control.getHeight(), shown != null);
        drawn(shown, what);
    }
}
