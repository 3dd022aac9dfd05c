/*
 * Declares a binding holding two text views, a title and a subtitle, together with a view model
 * variable that a generated subclass writes into them.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ChatRoomGiftViewModel;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
    // variables
    protected ChatRoomGiftViewModel mViewModel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * _localFieldCount is passed through for the subclass's observable slots.
     */
    protected TitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
