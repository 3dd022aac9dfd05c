/*
 * Keeps the views of an audio player screen in step with an AudioViewModel through the data
 * binding library. The constructor maps the inflated views, clears their binding tags and marks
 * everything dirty. setViewModel and each change callback set a bit in dirtyFlags and request a
 * rebind. executeBindings, run later by the base class, takes and clears those bits, re-registers
 * listeners on the view model's observables and pushes only the affected values into the views.
 * dirtyFlags is the state shared between the callbacks and the binding pass, so it is read and
 * written under the object lock.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.viewmodel.AudioViewModel;

/**
 * Binds an AudioViewModel to the audio screen. Bits 0x1 to 0x20 belong to speed,
 * loadingVisibility, courseBean, totalTime, currentTime and closeVisibility, in that order. Bit 0x40 is a
 * new view model and 0x80 a full invalidate.
 */
public class AudioBindingImpl extends AudioBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression; each id maps to a slot from 10 to 17 of
     * the bindings array, so the constructor can pass them to the base class as plain fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_title_right, 10);
        sViewsWithIds.put(R.id.card_view, 11);
        sViewsWithIds.put(R.id.tv_teacher, 12);
        sViewsWithIds.put(R.id.laySeekBar, 13);
        sViewsWithIds.put(R.id.seekBar, 14);
        sViewsWithIds.put(R.id.iv_play_or_pause, 15);
        sViewsWithIds.put(R.id.iv_retreat, 16);
        sViewsWithIds.put(R.id.iv_forward, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // one bit per observed field plus the view model; -1 marks every binding dirty
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the view tree once and fills an array of 18 slots: tagged views take 0 to
     * 9 and the id-only views take the slots listed in sViewsWithIds.
     */
    public AudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, 0 to 5, that updateRegistration and
        // onFieldChange use. Each cast index must match the slot mapBindings gave that view, or
        // the cast fails at construction.
        super(bindingComponent, root, 6
            , (CardView) bindings[11]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[17]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (TextView) bindings[8]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[13]
            , (SeekBar) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            );
        // mapBindings found these views by the tags the layout gave them; clearing the tags frees
        // them for other use once the views are held in fields.
        this.closeButton.setTag(null);
        this.coverImage.setTag(null);
        this.speedText.setTag(null);
        this.progressLayout.setTag(null);
        // Slot 0 is always the layout root, which is not passed to the base class and so is kept
        // here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.currentTimeText.setTag(null);
        this.tipText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.durationText.setTag(null);
        // Marks the root view so the binding can be looked up from it later.
        setRootTag(root);
        // Forces a first full pass even if no view model is ever set, in which case every text is
        // set to null and every visibility to 0.
        invalidateAll();
    }

    /**
     * Assigns 0x80 rather than OR-ing it in. Every mask tested in executeBindings includes 0x80,
     * so this single bit makes every branch run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True from construction or any change until executeBindings clears the flags.
     */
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
     * 54 is the id the library assigns to the viewModel variable. Any other id leaves the binding
     * untouched and returns false, so the caller knows the variable does not belong here; a value
     * of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setViewModel((AudioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. Bit 0x40 is in every mask, so the next pass re-reads all six observables
     * from the new model and moves each listener registration to them. notifyPropertyChanged tells
     * observers of this binding that variable 54 changed.
     */
    public void setViewModel(@Nullable AudioViewModel ViewModel) {
        audioViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observable registered through updateRegistration notifies;
     * localFieldId is the slot it was registered under. Returning true schedules a rebind, and an
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelCourse((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelName((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelPlaying((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id an ObservableField or ObservableInt reports when its value is set. Only
     * then is the slot's bit set and true returned. The five handlers below follow the same
     * pattern for slots 1 to 5.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCourse(ObservableField<CourseBean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaying(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding pass that requestRebind schedules, and writes only the views whose
     * inputs have dirty bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a change that arrives during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableInt viewModelProgress = null;
        java.lang.String viewModelCourseGetViewModelCourseTitle1 = null;
        ObservableField<String> viewModelSubtitle = null;
        java.lang.String viewModelNameGet = null;
        int viewModelLoadingBindingAdapterVisibilityViewVISIBLEViewGONE = 0;
        // Read once, so every branch below works against the same view model even if setViewModel
        // runs meanwhile.
        AudioViewModel viewModel = audioViewModel;
        CourseBean viewModelCourseGetValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFinishViewOnClickCommand = null;
        ObservableField<String> viewModelTotal = null;
        ObservableInt viewModelPlaying = null;
        java.lang.String viewModelCourseGetViewModelCourseAnnouncement1 = null;
        java.lang.String viewModelSubtitleGet = null;
        java.lang.String viewModelTotalGet = null;
        ObservableField<String> viewModelTitle = null;
        ObservableField<CourseBean> viewModelCourse = null;
        int viewModelCurrentPlayingBindingAdapterVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitleGet = null;

        // 0xff covers every bit; with no bits set nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 is 0x80, 0x40 and 0x1. Example: only speed changes, so the flags are 0x1, this
            // test passes and the tests for 0xc2, 0xc4, 0xc8, 0xc0, 0xd0 and 0xe0 all fail, so
            // only speedText is rewritten.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        viewModelSubtitle = viewModel.speed;
                    }
                    // Points listener slot 0 at the current model's speed field, so later changes
                    // to it come back through onFieldChange as slot 0; with a null model the slot
                    // holds no observable.
                    updateRegistration(0, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        viewModelProgress = viewModel.loadingVisibility;
                    }
                    updateRegistration(1, viewModelProgress);


                    if (viewModelProgress != null) {
                        // This int goes unchanged to setVisibility, so it must hold View.VISIBLE,
                        // INVISIBLE or GONE. When the model is null it stays 0, which is
                        // View.VISIBLE.
                        viewModelLoadingBindingAdapterVisibilityViewVISIBLEViewGONE = viewModelProgress.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        viewModelCourse = viewModel.courseBean;
                    }
                    updateRegistration(2, viewModelCourse);


                    if (viewModelCourse != null) {
                        viewModelCourseGetValue = viewModelCourse.get();
                    }


                    // With no course value all three strings stay null, so the cover, tip and
                    // status views are cleared rather than left showing the previous course.
                    if (viewModelCourseGetValue != null) {
                        viewModelCourseGetViewModelCourseTitle1 = viewModelCourseGetValue.getTitle();
                        viewModelCourseGetViewModelCourseAnnouncement1 = viewModelCourseGetValue.getAnnouncement();
                        viewModelNameGet = viewModelCourseGetValue.getName();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        viewModelTotal = viewModel.totalTime;
                    }
                    updateRegistration(3, viewModelTotal);


                    if (viewModelTotal != null) {
                        viewModelTotalGet = viewModelTotal.get();
                    }
            }
            // finishCommand is a plain field, not an observable, so it is only re-read when the
            // model is replaced (0x40) or everything is invalidated (0x80).
            if ((dirtyFlags & 0xc0L) != 0) {
                    if (viewModel != null) {
                        viewModelFinishViewOnClickCommand = viewModel.finishCommand;
                    }
            }
            // viewModel.currentTime is registered in slot 4, so its changes set 0x10 and reach
            // currentTimeText.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        viewModelTitle = viewModel.currentTime;
                    }
                    updateRegistration(4, viewModelTitle);


                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        viewModelPlaying = viewModel.closeVisibility;
                    }
                    updateRegistration(5, viewModelPlaying);


                    if (viewModelPlaying != null) {
                        viewModelCurrentPlayingBindingAdapterVisibilityViewVISIBLEViewGONE = viewModelPlaying.get();
                    }
            }
        }
        // Wires the close button's click to the finish command; when the model is null the command
        // is null.
        if ((dirtyFlags & 0xc0L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.closeButton, viewModelFinishViewOnClickCommand, false);
        }
        // The three course-derived values are written together because a change to the course sets
        // bit 0x4 for all of them.
        if ((dirtyFlags & 0xc4L) != 0) {

            // The image loader receives the value read from getTitle, with 0 and null as its other
            // arguments.
            com.drareto.liveclass.util.ViewUtils.loadImageWithFallback(this.coverImage, viewModelCourseGetViewModelCourseTitle1, 0, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, viewModelCourseGetViewModelCourseAnnouncement1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelNameGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Shows or hides the progress layout from loadingVisibility (slot 1).
            this.progressLayout.setVisibility(viewModelLoadingBindingAdapterVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Shows the text of currentTime from slot 4.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentTimeText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // timeText's visibility follows closeVisibility (slot 5), not any time value.
            this.timeText.setVisibility(viewModelCurrentPlayingBindingAdapterVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Shows the text of totalTime from slot 3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, viewModelTotalGet);
        }
    }
}
