package com.valvivio.video.utils.permission;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permission requests as Observables. The system dialog is asked for through a headless
 * fragment added to the activity; permissions already granted are answered at once.
 */
public class PermissionRequest {

    private static final String TAG = "PermissionRequest";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public PermissionRequest(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once when every permission is granted, false otherwise.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission permission : list) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        }).toObservable();
    }

    /**
     * Emits one Permission per name, in the order given, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            Map<String, PublishSubject<Permission>> subjects = new HashMap<>();
            for (String name : permissions) {
                if (isGranted(name)) {
                    results.add(Observable.just(new Permission(name, true, false)));
                } else {
                    PublishSubject<Permission> subject = PublishSubject.create();
                    subjects.put(name, subject);
                    missing.add(name);
                    results.add(subject);
                }
            }
            if (!missing.isEmpty()) {
                getFragment().request(missing.toArray(new String[0]), subjects);
            }
            return Observable.concat(results);
        });
    }

    private boolean isGranted(String name) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Asks the system and hands each answer to the waiting subject.
     */
    public static class PermissionFragment extends Fragment {

        private final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

        void request(String[] permissions, Map<String, PublishSubject<Permission>> subjects) {
            pending.putAll(subjects);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = pending.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
