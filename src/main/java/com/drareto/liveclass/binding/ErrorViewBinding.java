/*
 * Binds an image-and-text error row that has no bound expressions. It locates the image, text and
 * divider views for the base class and keeps only the dirty-flag bookkeeping that ViewDataBinding
 * requires. setVariable accepts a BaseItemViewModel but stores nothing, and executeBindings only
 * clears the flags. As a result, hasPendingBindings reports true from construction until the first
 * pass runs.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ErrorViewBinding extends ImageTextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views with no bindings by id, so that mapBindings still returns them: 1 image, 2
        // text, 3 divider line. Slot 0 is the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drareto.liveclass.R.id.iv_error, 1);
        sViewsWithIds.put(com.drareto.liveclass.R.id.tv_error, 2);
        sViewsWithIds.put(com.drareto.liveclass.R.id.line, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout container;

    public ErrorViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ErrorViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 returns true even though setViewModel keeps nothing.
        if (5 == variableId) {
            setViewModel((com.drareto.liveclass.main.viewmodel.BaseItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drareto.liveclass.main.viewmodel.BaseItemViewModel ViewModel) {
        // nothing in this layout is bound to the view model
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
