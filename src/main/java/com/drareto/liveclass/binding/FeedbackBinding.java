/*
 * Abstract base for the feedback form binding: it stores the submit button, content field, count
 * text and the included toolbar binding, and keeps a FeedbackViewModel for subclasses to set and
 * bind.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.FeedbackViewModel;

public abstract class FeedbackBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final EditText etContent;
    public final TextView tvCount;
    public final ToolbarBinding2 toolbarBinding;
    protected FeedbackViewModel viewModel;

    protected FeedbackBinding(Object bindingComponent, View root, int localFieldCount, Button btnSubmit,
                              ToolbarBinding2 toolbarBinding, RelativeLayout layContent, EditText etContent, TextView tvCount) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.toolbarBinding = toolbarBinding;
        // setContainedBinding links the toolbar binding to this one as its parent.
        setContainedBinding(this.toolbarBinding);
        this.etContent = etContent;
        this.tvCount = tvCount;
    }
}
