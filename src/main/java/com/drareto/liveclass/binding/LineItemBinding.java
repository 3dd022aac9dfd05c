/*
 * Binds an AnnouncementItemViewModel into a list row. The view model's title goes to tvText, its
 * content observable goes to the subtitle TextView, and its deleteCommand becomes the click
 * handler of ivIcon. Changes only set bits in mDirtyFlags: 0x1 title, 0x2 content, 0x4 viewModel
 * and 0x8 full rebind. executeBindings then takes a snapshot of those bits and redoes just the
 * groups whose masks they hit.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.AnnouncementItemViewModel;

public class LineItemBinding extends TextItemBinding3 {

    /**
     * This includes the bindings for the root layout
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 4 holds the line view, which has no binding expression.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 4);
    }

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root layout and the subtitle TextView are bound views the superclass does not expose, so
     * this class keeps them itself.
     */
    private final RelativeLayout root;
    private final TextView subtitle;

    public LineItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots (0–4) are mapped from the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LineItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[2], (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[3]);
        // Tags are cleared on the four bound views, which are slots 0–3.
        this.ivIcon.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[1];
        this.subtitle.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * fieldId 0 is a whole-value change of the title field, so it marks bit 0x1 and returns true.
     * Other ids return false.
     */
    private boolean onChangeModelTitle(androidx.databinding.ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Fires for the content observable registered in slot 1 and marks bit 0x2.
     */
    private boolean onChangeModelSubtitle(androidx.databinding.ObservableField<String> ModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4 so every group re-reads from the new view model, and notifies variable id 27.
     */
    public void setViewModel(AnnouncementItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 27 is handled, and all others return false.
        if (27 == variableId) {
            setViewModel((AnnouncementItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is title and slot 1 is content, matching the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeModelTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelSubtitle((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so updates made during binding land in the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AnnouncementItemViewModel viewModel = this.viewModel;
        java.lang.String modelSubtitleTextItemIvItemTextViewText3Android = null;
        java.lang.String modelTitleTextItemTvTextTextView10Android = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDeleteCommandBindingAction20 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is viewModel 0x4 plus full rebind 0x8. deleteCommand is a plain field with no
            // listener, so it is re-read only when the view model is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deleteCommand
                        viewModelDeleteCommandBindingAction20 = viewModel.deleteCommand;
                    }
            }
            // 0xd is title 0x1 plus 0x4 plus 0x8.
            if ((dirtyFlags & 0xdL) != 0) {
                    androidx.databinding.ObservableField<String> modelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        modelTitle = viewModel.title;
                    }
                    updateRegistration(0, modelTitle);


                    if (modelTitle != null) {
                        // read viewModel.title.get()
                        modelTitleTextItemTvTextTextView10Android = modelTitle.get();
                    }
            }
            // 0xe is content 0x2 plus 0x4 plus 0x8. For example, a content change alone gives 0x2,
            // so only this group runs and only subtitle is rewritten. The click handler and tvText
            // are left alone.
            if ((dirtyFlags & 0xeL) != 0) {
                    androidx.databinding.ObservableField<String> modelSubtitle = null;
                    if (viewModel != null) {
                        // read viewModel.content
                        modelSubtitle = viewModel.content;
                    }
                    updateRegistration(1, modelSubtitle);


                    if (modelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        modelSubtitleTextItemIvItemTextViewText3Android = modelSubtitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null command is passed when the view model is null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivIcon, viewModelDeleteCommandBindingAction20, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null string reaches setText when the view model or its content field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelSubtitleTextItemIvItemTextViewText3Android);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, modelTitleTextItemTvTextTextView10Android);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit 0x8 is part of every mask, so all groups run on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
