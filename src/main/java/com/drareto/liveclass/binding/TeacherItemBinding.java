/*
 * Abstract base for a lecture item binding: its constructor stores an avatar image and four text
 * views as public final fields, and it keeps a LectureItemViewModel for a subclass to bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.teacher.viewmodel.LectureItemViewModel;

public abstract class TeacherItemBinding extends ViewDataBinding {
  
  /**
   * localFieldCount goes to ViewDataBinding and sizes the observable slots a subclass may
   * register.
   */
  protected TeacherItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, RelativeLayout content, TextView statusText, TextView openText, TextView priceText, TextView nameText, TextView subtitleText) {
    super(bindingComponent, root, localFieldCount);
    this.avatar = avatar;
    this.statusText = statusText;
    this.openText = openText;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }
  
  public final ImageView avatar;
  
  public final TextView statusText;
  
  public final TextView openText;
  
  public final TextView nameText;
  
  public final TextView subtitleText;
  
  protected LectureItemViewModel viewModel;
  
}
