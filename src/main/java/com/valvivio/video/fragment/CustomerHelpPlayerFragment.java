/*
 * Lets the viewer back a wish in the parent dialog with coins, either by picking a boost option or
 * by typing a custom amount in a separate input dialog. The options are read as a JSON list from
 * preferences and inflated into the option container. Picking an option clears the custom amount,
 * and entering a custom amount deselects the option, so only one amount source is active at a
 * time. The help button sends the active amount through sendHelp, which posts it with the
 * inherited wishInfo's id. A wish-finished bus event shows a dialog whose callback dismisses the
 * parent DialogFragment.
 */
package com.valvivio.video.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ccvideo.R;
import com.google.gson.reflect.TypeToken;
import com.valvivio.video.bean.serverparam.BaseInfoEntity;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.livedata.LiveDataBusX;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ErrorToastObserver;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.rxhelper.RxView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CustomerHelpPlayerFragment extends GiftWishCommonFragment {

    /**
     * The option row last clicked, tagged with its BoostOption. It stays set after being
     * deselected, so every reader also checks isSelected().
     */
    private View selectedOption;
    private ImageView closeView;
    private Dialog finishDialog;

    private TextView hintText;
    private TextView numText;
    /**
     * Amount accepted from the contribution dialog. It is set only after that dialog's non-empty
     * and no-leading-zero check, and setupRecycler resets it to an empty string.
     */
    private String customNum;
    /**
     * Keeps the clear button, hint and amount text in step with whether the amount text is empty.
     * Empty text shows the hint and hides the other two; non-empty text does the reverse.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (closeView != null) {
                // INVISIBLE rather than GONE keeps the clear button's space in the layout.
                closeView.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
            if (hintText != null) {
                hintText.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);

            }

            if (numText != null) {
                numText.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);

            }
        }
    };

    /**
     * Puts the wish into the arguments as a Parcelable under "key_gift_model"; whatever reads the
     * arguments must use the same key.
     */
    public static Fragment newInstance(ChatMessageEntity.WishInfo giftModel) {
        Fragment fragment = new CustomerHelpPlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_gift_model", giftModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onArrowClick(view);
        initViews(view);
        bindViews();
    }

    private void bindViews() {
        // The dialog is built once here and only shown later by showFinishDialog. Its callback
        // dismisses the parent through bindWishInfo.
        finishDialog = DialogUtils.showWishFinishedDialog(getContext(), () -> bindWishInfo());
        // The observer is tied to this fragment's lifecycle. The event payload is passed on but
        // not read.
        LiveDataBusX.getInstance().getLiveData("key_wish_finished", Object.class).observe(this, o -> {
            showFinishDialog(o);
        });
    }

    private void bindWishInfo() {
        // The cast expects the parent to be a DialogFragment; any other parent type throws
        // ClassCastException, which is caught and printed.
        try {
            if (getParentFragment() != null) {
                ((DialogFragment) getParentFragment()).dismiss();
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void showFinishDialog(Object o) {
        // The isShowing check keeps repeated finish events from showing the same dialog twice.
        if (finishDialog != null && !finishDialog.isShowing()) {
            finishDialog.show();
        }
    }

    /**
     * Builds one row per boost option from the JSON stored under "wish_boost_option_list". An
     * empty preference or a null parse result leaves the container without rows.
     */
    private void onArrowClick(View v) {
        Context context = v.getContext();
        String json = PreferenceStore.getInstance().getString("wish_boost_option_list");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Type typeToken = new TypeToken<List<BaseInfoEntity.BoostOption>>() {
        }.getType();
        List<BaseInfoEntity.BoostOption> optionList = JsonUtils.fromJson(json, typeToken);
        if (optionList == null) {
            return;
        }
        ViewGroup container = v.findViewById(R.id.customer_help_container);
        int size = optionList.size();
        for (int i = 0; i < size; i++) {
            BaseInfoEntity.BoostOption option = optionList.get(i);

            // Rows are inflated without a parent, so the item layout's root layout params are not
            // applied before addView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_boost_option, null);
            TextView ratio = view.findViewById(R.id.item_ratio);
            TextView desc = view.findViewById(R.id.item_desc);
            TextView ratioAll = view.findViewById(R.id.item_ratio_all);
            View target = view.findViewById(R.id.iv_target);
            // The first three options show their value as a multiplier and a coin text; for
            // example, value 10 gives " x 10". The fourth shows only the take-it-all label and the
            // target icon. Options from index 4 on get a tag and listener but are never added to
            // the container.
            if (i < 3) {
                ratio.setText(" x " + option.getValue());
                desc.setText(String.format(context.getString(R.string.e_coin_count_rear), option.getValue()));
                target.setVisibility(View.GONE);
                ratioAll.setVisibility(View.GONE);
                container.addView(view);
            } else if (i == 3) {
                // the fourth option takes all that is left of the wish
                target.setVisibility(View.VISIBLE);

                ratio.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
                ratioAll.setVisibility(View.VISIBLE);
                ratioAll.setText(R.string.take_it_all);
                container.addView(view);
            }

            // The tag carries the option to the help button handler, which reads it back from
            // selectedOption.
            view.setTag(option);
            view.setOnClickListener(new OptionClickListener());
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_customer_view_gift_wish;
    }

    private void initViews(View view) {
        hintText = view.findViewById(R.id.tvHelpCustomHint);
        closeView = view.findViewById(R.id.ivCustomerNumClose);
        // The clear button empties the custom amount; throttleFirst drops further taps within one
        // second.
        RxView.clicks(closeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                setupRecycler();
            }
        });

        numText = view.findViewById(R.id.tvHelpCustomNum);
        numText.addTextChangedListener(inputWatcher);
        RxView.clicks(view.findViewById(R.id.btnHelpWish)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // enabled is true while numText still shows the default custom-amount label,
                // meaning no custom amount was entered. In that case an option must be selected,
                // or a hint toast is shown instead.
                boolean enabled = TextUtils.equals(numText.getText(), numText.getContext().getString(R.string.gift_help_num_custom));
                if (enabled && (selectedOption == null || !selectedOption.isSelected())) {
                    ToastUtils.showToast(view.getContext(), R.string.select_wish_coin_count_hint);
                    return;
                }
                // When the text is the label or empty, the selected option decides the amount, and
                // nothing is sent if no option is selected. Otherwise the custom amount is sent.
                if (enabled || TextUtils.isEmpty(numText.getText())) {
                    if (selectedOption != null && selectedOption.isSelected()) {
                        BaseInfoEntity.BoostOption option = (BaseInfoEntity.BoostOption) selectedOption.getTag();
                        // A value of 0 sends what the wish still needs; for example, total 500 and
                        // current 320 sends "180".
                        if (option.getValue() == 0) {
                            if (wishInfo != null) {
                                sendHelp(String.valueOf(wishInfo.getTotalNum() - wishInfo.getCurrentNum()));
                            }
                        } else {
                            sendHelp(String.valueOf(option.getValue()));
                        }
                    }
                } else {
                    sendHelp(customNum);
                }
            }


        });

        // Tapping the amount area opens the input dialog, prefilled with the current customNum.
        RxView.clicks(view.findViewById(R.id.container)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                DialogUtils.showWishContributionDialog(numText.getContext(), customNum, new DialogUtils.InputDialogCallback() {
                    @Override
                    public void submit(String text) {
                        // Empty input, or input starting with "0" such as "0" or "05", is rejected
                        // and also clears any earlier custom amount.
                        if (TextUtils.isEmpty(text) || text.startsWith("0")) {
                            setupRecycler();
                            ToastUtils.showToast(numText.getContext(), R.string.custom_coin_num_negative_hint);
                            return;
                        }

                        // A valid custom amount deselects the chosen option, so only one amount
                        // source stays active.
                        if (selectedOption != null && selectedOption.isSelected()) {
                            selectedOption.setSelected(false);
                            updateOptionStyle(selectedOption, false);
                        }
                        // Setting the text fires inputWatcher, which shows the amount and hides
                        // the hint.
                        numText.setText(text);
                        customNum = text;
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    /**
     * Posts the wish id and amount as string form fields. ErrorToastObserver toasts any error, and
     * a success toast follows a successful reply. Without wishInfo nothing is sent.
     */
    private void sendHelp(String value) {
        if (wishInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("wishId", String.valueOf(wishInfo.getWishId()));
        map.put("num", value);
        MainApi2.INSTANCE.submitWishGift(map).subscribe(new ErrorToastObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // The reply may arrive after the fragment is detached, when getContext() returns
                // null; the try catches any failure from the toast.
                try {
                    ToastUtils.showToast(CustomerHelpPlayerFragment.this.getContext(), R.string.help_success);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the custom amount and its text. inputWatcher then hides numText and the clear button
     * and shows the hint.
     */
    private void setupRecycler() {
        customNum = "";
        numText.setText("");
    }

    /**
     * Toggles the clicked row. Selecting a row clears the custom amount and deselects the previous
     * row, so at most one row is selected. Clicking the selected row again deselects it, but it
     * stays in selectedOption.
     */
    private final class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            updateOptionStyle(v, v.isSelected());
            if (v.isSelected()) {
                setupRecycler();
            }
            if (selectedOption != v && selectedOption != null) {
                selectedOption.setSelected(false);
                updateOptionStyle(selectedOption, false);
            }
            selectedOption = v;
        }
    }


    /**
     * Colors a row's three texts with a fixed highlight color when checked and white otherwise.
     * Hidden texts are colored too, so the item layout must contain all three ids.
     */
    private void updateOptionStyle(View view, boolean checked) {
        TextView ratio = view.findViewById(R.id.item_ratio);
        TextView desc = view.findViewById(R.id.item_desc);
        TextView ratioAll = view.findViewById(R.id.item_ratio_all);
        int color = checked ? Color.parseColor("#ff690e0e") : Color.WHITE;
        ratio.setTextColor(color);
        desc.setTextColor(color);
        ratioAll.setTextColor(color);
    }
}
