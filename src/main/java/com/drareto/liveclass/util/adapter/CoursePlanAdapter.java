package com.drareto.liveclass.util.adapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * The binding RecyclerView adapter of the course lists (course plan, home page, my courses, my lectures).
 */
public class CoursePlanAdapter<T> extends BindingRecyclerViewAdapter<T> {
}
