/*
 * Binds the modify-phone form. The included toolbar is the only view tied to the view model: it
 * gets ModifyPhoneViewModel.self, while the phone and code fields, their labels and the get-code
 * text are located but not bound. setViewModel sets a dirty bit and requests a rebind.
 * executeBindings then passes the view model's self to the toolbar and runs the toolbar's own
 * pass.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ModifyPhoneBinding2 extends ModifyPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the container in slot 0 includes the toolbar layout, whose binding goes to
        // slot 1. The form views listed by id fill slots 2 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.drareto.liveclass.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drareto.liveclass.R.id.lay_phone, 2);
        sViewsWithIds.put(com.drareto.liveclass.R.id.tv_phone_text, 3);
        sViewsWithIds.put(com.drareto.liveclass.R.id.edt_phone, 4);
        sViewsWithIds.put(com.drareto.liveclass.R.id.line, 5);
        sViewsWithIds.put(com.drareto.liveclass.R.id.lay_code, 6);
        sViewsWithIds.put(com.drareto.liveclass.R.id.tv_code_text, 7);
        sViewsWithIds.put(com.drareto.liveclass.R.id.tv_get_code, 8);
        sViewsWithIds.put(com.drareto.liveclass.R.id.edt_code, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;

    public ModifyPhoneBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ModifyPhoneBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, 0, belongs to the toolbar binding, as routed in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (com.drareto.liveclass.binding.ToolbarBinding2) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes the 0x6 mask, so the first pass hands the toolbar its view model.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work counts, since executeBindings ends by running the toolbar's pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.drareto.liveclass.binding.ToolbarBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.drareto.liveclass.binding.ToolbarBinding2 Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 39 is accepted; setViewModel notifies with the same id.
        if (39 == variableId) {
            setViewModel((com.drareto.liveclass.main.viewmodel.ModifyPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drareto.liveclass.main.viewmodel.ModifyPhoneViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drareto.liveclass.main.viewmodel.ToolbarViewModel javaViewModelSelf = null;
        com.drareto.liveclass.main.viewmodel.ModifyPhoneViewModel viewModel = this.viewModel;

        // Example: setViewModel sets 0x2, which passes 0x6, so self is read and given to the
        // toolbar. A toolbar change alone (0x1) fails 0x6 and only reaches the toolbar's pass
        // below. A null view model gives the toolbar null.
        if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.self
                        javaViewModelSelf = viewModel.self;
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                    // read toolbar.setToolbarViewModel(javaViewModelSelf);
                    this.toolbar.setToolbarViewModel(javaViewModelSelf);
        }
        // Runs after setToolbarViewModel, so the toolbar binds the value it was just given.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
