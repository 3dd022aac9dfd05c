/*
 * Shows the signed-in user's profile header. The view model sets up the toolbar when data is
 * initialised. Each time the fragment resumes, the avatar and three text views are refilled from
 * the UserManager singleton, so changes made elsewhere appear when the user comes back. Showing
 * the fragment again reapplies the status bar modes.
 */
package com.drareto.liveclass.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drareto.liveclass.R;
import com.drareto.liveclass.binding.UserCenterBaseBinding;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.viewmodel.UserCenterViewModel;

import statusbar.util.StatusBarUtils;
import me.goldze.mvvmhabit.base.BaseFragment;

public class UserCenterFragment extends BaseFragment<UserCenterBaseBinding, UserCenterViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_user_center;
    }

    @Override
    public UserCenterViewModel initViewModel(){
        // No factory is passed, so the default provider must be able to build UserCenterViewModel
        // on its own.
        return ViewModelProviders.of(this).get(UserCenterViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 41;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initToolbar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reapplied when the fragment becomes visible; setLightMode runs last, after
        // setDarkMode.
        if (!hidden){
            StatusBarUtils.setDarkMode(getActivity(),true);
            StatusBarUtils.setLightMode(getActivity());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Glide ties the request to this fragment's lifecycle. It shows the default avatar while
        // loading and crops the image to a circle.
        Glide.with(this).load(UserManager.getInstance().getIcon()).apply(new RequestOptions().placeholder(R.drawable.ic_avatar_default).circleCrop()).into(binding.avatar);
        // Going by the calls, dateText shows the account name, statusText the level name, and
        // signText the masked mobile number.
        binding.dateText.setText(UserManager.getInstance().getAcctName());
        binding.statusText.setText(UserManager.getInstance().getLevelName());
        binding.signText.setText(UserManager.getInstance().getMaskedMobile());
    }
}
