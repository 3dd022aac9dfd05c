/*
 * Abstract binding for a screen with an included toolbar and a RecyclerView inside a
 * TwinklingRefreshLayout. It keeps a SysCoverViewModel and a BindingRecyclerViewAdapter for a
 * subclass to bind to the list.
 */
package com.drareto.liveclass.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.main.viewmodel.SysCoverViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SysCoverBinding extends ViewDataBinding {

	protected SysCoverViewModel viewModel;
	/**
	 * The list adapter, kept as a field for a subclass; nothing in this class assigns it or
	 * attaches it to recyclerView.
	 */
	protected me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter;

	public final ToolbarBinding2 includeTitleBar;
	public final RecyclerView recyclerView;
	public final TwinklingRefreshLayout refreshLayout;

	protected SysCoverBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding2 includeTitleBar, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
		super(bindingComponent, root, localFieldCount);
		this.includeTitleBar = includeTitleBar;
		// Registers the toolbar binding as a child of this one, so its pending bindings are
		// handled along with this binding's.
		setContainedBinding(this.includeTitleBar);
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
	}

}
