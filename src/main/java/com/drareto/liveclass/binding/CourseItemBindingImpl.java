/*
 * Binds a HomeCourseItemViewModel to one course row: four observables on the view model fill the
 * images and text views, and its click command is attached to an inner layout. onFieldChange,
 * setViewModel and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the object lock, then re-reads and
 * re-registers just the observables whose bits are set, and writes only the matching views.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.fragment.viewmodel.HomeCourseItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CourseItemBindingImpl extends CourseItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;//include layout
    private static final SparseIntArray sViewsWithIds = null;//have id widget
    private final RelativeLayout mBoundView0;
    private final RelativeLayout mBoundView2;
    /**
     * Bits 1, 2, 4 and 8 follow local field ids 0 to 3 (courseType, course, signText, priceText);
     * bit 16 marks a new view model and bit 32 a full refresh. Guarded by synchronized (this).
     */
    private long mDirtyFlags;

    public CourseItemBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // 9 is the size of the array mapBindings returns; with no id map, slots 0 to 8 are found
        // through the views' binding tags.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    private CourseItemBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // 4 is the number of observable local fields, matching the ids handled in onFieldChange.
        // The -1 flags set below are replaced with bit 32 by invalidateAll, which also schedules
        // the first pass.
        super(_bindingComponent, _root, 4, (ImageView) _bindings[3],
                (ImageView) _bindings[6], (TextView) _bindings[1],
                (TextView) _bindings[4], (TextView) _bindings[8],
                (TextView) _bindings[7], (TextView) _bindings[5]);
        this.mDirtyFlags = -1L;
        this.ivCover.setTag((Object) null);
        this.ivLogo.setTag((Object) null);
        this.mBoundView0 = (RelativeLayout) _bindings[0];
        this.mBoundView0.setTag((Object) null);
        this.mBoundView2 = (RelativeLayout) _bindings[2];
        this.mBoundView2.setTag((Object) null);
        this.tvCount.setTag((Object) null);
        this.tvStatus.setTag((Object) null);
        this.tvPrice.setTag((Object) null);
        this.tvTitle.setTag((Object) null);
        this.tvName.setTag((Object) null);
        this.setRootTag(_root);
        this.invalidateAll();
    }

    /**
     * Handles local field 1 (viewModel.course). A mask of 0 means the whole observable changed,
     * which is what ObservableField.set reports; only then is bit 2 marked and true returned so
     * that a rebind follows.
     */
    private boolean onChangeViewModelCourse(ObservableField<CourseBean> _model, int _mask) {
        if (_mask == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0, which executeBindings registers to viewModel.courseType, and marks
     * bit 1.
     */
    private boolean onChangeViewModelCount(ObservableInt _model, int _mask) {
        if (_mask == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3, registered to viewModel.priceText, and marks bit 8.
     */
    private boolean onChangeViewModelPrice(ObservableField<String> _model, int _mask) {
        if (_mask == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 2, registered to viewModel.signText, and marks bit 4.
     */
    private boolean onChangeViewModelStatus(ObservableField<String> _model, int _mask) {
        if (_mask == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 makes the next pass re-read every observable and the command from the new instance.
     * Listeners are then notified under the same id that setVariable accepts, and a rebind is
     * requested.
     */
    public void setViewModel(HomeCourseItemViewModel _viewModel) {
        this.viewModel = _viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Accepts only id 37; any other id returns false, so the caller can tell the variable is not
     * part of this layout.
     */
    public boolean setVariable(int _variableId, Object _variable) {
        boolean _variableSet = true;
        if(37 == _variableId) {
            setViewModel((HomeCourseItemViewModel) _variable);
        } else {
            _variableSet = false;
        }
        return _variableSet;
    }

    /**
     * Routes a change from a registered observable to its handler by local field id; an unknown id
     * returns false and causes no rebind.
     */
    protected boolean onFieldChange(int _localFieldId, Object _model, int _mask) {
        switch (_localFieldId) {
            case 0:
                return onChangeViewModelCount((ObservableInt) _model, _mask);
            case 1:
                return onChangeViewModelCourse((ObservableField) _model, _mask);
            case 2:
                return onChangeViewModelStatus((ObservableField<String>) _model, _mask);
            case 3:
                return onChangeViewModelPrice((ObservableField) _model, _mask);
        }
        return false;
    }

    protected void executeBindings() {
        long _dirtyFlags;
        // Snapshotting and clearing under the lock means a change that arrives during the pass
        // sets fresh bits and schedules another pass, instead of being lost.
        synchronized (this) {
            _dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String viewModelPriceTextGet = null;
        String viewModelCourseName = null;
        String viewModelCourseTurl = null;
        String viewModelCourseTitle = null;
        BindingCommand viewModelClickCommand = null;
        String viewModelSignTextGet = null;
        String viewModelCourseTname = null;
        int viewModelCourseTypeGet = 0;
        HomeCourseItemViewModel viewModel = this.viewModel;
        // 63 covers every bit. Each inner mask is the field's own bit plus 16 and 32 (e.g. 49 = 32
        // | 16 | 1), so a new view model or a full refresh re-reads all fields.
        if ((_dirtyFlags & 63L) != 0) {
            if ((_dirtyFlags & 49L) != 0) {
                ObservableInt viewModelCourseType = viewModel != null ? viewModel.courseType : null;
                // updateRegistration moves the field-0 listener onto this observable, or drops it
                // when null, so changes on a replaced view model stop marking bits.
                updateRegistration(0, viewModelCourseType);
                if (viewModelCourseType != null) {
                    viewModelCourseTypeGet = viewModelCourseType.get();
                }
            }
            if ((_dirtyFlags & 50L) != 0) {
                ObservableField<CourseBean> viewModelCourse = viewModel != null ? viewModel.course : null;
                updateRegistration(1, viewModelCourse);
                CourseBean viewModelCourseGet = viewModelCourse != null ? viewModelCourse.get() : null;
                if (viewModelCourseGet != null) {
                    viewModelCourseTitle = viewModelCourseGet.getTitle();
                    viewModelCourseName = viewModelCourseGet.getName();
                    viewModelCourseTurl = viewModelCourseGet.getTurl();
                    viewModelCourseTname = viewModelCourseGet.getTname();
                }
            }
            if ((_dirtyFlags & 52L) != 0) {
                ObservableField<String> viewModelSignText = viewModel != null ? viewModel.signText : null;
                updateRegistration(2, viewModelSignText);
                if (viewModelSignText != null) {
                    viewModelSignTextGet = viewModelSignText.get();
                }
            }
            if ((_dirtyFlags & 56L) != 0) {
                ObservableField<String> viewModelPriceText = viewModel != null ? viewModel.priceText : null;
                updateRegistration(3, viewModelPriceText);
                if (viewModelPriceText != null) {
                    viewModelPriceTextGet = viewModelPriceText.get();
                }
            }
            // The click command has no observable, so only bit 16 or 32 refreshes it.
            if ((_dirtyFlags & 48) != 0 && viewModel != null) {
                viewModelClickCommand = viewModel.clickCommand;
            }
        }
        // Each view group is written only when its bits are set. For example, a priceText change
        // sets bit 8, and of the masks below only 56 matches it, so only tvPrice is updated.
        if ((_dirtyFlags & 50L) != 0) {
            ViewUtils.loadImageWithFallback(this.ivCover, viewModelCourseTitle, 0, null);
            ViewUtils.loadCircleImage(this.ivLogo, viewModelCourseTurl, null);
            TextViewBindingAdapter.setText(this.tvTitle, viewModelCourseTname);
            TextViewBindingAdapter.setText(this.tvName, viewModelCourseName);
        }
        if ((48 & _dirtyFlags) != 0) {
            ViewAdapter.onClickCommand(this.mBoundView2, viewModelClickCommand, false);
        }
        if ((_dirtyFlags & 49L) != 0) {
            this.tvCount.setVisibility(viewModelCourseTypeGet);
        }
        if ((52 & _dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvStatus, viewModelSignTextGet);
        }
        if ((56 & _dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, viewModelPriceTextGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }


}
