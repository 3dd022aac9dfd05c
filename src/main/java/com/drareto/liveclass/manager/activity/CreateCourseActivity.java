/*
 * Builds the screen for creating or editing a course and keeps its form state in
 * CreateCourseViewModel. When opened with a CourseBean extra, initData copies the course into the
 * view model's observable fields before wiring listeners. Cover images go through picker
 * callbacks, cropping and onActivityResult. Teachers, members and levels are chosen in other
 * activities and come back as comma-joined names and ids. The class time comes from a g_2 fragment
 * shown under TAG_DATETIME_FRAGMENT, with this activity registered as its g_2.l listener. Back
 * presses and the view model's exit event both ask for confirmation before leaving.
 */
package com.drareto.liveclass.manager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import c.g.a.g_2;

import com.bumptech.glide.Glide;
import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.CreateCourseBinding;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.entity.MemberBean;
import com.drareto.liveclass.main.activity.SelectTeacherActivity;
import com.drareto.liveclass.main.activity.SysCoverActivity;
import com.drareto.liveclass.manager.viewmodel.CreateCourseViewModel;
import com.drareto.liveclass.util2.ImageUtils;
import com.drareto.liveclass.util2.PhotoUtils;
import com.drareto.liveclass.widget.ConfirmDialog;
import com.drareto.liveclass.widget.InputDialog;
import com.drareto.liveclass.widget.LoadingDialog;
import com.drareto.liveclass.widget.PicturePickerDialog;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseActivity;

public class CreateCourseActivity extends BaseActivity<CreateCourseBinding, CreateCourseViewModel>
        implements PicturePickerDialog.PictureListener, g_2.l {
    /**
     * Fragment tag used both to show the g_2 fragment and to look it up again in onCreate.
     */
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    //跳转老师
    private static final int REQUEST_TEACHER = 100;
    //跳转成员
    private static final int REQUEST_MEMBER = 101;
    //成员等级
    private static final int REQUEST_LEVEL = 102;
    //系统封面
    private static final int REQUEST_COVER = 103;

    /**
     * Null until initDatePicker runs; onPositiveButtonClick formats with it, so a selection can
     * only be handled after the picker has been opened here.
     */
    private SimpleDateFormat myDateFormat;
    private LoadingDialog loadingDialog;
    /**
     * Target file for the cropped cover, set by gallery() before the gallery opens and read again
     * by the result cases 16, 17 and 18.
     */
    private String photoPath;
    private InputDialog mInputPhoneDialog;
    /**
     * Reset to false each time the time picker is opened; while true, onPositiveButtonClick
     * ignores the chosen date.
     */
    private boolean isDead;
    /**
     * Taken from the "isUpdate" extra and mirrored into viewModel.isEditMode.
     */
    private boolean isUpdate;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isUpdate = extras.getBoolean("isUpdate");
            CourseBean course = (CourseBean) extras.getSerializable("course");
            viewModel.isEditMode.set(isUpdate);
            if (course != null) {
                viewModel.courseId.set(course.getId());
                // The cover URL is filled from the course's title field.
                viewModel.coverUrl.set(course.getTitle());
                viewModel.courseName.set(course.getName());
                viewModel.classTime.set(course.getClassTimeStr());
                viewModel.teamPrice.set(course.getClassPrice() + "");
                viewModel.announcement.set(course.getAnnouncement());
                // For a 120-character announcement the counter reads "120/300".
                viewModel.announcementCount.set(course.getAnnouncement().length() + "/300");
                viewModel.teamType.set(course.getTeamType());
                viewModel.teamNames.set(course.getTeamNames());
                viewModel.levelDesc.set(course.getLevelDesc());
                viewModel.teamIds.set(course.getTeamIds());
                viewModel.levels.set(course.getLevels());
                viewModel.teamLimits.set(course.getTeamLimits());
                viewModel.teamPassword.set(course.getTeamPassword());
                // Joins teacher names and ids in list order with commas and no trailing comma;
                // teachers A (id 1) and B (id 2) give "A,B" and "1,2", which is the same shape
                // SelectTeacherActivity sends back.
                StringBuilder name = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < course.getTeacherList().size(); i++) {
                    name.append(course.getTeacherList().get(i).getAcctName());
                    ids.append(course.getTeacherList().get(i).getId());
                    if (i != course.getTeacherList().size()-1){
                        name.append(",");
                        ids.append(",");
                    }
                }
                viewModel.teachers.set(name.toString());
                viewModel.teachersList.set(ids.toString());
                // A course whose class time has passed, or whose classStatus is -2 or above 2,
                // gets currentStep 8; a future course with status 2 keeps the view model's default
                // step.
                if (Long.valueOf(course.getClassTime()) < System.currentTimeMillis()
                        || course.getClassStatus() == -2 || course.getClassStatus() > 2) {
                    viewModel.currentStep.set(8);
                }
            }
        }
        viewModel.setupToolbarTitle();

        binding.countLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(CreateCourseActivity.this, R.style.transparent_dialog);
            }
        });

        // Switching type also toggles the two extra inputs: free hides both, paid shows only
        // descriptionEdit, encrypted shows only priceEdit.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_free://免费
                        viewModel.teamType.set(1);
                        binding.descriptionEdit.setVisibility(View.GONE);
                        binding.priceEdit.setVisibility(View.GONE);
                        break;
                    case R.id.rb_pay://收费
                        viewModel.teamType.set(2);
                        binding.descriptionEdit.setVisibility(View.VISIBLE);
                        binding.priceEdit.setVisibility(View.GONE);
                        break;
                    case R.id.rb_encryption://加密
                        viewModel.teamType.set(3);
                        binding.descriptionEdit.setVisibility(View.GONE);
                        binding.priceEdit.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        // Asks the parent not to intercept touches on the title field so a drag scrolls the
        // field's text instead of the enclosing container; returning false leaves normal handling
        // of the event to the field.
        binding.titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Calls super.onBackPressed on confirm because this class's onBackPressed would only open this
     * dialog again.
     */
    private void showDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "确定放弃此编辑吗？", R.style.transparent_dialog);
        confirmDialog.show();
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                CreateCourseActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                case 16:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.drareto.liveclass.fileProvider",
                                new File(photoPath));
                    } else {
                        uri = Uri.fromFile(new File(photoPath));
                    }
                    PhotoUtils.cropImage(this, uri, photoPath);
                    break;
                case 17://相册返回
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    uri = data.getData();
                    // The picked image is cropped into photoPath, so the crop result arrives as
                    // case 18.
                    PhotoUtils.cropImage(this, uri, photoPath);
                    break;

                // Reads the cropped image back from photoPath, shows it and stores the file as the
                // cover to upload.
                case 18:
                    Bitmap bitmap = ImageUtils.getBitmap(photoPath);
                    binding.addImage.setImageBitmap(bitmap);
                    //更新UI
                    viewModel.coverFile.set(new File(photoPath));
                    break;
                case REQUEST_TEACHER://选择老师
                    if (data != null) {
                        viewModel.teachers.set(data.getStringExtra("teacherNames"));
                        viewModel.teachersList.set(data.getStringExtra("teacherIds"));
                    }
                    break;
                case REQUEST_MEMBER://添加成员
                    if (data != null) {
                        viewModel.teamNames.set(data.getStringExtra("memberNames"));
                        viewModel.teamIds.set(data.getStringExtra("memberIds"));
                        viewModel.teamLimits.set(data.getStringExtra("limits"));
                    }
                    break;
                case REQUEST_LEVEL://成员等级
                    if (data != null) {
                        viewModel.levelDesc.set(data.getStringExtra("levelNames"));
                        viewModel.levels.set(data.getStringExtra("levelIds"));
                    }
                    break;
                case REQUEST_COVER: //系统封面
                    if (data != null) {
                        // The resource id is written to a new timestamp-named .jpg, so a system
                        // cover ends up as a File just like a cropped photo.
                        int resId = data.getIntExtra("resId", -1);
                        File file = PhotoUtils.saveResource(this, resId, System.currentTimeMillis() + ".jpg");
                        Glide.with(this).load(file).into(binding.addImage);
                        viewModel.coverFile.set(file);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through the confirmation dialog first.
        showDialog();
    }

    @Override
    public void gallery() {
        // A fresh timestamp-named path in the app's external files directory, so each pick writes
        // its crop to a new file.
        photoPath = getExternalFilesDir(null) + File.separator + System.currentTimeMillis() + ".jpg";
        PhotoUtils.openGallery(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void system() {
        Intent intent = new Intent(this, SysCoverActivity.class);
        startActivityForResult(intent, REQUEST_COVER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);

        // On a fresh start nothing carries this tag and the lookup gives null until initDatePicker
        // creates the fragment; after the activity is recreated it finds the fragment the fragment
        // manager restored.
        viewModel.uploader = (g_2) getSupportFragmentManager().findFragmentByTag(TAG_DATETIME_FRAGMENT);

        binding.timeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears isDead so the next positive click is accepted, and hides the keyboard
                // opened from coverEdit before the picker is shown.
                isDead = false;
                InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.coverEdit.getWindowToken(), 0);

                initDatePicker(getApplication().getResources().getString(R.string.open_time));
            }
        });

        binding.hintLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the current comma-joined teacher ids so the selection screen can start
                // from them.
                bundle.putString("teacherIds", viewModel.teachersList.get());
                Intent intent = new Intent(CreateCourseActivity.this, SelectTeacherActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_TEACHER);
            }
        });

        binding.submitLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pairs the i-th id with the i-th limit; ids "7,9" and limits "1,0" give members
                // (7,1) and (9,0). With either value null an empty list is sent.
                List<MemberBean> members = new ArrayList<>();
                if (viewModel.teamIds.get() != null && viewModel.teamLimits.get() != null){
                    String[] ids = viewModel.teamIds.get().split(",");
                    String[] limits = viewModel.teamLimits.get().split(",");

                    for (int i = 0; i < ids.length; i++) {
                        MemberBean member = new MemberBean();
                        member.setId(ids[i]);
                        member.setLimit(limits[i]);
                        members.add(member);
                    }
                }

                //跳转成员
                Bundle bundle = new Bundle();
                bundle.putSerializable("members", (Serializable) members);
                Intent intent = new Intent(CreateCourseActivity.this, TeamActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_MEMBER);
            }
        });
        binding.dateLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the current level ids so MemberLevelActivity can preselect them.
                bundle.putString("levelIds", viewModel.levels.get());
                Intent intent = new Intent(CreateCourseActivity.this, MemberLevelActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_LEVEL);
            }
        });
    }

    /**
     * Creates a new g_2 on every call and stores it in viewModel.uploader, registering this
     * activity for the button callbacks and using the device's default time zone.
     */
    private void initDatePicker(String title) {
        viewModel.uploader = g_2.a(title, "确定", "取消");
        viewModel.uploader.a(this);
        viewModel.uploader.a(TimeZone.getDefault());
        //选中时间的显示格式
        myDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        viewModel.uploader.a(false);
        viewModel.uploader.b(false);
        viewModel.uploader.a();
        //将时分秒设置为0，即当天零点
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Date mDate = new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).getTime();
        viewModel.uploader.a(mDate);
        viewModel.uploader.show(getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
    }

    @Override
    public void onNegativeButtonClick(Date date) {

    }

    @Override
    public void onNeutralButtonClick(Date date) {

    }

    @Override
    public void onPositiveButtonClick(Date date) {
        // Writes the chosen moment to classTime as "yyyy-MM-dd HH:mm"; a choice at 9:05 ends in
        // "09:05".
        if (isDead) return;

        viewModel.classTime.set(myDateFormat.format(date));
    }

    /**
     * Opens the picture picker with this activity as listener, so its choices arrive in gallery()
     * or system().
     */
    @SuppressLint("CheckResult")
    public void showDialog(final Activity act, int theme) {
        final PicturePickerDialog dialog = new PicturePickerDialog(act, theme);
        dialog.show();
        dialog.setListener(this);
    }

    @Override
    public void dismissDialog() {
        // Does nothing when no loading dialog was made or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showDialog(String title) {
        // The title is not used. A dialog still showing is closed before the new one replaces it.
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_create_course;
    }

    @Override
    public int initVariableId() {
        return 25;
    }

    @Override
    public CreateCourseViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        return ViewModelProviders.of(this, factory).get(CreateCourseViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // The view model's exit event leads to the same confirmation as the back button.
        viewModel.dialogEvents.exitConfirmEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showDialog();
            }
        });

        viewModel.dialogEvents.pickerEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                addTeacher();
            }
        });
    }

    /**
     * The entered text goes straight to viewModel.addTeacher; the dialog is kept in
     * mInputPhoneDialog.
     */
    private void addTeacher() {
        mInputPhoneDialog = new InputDialog(this, R.style.transparent_dialog);
        mInputPhoneDialog.show();
        mInputPhoneDialog.setOnInputListener(new InputDialog.OnInputListener() {
            @Override
            public void onInput(String phone) {
                viewModel.addTeacher(phone);
            }
        });
    }
}
