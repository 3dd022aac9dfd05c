/*
 * Keeps the course detail screen in step with a CourseDetailViewModel. Setters and the four
 * observable slots set bits in mDirtyFlags, and executeBindings takes a snapshot of those bits,
 * reads only the model values whose bits are set and writes them to the views. The course bean
 * drives the cover image, the team layout's visibility, the status line and eight text views;
 * model.message drives descText and model.signed the primary button's visibility. The included
 * toolbar is a child binding whose own pass runs at the end of every executeBindings. Setting the
 * model or invalidating only schedules a rebind; the views change when the framework later runs
 * executeBindings.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.BR;
import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.viewmodel.CourseDetailViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;

/**
 * Binding for the course detail layout. Dirty bits: 0x1 model.courseDetail, 0x2 model.message, 0x4
 * toolbar include, 0x8 model.signed, 0x10 a new model, 0x20 full invalidation. Bits 0x40 and
 * up are set only on the local copy inside executeBindings, to pick branches.
 */
public class CourseDetailBinding3 extends CourseDetailBinding2 {
  
  /**
   * Maps layout view ids to slots 15 to 25 of the array that mapBindings fills, so views with an
   * id but no binding tag are still found.
   */
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * The size 26 matches the count passed to mapBindings: slots 0 to 13 hold the root and the views
   * bound here, 14 the toolbar include and 15 to 25 the id-mapped views.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(26);
  
  static {
    // The include named toolbar sits inside the root (index 0), lands in slot 14 and inflates
    // R.layout.toolbar; its binding reaches the superclass and is used here as titleBar.
    INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{14}, new int[]{R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lay_teacher, 15);
    sViewsWithIds.put(R.id.tv_state, 16);
    sViewsWithIds.put(R.id.lay_time, 17);
    sViewsWithIds.put(R.id.tv_team_tag, 18);
    sViewsWithIds.put(R.id.tv_level_tag, 19);
    sViewsWithIds.put(R.id.tv_desc_tag, 20);
    sViewsWithIds.put(R.id.btn_sign_up, 21);
    sViewsWithIds.put(R.id.lay_sign_up, 22);
    sViewsWithIds.put(R.id.tv_total_tag, 23);
    sViewsWithIds.put(R.id.lay_close, 24);
    sViewsWithIds.put(R.id.tv_enter, 25);
  }
  
  private final RelativeLayout mboundView18;
  private final ConstraintLayout mboundView0;
  /**
   * Starts with every bit set, though the constructor's invalidateAll at once replaces it with
   * 0x20.
   */
  private long mDirtyFlags = -1L;
  
  public CourseDetailBinding3(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree once and returns the 26-slot array that the private
    // constructor casts into typed view fields.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, INCLUDES, sViewsWithIds));
  }
  
  private CourseDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observable slots, matching cases 0 to 3 in onFieldChange; the array
    // indices are not in field order, so each cast must stay paired with its superclass parameter.
    super(bindingComponent, root, 4
        , (TextView) bindings[13]
        , (Button) bindings[11]
        , (Button) bindings[21]
        , (ToolbarBinding2) bindings[14]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[24]
        , (RelativeLayout) bindings[22]
        , (LinearLayout) bindings[15]
        , (RelativeLayout) bindings[17]
        , (TextView) bindings[10]
        , (TextView) bindings[4]
        , (TextView) bindings[20]
        , (TextView) bindings[25]
        , (TextView) bindings[7]
        , (TextView) bindings[19]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[16]
        , (TextView) bindings[6]
        , (TextView) bindings[18]
        , (TextView) bindings[2]
        , (TextView) bindings[12]
        , (TextView) bindings[23]
    );
    // Clears the binding tags mapBindings used to find each bound view; setRootTag then marks the
    // root so the binding can be found from it.
    this.timeText.setTag(null);
    this.primaryButton.setTag(null);
    this.coverImage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView18 = (RelativeLayout) bindings[8];
    this.mboundView18.setTag(null);
    this.remarkText.setTag(null);
    this.statusText.setTag(null);
    this.extraText.setTag(null);
    this.countText.setTag(null);
    this.descText.setTag(null);
    this.tagText.setTag(null);
    this.nameText.setTag(null);
    this.titleText.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    // Schedules the first full pass, so the views are filled once the framework runs
    // executeBindings.
    invalidateAll();
  }
  
  /**
   * Setting 0x20 alone is enough, because every mask tested in executeBindings includes it; the
   * toolbar include is invalidated too, since its pass runs from here.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x20L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }
  
  /**
   * Also reports work pending in the toolbar include, because its bindings run inside this
   * binding's executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (titleBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  /**
   * Bit 0x10 is part of every model-reading mask in executeBindings; id 55 is the one setVariable
   * routes here, so property callbacks on this binding hear of the change.
   */
  public void setModel(CourseDetailViewModel Model) {
    this.viewModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(55);
    super.requestRebind();
  }
  
  /**
   * Any id other than 55 returns false, so a caller setting variables generically can tell this
   * layout has no such variable; a value of the wrong type for 55 throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (55 == variableId) {
      setModel((CourseDetailViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  /**
   * Each onChange handler reacts only to BR._all, which ObservableField and ObservableInt send on
   * set, and returns true so the framework schedules a rebind; any other field id returns false
   * and marks nothing.
   */
  private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeModelBean(ObservableField<CourseBean> ModelBean, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeModelTitleString(ObservableField<String> ModelTitleString, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  
  private boolean onChangeModelVisibility(ObservableInt ModelVisibility, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  
  /**
   * localFieldId is the slot given to updateRegistration: 0 courseDetail, 1 message, 2 the toolbar
   * include, 3 signed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeModelBean((ObservableField<CourseBean>) object, fieldId);
      case 1:
        return onChangeModelTitleString((ObservableField<String>) object, fieldId);
      case 2:
        return onChangeToolbar((ToolbarBinding) object, fieldId);
      case 3:
        return onChangeModelVisibility((ObservableInt) object, fieldId);
    }
    return false;
  }
  
  /**
   * Reading and clearing the flags under the lock means a change arriving mid-pass sets fresh bits
   * for a later pass instead of being lost.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    CourseDetailViewModel model = viewModel;
    CourseBean modelBeanValue;
    int modelBeanTeamType;
    String signNumberText;
    boolean modelBeanClassStatusInt0;
    boolean modelBeanTeamTypeInt1;
    String modelTitleStringValue;
    me.goldze.mvvmhabit.binding.command.BindingCommand modelTopLeftClick;
    ToolbarViewModel modelToolbar;
    String modelBeanAnnouncement;
    String modelBeanTitle;
    String modelBeanName;
    String modelBeanTeamNames;
    String coursePriceText;
    String rmbPriceText;
    int modelVisibilityValue;
    String modelBeanLevelDesc;
    // 0x3b is every input bit except the toolbar's 0x4, so a toolbar-only change skips all model
    // reads and only reruns the include at the end.
    if ((dirtyFlags & 0x3bL) != 0L) {
      long beanFlags = dirtyFlags & 0x31L;
      if (beanFlags != 0L) {
        // read model.courseDetail
        ObservableField<CourseBean> modelBean;
        if (model != null) {
          modelBean = model.courseDetail;
        } else {
          modelBean = null;
        }
        // Re-points slot 0 at the current field so later sets on it reach onChangeModelBean; a
        // null field drops the old listener.
        updateRegistration(0, modelBean);
        // read model.courseDetail.value
        if (modelBean != null) {
          modelBeanValue = modelBean.get();
        } else {
          modelBeanValue = null;
        }
        String modelBeanTeamPrice;
        String modelBeanSignNumber;
        int modelBeanClassStatus;
        // With a null bean every value falls back to null or 0: status 0 then picks the left-time
        // branch, which yields null, and team type 0 leaves the team layout visible.
        if (modelBeanValue != null) {
          modelBeanTeamPrice = modelBeanValue.getTeamPrice();
          modelBeanAnnouncement = modelBeanValue.getAnnouncement();
          modelBeanTitle = modelBeanValue.getTitle();
          modelBeanLevelDesc = modelBeanValue.getLevelDesc();
          modelBeanSignNumber = modelBeanValue.getSignNumber();
          modelBeanClassStatus = modelBeanValue.getClassStatus();
          modelBeanTeamType = modelBeanValue.getTeamType();
          modelBeanName = modelBeanValue.getName();
          modelBeanTeamNames = modelBeanValue.getTeamNames();
        } else {
          modelBeanTeamType = 0;
          modelBeanTeamPrice = null;
          modelBeanAnnouncement = null;
          modelBeanTitle = null;
          modelBeanSignNumber = null;
          modelBeanClassStatus = 0;
          modelBeanLevelDesc = null;
          modelBeanName = null;
          modelBeanTeamNames = null;
        }
        rmbPriceText = priceText.getResources().getString(R.string.rmb_course_detail_price, modelBeanTeamPrice);
        coursePriceText = tagText.getResources().getString(R.string.course_detail_price, modelBeanTeamPrice);
        signNumberText = countText.getResources().getString(R.string.sign_number, modelBeanSignNumber);
        modelBeanClassStatusInt0 = modelBeanClassStatus == 0;
        modelBeanTeamTypeInt1 = modelBeanTeamType == 1;
        // 0x80 selects the bean's left time and 0x40 the model's status text.
        if (beanFlags != 0L) {
          if (modelBeanClassStatusInt0) {
            dirtyFlags |= 0x80L;
          } else {
            dirtyFlags |= 0x40L;
          }
        }
        // 0x800 marks team type 1 and 0x400 any other type; only the 0x400 branch goes on to the
        // type-3 test below.
        if ((dirtyFlags & 0x31L) != 0L) {
          if (modelBeanTeamTypeInt1) {
            dirtyFlags |= 0x800L;
          } else {
            dirtyFlags |= 0x400L;
          }
        }
      } else {
        signNumberText = null;
        modelBeanClassStatusInt0 = false;
        modelBeanTeamType = 0;
        modelBeanValue = null;
        rmbPriceText = null;
        coursePriceText = null;
        modelBeanTeamTypeInt1 = false;
        modelBeanAnnouncement = null;
        modelBeanTitle = null;
        modelBeanLevelDesc = null;
        modelBeanName = null;
        modelBeanTeamNames = null;
      }
      // Message is re-read on its own change, a new model or full invalidation, and kept
      // registered in slot 1.
      if ((dirtyFlags & 0x32L) != 0L) {
        // read model.message
        ObservableField<String> modelTitleString;
        if (model != null) {
          modelTitleString = model.message;
        } else {
          modelTitleString = null;
        }
        updateRegistration(1, modelTitleString);
        // read model.message.value
        if (modelTitleString != null) {
          modelTitleStringValue = modelTitleString.get();
        } else {
          modelTitleStringValue = null;
        }
      } else {
        modelTitleStringValue = null;
      }
      // cancelCommand and self are plain fields with no listener, so they are read only when the
      // model is replaced or everything is invalidated.
      if ((dirtyFlags & 0x30L) != 0L && model != null) {
        modelTopLeftClick = model.cancelCommand;
        modelToolbar = model.self;
      } else {
        modelTopLeftClick = null;
        modelToolbar = null;
      }
      if ((dirtyFlags & 0x38L) != 0L) {
        // read model.signed
        ObservableInt modelVisibility;
        if (model != null) {
          modelVisibility = model.signed;
        } else {
          modelVisibility = null;
        }
        // Slot 3 follows model.signed. A null model yields 0, which is View.VISIBLE.
        updateRegistration(3, modelVisibility);
        // read model.signed.value
        if (modelVisibility != null) {
          modelVisibilityValue = modelVisibility.get();
        } else {
          modelVisibilityValue = 0;
        }
      } else {
        modelVisibilityValue = 0;
      }
    } else {
      signNumberText = null;
      modelBeanClassStatusInt0 = false;
      modelBeanAnnouncement = null;
      modelBeanTitle = null;
      modelBeanLevelDesc = null;
      modelBeanTeamType = 0;
      modelBeanValue = null;
      modelVisibilityValue = 0;
      rmbPriceText = null;
      modelBeanTeamTypeInt1 = false;
      coursePriceText = null;
      modelTopLeftClick = null;
      modelBeanName = null;
      modelToolbar = null;
      modelBeanTeamNames = null;
      modelTitleStringValue = null;
    }
    // Worked cases: type 3 sets 0x400 and passes this test, hiding the layout; type 1 sets 0x800
    // and fails it but is forced to hide below; type 2 sets 0x400, fails the test and stays
    // visible.
    boolean hideTeamLayout = (dirtyFlags & 0x400L) != 0L && modelBeanTeamType == 3;
    // The status text is read only when the class status is not 0.
    String timeText = (dirtyFlags & 0x40L) != 0L && model != null ? model.getStatusText() : null;
    // The bean's left time is fetched only on the 0x80 branch, so for a nonzero status its getter
    // is not called.
    String modelBeanLeftTime = (dirtyFlags & 0x80L) != 0L && modelBeanValue != null ? modelBeanValue.getLeftTime() : null;
    long beanDirtyFlags = dirtyFlags & 0x31L;
    int teamLayoutVisibility;
    if (beanDirtyFlags != 0L) {
      // class status 0 shows the left time instead of the status text
      if (modelBeanClassStatusInt0) {
        timeText = modelBeanLeftTime;
      }
      // team types 1 and 3 hide mboundView18
      if (modelBeanTeamTypeInt1) {
        hideTeamLayout = true;
      }
      if (beanDirtyFlags != 0L) {
        dirtyFlags |= hideTeamLayout ? 0x200L : 0x100L;
      }
      teamLayoutVisibility = hideTeamLayout ? View.GONE : View.VISIBLE;
    } else {
      // These defaults are never written, because the block that applies them checks the same 0x31
      // mask.
      teamLayoutVisibility = 0;
      timeText = null;
    }
    if ((dirtyFlags & 0x30L) != 0L) {
      // this.timeText here is the inherited view field, not the local string of the same name; it
      // gets the model's cancelCommand as its click handler, and both it and the toolbar model
      // change only on 0x10 or 0x20.
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.timeText, modelTopLeftClick, false);
      titleBar.setToolbarViewModel(modelToolbar);
    }
    if ((dirtyFlags & 0x38L) != 0L) {
      // The value goes straight to setVisibility, so model.signed must hold VISIBLE, INVISIBLE
      // or GONE.
      primaryButton.setVisibility(modelVisibilityValue);
    }
    // All bean-derived views are written together, so one courseDetail set refreshes every one of
    // them, even those whose value did not change.
    if ((dirtyFlags & 0x31L) != 0L) {
      com.drareto.liveclass.util.ViewUtils.loadImageWithFallback(coverImage, modelBeanTitle, 0, null);
      mboundView18.setVisibility(teamLayoutVisibility);
      TextViewBindingAdapter.setText(remarkText, modelBeanAnnouncement);
      // statusText gets the resolved time string: the bean's left time for status 0, the model's
      // status text otherwise.
      TextViewBindingAdapter.setText(statusText, timeText);
      TextViewBindingAdapter.setText(extraText, modelBeanLevelDesc);
      TextViewBindingAdapter.setText(countText, signNumberText);
      TextViewBindingAdapter.setText(tagText, coursePriceText);
      TextViewBindingAdapter.setText(nameText, modelBeanTeamNames);
      TextViewBindingAdapter.setText(titleText, modelBeanName);
      TextViewBindingAdapter.setText(priceText, rmbPriceText);
    }
    if ((dirtyFlags & 0x32L) != 0L) {
      TextViewBindingAdapter.setText(descText, modelTitleStringValue);
    }
    // Runs the toolbar include's pending pass after setToolbarViewModel above, so a new toolbar
    // model shows in the same pass.
    ViewDataBinding.executeBindingsOn(titleBar);
  }
  
}
