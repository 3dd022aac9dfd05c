/*
 * Checks whether a newer app version exists. checkVersion fetches the status for the "android"
 * platform, turns the untyped response data into a VersionBean and stores it in versionInfo. It
 * then fires updateDialog when the latest version code is greater than the installed one, and
 * otherwise shows an up-to-date toast. The view observes updateEvents and can read versionInfo for
 * the dialog contents, because the field is set before the event fires.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableField;

import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.VersionBean;
import com.drareto.liveclass.util2.AppUtils;
import com.google.gson.Gson;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class AboutViewModel extends BaseViewModel<ApiServiceDelegate> {

    public ObservableField<VersionBean> versionInfo = new ObservableField<>();

    /**
     * The event carries no payload; observers read the details from versionInfo.
     */
    public AboutViewModel.UpdateEvents updateEvents = new AboutViewModel.UpdateEvents();
    public class UpdateEvents {
        public SingleLiveEvent updateDialog = new SingleLiveEvent<>();
    }

    public AboutViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
    }

    @SuppressLint("CheckResult")
    public void checkVersion() {
        model.fetchStatus("android")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(com.drareto.liveclass.entity.Response response) throws Exception {
                        // A non-200 code ends with no update event and no message.
                        if (response.getCode() == 200) {
                            // The generic payload is serialized back to JSON and parsed again so
                            // that Gson can build a typed VersionBean from it.
                            Gson gson = new Gson();
                            String s = gson.toJson(response.getData());
                            versionInfo.set(gson.fromJson(s, VersionBean.class));
                            // A null parse result, or a remote code equal to or lower than the
                            // installed one, shows the up-to-date toast. Example: remote 12
                            // against installed 12 does not prompt, while 13 against 12 fires
                            // updateDialog.
                            if (versionInfo.get() != null && versionInfo.get().getLatestVersionCode() > AppUtils.getVersionCode(getApplication())) {
                                updateEvents.updateDialog.call();
                            } else {
                                ToastUtils.showShort("当前已是最新版本");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any stream error, including one mapped by exceptionTransformer, only
                        // shows the check-failed toast; versionInfo keeps its previous value.
                        ToastUtils.showShort("检查更新失败");
                    }
                });
    }
}
