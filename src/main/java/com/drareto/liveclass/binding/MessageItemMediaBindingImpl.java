/*
 * Binds a chat message item layout to a ChatMessageItemViewModel: it shows the image, video or
 * audio views by message type, loads images, drives an audio seek bar and fills several labels.
 * setViewModel or a change in one of 19 registered observables sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock, re-reads
 * only the groups whose masks match, re-registers their observables and applies the values to
 * views. The constructor ends with invalidateAll, so the first pass binds everything. Until a
 * model is set, that pass uses nulls, zeros and false.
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

import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.Attachment;
import com.drareto.liveclass.entity.MessageBean;
import com.drareto.liveclass.main.viewmodel.ChatMessageItemViewModel;
import com.drareto.liveclass.util.ViewUtils;
import com.drareto.liveclass.widget.AudioSeekBar;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MessageItemMediaBindingImpl extends ClassRoomBaseBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots in the
     * bindings array: one id goes to slot 15 and the other to slot 16, and the constructor passes
     * both slots to the base class.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * These three views are held only by this class, not the base. The video container and the
     * seek bar are driven in executeBindings, and the root only has its tag cleared.
     */
    private final RelativeLayout mRootLayout;
    private final FrameLayout mVideoContainer;
    private final AudioSeekBar mSeekBar;
    /**
     * Bits 0x1 through 0x40000 each stand for one observable slot (bit = 1 << slot, slots 0 to
     * 18), 0x80000 marks a new view model and 0x100000 marks a full refresh. Every read and write
     * of this field holds the lock on this object.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tag, 15);
        sViewsWithIds.put(R.id.message_item_video_play, 16);
    }

    public MessageItemMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills 17 slots, 0 to 16, from the layout's binding
        // tags and from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private MessageItemMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observable slots used by updateRegistration and onFieldChange. The
        // slot order of the bindings array comes from the layout, so each cast must match the view
        // type at that index or a ClassCastException is thrown.
        super(bindingComponent, root, 19,
                (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[8],
                (RelativeLayout) bindings[4], (ImageView) bindings[14], (FrameLayout) bindings[7],
                (TextView) bindings[10], (ImageView) bindings[12], (LinearLayout) bindings[16],
                (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[15],
                (TextView) bindings[1], (TextView) bindings[13]);
        // All bits are set first. The call to invalidateAll() at the end of the constructor then replaces this
        // with the full-refresh bit alone.
        this.mDirtyFlags = -1L;

        // Clears the layout tag that mapBindings used to find each bound view, which leaves the
        // view's tag free for other use.
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        this.iconThird.setTag(null);
        this.headerLayout.setTag(null);
        // Slot 0 is the root of the item layout.
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mVideoContainer = (FrameLayout) bindings[11];
        this.mVideoContainer.setTag(null);
        this.mSeekBar = (AudioSeekBar) bindings[9];
        this.mSeekBar.setTag(null);
        this.iconFourth.setTag(null);
        this.frameLayout.setTag(null);
        this.titleText.setTag(null);
        this.arrowIcon.setTag(null);
        this.labelFirst.setTag(null);
        this.labelSecond.setTag(null);
        this.labelThird.setTag(null);
        this.labelFourth.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can return it from
        // that view.
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * 设置视图模型
     *
     * @param viewModel 数据
     */
    public void setViewModel(ChatMessageItemViewModel viewModel) {
        // The model is stored before the bit is set, so an executeBindings() pass that sees bit 0x80000 also
        // reads the new model. Every group mask in executeBindings() contains 0x80000, so swapping models
        // rebinds every view except the fixed frame size, which only the full-refresh bit 0x100000
        // triggers.
        this.mClassRoomViewModel = viewModel;
        // This lock pairs with the one in executeBindings: a bit set here is either taken by the
        // pass that is reading the flags or kept for the next pass.
        synchronized (this) {
            this.mDirtyFlags |= 0x80000L;
        }
        // Notifies listeners of this binding that variable 36 changed, the same id that
        // setVariable accepts.
        this.notifyPropertyChanged(36);
        // Schedules executeBindings instead of running it now, so several changes made before the
        // next frame are merged into one pass.
        super.requestRebind();
    }

    /**
     * 属性赋值回调
     *
     * @param variableId 属性id
     * @param variable   属性实例
     * @return 是否赋值成功
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 36 is the only variable this binding accepts. A value that is not a
        // ChatMessageItemViewModel makes the cast throw ClassCastException.
        if (36 == variableId) {
            this.setViewModel((ChatMessageItemViewModel) variable);
        } else {
            // False tells a caller that sets variables by id that this id does not belong to the
            // layout.
            return false;
        }
        return true;
    }

    /**
     * 属性更改回调
     *
     * @param localFieldId 属性id
     * @param object       属性实例
     * @param fieldId      关联属性变量的id
     * @return 是否接受属性更改
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Each case
        // casts to that slot's observable type and sets bit 1 << slot; for example, slot 5, the
        // message type, sets 0x20. A true result makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return this.onTitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return this.onSubtitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return this.onAuthorChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return this.onDurationChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4:
                return this.onTimeChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return this.onMsgTypeChanged((androidx.databinding.ObservableField<MsgTypeEnum>) object, fieldId);
            case 6:
                return this.onThumbnailChanged((androidx.databinding.ObservableField<Drawable>) object, fieldId);
            case 7:
                return this.onElapsedChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 8:
                return this.onProgressChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 9:
                return this.onMessageChanged((androidx.databinding.ObservableField<MessageBean>) object, fieldId);
            case 10:
                return this.onSeekBarVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 11:
                return this.onOptionVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 12:
                return this.onBadgeVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 13:
                return this.onSeekMaxChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 14:
                return this.onCaptionChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 15:
                return this.onStatusVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 16:
                return this.onFooterChanged((androidx.databinding.ObservableField<String>) object, fieldId);
            case 17:
                return this.onPlayingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18:
                return this.onCaptionStyleChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        // Slots outside 0 to 18 report no change, so no rebind follows.
        return false;
    }

    /**
     * 属性变量更改后执行绑定，按脏标记只刷新受影响的视图
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while this pass runs sets a fresh bit and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model is read once per pass. If setViewModel replaces it during the pass, bit
        // 0x80000 is set again and the next pass reads the new model.
        ChatMessageItemViewModel classRoomViewModel = this.mClassRoomViewModel;
        String subtitle;
        me.goldze.mvvmhabit.binding.command.BindingCommand voicePlayCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand voiceStopCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand voiceClickCommand;
        boolean headerClickable;
        String caption;
        int captionStyle;
        String footer;
        int statusVisibility;
        String author;
        String elapsedText;
        String url;
        String title;
        int imageVisibility;
        int audioVisibility;
        String time;
        String durationText;
        int videoVisibility;
        int seekBarVisibility;
        int badgeVisibility;
        boolean playing;
        me.goldze.mvvmhabit.binding.command.BindingCommand seekBarChangeCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand seekBarStopCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Integer> seekBarProgressCommand;
        int duration;
        Drawable thumbnail;
        int seekMax;
        int progress;
        int optionVisibility;
        // 0x1fffff covers the 21 bits in use. When none of them is set, every local takes its
        // default in the else branch and no view is touched.
        if ((dirtyFlags & 0x1fffffL) != 0L) {
            // Each group mask is its own slot bit plus 0x80000 and 0x100000, so 0x180001 is slot 0
            // plus the model and full-refresh bits. This group reads timeText into title, and
            // title is later set on labelFourth.
            if ((dirtyFlags & 0x180001L) != 0L) {
                androidx.databinding.ObservableField<String> titleObservableField;
                if (classRoomViewModel != null) {
                    titleObservableField = classRoomViewModel.timeText;
                } else {
                    titleObservableField = null;
                }
                // Moves the listener in slot 0 to the current observable and drops the one from
                // any earlier model. With null it only unregisters, so a null model leaves no old
                // listener behind.
                updateRegistration(0, titleObservableField);
                if (titleObservableField != null) {
                    title = titleObservableField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // Slot 1: imageUrl becomes subtitle, which is loaded into iconSecond.
            if ((dirtyFlags & 0x180002L) != 0L) {
                androidx.databinding.ObservableField<String> subtitleObservableField;
                if (classRoomViewModel != null) {
                    subtitleObservableField = classRoomViewModel.imageUrl;
                } else {
                    subtitleObservableField = null;
                }
                updateRegistration(1, subtitleObservableField);
                if (subtitleObservableField != null) {
                    subtitle = subtitleObservableField.get();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            // Slot 2: content becomes author, which is set as the text of labelFirst.
            if ((dirtyFlags & 0x180004L) != 0L) {
                androidx.databinding.ObservableField<String> authorObservableField;
                if (classRoomViewModel != null) {
                    authorObservableField = classRoomViewModel.content;
                } else {
                    authorObservableField = null;
                }
                updateRegistration(2, authorObservableField);
                if (authorObservableField != null) {
                    author = authorObservableField.get();
                } else {
                    author = null;
                }
            } else {
                author = null;
            }
            // The three commands are plain fields, not observables, so they are read again only
            // when the model is swapped or everything is invalidated. A null model gives three
            // null commands.
            if ((dirtyFlags & 0x180000L) != 0L && classRoomViewModel != null) {
                voicePlayCommand = classRoomViewModel.playCommand;
                voiceStopCommand = classRoomViewModel.stopCommand;
                voiceClickCommand = classRoomViewModel.playClick;
            } else {
                voicePlayCommand = null;
                voiceStopCommand = null;
                voiceClickCommand = null;
            }
            // 0x1a2008 joins slots 3, 13 and 17 (progress, durationSeconds, tracking), because
            // bindSeekBar takes all of them in one call. A change to any one of them re-reads all
            // three, so the call never gets an old value for the others.
            if ((dirtyFlags & 0x1a2008L) != 0L) {
                androidx.databinding.ObservableInt durationObservableField;
                androidx.databinding.ObservableInt seekMaxObservableField;
                androidx.databinding.ObservableBoolean playingObservableField;
                if (classRoomViewModel != null) {
                    durationObservableField = classRoomViewModel.progress;
                    seekBarChangeCommand = classRoomViewModel.seekStartCommand;
                    seekBarStopCommand = classRoomViewModel.seekChangeCommand;
                    seekMaxObservableField = classRoomViewModel.durationSeconds;
                    seekBarProgressCommand = classRoomViewModel.seekPosition;
                    playingObservableField = classRoomViewModel.tracking;
                } else {
                    seekMaxObservableField = null;
                    playingObservableField = null;
                    seekBarProgressCommand = null;
                    durationObservableField = null;
                    seekBarChangeCommand = null;
                    seekBarStopCommand = null;
                }
                updateRegistration(3, durationObservableField);
                updateRegistration(13, seekMaxObservableField);
                updateRegistration(17, playingObservableField);
                if (durationObservableField != null) {
                    duration = durationObservableField.get();
                } else {
                    duration = 0;
                }
                // A missing model gives seekMax 0 and playing false, just as duration falls back
                // to 0.
                seekMax = seekMaxObservableField != null ? seekMaxObservableField.get() : 0;
                playing = playingObservableField != null ? playingObservableField.get() : false;
                // Formats duration with R.string.duration through the seek bar's resources. It
                // sits in this group so the text always matches the duration passed with it.
                durationText = mSeekBar.getResources().getString(R.string.duration, Integer.valueOf(duration));
            } else {
                seekBarProgressCommand = null;
                durationText = null;
                duration = 0;
                playing = false;
                seekMax = 0;
                seekBarChangeCommand = null;
                seekBarStopCommand = null;
            }
            // Slot 4: nickname becomes time, which is set as the text of labelSecond.
            if ((dirtyFlags & 0x180010L) != 0L) {
                androidx.databinding.ObservableField<String> timeObservableField;
                if (classRoomViewModel != null) {
                    timeObservableField = classRoomViewModel.nickname;
                } else {
                    timeObservableField = null;
                }
                updateRegistration(4, timeObservableField);
                if (timeObservableField != null) {
                    time = timeObservableField.get();
                } else {
                    time = null;
                }
            } else {
                time = null;
            }
            // Slot 5: the message type decides three visibilities and whether the header is
            // clickable.
            if ((dirtyFlags & 0x180020L) != 0L) {
                androidx.databinding.ObservableField<MsgTypeEnum> msgTypeObservableField;
                if (classRoomViewModel != null) {
                    msgTypeObservableField = classRoomViewModel.msgType;
                } else {
                    msgTypeObservableField = null;
                }
                updateRegistration(5, msgTypeObservableField);
                MsgTypeEnum msgType;
                if (msgTypeObservableField != null) {
                    msgType = msgTypeObservableField.get();
                } else {
                    msgType = null;
                }
                // A null or any other message type makes all three flags false, so the image,
                // video and audio views are all hidden.
                boolean msgTypeIsVideo = msgType == MsgTypeEnum.video;
                boolean msgTypeIsAudio = msgType == MsgTypeEnum.audio;
                boolean msgTypeIsImage = msgType == MsgTypeEnum.image;
                if ((dirtyFlags & 0x180020L) != 0L) {
                    dirtyFlags |= msgTypeIsVideo ? 0x1000000L : 0x800000L;
                }
                if ((dirtyFlags & 0x180020L) != 0L) {
                    if (msgTypeIsAudio) {
                        dirtyFlags |= 0x400000L | 0x10000000L;
                    } else {
                        dirtyFlags |= 0x200000L | 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x180020L) != 0L) {
                    dirtyFlags |= msgTypeIsImage ? 0x4000000L : 0x2000000L;
                }
                // Example: for an audio message, audioVisibility is VISIBLE, imageVisibility and
                // videoVisibility are GONE, and headerClickable is false. For an image message
                // only imageVisibility is VISIBLE, and headerClickable is true.
                videoVisibility = msgTypeIsVideo ? View.VISIBLE : View.GONE;
                headerClickable = !msgTypeIsAudio;
                audioVisibility = msgTypeIsAudio ? View.VISIBLE : View.GONE;
                imageVisibility = msgTypeIsImage ? View.VISIBLE : View.GONE;
            } else {
                // These zeros are never applied, because the step that sets these views tests the
                // same mask.
                imageVisibility = 0;
                audioVisibility = 0;
                videoVisibility = 0;
                headerClickable = false;
            }
            // Slot 6: the playIcon drawable becomes thumbnail, which is set on iconThird.
            if ((dirtyFlags & 0x180040L) != 0L) {
                androidx.databinding.ObservableField<Drawable> thumbnailObservableField;
                if (classRoomViewModel != null) {
                    thumbnailObservableField = classRoomViewModel.playIcon;
                } else {
                    thumbnailObservableField = null;
                }
                updateRegistration(6, thumbnailObservableField);
                if (thumbnailObservableField != null) {
                    thumbnail = thumbnailObservableField.get();
                } else {
                    thumbnail = null;
                }
            } else {
                thumbnail = null;
            }
            if ((dirtyFlags & 0x180080L) != 0L) {
                androidx.databinding.ObservableInt elapsedObservableField;
                if (classRoomViewModel != null) {
                    elapsedObservableField = classRoomViewModel.currentSeconds;
                } else {
                    elapsedObservableField = null;
                }
                updateRegistration(7, elapsedObservableField);
                // Slot 7: with no model or no observable, elapsed is 0 and is still formatted, so
                // titleText shows the zero duration text and not an empty string.
                int elapsed = elapsedObservableField != null ? elapsedObservableField.get() : 0;
                // Uses the same R.string.duration format as the seek bar text, here through
                // titleText's resources.
                elapsedText = titleText.getResources().getString(R.string.duration, Integer.valueOf(elapsed));
            } else {
                elapsedText = null;
            }
            // Slot 8: waveWidth becomes the width of frameLayout.
            if ((dirtyFlags & 0x180100L) != 0L) {
                androidx.databinding.ObservableInt progressObservableField;
                if (classRoomViewModel != null) {
                    progressObservableField = classRoomViewModel.waveWidth;
                } else {
                    progressObservableField = null;
                }
                updateRegistration(8, progressObservableField);
                if (progressObservableField != null) {
                    progress = progressObservableField.get();
                } else {
                    progress = 0;
                }
            } else {
                progress = 0;
            }
            // Slot 9: url comes from the message, then its attachment, and each step is checked
            // for null. A missing message or a missing attachment gives a null url for
            // loadVideoFrame.
            if ((dirtyFlags & 0x180200L) != 0L) {
                androidx.databinding.ObservableField<MessageBean> messageObservableField;
                if (classRoomViewModel != null) {
                    messageObservableField = classRoomViewModel.message;
                } else {
                    messageObservableField = null;
                }
                updateRegistration(9, messageObservableField);
                MessageBean messageBean;
                if (messageObservableField != null) {
                    messageBean = messageObservableField.get();
                } else {
                    messageBean = null;
                }
                Attachment messageAttachmentObject;
                if (messageBean != null) {
                    messageAttachmentObject = messageBean.getAttachment();
                } else {
                    messageAttachmentObject = null;
                }
                if (messageAttachmentObject != null) {
                    url = messageAttachmentObject.getUrl();
                } else {
                    url = null;
                }
            } else {
                url = null;
            }
            // Slot 10: playingVisibility is used as a raw View visibility. A missing model gives
            // 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x180400L) != 0L) {
                androidx.databinding.ObservableInt seekBarVisibilityObservableField;
                if (classRoomViewModel != null) {
                    seekBarVisibilityObservableField = classRoomViewModel.playingVisibility;
                } else {
                    seekBarVisibilityObservableField = null;
                }
                updateRegistration(10, seekBarVisibilityObservableField);
                if (seekBarVisibilityObservableField != null) {
                    seekBarVisibility = seekBarVisibilityObservableField.get();
                } else {
                    seekBarVisibility = 0;
                }
            } else {
                seekBarVisibility = 0;
            }
            // Slot 11: progressVisibility sets the visibility of iconFourth.
            if ((dirtyFlags & 0x180800L) != 0L) {
                androidx.databinding.ObservableInt optionVisibilityObservableField;
                if (classRoomViewModel != null) {
                    optionVisibilityObservableField = classRoomViewModel.progressVisibility;
                } else {
                    optionVisibilityObservableField = null;
                }
                updateRegistration(11, optionVisibilityObservableField);
                if (optionVisibilityObservableField != null) {
                    optionVisibility = optionVisibilityObservableField.get();
                } else {
                    optionVisibility = 0;
                }
            } else {
                optionVisibility = 0;
            }
            // Slot 12: transTextVisible sets the visibility of labelThird.
            if ((dirtyFlags & 0x181000L) != 0L) {
                androidx.databinding.ObservableInt badgeVisibilityObservableField;
                if (classRoomViewModel != null) {
                    badgeVisibilityObservableField = classRoomViewModel.transTextVisible;
                } else {
                    badgeVisibilityObservableField = null;
                }
                updateRegistration(12, badgeVisibilityObservableField);
                if (badgeVisibilityObservableField != null) {
                    badgeVisibility = badgeVisibilityObservableField.get();
                } else {
                    badgeVisibility = 0;
                }
            } else {
                badgeVisibility = 0;
            }
            // avatarUrl (slot 14) and roleIconRes (slot 18) share mask 0x1c4000 because loadImage
            // takes both. A change to either one reloads iconFirst with both current values.
            if ((dirtyFlags & 0x1c4000L) != 0L) {
                androidx.databinding.ObservableField<String> captionObservableField;
                androidx.databinding.ObservableInt captionStyleObservableField;
                if (classRoomViewModel != null) {
                    captionObservableField = classRoomViewModel.avatarUrl;
                    captionStyleObservableField = classRoomViewModel.roleIconRes;
                } else {
                    captionStyleObservableField = null;
                    captionObservableField = null;
                }
                updateRegistration(14, captionObservableField);
                updateRegistration(18, captionStyleObservableField);
                caption = captionObservableField != null ? captionObservableField.get() : null;
                if (captionStyleObservableField != null) {
                    captionStyle = captionStyleObservableField.get();
                } else {
                    captionStyle = 0;
                }
            } else {
                captionStyle = 0;
                caption = null;
            }
            // Slot 15: highlightVisibility sets the visibility of labelFourth.
            if ((dirtyFlags & 0x188000L) != 0L) {
                androidx.databinding.ObservableInt statusVisibilityObservableField;
                if (classRoomViewModel != null) {
                    statusVisibilityObservableField = classRoomViewModel.highlightVisibility;
                } else {
                    statusVisibilityObservableField = null;
                }
                updateRegistration(15, statusVisibilityObservableField);
                if (statusVisibilityObservableField != null) {
                    statusVisibility = statusVisibilityObservableField.get();
                } else {
                    statusVisibility = 0;
                }
            } else {
                statusVisibility = 0;
            }
            // Slot 16: transText becomes footer, which is set as the text of labelThird.
            if ((dirtyFlags & 0x190000L) != 0L) {
                androidx.databinding.ObservableField<String> footerObservableField;
                if (classRoomViewModel != null) {
                    footerObservableField = classRoomViewModel.transText;
                } else {
                    footerObservableField = null;
                }
                updateRegistration(16, footerObservableField);
                if (footerObservableField != null) {
                    footer = footerObservableField.get();
                } else {
                    footer = null;
                }
            } else {
                footer = null;
            }
        } else {
            // These defaults only satisfy definite assignment. Every apply mask below lies inside
            // 0x1fffff, so none of them is used.
            imageVisibility = 0;
            videoVisibility = 0;
            caption = null;
            audioVisibility = 0;
            thumbnail = null;
            seekBarVisibility = 0;
            voicePlayCommand = null;
            optionVisibility = 0;
            subtitle = null;
            headerClickable = false;
            progress = 0;
            voiceStopCommand = null;
            voiceClickCommand = null;
            seekMax = 0;
            duration = 0;
            durationText = null;
            seekBarProgressCommand = null;
            seekBarStopCommand = null;
            seekBarChangeCommand = null;
            playing = false;
            captionStyle = 0;
            elapsedText = null;
            url = null;
            author = null;
            time = null;
            footer = null;
            badgeVisibility = 0;
            title = null;
            statusVisibility = 0;
        }
        // Each apply step tests the same mask as the group that read its values, so a view is
        // updated only when its inputs were read in this pass.
        if ((dirtyFlags & 0x1c4000L) != 0L) {
            ViewUtils.loadImage(this.iconFirst, caption, captionStyle);
        }
        // The three media containers and header clickability are set together from the message
        // type.
        if ((dirtyFlags & 0x180020L) != 0L) {
            this.iconSecond.setVisibility(imageVisibility);
            this.headerLayout.setClickable(headerClickable);
            this.mVideoContainer.setVisibility(videoVisibility);
            this.frameLayout.setVisibility(audioVisibility);
        }
        if ((dirtyFlags & 0x180002L) != 0L) {
            // The image is loaded whenever imageUrl changes, even while iconSecond is hidden
            // because the message is not an image.
            ViewUtils.loadImageWithFallback(this.iconSecond, subtitle, 0, null);
        }
        if ((dirtyFlags & 0x180040L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconThird, thumbnail);
        }
        // Click and long-click commands are bound only on a model swap or a full refresh, matching
        // the bits under which they were read.
        if ((dirtyFlags & 0x180000L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconThird, voicePlayCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onLongClickCommand(this.headerLayout, voiceStopCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.headerLayout, voiceClickCommand, false);
        }
        if ((dirtyFlags & 0x180400L) != 0L) {
            this.mSeekBar.setVisibility(seekBarVisibility);
        }
        // Receives the seek maximum, the current value, its text, three commands and the playing
        // flag together.
        if ((dirtyFlags & 0x1a2008L) != 0L) {
            ViewUtils.bindSeekBar(this.mSeekBar, seekMax, duration, durationText, seekBarProgressCommand, seekBarStopCommand, seekBarChangeCommand, playing);
        }
        if ((dirtyFlags & 0x180800L) != 0L) {
            this.iconFourth.setVisibility(optionVisibility);
        }
        if ((dirtyFlags & 0x180100L) != 0L) {
            // The width follows waveWidth. On a full refresh the fixed height set next is applied
            // in the same pass.
            ViewUtils.setViewWidth(this.frameLayout, progress);
        }
        // Only the full-refresh bit applies the fixed height of 50; a model swap does not. On a full
        // refresh this runs after setViewWidth, so it is the last size call on frameLayout in
        // that pass.
        if ((dirtyFlags & 0x100000L) != 0L) {
            ViewUtils.setViewHeight(this.frameLayout, 50);
        }
        if ((dirtyFlags & 0x180080L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, elapsedText);
        }
        if ((dirtyFlags & 0x180200L) != 0L) {
            // A null url is passed on as null.
            ViewUtils.loadVideoFrame(this.arrowIcon, url);
        }
        if ((dirtyFlags & 0x180004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFirst, author);
        }
        if ((dirtyFlags & 0x180010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelSecond, time);
        }
        // Text and visibility of labelThird come from different slots, so either one can change
        // alone.
        if ((dirtyFlags & 0x190000L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelThird, footer);
        }
        if ((dirtyFlags & 0x181000L) != 0L) {
            this.labelThird.setVisibility(badgeVisibility);
        }
        // labelFourth, like labelThird, takes its text and its visibility from two separate slots.
        if ((dirtyFlags & 0x180001L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFourth, title);
        }
        if ((dirtyFlags & 0x188000L) != 0L) {
            this.labelFourth.setVisibility(statusVisibility);
        }
    }

    /**
     * 是否有待执行的绑定
     *
     * @return 是否有更改
     */
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, including the full-refresh bit set by invalidateAll().
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * 标记全部数据为已更改并请求重新绑定
     */
    @Override
    public void invalidateAll() {
        // Sets only bit 0x100000 and drops any other pending bit. Every group mask in executeBindings() contains
        // this bit, so the next pass rebinds everything, and this bit alone triggers the fixed
        // frame size.
        synchronized (this) {
            this.mDirtyFlags = 0x100000L;
        }
        // Schedules the pass; until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    /**
     * Field id 0 is the whole-value change that ObservableField, ObservableInt and
     * ObservableBoolean send from set. Any other id is ignored, and false keeps the base class
     * from requesting a rebind. Bit 0x20 rereads the message type and updates all media
     * visibilities and header clickability.
     */
    private boolean onMsgTypeChanged(androidx.databinding.ObservableField<MsgTypeEnum> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, bit 0x2: reloads the image in iconSecond from imageUrl.
     */
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, bit 0x80: formats currentSeconds again into titleText.
     */
    private boolean onElapsedChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14, bit 0x4000: reloads iconFirst with the new avatarUrl and the current roleIconRes.
     */
    private boolean onCaptionChanged(androidx.databinding.ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15, bit 0x8000: reapplies the visibility of labelFourth.
     */
    private boolean onStatusVisibilityChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, bit 0x200: reads the attachment url again and reloads the frame in arrowIcon.
     */
    private boolean onMessageChanged(androidx.databinding.ObservableField<MessageBean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16, bit 0x10000: sets the text of labelThird again.
     */
    private boolean onFooterChanged(androidx.databinding.ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, bit 0x400: reapplies the visibility of the seek bar.
     */
    private boolean onSeekBarVisibilityChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13, bit 0x2000: falls in the seek bar group, so bindSeekBar runs again with all of its
     * inputs.
     */
    private boolean onSeekMaxChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, bit 0x1: sets the text of labelFourth again from timeText.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, bit 0x10: sets the text of labelSecond again from nickname.
     */
    private boolean onTimeChanged(androidx.databinding.ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17, bit 0x20000: the playing flag is also in the seek bar group, so it reruns
     * bindSeekBar.
     */
    private boolean onPlayingChanged(androidx.databinding.ObservableBoolean observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18, bit 0x40000: reloads iconFirst with the current avatarUrl and the new roleIconRes.
     */
    private boolean onCaptionStyleChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, bit 0x40: sets the drawable of iconThird again.
     */
    private boolean onThumbnailChanged(androidx.databinding.ObservableField<Drawable> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, bit 0x4: sets the text of labelFirst again from content.
     */
    private boolean onAuthorChanged(androidx.databinding.ObservableField<String> authorObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, bit 0x100: applies the new width to frameLayout and leaves its height as it is.
     */
    private boolean onProgressChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11, bit 0x800: reapplies the visibility of iconFourth.
     */
    private boolean onOptionVisibilityChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, bit 0x8: reruns bindSeekBar and formats the duration text again.
     */
    private boolean onDurationChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12, bit 0x1000: reapplies the visibility of labelThird.
     */
    private boolean onBadgeVisibilityChanged(androidx.databinding.ObservableInt observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000;
            }
            return true;
        }
        return false;
    }
}
