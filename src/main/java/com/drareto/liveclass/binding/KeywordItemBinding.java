/*
 * Binds a KeywordItemViewModel to a keyword row. The row's text follows the observable keyword
 * bean, a tap on the row runs searchCommand and a tap on the icon runs deleteCommand. setViewModel
 * and the keyword observer only set bits in mDirtyFlags. executeBindings takes and clears that
 * mask under the lock and rewrites only what the bits touch. A keyword change alone refreshes the
 * text, while a new view model or a full invalidation also rebinds both click commands.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.drareto.liveclass.BR;
import com.drareto.liveclass.entity.KeywordBean;
import com.drareto.liveclass.main.viewmodel.KeywordItemViewModel;

public class KeywordItemBinding extends TeacherItemBaseBinding  {

    /**
     * With no included layouts and no ID-only views, each of the 3 slots holds a bound view.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIds = null;

    static {
        includes = null;
    }

    // 0x1 keyword, 0x2 viewModel, 0x4 everything
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public KeywordItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // Slot 0 is the root RelativeLayout. Slots 1 and 2 are the TextView and ImageView passed
        // to the base.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private KeywordItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // One local field: the keyword observable, registered as ID 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[1]);
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 is the everything bit and lies in both masks 0x7 and 0x6, so the next pass sets
            // the text and both click commands.
            mDirtyFlags = 4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // 4 is this layout's viewModel variable ID. Any other ID returns false.
        if (4 == variableId) {
            setViewModel((KeywordItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(final KeywordItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in both 0x7 and 0x6, so a new view model rereads and re-registers the
            // keyword and rebinds both commands.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKeyword((androidx.databinding.ObservableField<KeywordBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKeyword(final androidx.databinding.ObservableField<KeywordBean> Keyword, final int fieldId) {
        // ObservableField.set reports BR._all, so each new KeywordBean sets 0x1. A change reported
        // under any other ID triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change arriving mid-pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeywordKeyword = null;
        KeywordBean viewModelKeywordGet = null;
        androidx.databinding.ObservableField<KeywordBean> viewModelKeyword = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSearchCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDeleteCommand = null;
        KeywordItemViewModel viewModel = this.viewModel;

        // Example: a keyword change gives 0x1. 0x1 & 0x7 is nonzero but 0x1 & 0x6 is zero, so the
        // text is redone and the click listeners are left as they were.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.keyword;
                }
                // Re-points local field 0 at the keyword observable the view model holds now, or
                // drops it when null, so a replaced field stops triggering rebinds.
                updateRegistration(0, viewModelKeyword);


                if (viewModelKeyword != null) {
                    // read viewModel.keyword.get()
                    viewModelKeywordGet = viewModelKeyword.get();
                }


                // A null view model, field or bean leaves the text null, and null is what setText
                // receives below.
                if (viewModelKeywordGet != null) {
                    // read viewModel.keyword.get().keyword
                    viewModelKeywordKeyword = viewModelKeywordGet.getKeyword();
                }
            }
        if ((dirtyFlags & 0x6L) != 0) {


                if (viewModel != null) {
                    // read viewModel.searchCommand
                    viewModelSearchCommand = viewModel.searchCommand;
                    // read viewModel.deleteCommand
                    viewModelDeleteCommand = viewModel.deleteCommand;
                }
            }
        if ((dirtyFlags & 0x6L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, viewModelDeleteCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, viewModelSearchCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelKeywordKeyword);
        }
    }
}
