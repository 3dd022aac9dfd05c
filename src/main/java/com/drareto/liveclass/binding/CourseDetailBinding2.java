/*
 * Declares the abstract binding for a course detail screen: it holds typed references to the
 * screen's views, its included toolbar binding and a protected slot for the detail view model. A
 * subclass passes the already-located views into the constructor, which stores them in final
 * public fields and links the toolbar binding so that its rebind requests go through this binding.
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

/**
 * The abstract methods of ViewDataBinding, executeBindings among them, are not implemented here,
 * so a concrete subclass must supply them.
 */
public abstract class CourseDetailBinding2 extends ViewDataBinding {
    /**
     * Protected and assigned by no code here; subclasses read and set it.
     */
    protected CourseDetailViewModel viewModel;
    public final TextView titleText;
    public final RelativeLayout playLayout;
    public final RelativeLayout detailLayout;
    public final LinearLayout infoLayout;
    public final Button secondaryButton;
    public final RelativeLayout footerLayout;
    public final Button primaryButton;
    public final ImageView coverImage;
    public final ToolbarBinding2 titleBar;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView descText;
    public final TextView tagText;
    public final TextView statusText;
    public final TextView extraText;
    public final TextView remarkText;
    /**
     * localFieldCount is forwarded to ViewDataBinding, which sizes its table of observable
     * listener slots from it.
     */
    protected CourseDetailBinding2(Object bindingComponent, View root, int localFieldCount, TextView titleText
            , Button primaryButton, Button secondaryButton, ToolbarBinding2 titleBar
            , ImageView coverImage, RelativeLayout playLayout, RelativeLayout detailLayout
            , LinearLayout infoLayout, RelativeLayout footerLayout, TextView nameText, TextView timeText
            , TextView subtitleText, TextView labelText, TextView priceText, TextView infoText
            , TextView countText, TextView descText, TextView tagText, TextView noteText
            , TextView statusText, TextView hintText, TextView extraText, TextView remarkText
            , TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleBar = titleBar;
        // Must come after the field is assigned; it marks this binding as the toolbar binding's
        // container, so rebind requests raised by the toolbar are passed up to this binding.
        setContainedBinding(this.titleBar);
        this.coverImage = coverImage;
        this.playLayout = playLayout;
        this.detailLayout = detailLayout;
        this.infoLayout = infoLayout;
        this.footerLayout = footerLayout;
        this.nameText = nameText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.countText = countText;
        this.descText = descText;
        this.statusText = statusText;
        this.tagText = tagText;
        this.remarkText = remarkText;
        this.extraText = extraText;
    }
}
