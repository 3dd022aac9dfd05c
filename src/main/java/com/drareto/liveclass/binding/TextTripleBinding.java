package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.fragment.viewmodel.HomeMenuViewModel;

/**
 * Two dirty bits: 0x1 for view model set and 0x2 for full rebind. Every binding here uses mask
 * 0x3.
 */
public class TextTripleBinding extends TripleTextLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public TextTripleBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TextTripleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 means no observable field is registered. onFieldChange always returns
    // false, so only setStatsViewModel or invalidateAll cause a rebind.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondText.setTag(null);
    this.firstText.setTag(null);
    this.thirdText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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

  /**
   * Only id 63 is accepted; any other id returns false.
   */
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (63 == variableId) {
        setStatsViewModel((HomeMenuViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setStatsViewModel(HomeMenuViewModel StatsViewModel) {
    this.viewModel = StatsViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    e.b.a.i.a.b_2 viewModelOnOptionCommand3 = null;
    HomeMenuViewModel viewModel = this.viewModel;
    e.b.a.i.a.b_2 viewModelOnOptionCommand1 = null;
    e.b.a.i.a.b_2 viewModelOnOptionCommand2 = null;

    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
            // read viewModel.onOptionCommand3
            viewModelOnOptionCommand3 = viewModel.onOptionCommand3;
            // read viewModel.onOptionCommand1
            viewModelOnOptionCommand1 = viewModel.onOptionCommand1;
            // read viewModel.onOptionCommand2
            viewModelOnOptionCommand2 = viewModel.onOptionCommand2;
        }
    }
    // Command numbers do not follow view names: firstText gets onOptionCommand2, secondText gets
    // onOptionCommand3 and thirdText gets onOptionCommand1. With a null view model all three
    // receive null.
    if ((dirtyFlags & 0x3L) != 0) {
        e.b.a.i.b.b.a_2.a(this.secondText, viewModelOnOptionCommand3, false);
        e.b.a.i.b.b.a_2.a(this.firstText, viewModelOnOptionCommand2, false);
        e.b.a.i.b.b.a_2.a(this.thirdText, viewModelOnOptionCommand1, false);
    }
  }
}
