/*
 * Abstract view holder for a verification-code screen bound to a VerifyCodeViewModel. It exposes
 * the code input field and four text views (send, hint, error and submit), assigned once by a
 * subclass through the constructor, plus a protected viewModel for the subclass to read.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.VerifyCodeViewModel;

public abstract class VerifyCodeBaseBinding extends ViewDataBinding {
    public final EditText inputField;
    public final TextView tvSend;
    public final TextView tvHint;
    public final TextView tvError;
    public final TextView tvSubmit;
    protected VerifyCodeViewModel viewModel;

    /**
     * The root RelativeLayout parameter is accepted but not kept in a field here. Only the input
     * and the four text views are stored.
     */
    protected VerifyCodeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText inputField, RelativeLayout root, TextView tvSend, TextView tvHint
            , TextView tvError, TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.tvSend = tvSend;
        this.tvHint = tvHint;
        this.tvError = tvError;
        this.tvSubmit = tvSubmit;
    }

}
