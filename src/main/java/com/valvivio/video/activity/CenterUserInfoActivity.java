/*
 * Edits the signed-in user's profile: intent extras fill the form, and child screens return an
 * avatar, birthday, city, GPS location and tags through onActivityResult. Pressing finish runs
 * uploadAvatar, which, when a local avatar file exists, uploads it to OSS, registers the returned
 * file name with the server and then calls saveUserInfo; without a file it calls saveUserInfo at
 * once. saveUserInfo closes the screen with no request when nothing changed, otherwise posts the
 * form and copies the values into the in-memory User. Tag state lives in three comma-joined string
 * fields that fillUserInfo, onClick, onActivityResult and saveUserInfo all read or rewrite.
 */
package com.valvivio.video.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.list.CitySelectListActivity;
import com.valvivio.video.activity.list.LocationActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.mvp.activity.ChangeAvatarActivity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户个人信息编辑页
 */
public class CenterUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;
    private View finishButton;

    private InputMethodManager inputMethodManager;

    private ImageView portraitImage;
    private EditText nicknameEt;
    private TextView changeNameTip;
    private EditText yzbIdEt;
    private Spinner sexSpinner;
    private TextView constellationText;
    private TextView birthdayText;
    private EditText locationEt;
    private EditText signatureEt;
    private EditText interestEt;
    private TextView locationText;
    private ViewGroup locateItem;

    private DatePickerDialog birthdayPicker;

    private BottomSheet bottomSheet;
    private File avatarFile;

    private Bundle extras;

    private boolean isLoading;

    /**
     * Comma-joined tag ids for the request and for rebuilding User tags; selectedTagNames holds
     * the matching names by position, while tagNameList keeps the names from the intent extras as
     * the baseline for change detection.
     */
    private String selectedTagIds = "";
    private String tagNameList = "";
    private String selectedTagNames = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (avatarFile != null) {
            // Keeps the chosen avatar path across activity recreation, for example after the
            // camera or cropper returns to a recreated activity.
            outState.putString("user_Image", avatarFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path written by onSaveInstanceState; uploadAvatar and the click handler
        // check exists() before using the file.
        avatarFile = new File(savedInstanceState.getString("user_Image", ""));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so any use of it inside the base class's onCreate already sees
        // false.
        mIsCancelRequestAfterDestroy = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_userinfo);
        setWhiteBarColor();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setTitle(R.string.user_info_set);
        extras = getIntent().getExtras();
        // The file name and the numbers 1 and 0 match the onActivityResult cases that read
        // faceImage.jpg from external storage (1) and crop a picked image URI (0).
        bottomSheet = ShareUtils.createPhotoSheet(this, "faceImage.jpg", 1, 0);
        backButton = findViewById(R.id.iv_user_info_back);
        finishButton = findViewById(R.id.tv_user_info_finish);

        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        portraitImage = findViewById(R.id.user_info_portrait_iv);
        nicknameEt = findViewById(R.id.user_info_nickname_et);
        changeNameTip = findViewById(R.id.change_name_tip);
        yzbIdEt = findViewById(R.id.yb_id_et);

        sexSpinner = findViewById(R.id.ui_sex_spinner);
        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view can be null, so styling is skipped then; otherwise the shown
                // sex label is restyled to 14dp text in color_2.
                if (view != null) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_2));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        birthdayText = findViewById(R.id.birthday_et);
        constellationText = findViewById(R.id.constellation_tv);
        locationEt = findViewById(R.id.ui_location_et);
        locationText = findViewById(R.id.ui_locate_et);
        locationText.setOnClickListener(this);
        locateItem = findViewById(R.id.user_info_item_locate);

        signatureEt = findViewById(R.id.signature_et);
        interestEt = findViewById(R.id.interest_et);

        /** 生日 */
        findViewById(R.id.user_info_birthday_rl).setOnClickListener(this);
        nicknameEt.setOnClickListener(this);
        interestEt.setOnClickListener(this);
        portraitImage.setOnClickListener(this);
        locationEt.setOnClickListener(this);
        // Default city text; fillUserInfo overwrites it when extras are present.
        locationEt.setText(R.string.default_user_location);

        // The initial date 1990, 5, 15 is 15 June 1990, because DatePickerDialog months are
        // zero-based.
        birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month is shifted back to 1-based with no zero padding, e.g. picking 15 June 1990
                // gives monthOfYear 5 and the text "1990-6-15", the same layout fillUserInfo and
                // onClick parse.
                birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                String currentConstellation = DateUtil.getConstellationName(getApplicationContext(),
                        monthOfYear + 1,
                        dayOfMonth);
                constellationText.setText(currentConstellation);
            }
        }, 1990, 5, 15);
        DatePicker datePicker = birthdayPicker.getDatePicker();
        // Caps the picker at the current time so a birthday in the future cannot be chosen.
        datePicker.setMaxDate(System.currentTimeMillis());

        if ((extras != null) && !isLoading) {
            // Without extras the fields keep the defaults set above.
            fillUserInfo(extras);
        }

        String cunzaixiugai = PreferenceStore.getInstance(this).getString("key_change_user_name");
        // A non-empty stored value locks nickname editing and shows the explanatory tip; an empty
        // or missing value keeps the field editable.
        if (!TextUtils.isEmpty(cunzaixiugai)) {
            nicknameEt.setEnabled(false);
            changeNameTip.setVisibility(View.VISIBLE);
        } else {
            nicknameEt.setEnabled(true);
            changeNameTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.user_info_birthday_rl:
                // Reopens the picker on the date already shown, e.g. "1990-6-15" becomes
                // updateDate(1990, 5, 15); text without exactly three parts leaves the picker's
                // previous date, and a non-numeric part throws NumberFormatException.
                String[] birthday = birthdayText.getText().toString().split("-");
                if (birthday.length == 3) {
                    birthdayPicker.updateDate(Integer.valueOf(birthday[0]), Integer.valueOf(birthday[1]) - 1, Integer.valueOf(birthday[2]));
                }
                birthdayPicker.show();
                break;
            case R.id.iv_user_info_back:
                finish();
                break;
            case R.id.user_info_portrait_iv:
                AnalyticsUtils.logEvent("set_user_logo");
                Intent intent = new Intent(this, ChangeAvatarActivity.class);
                // Request code 4 is handled in onActivityResult, which reads avatarId and
                // avatarUrl from the result.
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_user_info_finish:
                // uploadAvatar only starts asynchronous work, so the two preference writes below
                // run before the upload or save has finished.
                uploadAvatar();
                if (avatarFile != null && avatarFile.exists()) {
                    PreferenceStore.getInstance(this).putString("nickname", nicknameEt.getText().toString());
                    // Stores the avatar path under a key equal to the current nickname text.
                    PreferenceStore.getInstance(this).putString(nicknameEt.getText().toString(), avatarFile.getAbsolutePath());
                }
                break;
            case R.id.user_info_nickname_et:
                nicknameEt.setCursorVisible(true);
                break;
            case R.id.ui_location_et:
                AnalyticsUtils.logEvent("set_location");
                Intent intent2 = new Intent(CenterUserInfoActivity.this, CitySelectListActivity.class);
                startActivityForResult(intent2, 16);
                break;
            case R.id.ui_locate_et:
                startActivityForResult(new Intent(this, LocationActivity.class), 3);
                break;
            case R.id.interest_et:
                AnalyticsUtils.logEvent("mine_edit_userinfo_user_tag");
                Intent intent3 = new Intent(this, UserTagSetActivity.class);
                // Prefers the names chosen on the tag screen (or the trimmed names from extras); a
                // value of one character or less falls back to tagNameList.
                if (selectedTagNames != null && selectedTagNames.length() > 1) {
                    intent3.putExtra("extra_user_tag_list_name", selectedTagNames);
                } else {
                    intent3.putExtra("extra_user_tag_list_name", tagNameList);
                }
                intent3.putExtra("extra_user_tag_list_id", selectedTagIds);
                startActivityForResult(intent3, 32);
                break;
            default:
                break;
        }
    }

    /**
     * -1 means no preset avatar was picked; any other value is sent as "avatarId" by saveUserInfo
     * and makes it skip the nothing-changed early exit.
     */
    private int avatarId = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        // Result code 0 is Activity.RESULT_CANCELED, so cancelled child screens change nothing and
        // data is never read.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 4:
                avatarId = data.getIntExtra("avatarId", -1);
                // -1 表示选用本地图片，否则为选中的预设头像
                if (avatarId == -1) {
                    if (data.getStringExtra("avatarUrl") != null) {
                        // A local image path replaces avatarFile, so the next finish press uploads
                        // it.
                        avatarFile = new File(data.getStringExtra("avatarUrl"));
                        if (!isDestroyed()) {
                            Glide.with(this)
                                    .load(avatarFile)
                                    .into(portraitImage);
                        }
                    }
                } else {
                    if (avatarFile != null && avatarFile.exists()) {
                        // Choosing a preset avatar deletes the local file, so uploadAvatar's
                        // exists() check fails and no upload happens; only avatarId is sent.
                        avatarFile.delete();
                    }
                    if (isDestroyed() || data.getStringExtra("avatarUrl") == null) {
                        break;
                    }
                    Glide.with(this)
                            .load(data.getStringExtra("avatarUrl"))
                            .into(portraitImage);
                }
                break;
            case 0:// 选取的图片，进行裁剪
                uri = data.getData();
                // Crops the picked image to 320x320 with request code 2, whose case below loads
                // the cropped file.
                avatarFile = ShareUtils.cropImage(this, uri, 320, 320, 2);
                break;
            case 1:
                // 先判断是否有SD卡
                String status = Environment.getExternalStorageState();
                // The camera image is read from external storage, so nothing is cropped when
                // storage is not mounted.
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "faceImage.jpg"));
                    avatarFile = ShareUtils.cropImage(this, uri, 320, 320, 2);
                    // Remembers the cropped file path under "user_Image", the same key
                    // onSaveInstanceState uses in the bundle.
                    PreferenceStore.getInstance(this).putString("user_Image", avatarFile.getAbsolutePath());
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.msg_alert_no_sd_card));
                }
                break;
            case 2:
                if (avatarFile != null && avatarFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                    if (bitmap == null)
                        break;

                    // Cropped images narrower than 320 pixels show a blur warning and keep the old
                    // picture on screen, though avatarFile still points at the new file.
                    if (bitmap.getWidth() < 320) {
                        Toast.makeText(this, getString(R.string.live_cover_blur), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    portraitImage.setImageBitmap(bitmap);
                } else {
                    // With no cropped file, the previously stored "userImage" URL is shown again.
                    ImageLoader.loadImage(mActivity, portraitImage, PreferenceStore.getInstance(this).getString("userImage"));
                }
                break;
            case 3:
                String address = data.getStringExtra("extra_select_location");
                // The GPS location from LocationActivity fills locationText, which saveUserInfo
                // sends as gpsLocation.
                locationText.setText(address);
                break;
            case 16:
                String addr = data.getStringExtra("extra_key_select_city");
                locationEt.setText(addr);
                break;
            case 32:
                // Tag screen result; the ids replace selectedTagIds and are sent straight to the
                // server by loadUserTags.
                selectedTagNames = data.getStringExtra("extra_user_tag_list_name");
                selectedTagIds = data.getStringExtra("extra_user_tag_list_id");
                // Removes every "[" and "]" from the returned names before they are shown and
                // later split by comma in saveUserInfo.
                selectedTagNames = selectedTagNames.replaceAll("\\[", "").replaceAll("\\]", "");
                interestEt.setText(selectedTagNames);
                loadUserTags(selectedTagIds);
                break;
            default:
                break;
        }

    }

    /**
     * Sends the tag ids to the server on its own, apart from saveUserInfo; the response is only
     * logged and the request is skipped while isLoading is true.
     */
    private void loadUserTags(String ids) {
        if (isLoading)
            return;

        ApiHelper.getInstance(this).updateVideoTags(ids, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logTags(result);
            }

            private void logTags(String result) {
                Log.e("TAG", "TAG");
            }

            @Override
            public void onFailure(String errMsg) {
                Log.e("TAG", errMsg);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying attached to a stopped activity window.
        if (birthdayPicker != null) {
            birthdayPicker.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    private void fillUserInfo(Bundle extras) {
        String nickname = extras.getString("nickname");
        String portraitUrl = extras.getString("headimgurl");
        String sex = extras.getString("sex");
        String location = extras.getString("city");
        String signature = extras.getString("description");
        String birthday = extras.getString("birthday");
        extras.getInt("anchor_level");
        boolean aclocationType = extras.getBoolean("acloation_type");
        // Tags arrive as a serialized list; a missing key gives null and is handled below as no
        // tags.
        List<TagEntity> tags = (List<TagEntity>) extras.getSerializable("extra_users_tags");

        // Any value other than "female", including null, selects the first spinner entry.
        if ("female".equals(sex)) {
            sexSpinner.setSelection(1);
        } else {
            sexSpinner.setSelection(0);
        }

        // An empty or missing birthday shows an empty date and the cancer constellation string as
        // default.
        if (TextUtils.isEmpty(birthday)
                || birthday.equals("")) {
            birthday = "";
            constellationText.setText(getResources().getString(
                    R.string.constellation_cancer));
        }
        birthdayText.setText(birthday);
        if (!TextUtils.isEmpty(birthday)) {
            // Expects the "year-month-day" layout written by onDateSet; a value without three
            // numeric parts throws here.
            int month = Integer.parseInt(birthday.split("-")[1]);
            int day = Integer.parseInt(birthday.split("-")[2]);
            String currentConstellation = DateUtil.getConstellationName(this,
                    month,
                    day);
            constellationText.setText(currentConstellation);
        }

        // Joins tags in order, e.g. tags A (id 3) and B (id 7) give "A,B", "A,B" and "3,7" after
        // the trailing comma is cut below; the fields start from their initial "" since this runs
        // once from onCreate.
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                tagNameList = tagNameList + tags.get(i).getTagname() + ",";
                selectedTagNames = selectedTagNames + tags.get(i).getTagname() + ",";
                selectedTagIds = selectedTagIds + tags.get(i).getTagid() + ",";
            }
            if (tagNameList.lastIndexOf(",") != -1) {
                tagNameList = tagNameList.substring(0, tagNameList.length() - 1);
            }
            if (selectedTagNames.lastIndexOf(",") != -1) {
                selectedTagNames = selectedTagNames.substring(0, selectedTagNames.length() - 1);
            }
            if (selectedTagIds.lastIndexOf(",") != -1) {
                selectedTagIds = selectedTagIds.substring(0, selectedTagIds.length() - 1);
            }
        } else {
            // selectedTagIds is not reset here, so it keeps its current value when there are no
            // tags.
            tagNameList = "";
            selectedTagNames = "";
        }
        interestEt.setText(tagNameList);

        nicknameEt.setText(nickname);
        locationEt.setText(location);
        UserDisplayUtils.loadDefaultAvatar(this, portraitUrl, portraitImage);
        signatureEt.setText(signature);

        // The GPS location row is shown and filled only when the extras flag is true; otherwise it
        // stays hidden.
        if (aclocationType) {
            locateItem.setVisibility(View.VISIBLE);
            String aclocation = extras.getString("aclocation", "");
            locationText.setText(aclocation);
        } else {
            locateItem.setVisibility(View.GONE);
        }
    }

    /**
     * 上传头像到服务器，之后保存用户信息
     */
    private void uploadAvatar() {

        // Only an existing local file is uploaded; a preset avatar or no new image goes straight
        // to saveUserInfo.
        if (avatarFile != null && avatarFile.exists()) {

            LotusCallback<String> callback = new LotusCallback<String>() {

                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    // A null body or a finishing activity skips the success toast and event;
                    // saveUserInfo still depends on onFinish below.
                    if (isFinishing() || body == null)
                        return;
                    ToastUtils.showToast(mActivity, getString(R.string.post_header_success));
                    // Posts the same message code 48 as the success path of saveUserInfo.
                    EventBus.getDefault().post(new EventBusMessage(48));

                }

                @Override
                public void onLotusError(int code, String msg) {
                    super.onLotusError(code, msg);
                    ToastUtils.showToast(mActivity, msg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (isFinishing()) return;
                    // Chains the profile save after the avatar registration request completes,
                    // unless the activity is already finishing.
                    saveUserInfo();

                }
            };

            Logger2.debugClass(OssUploader.class, getClass().getSimpleName());
            OssUploader.UploadCallback uploadCallback = new OssUploader.UploadCallback() {

                @Override
                public void onSuccess(PutObjectResult result) {
                    OssUploadResult uploadResult = JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
                    // The OSS callback body is parsed for the stored file name; a null result or
                    // empty name returns here without calling ApiHelper.uploadFile or
                    // saveUserInfo.
                    if (isFinishing() || uploadResult == null
                            || TextUtils.isEmpty(uploadResult.getFilename())) return;
                    ApiHelper.uploadFile(mActivity, uploadResult.getFilename(), callback);
                }

                @Override
                public void onError() {
                    if (isFinishing()) return;
                    // An upload error still saves the remaining profile fields.
                    saveUserInfo();
                }

                @Override
                public void showProgress() {
                }

                @Override
                public void hideProgress() {
                }
            };
            // Starts the OSS upload of avatarFile; the callbacks above continue the chain on
            // success or error.
            OssUploader.create(mActivity, "")
                    .setFile(avatarFile)
                    .setShowProgress(true)
                    .setUploadType(1)
                    .upload(uploadCallback);

        } else {
            saveUserInfo();
        }
    }

    /**
     * 获取表单信息发起网络请求，保存用户数据信息
     */
    private void saveUserInfo() {

        // The current user must be non-null, since its fields are read below for change detection.
        final User user = YZBApplication.getCurrentUser();

        final String nickname = nicknameEt.getText().toString().trim();
        final String birthday = birthdayText.getText().toString().trim();
        final String location = locationEt.getText().toString().trim();
        final String signature = signatureEt.getText().toString().trim();
        // The gender is "male" only when the selected label equals the male string; every other
        // label maps to "female".
        final String sex = getString(R.string.male).equals(sexSpinner.getSelectedItem()
                .toString().trim()) ? "male"
                : "female";
        final String interestItemText = interestEt.getText().toString().trim();
        //将gps定位更新到服务器
        final String aclocation = locationText.getText().toString().trim();

        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(this, R.string.msg_nickname_empty);
            return;
        }

        // No request is made when every field matches the stored user, tags equal the names from
        // extras, no preset avatar was chosen and the GPS text is either the "not obtained"
        // placeholder or unchanged.
        if (nickname.equals(user.getNickname())
                && birthday.equals(user.getBirthday())
                && location.equals(user.getLocation())
                && signature.equals(user.getSignature())
                && sex.equals(user.getGender())
                && interestItemText.equals(tagNameList)
                && (avatarId == -1)
                && (aclocation.equals(getResources().getString(
                R.string.location_not_get)) || aclocation.equals(user
                .getAclocation()))) {
            finish();
            return;
        }

        final Map map = new HashMap();
        if (avatarId != -1) {
            map.put("avatarId", "" + avatarId);
        }

        map.put("nickname", nickname);
        map.put("birthday", birthday);
        map.put("gender", sex);
        map.put("signature", signature);
        map.put("tags", selectedTagIds);
        map.put("gpsLocation", aclocation);
        // An empty city is sent as the default location string, while the User object below
        // receives the raw, possibly empty, value.
        if (TextUtils.isEmpty(location)) {
            map.put("location", getString(R.string.default_user_location));
        } else {
            map.put("location", location);
        }
        // Posts the whole form; only on success are the local User and preferences updated and the
        // screen closed.
        ApiHelper.getStringByMapAlt(this, map, new LotusCallback<String>() {

            @Override
            public void onSuccess(final Response<String> response) {
                if (isFinishing()) return;

                EventBus.getDefault().post(new EventBusMessage(48));
                user.setNickname(nickname);
                user.setBirthday(birthday);
                user.setLocation(location);
                user.setGender(sex);
                user.setSignature(signature);
                // The "not obtained" placeholder is stored as an empty GPS location instead of its
                // display text.
                user.setAclocation(aclocation
                        .equals(getResources().getString(
                                R.string.location_not_get)) ? ""
                        : aclocation);
                List<TagEntity> list = new ArrayList<>();
                // Rebuilds tags by pairing the comma parts of ids and names by index, e.g. "3,7"
                // and "A,B" give (3, A) and (7, B); the names string must have at least as many
                // parts as the ids, else this throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < selectedTagIds.split(",").length; i++) {
                    TagEntity tag = new TagEntity();
                    tag.setTagname(selectedTagNames
                            .split(",")[i]);
                    // An empty id part, as when selectedTagIds is "", still adds a tag with a name
                    // but leaves its id unset.
                    if (selectedTagIds.split(",")[i] != null
                            && selectedTagIds.split(",")[i].length() > 0) {
                        tag.setTagid(Integer.parseInt(selectedTagIds
                                .split(",")[i].trim()));
                    }
                    list.add(tag);
                }
                user.setTags(list);
                PreferenceStore.getInstance(getApplicationContext()).putString("nickname", nickname);

                // RESULT_OK tells the caller that the profile was saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                // Server errors only show a toast, leaving the form open for another try.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch that reaches the activity outside its child views hides the soft keyboard of
            // the focused field, when a field has focus and a window token.
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
