/*
 * Binds a HomeViewModel into a home list item: the model's cover string is loaded into
 * ivVideoCover, its controlVisibility int is applied as the visibility of layoutRoot, and its
 * title string is set on tvAging. Observable callbacks, setModel and invalidateAll only set bits
 * in mDirtyFlags under the instance lock and request a rebind. executeBindings later takes a
 * snapshot of the bits and clears them. It re-registers listeners on the dirty observables, reads
 * their values and pushes each value only to the view it feeds. The bits are 0x1 cover, 0x2
 * controlVisibility, 0x4 title, 0x8 model and 0x10 full rebind, and every mask in executeBindings
 * includes 0x8 and 0x10.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.HomeViewModel;

/**
 * Binds HomeViewModel's title, controlVisibility and id into a home list item. Each observable has its
 * own dirty bit, so a change refreshes only the views it feeds.
 */
public class HomeBinding2 extends HomeListItemBinding {

    /**
     * This includes the bindings for the root layout
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expressions to slots 4–11 of the bindings array, so
     * mapBindings can place them. Slots 0–3 hold the four bound views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout includes no other binding layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.lay_bottom, 5);
        sViewsWithIds.put(R.id.tv_home, 6);
        sViewsWithIds.put(R.id.tv_course, 7);
        sViewsWithIds.put(R.id.tv_center, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.iv_play, 10);
        sViewsWithIds.put(R.id.tv_time, 11);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces it with just the
     * full-rebind bit 0x10.
     */
    private long mDirtyFlags = -1L;

    public HomeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 12-slot array (indexes 0–11) from the root view hierarchy, and the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields: title (0), controlVisibility (1) and id (2), matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.FrameLayout) bindings[4], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[10], (android.widget.LinearLayout) bindings[5], (android.widget.RelativeLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[11]);
        // The bound views have their tags cleared once they are mapped. setRootTag attaches this
        // binding to the root, and invalidateAll schedules the first full bind.
        this.ivVideoCover.setTag(null);
        this.layoutRoot.setTag(null);
        this.clContent.setTag(null);
        this.tvAging.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * fieldId 0 means the observed field's value as a whole changed. That marks bit 0x1 and
     * returns true so the base class schedules a rebind. Any other field id is ignored and returns
     * false.
     */
    private boolean onChangeModelCover(androidx.databinding.ObservableField<String> ModelCover, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for controlVisibility, marking bit 0x2 so only the visibility group is redone.
     */
    private boolean onChangeModelControlVisibility(androidx.databinding.ObservableInt ModelControlVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for title, marking bit 0x4 so only tvAging is refreshed.
     */
    private boolean onChangeModelTitle(androidx.databinding.ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replacing the model sets bit 0x8, which every group mask contains, so all three observables
     * are re-read and re-registered on the new model. It also notifies listeners of variable id
     * 21.
     */
    public void setModel(HomeViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted. Any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type fails the cast.
        if (21 == variableId) {
            setModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids are the updateRegistration slots used in executeBindings: 0 cover, 1
        // controlVisibility, 2 title.
        switch (localFieldId) {
            case 0:
                return onChangeModelCover((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelControlVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeModelTitle((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change arriving while the views
        // are being set raises fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drareto.liveclass.main.viewmodel.HomeViewModel model = viewModel;
        java.lang.String modelCoverGet = null;
        int modelControlVisibilityGet = 0;
        java.lang.String modelTitleGet = null;

        // 0x1f covers all five bits. For example, a title-only change gives 0x4. 0x19 & 0x4 and
        // 0x1a & 0x4 are 0, while 0x1c & 0x4 is 4, so only title is read and only tvAging is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = cover 0x1 + model 0x8 + full rebind 0x10.
            if ((dirtyFlags & 0x19L) != 0) {
                    androidx.databinding.ObservableField<String> modelCover = null;
                    if (model != null) {
                        // read model.cover
                        modelCover = model.cover;
                    }
                    // Runs even when modelCover is null, so the listener on a previously bound
                    // field is dropped.
                    updateRegistration(0, modelCover);


                    if (modelCover != null) {
                        // read model.cover.get()
                        modelCoverGet = modelCover.get();
                    }
            }
            // 0x1a = controlVisibility 0x2 + model 0x8 + full rebind 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {
                    androidx.databinding.ObservableInt modelControlVisibility = null;
                    if (model != null) {
                        // read model.controlVisibility
                        modelControlVisibility = model.controlVisibility;
                    }
                    // Runs even when the field is null, so a listener left on the old model's
                    // controlVisibility is dropped.
                    updateRegistration(1, modelControlVisibility);


                    if (modelControlVisibility != null) {
                        // read model.controlVisibility.get()
                        modelControlVisibilityGet = modelControlVisibility.get();
                    }
            }
            // 0x1c = title 0x4 + model 0x8 + full rebind 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {
                    androidx.databinding.ObservableField<String> modelTitle = null;
                    if (model != null) {
                        // read model.title
                        modelTitle = model.title;
                    }
                    // Slot 2 tracks title. Re-registering with a null field likewise drops the old
                    // listener.
                    updateRegistration(2, modelTitle);


                    if (modelTitle != null) {
                        // read model.title.get()
                        modelTitleGet = modelTitle.get();
                    }
            }
        }
        // The cover string is null when the model or its cover field is null, and that null is
        // still passed to the loader.
        if ((dirtyFlags & 0x19L) != 0) {

            com.drareto.liveclass.util.ViewUtils.loadImageWithFallback(this.ivVideoCover, modelCoverGet, 0, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // modelControlVisibilityGet stays 0 when the model or its controlVisibility is null, and that 0 is still
            // applied.
            this.layoutRoot.setVisibility(modelControlVisibilityGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null title, from a missing model or field, is passed straight to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAging, modelTitleGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a rebind is pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, because 0x10 alone is enough: every group mask contains
        // it, so all observables are re-read and re-registered.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): model.cover
        flag 1 (0x2L): model.controlVisibility
        flag 2 (0x4L): model.title
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
