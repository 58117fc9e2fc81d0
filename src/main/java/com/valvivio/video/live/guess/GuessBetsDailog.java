/*
 * Lets the user place an amount of peas on a match side identified by pkId and name. show() does
 * not display the dialog directly: it requests the user's assets and calls the real show only when
 * that request returns a body, so setGuessInfo must run before show(). Preset boxes, a put-all
 * link and free typing all write into one edit field, whose watcher clears the preset highlight
 * and enables submit for values of 1 or more. A successful submit dismisses the dialog, reports
 * the amount through the callback and records the match in a preference cache.
 */
package com.valvivio.video.live.guess;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.FullScreenDialog;
import com.valvivio.video.bean.guess.GuessAssetsEntity;
import com.valvivio.video.bean.guess.GuessBetsResultEntity;
import com.valvivio.video.bean.guess.GuessCacheEntity;
import com.valvivio.video.callback.NumberCallback;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.KeyboardUtils;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.UserDisplayUtils;

public class GuessBetsDailog extends FullScreenDialog {

    @BindView(com.magic.channel.R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_user_peas)
    TextView mTvUserPeas;
    @BindView(R.id.fl_count_100)
    FrameLayout mFlCount100;
    @BindView(R.id.fl_count_1000)
    FrameLayout mFlCount1000;
    @BindView(R.id.fl_count_10000)
    FrameLayout mFlCount10000;
    @BindView(R.id.tv_count_100)
    TextView mTvCount100;
    @BindView(R.id.tv_count_1000)
    TextView mTvCount1000;
    @BindView(R.id.tv_count_10000)
    TextView mTvCount10000;
    @BindView(R.id.et_peas_count)
    EditText mEtPeasCount;
    @BindView(R.id.tv_my_peas_count)
    TextView mTvPeasCount;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;

    /**
     * Match id and side name are sent with both the assets request and the bets request; only
     * setGuessInfo sets them.
     */
    private String pkId;
    private String name;
    private String nickname;

    private String logoUrl;
    private NumberCallback callback;

    public GuessBetsDailog(@NonNull Context context) {
        super(context);
    }

    @OnClick({R.id.btn_submit, R.id.fl_bets_root, R.id.fl_count_100, R.id.fl_count_1000, R.id.fl_count_10000, R.id.tv_put_all, R.id.tv_guess_record})
    public void click(View view) {
        // Every tap arrives here through the binding class and is told apart by view id; tapping
        // fl_bets_root closes the dialog.
        switch (view.getId()) {
            case R.id.fl_bets_root:
                dismiss();
                break;
            case R.id.fl_count_100:
                // Fill comes before select: setting the text fires the watcher, which clears every
                // highlight, so selecting first would be undone at once.
                fillPeasCount(mTvCount100.getText().toString());
                selectPeasCount(0);
                break;
            case R.id.fl_count_1000:
                fillPeasCount(mTvCount1000.getText().toString());
                selectPeasCount(1);
                break;
            case R.id.fl_count_10000:
                // The third preset always fills 10000 whatever its label shows, since onInitViews
                // never relabels it.
                fillPeasCount("10000");
                selectPeasCount(2);
                break;
            case R.id.tv_put_all:
                selectPeasCount(-1);
                // Fills in the balance shown in mTvPeasCount, which is the pea number from the
                // assets request, with no preset highlighted.
                fillPeasCount(mTvPeasCount.getText().toString());
                break;
            case R.id.btn_submit:
                submitBets(mEtPeasCount.getText().toString());
                break;
            case R.id.tv_guess_record:
                dismiss();
                // The history dialog opens on the same context after this one is closed.
                new GuessHistoryDialog(context).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        UserDisplayUtils.loadDefaultAvatar(context, logoUrl, mIvLogo);
        // Stored amounts relabel only the first two presets: with [50, 500, 5000] the boxes read
        // 50 and 500, with [50] only the first changes, and an empty string, null result or empty
        // array leaves the layout labels.
        String arraysString = PreferenceStore.getInstance().getString("key_guess_bets_amount", "");
        if(!TextUtils.isEmpty(arraysString)) {
            int[] amounts = JsonUtils.fromJson(arraysString, int[].class);
            if(amounts != null && amounts.length > 0) {
                if(amounts.length == 1) {
                    mTvCount100.setText("" + amounts[0]);
                } else if(amounts.length >= 2) {
                    mTvCount100.setText("" + amounts[0]);
                    mTvCount1000.setText("" + amounts[1]);
                }
            }
        }


        mEtPeasCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including one made by fillPeasCount, drops the preset highlight.
                selectPeasCount(-1);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse counts as 0; for example, "" or "0" disables submit and
                // greys the field, while "5" enables it and turns the text white.
                int peas = TextFormatUtils.parseIntOrDefault(s.toString(), 0);
                if (peas >= 1) {
                    setSubmitEnabled(true);
                    mEtPeasCount.setSelected(true);
                    mEtPeasCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    setSubmitEnabled(false);
                    mEtPeasCount.setSelected(false);
                    mEtPeasCount.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                }
            }
        });
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Runs on every show(), so the avatar uses whatever logoUrl setGuessInfo last stored.
        UserDisplayUtils.loadDefaultAvatar(context, logoUrl, mIvLogo);
        OkGo.<GuessAssetsEntity>get(ApiUrls.GUESS_ASSETS).tag(this).params("pkId", pkId).params("name", name).execute(new JsonCallback<GuessAssetsEntity>() {

            @Override
            public void onSuccess(Response<GuessAssetsEntity> response) {
                GuessAssetsEntity entity = response.body();
                // Only a non-null body reveals the dialog, so an empty or failed response leaves
                // it hidden; the error-toast hook returns true for this request.
                if (entity != null) {
                    //显示这图层
                    GuessBetsDailog.super.show();
                    // Two figures are shown: mTvUserPeas gets totalAmount, while mTvPeasCount gets
                    // peaNumber, which is the value put-all copies into the field.
                    mTvUserPeas.setText(String.valueOf(entity.getTotalAmount()));
                    mTvPeasCount.setText(String.valueOf(entity.getPeaNumber()));
                    mTvNickname.setText(nickname);
                }
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    @Override
    public void show() {
        // the dialog is shown once the assets request succeeds
        onPrepare();
    }

    private void submitBets(final String amount) {

        // The raw edit text is sent as amount; the watcher only enables submit once that text
        // parses to 1 or more.
        OkGo.<GuessBetsResultEntity>post(ApiUrls.GUESS_BETS).tag(this).params("pkId", pkId).params("name", name).params("amount", amount).execute(new JsonCallback<GuessBetsResultEntity>() {
            @Override
            public void onSuccess(Response<GuessBetsResultEntity> response) {
                // The keyboard is hidden on any successful response, even when the result flag is
                // false.
                KeyboardUtils.hideKeyboard(mEtPeasCount);

                GuessBetsResultEntity entity = response.body();
                if (entity != null && entity.isResult()) {
                    dismiss();
                    ToastUtils.showGuessSupportToast(context);
                    if (callback != null) {
                        // NumberUtils converts the same string that was sent, so the callback
                        // receives the submitted amount.
                        callback.onNumber(NumberUtils.toInt(amount));
                    }

                    // Adds an entry for this match and the current user with the current time
                    // unless hasPk already reports one, then writes the whole cache back.
                    GuessCacheEntity entityCache = PreferenceStore.getInstance(context).getObject("key_guess_bets_objects",
                            GuessCacheEntity.class);

                    if (entityCache == null) entityCache = new GuessCacheEntity();
                    if (!entityCache.hasPk(pkId, YZBApplication.getCurrentUser().getName(), System.currentTimeMillis())) {
                        //未盘口 -- 则添加
                        entityCache.add(new GuessCacheEntity.PKGuess(pkId, YZBApplication.getCurrentUser().getName(), System.currentTimeMillis()));
                    }
                    PreferenceStore.getInstance(context).putObject("key_guess_bets_objects", entityCache);

                }
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    private void setSubmitEnabled(boolean enabled) {
        mButtonSubmit.setEnabled(enabled);
        mButtonSubmit.setSelected(enabled);
    }

    /**
     * Index 0, 1 or 2 gives that preset the selected background and white text and resets the
     * other two; any other value, such as -1, resets all three.
     */
    private void selectPeasCount(int position) {
        switch (position) {
            case 0:
                mFlCount100.setBackgroundResource(R.drawable.shape_peas_bg_sel);
                mFlCount1000.setBackgroundResource(R.drawable.shape_peas_bg_unsel);
                mFlCount10000.setBackgroundResource(R.drawable.shape_peas_bg_unsel);

                mTvCount100.setTextColor(ContextCompat.getColor(context, R.color.white));
                mTvCount1000.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                mTvCount10000.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                break;
            case 1:
                mFlCount100.setBackgroundResource(R.drawable.shape_peas_bg_unsel);
                mFlCount1000.setBackgroundResource(R.drawable.shape_peas_bg_sel);
                mFlCount10000.setBackgroundResource(R.drawable.shape_peas_bg_unsel);

                mTvCount100.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                mTvCount1000.setTextColor(ContextCompat.getColor(context, R.color.white));
                mTvCount10000.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                break;
            case 2:
                mFlCount100.setBackgroundResource(R.drawable.shape_peas_bg_unsel);
                mFlCount1000.setBackgroundResource(R.drawable.shape_peas_bg_unsel);
                mFlCount10000.setBackgroundResource(R.drawable.shape_peas_bg_sel);

                mTvCount100.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                mTvCount1000.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                mTvCount10000.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            default:
                mFlCount100.setBackgroundResource(R.drawable.shape_peas_bg_unsel);
                mFlCount1000.setBackgroundResource(R.drawable.shape_peas_bg_unsel);
                mFlCount10000.setBackgroundResource(R.drawable.shape_peas_bg_unsel);

                mTvCount100.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                mTvCount1000.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                mTvCount10000.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                break;
        }
    }

    private void fillPeasCount(String peas) {
        mEtPeasCount.setText(peas);
        // Moves the cursor to the end of the new text.
        mEtPeasCount.setSelection(mEtPeasCount.getText().length());
    }

    public void setGuessInfo(String pkId, String name, String nickname, String logoUrl) {
        this.pkId = pkId;
        this.name = name;
        this.nickname = nickname;
        this.logoUrl = logoUrl;
    }

    public void setCallback(NumberCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guess_bets;
    }
}
