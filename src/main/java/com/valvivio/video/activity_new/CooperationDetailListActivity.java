/*
 * Shows one cooperation's detail page as a paged two-column grid. The cooperation entity is the
 * header item, followed by videos and live notices fetched from the cooperation detail list
 * endpoint. handleIntent first builds or reads the CooperationEntity. initViews then wires the
 * share button and caches the thumbnail to a share file. loadData fills the shared items list
 * through appendContents and hands it to the adapter, while adapter callbacks route taps to calls,
 * user pages, playback, notice subscription toggles and notice deletion.
 */
package com.valvivio.video.activity_new;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.LiveNoticeDetailActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.adapter_new.CooperationDetailRvAdapter;
import com.valvivio.video.app.AppUrls;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.CooperationEntity;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.MultiContentEntity;
import com.valvivio.video.bean.MultiContentEntityArray;
import com.valvivio.video.bean.MultiTypeContentEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CooperationDetailListActivity extends BaseRefreshListActivity {

    /**
     * Backing list for the adapter: the CooperationEntity header plus converted VideoEntity and
     * LiveNoticeEntity objects, in server order.
     */
    private final List<Object> items = new ArrayList<>();
    private CooperationDetailRvAdapter adapter;

    /**
     * Sent as the coid query parameter of every page request; it comes from either the deep-link
     * extra or the in-app extra.
     */
    private String coid;
    /**
     * Only the in-app branch of handleIntent sets this; it becomes the share title.
     */
    private String title;

    private CooperationEntity cooperation;
    /**
     * Overwritten by each successful page with the sharing URL the server returns.
     */
    private String shareUrl;
    /**
     * Where the thumbnail bitmap is written for sharing; the share listener replaces it with the
     * app logo path when that file does not exist.
     */
    private String filePath;
    /**
     * Built lazily on the first share and reused for later dialogs.
     */
    private DialogInterface.OnClickListener shareClickListener;

    @Override
    protected void initStatusBar() {
        statusSpace.setVisibility(View.GONE);
        setLightStatusBar();
        setStatusBarColor(R.color.white);
        // Registering here is what lets onMessageEvent receive EventBusMessage posts on the main
        // thread.
        registerEventBus();
        if (YZBApplication.getInstance().isForeground()) {
            ToastUtils.showToast(mActivity, R.string.push_not_living_massage_advise);
            finish();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // There are two entry paths. A raw URL starting with channelDetailUrl carries coid, thumb
        // and description as separate string extras, and a minimal CooperationEntity is assembled
        // from them; otherwise the full entity arrives serialized under extra_key_co_entity.
        if (AppUrls.hasRawUrl(getIntent()) && AppUrls.getRawUrl(getIntent()).startsWith(AppUrls.channelDetailUrl)) {
            coid = getIntent().getStringExtra("coid");
            String thumb = getIntent().getStringExtra("thumb");
            String desc = getIntent().getStringExtra("description");
            cooperation = new CooperationEntity();
            // Integer.parseInt throws NumberFormatException when the coid extra is absent or not a
            // decimal integer, so the deep link must supply a numeric coid.
            cooperation.setCoid(Integer.parseInt(coid));
            cooperation.setDescription(desc);
            cooperation.setThumb(thumb);
        } else {
            coid = getIntent().getStringExtra("extra_key_coid");
            cooperation = (CooperationEntity) getIntent().getSerializableExtra("extra_key_co_entity");
            // Only this branch fills title, so deep-link launches leave it null.
            title = cooperation != null ? cooperation.getTitle() : null;
        }
        // Without an entity there is no header or share content, so the activity is closed.
        if (cooperation == null) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Null-checked because the share button is a base-class view that this class does not
        // create.
        if (funButton != null) {
            funButton.setImageResource(R.drawable.personal_icon_share);
            funButton.setVisibility(View.VISIBLE);
            funButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShareDialog();
                }
            });
        }
        if (cooperation == null) {
            return;
        }
        // The file name embeds the cooperation title; for example, a title "Spring" gives
        // cooperation_Spring.jpg under FileUtil.SHARE_DIR.
        filePath = FileUtil.SHARE_DIR + File.separator + "cooperation_" + cooperation.getTitle() + ".jpg";
        // Glide refuses to start a load for a destroyed activity, so the request is skipped in
        // that state.
        if (!isDestroyed()) {
            // Downloads the thumbnail as a 300x300 bitmap without a view target and writes it to
            // filePath for the share dialog. A failed load leaves no file, and the share listener
            // then falls back to the logo.
            Glide.with(this).asBitmap().load(cooperation.getThumb())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            ShareUtils.saveBitmap(bitmap, filePath);
                            // Returning false lets Glide finish its normal handling after the
                            // bitmap is saved.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            return false;
                        }
                    }).submit(300, 300);
        }
    }

    @Override
    protected void loadData(final boolean refresh, int offset) {
        GetRequest getRequest = OkGo.get(ApiUrls.COOPERATION_DETAIL_LIST).tag(this);
        getRequest.params("coid", coid)
                .params("start", offset + "")
                .params("count", "20")
                .execute(new JsonCallback<MultiContentEntityArray>() {
                    @Override
                    public void onSuccess(Response<MultiContentEntityArray> response) {
                        MultiContentEntityArray array = response.body();
                        // Responses that arrive after the activity starts finishing are dropped,
                        // so the adapter is not touched.
                        if (!CooperationDetailListActivity.this.isFinishing()) {
                            if (null != array) {
                                shareUrl = array.getShare_cooperation_url();
                                if (!refresh) {
                                    items.clear();
                                    if (null != cooperation) {
                                        items.add(cooperation);
                                    }
                                }
                                appendContents(array.getObjects());
                                // next and count from the response are passed on to the base
                                // class's paging logic.
                                onDataLoaded(refresh, array.getNext(), array.getCount());
                            }
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMsg) {
                        super.onErrorInfo(errorCode, errorMsg);
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the refresh or
                        // loading state is ended here in either case.
                        onLoadFinished(refresh);
                    }
                });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        adapter = new CooperationDetailRvAdapter(mActivity);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = adapter.getList().get(position);
                if (item instanceof VideoEntity
                        && ((VideoEntity) item).getLiving() != 1) {
                    return 1;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new CooperationDetailRvAdapter.OnCooperationActionListener() {
            @Override
            public void onLinkClick(String telPhone) {
                call(telPhone);
            }

            @Override
            public void onTextClick(String userId) {
                // Empty user ids are ignored, so no profile page opens without an id.
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(mActivity, UserCenterActivity.class);
                    intent.putExtra("extra_user_id", userId);
                    startActivity(intent);
                }
            }

            @Override
            public void onVideoClick(VideoEntity video) {
                if (video != null) {
                    // Playback uses the entity returned by getVideoEntity2, not the list item
                    // itself.
                    ShareUtils.watchVideo(mActivity, video.getVideoEntity2());
                }
            }

            @Override
            public void onLiveNoticeClick(LiveNoticeEntity entity) {
                // This callback asks for confirmation and removes the notice through
                // deleteLiveNotice.
                deleteLiveNotice(entity);
            }

            @Override
            public void onLiveNoticeEdit(final LiveNoticeEntity entity) {
                AnalyticsUtils.logEvent("live_notice_subscribe");

                // Toggles the current state: a notice with subscribe 1 is unsubscribed, and any
                // other value subscribes. Example: subscribe 0 with subscribe_count 5 becomes 1
                // and 6 after the server replies.
                final boolean subscribe = entity.getSubscribe() != 1;
                ApiHelper.getInstance((Context) null).subscribeNoticeStatus(this, entity.getNid(), subscribe, new LotusCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The entity and its count change only after a non-null server reply; the
                        // whole list redraws because the notice's position is not tracked.
                        if (!CooperationDetailListActivity.this.isFinishing() && null != response.body()) {
                            if (subscribe) {
                                entity.setSubscribe(1);
                                entity.setSubscribe_count(entity.getSubscribe_count() + 1);
                            } else {
                                entity.setSubscribe(0);
                                entity.setSubscribe_count(entity.getSubscribe_count() - 1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onLiveNoticeDelete(LiveNoticeEntity entity) {
                // A live notice opens its stream by vid. Otherwise the detail page opens only when
                // live_start_time_span is negative, and a zero or positive span does nothing.
                if (entity.getLiving() == 1) {
                    ShareUtils.watchVideo(mActivity, entity.getVid());
                } else {
                    if (entity.getLive_start_time_span() < 0) {
                        Intent intent = new Intent(mActivity, LiveNoticeDetailActivity.class);
                        intent.putExtra("extra_live_notice_id", entity.getNid());
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
    }

    private void appendContents(List<MultiTypeContentEntity> contentEntities) {
        // A null or empty page adds nothing and leaves the adapter untouched.
        if (null != contentEntities && contentEntities.size() > 0) {
            for (int i = 0, size = contentEntities.size(); i < size; i++) {
                int type = contentEntities.get(i).getType();
                MultiContentEntity contentEntity = contentEntities.get(i).getContent();
                if (contentEntity != null) {
                    // Type 2 entries become live notices and types 0 and 1 both become videos; any
                    // other type, or a null content, is skipped.
                    if (type == 2) {
                        items.add(contentEntity.convertToLiveNoticeEntity());
                    } else if (type == 0) {
                        items.add(contentEntity.convertToVideoEntity());
                    } else if (type == 1) {
                        items.add(contentEntity.convertToVideoEntity());
                    }
                }
            }
            // The same items list is handed over after each page, so it carries the header plus
            // every page loaded so far.
            adapter.setList(items);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        if (isFinishing()) {
            return;
        }
    }

    private void showShareDialog() {
        if (null == shareClickListener) {
            shareClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // If the thumbnail was never saved, the app logo in the private files
                    // directory is shared instead. The fallback is stored in filePath, so later
                    // shares keep using it.
                    if (!new File(filePath).exists()) {
                        filePath = getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
                    }

                    shareUrl = ShareMenuUtils.appendAppName(shareUrl);
                    // which, the tapped menu position, is passed straight to ShareUtils.share.
                    ShareContentFull content = new ShareContentFull(title, cooperation.getDescription(), shareUrl, filePath);
                    ShareUtils.share(mActivity, which, content, "notice");

                }
            };
        }
        ShareMenuUtils.createShareMenu(mActivity).grid().title(R.string.share)
                .listener(shareClickListener).build().show();
    }


    private void deleteLiveNotice(final LiveNoticeEntity notice) {
        // Deletion starts only after the user confirms; the request goes through
        // ApiHelper.subscribeNotice with the notice id.
        DialogUtils.createConfirmDialog(this, R.string.dialog_title_confirm_delete_live_notice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApiHelper.getInstance(mActivity).subscribeNotice(notice.getNid(), mActivity, new LotusCallback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog shown here is dismissed in onLotusError and again in
                        // onFinish.
                        showLoadingDialog(R.string.loading_data, false, false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isFinishing()) {
                            // Removing from both lists keeps items and the adapter's list in step
                            // whether or not they are the same object; List.remove matches by
                            // equals.
                            items.remove(notice);
                            adapter.getList().remove(notice);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onLotusError(int errorCode, String errorMsg) {
                        super.onLotusError(errorCode, errorMsg);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!isFinishing()) {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });
            }
        }).show();
    }
}
