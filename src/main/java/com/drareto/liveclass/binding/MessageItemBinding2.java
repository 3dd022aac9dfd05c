/*
 * Binds one chat message row to a ChatMessageItemViewModel3. The model's nineteen observables are
 * tracked as local fields 0 to 18, and each field owns one bit of pendingFlags; bit 19 marks a new
 * view model and bit 20 a full rebind. setViewModel and invalidateAll set a bit and request a
 * rebind, and an observable change reaches onFieldChange, which sets that field's bit.
 * executeBindings later takes and clears the bits, re-reads only the observables whose masks
 * match, re-registers listeners on them and writes just the affected views. After construction,
 * every read or write of pendingFlags is synchronized on this binding.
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
import com.drareto.liveclass.entity.Attachment;
import com.drareto.liveclass.entity.MessageBean;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel3;
import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.widget.AudioSeekBar;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class MessageItemBinding2 extends CourseDetailBinding4 {

    /**
     * Null means the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives two view ids fixed slots, 16 and 17, in the array that mapBindings fills, so those
     * views are found by id; the other slots are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewIdIndexes = new SparseIntArray();
    // One bit per observable field of the view model, plus bits for the view model itself and a full rebind
    private long pendingFlags;

    static {
        sViewIdIndexes.put(R.id.tv_tag, 16);
        sViewIdIndexes.put(R.id.message_item_video_play, 17);
    }

    /**
     * These views exist only in this concrete layout, so they are held here rather than in the
     * superclass; the constructor takes each one from a fixed slot of the mapped array.
     */
    private final RelativeLayout rootLayout;
    private final FrameLayout videoLayout;
    private final AudioSeekBar audioSeekBar;

    /**
     * mapBindings walks the inflated tree and returns 18 view slots, which the private constructor
     * hands to the superclass and to the fields here.
     */
    public MessageItemBinding2(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(
                component, view, 18, sIncludes, sViewIdIndexes));
    }

    /**
     * The 19 passed to super is the number of local observable fields, matching ids 0 to 18 in
     * onFieldChange and updateRegistration. The array indices are fixed by the layout and must
     * stay in step with sViewIdIndexes and the layout's tags.
     */
    private MessageItemBinding2(DataBindingComponent component, View view, Object[] objects) {
        super(component, view,
                19
                , (ImageView) objects[2], (ImageView) objects[5], (ImageView) objects[8], (ImageView) objects[15], (RelativeLayout) objects[4],
                (FrameLayout) objects[7], (TextView) objects[10],
                (ImageView) objects[12]
                , (LinearLayout) objects[17],
                (ProgressBar) objects[14], (TextView) objects[6], (TextView) objects[3],
                (TextView) objects[16], (TextView) objects[1], (TextView) objects[13]);
        // invalidateAll replaces this right below with bit 20 alone, so the first executeBindings
        // binds every view.
        this.pendingFlags = -1L;
        // Clears the binding tag from each view once mapBindings has located it.
        this.unreadImage.setTag(null);
        this.sendStatusImage.setTag(null);
        this.avatarImage.setTag(null);
        this.readDotImage.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.videoLayout = (FrameLayout) objects[11];
        this.videoLayout.setTag(null);
        this.audioSeekBar = (AudioSeekBar) objects[9];
        this.audioSeekBar.setTag(null);
        this.playFrame.setTag(null);
        this.nameText.setTag(null);
        this.playIconImage.setTag(null);
        this.progressBar.setTag(null);
        this.teacherTagText.setTag(null);
        this.timeText.setTag(null);
        this.durationText.setTag(null);
        this.contentText.setTag(null);
        // Links this binding to its root view so the binding can be looked up from that view.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Local field 5 is model.touching. fieldId 0 means the whole value changed, so the handler
     * sets bit 5 and returns true, which schedules a rebind. Any other fieldId sets nothing and
     * returns false. Every handler below follows this shape with its own bit.
     */
    private boolean onPlayingChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 is model.playIcon; its bit 0x10 drives avatarImage's drawable.
     */
    private boolean onThumbChanged(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 13 is model.audioWidth; its bit 0x2000 drives playFrame's width.
     */
    private boolean onSeekPositionChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 15 is model.userAvatarUrl; its bit 0x8000 reloads unreadImage together with
     * field 1.
     */
    private boolean onTitleChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10 is model.progress; its bit 0x400 rebinds the seek bar and reformats its text.
     */
    private boolean onDurationChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 14 is model.nickname; its bit 0x4000 sets teacherTagText's text.
     */
    private boolean onSubtitleChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0 is model.tagVisible; its bit 0x1 sets durationText's visibility.
     */
    private boolean onCheckedChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is model.avatar; its bit 0x2 reloads unreadImage together with field 15.
     */
    private boolean onIconChanged(ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 18 is model.elapsedSeconds; its bit 0x40000 reformats nameText.
     */
    private boolean onVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is model.imageUrl; its bit 0x4 reloads sendStatusImage's picture.
     */
    private boolean onNameChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 is model.unreadVisible; its bit 0x8 sets readDotImage's visibility.
     */
    private boolean onCountChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7 is model.msgType; its bit 0x80 recomputes the visibility of the three type
     * containers.
     */
    private boolean onMsgTypeChanged(ObservableField<MsgTypeEnum> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6 is model.duration; its bit 0x40 rebinds the seek bar.
     */
    private boolean onProgressChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 8 is model.content; its bit 0x100 sets timeText's text.
     */
    private boolean onContentChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 12 is model.progressVisible; its bit 0x1000 sets audioSeekBar's visibility.
     */
    private boolean onRatingChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 11 is model.timeText; its bit 0x800 sets durationText's text.
     */
    private boolean onTimeTextChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 17 is model.readDotVisible; its bit 0x20000 sets progressBar's visibility.
     */
    private boolean onStatusChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 16 is model.transText; its bit 0x10000 sets contentText's text.
     */
    private boolean onLabelChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 9 is model.transTextVisible; its bit 0x200 sets contentText's visibility.
     */
    private boolean onEnabledChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 19 is part of every mask in executeBindings, so the next pass re-reads all observables
     * from the new model and moves each listener registration onto them. A null model binds null,
     * 0 and false throughout, so views driven by int visibilities show (0 is View.VISIBLE), while
     * a null msgType hides all three type containers.
     */
    public void setViewModel(ChatMessageItemViewModel3 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            pendingFlags |= 0x80000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean result = true;
        if (8 == variableId) {
            setViewModel((ChatMessageItemViewModel3) object);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCheckedChanged((ObservableInt) object, fieldId);
            case 1:
                return onIconChanged((ObservableField<Drawable>) object, fieldId);
            case 2:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onCountChanged((ObservableInt) object, fieldId);
            case 4:
                return onThumbChanged((ObservableField<Drawable>) object, fieldId);
            case 5:
                return onPlayingChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onProgressChanged((ObservableInt) object, fieldId);
            case 7:
                return onMsgTypeChanged((ObservableField<MsgTypeEnum>) object, fieldId);
            case 8:
                return onContentChanged((ObservableField<String>) object, fieldId);
            case 9:
                return onEnabledChanged((ObservableInt) object, fieldId);
            case 10:
                return onDurationChanged((ObservableInt) object, fieldId);
            case 11:
                return onTimeTextChanged((ObservableField<String>) object, fieldId);
            case 12:
                return onRatingChanged((ObservableInt) object, fieldId);
            case 13:
                return onSeekPositionChanged((ObservableInt) object, fieldId);
            case 14:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 15:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 16:
                return onLabelChanged((ObservableField<String>) object, fieldId);
            case 17:
                return onStatusChanged((ObservableInt) object, fieldId);
            case 18:
                return onVisibilityChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0L;
        }

        // The model is read once into a local, so every block in this pass works from the same
        // instance.
        ChatMessageItemViewModel3 model = this.viewModel;
        Drawable avatarDrawable;
        String avatar;
        BindingCommand deleteCommand;
        BindingCommand playCommand;
        BindingCommand clickCommand;
        String imageUrl;
        int unreadVisible;
        int videoVisibility;
        int audioVisibility;
        int readVisible;
        String thumbUrl;
        int visibility;
        String content;
        int sendStatus;
        Drawable thumb;
        int elapsedSecondText;
        String timeText;
        int readDotVisible;
        int seekPosition;
        String subtitle;
        String title;
        BindingCommand touchUpCommand;
        boolean playing;
        String durationText;
        int imageVisibility;
        BindingCommand<Integer> progressChanged;
        BindingCommand touchDownCommand;
        int duration;
        String name;
        // 0x1fffff covers all 21 bits. Each inner mask is 0x180000 (bits 19 and 20) plus the bits
        // of the observables that block reads, and the same mask guards the matching view write at
        // the end. So a local left at its placeholder is never applied. Example: if only field 3
        // changed, dirtyFlags is 0x8, only 0x180008 matches, and only readDotImage's visibility is
        // set.
        if ((dirtyFlags & 0x1fffffL) != 0L) {
            if ((dirtyFlags & 0x180001L) != 0L) {
                ObservableInt observableTimeVisible = model != null ? model.tagVisible : null;
                // Passing the current observable, or null, re-points listener slot 0 at it, so
                // after a model swap the old model's observable no longer marks this binding
                // dirty.
                updateRegistration(0, observableTimeVisible);
                visibility = observableTimeVisible != null ? observableTimeVisible.get() : 0;
            } else {
                visibility = 0;
            }
            // Both avatar sources share one mask, so a change to either the drawable (field 1) or
            // the URL (field 15) reloads the image with both current values.
            if ((dirtyFlags & 0x188002L) != 0L) {
                ObservableField<Drawable> observableIcon;
                ObservableField<String> observableAvatar;
                if (model != null) {
                    observableIcon = model.avatar;
                    observableAvatar = model.userAvatarUrl;
                } else {
                    observableIcon = null;
                    observableAvatar = null;
                }
                updateRegistration(1, observableIcon);
                updateRegistration(15, observableAvatar);
                avatarDrawable = observableIcon != null ? observableIcon.get() : null;
                avatar = observableAvatar != null ? observableAvatar.get() : null;
            } else {
                avatarDrawable = null;
                avatar = null;
            }
            // The commands and the message are plain fields, not observables, so they are re-read
            // only when bit 19 or 20 is set. Replacing them on a model that is already bound has
            // no effect until setViewModel or invalidateAll runs.
            if ((dirtyFlags & 0x180000L) != 0L) {
                MessageBean message;
                if (model != null) {
                    deleteCommand = model.deleteCommand;
                    playCommand = model.playCommand;
                    message = model.getMessage();
                    clickCommand = model.clickCommand;
                } else {
                    clickCommand = null;
                    playCommand = null;
                    deleteCommand = null;
                    message = null;
                }
                // A null model, message or attachment each yields a null URL for loadVideoFrame.
                Attachment attachment = message != null ? message.getAttachment() : null;
                thumbUrl = attachment != null ? attachment.getUrl() : null;
            } else {
                clickCommand = null;
                playCommand = null;
                deleteCommand = null;
                thumbUrl = null;
            }
            if ((dirtyFlags & 0x180004L) != 0L) {
                ObservableField<String> observableUrl = model != null ? model.imageUrl : null;
                updateRegistration(2, observableUrl);
                imageUrl = observableUrl != null ? observableUrl.get() : null;
            } else {
                imageUrl = null;
            }
            if ((dirtyFlags & 0x180008L) != 0L) {
                ObservableInt observableUnread = model != null ? model.unreadVisible : null;
                updateRegistration(3, observableUnread);
                unreadVisible = observableUnread != null ? observableUnread.get() : 0;
            } else {
                unreadVisible = 0;
            }
            // Fields 5, 6 and 10 share one mask because bindSeekBar takes all their values in one
            // call, so a change in any of them re-reads all three and rebinds the whole seek bar.
            if ((dirtyFlags & 0x180460L) != 0L) {
                ObservableBoolean observablePlaying;
                ObservableInt observableDuration;
                ObservableInt observableElapsed;
                if (model != null) {
                    progressChanged = model.progressCommand;
                    touchUpCommand = model.touchUpCommand;
                    observablePlaying = model.touching;
                    observableDuration = model.duration;
                    observableElapsed = model.progress;
                    touchDownCommand = model.touchDownCommand;
                } else {
                    observablePlaying = null;
                    observableDuration = null;
                    observableElapsed = null;
                    progressChanged = null;
                    touchUpCommand = null;
                    touchDownCommand = null;
                }
                updateRegistration(5, observablePlaying);
                updateRegistration(6, observableDuration);
                updateRegistration(10, observableElapsed);
                playing = observablePlaying != null ? observablePlaying.get() : false;
                duration = observableDuration != null ? observableDuration.get() : 0;
                elapsedSecondText = observableElapsed != null ? observableElapsed.get() : 0;
                // The seek bar text is R.string.duration formatted with progress, or with 0
                // when there is no observable.
                durationText = audioSeekBar.getResources().getString(R.string.duration, new Object[]{elapsedSecondText});
            } else {
                durationText = null;
                elapsedSecondText = 0;
                progressChanged = null;
                touchUpCommand = null;
                touchDownCommand = null;
                playing = false;
                duration = 0;
            }
            if ((dirtyFlags & 0x180010L) != 0L) {
                ObservableField<Drawable> iconObserv = model != null ? model.playIcon : null;
                updateRegistration(4, iconObserv);
                thumb = iconObserv != null ? iconObserv.get() : null;
            } else {
                thumb = null;
            }
            // The three visibilities depend only on msgType. In the else branch they stay 0 but
            // are never applied, because the write at the end uses this same mask.
            boolean msgTypeDirty = (dirtyFlags & 0x180080L) != 0L;
            if (msgTypeDirty) {
                ObservableField<MsgTypeEnum> observableType = model != null ? model.msgType : null;
                updateRegistration(7, observableType);
                MsgTypeEnum msgTypeEnum = observableType != null ? observableType.get() : null;
                boolean msgTypeIsVideo = msgTypeEnum == MsgTypeEnum.video;
                boolean msgTypeIsAudio = msgTypeEnum == MsgTypeEnum.audio;
                boolean msgTypeIsImage = msgTypeEnum == MsgTypeEnum.image;
                if (msgTypeDirty) {
                    dirtyFlags |= msgTypeIsVideo ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x180080L) != 0L) {
                    dirtyFlags |= msgTypeIsAudio ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x180080L) != 0L) {
                    dirtyFlags |= msgTypeIsImage ? 0x1000000L : 0x800000L;
                }
                // Only the container matching the message type is shown. For audio, playFrame is
                // visible and sendStatusImage and videoLayout are gone. A null type hides all three.
                videoVisibility = msgTypeIsVideo ? View.VISIBLE : View.GONE;
                audioVisibility = msgTypeIsAudio ? View.VISIBLE : View.GONE;
                imageVisibility = msgTypeIsImage ? View.VISIBLE : View.GONE;
            } else {
                imageVisibility = 0;
                videoVisibility = 0;
                audioVisibility = 0;
            }
            if ((dirtyFlags & 0x180100L) != 0L) {
                ObservableField<String> observableContent = model != null ? model.content : null;
                updateRegistration(8, observableContent);
                content = observableContent != null ? observableContent.get() : null;
            } else {
                content = null;
            }
            if ((dirtyFlags & 0x180200L) != 0L) {
                ObservableInt observableStatus = model != null ? model.transTextVisible : null;
                updateRegistration(9, observableStatus);
                sendStatus = observableStatus != null ? observableStatus.get() : 0;
            } else {
                sendStatus = 0;
            }
            if ((dirtyFlags & 0x180800L) != 0L) {
                ObservableField<String> observableTime = model != null ? model.timeText : null;
                updateRegistration(11, observableTime);
                timeText = observableTime != null ? observableTime.get() : null;
            } else {
                timeText = null;
            }
            // progressVisible (field 12) feeds audioSeekBar's visibility, not any progress value.
            if ((dirtyFlags & 0x181000L) != 0L) {
                ObservableInt observableRating = model != null ? model.progressVisible : null;
                updateRegistration(12, observableRating);
                readDotVisible = observableRating != null ? observableRating.get() : 0;
            } else {
                readDotVisible = 0;
            }
            if ((dirtyFlags & 0x182000L) != 0L) {
                ObservableInt observableSeekPos = model != null ? model.audioWidth : null;
                updateRegistration(13, observableSeekPos);
                seekPosition = observableSeekPos != null ? observableSeekPos.get() : 0;
            } else {
                seekPosition = 0;
            }
            if ((dirtyFlags & 0x184000L) != 0L) {
                ObservableField<String> observableSubtitle = model != null ? model.nickname : null;
                updateRegistration(14, observableSubtitle);
                subtitle = observableSubtitle != null ? observableSubtitle.get() : null;
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 0x190000L) != 0L) {
                ObservableField<String> observableTitle = model != null ? model.transText : null;
                updateRegistration(16, observableTitle);
                title = observableTitle != null ? observableTitle.get() : null;
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x1a0000L) != 0L) {
                ObservableInt observableReadDot = model != null ? model.readDotVisible : null;
                updateRegistration(17, observableReadDot);
                readVisible = observableReadDot != null ? observableReadDot.get() : 0;
            } else {
                readVisible = 0;
            }
            if ((dirtyFlags & 0x1c0000L) != 0L) {
                ObservableInt observablePlayProgress = model != null ? model.elapsedSeconds : null;
                updateRegistration(18, observablePlayProgress);
                int progressText = observablePlayProgress != null ? observablePlayProgress.get() : 0;
                // nameText uses the same R.string.duration format as the seek bar, but fed
                // from elapsedSeconds (field 18).
                name = nameText.getResources().getString(R.string.duration, new Object[]{progressText});
            } else {
                name = null;
            }
        } else {
            // Nothing is dirty, so every local gets a placeholder and each guarded write below is
            // skipped.
            imageVisibility = 0;
            thumb = null;
            thumbUrl = null;
            readDotVisible = 0;
            audioVisibility = 0;
            videoVisibility = 0;
            clickCommand = null;
            playCommand = null;
            avatarDrawable = null;
            avatar = null;
            deleteCommand = null;
            imageUrl = null;
            unreadVisible = 0;
            seekPosition = 0;
            name = null;
            duration = 0;
            elapsedSecondText = 0;
            durationText = null;
            progressChanged = null;
            touchDownCommand = null;
            touchUpCommand = null;
            playing = false;
            readVisible = 0;
            subtitle = null;
            content = null;
            timeText = null;
            visibility = 0;
            title = null;
            sendStatus = 0;
        }

        // From here on, each view write is guarded by the same mask that computed its value above.
        if ((dirtyFlags & 0x188002L) != 0L) {
            ViewUtils.loadCircleImage(this.unreadImage, avatar, avatarDrawable);
        }
        // sendStatusImage takes its visibility from msgType here and its picture from imageUrl below. The
        // two update independently.
        if ((dirtyFlags & 0x180080L) != 0L) {
            this.sendStatusImage.setVisibility(imageVisibility);
            this.videoLayout.setVisibility(videoVisibility);
            this.playFrame.setVisibility(audioVisibility);
        }
        if ((dirtyFlags & 0x180004L) != 0L) {
            ViewUtils.loadImageWithFallback(this.sendStatusImage, imageUrl, 0, null);
        }
        if ((dirtyFlags & 0x180010L) != 0L) {
            // avatarImage shows the model.playIcon drawable, and null when the model or the
            // observable is null.
            ImageViewBindingAdapter.setImageDrawable(this.avatarImage, thumb);
        }
        // contentLayout receives both the long-click command and the click command.
        if ((dirtyFlags & 0x180000L) != 0L) {
            // avatarImage's click runs playCommand, taken together with the other commands only
            // when the model is set or fully rebound.
            ViewAdapter.onClickCommand(this.avatarImage, playCommand, false);
            ViewAdapter.onLongClickCommand(this.contentLayout, deleteCommand);
            ViewAdapter.onClickCommand(this.contentLayout, clickCommand, false);
            // playIconImage loads a video frame from the attachment URL read in the same block as
            // the commands.
            ViewUtils.loadVideoFrame(this.playIconImage, thumbUrl);
        }
        if ((dirtyFlags & 0x180008L) != 0L) {
            this.readDotImage.setVisibility(unreadVisible);
        }
        if ((dirtyFlags & 0x181000L) != 0L) {
            this.audioSeekBar.setVisibility(readDotVisible);
        }
        if ((dirtyFlags & 0x180460L) != 0L) {
            // The seek bar receives duration, position, formatted text, three commands and the
            // touching flag in one call, so all of them are always refreshed together.
            ViewUtils.bindSeekBar(this.audioSeekBar, duration, elapsedSecondText, durationText, progressChanged, touchDownCommand, touchUpCommand, playing);
        }
        if ((dirtyFlags & 0x182000L) != 0L) {
            // playFrame's width follows audioWidth (field 13), while its visibility follows msgType.
            ViewUtils.setViewWidth(this.playFrame, seekPosition);
        }
        if ((dirtyFlags & 0x1c0000L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 0x1a0000L) != 0L) {
            this.progressBar.setVisibility(readVisible);
        }
        if ((dirtyFlags & 0x184000L) != 0L) {
            TextViewBindingAdapter.setText(this.teacherTagText, subtitle);
        }
        if ((dirtyFlags & 0x180100L) != 0L) {
            TextViewBindingAdapter.setText(this.timeText, content);
        }
        if ((dirtyFlags & 0x180800L) != 0L) {
            TextViewBindingAdapter.setText(this.durationText, timeText);
        }
        // durationText's text comes from timeText (field 11) but its visibility from tagVisible
        // (field 0).
        if ((dirtyFlags & 0x180001L) != 0L) {
            this.durationText.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x190000L) != 0L) {
            TextViewBindingAdapter.setText(this.contentText, title);
        }
        // contentText's text comes from transText (field 16) but its visibility from transTextVisible
        // (field 9).
        if ((dirtyFlags & 0x180200L) != 0L) {
            this.contentText.setVisibility(sendStatus);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0L ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x100000L;
        }
        requestRebind();
    }
}
