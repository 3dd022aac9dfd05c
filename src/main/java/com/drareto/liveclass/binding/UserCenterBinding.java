/*
 * Connects a user-center screen to a UserCenterViewModel by attaching four of its click commands
 * to four views. The layout has no includes. mapBindings collects 11 views: slots 1–4 come from
 * binding tags and slots 5–10 from ids. The binding registers no observable fields. Only
 * setViewModel or invalidateAll marks it dirty and requests a rebind. executeBindings then reads
 * the commands and wires them through ViewAdapter.onClickCommand.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.UserCenterViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class UserCenterBinding extends UserCenterBaseBinding {

    /**
     * The layout declares no include tags.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray SPARSE_INTS;

    static {
        // Views found by id only, in slots 5–10; none of them receives a binding.
        SPARSE_INTS = new SparseIntArray();
        SPARSE_INTS.put(R.id.iv_avatar, 5);
        SPARSE_INTS.put(R.id.lay_nick, 6);
        SPARSE_INTS.put(R.id.tv_name, 7);
        SPARSE_INTS.put(R.id.tv_level, 8);
        SPARSE_INTS.put(R.id.tv_phone, 9);
        SPARSE_INTS.put(R.id.tv_team, 10);
    }

    // bit 0: view model, 1: full rebind
    private long mDirtyFlags = -1;
    private final ConstraintLayout mRoot;

    public UserCenterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 11, INCLUDES, SPARSE_INTS));
    }

    private UserCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observable slots match onFieldChange, which handles none.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
        );
        // Slots 1–4 were found through binding tags, so their tags are cleared; these four views
        // get the click commands.
        this.contentLayout.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is bit 1, the full-rebind bit; assigning it replaces the view-model bit, since
            // mask 0x3 covers both.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch (variableId) {
            case 41:
                setViewModel((UserCenterViewModel) object);
                return true;
        }
        return false;
    }

    public void setViewModel(UserCenterViewModel ViewModel) {
        this.mUserCenterViewModel = ViewModel;
        synchronized (this) {
            // Bit 0 marks a new view model; it falls inside mask 0x3 in executeBindings.
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        UserCenterViewModel ViewModel = this.mUserCenterViewModel;
        BindingCommand countCommand = null;
        BindingCommand userInfoCommand = null;
        BindingCommand settingCommand = null;
        BindingCommand feedbackCommand = null;

        // Either a new view model or a full rebind re-reads all four commands; a null view model
        // leaves them all null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModel != null) {
                // read ViewModel.feedbackCommand
                feedbackCommand = ViewModel.feedbackCommand;
                // read ViewModel.helpCenterCommand
                countCommand = ViewModel.helpCenterCommand;
                // read ViewModel.userInfoCommand
                userInfoCommand = ViewModel.userInfoCommand;
                // read ViewModel.settingCommand
                settingCommand = ViewModel.settingCommand;
            }
        }
        // userInfoCommand goes to contentLayout (slot 1), feedbackCommand to titleText (slot 2),
        // settingCommand to subtitleText (slot 3) and the view model's helpCenterCommand to
        // countText (slot 4).
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.contentLayout, userInfoCommand, false);
            ViewAdapter.onClickCommand(this.titleText, feedbackCommand, false);
            ViewAdapter.onClickCommand(this.subtitleText, settingCommand, false);
            ViewAdapter.onClickCommand(this.countText, countCommand, false);
        }
    }
}
