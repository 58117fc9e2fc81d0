package com.valvivio.video.activity.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.oss.OssUploader;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds a picture to the user's personal images: the user picks one from the gallery and it is
 * uploaded to OSS under the personal image module.
 */
public class SelectPersonalImageActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            finish();
            return;
        }
        OssUploader.create(this, "personalImage").setShowProgress(true).setUploadType(1).setFile(file)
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
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showToast(SelectPersonalImageActivity.this, R.string.upload_error);
                        finish();
                    }
                });
    }

    private File copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "personal_image_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
