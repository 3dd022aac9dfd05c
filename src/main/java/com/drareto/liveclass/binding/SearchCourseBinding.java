/*
 * Declares the view references and variables of a course search layout: an input field, a clear
 * button, result and history lists, an empty-state text and a refresh container. The constructor
 * stores these references and registers the included title bar binding so its bindings run in this
 * binding's pass. The generated subclass supplies variable setters and executeBindings.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.main.viewmodel.SearchCourseViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SearchCourseBinding extends ViewDataBinding {
    // variables
    protected SearchCourseViewModel mViewModel;
    /**
     * Raw-typed RecyclerView adapter from the binding collection adapter library, held as a
     * binding variable and null until set.
     */
    protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter mPresenter;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ErrorBaseBinding titleBar;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    /**
     * Views arrive in the order mapBindings found them; _localFieldCount is how many observable
     * slots the subclass will use.
     */
    protected SearchCourseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText searchInput
        , ErrorBaseBinding titleBar
        , ImageView clearButton
        , RelativeLayout placeholderLayout
        , RecyclerView resultList
        , RecyclerView historyList
        , TextView emptyText
        , TwinklingRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.titleBar = titleBar;
        // Makes the title bar's pending bindings run as part of this binding's pass.
        setContainedBinding(this.titleBar);
        this.clearButton = clearButton;
        this.resultList = resultList;
        this.historyList = historyList;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
    }
}
