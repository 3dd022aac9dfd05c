/*
 * Abstract data-binding base for a list item with an icon and a title; it holds both views and a
 * KeywordItemViewModel slot that a subclass binds.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.KeywordItemViewModel;

public abstract class TeacherItemBaseBinding extends ViewDataBinding {


    public final ImageView iconImage;

    public final TextView titleText;

    /**
     * Not assigned in this class; it stays null until it is set from outside the constructor.
     */
    protected KeywordItemViewModel viewModel;

    protected TeacherItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView iconImage
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

}
