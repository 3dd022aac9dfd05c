/*
 * Binds one course list row to a CourseListItemViewModel, filling two image views and four text
 * views and putting a click handler on the root layout. Setting the view model, or a change in one
 * of its three observed fields, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads only the view-model fields whose bits
 * are set, re-registers listeners on them and pushes the values into the views. invalidateAll, run
 * once from the constructor, forces the first full pass.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.fragment.viewmodel.CourseListItemViewModel;

@SuppressWarnings("unchecked")
public class CourseItemBinding8 extends MainFragmentBaseBinding {

    /**
     * Both are null: this row has no included layouts and no views looked up by id, so every view
     * is found through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;

    /**
     * Stores the model, marks bit 0x8 and notifies id 32, the same id setVariable accepts; the
     * rebind it requests runs executeBindings later, not inside this call.
     */
    public void setViewModel(CourseListItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public CourseItemBinding8(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated row and fills a 7-slot array by tag; slot 0 is the root
        // and slots 1 to 6 are the child views passed to the base class below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CourseItemBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is how many observables can be registered at once, matching local field ids 0 to 2
        // used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 3
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Binding tags are only needed while mapping, so each mapped view has its tag cleared.
        this.ivIcon.setTag(null);
        this.ivAvatar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvValue.setTag(null);
        this.tvTip.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns instead of ORing, so the all-ones start value of mDirtyFlags becomes just 0x10;
     * every mask tested in executeBindings includes 0x10, so the next pass rebinds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than 32, so the caller can tell the variable is not part
        // of this layout.
        boolean variableSet = true;
        if (32 == variableId) {
            setViewModel((CourseListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so slots 0, 1 and 2 map to bits
        // 0x1, 0x2 and 0x4; an unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeCourseBean((ObservableField<CourseBean>) object, fieldId);
            case 1 :
                return onChangeStatusText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTimeText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCourseBean(ObservableField<CourseBean> courseBean, int fieldId) {
        // Only property id 0, the whole-value change an ObservableField reports on set, marks the
        // field dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusText(ObservableField<java.lang.String> statusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeText(ObservableField<java.lang.String> timeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed inside the lock, so a change arriving while views are
        // updated sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CourseListItemViewModel viewModel = this.viewModel;
        CourseBean courseBeanGet = null;
        java.lang.String timeTextGet = null;
        ObservableField<CourseBean> courseBean = null;
        ObservableField<java.lang.String> timeText = null;
        java.lang.String statusTextGet = null;
        java.lang.String courseBeanTurl = null;
        java.lang.String courseBeanTitle = null;
        java.lang.String courseBeanName = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemClickCommand = null;
        ObservableField<java.lang.String> statusText = null;
        java.lang.String courseBeanTname = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is invalidateAll, viewModel or course; after setViewModel only 0x8 is set, 0x8
            // & 0x19 = 0x8, so the course is re-read, and the same holds for the other two fields.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.course
                    courseBean = viewModel.course;
                }
                // Re-registering with the current course field moves the listener off any earlier
                // one; with a null view model null is registered and slot 0 stops listening.
                updateRegistration(0, courseBean);

                if (courseBean != null) {
                    // read viewModel.course.get()
                    courseBeanGet = courseBean.get();
                }
                // With no view model, field or bean, the four strings stay null and null is what
                // the image loaders and text views receive.
                if (courseBeanGet != null) {
                    courseBeanTurl = courseBeanGet.getTurl();
                    courseBeanTname = courseBeanGet.getTname();
                    courseBeanName = courseBeanGet.getName();
                    courseBeanTitle = courseBeanGet.getTitle();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.priceText
                    statusText = viewModel.priceText;
                }
                updateRegistration(1, statusText);

                if (statusText != null) {
                    // read viewModel.priceText.get()
                    statusTextGet = statusText.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.signText
                    timeText = viewModel.signText;
                }
                updateRegistration(2, timeText);

                if (timeText != null) {
                    // read viewModel.signText.get()
                    timeTextGet = timeText.get();
                }
            }
            // The click command depends only on the view model itself, not on any observable, so
            // only a new model or invalidateAll re-reads it.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.clickCommand
                itemClickCommand = viewModel.clickCommand;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
                com.drareto.liveclass.util.ViewUtils.loadImageWithFallback(this.ivIcon, courseBeanTitle, 0, null);
                com.drareto.liveclass.util.ViewUtils.loadCircleImage(this.ivAvatar, courseBeanTurl, null);
            TextViewBindingAdapter.setText(this.tvTip, courseBeanTname);
            TextViewBindingAdapter.setText(this.tvCount, courseBeanName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rootLayout, itemClickCommand, false);
        }
        // tvTitle shows signText and tvValue shows priceText, each updated only when its own bit,
        // the model bit or invalidateAll is set.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, timeTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.tvValue, statusTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.course
        flag 1 (0x2L): viewModel.priceText
        flag 2 (0x4L): viewModel.signText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
