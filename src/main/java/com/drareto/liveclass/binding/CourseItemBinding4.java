/*
 * Binds one course list item: it reads the CourseBean held in the item view model's course
 * ObservableField, pushes its title, sign-up number, class time, status and name into the views,
 * and wires the root layout's click to the view model's item command. Setters and field-change
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits and refreshes just the views whose inputs changed. Bit 0x1 marks a course
 * change, 0x2 a new view model and 0x4 a full invalidation.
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

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.viewmodel.HomeCourseItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class CourseItemBinding4 extends HeaderLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;
  private final RelativeLayout rootLayout;
  static {
    sIncludes = null;
    // Views without a binding expression are found by id; their numbers are their slots in the
    // mapBindings array, after root 0 and the tagged views 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lay_content, 5);
    sViewsWithIds.put(R.id.tv_sign_up, 6);
  }

  public CourseItemBinding4(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CourseItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 is the single registration slot 0, used for viewModel.course.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    // Clearing the layout's binding tags frees each view's tag once mapBindings has resolved it.
    this.imageView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    this.thirdText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so 0x4 alone makes the next pass rebind every view.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 19 is the only id accepted; any other id returns false and changes nothing.
    if (19 == variableId) {
        setCourseViewModel((HomeCourseItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setCourseViewModel(HomeCourseItemViewModel CourseViewModel) {
    this.viewModel = CourseViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeBean((ObservableField<CourseBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBean(ObservableField<CourseBean> bean, int fieldId) {
    // Only fieldId 0, a change of the whole field, marks the course dirty; other ids return false
    // and trigger no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change arriving during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String beanGetClassTimeStr = null;
    java.lang.String beanGetName = null;
    java.lang.String beanGetTitle = null;
    int beanGetClassStatus = 0;
    HomeCourseItemViewModel viewModel = this.viewModel;
    java.lang.String beanGetSignNumber = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnItemClickCommand = null;
    ObservableField<CourseBean> viewModelBean = null;
    CourseBean beanGet = null;

    if ((dirtyFlags & 0x7L) != 0) {

        // The click command is read only for 0x2 or 0x4; a course-only change (0x1 & 0x6 = 0)
        // keeps the existing listener.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemClickCommand
                    viewModelOnItemClickCommand = viewModel.itemClickCommand;
                }
        }

        if (viewModel != null) {
            // read viewModel.course
            viewModelBean = viewModel.course;
        }
        // Re-registers slot 0 on the current course field so its later changes reach
        // onFieldChange; a null field drops the old listener.
        updateRegistration(0, viewModelBean);

        if (viewModelBean != null) {
            // read viewModel.course.get()
            beanGet = viewModelBean.get();
        }

        if (beanGet != null) {
            // read viewModel.course.get().getClassTimeStr()
            beanGetClassTimeStr = beanGet.getClassTimeStr();
            // read viewModel.course.get().getName()
            beanGetName = beanGet.getName();
            // read viewModel.course.get().getClassStatus()
            beanGetClassStatus = beanGet.getClassStatus();
            // read viewModel.course.get().getTitle()
            beanGetTitle = beanGet.getTitle();
            // read viewModel.course.get().getSignNumber()
            beanGetSignNumber = beanGet.getSignNumber();
        }
    }
    // With a null view model or course, null strings and status 0 are passed on to the views.
    if ((dirtyFlags & 0x7L) != 0) {
        ViewUtils.loadImageWithFallback(this.imageView, beanGetTitle, 0, null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, beanGetSignNumber);
        ViewUtils.setCourseStatus(this.secondText, beanGetClassTimeStr, beanGetClassStatus);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, beanGetName);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelOnItemClickCommand, false);
    }
  }
}
