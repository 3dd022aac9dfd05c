/*
 * Abstract base binding that exposes one TextView as titleView and keeps a protected
 * ChatRoomNotificationViewModel slot for a subclass to bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ChatRoomNotificationViewModel;

public abstract class TextItemBinding extends ViewDataBinding {
  public final TextView titleView;
  protected ChatRoomNotificationViewModel viewModel;

  protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
              , TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
      this.titleView = titleView;
  }
}
