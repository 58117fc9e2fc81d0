/*
 * Lets the user pick one image from the device's media store and send it as an upload. A
 * CursorLoader queries image file paths, onLoadFinished turns them into ChatLocalData entries for
 * a three-column grid, and tapping a cell makes it the single selection. Send uploads the selected
 * file with OssUploader. On success the server's callback body is parsed, and if it holds a URL,
 * it is returned to the caller as a ChatMediaEntity with RESULT_OK. Pull-to-refresh runs the query
 * again, and onDestroy cancels both the load and any upload.
 */
package com.valvivio.video.chat_new.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.chat_new.adapter.ChatSelectMediaRvAdapter;
import com.valvivio.video.chat_new.object.ChatLocalData;
import com.valvivio.video.chat_new.object.entity.ChatMediaEntity;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatSelectImageActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private ChatSelectMediaRvAdapter mAdapter;
    private OssUploader mOssUploadManager;
    private List<ChatLocalData> mDataList;
    /**
     * Identifies this activity's loader to LoaderManager, so loadData can find and rerun the same
     * loader.
     */
    public static final int LOADER_ID = 1638;

    @Override
    protected boolean allowButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_select_media_layout);
        mTvTitle.setText(getString(R.string.txt_image));

        mIsCancelRequestAfterDestroy = false;
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.header_tab_color));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mDataList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mAdapter = new ChatSelectMediaRvAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<ChatLocalData>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, ChatLocalData chatLocalData, int pos) {
                // Tapping the selected cell again does nothing, so a selection can be moved but
                // not cleared.
                if (mAdapter.getSelectedPos() != pos) {
                    mAdapter.setSelectedPos(pos);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        loadData();
    }

    private void loadData() {
        // onLoadFinished dismisses this dialog on both of its paths.
        showLoadingDialog("", false, false);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<Cursor> loader = loaderManager.getLoader(LOADER_ID);
        // A loader that already exists is told to query again, which is the refresh path; the
        // first call creates the loader through onCreateLoader.
        if (loader != null) {
            loader.forceLoad();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("key", "value");
            loaderManager.initLoader(LOADER_ID, bundle, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME
        };
        // There is no selection or sort order, so every image row the provider returns is read, in
        // its default order. Only the file path column is used later.
        return new CursorLoader(mActivity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // The list is rebuilt from scratch on each load, so a refresh replaces earlier entries
            // rather than adding to them.
            mDataList.clear();

            try {
                while (data.moveToNext()) {
                    // Rows with an empty or null path are skipped. Each kept path becomes an entry
                    // whose logo holds the file path and whose type is set to 1.
                    String path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (!TextUtils.isEmpty(path)) {
                        ChatLocalData chatLocalData = new ChatLocalData();
                        chatLocalData.setLogo(path);
                        chatLocalData.setType(1);
                        mDataList.add(chatLocalData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The dismiss is in finally so the dialog closes even if reading the cursor
                // throws; entries read before the failure are still shown.
                dismissLoadingDialog();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setList(mDataList);
                    mRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // A null cursor still clears the dialog and the refresh spinner, and leaves the grid
            // as it was.
            dismissLoadingDialog();
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Loader<Cursor> loader = LoaderManager.getInstance(this).getLoader(LOADER_ID);
        // Cancels a query still in progress, and below, any upload started from Send.
        if (loader != null && loader.isStarted()) {
            loader.cancelLoad();
        }

        if (mOssUploadManager != null) {
            mOssUploadManager.cancelUpload();
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_send})
    public void onViewClick(View v) {
        // The two checks are independent, and each click matches at most one of the ids.
        if (v.getId() == R.id.iv_back) {
            finish();
        }

        if (v.getId() == R.id.tv_send) {
            final ChatLocalData localData = mAdapter.getSelectedItem();
            if (localData != null) {
                // The local path kept in the selected entry is the file that gets uploaded, and it
                // is later stored on the result entity as well.
                mOssUploadManager = OssUploader.create(mActivity, "privateLetter")
                        .setFile(new File(localData.getLogo()))
                        .setShowProgress(true)
                        .setUploadType(1)
                        .upload(new OssUploader.UploadCallback() {
                            @Override
                            public void showProgress() {
                                showLoadingDialog("", false, true);
                            }

                            @Override
                            public void hideProgress() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(PutObjectResult result) {
                                // Skips the result when the activity is already finishing, so no
                                // result is set on a closing screen.
                                if (!isFinishing()) {
                                    handleUploadResult(result, localData.getLogo());
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });

            } else {
                ToastUtils.showToast(mActivity, R.string.txt_please_select);
            }
        }
    }

    private void handleUploadResult(PutObjectResult result, String filePath) {
        // The upload reply is read as JSON from the server callback body; a null parse result or
        // an empty URL counts as a failed upload.
        String body = result.getServerCallbackReturnBody();
        OssUploadResult ossUploadResult = JsonUtils.fromJson(body, OssUploadResult.class);
        if (ossUploadResult != null && !TextUtils.isEmpty(ossUploadResult.getUrl())) {
            ChatMediaEntity chatMediaData = new ChatMediaEntity(ossUploadResult);
            chatMediaData.setFilePath(filePath);

            Intent intent = new Intent();
            // The caller reads the entity back from the result intent under the key
            // "ChatMediaEntity".
            intent.putExtra("ChatMediaEntity", chatMediaData);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(mActivity, getString(R.string.upload_error));
        }
    }
}
