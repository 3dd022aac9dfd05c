/*
 * Binds the course-creation screen's views to a CreateCourseViewModel and keeps them in step with
 * its observable fields and commands. Each observable the model exposes is registered under a slot
 * number. When one fires, onFieldChange turns that slot into one bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits, reads only the fields whose bit, the
 * new-model bit or the full-rebind bit is set, and writes only the views that depend on them. The
 * included toolbar binding is invalidated and executed alongside this one. Until setViewModel
 * supplies a model, every read yields null, 0 or false.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.manager.viewmodel.CreateCourseViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class CreateCourseBinding2 extends CreateCourseBinding {
    /**
     * Describes the 24-slot view array: slot 0, the root, includes the toolbar layout, whose
     * binding goes into slot 18.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no bound value, placed in slots 19 to 23 so mapBindings still
     * finds them for the superclass fields.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final TextView tipText;
    private final Button submitButton;
    /**
     * Pending-change bits. Bits 0x1 to 0x4000 follow the fifteen registered slots in order, with
     * 0x800 for the toolbar. 0x8000 marks a new view model and 0x10000 a full rebind. The field
     * starts with every bit set, and invalidateAll in the constructor narrows it to the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{18}, new int[]{com.drareto.liveclass.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drareto.liveclass.R.id.scrollView, 19);
        sViewsWithIds.put(com.drareto.liveclass.R.id.iv_default, 20);
        sViewsWithIds.put(com.drareto.liveclass.R.id.tv_select_cover, 21);
        sViewsWithIds.put(com.drareto.liveclass.R.id.rg_course, 22);
        sViewsWithIds.put(com.drareto.liveclass.R.id.edt_price, 23);
    }

    public CreateCourseBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated hierarchy and fills a 24-entry array by the slot numbers
        // set up in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private CreateCourseBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 tells the base class how many observable slots to track, matching cases 0 to 14
        // in onFieldChange. The array indexes here must agree with the static tables, or a cast
        // fails or the wrong view is bound.
        super(bindingComponent, root, 15, (EditText) bindings[15], (EditText) bindings[12], (EditText) bindings[23], (EditText) bindings[14], (EditText) bindings[2], (ToolbarBinding2) bindings[18], (ImageView) bindings[9], (ImageView) bindings[1], (ImageView) bindings[20], (RadioButton) bindings[13], (RadioButton) bindings[10], (RadioButton) bindings[11], (RadioGroup) bindings[22], (ScrollView) bindings[19], (TextView) bindings[3], (TextView) bindings[16], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[21], (TextView) bindings[8], (TextView) bindings[6]);
        // Each bound view's tag is cleared once mapBindings has located it.
        this.titleEdit.setTag(null);
        this.descriptionEdit.setTag(null);
        this.priceEdit.setTag(null);
        this.coverEdit.setTag(null);
        this.thumbImage.setTag(null);
        this.addImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (Button) bindings[17];
        this.submitButton.setTag(null);
        this.tipText = (TextView) bindings[4];
        this.tipText.setTag(null);
        this.radioPublic.setTag(null);
        this.radioPrivate.setTag(null);
        this.radioPaid.setTag(null);
        this.titleLabel.setTag(null);
        this.priceLabel.setTag(null);
        this.dateLabel.setTag(null);
        this.timeLabel.setTag(null);
        this.hintLabel.setTag(null);
        this.submitLabel.setTag(null);
        // Links the root view back to this binding before the first rebind is scheduled.
        setRootTag(root);
        // Schedules the first full pass, so every view is written once even before any observable
        // changes.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 0x10000 is the full-rebind bit, included in every mask checked in executeBindings
        synchronized (this) {
            this.mDirtyFlags = 65536;
        }
        // The toolbar is invalidated too, so the executeBindingsOn call at the end of
        // executeBindings refreshes all of it.
        this.includeTitleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Each onChange handler reacts only to fieldId 0, the whole-object change that
     * ObservableField, ObservableBoolean and ObservableInt send, by OR-ing its own bit into
     * mDirtyFlags. Returning true makes the base class request a rebind, and any other fieldId is
     * ignored.
     */
    private boolean onChangeViewModelCourseText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelNameText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelTeacherText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitleText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x10 steers which string the submit button shows.
     */
    private boolean onChangeViewModelIsUpdate(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelStartText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelPriceText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelRoomText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x100 drives the checked state of the three radio buttons.
     */
    private boolean onChangeViewModelStatusIndex(ObservableInt observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelLimitText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 512;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x400 drives the visibility of tipText and timeLabel.
     */
    private boolean onChangeViewModelTypeIndex(ObservableInt observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1024;
                }
                return true;
        }
        return false;
    }

    /**
     * The toolbar's bit 0x800 lies outside the 0x1f7ff mask in executeBindings. A toolbar-only
     * change therefore skips every view-model read and is applied by executeBindingsOn instead.
     */
    private boolean onChangeIncludeTitleBar(ToolbarBinding2 binding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2048;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelCoverText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4096;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelEndText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8192;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 is the highest slot bit. The mask 0x1c000 pairs it with the new-model and
     * full-rebind bits.
     */
    private boolean onChangeViewModelDescText(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16384;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCourseText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelNameText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelTeacherText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelTitleText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelIsUpdate((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelStartText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelPriceText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelRoomText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelStatusIndex((ObservableInt) object, fieldId);
            case 9:
                return onChangeViewModelLimitText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeViewModelTypeIndex((ObservableInt) object, fieldId);
            case 11:
                return onChangeIncludeTitleBar((ToolbarBinding2) object, fieldId);
            case 12:
                return onChangeViewModelCoverText((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeViewModelEndText((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeViewModelDescText((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Stores the model and marks bit 0x8000, which every mask in executeBindings includes, so each
     * field and command is re-read and each observable re-registered. It then notifies id 25 and
     * schedules a rebind. A null model is accepted, and all reads then give null, 0 or false.
     */
    public void setViewModel(CreateCourseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 25:
                setViewModel((CreateCourseViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock. A change that lands while views are being
        // written sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CreateCourseViewModel viewModel = this.viewModel;
        String viewModelNameTextGet;
        String viewModelTitleTextGet;
        ToolbarViewModel viewModelToolbarViewModel;
        BindingCommand<String> viewModelDescriptionTextCommand;
        BindingCommand viewModelThumbClickCommand;
        String viewModelDescTextGet;
        String viewModelEndTextGet;
        boolean statusIndexIsTwo;
        String viewModelTeacherTextGet;
        String viewModelPriceTextGet;
        String viewModelStartTextGet;
        boolean statusIndexIsOne;
        boolean statusIndexIsThree;
        BindingCommand viewModelSubmitClickCommand;
        BindingCommand<String> viewModelNameTextCommand;
        BindingCommand<String> viewModelAnnouncementTextCommand;
        BindingCommand<String> viewModelPriceTextCommand;
        String viewModelLimitTextGet;
        String viewModelRoomTextGet;
        String viewModelCourseTextGet;
        String viewModelCoverTextGet;
        int submitButtonTextRes;
        int viewModelTypeIndexGet;
        // 0x1f7ff covers every bit except the toolbar's 0x800, so the reads below run for any
        // view-model field change, a new model or a full rebind. A skipped read leaves a null, 0
        // or false default that never reaches a view, because each write further down is gated by
        // the same mask as its read.
        if ((dirtyFlags & 0x1f7ffL) != 0) {
            if ((dirtyFlags & 0x18001L) != 0) {
                ObservableField<String> viewModelCourseText;
                if (viewModel != null) {
                    viewModelCourseText = viewModel.announcement;
                } else {
                    viewModelCourseText = null;
                }
                // Points slot 0 at the current announcement field, so replacing the model moves
                // the listener to the new object. A later set() on that field arrives in
                // onFieldChange as slot 0 and sets bit 0x1.
                updateRegistration(0, viewModelCourseText);
                if (viewModelCourseText != null) {
                    viewModelCourseTextGet = viewModelCourseText.get();
                } else {
                    viewModelCourseTextGet = null;
                }
            } else {
                viewModelCourseTextGet = null;
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                ObservableField<String> viewModelNameText;
                if (viewModel != null) {
                    viewModelNameText = viewModel.courseName;
                } else {
                    viewModelNameText = null;
                }
                updateRegistration(1, viewModelNameText);
                if (viewModelNameText != null) {
                    viewModelNameTextGet = viewModelNameText.get();
                } else {
                    viewModelNameTextGet = null;
                }
            } else {
                viewModelNameTextGet = null;
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                ObservableField<String> viewModelTeacherText;
                if (viewModel != null) {
                    viewModelTeacherText = viewModel.teachers;
                } else {
                    viewModelTeacherText = null;
                }
                updateRegistration(2, viewModelTeacherText);
                if (viewModelTeacherText != null) {
                    viewModelTeacherTextGet = viewModelTeacherText.get();
                } else {
                    viewModelTeacherTextGet = null;
                }
            } else {
                viewModelTeacherTextGet = null;
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                ObservableField<String> viewModelTitleText;
                if (viewModel != null) {
                    viewModelTitleText = viewModel.teamPassword;
                } else {
                    viewModelTitleText = null;
                }
                updateRegistration(3, viewModelTitleText);
                if (viewModelTitleText != null) {
                    viewModelTitleTextGet = viewModelTitleText.get();
                } else {
                    viewModelTitleTextGet = null;
                }
            } else {
                viewModelTitleTextGet = null;
            }
            long isUpdateDirtyFlags = dirtyFlags & 0x18010L;
            if (isUpdateDirtyFlags != 0) {
                ObservableBoolean viewModelIsUpdate;
                if (viewModel != null) {
                    viewModelIsUpdate = viewModel.isEditMode;
                } else {
                    viewModelIsUpdate = null;
                }
                updateRegistration(4, viewModelIsUpdate);
                boolean viewModelIsUpdateGet;
                if (viewModelIsUpdate != null) {
                    viewModelIsUpdateGet = viewModelIsUpdate.get();
                } else {
                    viewModelIsUpdateGet = false;
                }
                if (isUpdateDirtyFlags != 0) {
                    // These high bits only record in the local copy which branch was taken; they
                    // are never stored back into mDirtyFlags.
                    dirtyFlags |= viewModelIsUpdateGet ? 262144L : 131072L;
                }
                // Example: isEditMode true selects update_course. False, or a null model or field,
                // selects create_course.
                submitButtonTextRes = viewModelIsUpdateGet ? com.drareto.liveclass.R.string.update_course : com.drareto.liveclass.R.string.create_course;
            } else {
                submitButtonTextRes = 0;
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                ObservableField<String> viewModelStartText;
                if (viewModel != null) {
                    viewModelStartText = viewModel.levelDesc;
                } else {
                    viewModelStartText = null;
                }
                updateRegistration(5, viewModelStartText);
                if (viewModelStartText != null) {
                    viewModelStartTextGet = viewModelStartText.get();
                } else {
                    viewModelStartTextGet = null;
                }
            } else {
                viewModelStartTextGet = null;
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                ObservableField<String> viewModelPriceText;
                if (viewModel != null) {
                    viewModelPriceText = viewModel.nameCount;
                } else {
                    viewModelPriceText = null;
                }
                updateRegistration(6, viewModelPriceText);
                if (viewModelPriceText != null) {
                    viewModelPriceTextGet = viewModelPriceText.get();
                } else {
                    viewModelPriceTextGet = null;
                }
            } else {
                viewModelPriceTextGet = null;
            }
            // The commands and the toolbar model are plain fields, not observables. They are only
            // re-read when the whole model is set or all bindings are invalidated, so assigning
            // them on a live model shows no effect until then.
            if ((dirtyFlags & 0x18000L) != 0 && viewModel != null) {
                viewModelToolbarViewModel = viewModel.self;
                viewModelDescriptionTextCommand = viewModel.priceChangeCommand;
                viewModelThumbClickCommand = viewModel.chooseCoverCommand;
                viewModelSubmitClickCommand = viewModel.submitCommand;
                viewModelPriceTextCommand = viewModel.passwordChangeCommand;
                viewModelNameTextCommand = viewModel.announcementChangeCommand;
                viewModelAnnouncementTextCommand = viewModel.nameChangeCommand;
            } else {
                viewModelAnnouncementTextCommand = null;
                viewModelPriceTextCommand = null;
                viewModelToolbarViewModel = null;
                viewModelThumbClickCommand = null;
                viewModelDescriptionTextCommand = null;
                viewModelSubmitClickCommand = null;
                viewModelNameTextCommand = null;
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                ObservableField<String> viewModelRoomText;
                if (viewModel != null) {
                    viewModelRoomText = viewModel.teamNames;
                } else {
                    viewModelRoomText = null;
                }
                updateRegistration(7, viewModelRoomText);
                if (viewModelRoomText != null) {
                    viewModelRoomTextGet = viewModelRoomText.get();
                } else {
                    viewModelRoomTextGet = null;
                }
            } else {
                viewModelRoomTextGet = null;
            }
            long statusIndexDirtyFlags = dirtyFlags & 0x18100L;
            if (statusIndexDirtyFlags != 0) {
                ObservableInt viewModelStatusIndex;
                if (viewModel != null) {
                    viewModelStatusIndex = viewModel.teamType;
                } else {
                    viewModelStatusIndex = null;
                }
                updateRegistration(8, viewModelStatusIndex);
                int viewModelStatusIndexGet;
                if (viewModelStatusIndex != null) {
                    viewModelStatusIndexGet = viewModelStatusIndex.get();
                } else {
                    // A null model or field gives 0, which matches none of the three checks below.
                    viewModelStatusIndexGet = 0;
                }
                // teamType is reduced to three flags. Any value other than 1, 2 or 3 leaves all
                // three radios unchecked.
                statusIndexIsOne = viewModelStatusIndexGet == 1;
                statusIndexIsTwo = viewModelStatusIndexGet == 2;
                statusIndexIsThree = viewModelStatusIndexGet == 3;
                if (statusIndexDirtyFlags != 0) {
                    dirtyFlags |= statusIndexIsOne ? 1048576L : 524288L;
                }
                if ((dirtyFlags & 0x18100L) != 0) {
                    dirtyFlags |= statusIndexIsTwo ? 4194304L : 2097152L;
                }
                if ((dirtyFlags & 0x18100L) != 0) {
                    dirtyFlags |= statusIndexIsThree ? 16777216L : 8388608L;
                }
            } else {
                statusIndexIsTwo = false;
                statusIndexIsOne = false;
                statusIndexIsThree = false;
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                ObservableField<String> viewModelLimitText;
                if (viewModel != null) {
                    viewModelLimitText = viewModel.teamPrice;
                } else {
                    viewModelLimitText = null;
                }
                updateRegistration(9, viewModelLimitText);
                if (viewModelLimitText != null) {
                    viewModelLimitTextGet = viewModelLimitText.get();
                } else {
                    viewModelLimitTextGet = null;
                }
            } else {
                viewModelLimitTextGet = null;
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                ObservableInt viewModelTypeIndex;
                if (viewModel != null) {
                    viewModelTypeIndex = viewModel.currentStep;
                } else {
                    viewModelTypeIndex = null;
                }
                updateRegistration(10, viewModelTypeIndex);
                if (viewModelTypeIndex != null) {
                    viewModelTypeIndexGet = viewModelTypeIndex.get();
                } else {
                    // A null model gives 0, which the visibility write below treats as
                    // View.VISIBLE.
                    viewModelTypeIndexGet = 0;
                }
            } else {
                viewModelTypeIndexGet = 0;
            }
            if ((dirtyFlags & 0x19000L) != 0) {
                ObservableField<String> viewModelCoverText;
                if (viewModel != null) {
                    viewModelCoverText = viewModel.coverUrl;
                } else {
                    viewModelCoverText = null;
                }
                updateRegistration(12, viewModelCoverText);
                if (viewModelCoverText != null) {
                    viewModelCoverTextGet = viewModelCoverText.get();
                } else {
                    viewModelCoverTextGet = null;
                }
            } else {
                viewModelCoverTextGet = null;
            }
            // 0x1a000 is classTime's bit 0x2000 plus the new-model and full-rebind bits.
            if ((dirtyFlags & 0x1a000L) != 0) {
                ObservableField<String> viewModelEndText;
                if (viewModel != null) {
                    viewModelEndText = viewModel.classTime;
                } else {
                    viewModelEndText = null;
                }
                updateRegistration(13, viewModelEndText);
                if (viewModelEndText != null) {
                    viewModelEndTextGet = viewModelEndText.get();
                } else {
                    viewModelEndTextGet = null;
                }
            } else {
                viewModelEndTextGet = null;
            }
            if ((dirtyFlags & 0x1c000L) != 0) {
                ObservableField<String> viewModelDescText;
                if (viewModel != null) {
                    viewModelDescText = viewModel.announcementCount;
                } else {
                    viewModelDescText = null;
                }
                updateRegistration(14, viewModelDescText);
                if (viewModelDescText != null) {
                    viewModelDescTextGet = viewModelDescText.get();
                } else {
                    viewModelDescTextGet = null;
                }
            } else {
                viewModelDescTextGet = null;
            }
        } else {
            viewModelAnnouncementTextCommand = null;
            viewModelPriceTextCommand = null;
            viewModelNameTextCommand = null;
            viewModelSubmitClickCommand = null;
            viewModelLimitTextGet = null;
            viewModelCourseTextGet = null;
            viewModelToolbarViewModel = null;
            viewModelThumbClickCommand = null;
            viewModelNameTextGet = null;
            viewModelCoverTextGet = null;
            submitButtonTextRes = 0;
            viewModelTitleTextGet = null;
            viewModelDescriptionTextCommand = null;
            viewModelTypeIndexGet = 0;
            statusIndexIsThree = false;
            statusIndexIsOne = false;
            statusIndexIsTwo = false;
            viewModelPriceTextGet = null;
            viewModelDescTextGet = null;
            viewModelStartTextGet = null;
            viewModelEndTextGet = null;
            viewModelTeacherTextGet = null;
            viewModelRoomTextGet = null;
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            // titleEdit shows courseName and reports to nameChangeCommand; coverEdit shows
            // announcement and reports to announcementChangeCommand.
            TextViewBindingAdapter.setText(this.titleEdit, viewModelNameTextGet);
        }
        // Text listeners, the toolbar model and click handlers are applied only when the new-model
        // or full-rebind bit is set, not on ordinary text changes.
        if ((dirtyFlags & 0x18000L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.titleEdit, viewModelAnnouncementTextCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.descriptionEdit, viewModelDescriptionTextCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.priceEdit, viewModelPriceTextCommand);
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.coverEdit, viewModelNameTextCommand);
            this.includeTitleBar.setToolbarViewModel(viewModelToolbarViewModel);
            ViewAdapter.onClickCommand(this.thumbImage, viewModelThumbClickCommand, false);
            ViewAdapter.onClickCommand(this.submitButton, viewModelSubmitClickCommand, false);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionEdit, viewModelLimitTextGet);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            TextViewBindingAdapter.setText(this.priceEdit, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            TextViewBindingAdapter.setText(this.coverEdit, viewModelCourseTextGet);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            // The cover image is reloaded whenever coverUrl changes, the model is replaced or all
            // bindings are invalidated.
            ViewUtils.loadImageWithFallback(this.addImage, viewModelCoverTextGet, 0, null);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            // Sets text by resource id. The 0 default never gets here, because this write shares
            // the 0x18010 mask with the read that picks the id.
            this.submitButton.setText(submitButtonTextRes);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            // currentStep is passed straight through as a visibility value, so it has to hold
            // View.VISIBLE (0), INVISIBLE (4) or GONE (8). With a null model it is 0, and both
            // views are shown.
            this.tipText.setVisibility(viewModelTypeIndexGet);
            this.timeLabel.setVisibility(viewModelTypeIndexGet);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            // Example: teamType 1 checks only radioPrivate, 2 only radioPaid, and 3 only
            // radioPublic.
            CompoundButtonBindingAdapter.setChecked(this.radioPublic, statusIndexIsThree);
            CompoundButtonBindingAdapter.setChecked(this.radioPrivate, statusIndexIsOne);
            CompoundButtonBindingAdapter.setChecked(this.radioPaid, statusIndexIsTwo);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, viewModelPriceTextGet);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            // priceLabel shows announcementCount and is written under the same 0x1c000 mask as its
            // read.
            TextViewBindingAdapter.setText(this.priceLabel, viewModelDescTextGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            TextViewBindingAdapter.setText(this.dateLabel, viewModelStartTextGet);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            TextViewBindingAdapter.setText(this.timeLabel, viewModelEndTextGet);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            TextViewBindingAdapter.setText(this.hintLabel, viewModelTeacherTextGet);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            TextViewBindingAdapter.setText(this.submitLabel, viewModelRoomTextGet);
        }
        // Runs the toolbar's own pending bindings on every pass, whatever bits were set here. This
        // is how a toolbar-only change (bit 0x800) gets applied.
        ViewDataBinding.executeBindingsOn(this.includeTitleBar);
    }
}
