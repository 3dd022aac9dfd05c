/*
 * Builds the home screen as one mixed list of item view models and decides where a tapped course
 * leads. The list holds a banner row, a menu row, a live group, a hot group, one row per other
 * course and an empty-list placeholder. loadHomeData fetches one page of index data and either
 * rebuilds the whole list (refresh) or appends only the per-course rows (load more). The choice
 * rests on the shared refreshing flag and page counter, which refreshCommand and loadMoreCommand
 * set before calling it. itemBinding maps each row's type string to a layout, so the strings set
 * in the add methods must match the ones it checks, and results reach the view through the
 * single-shot events in ViewEvents.
 */
package com.drareto.liveclass.main.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.SingleLiveEvent;
import com.drareto.liveclass.entity.BannerBean;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.IndexBean;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.Audio2Activity;
import com.drareto.liveclass.main.activity.ChatRoomActivity;
import com.drareto.liveclass.main.fragment.viewmodel.BannerViewModel;
import com.drareto.liveclass.main.fragment.viewmodel.HomeCourseGroupViewModel;
import com.drareto.liveclass.main.fragment.viewmodel.HomeCourseItemViewModel;
import com.drareto.liveclass.main.fragment.viewmodel.HomeMenuViewModel;
import com.drareto.liveclass.main.fragment.viewmodel.LivingGroupViewModel;
import com.drareto.liveclass.manager.activity.CreateCourseActivity;
import com.drareto.liveclass.teacher.activity.CourseDetailActivity;
import com.drareto.liveclass.remote.delegate.ApiServiceDelegate;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

/**
 * 首页
 */
public class Home2ViewModel extends ToolbarViewModel<ApiServiceDelegate> {

    /**
     * Holds every row of the home list, not just banners; each entry carries a type string that
     * itemBinding uses to pick its layout.
     */
    public ObservableList<MultiItemViewModel> banners = new ObservableArrayList<>();
    /**
     * Remembers the row last tapped by an account whose type is not 0, so a later "refresh"
     * message can remove that row from the list.
     */
    public SingleLiveEvent<MultiItemViewModel> refreshItem = new SingleLiveEvent<>();


    public Home2ViewModel(Application application, ApiServiceDelegate model) {
        super(application, model);
        // On a "refresh" message the remembered row is removed; if nothing was tapped the value is
        // null, no row matches and the list is unchanged.
        Messenger.getDefault().register(this, "refresh", new BindingAction() {

            @Override
            public void call() {
                Home2ViewModel.this.banners.remove(Home2ViewModel.this.refreshItem.getValue());
            }
        });
        // The toolbar's right button is shown only for account type 2 and hidden for every other
        // type.
        rightVisibility.set(UserManager.getInstance().getAcctType() == 2 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("CheckResult")
    public void onCourseClick(CourseBean course, MultiItemViewModel vm) {
        // Account type 0 must first join the course on the server; every other type goes straight
        // to a screen chosen from the course's own fields.
        if (UserManager.getInstance().getAcctType() == 0) {
            model.joinCourse(course.getId(), UserManager.getInstance().getToken())
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(disposable -> showDialog("正在进入教室..."))
                    .subscribe(courseResponse -> {
                        dismissDialog();
                        // On success the voice URL picks the room: an empty one means the text
                        // chat room, entered through the chat service, and a non-empty one opens
                        // the audio screen.
                        if (courseResponse.getCode() == 200) {//请求成功
                            if (TextUtils.isEmpty(course.getClassVoiceUrl())) {//文字
                                enterChatRoom(course);
                            } else {//语音
                                Bundle bundle = new Bundle();
                                bundle.putString("class_id", course.getId());
                                startActivity(Audio2Activity.class, bundle);
                            }
                        } else {//请求失败
                            Bundle bundle = new Bundle();
                            bundle.putString("class_id", course.getId());
                            // A non-200 join opens the course detail screen of the main package,
                            // named in full because the imported CourseDetailActivity is a
                            // different class from the teacher package.
                            startActivity(com.drareto.liveclass.main.activity.CourseDetailActivity.class, bundle);
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        // Shows the ResponseThrowable message when the exception transformer
                        // produced one, otherwise the plain exception message.
                        String msg = throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage();
                        ToastUtils.showShort(msg);
                        dismissDialog();
                    });
        } else {
            // Stored before navigating so the row can still be removed if a "refresh" message
            // arrives after the user returns.
            refreshItem.setValue(vm);
            Bundle bundle = new Bundle();
            // Only a course with status 3 or higher and a voice URL opens the audio screen; for
            // example status 2 with a URL, or status 4 without one, opens the teacher course
            // detail.
            if (course.getClassStatus()>=3 && !TextUtils.isEmpty(course.getClassVoiceUrl())) {
                bundle.putString("class_id", course.getId());
                startActivity(Audio2Activity.class, bundle);
            } else {
                bundle.putString("class_id", course.getId());
                startActivity(CourseDetailActivity.class, bundle);
            }
        }

    }

    public void addBanners(List<BannerBean> banners) {
        // An empty banner list adds no banner row at all, so the menu becomes the first row.
        if (banners.size() > 0) {
            BannerViewModel bannerVM = new BannerViewModel(this, banners);
            bannerVM.multiItemType("home_banner");
            this.banners.add(bannerVM);
        }
    }

    public void addMenu() {
        HomeMenuViewModel menuVM = new HomeMenuViewModel(this);
        menuVM.multiItemType("home_menu");
        banners.add(menuVM);
    }

    public void addLiveCourses(List<CourseBean> liveCourses) {
        // A null or empty live list adds no live row.
        if (liveCourses != null && liveCourses.size() > 0) {
            LivingGroupViewModel livingItem = new LivingGroupViewModel(this, liveCourses);
            livingItem.multiItemType("home_live");
            this.banners.add(livingItem);
        }
    }

    public void addHotCourses(List<CourseBean> hotCourses) {
        if (hotCourses == null)
            return;
        // Sorts the caller's list in place, most sign-ups first; e.g. sign numbers "12", "" and
        // "5" end up as 12, 5, then the empty one counted as 0. Collections.sort is stable, so
        // courses with equal counts keep the server's order.
        Collections.sort(hotCourses, (courseBean, t1) ->
                Integer.compare(signCount(t1), signCount(courseBean)));
        if (hotCourses.size() > 0) {
            HomeCourseGroupViewModel courseGroupVM = new HomeCourseGroupViewModel(this, hotCourses);
            courseGroupVM.multiItemType("home_hot");
            this.banners.add(courseGroupVM);
        }
    }

    private static int signCount(CourseBean course) {
        // A null or empty sign number counts as zero; any other value must be a decimal integer,
        // or Integer.parseInt throws out of the sort.
        return TextUtils.isEmpty(course.getSignNumber()) ? 0 : Integer.parseInt(course.getSignNumber());
    }

    public void addCreamCourses(List<CourseBean> creamCourses) {
        if (creamCourses == null)
            return;
        for (int i = 0; i < creamCourses.size(); i++) {
            HomeCourseItemViewModel courseVM;
            // Only the first course of a refresh is built with View.VISIBLE; every later course,
            // and every course added by load more, gets View.GONE.
            if (refreshing && i == 0) {
                courseVM = new HomeCourseItemViewModel(this, creamCourses.get(i), View.VISIBLE);
            } else {
                courseVM = new HomeCourseItemViewModel(this, creamCourses.get(i), View.GONE);
            }
            courseVM.multiItemType("home_cream");
            this.banners.add(courseVM);
        }
    }

    /**
     * True while the current request is a pull-to-refresh, false for load more; set by the two
     * commands and read by loadHomeData, its callbacks and addCreamCourses.
     */
    private boolean refreshing = true;
    /**
     * One-based page number sent with each request; raised by load more and stepped back when that
     * request fails.
     */
    private int page = 1;

    @SuppressLint("CheckResult")
    public void loadHomeData() {
        String token = UserManager.getInstance().getToken();
        // Requests the current page with a fixed size of 10 and the stored user token.
        model.getIndex(String.valueOf(page), "10", token)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(indexResponse -> {
                    if (indexResponse.getCode() == 200) {//请求成功
                        IndexBean indexBean = indexResponse.getData();
                        if (indexBean != null) {
                            //添加内容
                            if (refreshing) {//刷新
                                // A refresh rebuilds the list from scratch in a fixed order:
                                // banner, menu, live group, hot group, then the placeholder and
                                // the per-course rows.
                                banners.clear();
                                addBanners(indexBean.getBanner());
                                addMenu();
                                addLiveCourses(indexBean.getLiveClass());
                                addHotCourses(indexBean.getHotClass());
                                // The placeholder row is added only when live, hot and other
                                // courses are all null or empty, so it sits below the banner and
                                // menu rows.
                                if ((indexBean.getLiveClass() == null || indexBean.getLiveClass().size() == 0) && (indexBean.getHotClass() == null || indexBean.getHotClass().size() == 0)
                                        && (indexBean.getOtherClass() == null || indexBean.getOtherClass().getRows() == null || indexBean.getOtherClass().getRows().size() == 0)) {
                                    BaseItemViewModel courseNull = new BaseItemViewModel(this);
                                    courseNull.multiItemType("course_null");
                                    banners.add(courseNull);
                                }
                            }
                            // Runs on both refresh and load more, so a load-more page only appends
                            // course rows.
                            addCreamCourses(indexBean.getOtherClass() == null ? null : indexBean.getOtherClass().getRows());
                        }
                        if (banners.size() != 0) {
                            setVisibility(View.GONE);
                            // An empty, non-null rows list means there are no more pages and ends
                            // load more; null rows or a non-empty page leave load more open.
                            if (indexBean != null && indexBean.getOtherClass() != null && indexBean.getOtherClass().getRows() != null
                                    && indexBean.getOtherClass().getRows().isEmpty()) {//没有更多数据
                                events.loadMoreEnd.call();
                            } else {
                                events.loadMoreComplete.call();
                            }
                        } else {
                            setVisibility(View.VISIBLE);
                            // showEmpty gets 1 after any response whose code was read, here and
                            // for a non-200 code, and 2 after a request error.
                            showEmpty(1);
                        }
                    } else {//其他错误
                        // Undoes the increment made by loadMoreCommand so the next load more asks
                        // for the same page; e.g. page 2 fails, page drops back to 1 and the retry
                        // requests 2 again.
                        if (!refreshing) page--;
                        if (banners.size() == 0) {
                            setVisibility(View.VISIBLE);
                            showEmpty(1);
                        }
                    }
                    //结束刷新
                    if (refreshing) {
                        // A finish event fires after every response outcome so the view's refresh
                        // or load-more indicator stops.
                        events.finishRefresh.call();
                    } else {
                        events.finishLoadMore.call();
                    }

                }, throwable -> {
                    // On a request error the indicator is stopped first, and only a failed load
                    // more steps the page back.
                    if (refreshing) {
                        events.finishRefresh.call();
                    } else {
                        events.finishLoadMore.call();
                        page--;
                    }
                    String msg = throwable instanceof ResponseThrowable ? ((ResponseThrowable) throwable).message : throwable.getMessage();
                    ToastUtils.showShort(msg);
                    if (banners.size() == 0) {
                        setVisibility(View.VISIBLE);
                        showEmpty(2);
                    }
                });
    }

    public BindingCommand addCourseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the course creation screen.
            startActivity(CreateCourseActivity.class);
        }
    });

    /********************************* RecyclerView Binding *********************************/

    /**
     * 按每个item的类型选择绑定变量和布局
     */
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        // The cast relies on every row's item type being the String passed to multiItemType in the
        // add methods.
        String type = (String) item.getItemType();
        int variableId;
        int layoutId;
        if ("home_banner".equals(type)) {

            variableId = 60;
            layoutId = R.layout.item_home_banner;
        } else if ("home_menu".equals(type)) {

            variableId = 63;
            layoutId = R.layout.item_home_menu;
        } else if ("home_live".equals(type)) {

            variableId = 42;
            layoutId = R.layout.item_home_live;
        } else if ("home_hot".equals(type)) {

            variableId = 18;
            layoutId = R.layout.item_home_hot;
        } else if ("home_cream".equals(type)) {//精选课程
            variableId = 37;
            layoutId = R.layout.item_home_cream;
        } else if ("course_null".equals(type)) {//无数据
            variableId = 5;
            layoutId = R.layout.no_data;
        } else {

            // An unknown type returns without setting a variable or layout.
            return;
        }
        itemBinding.set(variableId, layoutId);
    });
    /********************************* 下拉刷新 *********************************/

    //刷新监听
    public BindingCommand refreshCommand = new BindingCommand(() -> {
        // The flag and page must be set before loading, because loadHomeData and its callbacks
        // read both.
        refreshing = true;
        page = 1;
        loadHomeData();
    });
    //加载更多
    public BindingCommand loadMoreCommand = new BindingCommand(() -> {
        // Load more advances the page before the request; a failed request steps it back.
        refreshing = false;
        page++;
        loadHomeData();
    });

    public ViewEvents events = new ViewEvents();

    /**
     * Single-shot signals the view observes to stop the refresh and load-more indicators, to end
     * or reopen load more, and to log out.
     */
    public class ViewEvents {
        public SingleLiveEvent finishRefresh = new SingleLiveEvent();
        public SingleLiveEvent finishLoadMore = new SingleLiveEvent();
        public SingleLiveEvent loadMoreEnd = new SingleLiveEvent();
        public SingleLiveEvent loadMoreComplete = new SingleLiveEvent();
        public SingleLiveEvent logout = new SingleLiveEvent();
    }

    private void enterChatRoom(CourseBean course) {
        // Enters the chat room named by the course's room id through the chat SDK; only a
        // successful entry navigates.
        EnterChatRoomData data = new EnterChatRoomData(course.getRoomId());
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Passes room id, class id, name and status to the chat room screen.
                Bundle bundle = new Bundle();
                bundle.putString("room_id", course.getRoomId());
                bundle.putString("class_id", course.getId());
                bundle.putString("title", course.getName());
                bundle.putInt("class_status", course.getClassStatus());
                startActivity(ChatRoomActivity.class, bundle);
            }

            @Override
            public void onFailed(int code) {
                // Code 1000 asks the user to log in again and fires the logout event; code 408
                // reports the course as closed; any other code is ignored without a message.
                if (code == 1000) {
                    ToastUtils.showShort("您的账号在其他设备登录，请重新登录");
                    events.logout.call();
                } else if (code == 408) {
                    ToastUtils.showShort("课程已关闭");
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort(exception.getMessage());
            }
        });
    }
}
