/*
 * Binds a FeedbackViewModel to a feedback form with an included toolbar: canSubmit enables the
 * submit button, counter feeds the count text, and the view model's commands go onto the button
 * and the text field. The view model's self reference is handed to the nested toolbar binding.
 * This binding also invalidates that toolbar binding, checks it for pending work and executes it
 * during its own pass. Setters and field changes only set dirtyFlags and request a rebind, and
 * executeBindings applies the bits that are set.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.FeedbackViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;

/**
 * Binds a FeedbackViewModel and drives the included toolbar. Dirty bits: 1 = canSubmit, 2 =
 * toolbar binding, 4 = counter, 8 = a new view model, 0x10 = full rebind.
 */
public class FeedbackActivityBinding extends FeedbackBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // There are six binding slots. Index 0, the root, includes the toolbar layout at index 4,
        // and lay_content is found by its id at index 5 rather than by a tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{4}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_content, 5);
    }

    public FeedbackActivityBinding(DataBindingComponent bindingComponent, View root) {

        // This fills all six slots; index 4 holds the toolbar's own binding object rather than a
        // view, which is why it is cast to ToolbarBinding2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FeedbackActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // There are 3 observable slots: 0 canSubmit, 1 the toolbar binding, 2 counter.
        super(bindingComponent, root, 3, (Button) bindings[3],
                (ToolbarBinding2) bindings[4], (RelativeLayout) bindings[5],
                (EditText) bindings[1], (TextView) bindings[2]);
        this.btnSubmit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.etContent.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // 31 is the only accepted variable id.
        if (31 == variableId) {

            setViewModel((FeedbackViewModel) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeedbackViewModel ViewModel) {


        this.viewModel = ViewModel;
        synchronized (this) {

            // Bit 8 is in every view model mask, so a new view model re-reads canSubmit, counter,
            // both commands and the toolbar model.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen reports pending work even when only the included toolbar has some.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 0x10;
        }

        // The toolbar is invalidated too, so a full rebind redraws it as well as this layout.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 2:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFlag(ObservableBoolean ObservableBoolean, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding2 Toolbar, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ObservableField, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {

            // The flags are copied and cleared under the lock, so changes during the pass are kept
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelSubmitEnabled = false;
        FeedbackViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand<String> viewModelTextChangedCommand = null;
        ObservableBoolean viewModelSubmitEnabledField = null;
        String viewModelCountText = null;
        ObservableField<String> viewModelCountTextField = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSubmitCommand = null;
        ToolbarViewModel viewModelToolbarViewModel = null;

        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 = 1|8|0x10. Example: when canSubmit turns true, the flags are 1, so only this
            // block and the matching one below run, enabling the button.
            if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.canSubmit
                    viewModelSubmitEnabledField = viewModel.canSubmit;
                }
                updateRegistration(0, viewModelSubmitEnabledField);


                if (viewModelSubmitEnabledField != null) {
                    // read viewModel.canSubmit.get()
                    viewModelSubmitEnabled = viewModelSubmitEnabledField.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.counter
                    viewModelCountTextField = viewModel.counter;
                }
                // counter is registered in slot 2, so its changes arrive as case 2 and set bit 4.
                updateRegistration(2, viewModelCountTextField);


                if (viewModelCountTextField != null) {
                    // read viewModel.counter.get()
                    viewModelCountText = viewModelCountTextField.get();
                }
            }
            // 0x18: these three are plain fields, read only for a new view model or a full rebind
            // and never on an observable change.
            if ((dirtyFlags & 0x18L) != 0) {


                if (viewModel != null) {
                    // read viewModel.submitCommand
                    viewModelSubmitCommand = viewModel.submitCommand;
                }


                if (viewModel != null) {
                    // read viewModel.self
                    viewModelToolbarViewModel = viewModel.self;
                }


                if (viewModel != null) {
                    // read viewModel.textChanged
                    viewModelTextChangedCommand = viewModel.textChanged;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Both enabled and clickable follow canSubmit; with a null view model or field they
            // are both set to false.
            this.btnSubmit.setEnabled(viewModelSubmitEnabled);
            this.btnSubmit.setClickable(viewModelSubmitEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSubmit, viewModelSubmitCommand, false);

            // The toolbar gets the view model's self reference, which the toolbar binding applies
            // in its own pass.
            this.toolbarBinding.setToolbarViewModel(viewModelToolbarViewModel);


            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etContent, viewModelTextChangedCommand);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, viewModelCountText);
        }
        // This runs on every pass whatever the bits are, so the toolbar model set above and any
        // toolbar changes are applied within this pass.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }
}
