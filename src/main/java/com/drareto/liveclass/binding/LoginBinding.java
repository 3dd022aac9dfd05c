/*
 * Abstract data-binding base for the login screen. It exposes the account and password inputs,
 * their clear icons and three text views as public final fields, and keeps a protected
 * LoginViewModel that LoginBindingImpl sets and reads.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {
    public final EditText etPassword;
    public final EditText etAccount;
    public final ImageView ivAccountClear;
    public final ImageView ivPasswordClear;
    public final TextView tvSwitchAccount;
    public final TextView tvCodeLogin;
    public final TextView tvLogin;
    protected LoginViewModel viewModel;

    /**
     * Arguments arrive in the order LoginBindingImpl casts them from its mapped view array, and
     * each is stored under the matching field name.
     */
    protected LoginBinding(Object _dbValue, View _localView, int _localIndex, EditText etPassword, EditText etAccount, ImageView ivAccountClear, ImageView ivPasswordClear, RelativeLayout layTitle, TextView tvSwitchAccount, TextView tvCodeLogin, TextView tvLogin) {
        super(_dbValue, _localView, _localIndex);
        this.etPassword = etPassword;
        this.etAccount = etAccount;
        this.ivAccountClear = ivAccountClear;
        this.ivPasswordClear = ivPasswordClear;
        this.tvSwitchAccount = tvSwitchAccount;
        this.tvCodeLogin = tvCodeLogin;
        this.tvLogin = tvLogin;
    }

}
