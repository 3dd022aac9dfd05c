/*
 * Binds the about screen layout: a root ConstraintLayout that includes the common_toolbar layout,
 * plus the views with ids iv_logo, tv_version, tv_agree, line and tv_check_version. The
 * constructor maps the view tree into seven slots and hands them to the parent class in its
 * parameter order. It then marks everything dirty and requests a rebind. invalidateAll and
 * hasPendingBindings forward to the included toolbar binding, and executeBindings clears this
 * binding's flags and then runs the toolbar's pending bindings, so parent and child stay in step.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.AboutViewModel;

public class AboutBinding extends IncludeToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 the included toolbar and 2 to 6 the id-bearing views; the
        // same count is passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The view in slot 0 contains the common_toolbar layout, and the binding for that include
        // is stored in slot 1.
        sIncludes.setIncludes(
                0
                , new String[] {"common_toolbar"}
                , new int[] {1}
                , new int[] {R.layout.common_toolbar});
        // Maps each view id to its slot index; the private constructor casts bindings[2] to
        // bindings[6] by these indices, so both places must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.tv_version, 3);
        sViewsWithIds.put(R.id.tv_agree, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.tv_check_version, 6);
    }
    // views
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    public AboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0 is the included toolbar, matching case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
               , (ToolbarBinding) bindings[1]
                , (ImageView) bindings[2]
                , (View) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; setRootTag then ties the root
        // view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; 0x1 is set separately by onChangeIncludedToolbar when
            // the toolbar binding changes.
            dirtyFlags = 0x4L;
        }
        // The included toolbar keeps its own flags, so it has to be invalidated explicitly as
        // well.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work here.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 29 is consumed; any other id returns false, so the caller knows the
        // variable was not taken.
        if (29 == variableId) {
            setViewModel((AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AboutViewModel ViewModel) {
    }

    private boolean onChangeIncludedToolbar(ToolbarBinding IncludedToolbar, int fieldId) {
        // Field id 0 means the whole toolbar binding changed; other ids report no change and set
        // no bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared without being read, because no view of this layout is written from
            // them here; only the toolbar's bindings are then executed.
            this.dirtyFlags = 0;
        }
        // batch finished
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }
}
