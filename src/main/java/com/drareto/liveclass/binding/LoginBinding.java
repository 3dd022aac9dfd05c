package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.LoginViewModel;

/**
 * Abstract binding for the login layout. The implementation maps the views and passes them in, and
 * the final fields keep them fixed for the binding's lifetime.
 */
public abstract class LoginBinding extends ViewDataBinding {
    public final EditText etAccount;
    public final EditText etPassword;
    public final ImageView ivAccountClear;
    public final ImageView ivPasswordToggle;
    public final TextView tvLogin;
    public final TextView tvRegister;
    public final TextView tvForgotPassword;
    /**
     * Stays null until a view model is set, so every read of it must allow for null.
     */
    protected LoginViewModel viewModel;

    protected LoginBinding(Object _dbValue, View _localView, int _localIndex, EditText etAccount, EditText etPassword, ImageView ivAccountClear, ImageView ivPasswordToggle, RelativeLayout layTitle, TextView tvLogin, TextView tvRegister, TextView tvForgotPassword) {
        super(_dbValue, _localView, _localIndex);
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.ivAccountClear = ivAccountClear;
        this.ivPasswordToggle = ivPasswordToggle;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
        this.tvForgotPassword = tvForgotPassword;
    }

}
