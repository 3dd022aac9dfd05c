/*
 * Abstract data-binding base for a layout with a header of four icons, a title, an arrow and four
 * text labels. It keeps public final references to those views so callers can reach them directly,
 * and it holds a chat-message item view model for a concrete subclass to bind. The constructor
 * only stores references; rebinding comes from ViewDataBinding.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel;

public abstract class ClassRoomBaseBinding extends ViewDataBinding {
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final RelativeLayout headerLayout;
    public final ImageView iconFourth;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final ImageView arrowIcon;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    /**
     * Protected so that a concrete subclass's setter and executeBindings can use it. It is null
     * until assigned, as with any Java object field.
     */
    protected ChatMessageItemViewModel mClassRoomViewModel;

    /**
     * The views arrive already resolved, typically from the array that mapBindings fills in a
     * subclass, so this class never searches the view tree itself.
     */
    protected ClassRoomBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconFirst, ImageView iconSecond, ImageView iconThird, RelativeLayout headerLayout, ImageView iconFourth, FrameLayout frameLayout, TextView title, ImageView viewArrow, LinearLayout labelLayout, TextView labelFirst, TextView labelSecond, TextView labelThird, TextView tvLabelForth, TextView labelFourth) {
        // localFieldCount lets ViewDataBinding size its table of observable listeners, one slot
        // per local field id that the subclass registers with updateRegistration.
        super(bindingComponent, root, localFieldCount);
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.headerLayout = headerLayout;
        this.iconFourth = iconFourth;
        this.frameLayout = frameLayout;
        this.titleText = title;
        this.arrowIcon = viewArrow;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = tvLabelForth;
        this.labelFourth = labelFourth;
    }
}
