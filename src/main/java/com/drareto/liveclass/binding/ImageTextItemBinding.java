/*
 * Abstract base binding for an image-and-text item; it passes only the root and field count to the
 * superclass and keeps none of the three views in fields.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding {

  protected ImageTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
              , ImageView icon, View lineView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
