/*
 * Abstract data-binding base that exposes two image views and four text views as public final
 * fields, and keeps a protected MyCourseItemViewModel for a subclass to assign and read.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.MyCourseItemViewModel;

public abstract class ProfileBinding extends ViewDataBinding {
    public final ImageView ivAvatar;
    public final ImageView ivBadge;
    public final TextView tvNickname;
    public final TextView tvSignature;
    public final TextView tvFollowCount;
    public final TextView tvFansCount;
    protected MyCourseItemViewModel viewModel;

    /**
     * The first three arguments go unchanged to ViewDataBinding; each view argument is stored in
     * the field of the same name.
     */
    protected ProfileBinding(Object _dbValue, View _localView, int _localIndex, ImageView ivAvatar, ImageView ivBadge, TextView tvNickname, TextView tvSignature, TextView tvFollowCount, TextView tvFansCount) {
        super(_dbValue, _localView, _localIndex);
        this.ivAvatar = ivAvatar;
        this.ivBadge = ivBadge;
        this.tvNickname = tvNickname;
        this.tvSignature = tvSignature;
        this.tvFollowCount = tvFollowCount;
        this.tvFansCount = tvFansCount;
    }

}
