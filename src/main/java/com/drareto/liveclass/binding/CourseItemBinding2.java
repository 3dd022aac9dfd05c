/*
 * Binds a course item row to a MyCourseItemViewModel through the ProfileBinding view fields:
 * avatar, badge, nickname, signature and two count views. The model's popularityText, priceText
 * and course observables are watched in local slots 0 to 2, and each sets its own dirty bit
 * through onFieldChange; setViewModel sets 0x8 and invalidateAll sets 0x10. executeBindings takes
 * and clears the bits, reads only the values whose masks are hit, then writes the views under the
 * same masks. The course object feeds two image loads and two text views, and the item click
 * command is wired to the root layout.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.main.viewmodel.MyCourseItemViewModel;
import com.drareto.liveclass.util.ViewUtils;

public class CourseItemBinding2 extends ProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;
    public CourseItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root and 1 to 6 the views; with both lookup tables null, every
        // slot is found through its tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CourseItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the updateRegistration slots 0, 1 and 2 used in
        // executeBindings.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        this.ivAvatar.setTag(null);
        this.ivBadge.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvNickname.setTag(null);
        this.tvSignature.setTag(null);
        this.tvFollowCount.setTag(null);
        this.tvFansCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask of executeBindings (31, 25, 26, 28 and 24), so a full
            // invalidation rewrites every view.
            dirtyFlags = 0x10L;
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
        // Only variable id 38 is consumed; any other id returns false.
        if (38 == variableId) {
            setViewModel((MyCourseItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MyCourseItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 is also in every read mask, so a new model refreshes all views and re-registers
            // all three observables.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Bit 0x1 marks the popularityText observable as changed; field id 0 means its whole value
     * changed, and other ids are ignored.
     */
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 marks the priceText observable as changed, under the same field-id rule.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 marks the course observable as changed, under the same field-id rule.
     */
    private boolean onChangeViewModelCourse(ObservableField<CourseBean> ViewModelCourse, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so these case numbers must match
        // the slots used in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCourse((ObservableField<CourseBean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<CourseBean> ViewModelCourse = null;
        String viewModelNameGet = null;
        ObservableField<String> ViewModelName = null;
        ObservableField<String> ViewModelSubtitle = null;
        String viewModelSubtitleGet = null;
        String selectText = null;
        String title = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand itemClickCommand=null;
        MyCourseItemViewModel viewModel = this.viewModel;
        String tname = null;
        String avatar = null;
        CourseBean course;

        // 31 is the union of all five bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 31L) != 0) {
            // 25 = 0x10|0x8|0x1: only a full refresh, a new model or a popularityText change
            // re-reads the nickname text. Example: a priceText change (0x2) alone skips this
            // block.
            if ((dirtyFlags & 25L) != 0) {
                ViewModelName = viewModel != null ? viewModel.popularityText : null;
                updateRegistration(0, ViewModelName);
                if (ViewModelName != null) {
                    viewModelNameGet = ViewModelName.get();
                }
            }
            if ((dirtyFlags & 24L) != 0) {
                 // 24 = 0x10|0x8: the click command is a plain field rather than an observable, so
                 // it is re-read only on a new model or a full refresh.
                 itemClickCommand = viewModel != null ? viewModel.itemClickCommand : null;
            }
            // 26 = 0x10|0x8|0x2 covers the priceText observable in slot 1.
            if ((dirtyFlags & 26L) != 0) {
                ViewModelSubtitle = viewModel != null ? viewModel.priceText : null;
                updateRegistration(1, ViewModelSubtitle);
                if (ViewModelSubtitle != null) {
                    viewModelSubtitleGet = ViewModelSubtitle.get();
                }
            }
            // read viewModel.course
            if ((dirtyFlags & 28L) != 0) {
                // 28 = 0x10|0x8|0x4. When the model, the observable or its value is null, all four
                // strings stay null and null is what the views below receive.
                ViewModelCourse = viewModel != null ? viewModel.course : null;
                updateRegistration(2, ViewModelCourse);
                if (ViewModelCourse !=null){
                    course = ViewModelCourse !=null?ViewModelCourse .get():null;
                    if (course!=null){
                        // The course title goes to the avatar image, turl to the badge image,
                        // tname to the follow-count view and name to the fans-count view.
                        avatar = course.getTitle();
                        selectText = course.getTurl();
                        tname = course.getTname();
                        title = course.getName();
                    }
                }
            }

        }

        if ((dirtyFlags & 28L) != 0) {
            // Written under the same mask 28 as the read above, so these views are touched only
            // when their source may have changed.
            ViewUtils.loadImageWithFallback(ivAvatar,avatar,0,null);
            ViewUtils.loadCircleImage(ivBadge,selectText,null);
            TextViewBindingAdapter.setText(tvFollowCount,tname);
            TextViewBindingAdapter.setText(tvFansCount,title);
        }

        if ((dirtyFlags & 24L) != 0) {
            // With a null model, a null command is passed to the click adapter.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(rootLayout,itemClickCommand,false);
        }

        if ((dirtyFlags & 25L) != 0) {
            // The nickname view shows popularityText and the signature view below shows priceText,
            // each under its own mask.
            TextViewBindingAdapter.setText(this.tvNickname, viewModelNameGet);
        }
        if ((dirtyFlags & 26L) != 0) {
            TextViewBindingAdapter.setText(this.tvSignature, viewModelSubtitleGet);
        }
    }
}
