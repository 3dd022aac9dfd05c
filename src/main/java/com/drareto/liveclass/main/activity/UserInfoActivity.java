/*
 * Shows and edits the user's profile. initData fills in the nickname and a circular avatar from
 * UserManager, and tapping the avatar opens a picker dialog. After runtime permissions, the
 * dialog's camera or gallery choice launches PhotoUtils. Results come back through
 * onActivityResult: camera and gallery images go to PhotoUtils.cropImage, and the cropped file is
 * shown and stored in the view model's avatar field. The avatarPath field links these steps, since
 * it is set before the camera or gallery is launched and read again in every result branch.
 */
package com.drareto.liveclass.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.UserInfoBinding;
import com.drareto.liveclass.main.viewmodel.UserInfoViewModel;
import com.drareto.liveclass.util2.ImageUtils;
import com.drareto.liveclass.util2.PhotoUtils;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.widget.LoadingDialog;
import com.drareto.liveclass.widget.PicturePickerDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.goldze.mvvmhabit.utils.ToastUtils;

import java.io.File;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * @Description: 个人信息界面
 */
public class UserInfoActivity extends BaseActivity<UserInfoBinding, UserInfoViewModel> implements PicturePickerDialog.PictureListener {

    /**
     * Only one loading dialog is tracked at a time; showDialog(String) closes the current one
     * before creating a replacement.
     */
    private LoadingDialog loadingDialog;
    /**
     * Target file for the captured or cropped image. It is set in system() or gallery() and read
     * by each onActivityResult branch, so one of those calls must come before any result arrives.
     */
    private String avatarPath;
    RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    public int initVariableId() {
        return 26;
    }

    @Override
    public UserInfoViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(UserInfoViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusbar.util.StatusBarUtils.setColor(this, Color.WHITE);
        statusbar.util.StatusBarUtils.setLightMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
        viewModel.nickname.set(UserManager.getInstance().getAcctName());
        // Glide loads the stored icon with circleCrop into ivBack. The same view later receives
        // the cropped image in onActivityResult.
        Glide.with(this).load(UserManager.getInstance().getIcon()).apply(new RequestOptions().circleCrop()).into(binding.ivBack);
        binding.ivBack.setOnClickListener(v -> {
            // 弹框选择相册还是拍照
            showDialog(this, R.style.transparent_dialog);
        });
    }

    @SuppressLint("CheckResult")
    public void showDialog(Activity context, int theme) {
        // The dialog is shown before its label and listener are set. This activity is the
        // listener, so the user's pick arrives in system() or gallery().
        PicturePickerDialog dialog = new PicturePickerDialog(context, theme);
        dialog.show();
        dialog.setTakePhotoLabel("拍照");
        dialog.setListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void system() {
        // 调用系统相机
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Every capture reuses this one fixed path under the app's external files
                        // directory, and the crop step below writes back to the same path.
                        avatarPath = getExternalFilesDir(null) + File.separator + "live_avatar" + ".jpg";
                        PhotoUtils.takePhoto(this, avatarPath);
                    } else {
                        ToastUtils.showShort("权限被拒绝, 无法进行拍照");
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void gallery() {
        // 打开相册
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Gallery picks get a file name taken from System.currentTimeMillis().
                        // That path serves only as the crop target, because the picked image
                        // itself comes back as a Uri. If permission is refused, nothing happens
                        // and no message is shown.
                        avatarPath = getExternalFilesDir(null) + File.separator + System.currentTimeMillis() + ".jpg";
                        PhotoUtils.openGallery(this);
                    }
                });

    }

    @Override
    public void showDialog(String title) {
        // Dismissing first means a repeated call doesn't leave an earlier dialog on screen with no
        // reference left to close it.
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled camera, gallery or crop leaves
        // the avatar unchanged.
        if (resultCode == RESULT_OK) {
            Uri filePathUri = null;
            switch (requestCode) {
                // 拍照
                case 16:
                    if (Build.VERSION.SDK_INT >= 24) {
                        filePathUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(avatarPath));
                    } else {
                        filePathUri = Uri.fromFile(new File(avatarPath));
                    }
                    PhotoUtils.cropImage(this, filePathUri, avatarPath);
                    break;
                // 从相册中选择
                case 17:
                    // A gallery result with no data Uri returns early, so no crop is started.
                    if (data != null && data.getData() != null) {
                        filePathUri = data.getData();
                    }else{
                        return;
                    }
                    // The picked Uri is the crop source and avatarPath is passed as its target.
                    // Case 18 then reads the image back from that same path.
                    PhotoUtils.cropImage(this, filePathUri, avatarPath);
                    break;
                // 调整尺寸
                case 18:
                    // 接收调整尺寸返回的头像
                    Glide.with(this).load(ImageUtils.getBitmap(avatarPath)).apply(new RequestOptions().circleCrop()).into(binding.ivBack);
                    // 更改头像
                    viewModel.avatar.set(new File(avatarPath));
                    break;
            }
        }
    }
}
