/*
 * Binds the toolbar layout: the root and three views with ids are mapped, and no observable fields
 * are tracked. executeBindings only clears mDirtyFlags, while invalidateAll and hasPendingBindings
 * follow the same rules as the other bindings: set a bit, then rebind; any set bit means a pass is
 * pending.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;

public class ToolbarBindingImpl extends ToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;//include layout
    private static final SparseIntArray sViewsWithIds;//have id widget
    private final RelativeLayout mBoundView0;
    private long mDirtyFlags;

    static {
        // Slots 1 to 3 of the mapped array are looked up by id: the back text, the title text and
        // the right-hand image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_title_right, 3);
    }

    public ToolbarBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 0 local fields, since onFieldChange handles none. Views are passed in the order
        // ImageView, back TextView, title TextView.
        super(_bindingComponent, _root, 0, (ImageView) _bindings[3], (TextView) _bindings[1],
                (TextView) _bindings[2]);
        this.mDirtyFlags = -1L;
        this.mBoundView0 = (RelativeLayout) _bindings[0];
        this.mBoundView0.setTag((Object) null);
        this.setRootTag(_root);
        this.invalidateAll();
    }

    public void setViewModel(ToolbarViewModel _viewModel) {
    }

    public boolean setVariable(int _variableId, Object _variable) {
        boolean _variableSet = true;
        // Id 59 is reported as accepted; any other id returns false.
        if (59 == _variableId) {
            setViewModel((ToolbarViewModel) _variable);
        } else {
            _variableSet = false;
        }
        return _variableSet;
    }

    protected boolean onFieldChange(int _localFieldId, Object _model, int _mask) {
        return false;
    }

    protected void executeBindings() {
        // Clearing under the lock ends the pending state that hasPendingBindings reports.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this class sets; requestRebind then schedules
            // executeBindings, which clears it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
