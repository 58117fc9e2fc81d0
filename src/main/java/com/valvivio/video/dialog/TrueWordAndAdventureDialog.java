/*
 * Bottom sheet where the user picks one question from a horizontal list and submits it, with two
 * tabs that switch between two question sets. The first show loads every question from
 * SOLO_QUESTION_LIST and splits them by type into trueWordList and adventureList. A tab click
 * restyles the tabs and swaps the adapter's list, while the adapter keeps the selected position.
 * Submit sends the selected question's id with anchorName and vid, which callers set through the
 * setters. The reply then leads to a success toast, a money-shortage dialog, or no visible change.
 */
package com.valvivio.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.adapter.SoloQuestionRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.live_new.SoloQuestionArrayEntity;
import com.valvivio.video.bean.live_new.SoloQuestionEntity;
import com.valvivio.video.bean.live_new.SoloQuestionResult;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TrueWordAndAdventureDialog extends Dialog {
    /**
     * Serves as the request tag and as the context for toasts, colors and follow-up dialogs.
     */
    private Activity activity;
    private SoloQuestionRvAdapter adapter;

    @BindView(R.id.tv_true_words_index)
    ImageView mIvTrueWordIndex;
    @BindView(R.id.tv_adventure_index)
    ImageView mIvAdvIndex;
    @BindView(R.id.tv_true_words)
    TextView mTvTrueWord;
    @BindView(R.id.tv_adventure)
    TextView mTvAdv;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * The current tab; it starts on the true-word list and changes only through updateTabs.
     */
    private boolean trueWordMode = true;

    private List<SoloQuestionEntity> trueWordList = new ArrayList<>();
    private List<SoloQuestionEntity> adventureList = new ArrayList<>();

    private String anchorName;
    private String vid;

    public TrueWordAndAdventureDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        // The context must be an Activity; any other kind throws ClassCastException here.
        activity = (Activity) context;

        setContentView(R.layout.dialog_true_words_and_adventure_layout);
        // Binding must come after setContentView so the annotated views exist, and initRecycler
        // below uses them.
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initRecycler();
    }

    /**
     * The lists are replaced only when the body and its list are non-null; otherwise the previous
     * contents stay.
     */
    private void loadQuestions() {
        OkGo.<SoloQuestionResult>get(ApiUrls.SOLO_QUESTION_LIST)
                .tag(activity)
                .execute(new com.lzy.okgo.callback.WholeAnswerCallback<SoloQuestionResult>() {
                    @Override
                    public void onSuccess(Response<SoloQuestionResult> response) {
                        SoloQuestionResult soloQuestionResult = response.body();
                        if (soloQuestionResult != null) {
                            SoloQuestionArrayEntity array = soloQuestionResult.getRetinfo();
                            if (array != null && array.getList() != null) {
                                trueWordList.clear();
                                adventureList.clear();
                                // The selection is cleared, and refreshList below then selects
                                // position 0.
                                adapter.setSelectedIndex(-1);

                                // type 1 = true word, type 2 = adventure
                                for (SoloQuestionEntity question : array.getList()) {
                                    // Questions whose type is neither 1 nor 2 are dropped.
                                    if (question.getType() == 1) {
                                        trueWordList.add(question);
                                    } else if (question.getType() == 2) {
                                        adventureList.add(question);
                                    }
                                }

                                // Shows the list for whichever tab is active when the reply
                                // arrives, not when the request was sent.
                                refreshList(trueWordMode);
                            }
                        }
                    }
                });
    }

    /**
     * Sends questionid, anchorname and vid as request parameters; anchorName and vid are whatever
     * the setters last stored, or null if they were never called.
     */
    private void submitQuestion(SoloQuestionEntity entity) {
        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.SOLO_QUESTION_SUBMIT)
                .tag(activity))
                .params("questionid", entity.getId())).params("anchorname", anchorName)).params("vid", vid)
                .execute(new com.lzy.okgo.callback.WholeAnswerCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity baseEntity = response.body();
                        if (baseEntity != null) {
                            // Only ok and E_ECOIN_NOT_ENOUGH are acted on; any other retval leaves
                            // the dialog open with no message.
                            if ("ok".equals(baseEntity.getRetval())) {
                                ToastUtils.showBuyQuestionSuccessToast(activity);
                                dismiss();
                            } else if ("E_ECOIN_NOT_ENOUGH".equals(baseEntity.getRetval())) {
                                // This dialog closes first, and then the money-shortage dialog
                                // opens.
                                dismiss();
                                DialogUtils.showMoneyNotEnoughDialog(activity, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showToast(activity, R.string.Network_error);
                    }
                });
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10 dp before the first item and after the last item only, with no gap
                // between items. With three items, position 0 gets left padding, position 2 gets
                // right padding and position 1 gets none. A lone item gets only the left padding,
                // because the first branch wins.
                int itemPos = parent.getChildAdapterPosition(view);
                int spaceDist = ScreenUtils.dpToPx(activity, 10);
                if(itemPos == 0) {
                    outRect.left = spaceDist;
                } else if(itemPos == (adapter.getItemCount() - 1)) {
                    outRect.right = spaceDist;
                }
            }
        });
        adapter = new SoloQuestionRvAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<SoloQuestionEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, SoloQuestionEntity entity, int position) {
                // Tapping the selected item clears the selection to -1 and tapping any other item
                // selects it, so one index is held at a time.
                int selectedIndex = adapter.getSelectedIndex();
                if (selectedIndex == position) {
                    adapter.setSelectedIndex(-1);
                } else {
                    adapter.setSelectedIndex(position);
                }
            }
        });
        // Applies the starting tab styling before any data arrives.
        updateTabs(trueWordMode);
    }

    /**
     * The parameter shadows the field and decides which list is shown; position 0 is preselected
     * each time the list is swapped.
     */
    private void refreshList(boolean trueWordMode) {
        adapter.setSelectedIndex(0);
        if(trueWordMode) {
            adapter.setList(trueWordList);
        } else {
            adapter.setList(adventureList);
        }
    }

    /**
     * Stores the mode and styles the tabs. The active tab gets a visible indicator, fake-bold text
     * and color_0; the other gets an invisible indicator, normal text and color_9. INVISIBLE keeps
     * the indicator's space, so the tab row does not shift.
     */
    private void updateTabs(boolean isTrueWord) {
        trueWordMode = isTrueWord;
        if(trueWordMode) {
            mIvTrueWordIndex.setVisibility(View.VISIBLE);
            mIvAdvIndex.setVisibility(View.INVISIBLE);
            mTvTrueWord.getPaint().setFakeBoldText(true);
            mTvTrueWord.setTextColor(ContextCompat.getColor(activity, R.color.color_0));
            mTvAdv.getPaint().setFakeBoldText(false);
            mTvAdv.setTextColor(ContextCompat.getColor(activity, R.color.color_9));
        } else {
            mIvTrueWordIndex.setVisibility(View.INVISIBLE);
            mIvAdvIndex.setVisibility(View.VISIBLE);
            mTvTrueWord.getPaint().setFakeBoldText(false);
            mTvTrueWord.setTextColor(ContextCompat.getColor(activity, R.color.color_9));
            mTvAdv.getPaint().setFakeBoldText(true);
            mTvAdv.setTextColor(ContextCompat.getColor(activity, R.color.color_0));
        }
    }

    @Override
    public void onBackPressed() {
        // Back dismisses the dialog directly.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Loads only while the adapter is empty. Reopening after a successful load reuses the
        // lists, and a load that filled nothing is tried again on the next show.
        if(adapter.getItemCount() <= 0) {
            loadQuestions();
        }
    }

    @OnClick({R.id.ll_true_words, R.id.ll_adventure, R.id.btn_submit})
    public void onClick(View view) {
        // The three ids differ, so at most one of these separate checks matches.
        if (R.id.ll_true_words == view.getId()) {
            updateTabs(true);
            refreshList(true);
        }
        if (R.id.ll_adventure == view.getId()) {
            updateTabs(false);
            refreshList(false);
        }
        if(R.id.btn_submit == view.getId()) {
            SoloQuestionEntity selectedEntity = adapter.getSelectedEntity();
            // With nothing selected, the user is asked to choose instead of a request being sent.
            if(selectedEntity != null) {
                submitQuestion(selectedEntity);
            } else {
                ToastUtils.showToast(activity, R.string.txt_please_select);
            }
        }
    }

    /**
     * Must be set before submitting, because it is sent along with the question id.
     */
    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
