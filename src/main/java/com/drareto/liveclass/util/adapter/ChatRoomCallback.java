package com.drareto.liveclass.util.adapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * The binding RecyclerView adapter of the chat room's message list.
 */
public class ChatRoomCallback<T> extends BindingRecyclerViewAdapter<T> {
}
