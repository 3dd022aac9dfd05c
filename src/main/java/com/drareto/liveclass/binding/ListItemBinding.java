/*
 * Abstract binding for a list row with an avatar image and name and time text views, plus an
 * AtPeopleItemViewModel field a subclass can bind to them.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.AtPeopleItemViewModel;

public abstract class ListItemBinding extends ViewDataBinding {

	protected AtPeopleItemViewModel viewModel;

	public final ImageView avatarImage;
	public final TextView nameText;
	public final TextView timeText;

	protected ListItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatarImage, TextView nameText, TextView timeText) {
		super(bindingComponent, root, localFieldCount);
		this.avatarImage = avatarImage;
		this.nameText = nameText;
		this.timeText = timeText;
	}

}
