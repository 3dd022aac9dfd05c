/*
 * Base for a form binding. It fixes four views at construction (an EditText, two ImageViews and a
 * TextView) as public final fields, and keeps a protected TeamItemViewModel, mLoginViewModel, for
 * a subclass to set. It has no binding logic of its own: dirty tracking, setVariable and
 * executeBindings belong to the subclass.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.manager.viewmodel.TeamItemViewModel;

public abstract class LoginFormBaseBinding extends ViewDataBinding {
    public final EditText inputEdit;
    public final ImageView clearButton;
    public final ImageView eyeButton;
    public final TextView submitButton;
    protected TeamItemViewModel mLoginViewModel;
    protected LoginFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText inputEdit
        , android.widget.ImageView clearButton
        , android.widget.ImageView eyeButton
        , android.widget.TextView submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputEdit = inputEdit;
        this.clearButton = clearButton;
        this.eyeButton = eyeButton;
        this.submitButton = submitButton;
    }
}
