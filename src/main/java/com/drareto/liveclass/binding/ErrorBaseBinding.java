/*
 * Declares the abstract binding shape for an error view: an ImageView and a TextView as public
 * final fields and a protected ErrorViewModel. Unlike the other base types here, it declares
 * setViewModel as abstract, so each subclass must define how a new model marks its bindings dirty.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ErrorViewModel;

public abstract class ErrorBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView imageError;
  @NonNull
  public final TextView textError;

  // variables
  protected ErrorViewModel viewModel;

  // functions
  public abstract void setViewModel(@Nullable com.drareto.liveclass.main.viewmodel.ErrorViewModel viewModel);

  protected ErrorBaseBinding(Object bindingComponent, View rootView,
      int localFieldCount, ImageView imageError, TextView textError) {
    super(bindingComponent, rootView, localFieldCount);
    this.imageError = imageError;
    this.textError = textError;
  }
}
