// Stand-in for RxPermissions (RxJava 2): asks Android for permissions and emits whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final FragmentActivity activity;

    /** May be called before the activity's onCreate: nothing is touched until request(). */
    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                return Observable.just(true);
            }
            final PublishSubject<Boolean> result = PublishSubject.create();
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // Unlike RxPermissions, which routes the request through a headless fragment, this
            // stub registers a one-off launcher under a fresh key on the activity's result
            // registry and unregisters it on the first answer.
            launcher[0] = activity.getActivityResultRegistry().register("RxPermissions" + nextKey.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> answers) -> {
                        launcher[0].unregister();
                        boolean all = answers.size() == permissions.length;
                        for (Boolean answer : answers.values()) {
                            all &= answer;
                        }
                        result.onNext(all);
                        result.onComplete();
                    });
            launcher[0].launch(permissions);
            return result;
        });
    }
}
