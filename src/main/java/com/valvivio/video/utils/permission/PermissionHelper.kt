/*
 * Requests the camera and microphone permissions together and records each result as it arrives.
 * When the request stream completes, it shows one tip dialog naming whichever permissions were
 * denied and then reports a single combined result. The callback runs in the completion handler,
 * after any dialog has been shown.
 */
package com.valvivio.video.utils.permission

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.ccvideo.R
import com.valvivio.video.utils.DialogUtils

class PermissionHelper {

    companion object {

        fun requestCameraAndAudio(activity: FragmentActivity, callback: PermissionCallback) {
            // Both flags start false, so a permission that never emits a result counts as denied.
            var cameraGranted = false
            var audioGranted = false
            PermissionRequest(activity)
                    .requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe({ it ->
                        it?.let {
                            // Any result whose name is not CAMERA is recorded as the audio result.
                            if (it.name == Manifest.permission.CAMERA) {
                                cameraGranted = it.granted
                            } else {
                                audioGranted = it.granted
                            }
                        }
                    }, {}, {
                        if (!cameraGranted || !audioGranted) {
                            val s: String
                            // If both are denied, the camera and audio strings are joined with a
                            // comma; otherwise only the denied one is named.
                            if (!audioGranted && !cameraGranted) {
                                s = activity.getString(R.string.permission_camera) +
                                        "," + activity.getString(R.string.permission_audio)
                            } else if (!audioGranted) {
                                s = activity.getString(R.string.permission_audio)
                            } else {
                                s = activity.getString(R.string.permission_camera)
                            }
                            // The chosen name or names are substituted into permission_solo_desc.
                            val permissionDeniedMsg = String.format(activity.getString(R.string.permission_solo_desc), s)
                            DialogUtils.showPermissionTipsDialog(activity, permissionDeniedMsg)!!.show()
                        }
                        // The callback gets true only when both permissions were granted.
                        callback.onResult(cameraGranted && audioGranted)
                    })
        }

    }
}
