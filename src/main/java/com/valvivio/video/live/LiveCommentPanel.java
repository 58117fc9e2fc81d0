/*
 * Runs the live room's comment input bar: a text box, a send button, a barrage (bullet comment)
 * toggle, an emoji grid and a list of preset comments. bindViews must run before show, hide or the
 * other view methods, because it looks up every view and wires every listener. Sent text and
 * tapped presets go out through CommentPanelListener.onCommentSend along with the barrage flag.
 * The emojiShowing and commentListOpen flags are shared by the click handlers, the keyboard
 * callback and show/hide. The bottom panel's height comes from updateKeyboardHeight.
 */
package com.valvivio.video.live;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.ccvideo.R;
import com.keyboard.utils.SmileUtils;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.adapter.CommentReserveAdapter;
import com.valvivio.video.adapter.EmojiExpressionAdapter;
import com.valvivio.video.adapter.ExpressionPagerAdapter;
import com.valvivio.video.bean.RoomInfoEntity;
import com.valvivio.video.callback.KeyCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.TextEditTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveCommentPanel {

    private LinearLayout rootLayout;
    private TextEditTextView sendEdit;
    private ImageView faceButton;
    private ImageView commentToggleButton;
    private CheckBox barrageCheckBox;
    private KPSwitchPanelLinearLayout panelRoot;
    private ViewSwitcher panelSwitcher;
    /**
     * True while the emoji grid is in the bottom panel instead of the keyboard; the
     * keyboard-hidden callback reads it so that switching to emoji does not close the whole panel.
     */
    private boolean emojiShowing = false;
    private Button sendButton;
    private ListView commentListView;
    /**
     * Whether the preset list is meant to be open; the toggle button flips it, and show,
     * resetEmojiState and preset taps set it.
     */
    private boolean commentListOpen = false;
    private RoomInfoEntity roomInfo;
    /**
     * Largest height seen from either keyboardHeight or the library's valid panel height; it only
     * grows.
     */
    private int maxKeyboardHeight = 0;
    /**
     * Last height passed to updateKeyboardHeight.
     */
    private int keyboardHeight;

    private Activity activity;
    /**
     * Preset comment texts, loaded once in the constructor; may be null, and every use of the
     * preset list first checks for that.
     */
    private List<String> comments;
    private CommentPanelListener listener;

    private List<String> emojiNames;
    View expressionContainer;

    public LiveCommentPanel(Activity activity) {
        this.activity = activity;
        comments = ShareUtils.getCommentOptions(this.activity);
    }

    public void setListener(CommentPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each child view of rootLayout and attaches its listeners, then builds the emoji
     * pages, sizes the preset list and fills it. The order matters: measureCommentListWidth and
     * initCommentList both use commentListView, which is found first.
     */
    public void bindViews(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;

        sendEdit = rootLayout.findViewById(R.id.send_edt);
        panelRoot = rootLayout.findViewById(R.id.panel_root);
        panelSwitcher = rootLayout.findViewById(R.id.panel_view_switcher);
        faceButton = rootLayout.findViewById(R.id.plus_iv);
        commentToggleButton = rootLayout.findViewById(R.id.plus_comment);
        commentListView = rootLayout.findViewById(R.id.comment_listview);
        expressionContainer = rootLayout.findViewById(R.id.ll_face_container);

        commentListView.setVisibility(View.GONE);

        sendButton = rootLayout.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces is ignored like empty input.
                String content = sendEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                if (listener != null) {
                    listener.onCommentSend(content, barrageCheckBox.isChecked());
                }

                // hide runs before clearInput, so the listener gets the panel-hidden event while
                // the text box still holds the sent text.
                hide();
                clearInput();
            }
        });

        // Custom callback of TextEditTextView; any key it reports, which by its name is the
        // keyboard being dismissed, closes the whole panel.
        sendEdit.setOnKeyBoardHideListener(new KeyCallback() {
            @Override
            public void onKey(int keyCode, KeyEvent event) {
                hide();
            }
        });

        barrageCheckBox = rootLayout.findViewById(R.id.cb_barrage);

        barrageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Barrage mode takes its hint from the room and caps input at 30 characters;
                // normal mode uses a fixed hint and caps at 60. setFilters replaces the whole
                // filter array, so each branch keeps only its own length filter. With no room
                // info, checking the box changes neither hint nor limit.
                if (isChecked) {
                    if (roomInfo != null) {
                        sendEdit.setHint(roomInfo.getBullet_desc());
                        sendEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    }
                } else {
                    sendEdit.setHint(activity.getResources().getString(R.string.barrage_hint_input));
                    sendEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
                }
            }
        });

        sendEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    sendButton.setBackgroundResource(R.drawable.btn_send_bg_disable);
                } else {
                    sendButton.setBackgroundResource(R.drawable.btn_send_bg);
                }
                // Past 57 characters, the text is cut at the first '[' at or after index 57, so a
                // new emoji code starting there is dropped. Example: 62 characters with '[' at
                // index 59 become the first 59. setText calls this method again, but the
                // 59-character text has no '[' from index 57 on, so nothing more changes.
                if (s.length() > 57) {
                    String sub = s.subSequence(57, s.length()).toString();
                    for (int i = 0; i < sub.length(); i++) {
                        if (sub.charAt(i) == '[') {
                            sendEdit.setText(s.subSequence(0, 57 + i));
                            sendEdit.setSelection(sendEdit.length());
                            break;
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Reports keyboard visibility. A keyboard that hides while the emoji grid is not showing
        // means the user dismissed it, so the panel closes. Each event also clears the first-open
        // preference flag that show reads.
        KeyboardUtil.attach(activity, panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean showing) {
                if (showing) {
                    if (listener != null) {
                        listener.onPanelShown(panelRoot);
                    }
                } else if (!emojiShowing) {
                    hide();
                } else {
                    Logger2.debug("LiveCommentManager", "keyboard close but emoji show");
                }
                // Once this flag is false, later show calls open the bottom panel before the
                // keyboard.
                if (isFirstSoftKeyboardOpen()) {
                    PreferenceStore.getInstance(LiveCommentPanel.this.activity).putBoolean("key_first_open_softkeyboard", false);
                }
            }
        });

        KPSwitchConflictUtil.attach(panelRoot, faceButton, sendEdit);

        faceButton.setImageResource(R.drawable.icon_face_normal);
        faceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Child 1 of the switcher is selected on every tap, in both directions.
                panelSwitcher.setDisplayedChild(1);
                // Toggles between the emoji grid and the keyboard. Going back to the keyboard
                // leaves panelRoot INVISIBLE rather than GONE, so it still keeps its space while
                // the keyboard comes up.
                if (emojiShowing) { // 关闭
                    emojiShowing = false;
                    expressionContainer.setVisibility(View.GONE);
                    KPSwitchConflictUtil.showKeyboard(panelRoot, sendEdit);
                    panelRoot.setVisibility(View.INVISIBLE);
                    faceButton.setImageResource(R.drawable.icon_face_normal);
                } else { // 打开
                    emojiShowing = true;
                    expressionContainer.setVisibility(View.VISIBLE);
                    KPSwitchConflictUtil.showPanel(panelRoot);
                    panelRoot.handleShow();
                    faceButton.setImageResource(R.drawable.icon_face_pop);
                }
            }
        });
        commentToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the preset list is null, opening only sets the flag and icon; the list view
                // stays hidden.
                if (commentListOpen) {
                    commentListOpen = false;
                    commentListView.setVisibility(View.GONE);
                    commentToggleButton.setImageResource(R.drawable.living_icon_comment_options_close);
                } else {
                    commentListOpen = true;
                    if (comments != null) {
                        commentListView.setVisibility(View.VISIBLE);
                    }
                    commentToggleButton.setImageResource(R.drawable.living_icon_comment_options_open);
                }
            }
        });

        sendEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the text box while emoji are shown resets the emoji flag and icon, and
                // takes the list-open flag from the list's real visibility.
                if (emojiShowing) {
                    faceButton.setImageResource(R.drawable.icon_face_normal);
                    emojiShowing = false;
                    commentListOpen = commentListView.getVisibility() == View.VISIBLE;
                }
            }

        });
        initEmojiPager(rootLayout);
        measureCommentListWidth();

        initCommentList(rootLayout);
    }

    /**
     * Shows the root view, focuses the text box and raises the keyboard. On later opens, after the
     * first-keyboard flag is cleared, the bottom panel is shown first. The preset list opens
     * unless the host PlayerActivity reports a game showing or dialogMode 2, in which case it
     * stays collapsed.
     */
    public void show() {
        rootLayout.setVisibility(View.VISIBLE);

        if (!isFirstSoftKeyboardOpen()) {
            KPSwitchConflictUtil.showPanel(panelRoot);
        }
        sendEdit.setFocusable(true);
        sendEdit.setFocusableInTouchMode(true);
        sendEdit.requestFocus();
        // The return value of findFocus is not used.
        sendEdit.findFocus();
        sendEdit.requestFocusFromTouch();
        KPSwitchConflictUtil.showKeyboard(panelRoot, sendEdit);
        commentListOpen = true;
        if (comments != null) {
            boolean noticeOrStar = false;
            if (activity instanceof PlayerActivity) {
                noticeOrStar = ((PlayerActivity) activity).isGameShowing() || ((PlayerActivity) activity).dialogMode == 2;
            }
            if (noticeOrStar) {
                commentListOpen = false;
                commentToggleButton.setImageResource(R.drawable.living_icon_comment_options_close);
                commentListView.setVisibility(View.GONE);
            } else {
                commentListView.setVisibility(View.VISIBLE);
                commentToggleButton.setImageResource(R.drawable.living_icon_comment_options_open);
            }
        }
    }

    public void resetPanel() {
        KeyboardUtil.hideKeyboard(panelRoot);
    }

    public EditText getEditText() {
        return sendEdit;
    }

    public void clearInput() {
        if (sendEdit != null) {
            sendEdit.setText("");
        }
    }

    /**
     * Resets emoji state, hides the root view, panel and keyboard, then tells the listener. The
     * keyboard callback can call this again as the keyboard closes.
     */
    public void hide() {
        resetEmojiState();
        rootLayout.setVisibility(View.GONE);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        if (listener != null) {
            listener.onPanelHidden();
        }
    }

    /**
     * Marks the list as open and sets the open icon without changing the list view's visibility;
     * show or the toggle decides that on the next open.
     */
    private void resetEmojiState() {
        emojiShowing = false;
        faceButton.setImageResource(R.drawable.icon_face_normal);
        commentListOpen = true;
        commentToggleButton.setImageResource(R.drawable.living_icon_comment_options_open);
    }

    /**
     * Builds one grid page for every 20 emoji names using integer division: 80 names give 4 pages,
     * and leftover names past a multiple of 20 would get no page. Page dots are added only when
     * there is more than one page; each dot's id is its page index and dot 0 starts highlighted.
     */
    private void initEmojiPager(View rootView) {
        ViewPager vPager = rootView.findViewById(R.id.vPager);
        final LinearLayout dots = rootView.findViewById(R.id.ll_dots);

        emojiNames = buildEmojiNames(80);

        List<View> showviews = new ArrayList<>();
        int pagerCounts = emojiNames.size() / 20;
        for (int i = 0; i < pagerCounts; i++) {
            View view = createEmojiPage(i + 1);
            showviews.add(view);
        }

        int dotsCount = emojiNames.size() / 20;
        for (int i = 0; i < dotsCount; i++) {
            if (dotsCount > 1) {
                ImageView iv = new ImageView(activity);
                if (i == 0) {
                    iv.setBackgroundResource(R.drawable.shape_white_cornor);
                } else {
                    iv.setBackgroundResource(R.drawable.shape_gray_cornor);
                }
                iv.setId(i);
                dots.addView(iv);
                // The dot has LinearLayout params here only because addView on the LinearLayout
                // has just assigned them.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                lp.leftMargin = 10;
                iv.setLayoutParams(lp);
            }
        }

        vPager.setAdapter(new ExpressionPagerAdapter(showviews));
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(dots, position);
            }
        });

    }

    /**
     * Highlights the dot at the selected page index and greys the rest; it expects the dots to be
     * in page order.
     */
    private void updateDots(LinearLayout dots, int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (i == position) {
                dots.getChildAt(i).setBackgroundResource(R.drawable.shape_white_cornor);
            } else {
                dots.getChildAt(i).setBackgroundResource(R.drawable.shape_gray_cornor);
            }
        }
    }

    /**
     * Names run from emoji_1 to emoji_count; each must match a public static field of SmileUtils,
     * because createEmojiPage looks them up by reflection.
     */
    private List<String> buildEmojiNames(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add("emoji_" + i);
        }
        return list;
    }

    /**
     * Page numbers start at 1. Page 1 holds names 0 to 19 plus a trailing "icon_del" delete key,
     * so each full page has 21 cells. end is capped so that a short last page would not overrun
     * the list.
     */
    private View createEmojiPage(int page) {
        View gridView = View.inflate(activity, R.layout.view_expression_gridview, null);
        GridView gv = gridView.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        int end = page * 20;
        if (end > emojiNames.size()) {
            end = emojiNames.size();
        }
        list.addAll(emojiNames.subList((page - 1) * 20, end));
        list.add("icon_del");
        final EmojiExpressionAdapter gridAdapter = new EmojiExpressionAdapter(activity, 1, list);
        gv.setAdapter(gridAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = (String) gridAdapter.getItem(position);
                try {
                    if (!filename.equals("icon_del")) { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<SmileUtils> clz = (Class<SmileUtils>) Class.forName("com.keyboard.utils.SmileUtils");
                        // The field named after the emoji holds the text code, which getSmiledText
                        // turns into displayable text before it is appended at the end of the box.
                        Field field = clz.getField(filename);
                        sendEdit.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(sendEdit.getText())) {
                            int selectionStart = sendEdit.getSelectionStart();
                            // Delete works only with text before the cursor. If the text from the
                            // last '[' up to the cursor is a known emoji code, the whole code is
                            // removed; otherwise one character is removed. Example: "hi[smile"
                            // with the cursor at the end removes "[smile" only if SmileUtils knows
                            // that key.
                            if (selectionStart > 0) {
                                String body = sendEdit.getText().toString().substring(0, selectionStart);
                                int lastIndexOfLeftBracket = body.lastIndexOf("[");
                                if (lastIndexOfLeftBracket != -1) {
                                    CharSequence cs = body.substring(lastIndexOfLeftBracket, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString())) { // 判断规则里是否存在,若存在就删除
                                        sendEdit.getEditableText().delete(lastIndexOfLeftBracket, selectionStart);
                                    } else {
                                        sendEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {
                                    sendEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.warn("", "", e);
                }
            }
        });
        return gridView;
    }

    private void initCommentList(View rootView) {
        if (null != comments) {
            CommentReserveAdapter adapter = new CommentReserveAdapter(activity, comments);
            commentListView.setAdapter(adapter);
            commentListView.setOnItemClickListener((parent, view, position, id) -> onCommentItemClick(rootView, parent, view, position, id));
        }
    }

    /**
     * Sends a tapped preset right away with the current barrage flag. The list collapses only when
     * a listener is set. rootView is hidden directly, without hide(), so onPanelHidden is not
     * called and the keyboard is not dismissed here.
     */
    private void onCommentItemClick(View rootView, AdapterView<?> parent, View view, int position, long id) {
        String comment = (String) parent.getAdapter().getItem(position);
        if (listener != null) {
            listener.onCommentSend(comment, barrageCheckBox.isChecked());
            commentListOpen = false;
            commentListView.setVisibility(View.GONE);
            commentToggleButton.setImageResource(R.drawable.living_icon_comment_options_close);
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the preset list's width to the widest text measured with a default TextView's paint,
     * plus 28dp, kept between 139dp and 198dp. After the ascending sort the last entry is the
     * widest, and max picks it. Example at density 2: widest text 200px gives 256px, raised to the
     * 278px minimum.
     */
    private void measureCommentListWidth() {
        if (null != comments) {
            TextView txt = new TextView(activity);
            TextPaint txtPaint = txt.getPaint();
            float[] widths = new float[comments.size()];
            for (int i = 0; i < comments.size(); i++) {
                widths[i] = txtPaint.measureText(comments.get(i));
            }
            Arrays.sort(widths);
            float max = widths[0];
            float min = widths[widths.length - 1];
            max = Math.max(max, min);
            float minW = ScreenUtils.dpToPx(activity, 139);
            float maxW = ScreenUtils.dpToPx(activity, 198);
            float targetW = max + ScreenUtils.dpToPx(activity, 28);
            if (targetW < minW) {
                targetW = minW;
            } else if (targetW > maxW) {
                targetW = maxW;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentListView.getLayoutParams();
            lp.width = (int) targetW;
            commentListView.setLayoutParams(lp);
        }
    }

    /**
     * Defaults to true until the keyboard callback in bindViews first fires.
     */
    public boolean isFirstSoftKeyboardOpen() {
        return PreferenceStore.getInstance(activity)
                .getBoolean("key_first_open_softkeyboard", true);
    }

    public void hideFaceButton() {
        if (faceButton != null) {
            faceButton.setVisibility(View.GONE);
        }
    }

    public void showFaceButton() {
        if (faceButton != null) {
            faceButton.setVisibility(View.VISIBLE);
        }
    }

    public void setRoomInfo(RoomInfoEntity roomInfo) {
        this.roomInfo = roomInfo;
        // Only hides the barrage box; a later room that allows bullets does not show it again.
        // Called before bindViews, it keeps roomInfo but hides nothing.
        if (this.barrageCheckBox != null && !this.roomInfo.isShow_bullet()) {
            barrageCheckBox.setVisibility(View.GONE);
        }
    }

    public boolean isEmojiShowing() {
        return emojiShowing;
    }

    /**
     * In every branch the panel height ends up as the smaller of keyboardHeight and KeyboardUtil.getValidPanelHeight(activity).
     * For example, 800 and 700 give 700, and equal values give that value. maxKeyboardHeight keeps
     * the largest value seen but does not change the result.
     */
    public void adjustPanelHeight(boolean isKeyboardShow) {
        KeyboardUtil.getValidPanelHeight(activity);
        getStatusBarHeight();

        Logger2.error("setKeyboardHeight", "keyboardHeight=" + keyboardHeight + "  " + KeyboardUtil.getValidPanelHeight(activity) + "  " + getStatusBarHeight());

        if (maxKeyboardHeight < keyboardHeight) {
            maxKeyboardHeight = keyboardHeight;
        }
        if (maxKeyboardHeight < KeyboardUtil.getValidPanelHeight(activity)) {
            maxKeyboardHeight = KeyboardUtil.getValidPanelHeight(activity);
        }

        if (keyboardHeight > KeyboardUtil.getValidPanelHeight(activity)) {
            setPanelHeight(KeyboardUtil.getValidPanelHeight(activity));
        }
        if (keyboardHeight < KeyboardUtil.getValidPanelHeight(activity)) {
            setPanelHeight(keyboardHeight);
        }

        if (keyboardHeight == KeyboardUtil.getValidPanelHeight(activity)) {
            if (keyboardHeight == maxKeyboardHeight) {
                if (isKeyboardShow) {
                    setPanelHeight(keyboardHeight);
                } else {
                    setPanelHeight(keyboardHeight);
                }
            } else {
                setPanelHeight(keyboardHeight);
            }
        }
    }

    /**
     * Saves the measured keyboard height, then resizes the bottom panel from it.
     */
    public void updateKeyboardHeight(int height, boolean isKeyboardShow) {
        this.keyboardHeight = height;
        adjustPanelHeight(isKeyboardShow);
    }

    /**
     * The cast needs panelRoot's parent to be a LinearLayout.
     */
    private void setPanelHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) panelRoot.getLayoutParams();
        lp.height = height;
        panelRoot.setLayoutParams(lp);
    }

    /**
     * Reads the platform's status_bar_height dimension and falls back to 20dp rounded up when it
     * is missing or zero; for example, density 2.75 gives 55px.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        if (result == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();

            result = (int) Math.ceil(dm.density * 20);
        }

        return result;
    }

    /**
     * Callbacks from the panel to its host; onCommentSend gets the text and whether barrage mode
     * was checked.
     */
    public static interface CommentPanelListener {

        public void onPanelShown(View panelRoot);

        public void onPanelHidden();

        public void onCommentSend(String content, boolean isBarrage);
    }
}
