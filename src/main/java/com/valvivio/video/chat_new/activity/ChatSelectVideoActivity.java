/*
 * Lets the user pick one video from the device's external media store and upload it, returning the
 * upload result to the calling screen. onCreate builds a three-column grid and calls loadData,
 * which starts or re-runs a CursorLoader. onLoadFinished reads the cursor on a ThreadPool thread,
 * looks up each video's thumbnail, builds ChatLocalData entries and hands the list to the adapter
 * on the UI thread. The selected grid position lives in the adapter. The send button checks that
 * selection against the duration limit, uploads the file through OssUploader, and on a usable
 * reply sets RESULT_OK with a ChatMediaEntity and finishes.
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
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatSelectVideoActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Milliseconds, compared with the MediaStore DURATION column using <=, so a clip of exactly
     * 60000 ms is still allowed.
     */
    public static final int MAX_VIDEO_DURATION = 60000;     // 发送视频时长限制：60秒

    /**
     * Key under which LoaderManager keeps the one cursor loader; loadData and onDestroy both find
     * the loader by this id.
     */
    public static final int LOADER_ID = 0x666;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Replaced by a new list on every load that delivers a non-null cursor, and kept unchanged
     * when the cursor is null.
     */
    private List<ChatLocalData> mDataList;
    private ChatSelectMediaRvAdapter mAdapter;
    /**
     * Kept so onDestroy can cancel an upload still in progress; it stays null until the first send
     * with a valid selection.
     */
    private OssUploader mOssUploadManager;

    /**
     * The bound fields mTvTitle and mRefreshLayout are read in onCreate right after
     * setContentView, so the views must be bound by then.
     */
    @Override
    protected boolean allowButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_select_media_layout);
        mTvTitle.setText(getString(R.string.txt_video));
        mIsCancelRequestAfterDestroy = false;
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.header_tab_color));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Starting with an empty list means a first load with a null cursor gives the adapter an
        // empty list rather than null.
        mDataList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ChatSelectMediaRvAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // Only one position is selected at a time. Tapping the item that is already selected does
        // nothing. Tapping another item moves the selection and redraws the whole grid; for
        // example, with item 0 selected, tapping item 2 makes 2 the only selected item.
        mAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<ChatLocalData>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, ChatLocalData data, int position) {
                if (mAdapter.getSelectedPos() != position) {
                    mAdapter.setSelectedPos(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Load once on entry; swipe-to-refresh calls the same method again.
        loadData();
    }

    /**
     * Shows the loading dialog, which the worker in onLoadFinished dismisses. On the first call no
     * loader exists yet, so initLoader creates one through onCreateLoader. On later calls, such as
     * a pull-to-refresh, forceLoad makes the existing loader query again, and the results still
     * arrive in onLoadFinished.
     */
    private void loadData() {
        showLoadingDialog("", false, false);
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<Cursor> loader = loaderManager.getLoader(LOADER_ID);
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
        String[] projection = {MediaStore.Video.VideoColumns._ID,   //视频ID
                MediaStore.Video.VideoColumns.DATA,                 //视频路径
                MediaStore.Video.VideoColumns.DURATION,             //视频时长
        };
        return new CursorLoader(mActivity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, final Cursor data) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With a null cursor the list keeps its previous contents.
                // A fresh list per load so a forced reload replaces the entries instead of
                // appending duplicates.
                final List<ChatLocalData> list = new ArrayList<>();
                try {
                    // Each row runs one extra query on the thumbnails table, matched on the video
                    // ID, and takes only the first match. If no thumbnail row exists, thumbPath
                    // stays null and the entry gets no logo. The thumbnail cursor is closed before
                    // the next row is read.
                    while (data != null && data.moveToNext()) {
                        int fileId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                        int duration = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                        String filePath = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                        String thumbPath = null;
                        String[] thumbProjection = {MediaStore.Video.Thumbnails.DATA};
                        String thumbSelection = MediaStore.Video.Thumbnails.VIDEO_ID + "=? ";
                        String[] thumbSelectionArgs = {fileId + ""};
                        Cursor thumbCursor = ChatSelectVideoActivity.this.mActivity.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, thumbSelection, thumbSelectionArgs, null);
                        if (thumbCursor != null) {
                            if (thumbCursor.moveToNext()) {
                                thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                            }
                            thumbCursor.close();
                        }
                        // A row with an empty path is skipped, because sending builds a File from
                        // this path.
                        if (!TextUtils.isEmpty(filePath)) {
                            ChatLocalData localData = new ChatLocalData();
                            localData.setType(2);
                            localData.setLogo(thumbPath);
                            localData.setDuration(duration);
                            localData.setPath(filePath);
                            list.add(localData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The dialog is dismissed whether reading finished or failed.
                    dismissLoadingDialog();
                }
                // The adapter and the refresh layout are touched only on the UI thread;
                // setRefreshing(false) ends the swipe spinner after every load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            mDataList = list;
                        }
                        mAdapter.setList(mDataList);
                        mRefreshLayout.setRefreshing(false);
                    }
                });
            }
        };
        ThreadPool.getInstance().execute(runnable);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Loader<Cursor> loader = LoaderManager.getInstance(this).getLoader(LOADER_ID);
        if (loader != null && loader.isStarted()) {
            loader.cancelLoad();
        }
        if (mOssUploadManager != null) {
            mOssUploadManager.cancelUpload();
            mOssUploadManager = null;
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_send})
    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        if (v.getId() == R.id.tv_send) {
            final ChatLocalData localData = mAdapter.getSelectedItem();
            if (localData != null) {
                if (localData.getDuration() <= MAX_VIDEO_DURATION) {
                    // Uploads the selected file's path. The progress callbacks show and hide this
                    // activity's loading dialog. The returned uploader replaces any earlier one in
                    // the field.
                    mOssUploadManager = OssUploader.create(mActivity, "privateLetter")
                            .setUploadType(2)
                            .setShowProgress(true)
                            .setFile(new File(localData.getPath()))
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
                                public void onSuccess(PutObjectResult putObjectResult) {
                                    // A reply that arrives after the user has left the screen is
                                    // ignored, so no result is set on an activity that is closing.
                                    if (isFinishing()) return;
                                    handleUploadResult(putObjectResult, localData);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                } else {
                    ToastUtils.showToast(mActivity, R.string.chat_video_length);
                }
            } else {
                ToastUtils.showToast(mActivity, R.string.txt_please_select);
            }
        }
    }

    private void handleUploadResult(PutObjectResult putObjectResult, ChatLocalData localData) {
        // Parses the server callback body as JSON. The result is returned only when it parses and
        // carries a non-empty URL: the local path is added to the ChatMediaEntity, the entity is
        // put under the "ChatMediaEntity" extra with RESULT_OK, and the screen finishes. In every
        // other case an upload_error toast is shown and the screen stays open, so the user can
        // send again.
        OssUploadResult result = JsonUtils.fromJson(putObjectResult.getServerCallbackReturnBody(), OssUploadResult.class);
        if (result != null && !TextUtils.isEmpty(result.getUrl())) {
            ChatMediaEntity mediaEntity = new ChatMediaEntity(result);
            mediaEntity.setFilePath(localData.getPath());
            Intent intent = new Intent();
            intent.putExtra("ChatMediaEntity", mediaEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(mActivity, getString(R.string.upload_error));
        }
    }
}
