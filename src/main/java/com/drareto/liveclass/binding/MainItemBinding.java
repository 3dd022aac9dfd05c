/*
 * Abstract base for an item binding that fixes two image views and four text views as public final
 * fields and keeps a SearchCourseItemViewModel for a subclass to bind; nothing in this class reads
 * the model.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.SearchCourseItemViewModel;

public abstract class MainItemBinding extends ViewDataBinding {
  
  /**
   * localFieldCount goes to ViewDataBinding and sizes the observable slots a subclass may
   * register.
   */
  protected MainItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, ImageView arrow, TextView title, TextView subtitle, TextView signText, TextView moneyText) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.arrow = arrow;
    this.title = title;
    this.subtitle = subtitle;
    this.signText = signText;
    this.moneyText = moneyText;
  }
  
  public final ImageView icon;
  
  public final ImageView arrow;
  
  public final TextView title;
  
  public final TextView subtitle;
  
  public final TextView signText;
  
  public final TextView moneyText;
  
  protected SearchCourseItemViewModel mViewModel;
  
}
