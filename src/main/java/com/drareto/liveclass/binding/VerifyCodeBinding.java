/*
 * Binds the verification-code screen to a VerifyCodeViewModel: an input field with a text-change
 * command, four clickable texts, a divider whose color comes from the model, and two texts whose
 * content is two-way bound. Model-to-view updates follow the dirty-bit cycle: setViewModel or a
 * change in one of six observed fields ORs a bit into mDirtyFlags, and executeBindings takes the
 * bits, re-reads the fields they cover and updates the views. The two InverseBindingListener
 * fields carry edits the other way, writing the current text of tvError and tvSubmit back into the
 * model's observable fields whenever those texts change.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.VerifyCodeViewModel;

public class VerifyCodeBinding extends VerifyCodeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * The divider is slot 5; its only binding is a background color drawable built from
     * codeTextColor.
     */
    private final View mDivider;

    /**
     * Marks 0x40 and notifies id 40, the id setVariable routes here; every mask below except the
     * bare 0x80 includes 0x40, so a new model re-reads all six fields and all four commands.
     */
    public void setViewModel(VerifyCodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener mCodeTextWatcher = new InverseBindingListener() {
        // Writing into the model raises a field change, which sets 0x8 and later calls setText on
        // tvError with the same string; TextViewBindingAdapter.setText returns early when the text
        // is unchanged, so the round trip stops there.
        @Override
        public void onChange() {
            // writes the text of tvError back into viewModel.phone
            String text = TextViewBindingAdapter.getTextString(tvError);
            VerifyCodeViewModel viewModel = VerifyCodeBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelCodeInput = viewModel.phone;
                if (viewModelCodeInput != null) {
                    viewModelCodeInput.set(text);
                }
            }
        }
    };
    /**
     * The same round trip as above for tvSubmit and buttonText, through bit 0x10; if the model or
     * its field is null, the edit is dropped.
     */
    private InverseBindingListener mButtonTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of tvSubmit back into viewModel.buttonText
            String text = TextViewBindingAdapter.getTextString(tvSubmit);
            VerifyCodeViewModel viewModel = VerifyCodeBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelButtonText = viewModel.buttonText;
                if (viewModelButtonText != null) {
                    viewModelButtonText.set(text);
                }
            }
        }
    };
    static {
        // No included layouts; lay_code has no binding tag, so it is found by id into slot 7, the
        // last of the eight slots mapped below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_code, 7);
    }

    public VerifyCodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VerifyCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, ids 0 to 5 in onFieldChange; the views passed
        // are slots 3, 7, 1, 6, 2 and 4 of the mapped array.
        super(bindingComponent, root, 6
            , (EditText) bindings[3]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.inputField.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mDivider = (View) bindings[5];
        this.mDivider.setTag(null);
        this.tvSend.setTag(null);
        this.tvHint.setTag(null);
        this.tvError.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x80 alone; every mask in executeBindings
                // includes 0x80, so the next pass rebinds everything and also attaches the two
                // text watchers, which only the 0x80 test does.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left means a pass is still owed; this binding has no children to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 40 is accepted; other ids return false and change nothing.
        boolean variableSet = true;
        if (40 == variableId) {
            setViewModel((VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones given to updateRegistration in executeBindings, so slot n sets
        // bit 1 << n; slot 3, the phone field, sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeHintBackgroundColor((ObservableInt) object, fieldId);
            case 1 :
                return onChangeDividerColor((ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeHintEnabled((ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeCodeInput((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeButtonText((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeEnableVerifyButton((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHintBackgroundColor(ObservableInt hintBackgroundColor, int fieldId) {
        // Only property id 0, the whole-value change ObservableInt and ObservableField report,
        // dirties the binding; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDividerColor(ObservableField<java.lang.Integer> dividerColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintEnabled(ObservableField<java.lang.Boolean> hintEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeInput(ObservableField<java.lang.String> codeInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonText(ObservableField<java.lang.String> buttonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnableVerifyButton(ObservableField<java.lang.Boolean> enableVerifyButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are read and zeroed under the lock; anything changing while views update sets new
        // bits for another pass rather than getting lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VerifyCodeViewModel viewModel = this.viewModel;
        int hintBackgroundColorGet = 0;
        java.lang.Integer dividerColorGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand sendClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<java.lang.String> codeInputBehavior = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand hintClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand submitClickCommand = null;
        boolean hintEnabledGet = false;
        java.lang.String codeInputGet = null;
        java.lang.String buttonTextGet = null;
        boolean enableVerifyButtonGet = false;

        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 is loginBackground, viewModel or invalidateAll; after loginBackground.set only
            // 0x1 is set, so this block and the tvHint background step run while the other five
            // fields are not re-read.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt hintBackgroundColor = null;
                if (viewModel != null) {
                    // read viewModel.loginBackground
                    hintBackgroundColor = viewModel.loginBackground;
                }
                // Re-registering moves the listener to the current field; with no view model null
                // is registered and the old field is no longer observed.
                updateRegistration(0, hintBackgroundColor);
                if (hintBackgroundColor != null) {
                    // read viewModel.loginBackground.get()
                    hintBackgroundColorGet = hintBackgroundColor.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<java.lang.Integer> dividerColor = null;
                if (viewModel != null) {
                    // read viewModel.codeTextColor
                    dividerColor = viewModel.codeTextColor;
                }
                updateRegistration(1, dividerColor);
                if (dividerColor != null) {
                    // read viewModel.codeTextColor.get()
                    dividerColorGet = dividerColor.get();
                }
            }
            // The four commands are plain fields with no listener, so they are only re-read when
            // the model changes or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                // read viewModel.finishCommand
                sendClickCommand = viewModel.finishCommand;
                // read viewModel.codeChangeCommand
                codeInputBehavior = viewModel.codeChangeCommand;
                // read viewModel.loginCommand
                hintClickCommand = viewModel.loginCommand;
                // read viewModel.sendCodeCommand
                submitClickCommand = viewModel.sendCodeCommand;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<java.lang.Boolean> hintEnabled = null;
                if (viewModel != null) {
                    // read viewModel.submitEnabled
                    hintEnabled = viewModel.submitEnabled;
                }
                // After this registration, safeUnbox turns a null Boolean into false, so a missing
                // submitEnabled value disables tvHint.
                updateRegistration(2, hintEnabled);
                // read viewModel.submitEnabled.get()
                hintEnabledGet = ViewDataBinding.safeUnbox(hintEnabled != null ? hintEnabled.get() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<java.lang.String> codeInput = null;
                if (viewModel != null) {
                    // read viewModel.phone
                    codeInput = viewModel.phone;
                }
                updateRegistration(3, codeInput);
                if (codeInput != null) {
                    // read viewModel.phone.get()
                    codeInputGet = codeInput.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<java.lang.String> buttonText = null;
                if (viewModel != null) {
                    // read viewModel.buttonText
                    buttonText = viewModel.buttonText;
                }
                updateRegistration(4, buttonText);
                if (buttonText != null) {
                    // read viewModel.buttonText.get()
                    buttonTextGet = buttonText.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<java.lang.Boolean> enableVerifyButton = null;
                if (viewModel != null) {
                    // read viewModel.codeEnabled
                    enableVerifyButton = viewModel.codeEnabled;
                }
                updateRegistration(5, enableVerifyButton);
                // read viewModel.codeEnabled.get()
                enableVerifyButtonGet = ViewDataBinding.safeUnbox(enableVerifyButton != null ? enableVerifyButton.get() : null);
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Commands are re-attached on every model change so the views call the current model's
            // commands; with a null model, null commands are passed.
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.inputField, codeInputBehavior);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSend, sendClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvHint, hintClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSubmit, submitClickCommand, false);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // A null codeTextColor unboxes to 0 before conversion, so the divider gets a color
            // drawable of 0.
            ViewBindingAdapter.setBackground(this.mDivider, Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(dividerColorGet)));
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            ViewBindingAdapter.setBackground(this.tvHint, Converters.convertColorToDrawable(hintBackgroundColorGet));
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // tvHint takes its enabled state from submitEnabled and its background from
            // loginBackground, each on its own bit.
            this.tvHint.setEnabled(hintEnabledGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.tvError, codeInputGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The watchers go on tvError and tvSubmit only under 0x80, so they are attached by the
            // constructor's first pass and by later invalidateAll calls, not on ordinary field
            // changes.
            TextViewBindingAdapter.setTextWatcher(this.tvError, null, null, null, mCodeTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.tvSubmit, null, null, null, mButtonTextWatcher);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubmit, buttonTextGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Clickability follows codeEnabled, while the click command attached above stays in
            // place either way.
            this.tvSubmit.setClickable(enableVerifyButtonGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loginBackground
        flag 1 (0x2L): viewModel.codeTextColor
        flag 2 (0x4L): viewModel.submitEnabled
        flag 3 (0x8L): viewModel.phone
        flag 4 (0x10L): viewModel.buttonText
        flag 5 (0x20L): viewModel.codeEnabled
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
