/*
 * Abstract base binding for a single-text row, exposing the root RelativeLayout and the title
 * TextView as public final fields and holding a protected LivingGroupViewModel for a subclass to
 * bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.fragment.viewmodel.LivingGroupViewModel;

public abstract class SimpleItemBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;
  public final TextView titleView;
  protected LivingGroupViewModel viewModel;

  protected SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
              , RelativeLayout rootLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
      this.rootLayout = rootLayout;
      this.titleView = titleView;
  }
}
