/*
 * Base binding for a header row with an image and three text views tied to a
 * HomeCourseItemViewModel. It holds only view references and the view model, for a subclass that
 * does the binding.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView firstText;
    @NonNull
    public final android.widget.TextView secondText;
    @NonNull
    public final android.widget.TextView thirdText;
    // variables
    protected com.drareto.liveclass.main.viewmodel.HomeCourseItemViewModel viewModel;

    protected HeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout container
        , android.widget.TextView textView
        , android.widget.TextView textView2
        , android.widget.TextView textView3
        , android.widget.TextView textView4
    ) {
        // Passes the local field count to ViewDataBinding, which sizes its table of observed
        // fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.firstText = textView;
        this.secondText = textView3;
        this.thirdText = textView4;
    }
}
