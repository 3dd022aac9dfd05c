/*
 * Binds one chat message row to a ChatMessageItemViewModel2. It finds the row's views once,
 * listens to 23 observable values of the view model and pushes their current values into text,
 * images, visibility, widths, click handlers and an audio seek bar. Changes arrive through
 * onFieldChange, which routes each observable slot to a handler that sets one bit in mDirtyFlags;
 * setViewModel and invalidateAll set two higher bits. requestRebind later runs executeBindings,
 * which takes and clears the flags, reads only the values whose bits are set, re-registers their
 * listeners and updates only the views that depend on them. A message type value decides whether
 * the image, video or audio part of the row is shown.
 */
package com.drareto.liveclass.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel2;
import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.widget.AudioSeekBar;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public class MessageItemBinding extends ItemCourseBinding {

    /**
     * There are no included layouts, so mapBindings gets null and no included binding adds to the
     * pending work.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Views found by their id rather than by a binding tag, each mapped to its index in the
     * bindings array: tv_tag goes to index 16 and message_item_video_play to index 17, which the
     * constructor casts to TextView and LinearLayout.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static  {
        VIEWS_WITH_IDS.put(R.id.tv_tag, 16);
        VIEWS_WITH_IDS.put(R.id.message_item_video_play, 17);
    }

    /**
     * Views that executeBindings updates but that are not passed to the superclass, so they are
     * kept here: rootLayout is slot 0, videoContainer slot 11 and audioSeekBar slot 9.
     */
    private final RelativeLayout rootLayout;
    private final FrameLayout videoContainer;
    private final AudioSeekBar audioSeekBar;

    /**
     * One bit per reason to rebind: bit n for n from 0 to 22 is local observable slot n (0x1 <<
     * n), 0x800000 marks a new view model and 0x1000000 a full invalidation. Starting at -1 sets
     * every bit until invalidateAll in the constructor narrows it to the full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public MessageItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated hierarchy and returns an array of 18 view slots, indices
        // 0 to 17, filled from the layout's binding tags and from VIEWS_WITH_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 23 is the number of observable slots, matching the local field ids 0 to 22 used by
        // updateRegistration and onFieldChange; the casts hand the superclass its views by slot
        // index, so their order must match its constructor's parameters.
        super(bindingComponent, view, 23
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[8]
                , (ImageView) bindings[15]
                , (RelativeLayout) bindings[4]
                , (FrameLayout) bindings[7]
                , (TextView) bindings[10]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[17]
                , (ProgressBar) bindings[14]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[1]
                , (TextView) bindings[13]
        );
        // Clears the binding tags the layout placed on each bound view now that its slot is known;
        // the views found through VIEWS_WITH_IDS, slots 16 and 17, are not cleared.
        this.ivLogo.setTag(null);
        this.ivPlay.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivClose.setTag(null);
        this.layoutContent.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoContainer = (FrameLayout) bindings[11];
        this.videoContainer.setTag(null);
        this.audioSeekBar = (AudioSeekBar) bindings[9];
        this.audioSeekBar.setTag(null);
        this.layoutProgress.setTag(null);
        this.tvTitle.setTag(null);
        this.ivStatus.setTag(null);
        this.progressBar.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSignCount.setTag(null);
        this.tvName.setTag(null);
        this.tvDesc.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view, then
        // invalidateAll marks everything dirty and schedules the first executeBindings.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the dirty bits are checked, since no included binding could add pending work; any
        // set bit, even a lone 0x1000000, means executeBindings still has something to do.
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
            // Assigns instead of OR-ing because every block in executeBindings has 0x1000000 in
            // its mask, so this one bit already forces every value to be read and every view set;
            // for example 0x1000000 & 0x1800004 is nonzero, so the name block runs.
            mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * Each handler acts only when fieldId is 0, which the Observable types report when their whole
     * value changes; it then sets the bit 1 << slot (here slot 11 gives 0x800) and returns true so
     * ViewDataBinding requests a rebind. Any other property id returns false and is ignored.
     */
    private boolean onChangePlaying(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCoverImage(ObservableField<Drawable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDuration(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoVisible(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, bit 0x200 = 1 << 9, only feeds the visibility of tvName.
     */
    private boolean onChangeProgress(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatar(ObservableField<Drawable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeText(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDurationLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 20 holds the message type; its bit 0x100000 is part of mask 0x1900000, which recomputes
     * all three part visibilities at once.
     */
    private boolean onChangeMsgType(ObservableField<MsgTypeEnum> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMsgVisible(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectable(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImage(ObservableField<Drawable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSeekVisible(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFile(ObservableField<File> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIndex(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLabel(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * A new view model sets 0x800000, which every block mask in executeBindings contains, so all
     * values are reread from the new model and every listener is re-registered. 48 is the same
     * variable id checked in setVariable; requestRebind schedules executeBindings instead of
     * running it here.
     */
    public void setViewModel(ChatMessageItemViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean viewModelVariableSet = true;
        if (48 == variableId) {
            setViewModel((ChatMessageItemViewModel2) variable);
        } else {
            viewModelVariableSet = false;
        }
        return viewModelVariableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableInt) observable, fieldId);
            case 1 :
                return onChangeAvatar((ObservableField<Drawable>) observable, fieldId);
            case 2 :
                return onChangeName((ObservableField<String>) observable, fieldId);
            case 3 :
                return onChangeDuration((ObservableInt) observable, fieldId);
            case 4 :
                return onChangeIndex((ObservableInt) observable, fieldId);
            case 5 :
                return onChangeVisible((ObservableInt) observable, fieldId);
            case 6 :
                return onChangeDurationLabel((ObservableField<String>) observable, fieldId);
            case 7 :
                return onChangeCoverImage((ObservableField<Drawable>) observable, fieldId);
            case 8 :
                return onChangeTimeText((ObservableInt) observable, fieldId);
            case 9 :
                return onChangeProgress((ObservableInt) observable, fieldId);
            case 10 :
                return onChangeTitle((ObservableField<String>) observable, fieldId);
            case 11 :
                return onChangePlaying((ObservableBoolean) observable, fieldId);
            case 12 :
                return onChangeFile((ObservableField<File>) observable, fieldId);
            case 13 :
                return onChangeImage((ObservableField<Drawable>) observable, fieldId);
            case 14 :
                return onChangeText((ObservableField<String>) observable, fieldId);
            case 15 :
                return onChangeSeekVisible((ObservableInt) observable, fieldId);
            case 16 :
                return onChangeEnabled((ObservableInt) observable, fieldId);
            case 17 :
                return onChangeVideoVisible((ObservableInt) observable, fieldId);
            case 18 :
                return onChangeSelectable((ObservableInt) observable, fieldId);
            case 19 :
                return onChangeMsgVisible((ObservableInt) observable, fieldId);
            case 20 :
                return onChangeMsgType((ObservableField<MsgTypeEnum>) observable, fieldId);
            case 21 :
                return onChangeSubtitle((ObservableField<String>) observable, fieldId);
            case 22 :
                return onChangeLabel((ObservableField<String>) observable, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed under the lock before any work, so a change that arrives
        // while views are being set adds a new bit and leads to another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChatMessageItemViewModel2 viewModel = this.mViewModel;
        // These defaults are what the views receive when the view model or an observable is null:
        // null text and images, 0 for numbers, false for playing, and 0 for the visibility ints,
        // which is View.VISIBLE.
        Drawable avatarPlaceholder = null;
        String avatarUrl = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand closeClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand avatarClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand contentLongClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand contentClickCommand = null;
        int videoVisibility = 0;
        int imageVisibility = 0;
        int audioVisibility = 0;
        String status = null;
        String extraPrice = null;
        File imageFile = null;
        Drawable imagePlaceholder = null;
        String name = null;
        int audioWidth = 0;
        int sendFailedVisible = 0;
        String thumbnail = null;
        Drawable icon = null;
        String durationText = null;
        int imageWidth = 0;
        int imageHeight = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand startSeekCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Integer> seekCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand stopSeekCommand = null;
        int playProgress = 0;
        int audioDuration = 0;
        String audioDurationText = null;
        String timeText = null;
        int loadingVisible = 0;
        int statusVisible = 0;
        int timeVisible = 0;
        boolean playing = false;
        int seekVisible = 0;
        // 0x1ffffff covers bits 0 to 24, so any reason to rebind enters; each block inside tests
        // its own slot bits plus 0x1800000, the new-view-model and full-invalidation bits.
        if ((dirtyFlags & 0x1ffffffL) != 0) {
            // Mask 0x1803011 is slots 0, 4, 12 and 13 plus 0x1800000: width, height, file and
            // placeholder are read together because loadFileImage needs all four in one call.
            // updateRegistration swaps each slot's listener to the current observable, or drops it
            // when that is null, so observables of a replaced view model no longer trigger
            // rebinds.
            if ((dirtyFlags & 0x1803011L) != 0) {
                ObservableInt viewModelImageWidth = null;
                ObservableInt viewModelImageHeight = null;
                ObservableField<File> viewModelImageFile = null;
                ObservableField<Drawable> viewModelImagePlaceholder = null;
                if (viewModel != null) {
                    viewModelImageWidth = viewModel.imageWidth;
                    viewModelImageHeight = viewModel.imageHeight;
                    viewModelImageFile = viewModel.imageFile;
                    viewModelImagePlaceholder = viewModel.defaultImage;
                }
                updateRegistration(0, viewModelImageWidth);
                updateRegistration(4, viewModelImageHeight);
                updateRegistration(12, viewModelImageFile);
                updateRegistration(13, viewModelImagePlaceholder);
                if (viewModelImageWidth != null) {
                    imageWidth = viewModelImageWidth.get();
                }
                if (viewModelImageHeight != null) {
                    imageHeight = viewModelImageHeight.get();
                }
                if (viewModelImageFile != null) {
                    imageFile = viewModelImageFile.get();
                }
                if (viewModelImagePlaceholder != null) {
                    imagePlaceholder = viewModelImagePlaceholder.get();
                }
            }
            // Slots 1 and 10 (0x2 and 0x400) both feed the circular image load for ivLogo, so a
            // change to either rereads both.
            if ((dirtyFlags & 0x1800402L) != 0) {
                ObservableField<Drawable> viewModelAvatarPlaceholder = null;
                ObservableField<String> viewModelAvatarUrl = null;
                if (viewModel != null) {
                    viewModelAvatarPlaceholder = viewModel.avatar;
                    viewModelAvatarUrl = viewModel.userDesc;
                }
                updateRegistration(1, viewModelAvatarPlaceholder);
                updateRegistration(10, viewModelAvatarUrl);
                if (viewModelAvatarPlaceholder != null) {
                    avatarPlaceholder = viewModelAvatarPlaceholder.get();
                }
                if (viewModelAvatarUrl != null) {
                    avatarUrl = viewModelAvatarUrl.get();
                }
            }
            // The commands are plain fields, not observables, so they get no listener slot and are
            // reread only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x1800000L) != 0 && viewModel != null) {
                closeClickCommand = viewModel.resendCommand;
                avatarClickCommand = viewModel.toggleAudioCommand;
                contentLongClickCommand = viewModel.onItemClickCommand;
                contentClickCommand = viewModel.onContentClickCommand;
            }
            if ((dirtyFlags & 0x1800004L) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.nickName;
                }
                updateRegistration(2, viewModelName);
                if (viewModelName != null) {
                    name = viewModelName.get();
                }
            }
            // Slot 3 supplies the width later applied to layoutProgress.
            if ((dirtyFlags & 0x1800008L) != 0) {
                ObservableInt viewModelAudioWidth = null;
                if (viewModel != null) {
                    viewModelAudioWidth = viewModel.audioBarWidth;
                }
                updateRegistration(3, viewModelAudioWidth);
                if (viewModelAudioWidth != null) {
                    audioWidth = viewModelAudioWidth.get();
                }
            }
            if ((dirtyFlags & 0x1800020L) != 0) {
                ObservableInt viewModelSendFailedVisible = null;
                if (viewModel != null) {
                    viewModelSendFailedVisible = viewModel.sendFailedVisible;
                }
                updateRegistration(5, viewModelSendFailedVisible);
                if (viewModelSendFailedVisible != null) {
                    sendFailedVisible = viewModelSendFailedVisible.get();
                }
            }
            if ((dirtyFlags & 0x1800040L) != 0) {
                ObservableField<String> viewModelThumbnail = null;
                if (viewModel != null) {
                    viewModelThumbnail = viewModel.thumbnailUrl;
                }
                updateRegistration(6, viewModelThumbnail);
                if (viewModelThumbnail != null) {
                    thumbnail = viewModelThumbnail.get();
                }
            }
            if ((dirtyFlags & 0x1800080L) != 0) {
                ObservableField<Drawable> viewModelIcon = null;
                if (viewModel != null) {
                    viewModelIcon = viewModel.playIcon;
                }
                updateRegistration(7, viewModelIcon);
                if (viewModelIcon != null) {
                    icon = viewModelIcon.get();
                }
            }
            // Slot 8's number is formatted with the duration string resource, and a null
            // observable formats 0; the resources of tvTitle are used because the result is shown
            // there.
            if ((dirtyFlags & 0x1800100L) != 0) {
                ObservableInt viewModelDurationSeconds = null;
                if (viewModel != null) {
                    viewModelDurationSeconds = viewModel.durationSeconds;
                }
                updateRegistration(8, viewModelDurationSeconds);
                int durationSeconds = viewModelDurationSeconds != null ? viewModelDurationSeconds.get() : 0;
                durationText = tvTitle.getResources().getString(R.string.duration, Integer.valueOf(durationSeconds));
            }
            // Mask 0x18a0800 joins slots 11, 17 and 19 (0x800, 0x20000, 0x80000): the seeking
            // flag, the duration and the progress go to one bindSeekBar call, so a change to any
            // of them rereads all three along with the three seek commands.
            if ((dirtyFlags & 0x18a0800L) != 0) {
                ObservableBoolean viewModelPlaying = null;
                ObservableInt viewModelPlayProgress = null;
                ObservableInt viewModelAudioDuration = null;
                if (viewModel != null) {
                    stopSeekCommand = viewModel.stopSeekCommand;
                    viewModelPlaying = viewModel.seeking;
                    startSeekCommand = viewModel.startSeekCommand;
                    seekCommand = viewModel.seekCommand;
                    viewModelAudioDuration = viewModel.audioDuration;
                    viewModelPlayProgress = viewModel.playProgress;
                }
                updateRegistration(11, viewModelPlaying);
                updateRegistration(17, viewModelAudioDuration);
                updateRegistration(19, viewModelPlayProgress);
                playing = viewModelPlaying != null ? viewModelPlaying.get() : false;
                if (viewModelAudioDuration != null) {
                    audioDuration = viewModelAudioDuration.get();
                }
                playProgress = viewModelPlayProgress != null ? viewModelPlayProgress.get() : 0;
                // Built from the same duration string resource as durationText, but from the audio
                // duration, which stays 0 when its observable is null.
                audioDurationText = audioSeekBar.getResources().getString(R.string.duration, Integer.valueOf(audioDuration));
            }
            if ((dirtyFlags & 0x1800200L) != 0) {
                ObservableInt viewModelTimeVisible = null;
                if (viewModel != null) {
                    viewModelTimeVisible = viewModel.favoriteVisible;
                }
                updateRegistration(9, viewModelTimeVisible);
                if (viewModelTimeVisible != null) {
                    timeVisible = viewModelTimeVisible.get();
                }
            }
            if ((dirtyFlags & 0x1804000L) != 0) {
                ObservableField<String> viewModelTimeText = null;
                if (viewModel != null) {
                    viewModelTimeText = viewModel.timeText;
                }
                updateRegistration(14, viewModelTimeText);
                if (viewModelTimeText != null) {
                    timeText = viewModelTimeText.get();
                }
            }
            if ((dirtyFlags & 0x1808000L) != 0) {
                ObservableInt viewModelLoadingVisible = null;
                if (viewModel != null) {
                    viewModelLoadingVisible = viewModel.loadingVisible;
                }
                updateRegistration(15, viewModelLoadingVisible);
                if (viewModelLoadingVisible != null) {
                    loadingVisible = viewModelLoadingVisible.get();
                }
            }
            if ((dirtyFlags & 0x1810000L) != 0) {
                ObservableInt viewModelStatusVisible = null;
                if (viewModel != null) {
                    viewModelStatusVisible = viewModel.transTextVisible;
                }
                updateRegistration(16, viewModelStatusVisible);
                if (viewModelStatusVisible != null) {
                    statusVisible = viewModelStatusVisible.get();
                }
            }
            if ((dirtyFlags & 0x1840000L) != 0) {
                ObservableInt viewModelSeekVisible = null;
                if (viewModel != null) {
                    viewModelSeekVisible = viewModel.playButtonVisible;
                }
                updateRegistration(18, viewModelSeekVisible);
                if (viewModelSeekVisible != null) {
                    seekVisible = viewModelSeekVisible.get();
                }
            }
            // Mask 0x1900000 is slot 20 plus the view model and invalidation bits; the three
            // visibilities computed under it are applied together further down.
            long msgTypeDirty = dirtyFlags & 0x1900000L;
            if (msgTypeDirty != 0) {
                ObservableField<MsgTypeEnum> viewModelMsgType = null;
                if (viewModel != null) {
                    viewModelMsgType = viewModel.msgType;
                }
                updateRegistration(20, viewModelMsgType);
                MsgTypeEnum msgType = null;
                if (viewModelMsgType != null) {
                    msgType = viewModelMsgType.get();
                }
                boolean isVideo = msgType == MsgTypeEnum.video;
                boolean isImage = msgType == MsgTypeEnum.image;
                boolean isAudio = msgType == MsgTypeEnum.audio;
                // the bits above 0x1000000 only record which branch was taken
                if (msgTypeDirty != 0) {
                    dirtyFlags |= isVideo ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x1900000L) != 0) {
                    dirtyFlags |= isImage ? 0x10000000L : 0x8000000L;
                }
                if ((dirtyFlags & 0x1900000L) != 0) {
                    dirtyFlags |= isAudio ? 0x40000000L : 0x20000000L;
                }
                // At most one of the three is visible, and a null or any other message type hides
                // all three.
                videoVisibility = isVideo ? View.VISIBLE : View.GONE;
                imageVisibility = isImage ? View.VISIBLE : View.GONE;
                audioVisibility = isAudio ? View.VISIBLE : View.GONE;
            }
            // Slot 21's text is shown in tvPrice.
            if ((dirtyFlags & 0x1a00000L) != 0) {
                ObservableField<String> viewModelExtraPrice = null;
                if (viewModel != null) {
                    viewModelExtraPrice = viewModel.contentText;
                }
                updateRegistration(21, viewModelExtraPrice);
                if (viewModelExtraPrice != null) {
                    extraPrice = viewModelExtraPrice.get();
                }
            }
            // Slot 22's text is shown in tvDesc, whose visibility comes separately from slot 16.
            if ((dirtyFlags & 0x1c00000L) != 0) {
                ObservableField<String> viewModelStatus = null;
                if (viewModel != null) {
                    viewModelStatus = viewModel.transText;
                }
                updateRegistration(22, viewModelStatus);
                if (viewModelStatus != null) {
                    status = viewModelStatus.get();
                }
            }
        }
        // Each view update uses the same mask as the block that computed its inputs; updating a
        // view under any other mask would write the null or 0 defaults of values not read in this
        // pass.
        if ((dirtyFlags & 0x1800402L) != 0) {
            ViewUtils.loadCircleImage(this.ivLogo, avatarUrl, avatarPlaceholder);
        }
        if ((dirtyFlags & 0x1900000L) != 0) {
            // The image visibility goes to ivPlay, the video visibility to videoContainer and the
            // audio visibility to layoutProgress.
            this.ivPlay.setVisibility(imageVisibility);
            this.videoContainer.setVisibility(videoVisibility);
            this.layoutProgress.setVisibility(audioVisibility);
        }
        if ((dirtyFlags & 0x1800040L) != 0) {
            // ivPlay is updated by two blocks: its visibility follows slot 20 and its picture
            // follows slot 6, so each part changes only when its own input does.
            ViewUtils.loadImageWithFallback(this.ivPlay, thumbnail, 0, null);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivAvatar, icon);
        }
        // layoutContent gets both a long-click and a click command; all four handlers are set
        // again whenever the view model is replaced.
        if ((dirtyFlags & 0x1800000L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAvatar, avatarClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivClose, closeClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.layoutContent, contentLongClickCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutContent, contentClickCommand, false);
        }
        if ((dirtyFlags & 0x1800020L) != 0) {
            this.ivClose.setVisibility(sendFailedVisible);
        }
        // Slot 18 controls the seek bar's visibility, separate from the slots that feed its
        // progress below.
        if ((dirtyFlags & 0x1840000L) != 0) {
            this.audioSeekBar.setVisibility(seekVisible);
        }
        if ((dirtyFlags & 0x18a0800L) != 0) {
            ViewUtils.bindSeekBar(this.audioSeekBar, playProgress, audioDuration, audioDurationText, seekCommand, startSeekCommand, stopSeekCommand, playing);
        }
        if ((dirtyFlags & 0x1800008L) != 0) {
            ViewUtils.setViewWidth(this.layoutProgress, audioWidth);
        }
        if ((dirtyFlags & 0x1800100L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, durationText);
        }
        if ((dirtyFlags & 0x1803011L) != 0) {
            // Receives the four values read together in the 0x1803011 block.
            ViewUtils.loadFileImage(this.ivStatus, imageFile, imagePlaceholder, imageWidth, imageHeight);
        }
        if ((dirtyFlags & 0x1808000L) != 0) {
            this.progressBar.setVisibility(loadingVisible);
        }
        if ((dirtyFlags & 0x1a00000L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, extraPrice);
        }
        if ((dirtyFlags & 0x1800004L) != 0) {
            TextViewBindingAdapter.setText(this.tvSignCount, name);
        }
        if ((dirtyFlags & 0x1804000L) != 0) {
            // tvName takes its text from slot 14 and its visibility from slot 9; the two blocks
            // are separate, so either can change without the other being rewritten.
            TextViewBindingAdapter.setText(this.tvName, timeText);
        }
        if ((dirtyFlags & 0x1800200L) != 0) {
            this.tvName.setVisibility(timeVisible);
        }
        if ((dirtyFlags & 0x1c00000L) != 0) {
            TextViewBindingAdapter.setText(this.tvDesc, status);
        }
        if ((dirtyFlags & 0x1810000L) != 0) {
            this.tvDesc.setVisibility(statusVisible);
        }
    }
}
