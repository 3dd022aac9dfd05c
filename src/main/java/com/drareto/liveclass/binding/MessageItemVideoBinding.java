/*
 * Binds one chat-room media message row to a ChatRoomMediaMessageViewModel, showing the audio,
 * image or video parts according to the message type. Each observable the row reads sits in one of
 * 23 numbered slots. A change in slot n sets dirty bit n, setViewModel sets bit 23 and
 * invalidateAll sets bit 24. executeBindings then takes and clears the bits, re-reads and
 * re-registers only the observables whose masks match, and pushes the values into the inherited
 * views. mDirtyFlags is the state shared by the change callbacks and the binding pass, and after
 * construction it is only touched inside synchronized(this).
 */
package com.drareto.liveclass.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drareto.liveclass.R;
import com.drareto.liveclass.main.viewmodel.ChatRoomMediaMessageViewModel;
import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.widget.AudioSeekBar;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.io.File;

/**
 * The bound views and mHomeViewModel are inherited fields; this class only adds the three views
 * the base class does not expose, plus the dirty-bit bookkeeping.
 */
public class MessageItemVideoBinding extends HomeBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression; mapBindings stores each of them at the
     * index given here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 16 and 17 follow the tagged views at 0 to 15 and reach the base class as
        // bindings[16] and bindings[17].
        sViewsWithIds.put(R.id.tv_tag, 16);
        sViewsWithIds.put(R.id.message_item_video_play, 17);
    }

    /**
     * The root RelativeLayout at index 0, kept only so its tag can be cleared in the constructor.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Video container at index 11; its visibility is set only from msgType, and it is visible only
     * for video messages.
     */
    @NonNull
    private final FrameLayout mboundView11;
    /**
     * Audio seek bar at index 9. Its visibility comes from audioVisibility and its state from
     * bindSeekBar.
     */
    @NonNull
    private final AudioSeekBar mboundView9;

    /**
     * mapBindings walks the inflated tree under root and fills an array of 18 views, which the
     * private constructor hands to the base class.
     */
    public MessageItemVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MessageItemVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 23 is the number of observable slots, matching slots 0 to 22 used by updateRegistration.
        // Each array index is cast to the view type the base class expects at that argument
        // position.
        super(bindingComponent, root, 23
            , (ImageView) bindings[2]
            , (ImageView) bindings[15]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[14]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[10]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[16]
            , (TextView) bindings[1]
            , (TextView) bindings[13]
            );
        // mapBindings found these views by their layout tags. Clearing the tags afterwards leaves
        // View.setTag free for other code.
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        this.iconThird.setTag(null);
        this.iconFourth.setTag(null);
        this.headerLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView9 = (AudioSeekBar) bindings[9];
        this.mboundView9.setTag(null);
        this.iconFifth.setTag(null);
        this.frameLayout.setTag(null);
        this.titleText.setTag(null);
        this.arrowIcon.setTag(null);
        this.labelFirst.setTag(null);
        this.labelSecond.setTag(null);
        this.labelThird.setTag(null);
        this.labelFourth.setTag(null);

        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // The first pass is only scheduled here; no view shows model data until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing into them, because bit 24 already covers every mask any
     * other bit could select.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 24 is in every dependency mask in executeBindings, so this one bit rebinds
                // every view. It is the only bit that also reruns setViewHeight.
                mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending work, including a lone bit 23 or 24 with no observable change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only variable id 45 is accepted and any other id returns false. A non-null object of another
     * type passed with id 45 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean _e;
        if (45 == variableId) {
            setViewModel((ChatRoomMediaMessageViewModel) variable);
            _e = true;
        }
        else {
            _e = false;
        }
        return _e;
    }

    /**
     * Stores the model in the inherited mHomeViewModel. A null model is allowed: the next pass
     * unregisters every slot and writes defaults such as null text, 0 and false.
     */
    public void setViewModel(@Nullable ChatRoomMediaMessageViewModel ViewModel) {
        this.mHomeViewModel = ViewModel;
        synchronized(this) {
            // Bit 23 is in every mask except setViewHeight's, so a new model refreshes every view and
            // re-registers every observable.
            mDirtyFlags |= 0x800000L;
        }
        // Tells observers of this binding that variable 45 changed, then schedules the rebind that
        // applies bit 23.
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, not the observable's
        // position in the view model. For example, slot 1 is viewModel.elapsedSeconds, whatever the
        // handler for that slot is called. An unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            // Each cast matches the type registered for that slot in executeBindings, so the slot
            // numbers here and in the updateRegistration calls must stay in step.
            case 0 :
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelStatus((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelHidden((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelError((ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelSelected((ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelLabel((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelRead((ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModelFile((ObservableField<File>) object, fieldId);
            case 14 :
                return onChangeViewModelPlayed((ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelDuration((ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelLoading((ObservableInt) object, fieldId);
            case 17 :
                return onChangeViewModelSent((ObservableInt) object, fieldId);
            case 18 :
                return onChangeViewModelMsgType((ObservableField<MsgTypeEnum>) object, fieldId);
            case 19 :
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 20 :
                return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
            case 21 :
                return onChangeViewModelReady((ObservableInt) object, fieldId);
            case 22 :
                return onChangeViewModelUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, viewModel.timeText: sets bit 0, which only reaches labelFourth's text. Every handler
     * below follows the same pattern with its own bit.
     */
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        // fieldId 0 is the id an ObservableField or ObservableInt sends when its value is set. Any
        // other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind. The bit set above tells
            // executeBindings which blocks to run.
            return true;
        }
        return false;
    }
    /**
     * Slot 1, viewModel.elapsedSeconds: bit 1 only rebuilds titleText's duration string.
     */
    private boolean onChangeViewModelEnabled(ObservableInt ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, viewModel.senderAvatar: bit 2 reloads iconFirst together with the avatar placeholder
     * colour.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, viewModel.transTextVisible: bit 3 only sets labelThird's visibility, not its text.
     */
    private boolean onChangeViewModelProgress(ObservableInt ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, viewModel.nameVisibility: bit 4 only sets iconSecond's visibility.
     */
    private boolean onChangeViewModelStatus(ObservableInt ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, viewModel.transText: bit 5 only sets labelThird's text.
     */
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, viewModel.thumbWidth: bit 6 is one of four bits that reload arrowIcon through
     * loadFileImage.
     */
    private boolean onChangeViewModelHidden(ObservableInt ViewModelHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, viewModel.isPlaying: bit 7 reruns bindSeekBar on the AudioSeekBar with freshly read
     * progress, duration and text.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, viewModel.unreadVisibility: bit 8 only sets iconFifth's visibility.
     */
    private boolean onChangeViewModelError(ObservableInt ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, viewModel.audioVisibility: bit 9 only sets the AudioSeekBar's visibility, apart from
     * the frameLayout visibility that msgType drives.
     */
    private boolean onChangeViewModelSelected(ObservableInt ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, viewModel.contentText: bit 10 only sets labelFirst's text.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, viewModel.thumbUrl: bit 11 only reloads iconThird from the URL. iconThird's
     * visibility follows msgType instead.
     */
    private boolean onChangeViewModelLabel(ObservableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, viewModel.placeholderImage: bit 12 is the placeholder colour in the loadFileImage
     * reload of arrowIcon.
     */
    private boolean onChangeViewModelRead(ObservableInt ViewModelRead, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, viewModel.thumbFile: bit 13 is the file in the loadFileImage reload of arrowIcon.
     */
    private boolean onChangeViewModelFile(ObservableField<File> ViewModelFile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, viewModel.avatarPlaceholder: bit 14 shares the avatar block with bit 2, so the
     * avatar reloads even when only the colour changed.
     */
    private boolean onChangeViewModelPlayed(ObservableInt ViewModelPlayed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, viewModel.audioDuration: bit 15 changes both the duration value and the formatted
     * duration text passed to bindSeekBar.
     */
    private boolean onChangeViewModelDuration(ObservableInt ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, viewModel.seekProgress: bit 16 reruns bindSeekBar in the same way as bits 7 and 15.
     */
    private boolean onChangeViewModelLoading(ObservableInt ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, viewModel.timeTipVisibility: bit 17 only sets labelFourth's visibility.
     */
    private boolean onChangeViewModelSent(ObservableInt ViewModelSent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, viewModel.msgType: bit 18 recomputes the image, video and audio visibilities and
     * headerLayout's clickable state, but it does not re-read the click commands.
     */
    private boolean onChangeViewModelMsgType(ObservableField<MsgTypeEnum> ViewModelMsgType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, viewModel.barWidth: bit 19 only changes frameLayout's width.
     */
    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, viewModel.playIcon: bit 20 only swaps iconFourth's drawable.
     */
    private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21, viewModel.thumbHeight: bit 21 is the height in the loadFileImage reload of
     * arrowIcon.
     */
    private boolean onChangeViewModelReady(ObservableInt ViewModelReady, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 22 is shared with no other observable, so a change here re-reads only that one field.
     */
    private boolean onChangeViewModelUrl(ObservableField<String> ViewModelUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it reads every observable whose mask matches the snapshot and
     * registers it in its slot. Then it applies the collected values to views. Each apply check
     * uses the same mask as its read block, so a view is only written with a value read in this
     * pass, never with an untouched default.
     */
    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one model even if setViewModel runs
        // meanwhile. That call sets bit 23 and schedules another pass.
        ChatRoomMediaMessageViewModel viewModel = mHomeViewModel;
        String viewModelTimeGet = null;
        String audioDurationText = null;
        int viewModelAudioProgressGet = 0;
        int viewModelAudioDurationGet = 0;
        boolean viewModelAudioPlayingGet = false;
        BindingCommand<Integer> viewModelAudioSeekCommand = null;
        BindingCommand viewModelAudioStartCommand = null;
        BindingCommand viewModelAudioStopCommand = null;
        BindingCommand viewModelItemClickCommand = null;
        BindingCommand viewModelItemLongClickCommand = null;
        BindingCommand viewModelIconClickCommand = null;
        String videoDurationText = null;
        String viewModelAvatarGet = null;
        int viewModelAvatarPlaceholderColorGet = 0;
        int viewModelSubtitleVisibilityGet = 0;
        int viewModelIconSecondVisibilityGet = 0;
        String viewModelSubtitleGet = null;
        int viewModelImageWidthGet = 0;
        int viewModelImagePlaceholderColorGet = 0;
        File viewModelImageFileGet = null;
        int viewModelImageHeightGet = 0;
        int viewModelIconFifthVisibilityGet = 0;
        int viewModelAudioVisibilityGet = 0;
        String viewModelContentGet = null;
        String viewModelImageUrlGet = null;
        int viewModelTimeVisibilityGet = 0;
        boolean notAudio = false;
        int frameLayoutVisibility = 0;
        int imageVisibility = 0;
        int videoVisibility = 0;
        int viewModelLevelGet = 0;
        Drawable viewModelIconGet = null;
        String viewModelNameGet = null;

        // 0x1ffffff is bits 0 to 24, and every apply mask below also lies within those bits, so a
        // pass with no dirty bits reads nothing and changes no view.
        if ((dirtyFlags & 0x1ffffffL) != 0) {

            if ((dirtyFlags & 0x1800001L) != 0) {
                ObservableField<String> viewModelTime = null;
                if (viewModel != null) {
                    // read viewModel.timeText
                    viewModelTime = viewModel.timeText;
                }
                // updateRegistration ties slot 0 to this observable and drops any earlier one in
                // the slot. With no model it passes null and the slot is left unregistered, so
                // fields of a replaced model stop triggering rebinds.
                updateRegistration(0, viewModelTime);

                if (viewModelTime != null) {
                    viewModelTimeGet = viewModelTime.get();
                }
            }
            // Mask 0x1818080 is bits 7, 15, 16, 23 and 24. The three seek commands are read here
            // as plain fields, so they are refreshed along with the audio state rather than
            // watched for changes.
            if ((dirtyFlags & 0x1818080L) != 0) {
                ObservableBoolean viewModelAudioPlaying = null;
                ObservableInt viewModelAudioDuration = null;
                ObservableInt viewModelAudioProgress = null;
                if (viewModel != null) {
                    viewModelAudioStopCommand = viewModel.onSeekStop;
                    viewModelAudioPlaying = viewModel.isPlaying;
                    viewModelAudioDuration = viewModel.audioDuration;
                    viewModelAudioProgress = viewModel.seekProgress;
                    viewModelAudioSeekCommand = viewModel.onProgressChange;
                    viewModelAudioStartCommand = viewModel.onSeekStart;
                }
                updateRegistration(7, viewModelAudioPlaying);
                updateRegistration(15, viewModelAudioDuration);
                updateRegistration(16, viewModelAudioProgress);

                // A missing isPlaying reads as false, and a missing duration or progress stays 0.
                viewModelAudioPlayingGet = viewModelAudioPlaying != null ? viewModelAudioPlaying.get() : false;
                if (viewModelAudioDuration != null) {
                    viewModelAudioDurationGet = viewModelAudioDuration.get();
                }
                if (viewModelAudioProgress != null) {
                    viewModelAudioProgressGet = viewModelAudioProgress.get();
                }
                // The duration string is formatted from the R.string.duration resource with the
                // integer duration. With no model it is formatted from 0.
                audioDurationText = mboundView9.getResources().getString(R.string.duration, Integer.valueOf(viewModelAudioDurationGet));
            }
            // The click commands are not observables, so they are picked up only when bit 23 or 24
            // is set. Assigning new commands on the same model changes nothing until setViewModel
            // or invalidateAll.
            if (((dirtyFlags & 0x1800000L) != 0) && (viewModel != null)) {
                viewModelItemClickCommand = viewModel.onMediaClick;
                viewModelItemLongClickCommand = viewModel.onAudioPrepare;
                viewModelIconClickCommand = viewModel.onAudioToggle;
            }
            if ((dirtyFlags & 0x1800002L) != 0) {
                ObservableInt viewModelVideoDuration = null;
                if (viewModel != null) {
                    viewModelVideoDuration = viewModel.elapsedSeconds;
                }
                updateRegistration(1, viewModelVideoDuration);

                int viewModelVideoDurationGet = viewModelVideoDuration != null ? viewModelVideoDuration.get() : 0;
                // elapsedSeconds is formatted with the same R.string.duration resource as the
                // audio text, using 0 when there is no observable.
                videoDurationText = titleText.getResources().getString(R.string.duration, Integer.valueOf(viewModelVideoDurationGet));
            }
            // 0x1804004 is bits 2, 14, 23 and 24, so the avatar URL and its placeholder colour are
            // always read and applied as a pair.
            if ((dirtyFlags & 0x1804004L) != 0) {
                ObservableField<String> viewModelAvatar = null;
                ObservableInt viewModelAvatarPlaceholderColor = null;
                if (viewModel != null) {
                    viewModelAvatar = viewModel.senderAvatar;
                    viewModelAvatarPlaceholderColor = viewModel.avatarPlaceholder;
                }
                updateRegistration(2, viewModelAvatar);
                updateRegistration(14, viewModelAvatarPlaceholderColor);

                if (viewModelAvatar != null) {
                    viewModelAvatarGet = viewModelAvatar.get();
                }
                if (viewModelAvatarPlaceholderColor != null) {
                    viewModelAvatarPlaceholderColorGet = viewModelAvatarPlaceholderColor.get();
                }
            }
            if ((dirtyFlags & 0x1800008L) != 0) {
                ObservableInt viewModelSubtitleVisibility = null;
                if (viewModel != null) {
                    viewModelSubtitleVisibility = viewModel.transTextVisible;
                }
                updateRegistration(3, viewModelSubtitleVisibility);

                if (viewModelSubtitleVisibility != null) {
                    viewModelSubtitleVisibilityGet = viewModelSubtitleVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1800010L) != 0) {
                ObservableInt viewModelIconSecondVisibility = null;
                if (viewModel != null) {
                    viewModelIconSecondVisibility = viewModel.nameVisibility;
                }
                updateRegistration(4, viewModelIconSecondVisibility);

                if (viewModelIconSecondVisibility != null) {
                    viewModelIconSecondVisibilityGet = viewModelIconSecondVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1800020L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.transText;
                }
                updateRegistration(5, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // Width, height, file and placeholder colour are read together, since loadFileImage
            // takes all four. A change to any one of them reloads the image with the other three.
            if ((dirtyFlags & 0x1a03040L) != 0) {
                ObservableInt viewModelImageWidth = null;
                ObservableInt viewModelImagePlaceholderColor = null;
                ObservableField<File> viewModelImageFile = null;
                ObservableInt viewModelImageHeight = null;
                if (viewModel != null) {
                    viewModelImageWidth = viewModel.thumbWidth;
                    viewModelImagePlaceholderColor = viewModel.placeholderImage;
                    viewModelImageFile = viewModel.thumbFile;
                    viewModelImageHeight = viewModel.thumbHeight;
                }
                updateRegistration(6, viewModelImageWidth);
                updateRegistration(12, viewModelImagePlaceholderColor);
                updateRegistration(13, viewModelImageFile);
                updateRegistration(21, viewModelImageHeight);

                if (viewModelImageWidth != null) {
                    viewModelImageWidthGet = viewModelImageWidth.get();
                }
                if (viewModelImagePlaceholderColor != null) {
                    viewModelImagePlaceholderColorGet = viewModelImagePlaceholderColor.get();
                }
                if (viewModelImageFile != null) {
                    viewModelImageFileGet = viewModelImageFile.get();
                }
                if (viewModelImageHeight != null) {
                    viewModelImageHeightGet = viewModelImageHeight.get();
                }
            }
            if ((dirtyFlags & 0x1800100L) != 0) {
                ObservableInt viewModelIconFifthVisibility = null;
                if (viewModel != null) {
                    viewModelIconFifthVisibility = viewModel.unreadVisibility;
                }
                updateRegistration(8, viewModelIconFifthVisibility);

                if (viewModelIconFifthVisibility != null) {
                    viewModelIconFifthVisibilityGet = viewModelIconFifthVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1800200L) != 0) {
                ObservableInt viewModelAudioVisibility = null;
                if (viewModel != null) {
                    viewModelAudioVisibility = viewModel.audioVisibility;
                }
                updateRegistration(9, viewModelAudioVisibility);

                if (viewModelAudioVisibility != null) {
                    viewModelAudioVisibilityGet = viewModelAudioVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1800400L) != 0) {
                ObservableField<String> viewModelContent = null;
                if (viewModel != null) {
                    viewModelContent = viewModel.contentText;
                }
                updateRegistration(10, viewModelContent);

                if (viewModelContent != null) {
                    viewModelContentGet = viewModelContent.get();
                }
            }
            if ((dirtyFlags & 0x1800800L) != 0) {
                ObservableField<String> viewModelImageUrl = null;
                if (viewModel != null) {
                    viewModelImageUrl = viewModel.thumbUrl;
                }
                updateRegistration(11, viewModelImageUrl);

                if (viewModelImageUrl != null) {
                    viewModelImageUrlGet = viewModelImageUrl.get();
                }
            }
            if ((dirtyFlags & 0x1820000L) != 0) {
                ObservableInt viewModelTimeVisibility = null;
                if (viewModel != null) {
                    viewModelTimeVisibility = viewModel.timeTipVisibility;
                }
                updateRegistration(17, viewModelTimeVisibility);

                if (viewModelTimeVisibility != null) {
                    viewModelTimeVisibilityGet = viewModelTimeVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1840000L) != 0) {
                ObservableField<MsgTypeEnum> viewModelMsgType = null;
                if (viewModel != null) {
                    viewModelMsgType = viewModel.msgType;
                }
                updateRegistration(18, viewModelMsgType);

                MsgTypeEnum viewModelMsgTypeGet = null;
                if (viewModelMsgType != null) {
                    viewModelMsgTypeGet = viewModelMsgType.get();
                }
                // The comparisons are by identity on the enum constants. A null type, or any type
                // other than these three, makes all three flags false.
                boolean isAudio = viewModelMsgTypeGet == MsgTypeEnum.audio;
                boolean isImage = viewModelMsgTypeGet == MsgTypeEnum.image;
                boolean isVideo = viewModelMsgTypeGet == MsgTypeEnum.video;
                if ((dirtyFlags & 0x1840000L) != 0) {
                    if (isAudio) {
                        dirtyFlags |= 0x10000000L | 0x100000000L;
                    } else {
                        dirtyFlags |= 0x8000000L | 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x1840000L) != 0) {
                    dirtyFlags |= isImage ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x1840000L) != 0) {
                    dirtyFlags |= isVideo ? 0x40000000L : 0x20000000L;
                }
                // Example: for video, isAudio is false, so notAudio is true and frameLayout is
                // GONE; isImage is false, which hides iconThird; isVideo is true, which shows
                // mboundView11. For audio, frameLayout is VISIBLE and headerLayout is made not
                // clickable. With a null type all three parts are GONE.
                notAudio = !isAudio;
                frameLayoutVisibility = isAudio ? View.VISIBLE : View.GONE;
                imageVisibility = isImage ? View.VISIBLE : View.GONE;
                videoVisibility = isVideo ? View.VISIBLE : View.GONE;
            }
            // A missing barWidth leaves 0, and that 0 is still passed to setViewWidth.
            if ((dirtyFlags & 0x1880000L) != 0) {
                ObservableInt viewModelLevel = null;
                if (viewModel != null) {
                    viewModelLevel = viewModel.barWidth;
                }
                updateRegistration(19, viewModelLevel);

                if (viewModelLevel != null) {
                    viewModelLevelGet = viewModelLevel.get();
                }
            }
            if ((dirtyFlags & 0x1900000L) != 0) {
                ObservableField<Drawable> viewModelIcon = null;
                if (viewModel != null) {
                    viewModelIcon = viewModel.playIcon;
                }
                updateRegistration(20, viewModelIcon);

                if (viewModelIcon != null) {
                    viewModelIconGet = viewModelIcon.get();
                }
            }
            // Slot 22 is viewModel.senderName. Its text goes to labelSecond below.
            if ((dirtyFlags & 0x1c00000L) != 0) {
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.senderName;
                }
                updateRegistration(22, viewModelName);

                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
        }
        // loadImage receives the avatar URL and the placeholder colour as read, including a null
        // URL and a colour of 0 when there is no model.
        if ((dirtyFlags & 0x1804004L) != 0) {
            ViewUtils.loadImage(this.iconFirst, viewModelAvatarGet, viewModelAvatarPlaceholderColorGet);
        }
        if ((dirtyFlags & 0x1800010L) != 0) {
            this.iconSecond.setVisibility(viewModelIconSecondVisibilityGet);
        }
        // A msgType change updates four views at once: the image view, the video container, the
        // audio frame and whether headerLayout takes clicks.
        if ((dirtyFlags & 0x1840000L) != 0) {
            this.iconThird.setVisibility(imageVisibility);
            this.headerLayout.setClickable(notAudio);
            this.mboundView11.setVisibility(videoVisibility);
            this.frameLayout.setVisibility(frameLayoutVisibility);
        }
        // iconThird gets the thumbnail URL as both of its string arguments and 0 as the third. Its
        // visibility is set separately, from msgType.
        if ((dirtyFlags & 0x1800800L) != 0) {
            ViewUtils.loadImageWithFallback(this.iconThird, viewModelImageUrlGet, 0, viewModelImageUrlGet);
        }
        // A null playIcon clears iconFourth's image.
        if ((dirtyFlags & 0x1900000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconFourth, viewModelIconGet);
        }
        // Runs only on bits 23 or 24. iconFourth's click goes to the toggle command, and
        // headerLayout gets both the click and the long-click command.
        if ((dirtyFlags & 0x1800000L) != 0) {
            ViewAdapter.onClickCommand(this.iconFourth, viewModelIconClickCommand, false);
            ViewAdapter.onLongClickCommand(this.headerLayout, viewModelItemLongClickCommand);
            ViewAdapter.onClickCommand(this.headerLayout, viewModelItemClickCommand, false);
            // Clickable is written again after the listeners are attached, so headerLayout ends
            // with notAudio whatever the adapters set. notAudio is current here because bits 23
            // and 24 also run the msgType block.
            this.headerLayout.setClickable(notAudio);
        }
        if ((dirtyFlags & 0x1800200L) != 0) {
            // The AudioSeekBar's visibility comes from audioVisibility, independent of whether
            // msgType is audio.
            this.mboundView9.setVisibility(viewModelAudioVisibilityGet);
        }
        // bindSeekBar gets all seven values from one read block, so progress, duration, text, the
        // three commands and the playing flag always come from the same pass.
        if ((dirtyFlags & 0x1818080L) != 0) {
            ViewUtils.bindSeekBar(this.mboundView9, viewModelAudioProgressGet, viewModelAudioDurationGet, audioDurationText,
                    viewModelAudioSeekCommand, viewModelAudioStartCommand, viewModelAudioStopCommand, viewModelAudioPlayingGet);
        }
        if ((dirtyFlags & 0x1800100L) != 0) {
            this.iconFifth.setVisibility(viewModelIconFifthVisibilityGet);
        }
        // frameLayout's width follows barWidth, while its height is set only by the constant call
        // below.
        if ((dirtyFlags & 0x1880000L) != 0) {
            ViewUtils.setViewWidth(this.frameLayout, viewModelLevelGet);
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            ViewUtils.setViewHeight(this.frameLayout, 50);
        }
        // titleText shows the formatted elapsedSeconds, not the audio duration used on the seek
        // bar.
        if ((dirtyFlags & 0x1800002L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, videoDurationText);
        }
        if ((dirtyFlags & 0x1a03040L) != 0) {
            // A missing file still calls loadFileImage with null and the placeholder colour, with
            // width and height left at 0 if their observables are absent.
            ViewUtils.loadFileImage(this.arrowIcon, viewModelImageFileGet, Converters.convertColorToDrawable(viewModelImagePlaceholderColorGet),
                    viewModelImageWidthGet, viewModelImageHeightGet);
        }
        if ((dirtyFlags & 0x1800400L) != 0) {
            TextViewBindingAdapter.setText(this.labelFirst, viewModelContentGet);
        }
        if ((dirtyFlags & 0x1c00000L) != 0) {
            TextViewBindingAdapter.setText(this.labelSecond, viewModelNameGet);
        }
        if ((dirtyFlags & 0x1800020L) != 0) {
            TextViewBindingAdapter.setText(this.labelThird, viewModelSubtitleGet);
        }
        // labelThird's text and visibility come from separate bits (5 and 3), so either can change
        // without re-reading the other.
        if ((dirtyFlags & 0x1800008L) != 0) {
            this.labelThird.setVisibility(viewModelSubtitleVisibilityGet);
        }
        if ((dirtyFlags & 0x1800001L) != 0) {
            TextViewBindingAdapter.setText(this.labelFourth, viewModelTimeGet);
        }
        // labelFourth's visibility uses bit 17 while its text uses bit 0, so hiding the time does
        // not re-read timeText.
        if ((dirtyFlags & 0x1820000L) != 0) {
            this.labelFourth.setVisibility(viewModelTimeVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.timeText
        flag 1 (0x2L): viewModel.elapsedSeconds
        flag 2 (0x4L): viewModel.senderAvatar
        flag 3 (0x8L): viewModel.transTextVisible
        flag 4 (0x10L): viewModel.nameVisibility
        flag 5 (0x20L): viewModel.transText
        flag 6 (0x40L): viewModel.thumbWidth
        flag 7 (0x80L): viewModel.isPlaying
        flag 8 (0x100L): viewModel.unreadVisibility
        flag 9 (0x200L): viewModel.audioVisibility
        flag 10 (0x400L): viewModel.contentText
        flag 11 (0x800L): viewModel.thumbUrl
        flag 12 (0x1000L): viewModel.placeholderImage
        flag 13 (0x2000L): viewModel.thumbFile
        flag 14 (0x4000L): viewModel.avatarPlaceholder
        flag 15 (0x8000L): viewModel.audioDuration
        flag 16 (0x10000L): viewModel.seekProgress
        flag 17 (0x20000L): viewModel.timeTipVisibility
        flag 18 (0x40000L): viewModel.msgType
        flag 19 (0x80000L): viewModel.barWidth
        flag 20 (0x100000L): viewModel.playIcon
        flag 21 (0x200000L): viewModel.thumbHeight
        flag 22 (0x400000L): viewModel.senderName
        flag 23 (0x800000L): viewModel
        flag 24 (0x1000000L): null
        flags 25-32: branches on viewModel.msgType
    flag mapping end*/
}
