/*
 * Binds the settings screen to a SettingViewModel: setModel or invalidation marks dirty bits, and
 * executeBindings then gives the toolbar include the model's toolbar model and attaches the
 * model's commands as click handlers on the account layout and versionText. No model field is
 * observed, so these bindings change only when a new model is set or everything is invalidated; a
 * change inside the toolbar include only reruns that include's own pass.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.BR;
import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.SettingViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;

/**
 * Binding for the settings layout. Dirty bits: 0x1 toolbar include (held in field titleBar), 0x2 a
 * new model, 0x4 full invalidation.
 */
public class SettingBinding2 extends SettingBinding {
  
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Eight slots: root 0, account layout 1, versionText 2, toolbar include 3 and the four id-mapped
   * views 4 to 7.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
  
  static {
    INCLUDES.setIncludes(0, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_clean, 4);
    sViewsWithIds.put(R.id.tv_size, 5);
    sViewsWithIds.put(R.id.line, 6);
    sViewsWithIds.put(R.id.tv_about, 7);
  }
  
  private final ConstraintLayout mboundView0;
  /**
   * Slot 2; executeBindings attaches the model's logoutCommand to it as its click handler.
   */
  private final TextView versionText;
  private long mDirtyFlags = -1L;
  
  public SettingBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
  }
  
  private SettingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, used for the toolbar include in onFieldChange case 0.
    super(bindingComponent, root, 1
        , (ToolbarBinding2) bindings[3]
        , (RelativeLayout) bindings[1]
        , (View) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
    );
    this.accountLayout.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.versionText = (TextView) bindings[2];
    this.versionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  /**
   * 0x4 lies in the 0x6 mask, so a full invalidation reruns every model binding; the toolbar
   * include is invalidated too, since its pass runs from here.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }
  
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
   * 0x2 is the other half of the 0x6 mask; 33 is the id setVariable routes here.
   */
  public void setModel(SettingViewModel Model) {
    this.viewModel = Model;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (33 == variableId) {
      setModel((SettingViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  private boolean onChangeTitle(ToolbarBinding2 Title, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeTitle((ToolbarBinding2) object, fieldId);
    }
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    SettingViewModel model = viewModel;
    // 0x6 means a new model or full invalidation; a toolbar-only change (0x1) leaves both click
    // bindings as they are and only reruns the include.
    long modelFlags = dirtyFlags & 0x6L;
    ToolbarViewModel modelToolbar = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand modelLogoutClick;
    me.goldze.mvvmhabit.binding.command.BindingCommand modelAccountClick;
    // With a null model all three values stay null, so null is passed for the toolbar model and
    // both commands.
    if (modelFlags != 0L && model != null) {
      modelToolbar = model.self;
      modelLogoutClick = model.logoutCommand;
      modelAccountClick = model.modifyPhoneCommand;
    } else {
      modelAccountClick = null;
      modelLogoutClick = null;
    }
    if (modelFlags != 0L) {
      titleBar.setToolbarViewModel(modelToolbar);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(accountLayout, modelAccountClick, false);
      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(versionText, modelLogoutClick, false);
    }
    // Runs the toolbar include's pass after it got its model above.
    ViewDataBinding.executeBindingsOn(titleBar);
  }
  
}
