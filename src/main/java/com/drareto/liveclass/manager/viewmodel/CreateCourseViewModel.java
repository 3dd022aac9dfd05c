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
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import d.a.e0.f_2;

import e.b.a.i.a.a_2;
import e.b.a.i.a.b_2;
import e.b.a.k.e_2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.http.c_2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateCourseViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public ObservableField<File> coverFile = new ObservableField<>();
    public ObservableField<String> coverUrl = new ObservableField<>("");
    public ObservableField<String> courseName = new ObservableField<>("");
    public ObservableField<String> nameCount = new ObservableField<>("0/40");
    public ObservableField<String> classTime = new ObservableField<>("");
    public ObservableField<String> teamPrice = new ObservableField<>("");
    public ObservableField<String> teachers = new ObservableField<>("");
    public ObservableField<String> teachersList = new ObservableField<>("");
    public ObservableField<String> teamNames = new ObservableField<>("");
    public ObservableField<String> teamIds = new ObservableField<>("");
    public ObservableField<String> levelDesc = new ObservableField<>("");
    public ObservableField<String> levels = new ObservableField<>("");
    public ObservableField<String> teamLimits = new ObservableField<>("");
    public ObservableInt teamType = new ObservableInt(1);
    public ObservableField<String> teamPassword = new ObservableField<>("");
    public ObservableField<String> announcement = new ObservableField<>("");
    public ObservableField<String> announcementCount = new ObservableField<>("0/250");
    public ObservableBoolean isEditMode = new ObservableBoolean(false);
    public ObservableField<String> courseId = new ObservableField<>();
    public ObservableInt currentStep = new ObservableInt(0);
    public DialogEvents dialogEvents = new DialogEvents();


    public g_2 uploader;
    public void setupToolbarTitle() {
        setLeftVisibility(View.VISIBLE);
        setRightVisibility(View.GONE);
        String title = "";
        if (isEditMode.get()) {
            title = getApplication().getResources().getString(R.string.update_course);
        } else {
            title = getApplication().getResources().getString(R.string.create_course);
        }
        setTitle(title);
    }

    public b_2<String> nameChangeCommand = new b_2<>(s -> {
        nameCount.set(s.length() + "/40");
        courseName.set(s);
    });

    public b_2<String> announcementChangeCommand = new b_2<>(s -> {
        announcementCount.set(s.length() + "/250");
        announcement.set(s);
    });

    public b_2<String> priceChangeCommand = new b_2<>(s -> teamPrice.set(s));

    public b_2<String> passwordChangeCommand = new b_2<>(s -> teamPassword.set(s));

    public b_2 chooseCoverCommand = new b_2<String>(new a_2() {
        @Override
        public void call() {
            dialogEvents.loadingEvent.call();
        }
    });

    // Checks the required fields, then creates or updates the course
    public b_2 submitCommand = new b_2<String>(new a_2() {
        @Override
        public void call() {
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
                if (!TextUtils.isEmpty(announcement.get())) {
                    if (isEditMode.get()) {
                        updateCourse();
                    } else {
                        createCourse();
                    }
                    return;
                }
            }
            e_2.b(msg);
        }
    });

    public CreateCourseViewModel(Application application, ApiServiceDelegate apiService) {
        super(application, apiService);
    }

    @SuppressLint("CheckResult")
    private void updateCourse() {
        Map<String, String> data = new HashMap<>();
        data.put("classId", courseId.get());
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

        model.uploadBody(body)
                .compose(e.b.a.k.c_2.a(getLifecycleProvider()))
                .compose(e.b.a.k.c_2.b())
                .compose(e.b.a.k.c_2.a())
                .doOnSubscribe(disposable -> showDialog("\u6b63\u5728\u4fee\u6539\u8bfe\u5802..."))
                .subscribe(new f_2<Response>() {
                    @Override
                    public void a(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            e_2.b("\u4fee\u6539\u8bfe\u5802\u6210\u529f");
                            finish();
                        } else {
                            e_2.b(response.getMessage());
                        }
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        dismissDialog();
                        e_2.b(throwable instanceof c_2 ? ((c_2) throwable).a : throwable.getMessage());
                    }
                }, new d.a.e0.a_2() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                });

    }

    protected RequestBody buildRequestBody(File file, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (file != null) {
            builder.addFormDataPart("titleFile", "cover.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        for (String key : params.keySet()) {
            e.b.a.k.a_2.a(key);
            builder.addFormDataPart(key, params.get(key) == null ? "" : params.get(key));
        }

        return builder.build();
    }

    @Override
    protected void onRightTextClick() {
        dialogEvents.pickerEvent.call();
    }

    @SuppressLint("CheckResult")
    public void createCourse() {
        Map<String, String> data = new HashMap<>();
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

        model.sendMessageBody(body)
                .compose(e.b.a.k.c_2.a(getLifecycleProvider()))
                .compose(e.b.a.k.c_2.b())
                .compose(e.b.a.k.c_2.a())
                .doOnSubscribe(disposable -> showDialog("\u6b63\u5728\u521b\u5efa\u8bfe\u7a0b..."))
                .subscribe(new f_2<Response>() {
                    @Override
                    public void a(Response response) throws Exception {
                        dismissDialog();
                        if (response.getCode() == 200) {
                            e_2.b("");
                            finish();
                        } else {
                            e_2.b(response.getMessage());
                        }
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        dismissDialog();
                        e_2.b(throwable instanceof c_2 ? ((c_2) throwable).a : throwable.getMessage());
                    }
                }, new d.a.e0.a_2() {
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                });

    }


    public class DialogEvents {
        public SingleLiveEvent pickerEvent = new SingleLiveEvent<>();
        public SingleLiveEvent loadingEvent = new SingleLiveEvent<>();
    }
}
