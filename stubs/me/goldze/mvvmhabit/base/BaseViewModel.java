// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): the view model base class.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModel<M extends BaseModel> extends androidx.lifecycle.AndroidViewModel {
    static final int SHOW_DIALOG = 0, DISMISS_DIALOG = 1, START_ACTIVITY = 2, FINISH = 3;

    protected M model;
    private LifecycleOwner lifecycleProvider;
    /** The pending request to the view ({kind, args...}); the view clears it once handled. */
    final MutableLiveData<Object[]> uiEvent = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    void injectLifecycleProvider(LifecycleOwner lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /** The activity or fragment this view model is bound to. */
    public LifecycleOwner getLifecycleProvider() {
        return lifecycleProvider;
    }

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String title) {
        uiEvent.setValue(new Object[]{SHOW_DIALOG, title});
    }

    public void dismissDialog() {
        uiEvent.setValue(new Object[]{DISMISS_DIALOG});
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        uiEvent.setValue(new Object[]{START_ACTIVITY, clz, bundle});
    }

    public void finish() {
        uiEvent.setValue(new Object[]{FINISH});
    }

    /** Called when the view is created; subclasses subscribe to the RxBus here. */
    public void registerRxBus() {
    }

    /** Called when the view is destroyed; subclasses drop their RxBus subscriptions here. */
    public void removeRxBus() {
    }

    /** Called when the view is destroyed. */
    public void onDestroy() {
    }
}
