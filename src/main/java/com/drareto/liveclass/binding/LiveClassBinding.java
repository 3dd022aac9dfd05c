/*
 * Binds a ChatRoomViewModel and a ChatRoomCallback to a chat-room layout that has two included
 * layouts, tracking stale state in one long of dirty bits. Setters and observable callbacks only
 * OR bits into mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits,
 * reads only the view-model fields whose bits are set, points each observer slot at the current
 * observable through updateRegistration, and writes only the views whose masks overlap. Bits 0x1
 * to 0x8000000 follow registration ids 0 to 27, 0x10000000 is the view model, 0x20000000 the
 * callback and 0x40000000 a full rebind. Higher bits are raised inside executeBindings to pick
 * branches that depend on roomMuted and listMode.
 */
package com.drareto.liveclass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ChatRoomViewModel;
import com.drareto.liveclass.main.viewmodel.ToolbarViewModel;
import com.drareto.liveclass.widget.AudioButton;
import com.drareto.liveclass.widget.MarqueeTextView;
import com.drareto.liveclass.widget.MessageLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.drareto.liveclass.util.adapter.ChatRoomCallback;
import com.drareto.liveclass.refresh.RefreshBinder;
import com.drareto.liveclass.util.ViewUtils;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * Holds a 64-bit dirty mask shared by the setters, the observable callbacks and executeBindings,
 * so each change only marks bits and one later pass turns the marked bits into view updates.
 */
public class LiveClassBinding extends ChatRoomBinding2 {

    /**
     * Per-slot table of included layouts that mapBindings reads to place each included binding at
     * its index in the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views found by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    // One bit per binding expression or observable that needs to be re-evaluated
    private long mDirtyFlags = -1L;

    static {
        // 34 is the size of the bindings array, slots 0 to 33, and must match the count passed to
        // mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // The root in slot 0 includes the toolbar layout, whose binding lands in slot 28, which
        // the constructor casts to ToolbarBinding2.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{28}, new int[]{R.layout.toolbar});
        // The view in slot 1 includes layout_more_menu, whose binding lands in slot 27, which the
        // constructor casts to ChatRoomBinding.
        sIncludes.setIncludes(1, new String[]{"layout_more_menu"}, new int[]{27}, new int[]{R.layout.layout_more_menu});
        // Each id below maps to a fixed slot, so the view with that id is stored at that index of
        // the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rb_text, 29);
        sViewsWithIds.put(R.id.tv_audio_tips, 30);
        sViewsWithIds.put(R.id.audioButton, 31);
        sViewsWithIds.put(R.id.iv_mac_phone, 32);
        sViewsWithIds.put(R.id.tv_tips, 33);
    }
    /**
     * Slot 0, the layout's root view; every other slot from 1 to 33 is handed to the superclass
     * constructor instead of being kept here.
     */
    @Nullable
    private final ConstraintLayout rootLayout;

    /**
     * Scans the inflated tree once through mapBindings, which fills a 34-entry array using
     * sIncludes and sViewsWithIds, then hands that array to the private constructor.
     */
    public LiveClassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    /**
     * Distributes the mapped array to typed fields; slot indices decide which view goes where, so
     * each cast must agree with the layout's slot numbering or a ClassCastException is thrown.
     */
    private LiveClassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 28 is the number of local observable slots, matching registration ids 0 to 27 used by
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 28
                , (AudioButton) bindings[31]
                , (EditText) bindings[8]
                , (ToolbarBinding2) bindings[28]
                , (ImageView) bindings[10]
                , (ImageView) bindings[6]
                , (ImageView) bindings[15]
                , (ImageView) bindings[14]
                , (ImageView) bindings[18]
                , (ImageView) bindings[32]
                , (ImageView) bindings[11]
                , (ImageView) bindings[7]
                , (RelativeLayout) bindings[17]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[5]
                , (RelativeLayout) bindings[22]
                , (ChatRoomBinding) bindings[27]
                , (MessageLayout) bindings[25]
                , (RelativeLayout) bindings[13]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[29]
                , (RecyclerView) bindings[21]
                , (TwinklingRefreshLayout) bindings[20]
                , (RadioGroup) bindings[2]
                , (MarqueeTextView) bindings[19]
                , (TextView) bindings[16]
                , (TextView) bindings[30]
                , (TextView) bindings[24]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[26]
                , (TextView) bindings[23]
                , (TextView) bindings[33]
        );
        // Clears the tag that mapBindings used to locate each bound view, so the tag is free for
        // other use once the binding is set up.
        this.messageInput.setTag(null);
        this.playOrPauseButton.setTag(null);
        this.retreatButton.setTag(null);
        this.forwardButton.setTag(null);
        this.sendButton.setTag(null);
        this.emojiButton.setTag(null);
        this.moreButton.setTag(null);
        this.backButton.setTag(null);
        this.topBarLayout.setTag(null);
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.bottomBarLayout.setTag(null);
        this.messageList.setTag(null);
        this.contentLayout.setTag(null);
        // The root comes from slot 0; a layout whose root is not a ConstraintLayout fails this
        // cast.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabOneButton.setTag(null);
        this.tabTwoButton.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.tabGroup.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        this.onlineText.setTag(null);
        this.noticeText.setTag(null);
        // Stores this binding on the root view, so the data binding library can later return this
        // instance for that view.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first executeBindings, so every view gets a
        // value even before any variable is set; with no view model, texts bind to null and
        // visibilities to 0, which is View.VISIBLE.
        invalidateAll();
    }

    /**
     * Reports pending work when any own dirty bit is set or either included binding has its own
     * pending work; the own check uses the same lock as the setters.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Included bindings keep their own dirty state, so a clear mDirtyFlags alone does not mean
        // the whole layout is up to date.
        if (inputBarLayout.hasPendingBindings()) {
            return true;
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks everything stale here and in both included bindings, then schedules a single rebind
     * for all of it.
     */
    @MainThread
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x40000000 is part of every read and write mask
            // in executeBindings and so covers any bits it overwrites.
            mDirtyFlags = 0x40000000L;
        }
        // The included layouts are rebound through executeBindingsOn at the end of
        // executeBindings, so they must be invalidated too or they would keep stale values.
        inputBarLayout.invalidateAll();
        toolbarLayout.invalidateAll();
        // Only schedules the work; views change when executeBindings later runs.
        requestRebind();
    }

    /**
     * Called by the base class when an observable registered under localFieldId changes; returning
     * true means a dirty bit was set and the base class schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the registration id used with updateRegistration, and its dirty bit
        // is 1 shifted left by that id; for example id 14, listMode, sets 0x4000.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelSize((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelVisibility((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelBadge((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelIcon((ObservableInt) object, fieldId);
            case 6:
                return onChangeViewModelTint((ObservableInt) object, fieldId);
            case 7:
                return onChangeViewModelItems((ObservableList<MultiItemViewModel>) object, fieldId);
            case 8:
                return onChangeViewModelOffset((ObservableInt) object, fieldId);
            case 9:
                return onChangeViewModelMode((ObservableInt) object, fieldId);
            case 10:
                return onChangeViewModelMessages((ObservableList<MultiItemViewModel>) object, fieldId);
            case 11:
                return onChangeViewModelIndex((ObservableInt) object, fieldId);
            case 12:
                return onChangeViewModelPosition((ObservableInt) object, fieldId);
            case 13:
                return onChangeViewModelState((ObservableInt) object, fieldId);
            case 14:
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
            case 15:
                return onChangeViewModelStatus((ObservableInt) object, fieldId);
            case 16:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeLayoutMoreMenu((ChatRoomBinding) object, fieldId);
            case 18:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeViewModelEnabled((ObservableInt) object, fieldId);
            case 20:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 22:
                return onChangeViewModelSelection((ObservableList<MultiItemViewModel>) object, fieldId);
            case 23:
                return onChangeViewModelDetail((ObservableInt) object, fieldId);
            case 24:
                return onChangeViewModelFlag((ObservableInt) object, fieldId);
            case 25:
                return onChangeViewModelCaption((ObservableField<String>) object, fieldId);
            case 26:
                return onChangeViewModelLabel((ObservableInt) object, fieldId);
            case 27:
                return onChangeViewModelColor((ObservableInt) object, fieldId);
        }
        // Ids outside 0 to 27 are never registered by this class and cause no rebind.
        return false;
    }

    /**
     * Registration 0 is roomMuted. Field id 0 stands for a change of the whole observable, which
     * is what ObservableBoolean and ObservableInt report on set; other field ids are ignored. The
     * OR happens under the lock so it cannot race with executeBindings clearing the flags.
     */
    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 1 is ownerVisibility, which drives tabGroup.
     */
    private boolean onChangeViewModelCount(ObservableInt viewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 2 is announcementVisibility, which drives topBarLayout.
     */
    private boolean onChangeViewModelSize(ObservableInt viewModelSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 3 is voicePanelVisibility, which drives rightPanel.
     */
    private boolean onChangeViewModelVisibility(ObservableInt viewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 4 is fileVisibility, read for playOrPauseButton only while roomMuted is false.
     */
    private boolean onChangeViewModelBadge(ObservableInt viewModelBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 5 is moreVisibility, read for moreButton only while roomMuted is false and
     * listMode is not 1.
     */
    private boolean onChangeViewModelIcon(ObservableInt viewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 6 is voiceVisibility, read for backButton only while listMode is not 1.
     */
    private boolean onChangeViewModelTint(ObservableInt viewModelTint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 7 is allItems. A change to an observed list arrives here with field id 0, so an
     * insert, removal or replacement marks bit 0x80, which is part of the list mask that resets
     * the adapter.
     */
    private boolean onChangeViewModelItems(ObservableList<MultiItemViewModel> viewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 8 is recordTimerVisible, which drives statusText.
     */
    private boolean onChangeViewModelOffset(ObservableInt viewModelOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 9 is recordPanelVisible, which drives contentLayout.
     */
    private boolean onChangeViewModelMode(ObservableInt viewModelMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 10 holds whichever list the adapter shows, so bit 0x400 triggers the adapter
     * step for allItems and filteredItems alike.
     */
    private boolean onChangeViewModelMessages(ObservableList<MultiItemViewModel> viewModelMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 11 is hintVisibility, read for hintText only while roomMuted is false.
     */
    private boolean onChangeViewModelIndex(ObservableInt viewModelIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 12 is micVisibility, which drives forwardButton.
     */
    private boolean onChangeViewModelPosition(ObservableInt viewModelPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 13 is sendVisibility, which drives sendButton.
     */
    private boolean onChangeViewModelState(ObservableInt viewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 14 is listMode; bit 0x4000 is in the list, empty-view, retreat, back and more
     * masks, so one mode change can update all of them in one pass.
     */
    private boolean onChangeViewModelProgress(ObservableInt viewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 15 is adminTagVisibility, which drives nameText.
     */
    private boolean onChangeViewModelStatus(ObservableInt viewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 16 is title, shown in titleText.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17 has no updateRegistration call in this class, and bit 0x20000 is left out of the
     * first-pass mask 0x7fddffff, so setting it alone leads only to executeBindingsOn for the
     * included layouts.
     */
    private boolean onChangeLayoutMoreMenu(ChatRoomBinding layoutMoreMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 18 is newMessageTip, the text of countText.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 19 is textVisibility, the visibility of messageInput.
     */
    private boolean onChangeViewModelEnabled(ObservableInt viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 20 is announcement, the text of noticeText.
     */
    private boolean onChangeViewModelHint(ObservableField<String> viewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * As with slot 17, slot 21 has no updateRegistration call here, and bit 0x200000 on its own
     * changes no view of this layout.
     */
    private boolean onChangeToolbar(ToolbarBinding2 toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 22 is filteredItems, shown when listMode is not 0.
     */
    private boolean onChangeViewModelSelection(ObservableList<MultiItemViewModel> viewModelSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 23 is textPanelVisibility, which drives bottomBarLayout.
     */
    private boolean onChangeViewModelDetail(ObservableInt viewModelDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 24 is sendButtonVisibility, read for retreatButton only while listMode is not
     * 1.
     */
    private boolean onChangeViewModelFlag(ObservableInt viewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 25 is inputText, the text written into messageInput.
     */
    private boolean onChangeViewModelCaption(ObservableField<String> viewModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 26 is morePanelVisible, which drives the root view of inputBarLayout.
     */
    private boolean onChangeViewModelLabel(ObservableInt viewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registration 27 is newMessageTipVisible, the visibility of countText.
     */
    private boolean onChangeViewModelColor(ObservableInt viewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the callback handed to the RecyclerView adapter; bit 0x20000000 appears only in the
     * list masks, so a new callback resets the adapter and touches nothing else.
     */
    public void setCallback(@Nullable ChatRoomCallback callback) {
        this.mPresenter = callback;
        synchronized (this) {
            mDirtyFlags |= 0x20000000L;
        }
        // 16 is the variable id that setVariable maps to this setter, so listeners on this binding
        // hear about the change.
        notifyPropertyChanged(16);
        // Schedules executeBindings instead of binding at once, so several setters in a row lead
        // to a single pass.
        super.requestRebind();
    }

    /**
     * Bit 0x10000000 is in every read mask of the first pass, so a new view model makes each of
     * its fields be read again and each registration move to the new view model's observables.
     */
    public void setViewModel(@Nullable ChatRoomViewModel viewModel) {
        this.mChatViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10000000L;
        }
        // 30 is the variable id that setVariable maps to this setter.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Dispatches by variable id, 30 to setViewModel and 16 to setCallback. A value of the wrong
     * type fails its cast with a ClassCastException, while null is accepted and clears the
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((ChatRoomViewModel) variable);
        } else if (16 == variableId) {
            setCallback((ChatRoomCallback) variable);
        } else {
            // Unknown ids leave every field and flag untouched and report false to the caller.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The first pass reads the observed fields selected by the low bits and turns roomMuted and
     * listMode into branch bits. The second pass reads the observables those branch bits select.
     * The write phase then combines the values and touches each view only when its mask overlaps
     * the dirty bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reading both variables once keeps the whole pass on one view model and one callback,
        // even if a setter runs meanwhile.
        ChatRoomViewModel viewModel = mChatViewModel;
        ChatRoomCallback callback = mPresenter;
        BindingCommand<String> inputChangeCommand;
        BindingCommand moreClickCommand;
        ToolbarViewModel toolbarViewModel;
        BindingCommand sendClickCommand;
        boolean listStateIsZero;
        boolean listStateIsOne;
        ItemBinding itemBinding;
        int countVisibility;
        int inputBarVisibility;
        int rightPanelVisibility;
        int tabGroupVisibility;
        BindingCommand emojiClickCommand;
        BindingCommand keyboardClickCommand;
        BindingCommand historyLoadCommand;
        BindingCommand clearInputCommand;
        int statusVisibility;
        int contentVisibility;
        int nameVisibility;
        String titleValue;
        String countValue;
        int enabled;
        String noticeValue;
        int detail;
        String hintValue;
        boolean loadingValue;
        BindingCommand voiceClickCommand;
        int topBarVisibility;
        ObservableBoolean loading;
        int sendVisibility;
        int forwardVisibility;
        int emptyVisibility;
        // The mask leaves out 0x20000 and 0x200000; when only those bits are dirty, the else
        // branch below sets defaults, no view of this layout is written and only executeBindingsOn
        // runs.
        if ((dirtyFlags & 0x7fddffffL) != 0L) {
            // roomMuted is needed by the more button, the hint text (bit 0x800) and the play/pause
            // button (bit 0x10). It is re-read when any of those, the view model (0x10000000) or a
            // full rebind (0x40000000) is dirty.
            if ((dirtyFlags & 0x50000811L) != 0L) {
                if (viewModel != null) {
                    loading = viewModel.roomMuted;
                } else {
                    loading = null;
                }
                // Registering even when roomMuted is null drops the old observer. A new view model
                // therefore stops updating this layout through the old observable.
                updateRegistration(0, loading);
                if (loading != null) {
                    loadingValue = loading.get();
                } else {
                    loadingValue = false;
                }
                if ((dirtyFlags & 0x200000000L) != 0L) {
                    if (loadingValue) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                // Hint-text branch: true marks the forced-GONE case, false sets 0x8000000000 so
                // that hintVisibility is read and observed later.
                if ((dirtyFlags & 0x50000801L) != 0L) {
                    if (loadingValue) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                // Play/pause branch: false sets 0x80000000000 so that fileVisibility is read and
                // observed later; true needs no further value because the button is forced to 0.
                if ((dirtyFlags & 0x50000011L) != 0L) {
                    if (loadingValue) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
            } else {
                loading = null;
                loadingValue = false;
            }
            if ((dirtyFlags & 0x50000002L) != 0L) {
                ObservableInt viewModelTabGroupVisibility;
                if (viewModel != null) {
                    viewModelTabGroupVisibility = viewModel.ownerVisibility;
                } else {
                    viewModelTabGroupVisibility = null;
                }
                // Registration 1 now follows this view model's ownerVisibility, so a later set on
                // it marks bit 0x2.
                updateRegistration(1, viewModelTabGroupVisibility);
                if (viewModelTabGroupVisibility != null) {
                    tabGroupVisibility = viewModelTabGroupVisibility.get();
                } else {
                    tabGroupVisibility = 0;
                }
            } else {
                tabGroupVisibility = 0;
            }
            // Each block of this shape reads one ObservableInt only when its own bit, the
            // view-model bit or the full-rebind bit is set; a null view model or field gives 0.
            if ((dirtyFlags & 0x50000004L) != 0L) {
                ObservableInt viewModelTopBarVisibility;
                if (viewModel != null) {
                    viewModelTopBarVisibility = viewModel.announcementVisibility;
                } else {
                    viewModelTopBarVisibility = null;
                }
                updateRegistration(2, viewModelTopBarVisibility);
                if (viewModelTopBarVisibility != null) {
                    topBarVisibility = viewModelTopBarVisibility.get();
                } else {
                    topBarVisibility = 0;
                }
            } else {
                topBarVisibility = 0;
            }
            if ((dirtyFlags & 0x50000008L) != 0L) {
                ObservableInt viewModelRightPanelVisibility;
                if (viewModel != null) {
                    viewModelRightPanelVisibility = viewModel.voicePanelVisibility;
                } else {
                    viewModelRightPanelVisibility = null;
                }
                updateRegistration(3, viewModelRightPanelVisibility);
                if (viewModelRightPanelVisibility != null) {
                    rightPanelVisibility = viewModelRightPanelVisibility.get();
                } else {
                    rightPanelVisibility = 0;
                }
            } else {
                rightPanelVisibility = 0;
            }
            // Commands and the toolbar model are plain fields rather than observables, so they are
            // read again only for a new view model or a full rebind; replacing one on the same
            // view model reaches the views only then.
            if ((dirtyFlags & 0x50000000L) != 0L && viewModel != null) {
                clearInputCommand = viewModel.clearInputCommand;
                inputChangeCommand = viewModel.inputChangeCommand;
                moreClickCommand = viewModel.switchToMorePanelCommand;
                // viewModel.self is passed on to the included toolbar binding in the write phase.
                toolbarViewModel = viewModel.self;
                keyboardClickCommand = viewModel.keyboardClickCommand;
                emojiClickCommand = viewModel.panelClickCommand;
                historyLoadCommand = viewModel.historyLoadCommand;
                voiceClickCommand = viewModel.showMorePanelCommand;
                sendClickCommand = viewModel.showTextPanelCommand;
            } else {
                clearInputCommand = null;
                emojiClickCommand = null;
                toolbarViewModel = null;
                moreClickCommand = null;
                inputChangeCommand = null;
                sendClickCommand = null;
                keyboardClickCommand = null;
                historyLoadCommand = null;
                voiceClickCommand = null;
            }
            if ((dirtyFlags & 0x50000100L) != 0L) {
                ObservableInt viewModelStatusVisibility;
                if (viewModel != null) {
                    viewModelStatusVisibility = viewModel.recordTimerVisible;
                } else {
                    viewModelStatusVisibility = null;
                }
                updateRegistration(8, viewModelStatusVisibility);
                if (viewModelStatusVisibility != null) {
                    statusVisibility = viewModelStatusVisibility.get();
                } else {
                    statusVisibility = 0;
                }
            } else {
                statusVisibility = 0;
            }
            if ((dirtyFlags & 0x50000200L) != 0L) {
                ObservableInt viewModelContentVisibility;
                if (viewModel != null) {
                    viewModelContentVisibility = viewModel.recordPanelVisible;
                } else {
                    viewModelContentVisibility = null;
                }
                updateRegistration(9, viewModelContentVisibility);
                if (viewModelContentVisibility != null) {
                    contentVisibility = viewModelContentVisibility.get();
                } else {
                    contentVisibility = 0;
                }
            } else {
                contentVisibility = 0;
            }
            if ((dirtyFlags & 0x50001000L) != 0L) {
                ObservableInt viewModelForwardVisibility;
                if (viewModel != null) {
                    viewModelForwardVisibility = viewModel.micVisibility;
                } else {
                    viewModelForwardVisibility = null;
                }
                updateRegistration(12, viewModelForwardVisibility);
                if (viewModelForwardVisibility != null) {
                    forwardVisibility = viewModelForwardVisibility.get();
                } else {
                    forwardVisibility = 0;
                }
            } else {
                forwardVisibility = 0;
            }
            if ((dirtyFlags & 0x50002000L) != 0L) {
                ObservableInt viewModelSendVisibility;
                if (viewModel != null) {
                    viewModelSendVisibility = viewModel.sendVisibility;
                } else {
                    viewModelSendVisibility = null;
                }
                updateRegistration(13, viewModelSendVisibility);
                if (viewModelSendVisibility != null) {
                    sendVisibility = viewModelSendVisibility.get();
                } else {
                    sendVisibility = 0;
                }
            } else {
                sendVisibility = 0;
            }
            // The listMode feeds the item list, the empty view and the retreat, back and more
            // buttons. Mask 0x714044e1 is the union of their bits plus the callback, view model
            // and full-rebind bits.
            if ((dirtyFlags & 0x714044e1L) != 0L) {
                ObservableInt viewModelListState;
                if (viewModel != null) {
                    viewModelListState = viewModel.listMode;
                } else {
                    viewModelListState = null;
                }
                updateRegistration(14, viewModelListState);
                int listStateValue;
                if (viewModelListState != null) {
                    listStateValue = viewModelListState.get();
                } else {
                    listStateValue = 0;
                }
                // The list mask combines allItems 0x80, the shown list 0x400, listMode 0x4000 and
                // filteredItems 0x400000 with the view-model, callback and full-rebind bits; any
                // of them rebuilds the adapter.
                long listFlags = dirtyFlags & 0x70404480L;
                if (listFlags != 0L) {
                    // Only state 0 counts as "zero". It picks the allItems list (bit 0x1000000000)
                    // instead of the filteredItems list (bit 0x800000000) and hides messageList and
                    // onlineText with 8 (View.GONE). Any other state leaves them at 0
                    // (View.VISIBLE).
                    listStateIsZero = listStateValue == 0;
                    if (listFlags != 0L) {
                        dirtyFlags |= listStateIsZero ? 0x1000000000L : 0x800000000L;
                    }
                    // Only listMode, the view model or a full rebind moves the empty-view branch;
                    // a change in list content alone does not touch messageList or onlineText.
                    if ((dirtyFlags & 0x50004000L) != 0L) {
                        dirtyFlags |= listStateIsZero ? 0x40000000000L : 0x20000000000L;
                    }
                    if ((dirtyFlags & 0x50004000L) != 0L && listStateIsZero) {
                        emptyVisibility = 8;
                    } else {
                        emptyVisibility = 0;
                    }
                } else {
                    listStateIsZero = false;
                    emptyVisibility = 0;
                }
                // This mask collects the inputs of the retreat, back and more buttons, including
                // roomMuted, together with the view-model and full-rebind bits.
                if ((dirtyFlags & 0x51004061L) != 0L) {
                    // State 1 forces the retreat, back and more buttons to GONE. For any other
                    // value, the bits set here make the second pass read sendButtonVisibility,
                    // voiceVisibility and the roomMuted-dependent more visibility.
                    listStateIsOne = listStateValue == 1;
                    // The more button depends on roomMuted 0x1, moreVisibility 0x20 and listMode;
                    // for a state other than 1, bit 0x200000000 hands the roomMuted check to the
                    // second pass.
                    if ((dirtyFlags & 0x50004021L) != 0L) {
                        if (listStateIsOne) {
                            dirtyFlags |= 0x400000000L;
                        } else {
                            dirtyFlags |= 0x200000000L;
                        }
                    }
                    // The retreat button uses listMode and sendButtonVisibility 0x1000000; a state
                    // other than 1 sets 0x2000000000 so that the second pass reads
                    // sendButtonVisibility.
                    if ((dirtyFlags & 0x51004000L) != 0L) {
                        dirtyFlags |= listStateIsOne ? 0x4000000000L : 0x2000000000L;
                    }
                    // The back button uses listMode and voiceVisibility 0x40; a state other than 1
                    // sets 0x200000000000 so that the second pass reads voiceVisibility.
                    if ((dirtyFlags & 0x50004040L) != 0L) {
                        dirtyFlags |= listStateIsOne ? 0x400000000000L : 0x200000000000L;
                    }
                } else {
                    listStateIsOne = false;
                }
            } else {
                listStateIsOne = false;
                emptyVisibility = 0;
                listStateIsZero = false;
            }
            if ((dirtyFlags & 0x50008000L) != 0L) {
                ObservableInt viewModelNameVisibility;
                if (viewModel != null) {
                    viewModelNameVisibility = viewModel.adminTagVisibility;
                } else {
                    viewModelNameVisibility = null;
                }
                updateRegistration(15, viewModelNameVisibility);
                if (viewModelNameVisibility != null) {
                    nameVisibility = viewModelNameVisibility.get();
                } else {
                    nameVisibility = 0;
                }
            } else {
                nameVisibility = 0;
            }
            if ((dirtyFlags & 0x50010000L) != 0L) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(16, viewModelTitle);
                if (viewModelTitle != null) {
                    titleValue = viewModelTitle.get();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0x50040000L) != 0L) {
                ObservableField<String> viewModelCount;
                if (viewModel != null) {
                    viewModelCount = viewModel.newMessageTip;
                } else {
                    viewModelCount = null;
                }
                updateRegistration(18, viewModelCount);
                if (viewModelCount != null) {
                    countValue = viewModelCount.get();
                } else {
                    countValue = null;
                }
            } else {
                countValue = null;
            }
            if ((dirtyFlags & 0x50080000L) != 0L) {
                ObservableInt viewModelEnabled;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.textVisibility;
                } else {
                    viewModelEnabled = null;
                }
                updateRegistration(19, viewModelEnabled);
                if (viewModelEnabled != null) {
                    enabled = viewModelEnabled.get();
                } else {
                    enabled = 0;
                }
            } else {
                enabled = 0;
            }
            if ((dirtyFlags & 0x50100000L) != 0L) {
                ObservableField<String> viewModelNotice;
                if (viewModel != null) {
                    viewModelNotice = viewModel.announcement;
                } else {
                    viewModelNotice = null;
                }
                updateRegistration(20, viewModelNotice);
                if (viewModelNotice != null) {
                    noticeValue = viewModelNotice.get();
                } else {
                    noticeValue = null;
                }
            } else {
                noticeValue = null;
            }
            // itemBinding is not observable; it is picked up each time the list mask resets the
            // adapter.
            if ((dirtyFlags & 0x70404480L) != 0L && viewModel != null) {
                itemBinding = viewModel.itemBinding;
            } else {
                itemBinding = null;
            }
            if ((dirtyFlags & 0x50800000L) != 0L) {
                ObservableInt viewModelDetail;
                if (viewModel != null) {
                    viewModelDetail = viewModel.textPanelVisibility;
                } else {
                    viewModelDetail = null;
                }
                updateRegistration(23, viewModelDetail);
                if (viewModelDetail != null) {
                    detail = viewModelDetail.get();
                } else {
                    detail = 0;
                }
            } else {
                detail = 0;
            }
            // Only the text is written here; typing reaches the view model through
            // inputChangeCommand, which is attached in the write phase.
            if ((dirtyFlags & 0x52000000L) != 0L) {
                ObservableField<String> viewModelHint;
                if (viewModel != null) {
                    viewModelHint = viewModel.inputText;
                } else {
                    viewModelHint = null;
                }
                updateRegistration(25, viewModelHint);
                if (viewModelHint != null) {
                    hintValue = viewModelHint.get();
                } else {
                    hintValue = null;
                }
            } else {
                hintValue = null;
            }
            // morePanelVisible drives the root of inputBarLayout, not a view of this layout.
            if ((dirtyFlags & 0x54000000L) != 0L) {
                ObservableInt viewModelInputBarVisibility;
                if (viewModel != null) {
                    viewModelInputBarVisibility = viewModel.morePanelVisible;
                } else {
                    viewModelInputBarVisibility = null;
                }
                updateRegistration(26, viewModelInputBarVisibility);
                if (viewModelInputBarVisibility != null) {
                    inputBarVisibility = viewModelInputBarVisibility.get();
                } else {
                    inputBarVisibility = 0;
                }
            } else {
                inputBarVisibility = 0;
            }
            // newMessageTipVisible sets the visibility of countText, while newMessageTip at
            // 0x40000 sets its text, so either can change without the other.
            if ((dirtyFlags & 0x58000000L) != 0L) {
                ObservableInt viewModelCountVisibility;
                if (viewModel != null) {
                    viewModelCountVisibility = viewModel.newMessageTipVisible;
                } else {
                    viewModelCountVisibility = null;
                }
                updateRegistration(27, viewModelCountVisibility);
                if (viewModelCountVisibility != null) {
                    countVisibility = viewModelCountVisibility.get();
                } else {
                    countVisibility = 0;
                }
            } else {
                countVisibility = 0;
            }
        } else {
            // Nothing this layout reads is dirty, so every value gets a default; none of them is
            // written, because each write mask lies inside the mask that was skipped.
            hintValue = null;
            enabled = 0;
            emojiClickCommand = null;
            clearInputCommand = null;
            forwardVisibility = 0;
            sendVisibility = 0;
            toolbarViewModel = null;
            topBarVisibility = 0;
            voiceClickCommand = null;
            keyboardClickCommand = null;
            moreClickCommand = null;
            historyLoadCommand = null;
            inputChangeCommand = null;
            sendClickCommand = null;
            listStateIsOne = false;
            loading = null;
            loadingValue = false;
            listStateIsZero = false;
            itemBinding = null;
            rightPanelVisibility = 0;
            detail = 0;
            inputBarVisibility = 0;
            emptyVisibility = 0;
            contentVisibility = 0;
            tabGroupVisibility = 0;
            titleValue = null;
            nameVisibility = 0;
            countValue = null;
            countVisibility = 0;
            statusVisibility = 0;
            noticeValue = null;
        }
        // Values filled by the second pass; each one defaults to 0 or null when its branch bit is
        // not set.
        int voiceVisibility;
        ObservableList<MultiItemViewModel> messages;
        int fastRewindVisible;
        ObservableList items;
        // Second pass for the bits added above. Bit 0x200000000 is set only by the list-state
        // check, after the first roomMuted check has already run. roomMuted is read again here so the
        // more button still gets its roomMuted-dependent bit. The other bits (0x800000000,
        // 0x1000000000, 0x2000000000, 0x200000000000) choose which list and which per-button
        // visibility observables are read and registered.
        if ((dirtyFlags & 0x203a00000000L) != 0L) {
            // Reached only when bit 0x200000000 is set, meaning listMode is not 1 and the more
            // button still depends on roomMuted.
            long loadingFlags = dirtyFlags & 0x200000000L;
            if (loadingFlags != 0L) {
                if (viewModel != null) {
                    loading = viewModel.roomMuted;
                }
                // Registering the same observable again keeps a single observer on it, so reading
                // roomMuted twice in one pass does not double its callbacks.
                updateRegistration(0, loading);
                if (loading != null) {
                    loadingValue = loading.get();
                }
                if (loadingFlags != 0L) {
                    if (loadingValue) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x50000801L) != 0L) {
                    if (loadingValue) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x50000011L) != 0L) {
                    // Same roomMuted branch bits as in the first pass, repeated because this pass
                    // may be the first time the roomMuted-dependent bits are needed.
                    dirtyFlags = loadingValue ? dirtyFlags | 0x100000000000L : dirtyFlags | 0x80000000000L;
                }
            }
            // Bit 0x200000000000 is set only when the listMode is not 1. The voice visibility
            // observable is registered only while it can affect the back button.
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                ObservableInt viewModelVoiceVisibility;
                if (viewModel != null) {
                    viewModelVoiceVisibility = viewModel.voiceVisibility;
                } else {
                    viewModelVoiceVisibility = null;
                }
                updateRegistration(6, viewModelVoiceVisibility);
                if (viewModelVoiceVisibility != null) {
                    voiceVisibility = viewModelVoiceVisibility.get();
                } else {
                    voiceVisibility = 0;
                }
            } else {
                voiceVisibility = 0;
            }
            // The allItems list is registered only when state 0 selects it, and the filteredItems list only
            // for other states. This keeps the unused list unobserved.
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                if (viewModel != null) {
                    items = viewModel.allItems;
                } else {
                    items = null;
                }
                updateRegistration(7, items);
            } else {
                items = null;
            }
            if ((dirtyFlags & 0x800000000L) != 0L) {
                if (viewModel != null) {
                    messages = viewModel.filteredItems;
                } else {
                    messages = null;
                }
                updateRegistration(22, messages);
            } else {
                messages = null;
            }
            // sendButtonVisibility is read and observed only when the retreat button can show it,
            // that is, for a listMode other than 1.
            if ((dirtyFlags & 0x2000000000L) != 0L) {
                ObservableInt viewModelFastRewindVisible;
                if (viewModel != null) {
                    viewModelFastRewindVisible = viewModel.sendButtonVisibility;
                } else {
                    viewModelFastRewindVisible = null;
                }
                updateRegistration(24, viewModelFastRewindVisible);
                if (viewModelFastRewindVisible != null) {
                    fastRewindVisible = viewModelFastRewindVisible.get();
                } else {
                    fastRewindVisible = 0;
                }
            } else {
                fastRewindVisible = 0;
            }
        } else {
            fastRewindVisible = 0;
            voiceVisibility = 0;
            items = null;
            messages = null;
        }
        // The adapter gets the allItems list when the listMode is 0 and the filteredItems list otherwise.
        // Registration 10 follows whichever list is shown, so replacing the list moves the
        // observer to the new one.
        long itemsFlags = dirtyFlags & 0x70404480L;
        if (itemsFlags != 0L) {
            // listMode 0 shows the allItems list, any other state the filteredItems list
            if (!listStateIsZero) {
                items = messages;
            }
            // Pointing registration 10 at the shown list means a change in that list marks 0x400
            // and runs this step again with the same choice of list.
            updateRegistration(10, items);
        } else {
            items = null;
        }
        long retreatFlags = dirtyFlags & 0x51004000L;
        // With state 1 the retreat button is 8 (GONE). With state 2 and sendButtonVisibility 4 it is
        // 4 (INVISIBLE). When none of its inputs is dirty, the value is unused because the view is
        // not touched.
        int retreatVisibility = retreatFlags != 0L ? listStateIsOne ? 8 : fastRewindVisible : 0;
        // Back button: GONE for listMode 1, otherwise voiceVisibility; for example listMode 0 with
        // voiceVisibility 4 gives 4.
        long backFlags = dirtyFlags & 0x50004040L;
        int backVisibility;
        if (backFlags != 0L) {
            backVisibility = listStateIsOne ? 8 : voiceVisibility;
        } else {
            backVisibility = 0;
        }
        int playVisibility;
        // Bit 0x80000000000 exists only when roomMuted is false, so fileVisibility is read and
        // observed only then.
        if ((dirtyFlags & 0x80000000000L) != 0L) {
            ObservableInt viewModelPlayOrPauseVisibility;
            if (viewModel != null) {
                viewModelPlayOrPauseVisibility = viewModel.fileVisibility;
            } else {
                viewModelPlayOrPauseVisibility = null;
            }
            updateRegistration(4, viewModelPlayOrPauseVisibility);
            if (viewModelPlayOrPauseVisibility != null) {
                playVisibility = viewModelPlayOrPauseVisibility.get();
            } else {
                playVisibility = 0;
            }
        } else {
            playVisibility = 0;
        }
        int moreVisibility;
        // Bit 0x80000000 is set only when not roomMuted. moreVisibility is read and observed only
        // then.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            ObservableInt viewModelMoreVisibility;
            if (viewModel != null) {
                viewModelMoreVisibility = viewModel.moreVisibility;
            } else {
                viewModelMoreVisibility = null;
            }
            updateRegistration(5, viewModelMoreVisibility);
            if (viewModelMoreVisibility != null) {
                moreVisibility = viewModelMoreVisibility.get();
            } else {
                moreVisibility = 0;
            }
        } else {
            moreVisibility = 0;
        }
        int hintTextVisibility;
        // Bit 0x8000000000 is set only when not roomMuted, so hintVisibility is observed only
        // while it can be shown.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            ObservableInt viewModelHintTextVisibility;
            if (viewModel != null) {
                viewModelHintTextVisibility = viewModel.hintVisibility;
            } else {
                viewModelHintTextVisibility = null;
            }
            updateRegistration(11, viewModelHintTextVisibility);
            if (viewModelHintTextVisibility != null) {
                hintTextVisibility = viewModelHintTextVisibility.get();
            } else {
                hintTextVisibility = 0;
            }
        } else {
            hintTextVisibility = 0;
        }
        // The more button is GONE while roomMuted. When not roomMuted it keeps the moreVisibility
        // value read just above. The list-state check below can still override it with GONE for
        // state 1.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (loadingValue) {
                moreVisibility = 8;
            }
        } else {
            // Without bit 0x200000000 the value falls to 0; the listMode check below then either
            // sets 8 for state 1 or leaves the view unwritten because its mask is clear.
            moreVisibility = 0;
        }
        long hintTextFlags = dirtyFlags & 0x50000801L;
        // Hint text is GONE while roomMuted. Otherwise it shows hintVisibility, which is only
        // read when not roomMuted.
        if (hintTextFlags != 0L) {
            if (loadingValue) {
                hintTextVisibility = 8;
            }
        } else {
            hintTextVisibility = 0;
        }
        long playFlags = dirtyFlags & 0x50000011L;
        // While roomMuted the play/pause button is forced to 0 (VISIBLE). Otherwise it follows
        // fileVisibility. Example: not roomMuted with fileVisibility 8 gives 8.
        int playOrPauseVisibility = playFlags != 0L ? loadingValue ? 0 : playVisibility : 0;
        // Example: listMode 0, roomMuted false and moreVisibility 4 give 4; roomMuted true gives
        // 8; listMode 1 gives 8 either way.
        long moreFlags = dirtyFlags & 0x50004021L;
        if (moreFlags != 0L) {
            if (listStateIsOne) {
                moreVisibility = 8;
            }
        } else {
            moreVisibility = 0;
        }
        if ((dirtyFlags & 0x52000000L) != 0L) {
            TextViewBindingAdapter.setText(messageInput, hintValue);
        }
        if ((dirtyFlags & 0x50080000L) != 0L) {
            messageInput.setVisibility(enabled);
        }
        // Listeners and commands are attached again only for a new view model or a full rebind;
        // with a null view model each of them receives null.
        if ((dirtyFlags & 0x50000000L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(messageInput, inputChangeCommand);
            toolbarLayout.setToolbarViewModel(toolbarViewModel);
            // Each button uses the command read from the view model above: playOrPauseButton gets
            // panelClickCommand, retreatButton showTextPanelCommand, emojiButton
            // clearInputCommand, moreButton showMorePanelCommand, tabOneButton
            // switchToMorePanelCommand and tabTwoButton keyboardClickCommand.
            ViewAdapter.onClickCommand(playOrPauseButton, emojiClickCommand, false);
            ViewAdapter.onClickCommand(retreatButton, sendClickCommand, false);
            ViewAdapter.onClickCommand(emojiButton, clearInputCommand, false);
            ViewAdapter.onClickCommand(moreButton, voiceClickCommand, false);
            ViewAdapter.onClickCommand(tabOneButton, moreClickCommand, false);
            ViewAdapter.onClickCommand(tabTwoButton, keyboardClickCommand, false);
            // historyLoadCommand is attached to refreshLayout; like the click commands, it changes
            // only with the view model.
            RefreshBinder.bindRefresh(refreshLayout, historyLoadCommand, null);
        }
        // From here each view is written only when a bit in its own mask is set, so unrelated
        // changes leave it untouched.
        if (playFlags != 0L) {
            playOrPauseButton.setVisibility(playOrPauseVisibility);
        }
        if (retreatFlags != 0L) {
            retreatButton.setVisibility(retreatVisibility);
        }
        if ((dirtyFlags & 0x50001000L) != 0L) {
            forwardButton.setVisibility(forwardVisibility);
        }
        if ((dirtyFlags & 0x50002000L) != 0L) {
            sendButton.setVisibility(sendVisibility);
        }
        if (moreFlags != 0L) {
            moreButton.setVisibility(moreVisibility);
        }
        if (backFlags != 0L) {
            backButton.setVisibility(backVisibility);
        }
        if ((dirtyFlags & 0x50000004L) != 0L) {
            topBarLayout.setVisibility(topBarVisibility);
        }
        if ((dirtyFlags & 0x50000008L) != 0L) {
            rightPanel.setVisibility(rightPanelVisibility);
        }
        if ((dirtyFlags & 0x50800000L) != 0L) {
            bottomBarLayout.setVisibility(detail);
        }
        if ((dirtyFlags & 0x54000000L) != 0L) {
            // inputBarLayout is an included binding, so its root view is the one shown or hidden.
            inputBarLayout.getRoot().setVisibility(inputBarVisibility);
        }
        if ((dirtyFlags & 0x50004000L) != 0L) {
            // Both views share the empty-list visibility: GONE for listMode 0, VISIBLE
            // otherwise.
            messageList.setVisibility(emptyVisibility);
            onlineText.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x50000200L) != 0L) {
            contentLayout.setVisibility(contentVisibility);
        }
        // The layout manager is set only on a full rebind, which happens once from the constructor
        // and again after each invalidateAll.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerView, LayoutManagers.linear());
        }
        if (itemsFlags != 0L) {
            // The adapter is reset with the chosen list, the itemBinding and the callback whenever
            // any list-related bit is dirty, including a change of the callback alone.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, itemBinding, items, callback, null, null);
        }
        if ((dirtyFlags & 0x50000002L) != 0L) {
            tabGroup.setVisibility(tabGroupVisibility);
        }
        if ((dirtyFlags & 0x50010000L) != 0L) {
            // titleText gets its title through ViewUtils.setMarqueeText rather than a plain
            // setText.
            ViewUtils.setMarqueeText(titleText, titleValue);
        }
        if ((dirtyFlags & 0x50008000L) != 0L) {
            nameText.setVisibility(nameVisibility);
        }
        if ((dirtyFlags & 0x50040000L) != 0L) {
            TextViewBindingAdapter.setText(countText, countValue);
        }
        if ((dirtyFlags & 0x58000000L) != 0L) {
            countText.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0x50000100L) != 0L) {
            statusText.setVisibility(statusVisibility);
        }
        if (hintTextFlags != 0L) {
            hintText.setVisibility(hintTextVisibility);
        }
        if ((dirtyFlags & 0x50100000L) != 0L) {
            TextViewBindingAdapter.setText(noticeText, noticeValue);
        }
        // The included bindings run after this layout's views, so the toolbar binds with the
        // toolbarViewModel set above in the same pass.
        executeBindingsOn(inputBarLayout);
        executeBindingsOn(toolbarLayout);
    }

}
