/*
 * Shows a classroom's details, builds the teacher rows, and handles enrolment, payment and entry
 * based on what CourseDetailViewModel loads. onResume asks the view model to load the course. Its
 * refresh event then sets which of the buy button, content layout, enroll button, duration text
 * and bottom bar are visible. Buying calls viewModel.pay, and the view model answers through the
 * aliPay, wxPay or cancel events. Alipay runs payRunnable on a new thread, and its result comes
 * back to the main thread through PayHandler, while WeChat Pay sends a PayReq built from
 * wxPayInfo.
 */
package com.drareto.liveclass.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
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
import com.drareto.liveclass.binding.CourseDetailBaseBinding;
import com.drareto.liveclass.entity.UserBean;
import com.drareto.liveclass.util2.PayResult;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.CourseDetailViewModel;
import com.drareto.liveclass.widget.LoadingDialog;
import com.drareto.liveclass.widget.PasswordDialog;
import com.drareto.liveclass.widget.PayDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.goldze.mvvmhabit.utils.ToastUtils;
import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 教室详情
 */
public class CourseDetailActivity extends BaseActivity<CourseDetailBaseBinding, CourseDetailViewModel>
{
    /**
     * Message.what tag that payRunnable sets and PayHandler switches on; a message with any other
     * value falls to the default branch and is ignored.
     */
    public static final int SDK_PAY_FLAG = 103;
    /**
     * Created in onCreate; wxPay uses it to check for the WeChat client and to send the payment
     * request.
     */
    private IWXAPI iwxapi;
    /**
     * Holds the current loading dialog; showDialog replaces it, and dismissDialog closes it only
     * while it is showing.
     */
    private LoadingDialog loadingDialog;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * A PayHandler built in onCreate on the main thread, so messages posted from the payment
     * thread are handled on the main thread.
     */
    private Handler mPayHandler;
    /**
     * Runs on a worker thread started by the aliPay observer, because payV2 blocks until Alipay
     * returns. It reads the order string from viewModel.payUrl when it runs, so payUrl must be set
     * before aliPay fires.
     */
    Runnable payRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            String orderInfo = viewModel.payUrl.get();
            // 构造PayTask 对象
            PayTask alipay = new PayTask(CourseDetailActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // This thread must not touch views, so the result map is posted to mPayHandler under
            // SDK_PAY_FLAG.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mPayHandler.sendMessage(msg);
        }
    };

    /**
     * dp转px
     */
    public static int dp2px(Context ctx, float dpValue)
    {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Scales by display density and adds 0.5 before the cast truncates, so the result rounds
        // to the nearest pixel; for example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which
        // becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 添加老师的条目
     */
    private void initTeacher()
    {
        // Reads the teacher list from the loaded course, so this must run only after courseDetail
        // is non-null, as the refresh observer ensures.
        List<UserBean> teacherList = viewModel.courseDetail.get().getTeacherList();
        // Clears the old rows first, so repeated refresh events do not stack duplicates; an empty
        // list leaves the layout empty.
        binding.infoLayout.removeAllViews();
        for (int i = 0; i < teacherList.size(); i++)
        {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setPadding(0, dp2px(this, 4), dp2px(this, 30), 0);

            //头像
            ImageView ivTeacher = new ImageView(this);
            RequestOptions options = new RequestOptions();
            // Glide shows the default teacher drawable until the icon loads and crops the image to
            // a circle; lp1 below makes it a 30 dp square.
            Glide.with(this).load(teacherList.get(i).getIcon())
                    .apply(options.placeholder(R.drawable.ic_teacher_default).circleCrop())
                    .into(ivTeacher);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(dp2px(this, 30), dp2px(this, 30));
            lp1.addRule(RelativeLayout.CENTER_VERTICAL);
            ivTeacher.setLayoutParams(lp1);
            relativeLayout.addView(ivTeacher);

            //老师姓名
            TextView tvTeacherName = new TextView(this);
            tvTeacherName.setText(teacherList.get(i).getAcctName());
            tvTeacherName.setTextSize(14);
            tvTeacherName.setTextColor(getResources().getColor(R.color.text_color_222));
            tvTeacherName.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dp2px(this, 30));
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            // A 39 dp margin places the name past the 30 dp avatar with a 9 dp gap.
            lp2.leftMargin = dp2px(this, 39);
            tvTeacherName.setLayoutParams(lp2);
            relativeLayout.addView(tvTeacherName);

            binding.infoLayout.addView(relativeLayout);
        }
    }

    /**
     * Fills each PayReq field from the wxPayInfo held by the view model, with a fixed package
     * value. If the WeChat client is missing, it only shows a toast and sends nothing.
     */
    private void wxPay()
    {
        if (iwxapi.isWXAppInstalled())
        {
            PayReq req = new PayReq();
            req.appId = viewModel.wxPayInfo.get().getAppid();
            req.partnerId = viewModel.wxPayInfo.get().getPartnerid();
            req.prepayId = viewModel.wxPayInfo.get().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = viewModel.wxPayInfo.get().getNoncestr();
            req.timeStamp = viewModel.wxPayInfo.get().getTimestamp();
            req.sign = viewModel.wxPayInfo.get().getSign();
            iwxapi.sendReq(req);
            return;
        }
        ToastUtils.showShort("请先安装微信手机客户端");
    }

    @Override
    public void dismissDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState)
    {
        return R.layout.activity_course_detail;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData()
    {
        // Copies class_id from the launching Intent into the view model; if the Intent has no
        // extras, classId is left as it was.
        super.initData();
        viewModel.initToolbar();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String classId = bundle.getString("class_id");
            viewModel.classId.set(classId);
        }

        // Both purchase views start hidden and stay that way until the refresh observer decides
        // from the loaded course.
        binding.buyButton.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.GONE);
        viewModel.signed.set(View.VISIBLE);
        binding.buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Team type 3 asks for a password before paying; any other type pays at once. Both
                // pass "-1" as the second argument, unlike the "1" and "2" that the cancel dialog
                // passes.
                if (viewModel.courseDetail.get().getTeamType() == 3)
                {
                    PasswordDialog dialog = new PasswordDialog(CourseDetailActivity.this, R.style.transparent_dialog);
                    dialog.show();
                    // The server checks the password and answers a wrong one with its message.
                    dialog.setListener(password ->
                    {
                        dialog.dismiss();
                        viewModel.pay(password,"-1");
                    });
                } else
                {
                    viewModel.pay(null,"-1");
                }
            }
        });
        binding.enrollButton.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v)
            {
                // Stops a tap made before the first successful load of the course.
                if (viewModel.courseDetail.get() == null)
                {
                    ToastUtils.showShort("没有获取到教室信息，请稍后重试");
                    return;
                }
                RxPermissions rxPermission = new RxPermissions(CourseDetailActivity.this);
                // Requests storage, audio, camera and phone-state permissions together;
                // RxPermissions emits true only if all of them are granted.
                rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted ->
                        {
                            // After the grant, account type 0 joins the class and type 1 joins the
                            // room; any other type does nothing.
                            if (granted)
                            {
                                // 用户已经同意该权限
                                if (UserManager.getInstance().getAcctType() == 0)
                                {
                                    viewModel.joinClass();
                                } else if (UserManager.getInstance().getAcctType() == 1)
                                {
                                    viewModel.joinRoom();
                                }

                            } else
                            {
                                ToastUtils.showShort("请先授权");
                            }
                        });
            }
        });

    }

    @Override
    public int initVariableId()
    {
        // 数据绑定中viewModel变量的id
        return 55;
    }

    @Override
    public CourseDetailViewModel initViewModel()
    {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(CourseDetailViewModel.class);
    }

    @Override
    public void initViewObservable()
    {
        super.initViewObservable();
        // Fires on each refresh event, including the one PayHandler sends after an Alipay success;
        // nothing happens while courseDetail is null.
        viewModel.events.refresh.observe(this, new Observer()
        {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(Object o)
            {
                //获取教室详情成功
                if (viewModel.courseDetail.get() != null)
                {
                    initTeacher();
                    // Replaces a missing price, whether empty or the literal text "null", with "0"
                    // in the shared course object.
                    if (TextUtils.isEmpty(viewModel.courseDetail.get().getTeamPrice()) || "null".equals(viewModel.courseDetail.get().getTeamPrice()))
                    {
                        viewModel.courseDetail.get().setTeamPrice("0");
                    }
                    // Only account type 0 gets purchase options, checked in this order: a
                    // successful sign-up shows the enroll button, team type 2 shows the content
                    // layout, and any other type shows the buy button. All other account types get
                    // both purchase views hidden.
                    if (UserManager.getInstance().getAcctType() == 0)
                    {
                        if (viewModel.courseDetail.get().getSignSuccess().equals("true"))
                        {
                            //如果报名成功了
                            binding.buyButton.setVisibility(View.GONE);
                            binding.contentLayout.setVisibility(View.GONE);
                            binding.enrollButton.setVisibility(View.VISIBLE);
                        }
                        else if (viewModel.courseDetail.get().getTeamType() == 2)
                        {
                            //收费，报名后才可以观看
                            binding.buyButton.setVisibility(View.GONE);
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            binding.enrollButton.setVisibility(View.GONE);
                        } else
                        {
                            //免费，报名后才可以观看
                            binding.buyButton.setVisibility(View.VISIBLE);
                            binding.contentLayout.setVisibility(View.GONE);
                        }
                    } else
                    {
                        binding.buyButton.setVisibility(View.GONE);
                        binding.contentLayout.setVisibility(View.GONE);
                    }
                    // The duration text stays visible only for class status 2 or lower.
                    if (viewModel.courseDetail.get().getClassStatus() > 2)
                    {
                        binding.durationText.setVisibility(View.GONE);
                    } else
                    {
                        binding.durationText.setVisibility(View.VISIBLE);
                    }
                    //课程状态为4时显示底部栏，隐藏报名入口
                    if (viewModel.courseDetail.get().getClassStatus() == 4)
                    {
                        // Status 4 overrides the purchase choices made above: it hides buy and
                        // content and sets signed to GONE, so this block has to run after the
                        // account-type branch.
                        binding.bottomBar.setVisibility(View.VISIBLE);
                        viewModel.signed.set(View.GONE);
                        binding.buyButton.setVisibility(View.GONE);
                        binding.contentLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        binding.bottomBar.setVisibility(View.GONE);
                        viewModel.signed.set(View.VISIBLE);
                    }
                }
            }
        });
        viewModel.events.aliPay.observe(this, new Observer()
        {
            @Override
            public void onChanged(Object o)
            {
                // Starts a new thread for each event, so the blocking payV2 call never runs on the
                // main thread.
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }
        });

        viewModel.events.wxPay.observe(this, new Observer()
        {
            @Override
            public void onChanged(Object o)
            {
                wxPay();

            }
        });
        viewModel.events.kickOut.observe(this, new Observer()
        {
            @Override
            public void onChanged(Object o)
            {
                // Returns to HomeActivity with token_exit and isKicked set, then finishes this
                // activity so Back does not come back here.
                Intent intent = new Intent(CourseDetailActivity.this, HomeActivity.class);
                intent.putExtra("token_exit",true);
                intent.putExtra("isKicked",true);
                startActivity(intent);
                finish();
            }
        });
        viewModel.events.cancel.observe(this, new Observer()
        {
            @Override
            public void onChanged(Object o)
            {
                // Builds a new PayDialog for each cancel event; choosing WeChat calls pay with "2"
                // and Alipay with "1", both without a password.
                PayDialog payDialog = new PayDialog(CourseDetailActivity.this, R.style.transparent_dialog);
                payDialog.show();
                payDialog.setListener(new PayDialog.PayListener()
                {
                    @Override
                    public void onWxPay()
                    {
                        viewModel.pay(null,"2");
                    }

                    @Override
                    public void onAliPay()
                    {
                        viewModel.pay(null,"1");
                    }
                });
            }
        });
    }

    /**
     * Static, and holds the activity only through a weak reference, so a pending message does not
     * keep a finished activity alive.
     */
    public static class PayHandler extends Handler
    {
        WeakReference<CourseDetailActivity> activityRef;

        public PayHandler(CourseDetailActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // A status of "9000" takes the success branch: it sets signSuccess to "true"
                    // on the course and fires refresh, so the observer shows the enroll button.
                    // Any other status shows a toast with the memo text.
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        //支付成功
                        activityRef.get().viewModel.courseDetail.get().setSignSuccess("true");
                        activityRef.get().viewModel.events.refresh.call();
                    } else
                    {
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
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Makes the status bar white with dark icons.
        StatusBarUtils.setColor(CourseDetailActivity.this, Color.WHITE);
        StatusBarUtils.setLightMode(CourseDetailActivity.this);
        // iwxapi and mPayHandler are created after super.onCreate; both are used only when payment
        // events arrive later.
        iwxapi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        mPayHandler = new PayHandler(this);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every resume, so the detail is fetched again each time the activity returns
        // to the foreground, for example after the user leaves to pay.
        viewModel.loadCourse();
    }

    @Override
    public void showDialog(String s)
    {
        //弹出加载中的Dialog
        dismissDialog();
        // dismissDialog runs first, so an earlier dialog is closed before the field points to the
        // new one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }
}
