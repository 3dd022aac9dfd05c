/*
 * Shows the member list for inviting students to a class. The class id from the "classId" extra is
 * stored as the view model's roomId before the first load, and the view model's finishLoading
 * event stops the pull-to-refresh spinner.
 */
package com.drareto.liveclass.teacher.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.InviteStudentBaseBinding;
import com.drareto.liveclass.teacher.viewmodel.InviteStudentViewModel;

import statusbar.util.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

public class InviteStudentActivity extends BaseActivity<InviteStudentBaseBinding, InviteStudentViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_invite_student;
    }

    @Override
    public int initVariableId() {
        // The binding variable id for the view model; it must match the id the layout generates.
        return 61;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // This screen reads the "classId" key, not the "class_id" key that the course detail
            // screen uses.
            String roomId = bundle.getString("classId");
            viewModel.roomId.set(roomId);
        }
        viewModel.initToolbar();
        // Runs after roomId is set, so the first load uses the id from the intent.
        viewModel.loadMembers();
    }

    @Override
    public InviteStudentViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(InviteStudentViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uiEvents.finishLoading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Stops the refresh animation once the view model signals that loading has ended.
                binding.refreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
    }
}
