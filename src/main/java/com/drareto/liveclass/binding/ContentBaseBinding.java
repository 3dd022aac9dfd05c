/*
 * Declares the abstract binding shape for a content layout: a RelativeLayout root and one TextView
 * exposed as public final fields, plus a protected HomeCourseGroupViewModel for subclasses to
 * fill. The constructor passes the observed-field count to ViewDataBinding and then stores both
 * views.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.fragment.viewmodel.HomeCourseGroupViewModel;

public abstract class ContentBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final TextView textContent;

  // variables
  protected HomeCourseGroupViewModel viewModel;

  protected ContentBaseBinding(Object bindingComponent, View rootView,
      int localFieldCount, RelativeLayout rootLayout, TextView textContent) {
    super(bindingComponent, rootView, localFieldCount);
    this.rootLayout = rootLayout;
    this.textContent = textContent;
  }
}
