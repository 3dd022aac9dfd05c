/*
 * Declares the views of a small profile item layout (avatar image, level image and name text)
 * together with the item view model variable that a generated subclass binds into them. The
 * constructor stores the view references.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.teacher.viewmodel.InviteStudentItemViewModel;

public abstract class TeacherInfoBinding extends ViewDataBinding {
    // variables
    protected InviteStudentItemViewModel mTeacherViewModel;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView levelImage;
    @NonNull
    public final TextView nameText;

    /**
     * _localFieldCount is the number of observable slots the subclass will register.
     */
    protected TeacherInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarImage
        , ImageView levelImage
        , TextView nameText
        , TextView placeholderText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.levelImage = levelImage;
        this.nameText = nameText;
    }
}
