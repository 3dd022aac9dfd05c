/*
 * Abstract data-binding base for a layout with a header of five icons, a title, an arrow and four
 * text labels. It exposes those views as public final fields and holds a chat-room media message
 * view model for a concrete subclass to bind. The constructor only stores the references it is
 * given; listener handling and rebinding come from ViewDataBinding.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ChatRoomMediaMessageViewModel;

public abstract class HomeBaseBinding extends ViewDataBinding {
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final ImageView iconFourth;
    public final RelativeLayout headerLayout;
    public final ImageView iconFifth;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final ImageView arrowIcon;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    /**
     * Protected so that a concrete subclass's setter and executeBindings can use it. It is null
     * until assigned.
     */
    protected ChatRoomMediaMessageViewModel mHomeViewModel;

    /**
     * The views arrive already resolved, typically from the array that mapBindings fills in a
     * subclass, so this class never searches the view tree.
     */
    protected HomeBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth, RelativeLayout headerLayout, ImageView iconFifth, FrameLayout frameLayout, TextView title, ImageView viewArrow, LinearLayout labelLayout, TextView labelFirst, TextView labelSecond, TextView labelThird, TextView tvLabelForth, TextView labelFourth) {
        // localFieldCount lets ViewDataBinding size its listener table, one slot per local field
        // id that the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.headerLayout = headerLayout;
        this.iconFifth = iconFifth;
        this.frameLayout = frameLayout;
        this.titleText = title;
        this.arrowIcon = viewArrow;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = tvLabelForth;
        this.labelFourth = labelFourth;
    }
}
