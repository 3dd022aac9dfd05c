/*
 * Abstract binding for a layout with two text views, held as final fields, plus a
 * TipMessageItemViewModel field for a subclass to bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.TipMessageItemViewModel;

public abstract class ItemTextPairBinding extends ViewDataBinding {

	protected TipMessageItemViewModel viewModel;

	public final TextView firstText;
	public final TextView secondText;

	protected ItemTextPairBinding(Object bindingComponent, View root, int localFieldCount, TextView firstText, TextView secondText) {
		super(bindingComponent, root, localFieldCount);
		this.firstText = firstText;
		this.secondText = secondText;
	}

}
