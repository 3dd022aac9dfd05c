/*
 * Base for the welcome layout's binding. Of the two views it receives, it keeps only the login
 * TextView as a public final field, and it holds no view model.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WelcomeBaseBinding extends ViewDataBinding {
    public final TextView loginText;
    protected WelcomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView loginTitle
        , android.widget.TextView loginText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginText = loginText;
    }
}
