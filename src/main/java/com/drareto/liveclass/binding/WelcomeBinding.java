/*
 * Binding for the welcome layout that observes nothing and sets no view values. It maps three
 * views, clears the root's tag and tags the root with itself. Its dirty flags only record whether
 * a pass is pending. setVariable reports id 53 as handled.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.WelcomeViewModel;

public class WelcomeBinding extends  WelcomeBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * iv_login and tv_login are located by id and placed at indexes 1 and 2, next to the root at
     * index 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_login, 1);
        sViewsWithIds.put(R.id.tv_login, 2);
    }
    
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;
    public WelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WelcomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, so onFieldChange has nothing to route and always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(WelcomeViewModel ViewModel) {
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 53 is reported as set, and its value is passed to setViewModel.
        if (53 == variableId) {
            setViewModel((WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x2 keeps hasPendingBindings true until the requested pass runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
