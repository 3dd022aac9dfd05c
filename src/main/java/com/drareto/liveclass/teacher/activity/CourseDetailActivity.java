/*
 * Shows one course's details and lets the user pay for, join, edit, close or delete it, driving
 * each action through events from CourseDetailViewModel. onResume reloads the course, and each
 * refresh event rebuilds the teacher rows and sets which layouts show based on class status. A
 * refresh event is also how a successful payment updates the screen. An Alipay payment blocks, so
 * it runs on a worker thread and returns its result through PayResultHandler, which onCreate binds
 * to the main thread. A WeChat payment is sent as a PayReq built from the view model's wxPayInfo.
 * The primary button requests runtime permissions and hands the result to PermissionResultHandler,
 * which joins the room or class.
 */
package com.drareto.liveclass.teacher.activity;

import android.graphics.Color;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.CourseDetailBinding2;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.main.activity.HomeActivity;
import com.drareto.liveclass.main.viewmodel.CourseDetailViewModel;
import com.drareto.liveclass.manager.activity.CreateCourseActivity;
import com.drareto.liveclass.manager.activity.SignUpMemberActivity;
import com.drareto.liveclass.util2.DateUtils;
import com.drareto.liveclass.util2.PayResult;
import com.drareto.liveclass.widget.CourseMoreDialog;
import com.drareto.liveclass.widget.LoadingDialog;
import com.drareto.liveclass.widget.PasswordDialog;
import com.drareto.liveclass.widget.PayDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.goldze.mvvmhabit.utils.ToastUtils;

import statusbar.util.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class CourseDetailActivity extends BaseActivity<CourseDetailBinding2, CourseDetailViewModel> {
    private IWXAPI iwxapi;
    private LoadingDialog loadingDialog;

    /**
     * Converts dp to whole pixels by scaling with the screen density and adding 0.5 before
     * truncating, which rounds to nearest for positive values; for example 30dp at density 2.75
     * gives 82.5 + 0.5 = 83.0, so 83.
     */
    public static int dp2px(Context context, float v) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (v * scale + 0.5f);
    }
    /**
     * Builds one row per teacher, with a 30dp round avatar and the account name beside it. It
     * needs courseDetail and its teacher list to be non-null; an empty list leaves infoLayout
     * empty.
     */
    private void initTeacher() {
        List<UserBean> teacherList = viewModel.courseDetail.get().getTeacherList();
        // Clearing first keeps repeated refresh events from stacking duplicate teacher rows.
        binding.infoLayout.removeAllViews();
        for(int i = 0; i < teacherList.size(); i++ ){
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setPadding(0, dp2px(this, 4), dp2px(this, 30), 0);
            ImageView imageView = new ImageView(this);
            RequestOptions requestOptions = new RequestOptions();
            // The default teacher drawable shows until the icon loads, and circleCrop makes the
            // avatar round.
            Glide.with(this).load(teacherList.get(i).getIcon()).apply(requestOptions.placeholder(R.drawable.ic_teacher_default).circleCrop()).into(imageView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(this, 30), dp2px(this, 30));
            layoutParams.addRule(RelativeLayout.START_OF);
            imageView.setLayoutParams(layoutParams);
            relativeLayout.addView(imageView);

            TextView textView = new TextView(this);
            textView.setText(teacherList.get(i).getAcctName());
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.text_color_222));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams textViewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dp2px(this, 30));
            textViewparams.addRule(RelativeLayout.START_OF);
            // The 39dp margin is the 30dp avatar width plus a 9dp gap, so the name sits beside the
            // image instead of under it.
            textViewparams.leftMargin = dp2px(this, 39);
            textView.setLayoutParams(textViewparams);
            relativeLayout.addView(textView);
            binding.infoLayout.addView(relativeLayout);
        }

    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_course_info;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        super.initData();
        viewModel.initToolbar();
        // The class id arrives under the "class_id" key; without extras, classId stays unset and
        // the later load has no id to use.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String roomId = bundle.getString("class_id");
            viewModel.classId.set(roomId);
        }
        // Both stay hidden until a refresh event has data, and the refresh handler hides them
        // again each time.
        binding.secondaryButton.setVisibility(View.GONE);
        binding.detailLayout.setVisibility(View.GONE);
        viewModel.signed.set(View.VISIBLE);

        binding.secondaryButton.setOnClickListener(v -> {
            // A team type of 3 needs a password before paying; other types pay without one. "-1"
            // is passed instead of the "1" or "2" that the pay-method dialog sends.
            if (viewModel.courseDetail.get().getTeamType() == 3) {
                PasswordDialog passwordDialog = new PasswordDialog(this, R.style.transparent_dialog);
                passwordDialog.show();
                // The server checks the password and answers a wrong one with its message.
                passwordDialog.setListener(password -> {
                    passwordDialog.dismiss();
                    viewModel.pay(password, "-1");
                });
            } else {
                viewModel.pay(null,"-1");
            }

        });
        binding.primaryButton.setOnClickListener(v->{
            // This guard stops a join attempt before the course has loaded, because
            // PermissionResultHandler assumes loaded data.
            if(viewModel.courseDetail.get() == null) {
                ToastUtils.showShort("没有获取到教室信息，请稍后重试");
                return;
            }
            // RxPermissions emits a single true only when all five permissions are granted, and
            // false otherwise.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO,
                    CAMERA, READ_PHONE_STATE)
                    .subscribe(new PermissionResultHandler(this));
        });

    }

    @Override
    public int initVariableId() {
        // The data-binding variable id under which the view model is bound to the layout; it must
        // match the id the layout generates.
        return 55;
    }

    @Override
    public CourseDetailViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(CourseDetailViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Every step below depends on courseDetail being non-null, so an event that arrives before
        // the load finishes changes nothing.
        viewModel.events.refresh.observe(this, new Observer() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(Object o) {
                if (viewModel.courseDetail.get() != null) {
                    initTeacher();


                    binding.descText.setText(viewModel.courseDetail.get().getClassTimeStr());
                    String price = viewModel.courseDetail.get().getTeamPrice();
                    // An empty price or the literal text "null" is replaced with "0", so the price
                    // shows as 0 rather than blank or "null".
                    if (TextUtils.isEmpty(price) || price.equals("null")) {
                        viewModel.courseDetail.get().setTeamPrice("0");
                    }
                    if (viewModel.courseDetail.get().getClassStatus() == 4) {
                        viewModel.signed.set(View.GONE);
                        binding.playLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewModel.signed.set(View.VISIBLE);
                        binding.playLayout.setVisibility(View.GONE);
                    }

                    binding.secondaryButton.setVisibility(View.GONE);
                    binding.detailLayout.setVisibility(View.GONE);

                    // Status above 2 hides the footer buttons, and status 4 alone shows the
                    // playback layout and hides the signed view; for example, status 3 hides the
                    // footer and shows the signed view, status 4 hides the footer and shows
                    // playback, and status 1 shows the footer.
                    if (viewModel.courseDetail.get().getClassStatus() > 2) {
                        binding.footerLayout.setVisibility(View.GONE);
                    } else {
                        binding.footerLayout.setVisibility(View.VISIBLE);
                    }
                    if (viewModel.courseDetail.get().getClassStatus() == 4) {
                        binding.playLayout.setVisibility(View.VISIBLE);
                        viewModel.signed.set(View.GONE);
                    } else {
                        binding.playLayout.setVisibility(View.GONE);
                        viewModel.signed.set(View.VISIBLE);
                    }
                    viewModel.message.set(DateUtils.formatTime(viewModel.courseDetail.get().getClassTimeStr()));
                }
            }
        });
        viewModel.events.aliPay.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // PayTask.payV2 blocks until the payment finishes, so it runs off the main thread.
                Thread thread = new Thread(payRunnable);
                thread.start();
            }
        });

        viewModel.events.wxPay.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                wxPay();
            }
        });
        viewModel.events.kickOut.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The two extras tell HomeActivity that the session was ended by a kick-out, and
                // finish() removes this screen so Back can't return to it.
                Intent intent = new Intent(CourseDetailActivity.this, HomeActivity.class);
                intent.putExtra("token_exit", true);
                intent.putExtra("isKicked", true);
                startActivity(intent);
                finish();
            }
        });
        viewModel.events.cancel.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Lets the user choose a payment method: WeChat sends pay type "2" and Alipay
                // sends "1".
                PayDialog payDialog = new PayDialog(CourseDetailActivity.this, R.style.transparent_dialog);
                payDialog.show();
                payDialog.setListener(new PayDialog.PayListener() {
                    @Override
                    public void onWxPay() {
                        viewModel.pay(null, "2");
                    }

                    @Override
                    public void onAliPay() {
                        viewModel.pay(null, "1");
                    }
                });
            }
        });
        viewModel.events.more.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The dialog gets the class status to decide which actions to offer; this assumes
                // the course is loaded.
                CourseMoreDialog courseMoreDialog = new CourseMoreDialog(CourseDetailActivity.this, R.style.transparent_dialog, viewModel.courseDetail.get().getClassStatus());
                courseMoreDialog.show();
                courseMoreDialog.setListener(new CourseMoreDialog.CourseActionListener() {
                    @Override
                    public void onDelete() {
                        viewModel.deleteCourse();
                    }

                    @Override
                    public void onCheckMember() {
                        Bundle bundle = new Bundle();
                        bundle.putString("class_id", viewModel.classId.get());
                        startActivity(SignUpMemberActivity.class, bundle);
                    }

                    @Override
                    public void close() {
                        viewModel.closeCourse();
                    }

                    @Override
                    public void edit() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isUpdate", true);
                        // Passes the whole course as a Serializable with isUpdate set, so
                        // CreateCourseActivity edits it instead of creating a new one.
                        bundle.putSerializable("course", viewModel.courseDetail.get());
                        startActivity(CreateCourseActivity.class, bundle);
                    }
                });
            }
        });

    }

    @Override
    public void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, so it is safe to call when no
        // loading dialog was ever created.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Handler's no-argument constructor binds it to the calling thread's looper, here the main
        // thread, so payment results are handled on the UI thread. This is the only place
        // mPayHandler is assigned, so payRunnable needs onCreate to have run.
        mPayHandler = new PayResultHandler(this);
    }

    private void wxPay() {
        // Without the WeChat client installed, no request is sent and only a toast appears.
        if (iwxapi.isWXAppInstalled()) {
            PayReq wxPayRequest = new PayReq();
            wxPayRequest.appId = viewModel.wxPayInfo.get().getAppid();
            wxPayRequest.partnerId = viewModel.wxPayInfo.get().getPartnerid();
            wxPayRequest.prepayId = viewModel.wxPayInfo.get().getPrepayid();
            // A fixed package value required by the WeChat SDK for app payments; the other fields
            // come from the server's prepay data in wxPayInfo.
            wxPayRequest.packageValue = "Sign=WXPay";
            wxPayRequest.nonceStr = viewModel.wxPayInfo.get().getNoncestr();
            wxPayRequest.timeStamp = viewModel.wxPayInfo.get().getTimestamp();
            wxPayRequest.sign = viewModel.wxPayInfo.get().getSign();
            iwxapi.sendReq(wxPayRequest);
        } else {
            ToastUtils.showShort("请先安装微信手机客户端");
        }
    }

    /**
     * Tags the Alipay result message so PayResultHandler can tell it from other messages.
     */
    public static final int SDK_PAY_FLAG = 103;
    private Handler mPayHandler;

    /**
     * Reads payUrl when it runs, so the order string must be set before the aliPay event fires.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(CourseDetailActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(viewModel.payUrl.get(), true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mPayHandler.sendMessage(msg);
        }
    };

    /**
     * Static and holding only a WeakReference, so a pending payment message does not keep a
     * finished activity in memory.
     */
    public static class PayResultHandler extends Handler {
        WeakReference<CourseDetailActivity> activityRef;

        public PayResultHandler(CourseDetailActivity activity) {
            super();
            activityRef = new WeakReference<CourseDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                      activityRef.get().viewModel.courseDetail.get().setSignSuccess("true");
                        activityRef.get().viewModel.events.refresh.call();
                    } else {
                        ToastUtils.showShort("支付失败" + resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the edit or member screens when the
        // user returns.
        viewModel.loadCourse();
    }

    @Override
    public void showDialog(String title) {
        // Dismissing first means at most one loading dialog is held and shown at a time; the title
        // is not used.
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

}
