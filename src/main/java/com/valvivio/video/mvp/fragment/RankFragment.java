/*
 * Hosts four ranking periods as radio tabs over child RankDetailsFragment instances, plus an
 * income/consume switch. Page fragments are created on first selection and tagged "0" to "3", so
 * the child fragment manager can find them again; switching tabs shows the current page and hides
 * the previous one. The two switch tabs keep opposite selected states. Each change posts one
 * reused IncomeToggleEvent to every registered detail fragment. currentIndex names the tab being
 * shown, and lastIndex names the tab to hide, updated after each swap.
 */
package com.valvivio.video.mvp.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ccvideo.R;
import com.valvivio.video.base.mvp.EmptyFragment;
import com.valvivio.video.mvp.event.IncomeToggleEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消耗/收入排行
 */
public class RankFragment extends EmptyFragment implements View.OnClickListener {

    /**
     * Both start at 0, matching page 0, which onActivityCreated creates.
     */
    int currentIndex;
    int lastIndex;
    /**
     * radio1 leaves this unchanged, which works because page 0 already exists from
     * onActivityCreated and is found by tag.
     */
    String rankType;
    IncomeToggleEvent toggleEvent;
    List<RadioButton> tabButtons;
    /**
     * Indexed by tab position 0 to 3, in the same order as tabButtons.
     */
    Fragment[] fragments = new Fragment[4];

    FrameLayout contentLayout;
    RadioGroup tabGroup;
    TextView incomeTab;
    TextView consumeTab;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        tabButtons = new ArrayList<>(5);
        tabGroup = view.findViewById(R.id.radio_group);
        contentLayout = view.findViewById(R.id.fragment_layout);
        incomeTab = view.findViewById(R.id.check1);
        consumeTab = view.findViewById(R.id.check2);
        // The order of these adds defines the index mapping: radio1 is 0 through radio4 is 3.
        tabButtons.add(view.findViewById(R.id.radio1));
        tabButtons.add(view.findViewById(R.id.radio2));
        tabButtons.add(view.findViewById(R.id.radio3));
        tabButtons.add(view.findViewById(R.id.radio4));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Income starts selected, so page 0 opens in income mode and a first click on the income
        // tab posts nothing.
        incomeTab.setSelected(true);
        // Looking up tag "0" first reuses a page the child fragment manager already holds instead
        // of adding a duplicate.
        fragments[0] = getChildFragmentManager().findFragmentByTag("0");
        if (fragments[0] == null) {
            fragments[0] = RankDetailsFragment.newInstance("weekall", incomeTab.isSelected());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_layout, fragments[0], "0")
                    .show(fragments[0])
                    .commit();
        }
        // The current tab is marked bold at size 18; the other tabs keep their layout styling
        // until a switch.
        tabButtons.get(currentIndex).setTypeface(Typeface.DEFAULT_BOLD);
        tabButtons.get(currentIndex).setTextSize(18);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    currentIndex = 0;
                } else if (checkedId == R.id.radio2) {
                    currentIndex = 1;
                    rankType = "monthall";
                } else if (checkedId == R.id.radio3) {
                    currentIndex = 2;
                    rankType = "yearall";
                } else if (checkedId == R.id.radio4) {
                    currentIndex = 3;
                    rankType = "all";
                }

                // Rechecking the tab already shown changes nothing.
                if (currentIndex != lastIndex) {
                    // Example: selecting radio3 first gives currentIndex 2. Tag "2" is missing, so
                    // a "yearall" page is added with the current income state. Then page 2 is
                    // shown, page 0 is hidden, and lastIndex becomes 2.
                    if (getChildFragmentManager().findFragmentByTag("" + currentIndex) == null) {
                        // A new page takes its mode from the switch at creation; later switch
                        // changes reach it through events.
                        fragments[currentIndex] = RankDetailsFragment.newInstance(rankType, incomeTab.isSelected());
                        getChildFragmentManager().beginTransaction()
                                .add(R.id.fragment_layout, fragments[currentIndex], "" + currentIndex)
                                .commit();
                    } else {
                        fragments[currentIndex] = getChildFragmentManager().findFragmentByTag("" + currentIndex);
                    }
                    // The show/hide runs in a transaction of its own after the add, and hides the
                    // page at lastIndex before lastIndex moves.
                    getChildFragmentManager().beginTransaction()
                            .show(fragments[currentIndex])
                            .hide(fragments[lastIndex])
                            .commit();
                    tabButtons.get(currentIndex).setTextSize(18);
                    tabButtons.get(currentIndex).setTypeface(Typeface.DEFAULT_BOLD);
                    tabButtons.get(lastIndex).setTypeface(Typeface.DEFAULT);
                    tabButtons.get(lastIndex).setTextSize(14);
                    // Updated only after the swap, because the hide and restyle steps above need
                    // the previous index.
                    lastIndex = currentIndex;
                }
            }
        });

        incomeTab.setOnClickListener(this);
        consumeTab.setOnClickListener(this);
        // Created once and reused, so each post changes the same object's flag before sending it.
        toggleEvent = new IncomeToggleEvent();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.check1) {
            // Posts only when the selection actually changes, so repeat taps send no events.
            if (!incomeTab.isSelected()) {
                incomeTab.setSelected(true);
                consumeTab.setSelected(false);
                toggleEvent.showIncome = true;
                EventBus.getDefault().post(toggleEvent);
            }
        } else if (view.getId() == R.id.check2) {
            if (!consumeTab.isSelected()) {
                consumeTab.setSelected(true);
                incomeTab.setSelected(false);
                toggleEvent.showIncome = false;
                EventBus.getDefault().post(toggleEvent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the page references and tab buttons when this fragment is destroyed.
        Arrays.fill(fragments, null);
        fragments = null;
        tabButtons.clear();
        tabButtons = null;
    }
}
