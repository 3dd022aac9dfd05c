/*
 * Base data binding for an image item: it keeps the single ImageView as ivImage and holds a
 * protected SysCoverItemViewModel that subclasses fill and bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.SysCoverItemViewModel;

public abstract class ImageItemBinding extends ViewDataBinding {

    public final ImageView ivImage;

    protected SysCoverItemViewModel viewModel;

    protected ImageItemBinding(Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView iv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = iv;
    }
}
