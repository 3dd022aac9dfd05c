/*
 * Binds one team member row to a TeamItemViewModel: icon sets the eyeButton image, checked shows
 * or hides inputEdit, and the member bean fills the input text, a circular image and the
 * submitButton text. limitChangeCommand and clickCommand are attached as the input's text watcher
 * and the root's click handler. The change handlers and setViewModel set bits in mDirtyFlags (1
 * icon, 2 checked, 4 member, 8 new view model, 16 full refresh). executeBindings reads and clears
 * those bits, re-registers each observable and refreshes only the views whose mask matches.
 */
package com.drareto.liveclass.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.entity.MemberBean;
import com.drareto.liveclass.manager.viewmodel.TeamItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class MemberItemBinding2 extends LoginFormBaseBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  private final RelativeLayout rootLayout;
  /**
   * The text watcher currently attached to the input, replaced when the view model changes.
   */
  private TextWatcher mLimitWatcher;
  /**
   * Starts as all ones; the constructor's invalidateAll then leaves only bit 16, which matches
   * every mask on the first pass.
   */
  private long mDirtyFlags = -1L;

  public MemberItemBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private MemberItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the count of observable slots (0 icon, 1 checked, 2 member) that updateRegistration
    // fills.
    super(bindingComponent, root, 3, (EditText)bindings[4], (ImageView)bindings[2], (ImageView)bindings[1], (TextView)bindings[3]);

    this.inputEdit.setTag(null);
    this.clearButton.setTag(null);
    this.eyeButton.setTag(null);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.submitButton.setTag(null);

    setRootTag(root);
    invalidateAll(); } 
  /**
   * Field id 0 is the whole-value notice that ObservableInt sends on set; only that id marks bit
   * 1.
   */
  private boolean onChangeViewModelIcon(ObservableInt ViewModelIcon, int fieldId) { if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelMember(ObservableField<MemberBean> ViewModelMember, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(TeamItemViewModel ViewModel)
  {
    // Bit 8 falls in every mask (0x18, 0x19, 0x1A, 0x1C), so a new model refreshes all views,
    // swaps the watcher and re-registers all three observables.
    this.mLoginViewModel = ViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 8L;
    }
    notifyPropertyChanged(64);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 64 sets the model; other ids return false.
    if (64 == variableId) {
      setViewModel((TeamItemViewModel)variable);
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
        return onChangeViewModelIcon((ObservableInt)object, fieldId);
      case 1:
        return onChangeViewModelVisible((ObservableBoolean)object, fieldId);
      case 2:
        return onChangeViewModelMember((ObservableField)object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings()
  {
    long dirtyFlags = 0L;
    // Snapshot and clear under the lock, so bits set during this pass start a new rebind instead
    // of being wiped.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    int ViewModelVisibleVisibility = 0; int ViewModelIconGet = 0; String ViewModelMemberLimit = null; String ViewModelMemberTeamName = null; String ViewModelMemberHeadimgurl = null;

    me.goldze.mvvmhabit.binding.command.BindingCommand<String> ViewModelLimitChangeCommand = null; 
    boolean ViewModelVisibleGet = false;
    me.goldze.mvvmhabit.binding.command.BindingCommand ViewModelClickCommand = null;
    MemberBean ViewModelMember = null;
    TeamItemViewModel ViewModel = this.mLoginViewModel;

    // Example: checked.set(false) gives dirtyFlags 2, which matches only 0x1A, so inputEdit
    // becomes GONE while its text, the images and the watcher stay as they were.
    if ((dirtyFlags & 0x1F) != 0L) {
      if (((dirtyFlags & 0x18) != 0L) && 
        (ViewModel != null)) {
        ViewModelLimitChangeCommand = ViewModel.limitChangeCommand;
        ViewModelClickCommand = ViewModel.clickCommand;
      }

      if ((dirtyFlags & 0x19) != 0L) {
        ObservableInt ViewModelIcon = null;
        if (ViewModel != null) {
          ViewModelIcon = ViewModel.icon;
        }
        updateRegistration(0, ViewModelIcon);

        if (ViewModelIcon != null) {
          ViewModelIconGet = ViewModelIcon.get();
        }
      }
      if ((dirtyFlags & 0x1A) != 0L) {
        ObservableBoolean ViewModelVisible = null;
        if (ViewModel != null) {
          ViewModelVisible = ViewModel.checked;
        }
        updateRegistration(1, ViewModelVisible);

        if (ViewModelVisible != null) {
          ViewModelVisibleGet = ViewModelVisible.get();
        }
        if ((dirtyFlags & 0x1A) != 0L) {
          if (ViewModelVisibleGet)
          {
            dirtyFlags |= 64L;
          }
          else {
            dirtyFlags |= 32L;
          }
        }

        // True shows the input; false, or a missing model, hides it with GONE so it takes no
        // layout space.
        ViewModelVisibleVisibility = ViewModelVisibleGet ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x1C) != 0L) {
        ObservableField<MemberBean> ViewModelMemberField = null;
        if (ViewModel != null) {
          ViewModelMemberField = ViewModel.member;
        }
        updateRegistration(2, ViewModelMemberField);

        if (ViewModelMemberField != null) {
          ViewModelMember = ViewModelMemberField.get();
        }

        // A null member leaves the three strings null: the input and submitButton texts are
        // cleared and the image load is skipped.
        if (ViewModelMember != null)
        {
          ViewModelMemberTeamName = ViewModelMember.getTeamName();
          ViewModelMemberLimit = ViewModelMember.getLimit();
          ViewModelMemberHeadimgurl = ViewModelMember.getHeadimgurl();
        }
      }
    }
    if ((0x1C & dirtyFlags) != 0L) {
      // setText here fires any watcher left from an earlier pass, so a member update also reaches
      // limitChangeCommand with the new limit.
      ViewUtils.setEditTextValue(this.inputEdit, ViewModelMemberLimit);
      ViewUtils.loadCircleImage(this.clearButton, ViewModelMemberHeadimgurl, null);

      TextViewBindingAdapter.setText(this.submitButton, ViewModelMemberTeamName);
    }
    if ((0x1A & dirtyFlags) != 0L) {
      this.inputEdit.setVisibility(ViewModelVisibleVisibility);
    }
    if ((0x18 & dirtyFlags) != 0L) {
      // The old watcher is removed first; otherwise each model change would stack another watcher
      // and every keystroke would reach each stacked command.
      if (this.mLimitWatcher != null) {
        this.inputEdit.removeTextChangedListener(this.mLimitWatcher);
      }
      // Copied to a final local so the watcher keeps the command of the model that was current
      // when it was made.
      final me.goldze.mvvmhabit.binding.command.BindingCommand<String> limitCommand = ViewModelLimitChangeCommand;
      this.mLimitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // A model without limitChangeCommand, or no model at all, leaves typing unreported.
          if (limitCommand != null) {
            limitCommand.execute(s.toString());
          }
        }
        @Override
        public void afterTextChanged(Editable s) {}
      };
      this.inputEdit.addTextChangedListener(this.mLimitWatcher);

      me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, ViewModelClickCommand, false);
    }

    // icon holds a drawable resource id; with no model it stays 0 and is still passed to
    // setImageResource.
    if ((dirtyFlags & 0x19) != 0L)
      ViewUtils.setImageResource(this.eyeButton, ViewModelIconGet); 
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
      // Replaces the bits rather than OR-ing them, since bit 16 alone matches every mask.
      this.mDirtyFlags = 16L;
    }
    requestRebind();
  }
}
