/*
 * Binds one membership-level row: the item view model's click command goes to the root layout, its
 * icon becomes the right-hand drawable of the title, and the level's name becomes the title text.
 * Each source has a bit in dirtyFlags: 0x1 icon field, 0x2 level field, 0x4 a new view model, 0x8
 * a full invalidate. Setters and change callbacks only set bits and request a rebind, and
 * executeBindings then reads and applies just the sources whose masks match.
 */
package com.drareto.liveclass.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.entity.LevelBean;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class LevelItemBinding extends ItemTitleBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;
  public LevelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root is scanned into 2 slots: slot 0 is the root layout and slot 1 is the title text
    // view handed to the superclass.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }
  private LevelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (TextView) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Leaves dirtyFlags at 8, so the first binding pass reads every source and registers both
    // observable fields.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 8 is included in all three masks used by executeBindings (0xc, 0xd, 0xe), so this forces
        // every view to refresh.
        dirtyFlags = 8;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 62 is accepted; any other id leaves the binding unchanged and returns
    // false.
    if (62 == variableId) {
        setViewModel((com.drareto.liveclass.manager.viewmodel.MemberLevelItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.drareto.liveclass.manager.viewmodel.MemberLevelItemViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // Bit 0x4 is in every mask, so swapping the view model refreshes the click handler, the
        // icon and the title together.
        dirtyFlags |= 4;
    }
    notifyPropertyChanged(62);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // Slot 0 is the icon field and slot 1 the level field, matching the updateRegistration calls
    // in executeBindings; any other slot returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeIconObservable((ObservableField<Drawable>) object, fieldId);
        case 1 :
            return onChangeLevelObservable((ObservableField<LevelBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIconObservable(ObservableField<Drawable> iconObservable, int fieldId) {
    // Only fieldId 0, meaning the whole field changed, marks the icon bit; other ids return false
    // and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLevelObservable(ObservableField<LevelBean> levelObservable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the flags under the lock, so changes made while this pass runs set new bits
    // and are applied in a later pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.drareto.liveclass.manager.viewmodel.MemberLevelItemViewModel viewModel = this.viewModel;
    Drawable viewModelIconGet = null;
    String viewModelLevelName = null;
    BindingCommand viewModelClickCommand = null;
    ObservableField<Drawable> viewModelIcon = null;
    LevelBean viewModelLevel1 = null;
    ObservableField<LevelBean> viewModelLevel = null;


    if ((dirtyFlags & 0xfL) != 0) {


        // Example: after only the icon field fires, flags are 0x1, so this 0xc block and the 0xe
        // block are skipped and only the drawable is reapplied.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.clickCommand;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.icon;
                }
                // Registers the icon field under slot 0, or drops the old registration when the
                // view model or its field is null, so later icon changes arrive as onFieldChange
                // slot 0.
                updateRegistration(0, viewModelIcon);


                if (viewModelIcon != null) {
                    // read viewModel.icon.get()
                    viewModelIconGet = viewModelIcon.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.level
                    viewModelLevel = viewModel.level;
                }
                updateRegistration(1, viewModelLevel);


                if (viewModelLevel != null) {
                    // read viewModel.level.get()
                    viewModelLevel1 = viewModelLevel.get();
                }


                // A null level leaves the name null, so the title is set to null rather than
                // keeping the previous level's text.
                if (viewModelLevel1 != null) {
                    // read viewModel.level.get().getName()
                    viewModelLevelName = viewModelLevel1.getName();
                }
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // The third argument is passed as false on every call here.
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelClickCommand, false);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // The title view gets both the icon and the text; they are set under different masks so
        // that an icon change does not reset the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvTitle, viewModelIconGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelLevelName);
    }
  }
}
