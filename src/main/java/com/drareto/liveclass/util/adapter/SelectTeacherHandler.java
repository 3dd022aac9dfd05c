package com.drareto.liveclass.util.adapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * The binding RecyclerView adapter of the teacher list of the teacher picker.
 */
public class SelectTeacherHandler<T> extends BindingRecyclerViewAdapter<T> {
}
