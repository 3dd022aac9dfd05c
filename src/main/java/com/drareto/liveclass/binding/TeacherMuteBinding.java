/*
 * Binds a teacher's mute screen: a toolbar include, a mute toggle image, a member list in a
 * RecyclerView inside a refresh layout, and a title showing the member count, all taken from a
 * MuteViewModel plus an adapter presenter. Setters and observable callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings takes the bits, re-reads only the inputs whose
 * masks match, updates the matching views, then runs the toolbar's pending bindings. Bits: 0x1
 * toolbar, 0x2 member list, 0x4 mute icon, 0x8 member count, 0x10 view model, 0x20 presenter, 0x40
 * full invalidation.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.teacher.viewmodel.MuteMemberItemViewModel;
import com.drareto.liveclass.teacher.viewmodel.MuteViewModel;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.drareto.liveclass.util.ViewUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TeacherMuteBinding extends MuteLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  static {
    sIncludes = new IncludedLayouts(8);
    // The toolbar layout is included in the root at slot 0, and its binding lands in slot 5 of the
    // mapped array.
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {5}, new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    // Views without expressions are found by id into slots 6 and 7, after the bound views 0 to 5.
    sViewsWithIds.put(R.id.lay_mute, 6);
    sViewsWithIds.put(R.id.tv_tips, 7);
  }

  public TeacherMuteBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TeacherMuteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local field slots: 0 toolbar, 1 member list, 2 mute icon, 3 member count, matching the
    // cases in onFieldChange.
    super(bindingComponent, root, 4
        , (ToolbarBinding2) bindings[5]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[6]
        , (RecyclerView) bindings[4]
        , (TwinklingRefreshLayout) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        );
    this.imageView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.refreshLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 alone makes every masked block run, and the toolbar is invalidated too so both
        // rebind in the same pass.
        mDirtyFlags = 0x40L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 20 selects the view model and 16 the presenter; other ids return false.
    if (20 == variableId) {
        setMuteViewModel((MuteViewModel) variable);
    }
    else if (16 == variableId) {
        setPresenter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setMuteViewModel(MuteViewModel MuteViewModel) {
    this.muteViewModel = MuteViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  public void setPresenter(me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter) {
    this.presenter = presenter;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot number says which observable fired; each handler turns a whole-value change
    // (fieldId 0) into its own dirty bit.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarBinding2) object, fieldId);
      case 1 :
        return onChangeMemberList((ObservableList<MuteMemberItemViewModel>) object, fieldId);
      case 2 :
        return onChangeMuteIcon((ObservableInt) object, fieldId);
      case 3 :
        return onChangeMemberCount((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarBinding2 Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMemberList(ObservableList<MuteMemberItemViewModel> memberList, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMuteIcon(ObservableInt muteIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMemberCount(ObservableInt memberCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String memberCountString = null;
    ObservableInt muteViewModelMuteIcon = null;
    int muteViewModelMuteIconGet = 0;
    MuteViewModel muteViewModel = this.muteViewModel;
    ObservableList<MuteMemberItemViewModel> muteViewModelMemberList = null;
    me.tatarka.bindingcollectionadapter2.ItemBinding muteViewModelMemberListItemBinds = null;
    me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter presenter = this.presenter;
    ObservableInt muteViewModelMemberCount = null;
    int muteViewModelMemberCountGet = 0;
    ToolbarViewModel muteViewModelToolbar = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand muteViewModelLoadMoreCommand = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand muteViewModelOnClickViewCommand = null;

    // 0x7e is every bit except the toolbar's 0x1, so a toolbar change alone skips all reads and
    // only reaches executeBindingsOn below.
    if ((dirtyFlags & 0x7eL) != 0) {

        // 0x72 gathers the list, view model, presenter and full bits because the adapter needs the
        // list, item binding and presenter together.
        if ((dirtyFlags & 0x72L) != 0) {

                if (muteViewModel != null) {
                    // read muteViewModel.memberList
                    muteViewModelMemberList = muteViewModel.memberList;
                    // read muteViewModel.itemBinding
                    muteViewModelMemberListItemBinds = muteViewModel.itemBinding;
                }
                // Slot 1 follows the current member list so its changes come back as bit 0x2; a
                // null list detaches it.
                updateRegistration(1, muteViewModelMemberList);
        }
        // Runs for a mute icon change, a new view model or a full rebind: 0x4, 0x10 or 0x40.
        if ((dirtyFlags & 0x54L) != 0) {

                if (muteViewModel != null) {
                    // read muteViewModel.muteIcon
                    muteViewModelMuteIcon = muteViewModel.muteIcon;
                }
                updateRegistration(2, muteViewModelMuteIcon);

                if (muteViewModelMuteIcon != null) {
                    // read muteViewModel.muteIcon.get()
                    muteViewModelMuteIconGet = muteViewModelMuteIcon.get();
                }
        }
        // Commands and the toolbar view model are plain fields, re-read only for a new view model
        // or a full rebind.
        if ((dirtyFlags & 0x50L) != 0) {

                if (muteViewModel != null) {
                    // read muteViewModel.loadMoreCommand
                    muteViewModelLoadMoreCommand = muteViewModel.loadMoreCommand;
                    // read muteViewModel.self
                    muteViewModelToolbar = muteViewModel.self;
                    // read muteViewModel.toggleMuteCommand
                    muteViewModelOnClickViewCommand = muteViewModel.toggleMuteCommand;
                }
        }
        // Example: memberCount set to 12 sets 0x8; 0x8 & 0x58 is nonzero so this block formats
        // member_count with 12, while 0x8 & 0x72, 0x8 & 0x54 and 0x8 & 0x50 are all zero, so only
        // the title is touched.
        if ((dirtyFlags & 0x58L) != 0) {

                if (muteViewModel != null) {
                    // read muteViewModel.memberCount
                    muteViewModelMemberCount = muteViewModel.memberCount;
                }
                updateRegistration(3, muteViewModelMemberCount);

                if (muteViewModelMemberCount != null) {
                    // read muteViewModel.memberCount.get()
                    muteViewModelMemberCountGet = muteViewModelMemberCount.get();
                }

                // The count is formatted through the title view's resources; with a null view
                // model the argument is 0.
                memberCountString = titleView.getResources().getString(R.string.member_count, muteViewModelMemberCountGet);
        }
    }
    if ((dirtyFlags & 0x50L) != 0) {
        this.toolbar.setToolbarViewModel(muteViewModelToolbar);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.imageView, muteViewModelOnClickViewCommand, false);
        // Only load-more is bound here; the refresh command argument is null.
        RefreshBinder.bindRefresh(this.refreshLayout, null, muteViewModelLoadMoreCommand);
    }
    if ((dirtyFlags & 0x54L) != 0) {
        // A null view model passes 0 as the resource value.
        ViewUtils.setImageResource(this.imageView, muteViewModelMuteIconGet);
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // The linear layout manager is set only on full invalidation.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
    }
    if ((dirtyFlags & 0x72L) != 0) {
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, muteViewModelMemberListItemBinds, muteViewModelMemberList, presenter, null, null);
    }
    if ((dirtyFlags & 0x58L) != 0) {
        ViewUtils.setHighlightedText(this.titleView, memberCountString);
    }
    // Runs the toolbar's pending bindings inside this pass, after its view model was assigned
    // above.
    executeBindingsOn(toolbar);
  }
}
