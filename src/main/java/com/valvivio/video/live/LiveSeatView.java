/*
 * Shows the live room's level-1 seat, either as the holder's avatar with a badge or as an
 * empty-seat icon, and handles tapping it. updateSeat draws the seat from server data. A tap opens
 * a seat dialog, and its confirm callback asks the server to grab the seat, unless the viewer owns
 * the room or already holds the seat. The grab needs roomId and seatKey set first and a stored
 * coin balance that covers the seat's next price. A successful reply redraws the seat and reloads
 * the user's assets. The static setSeatBadge picks the badge icon and is also usable on its own.
 */
package com.valvivio.video.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.video.SeatInfoEntity;
import com.valvivio.video.bean.video.SingleSeatInfoEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.utils.ToastUtils;

public class LiveSeatView implements View.OnClickListener {
    private ImageView headerImage;
    private ImageView levelImage;
    private ImageView emptyImage;

    private Activity activity;
    private boolean ownRoom;
    private View seatView;
    /**
     * True when the seat has a holder with a non-empty name.
     */
    private boolean seated = false;

    private String roomId;
    private String seatKey;

    private SingleSeatInfoEntity seatInfo;
    /**
     * Seat chosen by the last tap; the grab request and balance check read its level, price and
     * holder name.
     */
    private SingleSeatInfoEntity targetSeat;

    private PreferenceStore preferenceHelper;

    public LiveSeatView(Activity activity, View rootView, boolean isOwnRoom) {
        this.activity = activity;
        this.ownRoom = isOwnRoom;
        bindViews(rootView);
        preferenceHelper = PreferenceStore.getInstance(activity);
    }

    private void bindViews(View rootView) {
        seatView = rootView.findViewById(R.id.live_layout_seat);

        headerImage = rootView.findViewById(R.id.iv_seatHeader1);

        emptyImage = rootView.findViewById(R.id.iv_seat_init);

        levelImage = rootView.findViewById(R.id.level1);

        seatView.setOnClickListener(this);
    }

    /**
     * Only the level-1 entry is shown, and its level is set to 1 so the dialog and grab request
     * use that level. A stealth holder gets a fixed mystery avatar instead of their loaded image;
     * the badge is still drawn.
     */
    public void updateSeat(SeatInfoEntity info) {
        seatView.setVisibility(View.VISIBLE);

        seatInfo = info.getLevel1();
        seatInfo.setLevel(1);
        seated = seatInfo != null && !TextUtils.isEmpty(seatInfo.getName());
        if (seated) {
            emptyImage.setVisibility(View.GONE);
            headerImage.setVisibility(View.VISIBLE);
            levelImage.setVisibility(View.VISIBLE);
            if (info.getLevel1().isLive_stealth()) {
                headerImage.setImageResource(R.drawable.ic_mystery_man);
            } else {
                ImageLoader.loadImage(activity, headerImage, seatInfo.getLogourl(), R.drawable.somebody);
            }
            setSeatBadge(activity, seatInfo, levelImage);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.mipmap.ic_seat_init);
            headerImage.setVisibility(View.GONE);
            levelImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap before any updateSeat leaves targetSeat null, so nothing opens.
        targetSeat = seatInfo;
        if (v.getId() == R.id.live_layout_seat) {
            targetSeat = seatInfo;
        }

        if (targetSeat == null) {
            return;
        }

        DialogUtils.showFightSeatDialog(activity, targetSeat.getLevel(), ownRoom,
                targetSeat, this::handleSeatClick);
    }

    /**
     * Checks run in order: own room is refused first, then a grab is made only when the stored
     * user name differs from the current holder's, otherwise a toast says you already hold the
     * seat.
     */
    private void handleSeatClick(SingleSeatInfoEntity seatInfo) {
        if (ownRoom) {
            ToastUtils.showIconTextToast(activity, R.drawable.ic_toast_fight, R.string.cant_fight_seat_in_your_room);
        } else if (!preferenceHelper.getName2().equals(targetSeat.getName())) {
            preferenceHelper.getInt("NOBLE_LEVEL", 0);
            requestFight();
        } else {
            ToastUtils.showIconTextToast(activity, R.drawable.ic_toast_fight, R.string.your_in_seat_cant_fight);
        }
    }

    /**
     * The grab asks the server for the seat at targetSeat's level and next price, using the stored
     * roomId and seatKey.
     */
    private void requestFight() {
        if (!checkEcoinEnough()) {
            return;
        }
        ApiHelper.getInstance(YZBApplication.getInstance()).getSeatInfo(roomId, targetSeat.getLevel(), targetSeat.getNext_ecoin(), seatKey, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                onSeatUpdated((SeatInfoEntity) obj);
            }

            public void onSeatUpdated(SeatInfoEntity obj) {
                updateSeat(obj);
                AppDataSync.loadMyAsset(activity);
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showIconTextToast(activity, R.drawable.ic_toast_fight, R.string.fight_seat_failure);
            }

            @Override
            public void onError(String errorTips) {
                super.onError(errorTips);
                // Server codes get their own messages: not enough coins opens the top-up dialog, a
                // VIP holder shows a VIP-limit toast, and anything else shows the generic failure
                // toast. The system error toast is turned off below so only these messages appear.
                if ("E_ECOIN_NOT_ENOUGH".equals(errorTips)) {
                    DialogUtils.showMoneyNotEnoughDialog((Context) activity, false);
                } else if ("E_GRAB_SEAT_VIP_LIMIT_FAIL".equals(errorTips)) {
                    ToastUtils.showIconTextToast(activity, R.drawable.ic_toast_fight, R.string.other_is_vip_cant_fight);
                } else {
                    ToastUtils.showIconTextToast(activity, R.drawable.ic_toast_fight, R.string.fight_seat_failure);
                }
            }

            @Override
            public boolean showSystemErrorToast() {
                return false;
            }
        });
    }

    /**
     * Checks the locally stored coin balance, defaulting to 0, so a user with no stored balance is
     * stopped at any positive price and sees the top-up dialog.
     */
    private boolean checkEcoinEnough() {
        long eCoinAccount = PreferenceStore.getInstance(activity)
                .getLong("key_param_asset_e_coin_account", 0L);
        if (eCoinAccount < targetSeat.getNext_ecoin()) {
            DialogUtils.showMoneyNotEnoughDialog((Context) activity, false);
            return false;
        }
        return true;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSeatKey(String seatKey) {
        this.seatKey = seatKey;
    }

    /**
     * Chooses the badge in priority order: rice ranking 1 to 3, then guard level 1 to 3, then
     * noble level 1 to 7, then VIP 1 to 30 grouped in steps of five, otherwise the normal icon.
     * Stealth holders always get the normal icon. Example: ranking 0, guard 2 and VIP 12 give the
     * guard-2 badge; ranking 0, guard 0, noble 0 and VIP 12 give the VIP 11-15 badge.
     */
    public static void setSeatBadge(Context context, SingleSeatInfoEntity boardListItem, ImageView badge) {
        int guardImgRes[] = new int[]{R.drawable.ic_seat_guard1, R.drawable.ic_seat_guard2, R.drawable.ic_seat_guard3};
        int gradeImgRes[] = new int[]{R.drawable.ic_seat_list1, R.drawable.ic_seat_list2, R.drawable.ic_seat_list3};
        int nobleImgRes[] = new int[]{
                R.drawable.ic_seat_noble1,
                R.drawable.ic_seat_noble2,
                R.drawable.ic_seat_noble3,
                R.drawable.ic_seat_noble4,
                R.drawable.ic_seat_noble5,
                R.drawable.ic_seat_noble6,
                R.drawable.ic_seat_noble7,
        };
        int iconRes;
        if (boardListItem.getRice_ranking() > 0 && boardListItem.getRice_ranking() <= gradeImgRes.length) {
            iconRes = gradeImgRes[boardListItem.getRice_ranking() - 1];
        } else if (boardListItem.getGt() > 0 && boardListItem.getGt() <= guardImgRes.length) {
            iconRes = guardImgRes[boardListItem.getGt() - 1];
        } else if (boardListItem.getNoble_level() > 0 && boardListItem.getNoble_level() <= nobleImgRes.length) {
            iconRes = nobleImgRes[boardListItem.getNoble_level() - 1];
        } else if (boardListItem.getVip_level() > 0 && boardListItem.getVip_level() <= 30) {
            int vipLevel = boardListItem.getVip_level();
            if (vipLevel >= 1 && vipLevel <= 5) {
                iconRes = R.drawable.ic_seat_vip_1_5;
            } else if (vipLevel >= 6 && vipLevel <= 10) {
                iconRes = R.drawable.ic_seat_vip_6_10;
            } else if (vipLevel >= 11 && vipLevel <= 15) {
                iconRes = R.drawable.ic_seat_vip_11_15;
            } else if (vipLevel >= 16 && vipLevel <= 20) {
                iconRes = R.drawable.ic_seat_vip_16_20;
            } else if (vipLevel >= 21 && vipLevel <= 25) {
                iconRes = R.drawable.ic_seat_vip_21_25;
            } else if (vipLevel >= 26 && vipLevel <= 30) {
                iconRes = R.drawable.ic_seat_vip_26_30;
            } else {
                iconRes = -1;
            }
        } else {
            iconRes = R.drawable.ic_seat_normal;
        }
        if (boardListItem.isLive_stealth()) {
            iconRes = R.drawable.ic_seat_normal;
        }
        if (iconRes != -1) {
            badge.setImageResource(iconRes);
        }
    }
}
