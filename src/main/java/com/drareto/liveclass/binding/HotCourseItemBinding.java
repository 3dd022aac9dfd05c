/*
 * Fills one course list item from a CourseItemViewModel: statusText sets one text view, the course
 * bean supplies two images and two texts, and enterCourseCommand handles clicks on the root. Each
 * source sets a bit in mDirtyFlags (1 status, 2 course, 4 new view model, 8 full refresh).
 * requestRebind later runs executeBindings, which clears the bits and updates only the views whose
 * mask matches. updateRegistration ties each observable to onFieldChange, so its later set() calls
 * mark the right bit.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.viewmodel.CourseItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class HotCourseItemBinding extends ProfileBaseBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  private final RelativeLayout rootLayout;
  /**
   * Starts with all bits set; the constructor then calls invalidateAll, which leaves bit 8 so the
   * first pass refreshes every view.
   */
  private long mDirtyFlags = -1L;

  public HotCourseItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  private HotCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the count of observable slots (0 statusText, 1 course); mapped views 1 to 5 go to the
    // base class and view 0 is kept as rootLayout.
    super(bindingComponent, root, 2, (ImageView)bindings[1], (ImageView)bindings[2], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[3]);

    this.avatarView.setTag(null);
    this.badgeView.setTag(null);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.nickView.setTag(null);
    this.accountView.setTag(null);
    this.timeView.setTag(null);

    setRootTag(root);
    invalidateAll(); } 
  /**
   * Only field id 0, the whole-value notice that ObservableField.set sends, marks bit 2; other ids
   * report no change.
   */
  private boolean onChangeViewModelCourse(ObservableField<CourseBean> ViewModelCourse, int fieldId) { if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelStatus(ObservableField<String> ViewModelStatus, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(CourseItemViewModel ViewModel)
  {
    // Bit 4 matches every mask in executeBindings, so a new model refreshes all views and moves
    // both observable registrations to it.
    this.mProfileViewModel = ViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 15 is accepted; any other id returns false so the caller knows it was
    // ignored.
    if (15 == variableId) {
      setViewModel((CourseItemViewModel)variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    switch (localFieldId) {
      case 0:
        return onChangeViewModelStatus((ObservableField)object, fieldId);
      case 1:
        return onChangeViewModelCourse((ObservableField)object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings()
  {
    long dirtyFlags = 0L;
    // Taking and zeroing the flags under the lock means a change that arrives during this pass
    // sets fresh bits and triggers another rebind rather than being lost.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String ViewModelStatusGet = null; String ViewModelCourseTitle = null; String ViewModelCourseTurl = null; String ViewModelCourseName = null; String ViewModelCourseTname = null;

    me.goldze.mvvmhabit.binding.command.BindingCommand ViewModelEnterCourseCommand = null; 
    CourseBean ViewModelCourse = null;
    CourseItemViewModel ViewModel = this.mProfileViewModel;

    // Example: statusText.set gives dirtyFlags 1, which matches only 0xD, so only the nickView
    // text changes.
    if ((dirtyFlags & 0xF) != 0L) {
      if (((dirtyFlags & 0xC) != 0L) && 
        (ViewModel != null)) {
        ViewModelEnterCourseCommand = ViewModel.enterCourseCommand;
      }

      if ((dirtyFlags & 0xD) != 0L) {
        ObservableField<String> ViewModelStatus = null;
        if (ViewModel != null) {
          ViewModelStatus = ViewModel.statusText;
        }
        // Re-registering slot 0 on each pass moves the listener to the current model's statusText,
        // or drops it when the model is null.
        updateRegistration(0, ViewModelStatus);

        if (ViewModelStatus != null) {
          ViewModelStatusGet = ViewModelStatus.get();
        }
      }
      if ((dirtyFlags & 0xE) != 0L) {
        ObservableField<CourseBean> ViewModelCourseField = null;
        if (ViewModel != null) {
          ViewModelCourseField = ViewModel.course;
        }
        updateRegistration(1, ViewModelCourseField);

        if (ViewModelCourseField != null) {
          ViewModelCourse = ViewModelCourseField.get();
        }

        if (ViewModelCourse != null)
        {
          ViewModelCourseTname = ViewModelCourse.getTname();
          ViewModelCourseTurl = ViewModelCourse.getTurl();
          ViewModelCourseName = ViewModelCourse.getName();
          ViewModelCourseTitle = ViewModelCourse.getTitle();
        }
      }
    }
    if ((0xE & dirtyFlags) != 0L) {
      // The course title string is the URL handed to the rounded loader; a null course skips both
      // image loads and clears both texts.
      ViewUtils.loadImageWithFallback(this.avatarView, ViewModelCourseTitle, 0, null);
      ViewUtils.loadCircleImage(this.badgeView, ViewModelCourseTurl, null);
      TextViewBindingAdapter.setText(this.accountView, ViewModelCourseTname);
      TextViewBindingAdapter.setText(this.timeView, ViewModelCourseName);
    }
    if ((0xC & dirtyFlags) != 0L) {
      // enterCourseCommand has no change notice, so the click handler is rebound only on bits 4 or
      // 8.
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, ViewModelEnterCourseCommand, false);
    }

    if ((dirtyFlags & 0xD) != 0L)
      TextViewBindingAdapter.setText(this.nickView, ViewModelStatusGet); 
  } 
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
      {
        return true; } 
    }return false;
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this) {
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }
}
