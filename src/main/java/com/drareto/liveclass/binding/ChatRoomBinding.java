/*
 * Abstract data-binding base that exposes six text views as public final fields and keeps a
 * protected ChatRoomViewModel for a subclass to bind from.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;

public abstract class ChatRoomBinding extends ViewDataBinding {

    public final TextView tvOne;
    public final TextView tvTwo;
    public final TextView tvThree;
    public final TextView tvFour;
    public final TextView tvFive;
    public final TextView tvSix;
    protected ChatRoomViewModel viewModel;

    /**
     * The first three arguments pass straight to ViewDataBinding; the six views are then stored in
     * order, tvOne through tvSix.
     */
    protected ChatRoomBinding(Object _dbValue, View _localView, int _localIndex, TextView tvOne,TextView tvTwo,TextView tvThree,TextView tvFour,TextView tvFive,TextView tvSix) {
        super(_dbValue, _localView, _localIndex);
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.tvFour = tvFour;
        this.tvFive = tvFive;
        this.tvSix = tvSix;
    }

}
