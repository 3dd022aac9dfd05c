/*
 * Base data binding for the user info screen. It exposes the confirm button, back image, nickname
 * field and an included toolbar binding, and holds a protected UserInfoViewModel. Binding logic
 * belongs to a concrete subclass.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.UserInfoViewModel;

public abstract class UserInfoBinding extends ViewDataBinding {

    public final Button btnConfirm;
    public final ToolbarBinding2 includedHeader;
    public final ImageView ivBack;
    public final EditText etNickname;

    protected UserInfoViewModel viewModel;

    protected UserInfoBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            Button btnConfirm,
            ToolbarBinding2 includedHeader,
            ImageView ivBack,
            RelativeLayout rlHead,
            RelativeLayout rlNickname,
            EditText etNickname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.includedHeader = includedHeader;
        // Marks the included header binding as contained in this one, so the header's pending
        // bindings are run as part of this binding's passes rather than scheduled on their own.
        setContainedBinding(this.includedHeader);
        this.ivBack = ivBack;
        this.etNickname = etNickname;
    }
}
