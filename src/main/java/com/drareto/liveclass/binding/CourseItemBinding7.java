/*
 * Binds one course row to its item view model: the view model's status text, course, price text
 * and click command are pushed into two images, four text views and the root layout's click
 * handler. Each source has a bit in dirtyFlags: 0x1 status text, 0x2 course, 0x4 price text, 0x8 a
 * new view model, 0x10 a full invalidate. The setter and the observable-change handlers only set
 * bits and request a rebind. executeBindings later takes and clears the bits under the lock, reads
 * just the sources whose masks match, and updates just the views those sources feed.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.entity.CourseBean;

public class CourseItemBinding7 extends ItemStatsBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  private final RelativeLayout rootLayout;

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 16 before
   * any binding pass runs.
   */
  private long dirtyFlags = -1L;
  public CourseItemBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root is scanned into 7 slots: slot 0 is the root layout and slots 1 to 6 are the child
    // views passed to the superclass, in the order the cast list gives.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private CourseItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    // Tags are cleared once the views are mapped, so later lookups do not find them still carrying
    // layout tags.
    this.ivIcon.setTag(null);
    this.ivArrow.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvName.setTag(null);
    this.tvValue.setTag(null);
    this.tvSecond.setTag(null);
    this.tvFirst.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first binding pass fills every view even if no view model has
    // been set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing is enough here, because bit 0x10 alone is included in every
        // mask that executeBindings tests.
        dirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports true while any bit is set, i.e. after a setter or a field change but before
        // executeBindings has cleared the flags.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 6 is accepted; for any other id nothing is stored and false is returned.
    if (6 == variableId) {
        setViewModel((com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // Bit 0x8 is part of every binding mask, so a new view model (or null) refreshes all views
        // and re-registers every observable field.
        dirtyFlags |= 8;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // localFieldId is the slot that executeBindings passed to updateRegistration: 0 status text, 1
    // course, 2 price text. An unknown slot returns false and marks nothing dirty.
    switch (localFieldId) {
        case 0 :
            return onChangeLabelObservable((ObservableField<String>) object, fieldId);
        case 1 :
            return onChangeCourseObservable((ObservableField<CourseBean>) object, fieldId);
        case 2 :
            return onChangeSubtitleObservable((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLabelObservable(ObservableField<String> labelObservable, int fieldId) {
    // Only fieldId 0 (the whole field) marks the flag; any other id returns false and causes no
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCourseObservable(ObservableField<CourseBean> courseObservable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitleObservable(ObservableField<String> subtitleObservable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags in one locked step, so a change that arrives during this pass
    // sets fresh bits and triggers a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.drareto.liveclass.main.viewmodel.CoursePlanItemViewModel viewModel = this.viewModel;
    me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClickCommand = null;
    String viewModelCourseUrl = null;
    CourseBean viewModelCourse = null;
    String viewModelCourseCourse = null;
    ObservableField<CourseBean> viewModelCourse1 = null;
    String viewModelCourseVodTitle = null;
    String viewModelCourseTname = null;
    String viewModelCourse2 = null;
    ObservableField<String> subtitle = null;
    String subtitleGet = null;
    ObservableField<String> viewModelStatusText = null;


    // 0x1f covers all five bits, so this skips every read when nothing is dirty.
    if ((dirtyFlags & 0x1fL) != 0) {


        // Matches a status-text change, a new view model or a full invalidate (0x1 | 0x8 | 0x10).
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.statusText;
                }
                // Runs even when the field is null, so the listener in slot 0 always follows the
                // current view model's field and the old field no longer reports changes.
                updateRegistration(0, viewModelStatusText);


                if (viewModelStatusText != null) {
                    // read viewModel.statusText.get()
                    viewModelCourse2 = viewModelStatusText.get();
                }
        }
        // Example: when only the course changes, flags are 0x2, so this block (0x1a) runs while
        // the 0x19, 0x1c and 0x18 blocks are skipped, leaving both text views fed by status text
        // and price text unchanged.
        if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.course
                    viewModelCourse1 = viewModel.course;
                }
                updateRegistration(1, viewModelCourse1);


                if (viewModelCourse1 != null) {
                    // read viewModel.course.get()
                    viewModelCourse = viewModelCourse1.get();
                }


                // With a null course, or a null view model, the four strings stay null, so the
                // images load with a null source and the two text views are set to null.
                if (viewModelCourse != null) {
                    // read viewModel.course.get().getTurl()
                    viewModelCourseUrl = viewModelCourse.getTurl();
                    // read viewModel.course.get().getTname()
                    viewModelCourseTname = viewModelCourse.getTname();
                    // read viewModel.course.get().getName()
                    viewModelCourseCourse = viewModelCourse.getName();
                    // read viewModel.course.get().getTitle()
                    viewModelCourseVodTitle = viewModelCourse.getTitle();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.priceText
                    subtitle = viewModel.priceText;
                }
                updateRegistration(2, subtitle);


                if (subtitle != null) {
                    // read viewModel.priceText.get()
                    subtitleGet = subtitle.get();
                }
        }
        // The click command has no observable of its own, so only a new view model or a full
        // invalidate (0x18) picks it up again.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.clickCommand;
                }
        }
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        // Both image loads run with the same 0x1a mask as the course reads above, so they only
        // ever see values read in this pass.
        com.drareto.liveclass.util.ViewUtils.loadImageWithFallback(this.ivIcon, viewModelCourseVodTitle, 0, null);
        com.drareto.liveclass.util.ViewUtils.loadCircleImage(this.ivArrow, viewModelCourseUrl, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecond, viewModelCourseTname);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirst, viewModelCourseCourse);
    }
    // Rebinding the click handler happens only on a new view model or a full invalidate; field
    // changes leave it as it is.
    if ((dirtyFlags & 0x18L) != 0) {

        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelClickCommand, false);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, subtitleGet);
    }
    // Status text is shown in tvValue, and price text in tvName a few lines above, each guarded by
    // the same mask as its read.
    if ((dirtyFlags & 0x19L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, viewModelCourse2);
    }
  }
}
