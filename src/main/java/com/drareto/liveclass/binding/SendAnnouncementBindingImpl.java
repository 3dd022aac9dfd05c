/*
 * Binds a SendAnnouncementViewModel to a form with an EditText, a count text, a button and the
 * toolbar include. The announcementCount string and the isSaveEnabled flag are observed in slots 1
 * and 2 and drive the count text and the button's enabled and clickable state; publishCommand,
 * textChangedCommand and the view model's self reference are bound only when the view model
 * changes or on invalidateAll. The nested toolbar binding is invalidated, checked for pending work
 * and executed together with this one, so one pass updates both.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.SendAnnouncementViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;

public class SendAnnouncementBindingImpl extends SendAnnouncementBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 is the size of the bindings array: 0 root, 1 button, 2 EditText, 3 count text, 4
        // toolbar include, 5 lay_content.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // The root at index 0 holds one include tagged toolbar, whose binding, inflated from
        // R.layout.toolbar, is stored at index 4.
        includedLayouts.setIncludes(
            0, new String[]{"toolbar"}
            , new int[]{4}
            , new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // lay_content is found by its id rather than a binding tag and placed at index 5.
        sViewsWithIds.put(R.id.lay_content, 5);
    }
    // views
    private final ConstraintLayout rootLayout;

    public SendAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }
    private SendAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 slots: 0 for the toolbar binding, 1 for announcementCount and 2 for isSaveEnabled,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (Button) bindings[1]
            , (ToolbarBinding2) bindings[4]
            , (RelativeLayout) bindings[5]
            , (EditText) bindings[2]
            , (TextView) bindings[3]
            );
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.etContent.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        // The toolbar binding is reset too, so a full invalidation also refreshes the included
        // toolbar's views.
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
        // Reports work pending in the nested toolbar even when this binding's own bits are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 17 matches the id setViewModel passes to notifyPropertyChanged; other ids return false.
        if (17 == variableId) {
            setViewModel((SendAnnouncementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SendAnnouncementViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in masks 0x1a, 0x18 and 0x1c, so a new view model rebinds every view and
            // moves both observable registrations to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 1 :
                return onChangeViewModelContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding2 Toolbar, int fieldId) {
        // Sets 0x1, which none of the masks in executeBindings include, so a toolbar change only
        // leads to the executeBindingsOn(toolbar) call at its end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabledBoolean = false;
        java.lang.String viewModelContentIndividualEducationCountGet1 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.String> viewModelTextChangedCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBtnClickCommand = null;
        ToolbarViewModel viewModelToolbarModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelContent = null;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        SendAnnouncementViewModel viewModel = this.viewModel;

        // 0x1e leaves out 0x1, so a pass caused only by the toolbar skips all reads here.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.announcementCount
                        viewModelContent = viewModel.announcementCount;
                    }
                    updateRegistration(1, viewModelContent);


                if (viewModelContent != null) {
                    // read ViewModel.announcementCount.get()
                    viewModelContentIndividualEducationCountGet1 = viewModelContent.get();
                }
            }
            // 0x18 is viewModel and invalidateAll; none of these three members is observed, so
            // reassigning them on the same view model has no effect until setViewModel or
            // invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.self
                        viewModelToolbarModel = viewModel.self;
                        // read ViewModel.publishCommand
                        viewModelBtnClickCommand = viewModel.publishCommand;
                        // read ViewModel.textChangedCommand
                        viewModelTextChangedCommand = viewModel.textChangedCommand;
                    }
            }
            // Example: isSaveEnabled.set(false) gives dirtyFlags 0x4, which passes 0x1e and 0x1c
            // only, so the button is disabled while the text, the commands and the toolbar model
            // are left as they are.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isSaveEnabled
                        viewModelEnabled = viewModel.isSaveEnabled;
                    }
                    updateRegistration(2, viewModelEnabled);


                // With no view model the flag stays false, so the button is both disabled and not
                // clickable.
                if (viewModelEnabled != null) {
                    // read ViewModel.isSaveEnabled.get()
                    viewModelEnabledBoolean = viewModelEnabled.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.button.setEnabled(viewModelEnabledBoolean);
            this.button.setClickable(viewModelEnabledBoolean);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.button, viewModelBtnClickCommand, false);
            // The view model's self reference is handed to the toolbar binding as its
            // ToolbarViewModel.
            this.toolbar.setToolbarViewModel(viewModelToolbarModel);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etContent, viewModelTextChangedCommand);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, viewModelContentIndividualEducationCountGet1);
        }
        // Runs the nested toolbar's pending bindings in this pass, after setToolbarViewModel above
        // has given it its model.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): ViewModel.announcementCount
        flag 2 (0x4L): ViewModel.enabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
