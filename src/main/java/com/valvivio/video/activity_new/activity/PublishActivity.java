/*
 * Lets the user compose and publish a live notice: a title, an optional description, a start time
 * picked on number wheels and an optional cover image. Scrolling the wheels recomputes
 * liveStartTime and startDelay, which submitNotice checks before posting the form to the notice
 * endpoint. A cover comes from the photo sheet and passes through cropping and onActivityResult to
 * an OSS upload. The returned file name is stored in noticeImage for the next submit. The
 * submitting flag is set before the request and cleared by the error callbacks, so onFinish treats
 * a flag still set as success, announces it over EventBus and closes the screen.
 */
package com.valvivio.video.activity_new.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.wheelview.OnWheelChangedListener;
import com.valvivio.video.view.wheelview.WheelView;
import com.valvivio.video.view.wheelview.adapter.WheelNumericAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

// 直播公告
public class PublishActivity extends BaseInjectActivity {

    /**
     * Name of the camera output file. It is passed to the photo sheet and read back from the
     * external storage root when a taken picture is cropped.
     */
    private static final String FILENAME = "video_thumb";
    /**
     * Request codes for the photo sheet, the crop step and phone verification. onActivityResult
     * tells results apart by these values, so they must stay distinct.
     */
    private static final int REQ_IMPORT_PICTURE = 0;
    private static final int REQ_TAKE_PICTURE = 1;
    private static final int REQ_CROP_PICTURE = 2;
    private static final int REQ_VERIFY_PHONE = 3;

    @BindView(R.id.iv_common_back)
    AppCompatImageView commonBackBtn;

    @BindView(R.id.tv_common_title)
    AppCompatTextView tvCommonTitle;

    @BindView(R.id.tv_title_fun)
    AppCompatTextView tvTitleFun;

    @BindView(R.id.fl_common_title)
    View commonTitleLayout;

    @BindView(R.id.v_status_space)
    Space vStatusSpace;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.year)
    WheelView yearView;
    @BindView(R.id.month)
    WheelView monthView;
    @BindView(R.id.day)
    WheelView dayView;
    @BindView(R.id.hour)
    WheelView hourView;
    @BindView(R.id.min)
    WheelView minView;
    @BindView(R.id.sec)
    WheelView secView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.publish_layout)
    View rootLayout;

    @BindView(R.id.publish_line)
    View line;

    @BindView(R.id.publish_time_hint_label)
    TextView timeLabel;

    @BindView(R.id.publish_time_wheel)
    View timeWheelLayout;

    @BindView(R.id.video_schedule_select_thumb_tv)
    TextView coverLabel;

    @BindView(R.id.publish_yu_gao_label)
    TextView yuGaoLabel;

    /**
     * Shared by the year, month, hour and minute wheels. When any of them stops, the day wheel is
     * rebuilt for the selected month before the start time is recomputed, so the day range follows
     * the month used in the time string.
     */
    private OnWheelChangedListener yearMonthListener = new OnWheelChangedListener() {
        @Override
        public void onScrollingStarted(WheelView wheelView) {
        }

        @Override
        public void onScrollingFinished(WheelView wheelView) {
            int year = getWheelYear();
            int month = getWheelMonth();
            updateDayWheel(year, month);
            updateLiveStartTime();
        }
    };

    /**
     * The day wheel only needs the time recomputed, because the month, and with it the day count,
     * has not changed.
     */
    private OnWheelChangedListener dayListener = new OnWheelChangedListener() {
        @Override
        public void onScrollingStarted(WheelView wheelView) {
        }

        @Override
        public void onScrollingFinished(WheelView wheelView) {
            updateLiveStartTime();
        }
    };

    /**
     * Bind-phone dialog, created the first time it is needed and reused after that.
     */
    private Dialog timeDialog;
    /**
     * File name returned by the cover upload. It is unset until an upload succeeds, and it is sent
     * with the notice only when set.
     */
    private String noticeImage;
    /**
     * Cropped cover file. cropImage returns this location, and the crop result case uploads it if
     * the file exists.
     */
    private File thumbFile;
    private BottomSheet coverSheet;
    private OssUploader ossUploader;
    /**
     * Start time as yyyy-MM-dd HH:mm:00, plus its distance from now in milliseconds. Only
     * updateLiveStartTime writes these, so startDelay stays 0 until a wheel finishes scrolling.
     */
    private String liveStartTime;
    private long startDelay;
    /**
     * Set before the publish request and cleared by each error callback. onFinish reads it to
     * decide whether the publish worked.
     */
    private boolean submitting;
    /**
     * Year and month (1-12) when the screen opened. Wheel item indices are offsets from these
     * values.
     */
    private int startYear, startMonth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        tvCommonTitle.setText(R.string.title_set_video_schedule);

        tvTitleFun.setText(R.string.publish);
        tvTitleFun.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        coverSheet =
                ShareUtils.createPhotoSheet(this, FILENAME, REQ_TAKE_PICTURE, REQ_IMPORT_PICTURE);

        initWheels();
    }

    /**
     * Builds the string from the wheel positions, padding month, day, hour and minute to two
     * digits. The day wheel is 0-based, so item 4 means day 05. For example, month 3, day item 4,
     * hour 9 and minute 7 give "...-03-05 09:07:00". Seconds are always 00.
     */
    private void updateLiveStartTime() {
        liveStartTime = getWheelYear() + "-" + ((getWheelMonth() < 10 ? "0" + getWheelMonth() : getWheelMonth()) + "-" + ((dayView.
                getCurrentItem() + 1 < 10 ? "0" + (dayView.getCurrentItem() + 1) : dayView
                .getCurrentItem() + 1) + " "
                + (hourView.getCurrentItem() < 10 ? "0"
                + hourView.getCurrentItem() : hourView.getCurrentItem())
                + ":"
                + (minView.getCurrentItem() < 10 ? "0"
                + minView.getCurrentItem() : minView
                .getCurrentItem()) + ":" + "00"));
        // This is zero or negative when the chosen moment is not in the future, and submitNotice
        // rejects that.
        startDelay =   DateUtil.parseTimeMillis(liveStartTime)-System.currentTimeMillis();
    }

    /**
     * Selected year. A month item past December falls in the following year.
     */
    private int getWheelYear() {
        // Example: with startMonth 12, month item 1 gives 13, so one year is added here and
        // getWheelMonth returns 1.
        return yearView.getCurrentItem() + startYear
                + (monthView.getCurrentItem() + startMonth > 12 ? 1 : 0);
    }

    /**
     * Selected month in 1-12. A month item past December wraps to January.
     */
    private int getWheelMonth() {
        int month = monthView.getCurrentItem() + startMonth;
        return month > 12 ? month - 12 : month;
    }

    /**
     * Wired by the view binding to the back icon, the cover image and the publish text. The view
     * id decides which action runs.
     */
    @OnClick({R.id.iv_common_back, R.id.iv_cover, R.id.tv_title_fun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_cover:
                AnalyticsUtils.logEvent("live_notice_thumb");
                coverSheet.show();
                break;
            case R.id.tv_title_fun:
                AnalyticsUtils.logEvent("live_notice_commit");
                submitNotice();
                break;
        }

    }

    /**
     * Swaps in a new day adapter running from 1 to days. It then passes the last valid index to
     * limitCurrentItem for the current day selection, for example 29 for a 30-day month.
     */
    private void updateDayWheel(int year, int month) {
        int days = getDaysInMonth(year, month);
        WheelNumericAdapter adapter = new WheelNumericAdapter(this, 1, days, "%02d");
        adapter.setLabel(getString(R.string.day));
        dayView.setViewAdapter(adapter);
        dayView.limitCurrentItem(days - 1);
    }

    private int getDaysInMonth(int year, int month) {
        int days;
        // Any year divisible by 4 counts as a leap year here, so month 2 gets 29 days in that year
        // and 28 otherwise.
        boolean leapYear = year % 4 == 0;
        switch (month) {
            case 2:
                days = leapYear ? 29 : 28;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            // Months 4, 6, 9 and 11 fall through to here and get 30 days.
            default:
                days = 30;
                break;
        }
        return days;
    }


    private void initWheels() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        startYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to match the 1-12 months used everywhere else
        // in this class.
        startMonth = calendar.get(Calendar.MONTH) + 1;

        //Add wheel here.
        //年
        WheelNumericAdapter adapter = new WheelNumericAdapter(this, startYear, startYear);
        adapter.setLabel(getString(R.string.year));
        yearView.setViewAdapter(adapter);
        yearView.setCyclic(false);
        yearView.addScrollingListener(yearMonthListener);

        //月
        adapter = new WheelNumericAdapter(this, startMonth, startMonth + 1, "%02d");
        adapter.setLabel(getString(R.string.month));
        monthView.setViewAdapter(adapter);
        monthView.setCyclic(false);
        monthView.addScrollingListener(yearMonthListener);

        //日
        adapter = new WheelNumericAdapter(this, 1, getDaysInMonth(startYear, startMonth), "%02d");
        adapter.setLabel(getString(R.string.day));
        dayView.setViewAdapter(adapter);
        dayView.setCyclic(true);
        dayView.addScrollingListener(dayListener);

        //时
        adapter = new WheelNumericAdapter(this, 0, 23, "%02d");
        adapter.setLabel(getString(R.string.hour));
        hourView.setViewAdapter(adapter);
        hourView.setCyclic(true);
        hourView.addScrollingListener(yearMonthListener);

        //分
        adapter = new WheelNumericAdapter(this, 00, 59, "%02d");
        adapter.setLabel(getString(R.string.minute));
        minView.setViewAdapter(adapter);
        minView.setCyclic(true);
        minView.addScrollingListener(yearMonthListener);

        // The initial selection is now: year item 0, month item 0, today's day (1-based, hence
        // minus 1), and the current hour and minute.
        yearView.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        monthView.setCurrentItem(0);
        dayView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hourView.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minView.setCurrentItem(calendar.get(Calendar.MINUTE));

        monthView.setWheelForeground(R.color.background_white);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a cancel goes through this switch, which has one case per request
        // code.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQ_IMPORT_PICTURE:
                    // Gallery pick: the returned URI is cropped to 960x960 and thumbFile records
                    // where the crop is written. The upload waits for the crop result.
                    thumbFile = ShareUtils.cropImage(
                            PublishActivity.this,
                            data.getData(),
                            960, 960, REQ_CROP_PICTURE);
                    break;
                case REQ_TAKE_PICTURE:
                    // The camera writes FILENAME to external storage, so it can only be read while
                    // storage is mounted. Otherwise a toast is shown instead.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        thumbFile = ShareUtils.cropImage(
                                PublishActivity.this,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), FILENAME)),
                                960, 960, REQ_CROP_PICTURE);
                    } else {
                        ToastUtils.showToast(PublishActivity.this, getResources().getString(R.string.msg_alert_no_sd_card));
                    }
                    break;
                case REQ_CROP_PICTURE:
                    // Upload only if the crop actually produced the file.
                    if (thumbFile != null && thumbFile.exists()) {
                        uploadThumb(thumbFile);
                    }
                    break;
                case REQ_VERIFY_PHONE:
                    // Verification came back with a result: a non-empty extra retries the publish
                    // using the current form contents.
                    String inputCaptcha = data.getStringExtra("extra_user_phone");
                    if (!(TextUtils.isEmpty(inputCaptcha))) {
                        submitNotice();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A cancelled verification shows the bind-phone dialog again.
            switch (requestCode) {
                case REQ_VERIFY_PHONE:
                    showTipDialog();
                    break;
            }
        }
    }

    private void showTipDialog() {
        // Created once with REQ_VERIFY_PHONE, the request code that onActivityResult handles, and
        // reused afterwards.
        if (timeDialog == null) {
            timeDialog = DialogUtils.showBindPhoneDialog(PublishActivity.this, REQ_VERIFY_PHONE);
        }
        timeDialog.show();

    }

    private void submitNotice() {
        String title = etTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, R.string.msg_live_notice_title_empty);
            return;
        }

        // The checks run in order and stop at the first failure: empty title, a start not in the
        // future, then a start more than 30 days ahead.
        if (startDelay <= 0) {
            ToastUtils.showToast(this, R.string.msg_need_select_coming_time);
            return;
        }
        // The 30L keeps the product in long arithmetic: 30 days is 2,592,000,000 ms, which is
        // larger than Integer.MAX_VALUE.
        if (startDelay > 30L * 24 * 60 * 60 * 1000) {
            ToastUtils.showToast(this, R.string.msg_need_notice_in_a_month);
            return;
        }
        Map<String, String> data = new HashMap<>();

        data.put("desc", etContent.getText().toString());
        data.put("liveStartTime", liveStartTime);
        data.put("title", title);
        // thumb is sent as 1 together with noticeImage when a cover was uploaded, and as 0 on its
        // own otherwise.
        if (!TextUtils.isEmpty(noticeImage)) {
            data.put("noticeImage", noticeImage);
            data.put("thumb", "1");
        } else {
            data.put("thumb", "0");
        }

        // Success is assumed here. Only the error callbacks below clear the flag, and onFinish
        // relies on that.
        submitting = true;
        OkGo.<String>post(ApiUrls.PUBLISH_NOTICE)
                .tag(this).params(data)
                .executeLotus(
                        new LotusCallback<String>() {

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                showLoadingDialog(R.string.loading_data, false, false);
                            }

                            @Override
                            public void onLotusError(int lotusErrorCode, String msg) {
                                super.onLotusError(lotusErrorCode, msg);
                                submitting = false;
                                // Code 19301 also opens the bind-phone dialog. The server message
                                // is shown as a toast in every case.
                                if (lotusErrorCode == 19301) {
                                    showTipDialog();
                                }

                                ToastUtils.showToast(mActivity, msg);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                submitting = false;
                            }

                            @Override
                            public void onErrorInfo(String errorCode, String msg) {
                                super.onErrorInfo(errorCode, msg);
                                submitting = false;
                            }

                            // Left empty because success is decided in onFinish from the
                            // submitting flag.
                            @Override
                            public void onSuccess(Response<String> response) {
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissLoadingDialog();
                                // Nothing is shown if the activity is already finishing.
                                // Otherwise, a flag still set means no error callback ran, so the
                                // success toast, event 36 and finish follow.
                                if (!isFinishing()) {
                                    if (submitting) {
                                        ToastUtils.showToast(mActivity, R.string.txt_notice_publish_success);
                                        EventBus.getDefault().post(new EventBusMessage(36));
                                        finish();
                                    }
                                }
                            }
                        }

                );
    }


    /**
     * Uploads the cropped file under the noticethumb name with a progress dialog. The uploader is
     * kept so that onDestroy can cancel it.
     */
    private void uploadThumb(File file) {
        ossUploader = OssUploader.create(mActivity, "noticethumb")
                .setUploadType(1)
                .setFile(file)
                .setShowProgress(true)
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
                        // A result that arrives after the screen has begun finishing is dropped.
                        if (!isFinishing()) {
                            onThumbUploaded(result);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }


    private void onThumbUploaded(PutObjectResult result) {
        // The upload result is parsed as JSON from the server callback body. A missing result or
        // an empty file name counts as a failure.
        OssUploadResult uploadResult = (OssUploadResult) JsonUtils.fromJson(
                result.getServerCallbackReturnBody(), OssUploadResult.class);
        if (uploadResult == null || TextUtils.isEmpty(uploadResult.getFilename())) {
            ToastUtils.showToast(mActivity, getString(R.string.upload_error));
        } else {
            // On success, the preview shows the local cropped file with rounded corners (radius
            // 10), the change label appears, and the server file name is kept for submitNotice.
            ImageLoader.INSTANCE.loadRounded(ivCover, 10, thumbFile.getAbsolutePath());
            tvChange.setVisibility(View.VISIBLE);
            noticeImage = uploadResult.getFilename();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a cover upload still in progress when the screen is destroyed.
        if (ossUploader != null) {
            ossUploader.cancelUpload();
        }
    }


}
