/*
 * Drives a feedback form. textChanged mirrors the input into content, a length counter and the
 * submit flag. submit sends content with the user's token and closes the screen when the server
 * answers 200.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.utils.RxUtils;

import me.goldze.mvvmhabit.http.ResponseThrowable;

public class FeedbackViewModel extends ToolbarViewModel<ApiServiceDelegate> {
    public ObservableField<String> content = new ObservableField<>();
    /**
     * Shows the typed length over 300; the shown code updates this text but never cuts input at
     * 300.
     */
    public ObservableField<String> counter = new ObservableField<>("0/300");
    public ObservableBoolean canSubmit = new ObservableBoolean(false);
    public InputEvents events = new InputEvents();
    /**
     * Runs on each text change. Typing "hello" sets counter to "5/300" and canSubmit to true, and
     * clearing the field sets canSubmit back to false. inputChanged fires last, after all three
     * fields are updated.
     */
    public BindingCommand<String> textChanged = new BindingCommand<>((text) -> {
        content.set(text);
        counter.set(text.length() + "/300");
        canSubmit.set(text.length() == 0 ? false : true);
        events.inputChanged.call();
    });
    /**
     * The cast selects the no-argument BindingAction form for this lambda.
     */
    public BindingCommand submitCommand = new BindingCommand((BindingAction) () -> {
        submit();
    });

    public FeedbackViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
    }

    public void initToolbar() {
        leftVisibility.set(View.VISIBLE);
        setTitle(getApplication().getResources().getString(R.string.feedback));
    }

    /**
     * Sends whatever content holds, since submit itself does not check canSubmit. The dialog with
     * its progress text opens on subscribe and closes after success, a failure code or an error.
     */
    @SuppressLint("CheckResult")
    public void submit() {
        model.submitForm(content.get(), UserManager.getInstance().getToken())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe((o) -> showDialog("正在提交"))
                .subscribe((response -> {
                    // A response with a code other than 200 keeps the screen open and shows the
                    // server's message. dismissDialog() runs after either branch.
                    if (response.getCode() == 200) {
                        ToastUtils.showShort("感谢您的反馈");
                        finish();
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                    dismissDialog();

                }), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        dismissDialog();
                    }
                });
    }

    /**
     * Signals for the view; inputChanged fires after each text change.
     */
    public class InputEvents {
        public SingleLiveEvent inputChanged = new SingleLiveEvent();
    }
}
