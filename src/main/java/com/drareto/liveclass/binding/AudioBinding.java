/*
 * Abstract data-binding base for an audio player card: it holds typed references to the player's
 * views (cover, play, seek, speed, time, title, status and tip controls) and a protected
 * AudioViewModel slot. The constructor hands the binding component, root view and local field
 * count to ViewDataBinding, then stores the passed views in public final fields so callers reach
 * them without view lookups.
 */
package com.drareto.liveclass.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.drareto.liveclass.main.viewmodel.AudioViewModel;

public abstract class AudioBinding extends ViewDataBinding {
  public final ImageView closeButton;

  public final ImageView coverImage;

  public final ImageView forwardButton;

  public final ImageView moreButton;

  public final ImageView playButton;

  public final SeekBar seekBar;

  public final ImageView speedButton;

  public final TextView statusText;

  public final TextView timeText;

  public final TextView titleText;

  public final TextView tipText;

  /**
   * Not final and not set by the constructor, so it stays null until a subclass assigns it.
   */
  protected AudioViewModel audioViewModel;

  public final TextView currentTimeText;

  public final TextView durationText;

  public final ImageView backwardButton;

  public final RelativeLayout progressLayout;

  public final TextView speedText;

  protected AudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView ivBg, ImageView ivClose, ImageView ivSpeed, ImageView ivPlay,
      ImageView ivBackward, TextView tvTime, ImageView ivForward, RelativeLayout layTime,
      RelativeLayout layTitle, SeekBar seekbar, TextView tvCurrentTime, TextView tvDurationTime,
      TextView tvSpeed, TextView tvTitle,
      TextView tvStatus, TextView tvTip) {
    // The base constructor must run first; the local field count sizes the table of observable
    // registration slots a subclass can use.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = ivClose;
    this.coverImage = ivBg;
    this.forwardButton = ivSpeed;
    this.moreButton = ivForward;
    this.playButton = ivPlay;
    this.seekBar = seekbar;
    this.speedButton = ivSpeed;
    this.statusText = tvStatus;
    this.timeText = tvTime;
    this.titleText = tvTitle;
    this.tipText = tvTip;
    this.currentTimeText = tvCurrentTime;
    this.durationText = tvDurationTime;
    this.backwardButton = ivBackward;
    this.progressLayout = layTime;
    this.speedText = tvSpeed;
  }
}
