/*
 * Drives a ranking header with two mutually exclusive type checkboxes (send, receive) and four
 * mutually exclusive interval checkboxes (week, month, year, total). The chosen type and interval
 * live in rankType and intervalType. A click on a new option updates that field, re-syncs every
 * checkbox in its group and then calls the matching RankChangeListener method. onBindViews must
 * run before onSetViews, because onSetViews checks the default receive and week boxes and relies
 * on the check-change listeners installed in onBindViews to bold the receive label.
 */
package com.valvivio.video.adapter.item;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.RankUserEntity;

public class AssetsRankHeaderItem implements AdapterItem {
        /**
         * Until this is set, clickListener returns at once for every click.
         */
        private  RankChangeListener listener;

    @Override
    public void onUpdateViews(Object model, int position) {
        // The model must be a RankUserEntity; any other type throws ClassCastException.
        RankUserEntity user = (RankUserEntity) model;
        bindEntity(user, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_assets_rank_header;
    }

    public void setListener(RankChangeListener listener) {
        this.listener = listener;
    }

    private CheckBox sendCheckBox;
    private CheckBox receiveCheckBox;
    private CheckBox weekCheckBox;
    private CheckBox monthCheckBox;
    private CheckBox totalCheckBox;
    private CheckBox yearCheckBox;
    /**
     * Star views shown beside the selected type: left for send, right for receive.
     */
    private View leftStar;
    private View rightStar;
        /**
         * These defaults match the boxes checked in onSetViews, receive and week, so the first
         * click on either of them counts as a repeat.
         */
        private  AssetsRankTypeEnum rankType = AssetsRankTypeEnum.RECEIVE;
    private AssetsRankIntervalEnum intervalType = AssetsRankIntervalEnum.WEEK;

    public void bindEntity(RankUserEntity user, int position) {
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
        // Bold marks the checked type box; this listener fires for changes from the user and from
        // setChecked in code alike, so updateTypeViews also updates the fonts.
        receiveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    receiveCheckBox.setTypeface(Typeface.DEFAULT_BOLD);
                }else {
                    receiveCheckBox.setTypeface(Typeface.DEFAULT);
                }
            }
        });
        sendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    sendCheckBox.setTypeface(Typeface.DEFAULT_BOLD);
                }else {
                    sendCheckBox.setTypeface(Typeface.DEFAULT);
                }
            }
        });


    }

    @Override
    public void onSetViews() {
        // Only checked states are set here; rankType and intervalType already hold RECEIVE and
        // WEEK, and the stars keep their layout visibility until a type click runs
        // updateTypeViews.
        receiveCheckBox.setChecked(true);
        weekCheckBox.setChecked(true);
    }

    private void updateTypeViews() {
        sendCheckBox.setChecked(AssetsRankTypeEnum.SEND == rankType);
        // INVISIBLE rather than GONE keeps the star's space, so the header layout does not shift
        // when the type changes.
        leftStar.setVisibility(AssetsRankTypeEnum.SEND == rankType ? View.VISIBLE : View.INVISIBLE);
        receiveCheckBox.setChecked(AssetsRankTypeEnum.RECEIVE == rankType);
        rightStar.setVisibility(AssetsRankTypeEnum.RECEIVE == rankType ? View.VISIBLE :  View.INVISIBLE);
    }

    private void updateIntervalViews() {
        weekCheckBox.setChecked(intervalType == AssetsRankIntervalEnum.WEEK);
        monthCheckBox.setChecked(intervalType == AssetsRankIntervalEnum.MONTH);
        totalCheckBox.setChecked(intervalType == AssetsRankIntervalEnum.TOTAL);
        yearCheckBox.setChecked(intervalType == AssetsRankIntervalEnum.YEAR);

    }

    /**
     * A CheckBox toggles itself before onClick runs, so a click on the already-selected box has
     * just unchecked it; each else branch checks it again so a group never ends with nothing
     * selected. Example: with WEEK selected, clicking week leaves intervalType as WEEK, re-checks
     * week and makes no listener call.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // With no listener the clicked box still toggles by itself, but no field or
                // sibling box changes, so a group can end up with zero or two boxes checked.
                if (listener == null) return;
                    switch (v.getId()) {
                        case R.id.cb_interval_total:
                            if (intervalType != AssetsRankIntervalEnum.TOTAL) {
                                intervalType = AssetsRankIntervalEnum.TOTAL;
                                updateIntervalViews();
                                // Views are re-synced before the listener runs, so whatever the
                                // listener does happens with the new selection already shown.
                                listener.onTotalSelected();
                            }else {
                                totalCheckBox.setChecked(true);
                            }
                            break;
                        case R.id.cb_interval_week:
                            if (intervalType != AssetsRankIntervalEnum.WEEK) {
                                intervalType = AssetsRankIntervalEnum.WEEK;
                                updateIntervalViews();
                                listener.onWeekSelected();

                            }else {
                                weekCheckBox.setChecked(true);
                            }
                            break;
                        case R.id.cb_interval_month:
                            if (intervalType != AssetsRankIntervalEnum.MONTH) {
                                intervalType = AssetsRankIntervalEnum.MONTH;
                                updateIntervalViews();
                                listener.onMonthSelected();
                            }else {
                                monthCheckBox.setChecked(true);
                            }
                            break;
                        case R.id.cb_interval_year:
                            if (intervalType != AssetsRankIntervalEnum.YEAR) {
                                intervalType = AssetsRankIntervalEnum.YEAR;
                                updateIntervalViews();
                                listener.onYearSelected();
                            }else {
                                yearCheckBox.setChecked(true);
                            }
                            break;
                        case R.id.cb_assets_rank_receive:
                            if (rankType != AssetsRankTypeEnum.RECEIVE) {
                                rankType = AssetsRankTypeEnum.RECEIVE;
                                updateTypeViews();
                                listener.onReceiveSelected();
                            }else{
                                receiveCheckBox.setChecked(true);
                            }
                            break;
                        case R.id.cb_assets_rank_send:
                            if ( rankType != AssetsRankTypeEnum.SEND) {
                                rankType = AssetsRankTypeEnum.SEND;
                                updateTypeViews();
                                listener.onSendSelected();
                            }else {
                                sendCheckBox.setChecked(true);
                            }
                            break;
                    }

        }
    };

    /**
     * Each constant carries a string value returned by getValue; nothing in this class reads it.
     */
    public enum AssetsRankIntervalEnum {
        WEEK("weekall"),
        MONTH("monthall"),
        YEAR("yearall"),
        TOTAL("all");

        private String value;

        AssetsRankIntervalEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    public enum AssetsRankTypeEnum {
        SEND("send"),
        RECEIVE("receive");

        private String value;

        AssetsRankTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
    /**
     * Each method is called once per change of selection and never when the already-selected
     * option is clicked again.
     */
    public interface RankChangeListener {
        void onSendSelected();
        void onReceiveSelected();
        void onWeekSelected();
        void onMonthSelected();
        void onYearSelected();
        void onTotalSelected();
    }
}
