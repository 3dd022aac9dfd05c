/*
 * Binds a UserInfoViewModel into a profile-edit screen that includes a toolbar layout. The model's
 * self is handed to the included toolbar binding, submitCommand becomes btnConfirm's click
 * handler, nicknameChangeCommand is attached as a text-change listener on etNickname, and the
 * nickname observable fills etNickname. Bits in mDirtyFlags are 0x1 toolbar, 0x2 nickname, 0x4
 * model and 0x8 full rebind. The included toolbar binding is invalidated with this one, counted in
 * hasPendingBindings and executed at the end of each pass.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.main.viewmodel.UserInfoViewModel;

public class UserInfoBinding2 extends UserInfoBinding {

    /**
     * This includes the bindings for the root layout
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root view (index 0) includes a layout tagged "toolbar" from R.layout.toolbar, and
        // its binding is placed in slot 3. That is why bindings[3] is cast to ToolbarBinding2
        // rather than to a View.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 4–6 hold the avatar container, the avatar image and the name container, none of
        // which have binding expressions.
        sViewsWithIds.put(R.id.lay_avatar, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.lay_name, 6);
    }

    /**
     * All bits set until invalidateAll in the constructor replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public UserInfoBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots (0–6) are mapped, including the included binding in slot 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserInfoBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[2], (com.drareto.liveclass.binding.ToolbarBinding2) bindings[3]
                , (android.widget.ImageView) bindings[5], (android.widget.RelativeLayout) bindings[4], (android.widget.RelativeLayout) bindings[6]
                , (android.widget.EditText) bindings[1]);
        // Tags are cleared on the bound views: slot 2 is the confirm button, slot 0 the root and
        // slot 1 the nickname field.
        this.btnConfirm.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.etNickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A whole-value change of nickname (fieldId 0) marks bit 0x2 and returns true.
     */
    private boolean onChangeModelName(androidx.databinding.ObservableField<String> ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 on the toolbar slot marks bit 0x1, which keeps hasPendingBindings true until the
     * next pass clears it.
     */
    private boolean onChangeToolbar(ToolbarBinding2 Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is in both group masks, so a new model rebinds commands, the toolbar model and the
     * nickname text. It also notifies variable id 26.
     */
    public void setModel(UserInfoViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 26 is handled, and all others return false.
        if (26 == variableId) {
            setModel((UserInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the toolbar and slot 1 the nickname observable.
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 1:
                return onChangeModelName((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so edits made while binding trigger a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfoViewModel model = viewModel;
        ToolbarViewModel modelToolbarCellVisibilityView0 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<String> modelNameChangeCommandBindingAction10 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand modelSubmitCommandBindingAction0 = null;
        androidx.databinding.ObservableField<String> modelName = null;
        String modelNameGet0 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is model 0x4 plus full 0x8. self and the two commands are plain fields with no
            // listener, so they are read only when the model is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (model != null) {
                        // read model.self
                        modelToolbarCellVisibilityView0 = model.self;
                        // read model.nicknameChangeCommand
                        modelNameChangeCommandBindingAction10 = model.nicknameChangeCommand;
                        // read model.submitCommand
                        modelSubmitCommandBindingAction0 = model.submitCommand;
                    }
            }
            // 0xe is nickname 0x2 plus 0x4 plus 0x8, so a nickname change re-reads just the text.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.nickname
                        modelName = model.nickname;
                    }
                    updateRegistration(1, modelName);


                    if (modelName != null) {
                        // read model.nickname.get()
                        modelNameGet0 = modelName.get();
                    }
            }
        }
        // A null model leaves all three values null, and they are still applied: no click command,
        // no toolbar view model and a null text-change command.
        if ((dirtyFlags & 0xcL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnConfirm, modelSubmitCommandBindingAction0, false);
            this.includedHeader.setToolbarViewModel(modelToolbarCellVisibilityView0);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etNickname, modelNameChangeCommandBindingAction10);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on nickname changes as well as on a model swap, so etNickname follows the
            // observable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNickname, modelNameGet0);
        }
        // Runs on every pass regardless of flags, so the included toolbar applies the view model
        // set just above in the same pass.
        ViewDataBinding.executeBindingsOn(includedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while the included toolbar still has work, even if this
        // binding's own flags are clear.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind covers the toolbar views as
        // well.
        includedHeader.invalidateAll();
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): model.name
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
