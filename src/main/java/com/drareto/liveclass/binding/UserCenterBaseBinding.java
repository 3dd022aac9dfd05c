/*
 * Abstract data-binding base for a user-center item layout: an avatar, a content area and six text
 * views exposed as public final fields, plus a UserCenterViewModel slot for a concrete subclass to
 * bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.UserCenterViewModel;

public abstract class UserCenterBaseBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final RelativeLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView signText;
    public final TextView countText;
    /**
     * Protected so that a concrete subclass's setter and executeBindings can use it. It is null
     * until assigned.
     */
    protected UserCenterViewModel mUserCenterViewModel;

    protected UserCenterBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, RelativeLayout headLayout, RelativeLayout contentLayout, TextView titleText, TextView subtitleText, TextView statusText, TextView dateText, TextView signText, TextView countText, TextView summaryText) {
        // localFieldCount lets ViewDataBinding size its listener table, one slot per observable
        // local field id that a subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.signText = signText;
        this.countText = countText;
    }
}
