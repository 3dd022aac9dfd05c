/*
 * Hosts the announcement-sending screen for one room: the room id arrives as the roomId intent
 * extra, and SendAnnouncementViewModel holds the input state. The view model's inputUpdatedEvent
 * tells the activity to re-read isSaveEnabled and to enable or disable the button to match. A
 * single LoadingDialog field backs the base class's showDialog and dismissDialog hooks.
 */
package com.drareto.liveclass.main.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.SendAnnouncementBaseBinding;
import com.drareto.liveclass.main.viewmodel.SendAnnouncementViewModel;
import com.drareto.liveclass.widget.LoadingDialog;
import me.goldze.mvvmhabit.base.BaseActivity;
import statusbar.util.StatusBarUtils;

public class AnnouncementActivity extends BaseActivity<SendAnnouncementBaseBinding, SendAnnouncementViewModel> {

    private LoadingDialog loadingDialog;

    @Override
    public void dismissDialog() {
        // Does nothing when no dialog has been created yet or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_announcement;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Without extras, roomId keeps whatever value it had, and initToolbar still runs.
        if (bundle != null) {
            viewModel.roomId.set(bundle.getString("roomId"));
        }
        viewModel.initToolbar();
    }

    @Override
    public int initVariableId() {
        return 17;
    }



    @Override
    public SendAnnouncementViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SendAnnouncementViewModel.class);
    }

    @Override
    public void initViewObservable() {
        viewModel.uiEvents.inputUpdatedEvent.observe(this, value ->{
            // Enabled and selected always change together, so the button's look matches whether it
            // can be clicked.
            if(viewModel.isSaveEnabled.get()){
                binding.button.setEnabled(true);
                binding.button.setSelected(true);
            }else {
                binding.button.setEnabled(false);
                binding.button.setSelected(false);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
    }


    @Override
    public void showDialog(String title) {
        // Closing the previous dialog first keeps at most one loading dialog showing. The title
        // argument is not displayed.
        dismissDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

}
