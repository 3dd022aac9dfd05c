/*
 * Base binding for a row of three text views tied to a HomeMenuViewModel. It holds only the view
 * references and that view model, for a subclass that does the binding.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TripleTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView firstText;
    @NonNull
    public final android.widget.TextView secondText;
    @NonNull
    public final android.widget.TextView thirdText;
    // variables
    protected com.drareto.liveclass.main.fragment.viewmodel.HomeMenuViewModel viewModel;

    protected TripleTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
        , android.widget.TextView textView2
        , android.widget.TextView textView3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }
}
