/*
 * Abstract data-binding base for a course detail screen: it holds final references to the buttons,
 * texts, cover image, layouts and included toolbar binding that a concrete subclass finds in the
 * inflated layout and passes in. The subclass owns the bind logic, and this class only stores the
 * views and the view model slot that the subclass writes.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.CourseDetailViewModel;

public abstract class CourseDetailBaseBinding extends ViewDataBinding {

        public final Button buyButton;
    public final ImageView coverImage;
    
        public final TextView durationText;
        
        public final Button enrollButton;
        
        public final TextView levelText;
        
        public final TextView nameText;
        
        public final TextView priceText;
        
        public final TextView statusText;
    public final ToolbarBinding2 toolbar;
    
    public final TextView titleText;
      
    /**
     * Not assigned in this class; it stays null until code outside the constructor sets it.
     */
    protected CourseDetailViewModel viewModel;
    
    public final RelativeLayout bottomBar;
    public final RelativeLayout contentLayout;
    public final LinearLayout infoLayout;

            protected CourseDetailBaseBinding(Object bindingComponent, View root, int localFieldCount
                    , TextView titleText
                    , Button buyButton
                    , Button enrollButton
                    , ToolbarBinding2 toolbar
                    , ImageView coverImage
                    , RelativeLayout bottomBar
                    , RelativeLayout contentLayout
                    , LinearLayout infoLayout
                    , TextView priceText
                    , TextView textViewVipFree
                    , TextView textViewFreeListen
                    , TextView nameText
                    , TextView durationText
                    , TextView levelText
                    , TextView statusText
                    , TextView textViewIntroduce
                ) {
                // The local field count sizes the parent's table of observed-field listeners, so
                // it must be at least one more than the highest slot id a subclass registers.
                super(bindingComponent, root, localFieldCount);
                        this.titleText = titleText;
                        this.buyButton = buyButton;
                        this.enrollButton = enrollButton;
                        this.toolbar = toolbar;
                        // Marks the toolbar binding as contained by this one, so a rebind it
                        // requests is routed through this binding instead of scheduling a pass of
                        // its own.
                        setContainedBinding(this.toolbar);
                        this.coverImage = coverImage;
                        this.bottomBar = bottomBar;
                        this.contentLayout = contentLayout;
                        this.infoLayout = infoLayout;
                        this.priceText = priceText;
                        this.nameText = nameText;
                        this.durationText = durationText;
                        this.levelText = levelText;
                        this.statusText = statusText;
                }
        }
