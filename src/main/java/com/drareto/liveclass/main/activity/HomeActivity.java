/*
 * Main screen after login. A bottom tab bar switches among five fragments in one container, a
 * floating audio bar controls voice playback, and push-notification intents open course details or
 * classrooms. The account type read from SPUtils in initData decides the tab labels and which
 * fragment the middle tab opens. HomeViewModel raises events that this activity observes to show
 * the update dialog, enter a chat room through enter(), and refresh or close the audio bar; the
 * fields classId, className, roomId and classStatus carry push data from onNewIntent to enter(). A
 * NIM online-status observer and a WeChat refresh receiver are registered during startup and
 * released in onDestroy and onDetachedFromWindow.
 */
package com.drareto.liveclass.main.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.HomeListItemBinding;
import com.drareto.liveclass.util.ScrollListener;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.fragment.Home2Fragment;
import com.drareto.liveclass.main.fragment.MyCourseFragment;
import com.drareto.liveclass.main.fragment.UserCenterFragment;
import com.drareto.liveclass.main.viewmodel.HomeViewModel;
import com.drareto.liveclass.manager.fragment.CoursePlanFragment;
import com.drareto.liveclass.service.VoiceService;
import com.drareto.liveclass.teacher.fragment.MyLectureFragment;
import com.drareto.liveclass.widget.LoadingDialog;
import com.drareto.liveclass.widget.VersionUpdateDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.base.BaseActivity;

public class HomeActivity extends BaseActivity<HomeListItemBinding, HomeViewModel> implements ScrollListener {
    /**
     * All five are created together in initFragment; setFragmentPosition maps positions 0 to 4
     * onto home, myCourse, userCenter, coursePlan and myLecture in that order.
     */
    Fragment homeFragment;
    Fragment myCourseFragment;
    Fragment userCenterFragment;
    Fragment coursePlanFragment, myLectureFragment;
    /**
     * Intent extra key read in onNewIntent and set by the kick-out observer; CourseListActivity
     * writes the same key as a literal.
     */
    public static final String TOKEN_EXIT = "token_exit";
    private LoadingDialog loadingDialog;
    /**
     * Account type from SPUtils "acctType": 0, 1 and 2 each get their own tab labels and
     * middle-tab fragment, while any other value leaves the layout labels and makes the middle tab
     * do nothing.
     */
    private int type;

    /**
     * Set from push extras in onNewIntent and read later by enter() when the enterSuccess event
     * fires, so they hold the last push's values.
     */
    int classStatus;
    String classId;
    String className;
    String roomId;

    /**
     * Only KICKOUT reacts: NEW_TASK with CLEAR_TASK empties the whole task before LoginActivity
     * starts, unlike the other login redirects here; it is registered in onCreate and removed in
     * onDestroy.
     */
    Observer<StatusCode> statusObserver = status -> {
        if (status == StatusCode.KICKOUT) {
            // 启动登录界面
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(TOKEN_EXIT, true);
            intent.putExtra("isKicked", true);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Orientation codes that callers of the ScrollListener scroll method pass in.
     */
    public static final int SCROLL_TOP = 1;
    public static final int SCROLL_BOTTOM = 2;

    VersionUpdateDialog updateDialog;

    private IWXAPI api;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long firstTime = 0;

    private void enter() {
        // Uses roomId from the last push; on success the chat room opens with the stored class
        // fields, on failure the user is sent to login, and an exception only shows its message.
        final EnterChatRoomData data = new EnterChatRoomData(roomId);
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoomEx(data, 3)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        Bundle bundle = new Bundle();
                        bundle.putString("room_id", roomId);
                        bundle.putString("class_id", classId);
                        bundle.putString("title", className);
                        bundle.putInt("class_status", classStatus);
                        startActivity(ChatRoomActivity.class, bundle);
                    }

                    @Override
                    public void onFailed(int code) {
                        // No clear flags are set here, so only this activity is finished before
                        // login shows.
                        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                        intent.putExtra("isKicked", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showShort(exception.getMessage());
                    }
                });
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
        super.initData();
        regToWx();
        // type must be read before initFragment, which uses it for the labels and the first tab.
        type = SPUtils.getInstance().getInt("acctType");
        initFragment();
        // The left tab always shows position 0 and leaves only itself selected.
        binding.tvAnchorName.setOnClickListener(view -> {
            binding.tvViewTime.setSelected(false);
            binding.tvAnchorName.setSelected(true);
            binding.tvTime.setSelected(false);
            setFragmentPosition(0);
        });
        binding.tvViewTime.setOnClickListener(view -> {
            // Middle tab target per account type, e.g. type 1 shows position 4 (myLecture); for
            // other types the return skips every selection change, so the tab bar stays as it was.
            switch (type) {
                case 0:
                    setFragmentPosition(1);
                    binding.tvViewTime.setSelected(true);
                    binding.tvAnchorName.setSelected(false);
                    break;
                case 1:
                    setFragmentPosition(4);
                    binding.tvAnchorName.setSelected(false);
                    binding.tvViewTime.setSelected(true);
                    break;
                case 2:
                    setFragmentPosition(3);
                    binding.tvAnchorName.setSelected(false);
                    binding.tvViewTime.setSelected(true);
                    break;
                default:
                    return;
            }
            binding.tvTime.setSelected(false);
        });
        binding.tvTime.setOnClickListener(view -> {
            binding.tvViewTime.setSelected(false);
            binding.tvAnchorName.setSelected(false);
            binding.tvTime.setSelected(true);
            setFragmentPosition(2);
        });
        binding.layoutRoot.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Tapping the audio bar opens Audio2Activity for the class id held in viewModel.id.
            bundle.putString("class_id", viewModel.id.get());
            viewModel.startActivity(Audio2Activity.class, bundle);
        });
        binding.ivVideoIcon.setOnClickListener(view -> {
            // Toggles playing, swaps the icon to match, then sends the new state under the
            // "play_or_pause" token; e.g. playing true becomes false, the play icon shows and
            // false is sent.
            if (viewModel.playing.get()) {
                viewModel.playing.set(false);
                binding.ivVideoIcon.setImageResource(R.drawable.ic_play_audio);
            } else {
                viewModel.playing.set(true);
                binding.ivVideoIcon.setImageResource(R.drawable.ic_pause_audio);
            }
            Messenger.getDefault()
                    .send(Boolean.valueOf(viewModel.playing.get()), "play_or_pause");
        });
        // Same steps as the refreshRequested event: hide the bar, set the playing id to "-1" and stop
        // VoiceService.
        binding.ivAvatar.setOnClickListener(view -> {
            viewModel.controlVisibility.set(View.GONE);
            UserManager.getInstance()
                    .setPlayingId("-1");
            Intent intent = new Intent(HomeActivity.this, VoiceService.class);
            stopService(intent);
        });
        // The version check runs last; its result arrives through the showUpdateDialog event
        // observed in initViewObservable.
        viewModel.checkVersion();
    }

    @Override
    public int initVariableId() {
        return 21;
    }

    @Override
    public HomeViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(HomeViewModel.class);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViewObservable() {
        super.initViewObservable();
        // 监听版本信息.
        viewModel.events.showUpdateDialog.observe(this, o -> {
            // A new dialog is built for each event and shown before its title, content and
            // force-update flag are set from viewModel.version, so version must be non-null when
            // the event fires.
            updateDialog = new VersionUpdateDialog(HomeActivity.this, R.style.transparent_dialog);
            updateDialog.show();
            updateDialog.setTitleAndContent("忽略", viewModel.version.get()
                    .getUpdateDesc());
            updateDialog.setForceUpdate(viewModel.version.get()
                    .getForceUpdate());
            updateDialog.setListener(new HomeUpdateListener(HomeActivity.this));
        });
        // 监听进入课堂.
        viewModel.events.enterSuccess.observe(this, o -> enter());
        // 刷新进度和播放按钮.
        viewModel.events.audioInfoUpdated.observe(this, o -> {
            // Progress text joins current and total with a slash, e.g. "3" and "10" give "3/10";
            // both values are cast to String, so they must hold strings.
            binding.tvTitle.setText((String) viewModel.current.get() + "/" + (String) viewModel.total.get());
            if (viewModel.playing.get()) {
                binding.ivVideoIcon.setImageResource(R.drawable.ic_pause_audio);
            } else {
                binding.ivVideoIcon.setImageResource(R.drawable.ic_play_audio);
            }
        });
        // 刷新进度并重置播放按钮.
        viewModel.events.playEnded.observe(this, o -> {
            binding.tvTitle.setText((String) viewModel.current.get() + "/" + (String) viewModel.total.get());
            binding.ivVideoIcon.setImageResource(R.drawable.ic_play_audio);
        });
        // 更新播放状态.
        viewModel.events.playStateChanged.observe(this, o -> {
            if (!viewModel.playing.get()) {
                binding.ivVideoIcon.setImageResource(R.drawable.ic_play_audio);
            } else {
                binding.ivVideoIcon.setImageResource(R.drawable.ic_pause_audio);
            }
        });
        // 关闭浮窗.
        viewModel.events.refreshRequested.observe(this, o -> {
            UserManager.getInstance()
                    .setPlayingId("-1");
            Intent intent = new Intent(HomeActivity.this, VoiceService.class);
            stopService(intent);
            // Hides the bar through controlVisibility, which scroll also checks before animating
            // layoutRoot.
            viewModel.controlVisibility.set(View.GONE);
        });
    }

    /**
     * All five fragments are created whatever the account type; labels not set below keep their
     * layout text, as tvAnchorName and tvViewTime do for type 0.
     */
    private void initFragment() {
        homeFragment = new Home2Fragment();
        myCourseFragment = new MyCourseFragment();
        userCenterFragment = new UserCenterFragment();
        coursePlanFragment = new CoursePlanFragment();
        myLectureFragment = new MyLectureFragment();
        switch (type) {
            case 0:
                binding.tvAnchorName.setSelected(true);
                binding.tvTime.setText("我的");
                break;
            case 1:
                binding.tvAnchorName.setText("发现");
                binding.tvAnchorName.setSelected(true);
                binding.tvViewTime.setText("我的课程");
                binding.tvTime.setText("个人中心");
                break;
            case 2:
                binding.tvAnchorName.setText("发现");
                binding.tvAnchorName.setSelected(true);
                binding.tvViewTime.setText("课程安排");
                binding.tvTime.setText("账户");
                break;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each handled account type opens the home tab first; other types leave the container
        // empty.
        if (type == 0 || type == 2 || type == 1) {
            setFragmentPosition(0);
        }
        fragmentTransaction.commit();
    }

    /**
     * Left empty without calling super, so nothing is written into outState.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true registers statusObserver, and onDestroy passes false with the same instance to
        // remove it.
        NIMClient.getService(AuthServiceObserver.class)
                .observeOnlineStatus(statusObserver, true);
        Messenger.getDefault()
                .send("has_music");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground with an empty token sends the user to login and closes
        // this screen.
        if (UserManager.getInstance()
                .getToken()
                .isEmpty()) {
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            intent.putExtra("isKicked", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both the stored badge count and the launcher icon badge when the screen is
        // destroyed.
        UserManager.getInstance()
                .setBadgeCount(0);
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(this, 0);
        NIMClient.getService(AuthServiceObserver.class)
                .observeOnlineStatus(statusObserver, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An exit request takes precedence over push data, and the login screen gets the incoming
        // isKicked value, which defaults to false.
        boolean isExit = intent.getBooleanExtra(TOKEN_EXIT, false);
        boolean isKicked = intent.getBooleanExtra("isKicked", false);
        if (isExit) {
            Intent intent1 = new Intent(HomeActivity.this, LoginActivity.class);
            intent1.putExtra("isKicked", isKicked);
            startActivity(intent1);
            finish();
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            // Missing keys give pushType 0 and classStatus 0; pushType 0 or any unlisted value
            // opens nothing, yet the class fields are still overwritten.
            int pushType = extras.getInt("pushType", 0);
            classStatus = extras.getInt("classStatus", 0);
            /**
             * 课程ID
             */
            classId = extras.getString("classId");
            className = extras.getString("className");
            roomId = extras.getString("roomId");
            switch (pushType) {
                case 1:
                case 3:
                case 4:
                case 5:
                    Bundle bundle = new Bundle();
                    bundle.putString("class_id", classId);
                    // Account type 0 opens the main-package CourseDetailActivity and any other
                    // type the teacher one, with class_id in the bundle.
                    viewModel.startActivity(UserManager.getInstance().getAcctType() == 0 ? CourseDetailActivity.class : com.drareto.liveclass.teacher.activity.CourseDetailActivity.class, bundle);
                    break;
                case 2:
                case 6:
                    // Type 0 calls enterClassroom, types 1 and 2 call connectClassroom, and other
                    // types do nothing; the fields set above are what enter() reads if
                    // enterSuccess later fires.
                    if (UserManager.getInstance()
                            .getAcctType() == 0) {
                        viewModel.enterClassroom(classId);
                    } else if (UserManager.getInstance()
                            .getAcctType() == 1 || UserManager.getInstance()
                            .getAcctType() == 2) {
                        viewModel.connectClassroom(classId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Exits only if the previous toast-showing press was at most 2000 ms ago, e.g. presses at
        // 10000 and 11500 exit, while a second press at 12500 shows the toast again and resets
        // firstTime.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShort("再次点击退出示例学堂");
            firstTime = secondTime;
        } else {
            super.onBackPressed();
        }
    }

    BroadcastReceiver wxBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registers again with the same app id each time the WeChat refresh action is
            // broadcast.
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
    };

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The receiver repeats the same api.registerApp call whenever this broadcast arrives.
        registerReceiver(wxBroadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registerReceiver call in regToWx.
        unregisterReceiver(wxBroadcastReceiver);
    }

    @Override
    public void showDialog(String title) {
        // Unlike the dismiss-then-create of the other activities, a dialog still showing is kept
        // and no new one is made; title is unused.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    private void hiddenAllFragment() {
        // Builds and commits its own transaction that hides every fragment already added;
        // fragments not yet added are skipped.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment.isAdded()) {
            fragmentTransaction.hide(homeFragment);
        }
        if (myCourseFragment.isAdded()) {
            fragmentTransaction.hide(myCourseFragment);
        }
        if (userCenterFragment.isAdded()) {
            fragmentTransaction.hide(userCenterFragment);
        }
        if (coursePlanFragment.isAdded()) {
            fragmentTransaction.hide(coursePlanFragment);
        }
        if (myLectureFragment.isAdded()) {
            fragmentTransaction.hide(myLectureFragment);
        }
        fragmentTransaction.commit();
    }

    private void setFragmentPosition(int position) {
        // The target is added here if needed, hiddenAllFragment commits its hide transaction
        // first, then this one shows the target; e.g. going from home to position 2 the first time
        // hides home, then adds and shows userCenter. An unknown position returns before commit,
        // changing nothing.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                if (!homeFragment.isAdded()) {
                    fragmentTransaction.add(R.id.content_view, homeFragment);
                }
                hiddenAllFragment();
                fragmentTransaction.show(homeFragment);
                break;
            case 1:
                if (!myCourseFragment.isAdded()) {
                    fragmentTransaction.add(R.id.content_view, myCourseFragment);
                }
                hiddenAllFragment();
                fragmentTransaction.show(myCourseFragment);
                break;
            case 2:
                if (!userCenterFragment.isAdded()) {
                    fragmentTransaction.add(R.id.content_view, userCenterFragment);
                }
                hiddenAllFragment();
                fragmentTransaction.show(userCenterFragment);
                break;
            case 3:
                if (!coursePlanFragment.isAdded()) {
                    fragmentTransaction.add(R.id.content_view, coursePlanFragment);
                }
                hiddenAllFragment();
                fragmentTransaction.show(coursePlanFragment);
                break;
            case 4:
                if (!myLectureFragment.isAdded()) {
                    fragmentTransaction.add(R.id.content_view, myLectureFragment);
                }
                hiddenAllFragment();
                fragmentTransaction.show(myLectureFragment);
                break;
            default:
                return;
        }
        fragmentTransaction.commit();
    }


    @Override
    public void scroll(int orientation) {
        Animation animation;
        // Acts only while controlVisibility is VISIBLE: scrolling to the bottom slides layoutRoot
        // out and hides it, and scrolling to the top slides it back in; only layoutRoot's own
        // visibility changes, not controlVisibility.
        if (orientation == SCROLL_BOTTOM && viewModel.controlVisibility.get() == View.VISIBLE) {
            animation = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_out);
            binding.layoutRoot.startAnimation(animation);
            binding.layoutRoot.setVisibility(View.GONE);
        } else if (orientation == SCROLL_TOP && viewModel.controlVisibility.get() == View.VISIBLE) {
            animation = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_in);
            binding.layoutRoot.startAnimation(animation);
            binding.layoutRoot.setVisibility(View.VISIBLE);
        }
    }
}
