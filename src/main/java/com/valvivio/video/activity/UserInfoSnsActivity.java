/*
 * Collects profile data (nickname, sex, birthday, city, signature, interest tags and avatar) for a
 * new or existing account and sends it as a registration request. onCreate reads the launching
 * intent, wires the views and, when editing or registering with a non-phone account, prefills the
 * fields through fillFromBundle. Images, city and tags come back through onActivityResult under
 * request codes 0, 1 and 2 for the image flow, 16 for the city and 32 for the tags. Each submit
 * path calls submitRegister, which builds a parameter map from the extras and the fields and posts
 * it. On success the session is stored, an optional avatar upload runs, and fetchUserInfo then
 * saves the user and closes the screen.
 */
package com.valvivio.video.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.activity.list.CitySelectListActivity;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.LoginEntity;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserBaseEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.oss.OssUploadResult;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class UserInfoSnsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UserInfoSnsActivity";
    private ImageView portraitImage;
    private TextView portraitTip;
    private EditText nicknameEdit;
    private EditText ybIdEdit;
    private Spinner sexSpinner;
    private TextView birthdayText;
    private TextView constellationText;
    private EditText locationEdit;
    private EditText signatureEdit;
    private Button commitButton;
    private ImageView closeImage;
    private TextView titleText;
    private LinearLayout addOptionLayout;
    private TextView addOptionText;
    private RelativeLayout userImageBg;
    private Button changeIconButton;

    /**
     * Sheet built with the file name faceImage.jpg, which the camera branch of onActivityResult
     * reads back from external storage before cropping.
     */
    private BottomSheet imageChooser;
    /**
     * Crop output file, set by the gallery and camera branches, read by the crop branch, and
     * checked again after a successful registration to decide whether an avatar upload runs.
     */
    private File imageFile;
    /**
     * From the intent; true hides the up arrow, changes the commit label and decides, together
     * with accountType, whether fields are prefilled.
     */
    private boolean isRegister;
    private String accountType;
    /**
     * The launching intent's bundle; submitRegister reads credentials and the authtype entry
     * straight from it, so a bundle with an authtype must be present before any submit.
     */
    private Bundle extras;
    private String nickname;
    private String sex;
    /**
     * Birthday as year-month-day joined by dashes without zero padding, set from the intent or the
     * date picker; submitRegister refuses to send an empty one.
     */
    private String birthday;
    private DatePickerDialog datePicker;
    /**
     * Comma-joined tag ids, names and picker names; they start empty so the += joins in
     * fillFromBundle and submitRegister do not begin with the text null.
     */
    private String tagIds = "";
    private String tagNames = "";
    private String tagNameList = "";
    private EditText interestEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so the base class sees it before any request is started
        // from this screen.
        mIsCancelRequestAfterDestroy = false;
        setContentView(R.layout.activity_userinfo);
        setTitle(R.string.user_info_set);

        extras = getIntent().getExtras();
        isRegister = getIntent().getBooleanExtra("extra_is_register", false);
        accountType = getIntent().getStringExtra("extra_key_account_typE");
        nickname = getIntent().getStringExtra("userInfoNickName");
        sex = getIntent().getStringExtra("userInfoSex");
        birthday = getIntent().getStringExtra("userInfoBirthday");

        // A missing account type counts as phone, which the prefill check at the end of onCreate
        // relies on.
        if (TextUtils.isEmpty(accountType)) {
            accountType = "phone";
        }
        portraitImage = (ImageView) findViewById(R.id.user_info_portrait_iv);
        portraitTip = (TextView) findViewById(R.id.user_info_portrait_tv);
        nicknameEdit = (EditText) findViewById(R.id.user_info_nickname_et);
        ybIdEdit = (EditText) findViewById(R.id.yb_id_et);
        sexSpinner = (Spinner) findViewById(R.id.ui_sex_spinner);
        birthdayText = (TextView) findViewById(R.id.birthday_et);
        constellationText = (TextView) findViewById(R.id.constellation_tv);
        locationEdit = (EditText) findViewById(R.id.ui_location_et);
        signatureEdit = (EditText) findViewById(R.id.signature_et);
        commitButton = (Button) findViewById(R.id.user_info_commit_btn);
        interestEdit = (EditText) findViewById(R.id.interest_et);
        closeImage = (ImageView) findViewById(R.id.close_iv);
        titleText = (TextView) findViewById(R.id.common_custom_title_tv);
        addOptionLayout = (LinearLayout) findViewById(R.id.add_option_view);
        addOptionText = (TextView) findViewById(R.id.add_option_tv);
        userImageBg = (RelativeLayout) findViewById(R.id.user_image_bg);
        changeIconButton = (Button) findViewById(R.id.change_icon);

        findViewById(R.id.user_info_birthday_rl).setOnClickListener(this);
        closeImage.setOnClickListener(this);
        addOptionLayout.setOnClickListener(this);
        portraitImage.setOnClickListener(this);
        locationEdit.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        interestEdit.setOnClickListener(this);
        changeIconButton.setOnClickListener(this);

        addOptionText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.user_info_third_content);
        addOptionText.setText(R.string.splash_next_step);
        // Default city text, shown until the prefill or the city picker replaces it; submit sends
        // whatever this field holds.
        locationEdit.setText(R.string.default_user_location);
        imageChooser = ShareUtils.createPhotoSheet(this, "faceImage.jpg", 1, 0);

        // Picker opens on 15 June 1990 because DatePickerDialog months are zero-based, so month 5
        // is June.
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Month is shifted by one for display and storage, so picking 5 June 1990 stores
                // 1990-6-5, and the constellation is looked up with month 6 and day 5.
                birthday = year + "-" + (month + 1) + "-" + day;
                birthdayText.setText(birthday);
                String mConstellation = DateUtil.getConstellationName(getApplicationContext(), month + 1, day);
                constellationText.setText(mConstellation);
            }
        }, 1990, 5, 15);

        if (isRegister) {
            // 注册
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            commitButton.setText(R.string.next_step);
        } else {
            // 修改资料
            commitButton.setText(R.string.complete);
        }

        // The spinner starts on the passed sex, also where the bundle below fills nothing.
        sexSpinner.setSelection("female".equals(sex) ? 1 : 0);
        // Prefill runs when editing or when registering through a non-phone account; a phone
        // registration starts with empty fields apart from sex and the default city.
        if (extras != null && (!isRegister || !accountType.equals("phone"))) {
            fillFromBundle(extras);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_portrait_iv:
                AnalyticsUtils.logEvent("set_user_logo");
                imageChooser.show();
                break;
            case R.id.change_icon:
                AnalyticsUtils.logEvent("set_user_logo");
                imageChooser.show();
                break;
            // The commit button, the next-step view and the menu item all run the same submit
            // path.
            case R.id.user_info_commit_btn:
                submitRegister(extras);
                AnalyticsUtils.logEvent("personinfosetup_finish");
                break;
            case R.id.ui_location_et:
                Intent intent = new Intent(this, CitySelectListActivity.class);
                // Request 16 is handled in onActivityResult, where the chosen city is written into
                // the location field.
                startActivityForResult(intent, 16);
                break;
            case R.id.user_info_birthday_rl:
                // Reopens the picker on the shown date when it splits into three parts, so
                // 1990-6-15 becomes updateDate(1990, 5, 15); other text, including empty, leaves
                // the picker on its last date.
                String[] date = birthdayText.getText().toString().split("-");
                if(date.length==3){
                    datePicker.updateDate(Integer.valueOf(date[0]), Integer.valueOf(date[1])-1, Integer.valueOf(date[2]));
                }
                datePicker.show();
                break;
            case R.id.interest_et:
                AnalyticsUtils.logEvent("mine_edit_userinfo_user_tag");
                Intent mIntentTag = new Intent(this, UserTagSetActivity.class);
                // Names from the tag picker win once they hold more than one character; otherwise
                // the prefilled names are sent, together with the ids, so the picker can show the
                // current choice.
                if(tagNameList!=null&&tagNameList.length()>1){
                    mIntentTag.putExtra("extra_user_tag_list_name",tagNameList);
                }else{
                    mIntentTag.putExtra("extra_user_tag_list_name",tagNames);
                }
                mIntentTag.putExtra("extra_user_tag_list_id",tagIds);
                startActivityForResult(mIntentTag, 32);
                break;
            case R.id.add_option_view:
                submitRegister(extras);
                AnalyticsUtils.logEvent("personinfosetup_finish");
                break;
            case R.id.close_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results are ignored entirely, so a cancelled crop keeps any earlier imageFile.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0: // 从相册获取
                    // Gallery image is sent to a 320 by 320 crop whose result returns under
                    // request 2; imageFile is the file the crop will fill.
                    imageFile = ShareUtils.cropImage(this, intent.getData(), 320, 320, 2);
                    break;

                case 1: // 从相机获取
                    // SD卡是否存在
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        imageFile = ShareUtils.cropImage(this, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                "faceImage.jpg")), 320, 320, 2);
                    } else {
                        ToastUtils.showToast(UserInfoSnsActivity.this, getResources().getString(R.string.msg_alert_no_sd_card));
                        return;
                    }
                    break;

                // A crop is accepted only if it decodes to a bitmap at least 320 pixels wide; it
                // then becomes the background of userImageBg, the placeholder is hidden, the
                // change button is shown and the next-step label turns into complete.
                case 2: // 裁剪后获取
                    if (imageFile != null && imageFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        if (bitmap != null && bitmap.getWidth() >= 320) {
                            portraitImage.setVisibility(View.GONE);
                            portraitTip.setVisibility(View.GONE);
                            changeIconButton.setVisibility(View.VISIBLE);
                            userImageBg.setAlpha(1.00f);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(),bitmap);
                            userImageBg.setBackground(drawable);
                            addOptionText.setText(R.string.complete);
                        } else {
                            // A narrower or undecodable crop shows the blur toast and leaves the
                            // placeholder in place.
                            Toast.makeText(this, getString(R.string.live_cover_blur), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Without a crop file the avatar path stored under userImage in
                        // preferences is decoded and shown instead.
                        portraitImage.setVisibility(View.GONE);
                        portraitTip.setVisibility(View.GONE);
                        changeIconButton.setVisibility(View.VISIBLE);
                        userImageBg.setAlpha(1.00f);
                        String avatar = PreferenceStore.getInstance(this).getString("userImage");
                        Bitmap bitmap = BitmapFactory.decodeFile(avatar);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(),bitmap);
                        userImageBg.setBackground(drawable);
                    }
                    break;
                case 16:
                    String city = intent.getStringExtra("extra_key_select_city");
                    locationEdit.setText(city);
                    break;
                case 32:
                    // Picker values replace the prefilled names and ids, so the ids chosen here
                    // are what submit sends.
                    tagNameList = intent.getStringExtra("extra_user_tag_list_name");
                    tagIds = intent.getStringExtra("extra_user_tag_list_id");
                    tagNameList.replaceAll("\\[", "").replaceAll("\\]", "");
                    interestEdit.setText(tagNameList);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complete, menu);
        // Reuses the complete menu but labels its item as next step; selecting it submits like the
        // commit button.
        menu.findItem(R.id.menu_complete).setTitle(R.string.next_step);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_complete) {
            submitRegister(extras);
            AnalyticsUtils.logEvent("personinfosetup_finish");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the picker when the screen stops keeps it from staying attached to a window that
        // is going away.
        if (datePicker != null) {
            datePicker.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nickname, sex and birthday come from the separate intent extras held in fields, while avatar
     * URL, city, description and tags come from the bundle.
     */
    private void fillFromBundle(Bundle bundle) {
        String name = nickname;
        String logourl = bundle.getString("headimgurl");
        String mSex = sex;
        String location = bundle.getString("city");
        String signature = bundle.getString("description");
        String birthday = this.birthday;
        List<TagEntity> mTagEntityList = (List<TagEntity>) bundle.getSerializable("extra_users_tags");
        if ("female".equals(mSex)) {
            sexSpinner.setSelection(1);
        } else {
            sexSpinner.setSelection(0);
        }
        // Empty birthday leaves the field blank and shows a fixed default constellation text.
        if(TextUtils.isEmpty(birthday)||birthday.equals("")){
            birthday = "";
            constellationText.setText(getResources().getString(R.string.constellation_cancer));
        }
        birthdayText.setText(birthday);
        if (!TextUtils.isEmpty(birthday)) {
            // Birthday is split on dashes, so 1990-6-15 gives month 6 and day 15 for the
            // constellation lookup.
            int month = Integer.parseInt(birthday.split("-")[1]);
            int day = Integer.parseInt(birthday.split("-")[2]);
            constellationText.setText(DateUtil.getConstellationName(this, month, day));
        }

        // Tags are appended with commas and the last comma cut off, so tags A with id 3 and B with
        // id 7 give names A,B and ids 3,7.
        if(mTagEntityList!=null&&mTagEntityList.size()>0){
            for (int i=0;i<mTagEntityList.size();i++){
                tagNames+=mTagEntityList.get(i).getTagname()+",";
                tagNameList+=mTagEntityList.get(i).getTagname()+",";
                tagIds+=mTagEntityList.get(i).getTagid()+",";
            }
            if(tagNames.lastIndexOf(",")!=-1){tagNames = tagNames.substring(0, tagNames.length()-1);}
            if(tagNameList.lastIndexOf(",")!=-1){tagNameList = tagNameList.substring(0, tagNameList.length()-1);}
            if(tagIds.lastIndexOf(",")!=-1){tagIds = tagIds.substring(0, tagIds.length()-1);}
        }else{
            // Without tags the names are cleared but tagIds keeps its current value.
            tagNames = "";
            tagNameList = "";
        }
        interestEdit.setText(tagNames);
        nicknameEdit.setText(name);
        locationEdit.setText(location);
        // Avatar is loaded at 300 by 300 only while the activity is alive and shown the same way
        // as a crop result.
        if (!isDestroyed()) {
            Glide.with(this).asBitmap().load(logourl).override(300, 300)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            portraitImage.setVisibility(View.GONE);
                            portraitTip.setVisibility(View.GONE);
                            changeIconButton.setVisibility(View.VISIBLE);
                            userImageBg.setAlpha(1.00f);
                            BitmapDrawable drawable = new BitmapDrawable(UserInfoSnsActivity.this.getResources(),resource);
                            userImageBg.setBackground(drawable);
                        }
                    });
        }
        signatureEdit.setText(signature);
    }

    private void submitRegister(final Bundle loginInfo) {
        // Bundle values map onto request keys: openid to auth.token, accesstoken and refreshtoken
        // to the matching auth keys, and headimgurl to logourl when present.
        String token = loginInfo.getString("openid");
        String refreshToken = loginInfo.getString("refreshtoken");
        String accessToken = loginInfo.getString("accesstoken");
        long expire = loginInfo.getLong("expiresin");
        String authType = loginInfo.getString("authtype");
        String logoUrl = loginInfo.getString("headimgurl");
        // A spinner without entries keeps the passed sex.
        String gender = sexSpinner.getSelectedItem() == null ? sex : sexSpinner.getSelectedItemPosition() == 1 ? "female" : "male";
        Map<String, String> params = new HashMap<>();
        String mBirthday = birthday;
        String location = locationEdit.getText().toString().trim();
        String signature = signatureEdit.getText().toString().trim();
        // Typed nickname comes first, then the passed one; the ideographic space is turned into a
        // plain space before trimming, so a name of only such spaces counts as empty.
        String nickname1 = (nicknameEdit.length() > 0 ? nicknameEdit.getText().toString() : TextUtils.isEmpty(nickname) ? "" : nickname).replace('　',' ').trim();
        if (!TextUtils.isEmpty(nickname1)) {
            params.put("nickname", nickname1);
        } else  {
            nicknameEdit.setText("");
            ToastUtils.showToast(getApplicationContext(), R.string.msg_nickname_empty);
            return;
        }

        // Phone accounts send password authentication with the phone number from the token extra
        // and the password from the password extra.
        if (authType.equals("PHONE")) {
            params.put("auth.phoneAuthType", "PASSWORD");
            String phone = extras.getString("token");
            String hashedPsw = extras.getString("password");
            params.put("auth.phone", phone);
            params.put("auth.password", hashedPsw);

        }
        // Only the registration analytics event differs between WEIXIN, SINA and QQ; other auth
        // types log none.
        if ("WEIXIN".equals(authType)) {
            AnalyticsUtils.logEvent("register_weixin");

        } else if ("SINA".equals(authType)) {
            AnalyticsUtils.logEvent("register_weibo");
        } else if ("QQ".equals(authType)) {
            AnalyticsUtils.logEvent("register_qq");
        }
        // Birthday is checked after the nickname, and either failure returns before any request or
        // loading dialog starts.
        if (TextUtils.isEmpty(mBirthday)) {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.msg_birthday_empty));
            return;
        }
        params.put("birthday", mBirthday);
        params.put("auth.token", token);
        params.put("gender", gender);
        params.put("auth.accessToken", accessToken);
        params.put("auth.refreshToken", refreshToken);
        params.put("location", location);
        // The same city text is sent as both location and gpsLocation.
        params.put("gpsLocation", location);
        params.put("signature", signature);
        params.put("auth.authType", authType);
        params.put("nickname", nickname1);
        if (!TextUtils.isEmpty(logoUrl)) {
            params.put("logourl", logoUrl);
        }

        String inviteCode = loginInfo.getString("invite_code");
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("inviteCode", inviteCode);
        }

        List<TagEntity> mTagEntityList = (List<TagEntity>) loginInfo.getSerializable("extra_users_tags");
        // The passed tags fill the field only while it is empty: fillFromBundle, the tag picker or an earlier
        // submit may have filled it already.
        if(TextUtils.isEmpty(tagIds)&&mTagEntityList!=null&&mTagEntityList.size()>0){
            for (int i=0;i<mTagEntityList.size();i++){
                tagNames+=mTagEntityList.get(i).getTagname()+",";
                tagIds+=mTagEntityList.get(i).getTagid()+",";
            }
            if(tagNames.lastIndexOf(",")!=-1){tagNames = tagNames.substring(0, tagNames.length()-1);}
            if(tagIds.lastIndexOf(",")!=-1){tagIds = tagIds.substring(0, tagIds.length()-1);}
        }else{
            // When ids are already set or no tags were passed, names are cleared and tagIds is
            // kept; only the ids are sent.
            tagNames = "";
        }
        params.put("tags",tagIds);

        // Dialog is dismissed in onFinish and onLotusError of this request, or by fetchUserInfo
        // when the follow-up request finishes.
        showLoadingDialog(R.string.submit_data, false, true);
        ApiHelper.loginWithMap(this, params, new com.lzy.okgo.callback.LotusCallback<LoginEntity>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LoginEntity> response) {
                // A finishing activity skips all follow-up work, so no session is stored.
                if (response == null || isFinishing()) {
                    return;
                }
                LoginEntity entity = response.body();

                if (entity != null) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_success);
                    // Session id and name are stored before the follow-up requests, which look the
                    // user up by this name.
                    PreferenceStore.getInstance(mActivity).setSessionId(entity.getSessionId());
                    PreferenceStore.getInstance(mActivity).setName(entity.getName());

                    // With a cropped file the avatar upload runs first and then fetches the user;
                    // otherwise the user is fetched at once with no logo override.
                    if (imageFile != null && imageFile.exists()) {
                        uploadAvatar(imageFile, entity.getName());
                    } else {
                        fetchUserInfo(entity.getName(), "", "RegisterByAuth");
                    }
                }
            }

            @Override
            public void onErrorInfo(String errorCode, String errMsg) {
                super.onErrorInfo(errorCode, errMsg);
                RequestUtil.showNetworkErrorToast(errMsg);
                ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
            }

            @Override
            public void onLotusError(int errorCode, String msg) {
                super.onLotusError(errorCode, msg);
                // Code 19306 sends the user back to the login screen and closes this one; code
                // 19305 only shows the already-registered toast.
                if (errorCode == 19306) {
                    //注册失败
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
                    startActivity(new Intent(UserInfoSnsActivity.this, LoginActivity.class));
                    finish();
                }
                if (19305 == errorCode) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Loads the user's base data by name; a non-empty logoUrl replaces the returned logourl before
     * the user is saved with the from tag and the screen is closed.
     */
    private void fetchUserInfo(String name, final String logoUrl, final String from) {
        ApiHelper.getUserBase(this, name, new com.lzy.okgo.callback.LotusCallback<UserBaseEntity>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<UserBaseEntity> response) {
                if (isFinishing() || response == null) {
                    return;
                }
                UserBaseEntity entity = response.body();
                if (entity != null) {
                    User user = entity.getUser();

                    if (!TextUtils.isEmpty(logoUrl)) {
                        user.setLogourl(logoUrl);
                    }

                    Logger2.info("", user.getLogourl());

                    UserDisplayUtils.saveLoginUser(user, from);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Uploads in two stages: the file goes to object storage, then the filename from the storage
     * callback body is passed to ApiHelper.uploadFile; the user is fetched after the second stage
     * finishes or when the first stage fails.
     */
    private void uploadAvatar(final File file, final String nickname) {
        final com.lzy.okgo.callback.LotusCallback<String> callback = new com.lzy.okgo.callback.LotusCallback<String>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String url = response.body();
                if (isFinishing() || url == null) {
                    return;
                }
                ToastUtils.showToast(mActivity, getString(R.string.post_header_success));
            }

            @Override
            public void onLotusError(int errorCode, String msg) {
                super.onLotusError(errorCode, msg);
                ToastUtils.showToast(mActivity, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) {
                    return;
                }
                // onFinish runs after success or error, so the user is fetched with the local file
                // path as logo in both cases unless the activity is finishing.
                fetchUserInfo(nickname, file.getAbsolutePath(), "RegisterByAuth");
            }
        };

        OssUploader.UploadCallback uploadCallback = new OssUploader.UploadCallback() {

            @Override
            public void onSuccess(PutObjectResult result) {
                // The storage server's callback body is JSON holding the stored filename, which
                // the second stage needs.
                OssUploadResult ossUploadResult = (OssUploadResult) JsonUtils.fromJson(result.getServerCallbackReturnBody(), OssUploadResult.class);
                if (isFinishing() || ossUploadResult == null || TextUtils.isEmpty(ossUploadResult.getFilename())) {
                    return;
                }
                ApiHelper.uploadFile(mActivity, ossUploadResult.getFilename(), callback);
            }

            @Override
            public void onError() {
                if (isFinishing()) {
                    return;
                }
                // When the storage upload fails, registration still completes, with no logo
                // override.
                fetchUserInfo(nickname, "", "RegisterByAuth");
            }

            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {

            }
        };

        // Progress display is requested, but this callback's progress hooks do nothing.
        OssUploader.create(mActivity, "")
                .setFile(file)
                .setShowProgress(true)
                .setUploadType(1)
                .upload(uploadCallback);
    }
}
