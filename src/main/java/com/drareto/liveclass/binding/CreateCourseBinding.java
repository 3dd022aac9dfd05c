/*
 * Exposes the views of a course creation form (title, description, price and cover inputs,
 * visibility radio buttons, labels and images) as final fields. A subclass can bind these views to
 * a CreateCourseViewModel. The base ViewDataBinding gets the binding component, the root view and
 * the count of observed fields, and the included toolbar is registered as a child binding.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.manager.viewmodel.CreateCourseViewModel;

public abstract class CreateCourseBinding extends ViewDataBinding {

	/**
	 * The model for this layout, kept here for a subclass to read when it binds; nothing in this
	 * class assigns it.
	 */
	protected CreateCourseViewModel viewModel;

	public final EditText titleEdit;
	public final EditText descriptionEdit;
	public final EditText priceEdit;
	public final EditText coverEdit;
	public final ToolbarBinding2 includeTitleBar;
	public final ImageView thumbImage;
	public final ImageView addImage;
	public final RadioButton radioPublic;
	public final RadioButton radioPrivate;
	public final RadioButton radioPaid;
	public final RadioGroup radioGroup;
	public final TextView titleLabel;
	public final TextView priceLabel;
	public final TextView dateLabel;
	public final TextView timeLabel;
	public final TextView countLabel;
	public final TextView hintLabel;
	public final TextView submitLabel;

	/**
	 * Receives every view that was located in the layout, stores the ones this class exposes, and
	 * hands the root and the observed-field count to ViewDataBinding.
	 */
	protected CreateCourseBinding(Object bindingComponent, View root, int localFieldCount, EditText titleEdit, EditText descriptionEdit, EditText extraEdit, EditText priceEdit, EditText coverEdit, ToolbarBinding2 includeTitleBar, ImageView thumbImage, ImageView addImage, ImageView participantsImage, RadioButton radioPublic, RadioButton radioPrivate, RadioButton radioPaid, RadioGroup radioGroup, ScrollView scrollView, TextView titleLabel, TextView priceLabel, TextView dateLabel, TextView timeLabel, TextView countLabel, TextView hintLabel, TextView submitLabel) {
		super(bindingComponent, root, localFieldCount);
		this.titleEdit = titleEdit;
		this.descriptionEdit = descriptionEdit;
		this.priceEdit = priceEdit;
		this.coverEdit = coverEdit;
		this.includeTitleBar = includeTitleBar;
		// Registers the included toolbar binding as a child of this binding, so the data binding
		// runtime handles its pending bindings as part of this one.
		setContainedBinding(this.includeTitleBar);
		this.thumbImage = thumbImage;
		this.addImage = addImage;
		this.radioPublic = radioPublic;
		this.radioPrivate = radioPrivate;
		this.radioPaid = radioPaid;
		this.radioGroup = radioGroup;
		this.titleLabel = titleLabel;
		this.priceLabel = priceLabel;
		this.dateLabel = dateLabel;
		this.timeLabel = timeLabel;
		this.countLabel = countLabel;
		this.hintLabel = hintLabel;
		this.submitLabel = submitLabel;
	}

}
