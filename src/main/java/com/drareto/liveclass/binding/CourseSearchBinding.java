/*
 * Binds a SearchCourseViewModel and a BindingRecyclerViewAdapter to a search screen. The screen
 * has a search input with a clear button, a keyword history list, a course result list, a refresh
 * layout that is given only a load-more command, and an included error view. Setters and list or
 * field callbacks each OR one bit into mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock, re-reads only what the bits require, moves the observable
 * listeners to the current objects, and then pushes values to the views. The included error view
 * binding is invalidated, checked for pending work and flushed together with this one.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ErrorViewModel;
import com.drareto.liveclass.main.viewmodel.KeywordItemViewModel;
import com.drareto.liveclass.main.viewmodel.SearchCourseItemViewModel;
import com.drareto.liveclass.main.viewmodel.SearchCourseViewModel;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CourseSearchBinding extends SearchCourseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Nine binding slots in all: the error_view layout included inside the view at slot 4 gets
        // slot 7, and the view with id lay_title is found by its id into slot 8.
        INCLUDES = new IncludedLayouts(9);
        INCLUDES.setIncludes(4,
            new String[] {"error_view"},
            new int[] {7},
            new int[] {R.layout.error_view});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.lay_title, 8);
    }
    // views
    private final ConstraintLayout rootLayout;

    public CourseSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }
    private CourseSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observer slots, matching onFieldChange: keywords 0, searchText 1, the error view
        // include 2, keywordListVisibility 3 and courses 4.
        super(bindingComponent, root, 5
            , (EditText) bindings[3]
            , (ErrorBaseBinding) bindings[7]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[8]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[1]
            , (TwinklingRefreshLayout) bindings[4]
            );
        this.searchInput.setTag(null);
        this.clearButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resultList.setTag(null);
        this.historyList.setTag(null);
        this.emptyText.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Starts with only the invalidate bit 0x80, which sits in every mask, so the first pass
        // binds every view and sets both layout managers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included error view is invalidated as well, so it rebinds fully when
        // executeBindingsOn runs at the end of this binding's pass.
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
        // Pending work in the include also counts, because this binding's pass is what flushes it.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 47 takes the view model and id 16 takes the adapter; any other id is rejected with
        // false.
        if (47 == variableId) {
            setViewModel((SearchCourseViewModel) variable);
        }
        else if (16 == variableId) {
            // The cast is unchecked, so a value of the wrong type under id 16 fails here with a
            // ClassCastException.
            setHandler((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SearchCourseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask that reads from the view model, so all fields are re-read and
            // re-registered on the new instance.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public void setHandler(me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Handler) {
        this.mPresenter = Handler;
        synchronized(this) {
            // 0x40 appears only in the two adapter masks, 0xe1 and 0xf0, so a new handler rebuilds
            // both list adapters but leaves texts, visibility and commands alone.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKeywords((ObservableList<KeywordItemViewModel>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIncludeErrorView((ErrorBaseBinding) object, fieldId);
            case 3 :
                return onChangeViewModelKeywordListVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelCourses((ObservableList<SearchCourseItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKeywords(ObservableList<KeywordItemViewModel> ViewModelKeywords, int fieldId) {
        // ObservableList callbacks also arrive with fieldId 0, so any insert, removal or change in
        // keywords sets bit 0x1 and rebinds historyList.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(ObservableField<String> ViewModelSearchText, int fieldId) {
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
    private boolean onChangeViewModelKeywordListVisibility(ObservableInt ViewModelKeywordListVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCourses(ObservableList<SearchCourseItemViewModel> ViewModelCourses, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking a snapshot and clearing it under the lock means a field change that arrives
            // during the pass sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        String viewModelSearchTextGet = null;
        ObservableList<KeywordItemViewModel> viewModelKeywords = null;
        ObservableField<String> viewModelSearchText = null;
        boolean viewModelSearchTextGetLengthGreaterThan0 = false;
        int viewModelSearchTextIsEmptyBooleanViewGONEViewVISIBLE = 0;
        ObservableInt viewModelKeywordListVisibility = null;
        int viewModelKeywordListVisibilityGet = 0;
        ObservableList<SearchCourseItemViewModel> viewModelCourses = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelKeywordItemBinding = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelCourseItemBinding = null;
        SearchCourseViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter handlerThisPresenter = mPresenter;
        me.goldze.mvvmhabit.binding.command.BindingCommand<String> viewModelSearchTextChanged = null;
        ErrorViewModel viewModelError = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSearchClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelClearSearchClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoadMoreCommand = null;

        // 0xfb covers every low bit except 0x4, so a change reported only by the error view
        // include skips all reads and view updates, and only the final executeBindingsOn(titleBar)
        // runs.
        if ((dirtyFlags & 0xfbL) != 0) {


                // updateRegistration(0, ...) moves the list listener to the current keywords list,
                // or drops it when there is no view model.
                if ((dirtyFlags & 0xe1L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.keywords
                            viewModelKeywords = viewModel.keywords;
                            // read viewModel.keywordItemBinding
                            viewModelKeywordItemBinding = viewModel.keywordItemBinding;
                        }
                    updateRegistration(0, viewModelKeywords);
            }
                // Example: the user types, searchText fires and the flags become 0x2; 0x2 & 0xa2
                // is nonzero, so the text is re-read, searchInput is set and the clear button's
                // visibility is recomputed, while the lists and commands are left alone.
                if ((dirtyFlags & 0xa2L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.searchText
                            viewModelSearchText = viewModel.searchText;
                        }
                    updateRegistration(1, viewModelSearchText);


                        if (viewModelSearchText != null) {
                            // read viewModel.searchText.get()
                            viewModelSearchTextGet = viewModelSearchText.get();
                        }


                        // a missing search text counts as empty
                        viewModelSearchTextGetLengthGreaterThan0 = (viewModelSearchTextGet != null ? viewModelSearchTextGet.length() : 0) > 0;
                    if((dirtyFlags & 0xa2L) != 0) {
                        if(viewModelSearchTextGetLengthGreaterThan0) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // the clear button is only shown while there is search text
                        viewModelSearchTextIsEmptyBooleanViewGONEViewVISIBLE = ((viewModelSearchTextGetLengthGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // keywordListVisibility is applied to historyList (the keyword list) as is. With no view model it stays 0, which
                // is View.VISIBLE.
                if ((dirtyFlags & 0xa8L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.keywordListVisibility
                            viewModelKeywordListVisibility = viewModel.keywordListVisibility;
                        }
                    updateRegistration(3, viewModelKeywordListVisibility);


                        if (viewModelKeywordListVisibility != null) {
                            // read viewModel.keywordListVisibility.get()
                            viewModelKeywordListVisibilityGet = viewModelKeywordListVisibility.get();
                        }
                }
                // courses with courseItemBinding feed resultList, while keywords feed
                // historyList.
                if ((dirtyFlags & 0xf0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.courses
                            viewModelCourses = viewModel.courses;
                            // read viewModel.courseItemBinding
                            viewModelCourseItemBinding = viewModel.courseItemBinding;
                        }
                    updateRegistration(4, viewModelCourses);
                }
                // Commands and the error view model are read only for a new view model or a full
                // invalidate; changes in observed fields never re-read them.
                if ((dirtyFlags & 0xa0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.textChangedCommand
                            viewModelSearchTextChanged = viewModel.textChangedCommand;
                            // read viewModel.self
                            viewModelError = viewModel.self;
                            // read viewModel.searchCommand
                            viewModelSearchClick = viewModel.searchCommand;
                            // read viewModel.clearSearchCommand
                            viewModelClearSearchClick = viewModel.clearSearchCommand;
                            // read viewModel.loadMoreCommand
                            viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                        }
                }
        }

        // historyList gets keywords with keywordItemBinding, and the handler is passed as the
        // adapter argument; with a null view model, both the list and the item binding are passed
        // as null.
        if ((dirtyFlags & 0xe1L) != 0) {
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.historyList, viewModelKeywordItemBinding, viewModelKeywords, handlerThisPresenter, null, null);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
                // The typed text is echoed back into the EditText here;
                // TextViewBindingAdapter.setText returns early when the text is unchanged, so that
                // echo does not reset the input.
                TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
            this.clearButton.setVisibility(viewModelSearchTextIsEmptyBooleanViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
                // These listeners and click commands are attached only on 0xa0, the view model and
                // invalidate bits. The error view include receives viewModel.self as its
                // ErrorViewModel.
                me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.searchInput, viewModelSearchTextChanged);
                this.titleBar.setViewModel(viewModelError);
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.clearButton, viewModelClearSearchClick, false);
                // A click on emptyText runs searchCommand, and a click on the clear button runs
                // clearSearchCommand.
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.emptyText, viewModelSearchClick, false);
                // Only the second command is filled: loadMoreCommand is passed, and the first
                // argument is null.
                RefreshBinder.bindRefresh(this.refreshLayout, null, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
                // The raw int is used as the visibility, so the view model has to hold a View
                // visibility constant such as View.GONE.
                this.historyList.setVisibility(viewModelKeywordListVisibilityGet);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
                // resultList gets courses and courseItemBinding; the 0xf0 mask fires on a change
                // in courses, the view model, the handler or a full invalidate.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.resultList, viewModelCourseItemBinding, viewModelCourses, handlerThisPresenter, null, null);
        }
        // Layout managers are set only on a full invalidate, which the constructor triggers once
        // and which happens again only if invalidateAll is called.
        if ((dirtyFlags & 0x80L) != 0) {
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.resultList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.historyList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // Flushes the included error view's pending bindings in this same pass, after its view
        // model has been set above.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keywords
        flag 1 (0x2L): viewModel.searchText
        flag 2 (0x4L): included error view
        flag 3 (0x8L): viewModel.keywordListVisibility
        flag 4 (0x10L): viewModel.courses
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): handler
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): search text is empty
        flag 9 (0x200L): search text is not empty
    flag mapping end*/
}
