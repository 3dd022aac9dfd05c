/*
 * Lists the members of a room, with muting, using paged loading and refresh turned off. initData
 * copies the room id, current mute state and the id from "class_id" into the view model. It then
 * starts the member load at 0, but only when extras exist, and always loads room info. The
 * finishLoading event ends the load-more animation.
 */
package com.drareto.liveclass.teacher.activity;

import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.drareto.liveclass.R;
import com.drareto.liveclass.app.AppViewModelFactory;
import com.drareto.liveclass.binding.MuteLayoutBinding;
import com.drareto.liveclass.teacher.viewmodel.MuteViewModel;

import statusbar.util.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

public class MuteActivity extends BaseActivity<MuteLayoutBinding, MuteViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mute;
    }

    @Override
    public int initVariableId() {
        // The binding variable id for the view model; it must match the id the layout generates.
        return 20;
    }

    @Override
    public MuteViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MuteViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uiEvents.finishLoading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // This ends load-more rather than refresh, because pull-to-refresh is turned off
                // in initData.
                binding.refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String roomId = bundle.getString("room_id");
            // Bundle.getBoolean returns false when the key is missing, so a missing flag means not
            // muted.
            boolean saveMute = bundle.getBoolean("mute_status");
            // The value under "class_id" is stored as the user id.
            String userId = bundle.getString("class_id");
            if(saveMute){
                viewModel.isMuted.set(true);
            }else {
                viewModel.isMuted.set(false);
            }
            viewModel.userId.set(userId);
            viewModel.roomId.set(roomId);
            // The first page is loaded from 0, and only when extras were supplied.
            viewModel.loadMembers(0L);

        }
        viewModel.initToolbar();
        // Only load-more paging is left active, which matches the finishLoadmore call above.
        binding.refreshLayout.setEnableRefresh(false);

        viewModel.loadRoomInfo();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this);
    }
}
