/*
 * Abstract data-binding base for the toolbar layout; its constructor forwards the binding
 * component, root view and field count to ViewDataBinding.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

    protected ToolbarBinding(Object _dbValue, View _localView, int _localIndex, ImageView ivTitleRight, TextView tvBack, TextView tvTitle) {
        super(_dbValue, _localView, _localIndex);
    }

}
