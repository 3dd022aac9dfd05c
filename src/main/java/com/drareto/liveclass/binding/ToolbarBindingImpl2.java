/*
 * Keeps a toolbar layout in step with a ToolbarViewModel. The layout has a marquee title, an edit
 * text, a right image and a left text. Five observable slots cover leftVisibility, title,
 * subtitleVisibility, rightIcon and rightVisibility, as bits 0x1 to 0x10. Bit 0x20 marks a new
 * view model and 0x40 a full invalidate. Change callbacks and setToolbarViewModel only set bits
 * under the object lock and request a rebind. executeBindings then takes the bits, re-registers
 * listeners and updates only the views those bits touch.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.widget.MarqueeTextView;

public class ToolbarBindingImpl2 extends ToolbarBinding2  {

    /**
     * No included layouts and, below, no id-only views, so every mapped slot is a tagged view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // one bit per observed field plus the view model; -1 marks every binding dirty
    private long dirtyFlags = -1;

    /**
     * mapBindings fills five slots: 0 is the root and 1 to 4 are the bound views.
     */
    public ToolbarBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed here is the number of observable slots, 0 to 4, used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 5
            , (EditText) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (MarqueeTextView) bindings[1]
            );
        // Clears the tags mapBindings used to locate the views, now that they are held in fields.
        this.editText.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        this.marqueeText.setTag(null);
        // Lets the binding be found from the root view, then schedules a full first pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x40 rather than OR-ing it in; every mask in executeBindings contains 0x40, so this
     * bit alone runs every branch.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 59 is the id of the toolbar view model variable; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setToolbarViewModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is in every mask, so the next pass re-reads every field of the new model and moves
     * the listener registrations to it. A null model clears the title and sets each visibility to
     * 0, which is View.VISIBLE.
     */
    @Override
    public void setToolbarViewModel(@Nullable ToolbarViewModel ToolbarViewModel) {
        toolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observable in slot localFieldId notifies; returning true
     * schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelIndex((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelFlag((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelLeftVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds leftVisibility. fieldId 0 is the id an ObservableInt or ObservableField reports
     * when set; other ids are ignored. The handlers below do the same for slots 1 to 4.
     */
    private boolean onChangeViewModelVisible(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIndex(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeftVisibility(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Writes only the views whose inputs carry dirty bits from the snapshot taken below.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so a change arriving mid-pass sets a new bit and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelVisibleGet = 0;
        ObservableInt viewModelLeftVisibility = null;
        ToolbarViewModel toolbarViewModel = this.toolbarViewModel;
        int viewModelLeftVisibilityGet = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackClickOnClickCommand = null;
        int viewModelIndexGet = 0;
        ObservableInt viewModelFlag = null;
        ObservableInt viewModelVisible = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTitleTextCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnImageClickCommand = null;
        ObservableField viewModelMessage = null;
        java.lang.String viewModelMessageGetViewModelMessage1 = null;
        int viewModelFlagGet = 0;
        ObservableInt viewModelIndex = null;

        // 0x7f covers every bit. Example: only rightIcon changes, so the flags are 0x8. Of the
        // tests below only 0x68 passes, so setImageResource runs and the other views are left
        // alone.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                    if (toolbarViewModel != null) {
                        viewModelLeftVisibility = toolbarViewModel.leftVisibility;
                    }
                    // Moves listener slot 0 to the current model's leftVisibility; with a null
                    // model the slot holds no observable.
                    updateRegistration(0, viewModelLeftVisibility);


                    if (viewModelLeftVisibility != null) {
                        viewModelLeftVisibilityGet = viewModelLeftVisibility.get();
                    }
            }
            // The three commands are plain fields, so they are only re-read when the model is
            // replaced or everything is invalidated; replacing a command on the same model is not
            // seen until then.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (toolbarViewModel != null) {
                        viewModelBackClickOnClickCommand = toolbarViewModel.backClickCommand;
                        viewModelTitleTextCommand = toolbarViewModel.titleTextCommand;
                        viewModelOnImageClickCommand = toolbarViewModel.rightClickCommand;
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (toolbarViewModel != null) {
                        viewModelMessage = toolbarViewModel.title;
                    }
                    updateRegistration(1, viewModelMessage);


                    if (viewModelMessage != null) {
                        // title is a raw ObservableField, so its value must be a String or null or
                        // this cast fails.
                        viewModelMessageGetViewModelMessage1 = (java.lang.String) viewModelMessage.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (toolbarViewModel != null) {
                        viewModelIndex = toolbarViewModel.subtitleVisibility;
                    }
                    updateRegistration(2, viewModelIndex);


                    if (viewModelIndex != null) {
                        viewModelIndexGet = viewModelIndex.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (toolbarViewModel != null) {
                        viewModelFlag = toolbarViewModel.rightIcon;
                    }
                    updateRegistration(3, viewModelFlag);


                    if (viewModelFlag != null) {
                        viewModelFlagGet = viewModelFlag.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (toolbarViewModel != null) {
                        viewModelVisible = toolbarViewModel.rightVisibility;
                    }
                    updateRegistration(4, viewModelVisible);


                    if (viewModelVisible != null) {
                        viewModelVisibleGet = viewModelVisible.get();
                    }
            }
        }
        // subtitleVisibility drives the edit text's visibility and must be a View visibility
        // constant.
        if ((dirtyFlags & 0x64L) != 0) {

            this.editText.setVisibility(viewModelIndexGet);
        }
        // Text-change and click listeners are rebound together whenever the model is replaced.
        if ((dirtyFlags & 0x60L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.editText, viewModelTitleTextCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageView, viewModelOnImageClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textView, viewModelBackClickOnClickCommand, false);
        }
        // rightIcon's int is handed to setImageResource; when the model is null it stays 0.
        if ((dirtyFlags & 0x68L) != 0) {

            com.drareto.liveclass.util.ViewUtils.setImageResource(this.imageView, viewModelFlagGet);
        }
        // The image view gets its click, icon and visibility from three separate bits, so each can
        // update without the others.
        if ((dirtyFlags & 0x70L) != 0) {

            this.imageView.setVisibility(viewModelVisibleGet);
        }
        // The left text view's visibility follows leftVisibility from slot 0.
        if ((dirtyFlags & 0x61L) != 0) {

            this.textView.setVisibility(viewModelLeftVisibilityGet);
        }
        // The title from slot 1 is written through setMarqueeText rather than setText.
        if ((dirtyFlags & 0x62L) != 0) {

            com.drareto.liveclass.util.ViewUtils.setMarqueeText(this.marqueeText, viewModelMessageGetViewModelMessage1);
        }
    }
}
