/*
 * Holds the home screen's mini audio player state and its classroom entry and version check
 * actions. The constructor subscribes to four Messenger messages: audio info fills cover, title,
 * times and play state, play end and play state update playback, and refresh sets a flag that
 * gates audio info; onCleared drops all four subscriptions. enterClassroom and connectClassroom
 * call different server endpoints but report success through the same enterSuccess event.
 * checkVersion raises showUpdateDialog only for a newer version the user has not skipped, and
 * every outcome the view reacts to arrives through the single-shot events in HomeEvents.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.VersionBean;
import com.drareto.liveclass.util2.AppUtils;
import com.drareto.liveclass.util2.TimeUtils;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.teacher.activity.CourseDetailActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;

import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

/**
 * Main Page ViewModel
 *
 */
public class HomeViewModel extends BaseViewModel<ApiServiceDelegate> {

    public HomeEvents events = new HomeEvents();

    /**
     * Latest version info from the server, filled by checkVersion.
     */
    public ObservableField<VersionBean> version = new ObservableField<>();

    /**
     * Visibility of the mini player controls; starts hidden and is shown only by audio info that
     * carries current, total and state.
     */
    public ObservableInt controlVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> id = new ObservableField<>();
    public ObservableField<String> cover = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();
    //课程总时长
    public ObservableField<String> total = new ObservableField<>();
    /**
     * Elapsed playback time formatted by TimeUtils.formatDuration, reset to "00:00" when playback
     * ends.
     */
    public ObservableField<String> current = new ObservableField<>();
    public ObservableBoolean playing = new ObservableBoolean();

    public HomeViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);

        // Audio updates are ignored once a "refresh" message has set refreshed, until playback
        // starts again.
        Messenger.getDefault().register(this, "audio_info", HashMap.class, (map) -> {
            // Each update first shows the controls, then hides them if current, total or state is
            // missing; values are unboxed, so current and total must be Integer and state Boolean.
            // E.g. a map with current and total but no state updates both times yet leaves the
            // controls hidden.
            if (map != null && !refreshed) {
                controlVisibility.set(View.VISIBLE);
                id.set((String) map.get("id"));

                cover.set((String) map.get("cover"));
                title.set((String) map.get("title"));
                if (map.get("current") != null) {
                    current.set(TimeUtils.formatDuration((int) map.get("current")));
                } else {
                    controlVisibility.set(View.GONE);
                }
                if (map.get("total") != null) {
                    total.set(TimeUtils.formatDuration((int) map.get("total")));
                } else {
                    controlVisibility.set(View.GONE);
                }
                if (map.get("state") != null) {
                    playing.set((boolean) map.get("state"));
                } else {
                    controlVisibility.set(View.GONE);
                }
                // Fires for every accepted update, including ones that hid the controls.
                events.audioInfoUpdated.call();
            }
        });
        Messenger.getDefault().register(this, "play_end", () -> {
            current.set("00:00");
            playing.set(false);
            events.playEnded.call();
        });
        Messenger.getDefault().register(this, "play_state", Boolean.class, (playing) -> {
            this.playing.set(playing);
            // A true play state clears refreshed and a false one leaves it as it was; e.g.
            // refreshed true with playing false stays true.
            refreshed = refreshed && !playing;
            events.playStateChanged.call();
        });
        // Registered with this instance as the receiver, like the audio messages above.
        Messenger.getDefault().register(this, "refresh", () -> {
            refreshed = true;
            events.refreshRequested.call();
        });
    }

    /**
     * Starts false so audio info is accepted at first; set by the refresh message and cleared only
     * when a play state of true arrives.
     */
    private boolean refreshed;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes every Messenger registration held for this instance, so messages sent after the
        // view model is cleared no longer reach it.
        Messenger.getDefault().unregister(this);
    }

    @SuppressLint("CheckResult")
    public void enterClassroom(String id) {
        // Joins the course on the server behind a progress dialog; success fires enterSuccess and
        // any other code shows the server message.
        model.joinCourse(id, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(disposable -> showDialog("正在进入教室..."))
                .subscribe(response -> {//获取成功
                    dismissDialog();
                    if (response.getCode() == 200) {//请求成功
                        events.enterSuccess.call();
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }, (Consumer<Throwable>) throwable -> {
                    String msg = throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage();
                    ToastUtils.showShort(msg);
                    dismissDialog();
                });
    }

    @SuppressLint("CheckResult")
    public void connectClassroom(String id) {
        // Updates the course status on the server; success fires the same enterSuccess as
        // enterClassroom, and any other code opens the teacher course detail for that id instead
        // of showing a message.
        model.updateStatus(id, UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(disposable -> showDialog("正在连接教室..."))
                .subscribe(response -> {//获取成功
                    dismissDialog();
                    if (response.getCode() == 200) {//请求成功
                        events.enterSuccess.call();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("class_id", id);
                        startActivity(CourseDetailActivity.class, bundle);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    dismissDialog();
                    String msg = throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage();
                    ToastUtils.showShort(msg);
                });
    }

    @SuppressLint("CheckResult")
    public void checkVersion() {//检查更新
        // Fetches status for the android platform; request errors are swallowed without a message.
        model.fetchStatus("android")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        Gson gson = new Gson();
                        // Converts the response data to JSON and back so it can be read as a
                        // VersionBean whatever type getData returns.
                        String json = gson.toJson(response.getData());
                        version.set(gson.fromJson(json, VersionBean.class));
                        // Version code the user chose to skip, read from shared preferences, 0
                        // when never stored.
                        int ignorePatch = SPUtils.getInstance().getInt("ignore_version", 0);
                        // The dialog appears only when the latest code beats both the installed
                        // code and the skipped one; e.g. installed 5, latest 7: skipped 7 shows
                        // nothing, skipped 6 shows the dialog.
                        if (version.get() != null && version.get().getLatestVersionCode() > AppUtils.getVersionCode(getApplication()) && version.get().getLatestVersionCode() > ignorePatch) {
                            events.showUpdateDialog.call();
                        }
                    }
                }, throwable -> {//获取失败
                });
    }

    /**
     * Single-shot signals for the view: the update dialog, a successful classroom entry, and the
     * four Messenger messages relayed after their state is updated.
     */
    public class HomeEvents {
        public SingleLiveEvent showUpdateDialog = new SingleLiveEvent();
        public SingleLiveEvent enterSuccess = new SingleLiveEvent();
        public SingleLiveEvent audioInfoUpdated = new SingleLiveEvent();
        public SingleLiveEvent<Void> playEnded = new SingleLiveEvent();
        public SingleLiveEvent playStateChanged = new SingleLiveEvent();
        public SingleLiveEvent refreshRequested = new SingleLiveEvent();
    }
}
