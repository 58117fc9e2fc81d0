/*
 * Runs the header of an assets ranking list, which has a send/receive pair of check boxes with a
 * star beside each and four interval boxes for week, month, total and year. onBindViews looks up
 * the views and attaches one shared click listener. That listener keeps each group to a single
 * checked box and forwards the choice to the RankActionListener. onBindViews must run before
 * onSetViews or any click, because every view field is null until then.
 */
package com.valvivio.video.adapter.item;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.NewAssetsRankUserEntity;

public class AssetsRankHeader implements AdapterItem {
    /**
     * The send and receive boxes work as a two-way toggle, and after setRankMode runs exactly one
     * of them is checked.
     */
    private CheckBox sendCheckBox;
    private CheckBox receiveCheckBox;
    private CheckBox weekCheckBox;
    private CheckBox monthCheckBox;
    private CheckBox totalCheckBox;
    private CheckBox yearCheckBox;
    /**
     * Only the click listener reads this, and while it is null clicks are ignored by this class.
     */
    private RankActionListener listener;
    private View leftStar;
    private View rightStar;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_assets_rank_header;
    }

    @Override
    public void onBindViews(View root) {
        sendCheckBox = root.findViewById(R.id.cb_assets_rank_send);
        receiveCheckBox = root.findViewById(R.id.cb_assets_rank_receive);
        weekCheckBox = root.findViewById(R.id.cb_interval_week);
        monthCheckBox = root.findViewById(R.id.cb_interval_month);
        totalCheckBox = root.findViewById(R.id.cb_interval_total);
        yearCheckBox = root.findViewById(R.id.cb_interval_year);
        leftStar = root.findViewById(R.id.iv_assets_rank_star_left);
        rightStar = root.findViewById(R.id.iv_assets_rank_star_right);
        sendCheckBox.setOnClickListener(clickListener);
        receiveCheckBox.setOnClickListener(clickListener);
        weekCheckBox.setOnClickListener(clickListener);
        monthCheckBox.setOnClickListener(clickListener);
        totalCheckBox.setOnClickListener(clickListener);
        yearCheckBox.setOnClickListener(clickListener);
        // These fire on every checked change, including the ones setRankMode makes, so the checked
        // mode box is bold and the other uses the default face; the interval boxes get no such
        // listener.
        receiveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    receiveCheckBox.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    receiveCheckBox.setTypeface(Typeface.DEFAULT);
                }
            }
        });
        sendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendCheckBox.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    sendCheckBox.setTypeface(Typeface.DEFAULT);
                }
            }
        });
    }

    /**
     * A check box toggles itself when clicked, so each interval case clears all four boxes and
     * then re-checks the clicked one, and clicking the already-checked box keeps it checked. The
     * send case updates the boxes before notifying the listener, and the receive case does so
     * after.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            switch (v.getId()) {
                case R.id.cb_assets_rank_send:
                    setRankMode(false);
                    listener.onSend();
                    break;
                case R.id.cb_assets_rank_receive:
                    listener.onReceive();
                    setRankMode(true);
                    break;
                case R.id.cb_interval_week:
                    clearIntervalChecks();
                    listener.onWeek();
                    weekCheckBox.setChecked(true);
                    break;
                case R.id.cb_interval_month:
                    clearIntervalChecks();
                    listener.onMonth();
                    monthCheckBox.setChecked(true);
                    break;
                case R.id.cb_interval_total:
                    clearIntervalChecks();
                    listener.onTotal();
                    totalCheckBox.setChecked(true);
                    break;
                case R.id.cb_interval_year:
                    clearIntervalChecks();
                    listener.onYear();
                    yearCheckBox.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Resets to receive mode with week selected, and through setRankMode the typeface listeners
     * make receive bold.
     */
    @Override
    public void onSetViews() {
        clearIntervalChecks();
        setRankMode(true);
        weekCheckBox.setChecked(true);
    }

    /**
     * true checks receive and shows the left star, false checks send and shows the right star.
     * INVISIBLE keeps the hidden star's space, so switching modes does not shift the layout.
     */
    private void setRankMode(boolean recieve) {
        sendCheckBox.setChecked(!recieve);
        leftStar.setVisibility(recieve ? View.VISIBLE : View.INVISIBLE);
        receiveCheckBox.setChecked(recieve);
        rightStar.setVisibility(recieve ? View.INVISIBLE : View.VISIBLE);
    }

    private void clearIntervalChecks() {
        weekCheckBox.setChecked(false);
        monthCheckBox.setChecked(false);
        totalCheckBox.setChecked(false);
        yearCheckBox.setChecked(false);
    }

    /**
     * The cast throws ClassCastException for any model that is not a NewAssetsRankUserEntity.
     */
    @Override
    public void onUpdateViews(Object model, int position) {
        NewAssetsRankUserEntity rankUserEntity = (NewAssetsRankUserEntity) model;
        bindRankUser(rankUserEntity, position);
    }

    public void bindRankUser(NewAssetsRankUserEntity rankUserEntity, int position) {

    }


    /**
     * Can be set before or after onBindViews, because the click listener reads the field at click
     * time.
     */
    public void setOnRankActionListener(RankActionListener listener) {
        this.listener = listener;
    }

    public interface RankActionListener {
        void onSend();

        void onReceive();

        void onWeek();

        void onMonth();

        void onYear();

        void onTotal();
    }

}
