package com.drareto.liveclass.manager.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.ListBean;
import com.drareto.liveclass.entity.Response;
import com.drareto.liveclass.main.activity.LoginActivity;
import com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.manager.activity.CreateCourseActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.drareto.liveclass.util2.UserManager;

import d.a.e0.f_2;
import d.a.o;

import e.b.a.i.a.a_2;
import e.b.a.i.a.b_2;
import e.b.a.k.e_2;

import e.e.a.d_2;

import me.goldze.mvvmhabit.base.i;
import me.goldze.mvvmhabit.http.c_2;

public class CoursePlanViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    public final ObservableList<CoursePlanItemViewModel> courseItems = new ObservableArrayList<>();
    public final d_2<CoursePlanItemViewModel> itemBinding = d_2.b(6, R.layout.item_course);

    public int pageIndex = 1;
    public ObservableBoolean isRefreshing = new ObservableBoolean(true);
    public ObservableBoolean isOwner = new ObservableBoolean(false);
    public SingleLiveEvent<i> removedItem = new SingleLiveEvent<>();

    public UiEvents uiEvents = new UiEvents();

    @Override
    protected void onRightClick() {
        super.onRightClick();
        startActivity(CreateCourseActivity.class);
    }

    public void setupToolbar() {
        setLeftVisibility(View.INVISIBLE);
        if (isOwner.get()) {
            setRightVisibility(View.GONE);
            setTitle("");
        } else {
            setRightVisibility(View.VISIBLE);
            setRightIcon(R.drawable.ic_add);
            setTitle(getApplication().getResources().getString(R.string.course_plan));
        }
    }

    public b_2 refreshCommand = new b_2<>(new a_2() {
        @Override
        public void call() {
            isRefreshing.set(true);
            pageIndex = 1;
            loadCoursePlans();
        }
    });

    public b_2 loadMoreCommand = new b_2<>(new a_2() {
        @Override
        public void call() {
            isRefreshing.set(false);
            pageIndex++;
            loadCoursePlans();
        }
    });

    public CoursePlanViewModel(Application application, ApiServiceDelegate apiService) {
        super(application, apiService);
        e.b.a.j.a_2.b().a(this, "refresh", new a_2() {
            @Override
            public void call() {
                courseItems.remove(removedItem.getValue());
            }
        });
    }

    public o<Response<ListBean<CourseBean>>> fetchCourses() {
        return model.listFavoriteCourses(String.valueOf(pageIndex), "10", UserManager.getInstance().getToken());
    }

    @SuppressLint("CheckResult")
    public void loadCoursePlans() {
        fetchCourses()
                .compose(e.b.a.k.c_2.a(getLifecycleProvider()))
                .compose(e.b.a.k.c_2.b())
                .compose(e.b.a.k.c_2.a())
                .subscribe(new f_2<Response<ListBean<CourseBean>>>() {
                    @Override
                    public void a(Response<ListBean<CourseBean>> responseRsp) throws Exception {
                        SingleLiveEvent<Object> event;
                        if (responseRsp.getCode() == 200) {

                            if (isRefreshing.get()) {
                                courseItems.clear();
                                event = uiEvents.refreshDone;
                            } else {
                                event = uiEvents.loadMoreDone;
                            }
                            event.call();

                            if (responseRsp.getData() != null) {
                                for (int x = 0; x < responseRsp.getData().getRows().size(); x++) {
                                    CoursePlanItemViewModel itemViewModel = new CoursePlanItemViewModel(CoursePlanViewModel.this, responseRsp.getData().getRows().get(x));
                                    courseItems.add(itemViewModel);
                                }
                            }

                            if (courseItems.size() == 0) {
                                setStateVisibility(View.VISIBLE);
                                setState(1);
                                return;
                            } else {
                                setStateVisibility(View.GONE);
                                if (courseItems.size() == responseRsp.getData().getTotal()) {
                                    event = uiEvents.noMoreData;
                                } else {
                                    event = uiEvents.enableLoadMore;
                                }
                            }

                        } else {
                            e_2.b(responseRsp.getMessage());
                            if (responseRsp.getMessage().equals("")) {
                                startActivity(LoginActivity.class);
                                finish();
                            }
                            event = isRefreshing.get() ? uiEvents.refreshDone : uiEvents.loadMoreDone;
                        }
                        event.call();

                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                        SingleLiveEvent<Object> event = isRefreshing.get() ? uiEvents.refreshDone : uiEvents.loadMoreDone;
                        event.call();
                        e_2.b(throwable instanceof c_2 ? ((c_2) throwable).a : throwable.getMessage());

                        if (courseItems.size() == 0) {
                            setStateVisibility(View.VISIBLE);
                            setState(2);
                        }

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public class UiEvents {
        public SingleLiveEvent refreshDone = new SingleLiveEvent<>();
        public SingleLiveEvent loadMoreDone = new SingleLiveEvent<>();
        public SingleLiveEvent noMoreData = new SingleLiveEvent<>();
        public SingleLiveEvent enableLoadMore = new SingleLiveEvent<>();
    }


}
