/*
 * Binds a HomePageViewModel and a CoursePlanAdapter to a home screen made of an included toolbar,
 * a refresh layout that holds an included error view, and a course list. Setters and the items
 * list callback OR bits into mDirtyFlags and request a rebind. executeBindings takes those bits
 * and, as the masks demand, re-reads the view model's commands, the models for the two includes
 * and the item list. It then hands the models to the two include bindings and flushes both
 * includes at the end. invalidateAll and hasPendingBindings also reach into both includes, so the
 * three bindings move together.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.HomeCourseItemViewModel;
import com.drareto.liveclass.main.viewmodel.HomePageViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.drareto.liveclass.util.adapter.CoursePlanAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomePageBinding2 extends HomePageBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Six slots: the root at 0 contains the toolbar include at slot 3, the view at slot 1
        // contains the error_view include at slot 4, and the statusBar view is found by its id
        // into slot 5; the course list is the tagged view at slot 2.
        INCLUDES = new IncludedLayouts(6);
        INCLUDES.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {R.layout.toolbar});
        INCLUDES.setIncludes(1,
            new String[] {"error_view"},
            new int[] {4},
            new int[] {R.layout.error_view});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.statusBar, 5);
    }
    // views
    private final LinearLayout rootLayout;

    public HomePageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private HomePageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: the toolbar include (0), items (1) and the error view include (2).
        super(bindingComponent, root, 3
            , (ErrorBaseBinding) bindings[4]
            , (ToolbarBinding2) bindings[3]
            , (RecyclerView) bindings[2]
            , (View) bindings[5]
            , (TwinklingRefreshLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.courseList.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Starts with only 0x20, which is in every mask, so the first pass sets both include view
        // models, the refresh commands, the adapter and the layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        toolbarLayout.invalidateAll();
        // Both includes are invalidated so that they rebind fully when executeBindingsOn flushes
        // them at the end of this binding's pass.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 takes the view model and id 16 takes the adapter; other ids return false.
        if (3 == variableId) {
            setViewModel((HomePageViewModel) variable);
        }
        else if (16 == variableId) {
            setHandler((CoursePlanAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(HomePageViewModel ViewModel) {
        this.homeViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setHandler(CoursePlanAdapter Handler) {
        this.homePresenter = Handler;
        synchronized(this) {
            // 0x10 is only in 0x3a, so a new adapter rebinds courseList while the commands and the
            // include models stay as they are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((ToolbarBinding2) object, fieldId);
            case 1 :
                return onChangeViewModelSections((ObservableList<HomeCourseItemViewModel>) object, fieldId);
            case 2 :
                return onChangeIncludeErrorView((ErrorBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ToolbarBinding2 IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSections(ObservableList<HomeCourseItemViewModel> ViewModelSections, int fieldId) {
        // Any change to the items list arrives with fieldId 0 and sets 0x2, which only re-points
        // the listener and rebinds the adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeErrorView(ErrorBaseBinding IncludeErrorView, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is cleared under the lock, so changes made during the pass set fresh
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CoursePlanAdapter homePresenter = this.homePresenter;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoadMoreCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        ToolbarViewModel viewModelToolbar = null;
        ErrorViewModel viewModelError = null;
        ObservableList<HomeCourseItemViewModel> viewModelSections = null;
        HomePageViewModel viewModel = this.homeViewModel;

        // 0x3a covers items, viewModel, handler and invalidate. The include bits 0x1 and 0x4
        // are in no mask, so changes to the includes alone touch no views here.
        if ((dirtyFlags & 0x3aL) != 0) {


                // Example: only the handler changed, so the flags are 0x10; 0x10 & 0x28 is 0, so
                // the commands stay null locals and the block that would apply them is skipped
                // too, and the toolbar, error view and refresh layout keep their old bindings.
                if ((dirtyFlags & 0x28L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.refreshCommand
                            viewModelRefreshCommand = viewModel.refreshCommand;
                            // read viewModel.loadMoreCommand
                            viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                            // read viewModel.self
                            viewModelError = viewModel.self;
                            // read viewModel.self
                            viewModelToolbar = viewModel.self;
                        }
                }
                        // items is re-read on any bit in 0x3a, including a handler-only change,
                        // so its listener is always re-pointed.
                        if (viewModel != null) {
                            // read viewModel.items
                            viewModelSections = viewModel.items;
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.itemBinding;
                        }
                    updateRegistration(1, viewModelSections);
        }

        if ((dirtyFlags & 0x28L) != 0) {
                // Each include receives viewModel.self, typed as ErrorViewModel for titleBar and
                // as ToolbarViewModel for toolbarLayout.
                this.titleBar.setViewModel(viewModelError);
                this.toolbarLayout.setToolbarViewModel(viewModelToolbar);
                // Both the refresh command and the load-more command are passed; with a null view
                // model, each is passed as null.
                RefreshBinder.bindRefresh(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
                // courseList gets items and itemBinding, with the handler as the adapter argument;
                // with no view model, both the items and the item binding are null.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.courseList, viewModelItemBinding, viewModelSections, homePresenter, null, null);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // A linear layout manager is set only on a full invalidate, such as the one the
                // constructor triggers.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.courseList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // Includes are flushed last, after their view models were set above, so they bind the new
        // models in this same pass.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): included toolbar
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): included error view
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): handler
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
