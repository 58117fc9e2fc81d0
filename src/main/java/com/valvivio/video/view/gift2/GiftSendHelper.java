/*
 * Shows a gift-quantity picker anchored to a view and reports the chosen amounts through
 * GiftSendListener. show picks one of two dialogs based on ChannelConfig.isFurongChannel(). One is
 * a grid of fixed-quantity buttons that sends each tap at once. The other is a continuous-send
 * dialog that adds quantities into a pending count and sends them in batches. Both dialogs apply
 * the optional dp padding, give their buttons a press-scale animation and call giftSendDismiss
 * when they close.
 */
package com.valvivio.video.view.gift2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.reflect.TypeToken;
import com.valvivio.video.mvp.view.dialog.ContinuousDeliveryDialog;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.rxhelper.RxTimer;
import com.valvivio.video.view.ContinuousSendButton;
import com.valvivio.video.view.bubble.BubbleFigureView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class GiftSendHelper {
    /**
     * Padding per side in dp; applyPadding converts each value and clamps it at zero before
     * applying it to the dialog's root view.
     */
    public static class Padding {
        int left;
        int top;
        int right;
        int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * Both dialogs in this class always pass "0" as followerId; quantity is the amount to send in
     * one request.
     */
    public interface GiftSendListener {
        void sendGift(String followerId, int quantity);

        void giftSendDismiss();
    }

    /**
     * Chooses the dialog type: the fixed-number grid when ChannelConfig.isFurongChannel() is true,
     * otherwise the continuous bubble dialog. Every other argument is passed through unchanged.
     */
    public static void show(@NonNull View anchor,
                            @Nullable final Padding padding,
                            int gravity,
                            int xOffset,
                            int yOffset,
                            int width,
                            final GiftSendListener giftSendListener) {

        if (ChannelConfig.isFurongChannel()) {
            showDialog(anchor, padding, gravity, xOffset, yOffset, width, giftSendListener);
        } else {
            showBubbleDialog(anchor, padding, gravity, xOffset, yOffset, width, giftSendListener);
        }
    }

    /**
     * Builds a non-cancelable dialog two thirds of the screen height tall. Its listener keeps
     * per-dialog state: the last picked quantity, a running pendingCount and the countdown
     * subscription.
     */
    private static void showBubbleDialog(@NonNull View anchor,
                                         @Nullable final Padding padding,
                                         final int gravity,
                                         final int xOffset,
                                         final int yOffset,
                                         final int width,
                                         final GiftSendListener giftSendListener) {
        // Guards against null even though the parameter is annotated @NonNull.
        if (anchor == null) return;
        final Context context = anchor.getContext();
        ((GiftDialogBuilder) GiftDialogBuilder.create()
                .withContext(context)
                .setLayout(R.layout.layout_yzb_continuous_send_gift)
                .setCancelable(false)
                .setHeight(context.getResources().getDisplayMetrics().heightPixels * 2 / 3)
                .setBuilderListener(new GiftDialogBuilder.BuilderListener() {

                    private BubbleFigureView bubbleView;
                    private RecyclerView recyclerView;
                    ContinuousSendButton sendButton;
                    // Zero until a list item or typed value is picked; onSendClick then sends at
                    // least 1.
                    int quantity;
                    // Sum of quantities not yet passed to sendGift; flushGifts reports it and sets
                    // it back to zero.
                    private int pendingCount = 0;
                    Disposable countdownDisposable;

                    @Override
                    public void onShow(final View view, final GiftDialogBuilder builder) {
                        applyPadding(padding, view);
                        bubbleView = view.findViewById(R.id.bfv);
                        sendButton = view.findViewById(R.id.btn_continuous_send_gift);
                        // The dialog closes through the send button's animation callback rather
                        // than directly on send.
                        sendButton.setAnimationCallback(() -> dismissBuilder(builder));
                        sendButton.setOnClickListener(v -> onSendClick(v));

                        recyclerView = view.findViewById(com.magic.channel.R.id.recycler_view);
                        // reverseLayout is true, so item 0 is drawn at the bottom and later items
                        // stack upward.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, true));
                        final String quantityJson = PreferenceStore.getInstance().getString("key_param_goods_send_quantity");
                        // The stored JSON string is parsed into a list of quantity labels and
                        // copied so another entry can be appended.
                        final List<String> quantityList = new ArrayList<>((Collection<String>) JsonUtils.fromJson(quantityJson, new TypeToken<List<String>>() {
                        }.getType()));
                        // The self-input label goes last, and onItemClick recognises it by
                        // comparing text against this same string resource.
                        quantityList.add(context.getString(R.string.self_input));
                        recyclerView.setAdapter(new GiftAdapter2(quantityList, new GiftAdapter2.GiftAdapterListener() {
                            @Override
                            public void onSelfInput() {
                                // Reset while the typing dialog is open; onInputDismiss starts the
                                // continuous state again when it closes.
                                sendButton.reset();
                            }

                            @Override
                            public void onQuantityPicked(int qty) {
                                quantity = qty;
                                sendQuantity(qty);
                            }

                            @Override
                            public void onInputDismiss() {
                                sendButton.startContinuous();
                            }
                        }));

                    }

                    private void onSendClick(View view) {
                        sendQuantity(Math.max(quantity, 1));
                    }

                    // Every send adds to pendingCount and hides the quantity list. A quantity of 1
                    // restarts the countdown so quick repeated taps merge into one request, while
                    // any other quantity flushes at once. Example: three taps of 1 inside the
                    // window make pendingCount 3, and one sendGift("0", 3) follows.
                    private void sendQuantity(int qty) {
                        pendingCount += qty;
                        bubbleView.showBubbles(qty, 2000);
                        sendButton.startContinuous();
                        if (recyclerView.getVisibility() != View.GONE) recyclerView.setVisibility(View.GONE);
                        if (qty == 1) {
                            // The earlier countdown must be disposed first, or it would flush
                            // early and split the batch.
                            if (countdownDisposable != null && !countdownDisposable.isDisposed())
                                countdownDisposable.dispose();
                            startCountdown(3L);
                        } else {
                            flushGifts();
                        }
                    }

                    // The observer keeps its Disposable in countdownDisposable so a later single
                    // send can cancel it. Here the timer is given a start of 3 and a one-second
                    // step.
                    private void startCountdown(Long count) {
                        RxTimer.countdownDelayed(count, 1, TimeUnit.SECONDS, new BaseObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                countdownDisposable = d;
                            }

                            @Override
                            public void onNext(Object o) {
                                onTick((Long) o);
                            }

                            public void onTick(Long count) {
                                // The flush happens only when the emitted value equals 1; other
                                // values do nothing.
                                if (count == 1) {
                                    flushGifts();
                                }
                            }
                        });
                    }

                    // Sends whatever has built up, even when no listener is set, then clears the
                    // count so the next batch starts from zero.
                    private void flushGifts() {
                        if (giftSendListener != null)
                            giftSendListener.sendGift("0", pendingCount);
                        pendingCount = 0;
                    }

                    private void dismissBuilder(GiftDialogBuilder builder) {
                        if (builder != null) {
                            builder.dismiss();
                        }
                    }

                }).setTouchOutside(true))
                .setOnDismissListener(() -> notifyGiftDismiss(giftSendListener))
                .build()
                .show(anchor, xOffset, gravity, yOffset, width);
    }

    private static void notifyGiftDismiss(GiftSendListener giftSendListener) {
        if(giftSendListener != null) {
            giftSendListener.giftSendDismiss();
        }
    }

    /**
     * Wires six buttons with fixed or typed quantities; each pick calls sendGift immediately with
     * no batching.
     */
    private static void showDialog(@NonNull final View anchor,
                                   @Nullable final GiftSendHelper.Padding padding,
                                   final int gravity,
                                   final int xOffset,
                                   final int yOffset,
                                   final int width,
                                   final GiftSendHelper.GiftSendListener giftSendListener) {
        if (anchor == null) {
            return;
        }
        final Context context = anchor.getContext();
        // Each ID gets the shared click listener and touch scaling; onNumberClick tells them apart
        // by view ID.
        final int[] NUMBER_IDS = new int[]{
                R.id.number, R.id.number_1314, R.id.number_520,
                R.id.number_99, R.id.number_10, R.id.number_1
        };
        GiftDialogBuilder.create()
                .withContext(context)
                .setLayout(R.layout.dialog_send_gift)
                .setCancelable(false)
                .setBuilderListener(new GiftDialogBuilder.BuilderListener() {

                    private final View.OnClickListener numberClickListener = view -> onNumberClick(view);

                    @Override
                    public void onShow(View view, GiftDialogBuilder builder) {
                        applyPadding(padding, view);
                        for (int id : NUMBER_IDS) {
                            final View target = view.findViewById(id);
                            target.setOnClickListener(numberClickListener);
                            setTouchScale(target);
                        }
                    }

                    private void onNumberClick(final View view) {
                        final int id = view.getId();
                        switch (id) {
                            // The free-entry button opens ContinuousDeliveryDialog, and only its
                            // confirmed number is sent.
                            case R.id.number:
                                final ContinuousDeliveryDialog dialog = new ContinuousDeliveryDialog(view.getContext());
                                dialog.setListener(new ContinuousDeliveryDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(int number) {
                                        sendQuantity(view, number);
                                    }
                                });
                                dialog.show();
                                break;
                            case R.id.number_10:
                                sendQuantity(view, 10);
                                break;
                            case R.id.number_1:
                                sendQuantity(view, 1);
                                break;
                            case R.id.number_99:
                                sendQuantity(view, 99);
                                break;
                            case R.id.number_520:
                                sendQuantity(view, 520);
                                break;
                            case R.id.number_1314:
                                sendQuantity(view, 1314);
                                break;
                            default:
                                break;
                        }
                    }

                    private void sendQuantity(final View target, int quantity) {
                        if (giftSendListener != null) {
                            giftSendListener.sendGift("0", quantity);
                        }
                    }
                })
                .setTouchOutside(true)
                .setOnDismissListener(() -> notifyGiftDismissDialog(giftSendListener))
                .build()
                .show(anchor, xOffset, gravity, yOffset, width);
    }

    private static void notifyGiftDismissDialog(GiftSendListener giftSendListener) {
        if(giftSendListener != null) {
            giftSendListener.giftSendDismiss();
        }
    }

    /**
     * Returns early on a null view, so a missing ID in a layout simply gets no animation.
     */
    private static void setTouchScale(View target) {
        if (target == null) return;
        target.setOnTouchListener((view, motionEvent) -> onTouchScale(view, motionEvent));
    }

    /**
     * Scales the view to 1.1 on press and back to 1 on release or cancel, over 200 each.
     * Cancelling first keeps an unfinished animation from fighting the new one. Returning false in
     * every case leaves the event unconsumed, so the click listeners set elsewhere still fire.
     */
    private static boolean onTouchScale(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.animate().cancel();
                view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                view.animate().cancel();
                view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                return false;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * With null padding the layout's own padding is kept. Otherwise each side is converted from dp
     * and clamped so a negative input gives 0.
     */
    private static void applyPadding(final Padding padding, final View view) {
        if (padding == null || view == null) return;
        final Context context = view.getContext();
        view.setPadding(
                Math.max(0, ShareUtils.dpToPx(context, (float) padding.left)),
                Math.max(0, ShareUtils.dpToPx(context, (float) padding.top)),
                Math.max(0, ShareUtils.dpToPx(context, (float) padding.right)),
                Math.max(0, ShareUtils.dpToPx(context, (float) padding.bottom)));
    }

    /**
     * Lists quantity labels for the continuous dialog. Tapping a number reports it through
     * onQuantityPicked, and tapping the self-input label opens a text-entry dialog.
     */
    static class GiftAdapter2 extends RecyclerView.Adapter<GiftAdapter2.GiftItemHolder> {

        interface GiftAdapterListener {
            void onQuantityPicked(int quantity);

            void onSelfInput();

            void onInputDismiss();
        }

        private final GiftAdapterListener listener;
        private final List<String> items;

        GiftAdapter2(List<String> items, GiftAdapterListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        public GiftItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_yzb_continuous_send_gift_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GiftItemHolder holder, int position) {
            // Click and scale handling are attached only when the item layout's root is a
            // TextView, because the click reads the value back from its text.
            if (holder.itemView instanceof TextView) {
                final TextView itemView = (TextView) holder.itemView;
                itemView.setText(items.get(position));
                itemView.setOnClickListener(v -> onItemClick(itemView, v));
                setTouchScale(itemView);
            }
        }

        private void onItemClick(TextView itemView, View v) {
            if (listener == null) return;
            // Empty labels are ignored and no callback fires.
            if (TextUtils.isEmpty(itemView.getText())) return;
            final String value = itemView.getText().toString();
            if (TextUtils.equals(itemView.getResources().getString(R.string.self_input), value)) {
                // The input dialog is shown before onSelfInput so the send button is reset while
                // typing.
                showInputDialog(itemView.getContext());
                listener.onSelfInput();
            } else {
                // Text that does not parse falls back to 1, so "520" sends 520 and an unreadable
                // label sends 1.
                int quantity = TextFormatUtils.parseIntOrDefault(value, 1);
                listener.onQuantityPicked(quantity);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing.
            return items == null ? 0 : items.size();
        }

        private void showInputDialog(Context context) {
            DialogUtils.InputDialogCallback callback = new DialogUtils.InputDialogCallback() {
                @Override
                public void submit(String content) {
                    // Typed input uses the same default of 1 when it does not parse and goes
                    // through the same onQuantityPicked path as a list tap.
                    final int quantity = TextFormatUtils.parseIntOrDefault(content, 1);
                    listener.onQuantityPicked(quantity);
                }

                @Override
                public void dismiss() {
                    listener.onInputDismiss();
                }
            };
            DialogUtils.showInputGiftQuantityDialog(context, callback);
        }


        private static class GiftItemHolder extends RecyclerView.ViewHolder {
            public GiftItemHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

}
