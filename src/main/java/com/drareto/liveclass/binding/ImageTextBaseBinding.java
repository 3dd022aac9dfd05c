/*
 * Abstract ViewDataBinding base whose constructor forwards only the binding component, root view
 * and field count to the parent, and which keeps no view fields of its own.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {

  protected ImageTextBaseBinding(Object bindingComponent, View rootView,
      int localFieldCount, ImageView ivAvatar, TextView tvName) {
    super(bindingComponent, rootView, localFieldCount);
  }
}
