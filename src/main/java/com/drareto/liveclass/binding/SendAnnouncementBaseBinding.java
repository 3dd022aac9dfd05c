/*
 * Declares the abstract binding shape for the send-announcement screen: a Button, an included
 * ToolbarBinding2, an EditText and a count TextView as public final fields, with a protected
 * SendAnnouncementViewModel for subclasses. The constructor stores the views and registers the
 * toolbar as a contained binding, so its rebind requests go through this binding.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.SendAnnouncementViewModel;

public abstract class SendAnnouncementBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final Button button;
  public final ToolbarBinding2 toolbar;
  @NonNull
  public final EditText etContent;
  @NonNull
  public final TextView tvCount;

  // variables
  protected SendAnnouncementViewModel viewModel;

  protected SendAnnouncementBaseBinding(Object bindingComponent, View rootView,
      int localFieldCount, Button button, ToolbarBinding2 toolbar,
      RelativeLayout layout, EditText etContent, TextView tvCount) {
    super(bindingComponent, rootView, localFieldCount);
    this.button = button;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.etContent = etContent;
    this.tvCount = tvCount;
  }
}
