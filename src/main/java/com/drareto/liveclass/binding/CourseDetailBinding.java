/*
 * Drives the course detail screen from a CourseDetailViewModel. setViewModel and the change
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes those
 * bits once, rereads just the view-model values they cover and writes them into the views. The
 * included toolbar is a child binding, and its invalidation, pending state and execution are
 * forwarded next to this binding's own. All reads and writes of the flags happen under the
 * instance lock, so a change raised while executeBindings runs lands in the cleared mask for the
 * next pass.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.drareto.liveclass.BR;
import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.viewmodel.CourseDetailViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.util.ViewUtils;

/**
 * Binds a CourseDetailViewModel to the course detail layout and its included toolbar. It observes
 * three local fields: 0 is the toolbar binding, 1 is viewModel.signed and 2 is
 * viewModel.courseDetail.
 */
public class CourseDetailBinding extends CourseDetailBaseBinding  {

    /**
     * Describes 17 binding slots, with the toolbar layout at slot 9 included inside the root at
     * slot 0.
     */
    private static final IncludedLayouts includes;
    /**
     * Maps view IDs that carry no binding expressions to slots 10 to 16, so mapBindings still
     * hands those views to the base class.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        includes = new IncludedLayouts(17);
        includes.setIncludes(0, new String[] {"toolbar"}, new int[] {9}, new int[] {R.layout.toolbar});
        viewIds.put(R.id.lay_teacher, 10);
        viewIds.put(R.id.tv_desc_tag, 11);
        viewIds.put(R.id.btn_sign_up, 12);
        viewIds.put(R.id.lay_sign_up, 13);
        viewIds.put(R.id.tv_total_tag, 14);
        viewIds.put(R.id.lay_close, 15);
        viewIds.put(R.id.tv_enter, 16);
    }

    // 0x1 toolbar, 0x2 signed, 0x4 courseDetail, 0x8 viewModel, 0x10 everything
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    /**
     * mapBindings walks the inflated tree once and fills the 17-slot array that the private
     * constructor then casts by index.
     */
    public CourseDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewIds));
    }
    private CourseDetailBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 3 is the local field count and matches the three IDs handled in onFieldChange. The slot
        // casts must follow the base constructor's parameter order.
        super(bindingComponent, root, 3
            , (TextView) bindings[8]
            , (Button) bindings[6]
            , (Button) bindings[12]
            , (ToolbarBinding2) bindings[9]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[13]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[14]);
        // Clears the tags that mapBindings used to locate the bound views. The root gets this
        // binding's tag through setRootTag instead.
        this.titleText.setTag(null);
        this.enrollButton.setTag(null);
        this.coverImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.durationText.setTag(null);
        this.levelText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Queues a full first pass so every view is filled before the screen shows data.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 (0x10) is the everything bit, and every mask tested in executeBindings (0x1e,
            // 0x18, 0x1a, 0x1c) contains it.
            mDirtyFlags = 16L;
        }
        // The toolbar binding keeps its own dirty flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts too, because its bindings run at the end of this
        // binding's pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // 55 is the ID of the viewModel variable. Any other ID returns false, so the caller knows
        // the variable was not taken.
        if (55 == variableId) {
            setViewModel((CourseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(final CourseDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 alone matches all three read masks (0x18, 0x1a, 0x1c), so a new view model
            // refreshes the toolbar, the click command, the button and all course views.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Maps the local field ID back to the handler of the observable registered under it. An
        // unknown ID returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 1 :
                return onChangeViewModelSigned((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeCourse((androidx.databinding.ObservableField<CourseBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(final ToolbarBinding2 Toolbar, final int fieldId) {
        // Only the whole-object change ID marks the toolbar dirty. A change reported for one
        // property returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSigned(final androidx.databinding.ObservableInt ViewModelSigned, final int fieldId) {
        // ObservableInt.set reports its change as BR._all, so each new signed value sets 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCourse(final androidx.databinding.ObservableField<CourseBean> Course, final int fieldId) {
        // ObservableField.set also reports BR._all, so each new CourseBean sets 0x4 and refreshes
        // all course views together.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask in one locked step keeps a concurrent change from
            // being wiped before it is applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCoursePriceandroidR = null;
        int viewModelSignedGet = 0;
        CourseBean viewModelCourseGet = null;
        java.lang.String cosurseSignNumber = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTitleClickCommand = null;
        ToolbarViewModel viewModelToolbarViewModel = null;
        androidx.databinding.ObservableInt viewModelSigned = null;
        java.lang.String cosurseClassTimeStr = null;
        java.lang.String cosurseTeamPrice = null;
        java.lang.String cosurseTitle = null;
        java.lang.String cosurseName = null;
        java.lang.String cosurseAnnouncement = null;
        androidx.databinding.ObservableField<CourseBean> viewModelCourse = null;
        CourseDetailViewModel viewModel = this.viewModel;

        // 0x1e covers every bit but the toolbar's. A toolbar-only change (0x1) skips all reads and
        // only reaches executeBindingsOn(toolbar) at the end.
        if ((dirtyFlags & 0x1eL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.self
                    viewModelToolbarViewModel = viewModel.self;
                    // read viewModel.cancelCommand
                    viewModelTitleClickCommand = viewModel.cancelCommand;
                }
            }
            // Example: a signed change gives 0x2, which hits 0x1a but not 0x18 or 0x1c, so only
            // the enroll button's visibility is rewritten.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.signed
                    viewModelSigned = viewModel.signed;
                }
                // Points local field 1 at the current signed, or at nothing if it is null. A
                // replaced observable therefore stops marking this binding dirty.
                updateRegistration(1, viewModelSigned);

                if (viewModelSigned != null) {
                    // read viewModel.signed.get()
                    viewModelSignedGet = viewModelSigned.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.courseDetail
                    viewModelCourse = viewModel.courseDetail;
                }
                updateRegistration(2, viewModelCourse);

                if (viewModelCourse != null) {
                    // read viewModel.courseDetail.get()
                    viewModelCourseGet = viewModelCourse.get();
                }

                // A null field or course leaves all six values null, yet both string resources
                // below are still formatted, with null as their argument.
                if (viewModelCourseGet != null) {
                    cosurseName = viewModelCourseGet.getName();
                    cosurseTeamPrice = viewModelCourseGet.getTeamPrice();
                    cosurseAnnouncement = viewModelCourseGet.getAnnouncement();
                    cosurseTitle = viewModelCourseGet.getTitle();
                    cosurseSignNumber = viewModelCourseGet.getSignNumber();
                    cosurseClassTimeStr = viewModelCourseGet.getClassTimeStr();
                }

                // read @string/rmb_course_detail_price
                viewModelCoursePriceandroidR = statusText.getResources().getString(R.string.rmb_course_detail_price, cosurseTeamPrice);
                // read @string/sign_number
                cosurseSignNumber = nameText.getResources().getString(R.string.sign_number, cosurseSignNumber);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A tap on titleText runs the view model's cancelCommand.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleText, viewModelTitleClickCommand, false);
            this.toolbar.setToolbarViewModel(viewModelToolbarViewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // The signed value goes straight to setVisibility, so it must hold a View
                // visibility constant. With no view model or field it stays 0, which is
                // View.VISIBLE.
                this.enrollButton.setVisibility(viewModelSignedGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // The course title goes to ViewUtils.loadImage for coverImage. The texts below map
                // announcement to priceText, the formatted sign count to nameText, class time to
                // durationText, name to levelText and the formatted team price to statusText.
                ViewUtils.loadImage(this.coverImage, cosurseTitle, 0);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, cosurseAnnouncement);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, cosurseSignNumber);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, cosurseClassTimeStr);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, cosurseName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelCoursePriceandroidR);
        }
        // Runs the toolbar's pending bindings now, after its view model was set above, so both
        // update in the same pass.
        executeBindingsOn(toolbar);
    }
}
