/*
 * Declares the abstract binding for a settings screen, holding a view model slot, the included
 * toolbar binding, the account row and the text views. The constructor stores the located views
 * and attaches the toolbar binding as a contained binding, so the toolbar's rebind requests are
 * passed up to this one.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.SettingViewModel;

public abstract class SettingBinding extends ViewDataBinding {
    protected SettingViewModel viewModel;
    public final ToolbarBinding2 titleBar;
    public final RelativeLayout accountLayout;
    public final TextView logoutText;
    public final TextView cacheText;
    public final TextView versionText;
    protected SettingBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding2 titleBar
            , RelativeLayout accountLayout, View lineView, TextView cacheText
            , TextView versionText, TextView logoutText) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.accountLayout = accountLayout;
        this.cacheText = cacheText;
        this.versionText = versionText;
        this.logoutText = logoutText;
    }
}
