/*
 * Binds a chat menu layout whose visibility depends on the observable roleType integer of a
 * ChatRoomViewModel and on the account type reported by UserManager. setViewModel sets dirty bit
 * 0x2, a change in the observed integer sets 0x1 through onFieldChange, and invalidateAll sets
 * 0x4. executeBindings snapshots and clears those bits under the lock and re-registers the
 * observable. It then shows or hides an inner LinearLayout and three text views, each only when
 * the bits that affect it are dirty.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.util2.UserManager;

public class ChatMenuBinding extends ChatRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 5 to 7 are found by id; slots 0 to 4 are also read by the constructor, out of
        // the eight slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_album, 5);
        sViewsWithIds.put(R.id.tv_camera, 6);
        sViewsWithIds.put(R.id.tv_end, 7);
    }
    // views
    private final LinearLayout rootLayout;
    private final LinearLayout visibilityLayout;

    private long dirtyFlags = -1L;
    public ChatMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the parent constructor's parameter order; slot 3 is kept here as
        // visibilityLayout instead of being passed up.
        super(bindingComponent, root, 1
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.visibilityLayout = (LinearLayout) bindings[3];
        this.visibilityLayout.setTag(null);
        // These three views have their visibility set in executeBindings, so their mapping tags
        // are cleared like the two layouts above.
        this.tvTwo.setTag(null);
        this.tvFive.setTag(null);
        this.tvSix.setTag(null);
        setRootTag(root);

        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both mask 7 and mask 4, so a full invalidation runs both visibility
            // blocks in executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is consumed; the same id is announced through notifyPropertyChanged
        // in setViewModel.
        if (30 == variableId) {
            setViewModel((ChatRoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChatRoomViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 falls inside mask 7 but not mask 4, so a new model recomputes
            // visibilityLayout while the three text views keep their current visibility.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    private boolean onChangeViewModelCount(androidx.databinding.ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags in one synchronized block means a change that arrives
        // while bindings run sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int visibilityLayoutVisibility = 0;
        androidx.databinding.ObservableInt ViewModelCount = null;
        ChatRoomViewModel viewModel = this.viewModel;
        Integer count = 0;
        boolean viewModelCountLe2 =false;
        // Mask 7 covers an observable change (0x1), a new model (0x2) and a full invalidation
        // (0x4).
        if ((dirtyFlags & 7L) != 0) {
            ViewModelCount = viewModel != null ? viewModel.roleType : null;
            // Registers the current observable in local slot 0 and replaces any earlier one, so
            // its later changes arrive through onFieldChange; with a null model, null is
            // registered.
            updateRegistration(0, ViewModelCount);
            if (ViewModelCount != null){
                count=ViewModelCount.get();
            }
            // With a null model or a null observable, count stays 0 and this is false.
            viewModelCountLe2 = count>2;
            if ((dirtyFlags & 7L) != 0) {
                if(viewModelCountLe2) {
                    dirtyFlags|= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }

            // 8 is View.GONE and 0 is View.VISIBLE. Example: a count of 3 hides the layout
            // whatever the account type, while a count of 1 hides it only when getAcctType()
            // returns 0.
            visibilityLayoutVisibility = viewModelCountLe2 || UserManager.getInstance().getAcctType() == 0 ? 8 : 0;
        }
        if ((dirtyFlags & 4L) != 0) {
            if ((dirtyFlags & 4L) != 0) {
                if(UserManager.getInstance().getAcctType() == 0) {
                    dirtyFlags|= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

        }
        if ((dirtyFlags & 7L) != 0) {
            this.visibilityLayout.setVisibility(visibilityLayoutVisibility);
        }

        if ((dirtyFlags & 4L) != 0) {
            // Each view is hidden when getAcctType() returns 0 and shown otherwise; this is
            // evaluated only under bit 0x4, so a later change in account type is seen only after
            // another invalidateAll.
            this.tvTwo.setVisibility(UserManager.getInstance().getAcctType() == 0? View.GONE:View.VISIBLE);
            this.tvFive.setVisibility(UserManager.getInstance().getAcctType() == 0? View.GONE:View.VISIBLE);
            this.tvSix.setVisibility(UserManager.getInstance().getAcctType() == 0? View.GONE:View.VISIBLE);
        }
    }
}
