/*
 * Abstract data-binding base for a course list item: it holds two image views and five text views
 * as public final fields, plus a protected HomeCourseItemViewModel that CourseItemBindingImpl
 * assigns in setViewModel and reads in executeBindings.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.fragment.viewmodel.HomeCourseItemViewModel;

public abstract class CourseItemBinding extends ViewDataBinding {
    public final ImageView ivCover;
    public final ImageView ivLogo;
    public final TextView tvCount;
    public final TextView tvStatus;
    public final TextView tvPrice;
    public final TextView tvTitle;
    public final TextView tvName;
    protected HomeCourseItemViewModel viewModel;

    /**
     * The view arguments arrive already cast from the subclass's mapped view array, and each is
     * stored in the field of the same name.
     */
    protected CourseItemBinding(Object _dbValue, View _localView, int _localIndex, ImageView ivCover, ImageView ivLogo, TextView tvCount, TextView tvStatus, TextView tvPrice, TextView tvTitle, TextView tvName) {
        super(_dbValue, _localView, _localIndex);
        this.ivCover = ivCover;
        this.ivLogo = ivLogo;
        this.tvCount = tvCount;
        this.tvStatus = tvStatus;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.tvName = tvName;
    }

}
