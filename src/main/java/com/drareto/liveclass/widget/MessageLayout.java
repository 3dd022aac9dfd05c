/*
 * Vertical stack of short message bubbles: addMessage builds a row from a PopMessageBean with
 * avatar and text, gives it a fixed width and margins, animates it in and inserts it at the top,
 * dropping the oldest row once three are shown.
 */
package com.drareto.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.entity.PopMessageBean;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MessageLayout extends LinearLayout {
    private Context context;

    public MessageLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addMessage(PopMessageBean message) {
        // New rows go in at index 0, so index 2 holds the oldest row; with three rows shown one is
        // dropped before the add, leaving three after it.
        if (getChildCount() > 2)
            removeView(getChildAt(2));

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_pop_message, null);
        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvMessage = view.findViewById(R.id.tv_message);

        ViewUtils.loadCircleImage(ivAvatar, message.getAvatar(), context.getResources().getDrawable(R.drawable.ic_avatar_default));

        String content;
        // Audio, image and video messages show a fixed placeholder phrase per type instead of
        // their content; all other types show getContent().
        if (message.getMsgType() == MsgTypeEnum.audio)
            content = "发了一条语音";
        else if (message.getMsgType() == MsgTypeEnum.image)
            content = "发了一张图片";
        else if (message.getMsgType() == MsgTypeEnum.video)
            content = "发了一段视频";
        else
            content = message.getContent();
        tvMessage.setText(content);

        // Each row is 140 dp wide with 10 dp below and 15 dp on the right, converted to pixels for
        // the current screen.
        LayoutParams params = new LayoutParams(ScreenUtil.dip2px(140), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ScreenUtil.dip2px(10);
        params.rightMargin = ScreenUtil.dip2px(15);
        view.setLayoutParams(params);

        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scroll_in));

        addView(view, 0);
    }
}
