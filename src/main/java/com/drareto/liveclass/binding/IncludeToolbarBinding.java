/*
 * Abstract binding that wraps an included toolbar layout and holds its ToolbarBinding as a public
 * field.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeToolbarBinding extends ViewDataBinding {

    public final ToolbarBinding toolbarInclude;

    protected IncludeToolbarBinding(Object _dbValue, View _localView, int _localIndex, ToolbarBinding toolbarInclude,ImageView icRight,View lineTitle,TextView tvBack,TextView tvTitle,TextView tvTitleRight) {
        super(_dbValue, _localView, _localIndex);
        this.toolbarInclude = toolbarInclude;
        // Registers the toolbar binding as contained, so the data binding library treats it as a
        // child of this binding.
        setContainedBinding(this.toolbarInclude);
    }



}
