/*
 * Declares the abstract binding shape for a course list item: two image views and five text views
 * exposed as public final fields, with a protected CourseListItemViewModel2 that subclasses set.
 * Subclasses pass views from their mapped slot array in the constructor's parameter order, and
 * localFieldCount tells ViewDataBinding how many observables they will register.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.fragment.viewmodel.CourseListItemViewModel2;

public abstract class CourseItemBaseBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView ivLogo;
  @NonNull
  public final ImageView ivAvatar;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvSubtitle;
  @NonNull
  public final TextView tvTeacher;
  @NonNull
  public final TextView tvCourseName;
  @NonNull
  public final TextView tvTime;

  // variables
  protected CourseListItemViewModel2 viewModel;

  /**
   * Five parameters share the TextView type, so an argument swapped in a subclass still compiles
   * but binds the wrong view.
   */
  protected CourseItemBaseBinding(Object bindingComponent, View rootView,
      int localFieldCount, ImageView ivLogo, ImageView ivAvatar, TextView tvTitle,
      TextView tvSubtitle, TextView tvTeacher, TextView tvCourseName, TextView tvTime) {
    super(bindingComponent, rootView, localFieldCount);
    this.ivLogo = ivLogo;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTeacher = tvTeacher;
    this.tvCourseName = tvCourseName;
    this.tvTime = tvTime;
  }
}
