/*
 * Holds the form state for creating or editing a course and sends it as one multipart request.
 * Text inputs reach the form through the change commands, which also update the length counters,
 * and addTeacher appends looked-up accounts to the teacher display and id lists. submitCommand
 * checks the required fields in a fixed order, then calls updateCourse when isEditMode is set and
 * createCourse otherwise. Both build the same field map, pass it with the optional cover file
 * through buildRequestBody, and close the screen on code 200. The picker, cover and exit steps are
 * requested through DialogEvents signals for the view to handle.
 */
package com.drareto.liveclass.manager.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import c.g.a.g_2;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.http.ResponseThrowable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateCourseViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    /**
     * The cover is either a new local file or the URL of an existing one. Submit accepts either,
     * but only a file is uploaded.
     */
    public ObservableField<File> coverFile = new ObservableField<>();
    public ObservableField<String> coverUrl = new ObservableField<>("");
    public ObservableField<String> courseName = new ObservableField<>("");
    public ObservableField<String> nameCount = new ObservableField<>("0/40");
    public ObservableField<String> classTime = new ObservableField<>("");
    public ObservableField<String> teamPrice = new ObservableField<>("");
    public ObservableField<String> teachers = new ObservableField<>("");
    /**
     * teachers holds account names for display and teachersList holds the matching ids. addTeacher
     * appends to both in step, so entry n in one matches entry n in the other, and only
     * teachersList is sent.
     */
    public ObservableField<String> teachersList = new ObservableField<>("");
    /**
     * Team names, ids and limits are kept as parallel comma-separated strings and sent exactly as
     * stored.
     */
    public ObservableField<String> teamNames = new ObservableField<>("");
    public ObservableField<String> teamIds = new ObservableField<>("");
    public ObservableField<String> levelDesc = new ObservableField<>("");
    public ObservableField<String> levels = new ObservableField<>("");
    public ObservableField<String> teamLimits = new ObservableField<>("");
    /**
     * teamType 2 makes teamPrice required in submitCommand, and other values skip the price check.
     * The number is sent as text.
     */
    public ObservableInt teamType = new ObservableInt(1);
    public ObservableField<String> teamPassword = new ObservableField<>("");
    public ObservableField<String> announcement = new ObservableField<>("");
    public ObservableField<String> announcementCount = new ObservableField<>("0/250");
    public ObservableBoolean isEditMode = new ObservableBoolean(false);
    /**
     * Set when editing. updateCourse sends it as classId, and createCourse does not send it.
     */
    public ObservableField<String> courseId = new ObservableField<>();
    public ObservableInt currentStep = new ObservableInt(0);
    public DialogEvents dialogEvents = new DialogEvents();


    public g_2 uploader;
    public void setupToolbarTitle() {
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.GONE);
        String title = "";
        // isEditMode must be set before this runs, or an edit gets the create title.
        if (isEditMode.get()) {
            title = getApplication().getResources().getString(R.string.update_course);
        } else {
            title = getApplication().getResources().getString(R.string.create_course);
        }
        setTitle(title);
    }

    public BindingCommand<String> nameChangeCommand = new BindingCommand<>(s -> {
        // The counter uses the input's character count, so a 7-letter name gives "7/40".
        nameCount.set(s.length() + "/40");
        courseName.set(s);
    });

    public BindingCommand<String> announcementChangeCommand = new BindingCommand<>(s -> {
        // Same pattern as the name: a 120-character text gives "120/250".
        announcementCount.set(s.length() + "/250");
        announcement.set(s);
    });

    public BindingCommand<String> priceChangeCommand = new BindingCommand<>(s -> teamPrice.set(s));

    public BindingCommand<String> passwordChangeCommand = new BindingCommand<>(s -> teamPassword.set(s));

    /**
     * The action takes no argument and only raises loadingEvent; the view decides what happens
     * next.
     */
    public BindingCommand chooseCoverCommand = new BindingCommand<String>(new BindingAction() {
        @Override
        public void call() {
            dialogEvents.loadingEvent.call();
        }
    });

    // Checks the required fields, then creates or updates the course
    public BindingCommand submitCommand = new BindingCommand<String>(new BindingAction() {
        @Override
        public void call() {
            // Checks run top to bottom and stop at the first failure, in this order: cover, name,
            // class time, teachers, levels and, for team type 2 only, price.
            String msg = "";
            if (coverFile.get() == null && TextUtils.isEmpty(coverUrl.get())) {
                msg = "";
            } else if (TextUtils.isEmpty(courseName.get())) {
                msg = "";
            } else if (TextUtils.isEmpty(classTime.get())) {
                msg = "";
            } else if (TextUtils.isEmpty(teachersList.get())) {
                msg = "";
            } else if (TextUtils.isEmpty(levels.get())) {
                msg = "";
            } else if (teamType.get() == 2 && TextUtils.isEmpty(teamPrice.get())) {
                msg = "";
            } else {
                // After all checks pass, a request is sent only when the announcement is
                // non-empty. With an empty announcement the handler falls through to the toast and
                // nothing is sent.
                if (!TextUtils.isEmpty(announcement.get())) {
                    if (isEditMode.get()) {
                        updateCourse();
                    } else {
                        createCourse();
                    }
                    // Returning here keeps the toast from showing once a request has started.
                    return;
                }
            }
            ToastUtils.showShort(msg);
        }
    });

    public CreateCourseViewModel(Application application, ApiServiceDelegate apiService) {
        super(application, apiService);
    }

    @SuppressLint("CheckResult")
    private void updateCourse() {
        // Same keys as createCourse, plus classId taken from courseId.
        Map<String, String> data = new HashMap<>();
        data.put("classId", courseId.get());
        data.put("name", courseName.get());
        data.put("classTime", classTime.get());
        data.put("teachers", teachersList.get());
        data.put("announcement", announcement.get());
        // The token is read from UserManager at submit time and sent as an ordinary form field.
        data.put("token", UserManager.getInstance().getToken());
        data.put("teamIds", teamIds.get());
        data.put("teamNames", teamNames.get());
        data.put("levels", levels.get());
        data.put("levelDesc", levelDesc.get());
        data.put("teamLimits", teamLimits.get());
        data.put("teamType", String.valueOf(teamType.get()));
        data.put("teamPrice", teamPrice.get());
        data.put("teamPassword", teamPassword.get());


        // A null coverFile adds no file part, so an edit without a new cover sends only the text
        // fields.
        RequestBody body = buildRequestBody(coverFile.get(), data);

        model.uploadBody(body)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .compose(me.goldze.mvvmhabit.utils.RxUtils.exceptionTransformer())
                .doOnSubscribe(disposable -> showDialog("\u6b63\u5728\u4fee\u6539\u8bfe\u5802..."))
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        dismissDialog();
                        // Code 200 closes the screen. Any other code shows the server message and
                        // keeps the form for another try.
                        if (response.getCode() == 200) {
                            ToastUtils.showShort("\u4fee\u6539\u8bfe\u5802\u6210\u529f");
                            finish();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                });

    }

    /**
     * Builds a multipart/form-data body: the optional file as part "titleFile" with file name
     * "cover.jpg", then one text part per map entry. Null values become empty text, so every key
     * in the map is present in the request. The parts follow the HashMap's iteration order, not
     * insertion order.
     */
    protected RequestBody buildRequestBody(File file, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            builder.addFormDataPart("titleFile", "cover.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        for (String key : params.keySet()) {
            me.goldze.mvvmhabit.utils.KLog.d(key);
            builder.addFormDataPart(key, params.get(key) == null ? "" : params.get(key));
        }

        return builder.build();
    }

    @Override
    protected void onRightClick() {
        // The right button only raises pickerEvent for the view to handle.
        dialogEvents.pickerEvent.call();
    }

    @Override
    protected void onBack() {
        // Back only raises exitConfirmEvent. This method does not close the screen, which is left
        // to whoever observes the event.
        dialogEvents.exitConfirmEvent.call();
    }

    // Finds the account by phone, makes it a teacher and adds it to this course's teachers
    @SuppressLint("CheckResult")
    public void addTeacher(String phone) {
        // The first request looks up the user by phone, and a non-200 reply is passed on
        // unchanged. Otherwise checkIn is called with the user's id, and the map passes on the
        // profile reply on 200 or the checkIn reply otherwise, so a single Response reaches the
        // subscriber either way.
        model.getUserProfile(phone, UserManager.getInstance().getToken())
                .flatMap(user -> user.getCode() != 200 ? io.reactivex.Observable.just((Response) user)
                        : model.checkIn(user.getData().getId(), UserManager.getInstance().getToken())
                        .map(response -> response.getCode() == 200 ? user : response))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .compose(me.goldze.mvvmhabit.utils.RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    // Success is recognised by the payload being a UserBean. A null payload or any
                    // other type counts as failure, and the reply's message is shown.
                    if (response.getData() instanceof UserBean) {
                        UserBean user = (UserBean) response.getData();
                        // The first teacher is stored alone and later ones are added after a
                        // comma. For example, adding Ann and then Bo gives "Ann,Bo" in teachers
                        // and their two ids in the same order in teachersList. An account added
                        // twice appears twice.
                        teachers.set(TextUtils.isEmpty(teachers.get()) ? user.getAcctName() : teachers.get() + "," + user.getAcctName());
                        teachersList.set(TextUtils.isEmpty(teachersList.get()) ? user.getId() : teachersList.get() + "," + user.getId());
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }, throwable -> ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void createCourse() {
        Map<String, String> data = new HashMap<>();
        // Mirrors updateCourse without classId. Null fields become empty parts in
        // buildRequestBody.
        data.put("name", courseName.get());
        data.put("classTime", classTime.get());
        data.put("teachers", teachersList.get());
        data.put("announcement", announcement.get());
        data.put("token", UserManager.getInstance().getToken());
        data.put("teamIds", teamIds.get());
        data.put("teamNames", teamNames.get());
        data.put("levels", levels.get());
        data.put("levelDesc", levelDesc.get());
        data.put("teamLimits", teamLimits.get());
        data.put("teamType", String.valueOf(teamType.get()));
        data.put("teamPrice", teamPrice.get());
        data.put("teamPassword", teamPassword.get());


        RequestBody body = buildRequestBody(coverFile.get(), data);

        // Create goes through sendMessageBody and update through uploadBody; both receive a body
        // built the same way.
        model.sendMessageBody(body)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .compose(me.goldze.mvvmhabit.utils.RxUtils.exceptionTransformer())
                .doOnSubscribe(disposable -> showDialog("\u6b63\u5728\u521b\u5efa\u8bfe\u7a0b..."))
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            ToastUtils.showShort("");
                            finish();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShort(throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                });

    }


    /**
     * Signals for the view: pickerEvent comes from the right button, loadingEvent from
     * chooseCoverCommand and exitConfirmEvent from back.
     */
    public class DialogEvents {
        public SingleLiveEvent pickerEvent = new SingleLiveEvent<>();
        public SingleLiveEvent loadingEvent = new SingleLiveEvent<>();
        public SingleLiveEvent exitConfirmEvent = new SingleLiveEvent<>();
    }
}
