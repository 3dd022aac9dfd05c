/*
 * Abstract base binding for a form with two EditTexts and the toolbar include: of the nine views
 * the constructor receives it keeps only the toolbar, marked as a nested binding, plus a protected
 * ModifyPhoneViewModel slot.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.ModifyPhoneViewModel;

public abstract class ModifyPhoneBinding extends ViewDataBinding {
  public final ToolbarBinding2 toolbar;
  protected ModifyPhoneViewModel viewModel;

  protected ModifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
              , EditText phoneEditText, EditText codeEditText, ToolbarBinding2 toolbar, RelativeLayout firstLayout, RelativeLayout secondLayout, View view, TextView phoneTextView, TextView tips, TextView tips2) {
    super(_bindingComponent, _root, _localFieldCount);
      this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }
}
