/*
 * Base binding for the shared toolbar layout. It holds an edit text, an image, a text view and a
 * marquee text view, along with the ToolbarViewModel that parent bindings pass in.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView textView;
    @NonNull
    public final com.drareto.liveclass.widget.MarqueeTextView marqueeText;
    // variables
    protected com.drareto.liveclass.main.viewmodel.ToolbarViewModel toolbarViewModel;

    protected ToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editText
        , android.widget.ImageView imageView
        , android.widget.TextView textView
        , com.drareto.liveclass.widget.MarqueeTextView MarqueeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.imageView = imageView;
        this.textView = textView;
        this.marqueeText = MarqueeText;
    }
    /**
     * Parent bindings call this from their executeBindings to pass their view model's self into
     * the included toolbar, then run the toolbar's pass.
     */
    public abstract void setToolbarViewModel(@Nullable com.drareto.liveclass.main.viewmodel.ToolbarViewModel ToolbarViewModel);
}
