package com.drareto.liveclass.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.PopMessageBean;
import com.drareto.liveclass.util.ViewUtils;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;

/**
 * The full list of pop-up messages: avatar and text per row, as MessageLayout shows them.
 */
public class PopMessageAdapter extends RecyclerView.Adapter<PopMessageAdapter.ViewHolder> {

    private List<PopMessageBean> items;

    public PopMessageAdapter(List<PopMessageBean> items) {
        this.items = items;
    }

    public void updateItems(List<PopMessageBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PopMessageBean message = items.get(position);
        ViewUtils.loadCircleImage(holder.avatar, message.getAvatar(),
                holder.itemView.getContext().getResources().getDrawable(R.drawable.ic_avatar_default));
        // Audio, image and video messages show fixed text instead of their body.
        String content;
        if (message.getMsgType() == MsgTypeEnum.audio)
            content = "发了一条语音";
        else if (message.getMsgType() == MsgTypeEnum.image)
            content = "发了一张图片";
        else if (message.getMsgType() == MsgTypeEnum.video)
            content = "发了一段视频";
        else
            content = message.getContent();
        holder.message.setText(content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView message;

        ViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            message = view.findViewById(R.id.tv_message);
        }
    }
}
