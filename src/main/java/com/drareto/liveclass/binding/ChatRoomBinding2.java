/*
 * Declares the views and variables of a chat room layout that a generated binding subclass fills
 * in. The constructor stores every view reference it keeps exactly once, and it registers the
 * toolbar and input bar bindings as children of this one. Setting the presenter and view model
 * variables, and any observable slots implied by the local field count, are left to the subclass.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.util.adapter.ChatRoomCallback;
import com.drareto.liveclass.widget.AudioButton;
import com.drareto.liveclass.widget.MarqueeTextView;
import com.drareto.liveclass.widget.MessageLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Abstract because executeBindings and the variable setters belong to the generated subclass; this
 * class only holds references.
 */
public abstract class ChatRoomBinding2 extends ViewDataBinding {
    // variables
    protected ChatRoomCallback mPresenter;
    /**
     * View model for the layout; it stays null until set, and subclasses must handle a null model
     * during binding.
     */
    protected ChatRoomViewModel mChatViewModel;
    @NonNull
    public final AudioButton audioButton;
    @NonNull
    public final EditText messageInput;
    /**
     * Binding of an included toolbar layout, registered below as a contained binding.
     */
    @NonNull
    public final ToolbarBinding2 toolbarLayout;
    @NonNull
    public final ImageView playOrPauseButton;
    @NonNull
    public final ImageView retreatButton;
    @NonNull
    public final ImageView forwardButton;
    @NonNull
    public final ImageView sendButton;
    @NonNull
    public final ImageView emojiButton;
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RelativeLayout topBarLayout;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final RelativeLayout bottomBarLayout;
    /**
     * Binding of an included layout for the input bar, also contained by this binding.
     */
    @NonNull
    public final ChatRoomBinding inputBarLayout;
    @NonNull
    public final MessageLayout messageList;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RadioButton tabOneButton;
    @NonNull
    public final RadioButton tabTwoButton;
    @NonNull
    public final RadioButton tabThreeButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final MarqueeTextView titleText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView onlineText;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final TextView unreadText;

    /**
     * The subclass passes views in the order mapBindings found them. _localFieldCount is the
     * number of observable slots the subclass will use with updateRegistration.
     */
    protected ChatRoomBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , AudioButton audioButton
        , EditText messageInput
        , ToolbarBinding2 toolbarLayout
        , ImageView playOrPauseButton
        , ImageView retreatButton
        , ImageView forwardButton
        , ImageView sendButton
        , ImageView emojiButton
        , ImageView placeholderImage
        , ImageView moreButton
        , ImageView backButton
        , RelativeLayout topBarLayout
        , LinearLayout leftPanel
        , LinearLayout rightPanel
        , RelativeLayout bottomBarLayout
        , ChatRoomBinding inputBarLayout
        , MessageLayout messageList
        , RelativeLayout contentLayout
        , RadioButton tabOneButton
        , RadioButton tabTwoButton
        , RadioButton tabThreeButton
        , RecyclerView recyclerView
        , TwinklingRefreshLayout refreshLayout
        , RadioGroup tabGroup
        , MarqueeTextView titleText
        , TextView nameText
        , TextView timeText
        , TextView countText
        , TextView statusText
        , TextView hintText
        , TextView onlineText
        , TextView noticeText
        , TextView unreadText
    ) {
        // The base class must be set up first, because setContainedBinding below relies on its
        // state.
        super(_bindingComponent, _root, _localFieldCount);
        this.audioButton = audioButton;
        this.messageInput = messageInput;
        this.toolbarLayout = toolbarLayout;
        // Making the toolbar a contained binding ties its pending bindings to this binding's pass,
        // so both execute together.
        setContainedBinding(this.toolbarLayout);
        this.playOrPauseButton = playOrPauseButton;
        this.retreatButton = retreatButton;
        this.forwardButton = forwardButton;
        this.sendButton = sendButton;
        this.emojiButton = emojiButton;
        this.moreButton = moreButton;
        this.backButton = backButton;
        this.topBarLayout = topBarLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomBarLayout = bottomBarLayout;
        this.inputBarLayout = inputBarLayout;
        // Same for the input bar binding; without it, that binding would run its own pass
        // separately from this one.
        setContainedBinding(this.inputBarLayout);
        this.messageList = messageList;
        this.contentLayout = contentLayout;
        this.tabOneButton = tabOneButton;
        this.tabTwoButton = tabTwoButton;
        this.tabThreeButton = tabThreeButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabGroup = tabGroup;
        this.titleText = titleText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.countText = countText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.onlineText = onlineText;
        this.noticeText = noticeText;
        this.unreadText = unreadText;
    }
}
