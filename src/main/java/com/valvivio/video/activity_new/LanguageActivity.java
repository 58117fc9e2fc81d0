/*
 * Shows a settings screen listing nine languages and lets the user pick one, saving the choice
 * only when the title bar's complete button is pressed. The current choice is read from
 * LocaleUtils as an integer index, kept in selectedLanguage, and mirrored into LanguageAdapter,
 * which shows the checkmark on the row whose id equals it. Row clicks update both copies; the
 * complete button writes the index back through LocaleUtils and starts HomeTabActivity in a fresh
 * task, while the back button just finishes and discards the pick.
 */
package com.valvivio.video.activity_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseInjectActivity {
    @BindView(R.id.v_status_space)
    View mViewStatus;
    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_fun)
    TextView mTvFunc;
    @BindView(R.id.recyclerview)
    RecyclerView mRvList;

    /**
     * 当前选择的语言
     */
    private int selectedLanguage;
    private LanguageAdapter languageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void initViews() {
        mIsCancelRequestAfterDestroy = false;
        setStatusHeight(mViewStatus);
        // The stored index is loaded before the adapter is built so the first bind already marks
        // the saved language; for example a stored 2 checks the row created with id 2 below.
        selectedLanguage = loadLanguage();
        mTvTitle.setText(getString(R.string.language_setting));

        mTvFunc.setText(getString(R.string.complete));
        mTvFunc.setVisibility(View.VISIBLE);
        mTvFunc.setTextColor(ContextCompat.getColor(mActivity, R.color.color_primary_5_3_0));

        languageAdapter = new LanguageAdapter(mActivity);
        languageAdapter.setSelectedId(selectedLanguage);
        languageAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<LanguageItem>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, LanguageItem data, int position) {
                selectLanguage(holder, data, position);
            }

            // Ignores a null item; otherwise the activity's copy and the adapter's copy are set
            // together, and setSelectedId's full refresh moves the checkmark, so tapping the row
            // with id 5 leaves only that row checked and selectedLanguage at 5.
            public void selectLanguage(CommonBaseRVHolder holder, LanguageItem data, int position) {
                if (null != data) {
                    selectedLanguage = data.getId();
                    languageAdapter.setSelectedId(selectedLanguage);
                }
            }
        });
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets a 10 dp top offset, adding space above the list without
                // changing the gaps between later rows.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ScreenUtils.dpToPx(mActivity, 10);
                }
            }
        });
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvList.setAdapter(languageAdapter);


        // Each id is the integer passed to LocaleUtils.setLanguageIndex when saved and compared
        // with getLanguageIndex when loaded, so reordering or renumbering these entries changes
        // which language a stored index selects.
        List<LanguageItem> items = new ArrayList<>();
        items.add(new LanguageItem(0, getString(R.string.language_simple_chinese)));
        items.add(new LanguageItem(1, getString(R.string.language_tradition_chinese)));
        items.add(new LanguageItem(2, getString(R.string.language_english)));
        items.add(new LanguageItem(3, getString(R.string.language_japanese)));
        items.add(new LanguageItem(4, getString(R.string.language_korea)));
        items.add(new LanguageItem(5, getString(R.string.language_french)));
        items.add(new LanguageItem(6, getString(R.string.language_german)));
        items.add(new LanguageItem(7, getString(R.string.language_tailand)));
        items.add(new LanguageItem(8, getString(R.string.language_vitnan)));

        languageAdapter.setList(items);
    }

    @OnClick({R.id.iv_common_back, R.id.tv_title_fun})
    @Override
    public void onViewClick(View v) {
        // The base class handler runs first for every click, before this screen's own cases.
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_title_fun:
                //保存设置
                saveLanguage();
                // CLEAR_TASK with NEW_TASK discards every activity in the current task, including
                // this one, and starts HomeTabActivity as the new root, so earlier screens are
                // recreated rather than shown as they were.
                Intent intent = new Intent(mActivity, HomeTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    private int loadLanguage() {
        return LocaleUtils.getLanguageIndex(YZBApplication.getInstance());
    }

    private void saveLanguage() {
        LocaleUtils.setLanguageIndex(YZBApplication.getInstance(), selectedLanguage);
    }

    /**
     * Pairs the index stored through LocaleUtils with the localized label shown in the row.
     */
    private static class LanguageItem {
        private int id;
        private String name;

        public LanguageItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private static class LanguageAdapter extends CommonBaseRvAdapter<LanguageItem> {
        /**
         * Starts at -1, which matches none of the ids 0 to 8, so no row is checked until
         * setSelectedId is called.
         */
        private int selectedId;

        public LanguageAdapter(Context context) {
            super(context);
            selectedId = -1;
        }

        public void setSelectedId(int selectedId) {
            this.selectedId = selectedId;
            // Rebinds every row, since both the old and the new selected row must change their
            // checkmark and this adapter does not track their positions.
            notifyDataSetChanged();
        }

        @Override
        protected AdapterItem<LanguageItem> getAdaperItem(int viewType) {

            return new AdapterItem<LanguageItem>() {
                @Override
                public int getLayoutRes() {
                    return R.layout.item_language_select;
                }

                @Override
                public void onBindView(CommonBaseRVHolder holder) {

                }

                @Override
                public void onBindData(CommonBaseRVHolder holder, LanguageItem o, int position) {
                    bindLanguageItem(holder, o, position);
                }

                // Shows iv_sel only on the row whose id equals selectedId and hides it with GONE
                // elsewhere; both branches are needed because a recycled holder keeps the
                // visibility left by its previous item.
                public void bindLanguageItem(CommonBaseRVHolder<LanguageItem> holder, LanguageItem item, int positon) {
                    holder.setText(R.id.tv_language_name, item.getName());
                    if(selectedId == item.getId()){
                        holder.setVisibility(R.id.iv_sel, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.iv_sel, View.GONE);
                    }
                }
            };
        }
    }

}
