/*
 * Shows the contentText of a ChatRoomNotificationViewModel in a single title view. setViewModel
 * and the observer on contentText set bits in mDirtyFlags and request a rebind. executeBindings
 * then re-registers the observer on the current field, reads its value and sets the text. Every
 * flag passes the one mask, so any change rereads and rewrites the text.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextItemBinding2 extends TextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout container;

    public TextItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the container, 1 the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, 0, is used for the observed contentText field.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes 0x7, so the first pass after construction sets the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableField reports its value change with fieldId 0; any other id returns false.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 35 is accepted; setViewModel notifies with the same id.
        if (35 == variableId) {
            setViewModel((com.drareto.liveclass.main.viewmodel.ChatRoomNotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drareto.liveclass.main.viewmodel.ChatRoomNotificationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> TitleJavaLangObjectNull = null;
        com.drareto.liveclass.main.viewmodel.ChatRoomNotificationViewModel viewModel = this.viewModel;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGet = null;

        // Example: a new contentText value sets 0x1, and a new view model sets 0x2; both pass 0x7
        // and lead to the same read and setText. With a null view model or a null field, the text
        // is set to null.
        if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.contentText
                        TitleJavaLangObjectNull = viewModel.contentText;
                    }
                    // Moves observer slot 0 to the current contentText, so its later updates reach
                    // onChangeTitle.
                    updateRegistration(0, TitleJavaLangObjectNull);
                    if (TitleJavaLangObjectNull != null) {
                        // read viewModel.contentText.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGet = TitleJavaLangObjectNull.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // read TextViewBindingAdapter.setText(titleView, androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGet)
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, androidxDatabindingViewDataBindingSafeUnboxViewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
