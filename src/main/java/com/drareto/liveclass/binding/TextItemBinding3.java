/*
 * Base data binding for an announcement item: it stores the icon ImageView and the text TextView
 * as public fields and holds a protected AnnouncementItemViewModel for subclasses to bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.AnnouncementItemViewModel;

public abstract class TextItemBinding3 extends ViewDataBinding {

    public final ImageView ivIcon;
    public final TextView tvText;

    protected AnnouncementItemViewModel viewModel;

    protected TextItemBinding3(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView ivIcon,
            View view,
            TextView tvText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }
}
