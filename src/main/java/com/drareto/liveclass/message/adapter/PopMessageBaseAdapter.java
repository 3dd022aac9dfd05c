package com.drareto.liveclass.message.adapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * The binding RecyclerView adapter the sign-up member list is bound with.
 */
public class PopMessageBaseAdapter<T> extends BindingRecyclerViewAdapter<T> {
}
