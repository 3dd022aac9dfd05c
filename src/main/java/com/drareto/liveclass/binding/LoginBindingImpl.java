/*
 * Two-way binds a LoginViewModel to the login form. The phone and password observables fill the
 * two EditTexts and toggle their clear icons, while two inverse listeners write each edit back
 * into those observables. loginButtonBackground and loginEnabled style and enable tvLogin, and
 * click and text-change commands are attached to the inputs and icons. onFieldChange, setViewModel
 * and invalidateAll only mark bits in mDirtyFlags and request a rebind; executeBindings consumes
 * those bits under the object lock to decide which views to refresh.
 */
package com.drareto.liveclass.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.LoginViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class LoginBindingImpl extends LoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;//include layout
    /**
     * Maps views that have ids but no binding expression: lay_title goes to slot 7 and
     * switch_account to slot 8 of the mapped array.
     */
    private static final SparseIntArray sViewsWithIds;//have id widget
    /**
     * Bits 1, 2, 4 and 8 follow local field ids 0 to 3 (phone, loginButtonBackground, password,
     * loginEnabled); bit 16 marks a new view model and bit 32 a full refresh.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mBoundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_title, 7);
        sViewsWithIds.put(R.id.switch_account, 8);
    }

    public LoginBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 4 is the count of observable local fields. Slots 7 and 8 come from sViewsWithIds; the
        // other slots come from binding tags.
        super(_bindingComponent, _root, 4, (EditText) _bindings[4], (EditText) _bindings[2],
                (ImageView) _bindings[3], (ImageView) _bindings[5],
                (RelativeLayout) _bindings[7], (TextView) _bindings[8],
                (TextView) _bindings[1], (TextView) _bindings[6]);
        this.mDirtyFlags = -1L;
        this.etPassword.setTag((Object) null);
        this.etAccount.setTag((Object) null);
        this.ivAccountClear.setTag((Object) null);
        this.ivPasswordClear.setTag((Object) null);
        this.mBoundView0 = (ConstraintLayout) _bindings[0];
        this.mBoundView0.setTag((Object) null);
        this.tvCodeLogin.setTag((Object) null);
        this.tvLogin.setTag((Object) null);
        this.setRootTag(_root);
        this.invalidateAll();
    }

    /**
     * Local field 1. A mask of 0 means the whole observable changed, which is what
     * ObservableField.set reports, so only then is bit 2 marked and a rebind requested.
     */
    private boolean onChangeViewModelLoginButtonBackground(ObservableField<Drawable> _model, int _mask) {
        if (_mask == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, registered to viewModel.loginEnabled; marks bit 8.
     */
    private boolean onChangeViewModelEnabled(ObservableField<Boolean> _model, int _mask) {
        if (_mask == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 (viewModel.password); marks bit 4.
     */
    private boolean onChangeViewModelPassword(ObservableField<String> _model, int _mask) {
        if (_mask == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0 (viewModel.phone); marks bit 1. This also fires when the account listener
     * writes user input back.
     */
    private boolean onChangeViewModelPhone(ObservableField<String> _model, int _mask) {
        if (_mask == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 16 makes the next pass re-read every observable and command from the new instance and
     * move the listeners onto it.
     */
    public void setViewModel(LoginViewModel _viewModel) {
        this.viewModel = _viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    /**
     * Accepts only id 66, the id notified in setViewModel; any other id returns false.
     */
    public boolean setVariable(int _variableId, Object _variable) {
        boolean _variableSet = true;
        if (66 == _variableId) {
            setViewModel((LoginViewModel) _variable);
        } else {
            _variableSet = false;
        }
        return _variableSet;
    }

    protected boolean onFieldChange(int _localFieldId, Object _model, int _mask) {
        switch (_localFieldId) {
            case 0:
                return onChangeViewModelPhone((ObservableField) _model, _mask);
            case 1:
                return onChangeViewModelLoginButtonBackground((ObservableField) _model, _mask);
            case 2:
                return onChangeViewModelPassword((ObservableField<String>) _model, _mask);
            case 3:
                return onChangeViewModelEnabled((ObservableField) _model, _mask);
        }
        return false;
    }

    protected void executeBindings() {
        long _dirtyFlags;
        // Reading and clearing under the lock means a change during the pass schedules a new pass
        // rather than being dropped.
        synchronized (this) {
            _dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable viewModelLoginButtonBackgroundGet = null;
        BindingCommand<String> viewModelPasswordTextChangeCommand = null;
        String viewModelPasswordGet = null;
        int ivAccountClearViewGone = 0;
        boolean viewModelEnabledGet = false;
        BindingCommand viewModelClearPasswordCommand = null;
        BindingCommand viewModelClearPhoneCommand = null;
        int ivPasswordClearViewGone = 0;
        String viewModelPhoneGet = null;
        BindingCommand<String> viewModelPhoneTextChangeCommand = null;
        BindingCommand viewModelCodeLoginCommand = null;
        LoginViewModel viewModel = this.viewModel;
        if ((_dirtyFlags & 63L) != 0) {
            // Commands are plain fields, not observables, so they refresh only with bit 16 or 32.
            if ((_dirtyFlags & 48L) != 0) {
                if (viewModel != null) {
                    viewModelClearPasswordCommand = viewModel.clearPasswordCommand;
                    viewModelPhoneTextChangeCommand = viewModel.phoneTextChangeCommand;
                    viewModelCodeLoginCommand = viewModel.codeLoginCommand;
                    viewModelClearPhoneCommand = viewModel.clearPhoneCommand;
                    viewModelPasswordTextChangeCommand = viewModel.passwordTextChangeCommand;
                }
            }
            long j38 = _dirtyFlags & 49;
            if (j38 != 0) {
                ObservableField<String> viewModelPhone = viewModel != null ? viewModel.phone : null;
                // updateRegistration moves the field-0 listener onto this observable, or drops it
                // when null, so a replaced view model stops marking bits.
                updateRegistration(0, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGet = viewModelPhone.get();
                }
                // A non-empty phone gives 1. For example, "138" has length 3, so lengthBoolean is
                // 1 and the icon becomes VISIBLE; null or "" gives 0 and GONE.
                int lengthBoolean = (viewModelPhoneGet != null ? viewModelPhoneGet.length() : 0) > 0 ? 1 : 0;
                if (j38 != 0) {
                    if (lengthBoolean != 0) {
                        _dirtyFlags |= 128L;
                    } else {
                        _dirtyFlags |= 64L;
                    }
                }
                // The icon hides while the text is empty.
                ivAccountClearViewGone = lengthBoolean != 0 ? View.VISIBLE : View.GONE;
            }
            if ((_dirtyFlags & 50) != 0) {
                ObservableField<Drawable> viewModelLoginButtonBackground = viewModel != null ? viewModel.loginButtonBackground : null;
                updateRegistration(1, viewModelLoginButtonBackground);
                if (viewModelLoginButtonBackground != null) {
                    viewModelLoginButtonBackgroundGet = viewModelLoginButtonBackground.get();
                }
            }
            long j36 = _dirtyFlags & 52;
            if (j36 != 0) {
                ObservableField<String> viewModelPassword = viewModel != null ? viewModel.password : null;
                updateRegistration(2, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGet = viewModelPassword.get();
                }
                // The same rule applies to the password clear icon: any non-empty password shows
                // it.
                int lengthBoolean2 = (viewModelPasswordGet != null ? viewModelPasswordGet.length() : 0) > 0 ? 1 : 0;
                if (j36 != 0) {
                    if (lengthBoolean2 != 0) {
                        _dirtyFlags |= 512L;
                    } else {
                        _dirtyFlags |= 256L;
                    }
                }
                ivPasswordClearViewGone = lengthBoolean2 != 0 ? View.VISIBLE : View.GONE;
            }
            if ((_dirtyFlags & 56) != 0) {
                ObservableField<Boolean> viewModelEnabled = viewModel != null ? viewModel.loginEnabled : null;
                updateRegistration(3, viewModelEnabled);
                Boolean viewModelEnabledGetBoolean = viewModelEnabled != null ? viewModelEnabled.get() : null;
                // safeUnbox maps a null Boolean to false, so tvLogin is disabled when there is no
                // view model, no field or no value.
                viewModelEnabledGet = ViewDataBinding.safeUnbox(viewModelEnabledGetBoolean);
            }
        }
        if ((_dirtyFlags & 52) != 0) {
            // TextViewBindingAdapter.setText returns early when the text is unchanged, so writing
            // back the value the inverse listener just stored does not start a loop.
            TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
            this.ivPasswordClear.setVisibility(ivPasswordClearViewGone);
        }
        // Runs on bit 16 or 32, so the current view model's commands are attached each time one is
        // set.
        if ((_dirtyFlags & 48) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etPassword, viewModelPasswordTextChangeCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etAccount, viewModelPhoneTextChangeCommand);
            ViewAdapter.onClickCommand(this.ivAccountClear, viewModelClearPhoneCommand, false);
            ViewAdapter.onClickCommand(this.ivPasswordClear, viewModelClearPasswordCommand, false);
            ViewAdapter.onClickCommand(this.tvCodeLogin, viewModelCodeLoginCommand, false);
        }
        if ((32 & _dirtyFlags) != 0) {
            // The inverse listeners are installed only on a full refresh (bit 32), which the
            // constructor triggers through invalidateAll. A later setViewModel alone does not
            // reinstall them.
            TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, this.passwordTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etAccount, null, null, null, this.accountTextWatcher);
        }
        if ((49 & _dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.etAccount, viewModelPhoneGet);
            this.ivAccountClear.setVisibility(ivAccountClearViewGone);
        }
        if ((50 & _dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.tvLogin, viewModelLoginButtonBackgroundGet);
        }
        if ((56 & _dirtyFlags) != 0) {
            this.tvLogin.setEnabled(viewModelEnabledGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Instance field initializers run before the constructor body, so this listener exists before
     * invalidateAll schedules the pass that installs it.
     */
    private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current EditText text and stores it in viewModel.password; with no view
            // model or no field, the edit is not recorded.
            String s = TextViewBindingAdapter.getTextString(LoginBindingImpl.this.etPassword);
            LoginViewModel loginViewModel = LoginBindingImpl.this.viewModel;
            if ((loginViewModel != null)) {
                ObservableField<String> password = loginViewModel.password;
                if (password != null) {
                    password.set(s);
                }
            }
        }
    };

    private InverseBindingListener accountTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Does the same write-back for the account field into viewModel.phone, which then
            // marks bit 1 and refreshes the account clear icon.
            String s = TextViewBindingAdapter.getTextString(LoginBindingImpl.this.etAccount);
            LoginViewModel loginViewModel = LoginBindingImpl.this.viewModel;
            if ((loginViewModel != null)) {
                ObservableField<String> phone = loginViewModel.phone;
                if (phone != null) {
                    phone.set(s);
                }
            }
        }
    };

}
