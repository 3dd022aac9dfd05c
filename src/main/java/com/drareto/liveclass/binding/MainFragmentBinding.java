/*
 * Abstract binding for an item layout with three image views and four text views, all exposed as
 * final fields. It keeps a LivingItemViewModel for a subclass to bind, and passes the root and the
 * count of observed fields to ViewDataBinding.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.fragment.viewmodel.LivingItemViewModel;

public abstract class MainFragmentBinding extends ViewDataBinding {

	/**
	 * Nothing in this class assigns the model; a subclass sets and reads it.
	 */
	protected LivingItemViewModel viewModel;

	public final ImageView leftImage;
	public final ImageView centerImage;
	public final ImageView rightImage;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView countText;
	public final TextView hintText;

	protected MainFragmentBinding(Object bindingComponent, View root, int localFieldCount, ImageView leftImage, ImageView centerImage, ImageView rightImage, TextView titleText, TextView subtitleText, TextView countText, TextView hintText) {
		super(bindingComponent, root, localFieldCount);
		this.leftImage = leftImage;
		this.centerImage = centerImage;
		this.rightImage = rightImage;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.countText = countText;
		this.hintText = hintText;
	}

}
