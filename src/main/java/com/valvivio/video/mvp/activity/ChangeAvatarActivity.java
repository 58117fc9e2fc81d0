/*
 * Lets the user choose a new avatar, either from a server-supplied grid of alternatives or from a
 * photo that is cropped to 320 by 320, and returns the choice to the caller as avatarId and
 * avatarUrl. Two pieces of state drive the screen: selectedIndex, where -1 means nothing is picked
 * in the grid, and avatarFile, the cropped image. Picking a grid item deletes the cropped file,
 * and a new crop clears the grid selection. refreshAvatarPreview derives the preview, the enabled
 * state of the finish button and the hint visibility from these two values. The presenter fills
 * the grid through showAlternativeAvatars and moves the page offset through setLoadMoreEnabled.
 */
package com.valvivio.video.mvp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.ChangeAvatarAdapter;
import com.valvivio.video.base.mvp.MVPBaseActivity;
import com.valvivio.video.bean.AlternativeAvatarBean;
import com.valvivio.video.mvp.contract.AvatarContract;
import com.valvivio.video.mvp.contributor.AlternativeAvatarPresenter;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChangeAvatarActivity extends MVPBaseActivity<AvatarContract.AvatarView, AlternativeAvatarPresenter> implements AvatarContract.AvatarView {
    private ImageView avatarImage;
    private RecyclerView recyclerView;
    private Button finishButton;
    private TextView clickChangeText;
    private TextView uploadText;
    private ChangeAvatarAdapter avatarAdapter;
    private List<AlternativeAvatarBean> avatarList;
    /**
     * Cropped image file. Its path is saved under "user_Image" across instance-state restores.
     */
    private File avatarFile;
    private String avatarUrl;
    private int avatarId;
    /**
     * -1 means no grid item is selected, and then avatarFile decides the result.
     */
    private int selectedIndex = -1;
    /**
     * Offset sent to loadAlternativeAvatars. After two setLoadMoreEnabled(false) calls it is 20.
     */
    private int page=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_change_avatar);
        findViews();
        initAvatarList();
    }

    /**
     * Gives a white status bar with dark icons. Each step is skipped on API levels that lack it.
     */
    public void setupStatusBar() {
        setStatusBarColor4(R.color.white);
        setLightStatusBar();
    }

    protected void setStatusBarColor4(@ColorRes int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        }
    }

    public void setLightStatusBar() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            if(window != null){
                // This call replaces every system UI flag with the light status bar flag alone.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private void initAvatarList() {
        avatarList = new ArrayList<>();
        // The grid has five columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        avatarAdapter = new ChangeAvatarAdapter();
        recyclerView.setAdapter(avatarAdapter);
        // The adapter is handed avatarList itself, and showAlternativeAvatars later refills that
        // same list.
        avatarAdapter.setAvatars(avatarList);
        avatarAdapter.setOnAvatarSelectedListener(new ChangeAvatarAdapter.OnAvatarSelectedListener() {
            @Override
            public void onAvatarSelected(int position) {
                // The check below allows -1. In that case avatarUrl and avatarId keep their old
                // values, but refreshAvatarPreview ignores them and shows the gray placeholder,
                // because the cropped file has just been deleted.
                selectedIndex = position;
                //如果已经修改了头像就删除文件
                if (avatarFile != null && avatarFile.exists()) {
                    // The field still points at the deleted file. Later exists() checks return
                    // false, so the grid choice is the only one finish can return.
                    avatarFile.delete();
                }
                if (selectedIndex != -1) {
                    avatarUrl = avatarList.get(selectedIndex).getUrl();
                    avatarId=avatarList.get(selectedIndex).getId();
                }
                refreshAvatarPreview();
            }
        });
        // The preview starts with the current profile image stored under "userImage".
        ImageLoader.INSTANCE.loadRounded(avatarImage, 5, PreferenceStore.getInstance(this).getString("userImage"));
        // The first batch is requested with offset 0.
        presenter.loadAlternativeAvatars(page);
    }

    private void refreshAvatarPreview() {
        // A grid selection takes priority over an existing cropped file.
        if (selectedIndex != -1) {
            //选中了列表中的头像，显示该头像并启用确定按钮
            finishButton.setEnabled(true);
            ImageLoader.INSTANCE.loadRounded(avatarImage, 5, avatarUrl);
            clickChangeText.setVisibility(View.VISIBLE);
            uploadText.setVisibility(View.GONE);
        } else {
            //若已修改头像且存在
            if (avatarFile != null && avatarFile.exists()) {
                ImageLoader.INSTANCE.loadRounded(avatarImage, 5, avatarFile);
                clickChangeText.setVisibility(View.VISIBLE);
                finishButton.setEnabled(true);
                uploadText.setVisibility(View.GONE);
            } else {
                // With neither a selection nor a file, the preview shows a gray shape and finish
                // is disabled.
                ImageLoader.INSTANCE.loadRounded(avatarImage, 5, R.drawable.shape_gray_bg);
                clickChangeText.setVisibility(View.GONE);
                finishButton.setEnabled(false);
                uploadText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void findViews() {
        uploadText = (TextView) findViewById(R.id.upload);
        avatarImage = (ImageView) findViewById(com.magic.channel.R.id.image);
        TextView anotherBatchTextView = (TextView) findViewById(R.id.for_another_batch);
        recyclerView = (RecyclerView) findViewById(com.magic.channel.R.id.recycler_view);
        finishButton = (Button) findViewById(R.id.finish);
        clickChangeText = (TextView) findViewById(R.id.click_change);

        uploadText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        anotherBatchTextView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The upload hint and the preview image both open the same photo sheet.
        if (v.getId() == R.id.upload || v.getId() == com.magic.channel.R.id.image) {
            ShareUtils.createPhotoSheet(this, "faceImage.jpg", 1, 0).show();
        } else if (v.getId() == R.id.for_another_batch) {
            // The current offset is reused here. It changes only when the presenter calls
            // setLoadMoreEnabled.
            presenter.loadAlternativeAvatars(page);
            // This runs before the new batch arrives, so it reflects the current selectedIndex and
            // file.
            refreshAvatarPreview();
        } else if (v.getId() == R.id.finish) {
            //未选中列表头像时取上传的头像，否则取选中的头像
            if (selectedIndex == -1) {
                if (avatarFile != null && avatarFile.exists()) {
                    Intent intent = new Intent();
                    // An avatarId of -1 tells the caller that avatarUrl holds a local file path,
                    // not a grid URL.
                    intent.putExtra("avatarId",-1);
                    intent.putExtra("avatarUrl", avatarFile.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("avatarId",avatarId);
                intent.putExtra("avatarUrl",avatarUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The file path is saved only when a crop exists.
        if (avatarFile != null) {
            outState.putString("user_Image", avatarFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // "user_Image" holds the cropped file path of this screen's own state. It is a different
        // key from "userImage", the current profile image.
        avatarFile = new File(savedInstanceState.getString("user_Image", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 (RESULT_CANCELED) skips every case.
        if (resultCode != 0) {
            switch (requestCode) {
                case 0:
                    // The Uri returned in the result intent is cropped.
                    avatarFile = ShareUtils.cropImage(this, data.getData(), 320, 320, 2);
                    break;
                case 1:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断SD卡是否可用
                        // The file read here is faceImage.jpg in external storage, the same name
                        // passed to createPhotoSheet.
                        avatarFile = ShareUtils.cropImage(this, Uri.fromFile(
                                new File(Environment.getExternalStorageDirectory(), "faceImage.jpg")),
                                320, 320, 2);
                        // The cropped path is also stored in preferences under "user_Image".
                        PreferenceStore.getInstance(this).putString("user_Image", avatarFile.getAbsolutePath());
                    } else {
                        ToastUtils.showToast(this, getResources().getString(R.string.msg_alert_no_sd_card));
                    }
                    break;
                // Request code 2 is the value passed last to both cropImage calls. Clearing the
                // grid selection makes the cropped file the pending choice, and
                // refreshAvatarPreview then settles the button, the hints and the preview.
                case 2:
                    if (avatarFile != null && avatarFile.exists()) {
                        ImageLoader.INSTANCE.loadRounded(avatarImage, 5, avatarFile);
                    } else {
                        ImageLoader.INSTANCE.loadRounded(avatarImage, 5, PreferenceStore.getInstance(this).getString("userImage"));
                    }
                    selectedIndex = -1;
                    avatarAdapter.clearSelection();
                    avatarAdapter.notifyDataSetChanged();
                    refreshAvatarPreview();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showAlternativeAvatars(List<AlternativeAvatarBean> itemList) {
        // The list is cleared and refilled, not replaced, so avatarList stays the object given to
        // setAvatars.
        avatarList.clear();
        avatarList.addAll(itemList);
        avatarAdapter.clearSelection();
        avatarAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean refresh) {
        if (refresh){
            page=0;
        }else {
            page+=10;
        }
    }
}
