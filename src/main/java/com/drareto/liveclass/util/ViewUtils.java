/*
 * Static helpers called by the binding classes and by screens: number formatting, view sizing,
 * Glide image loading with cross-fade, circle or 5 dp rounded transforms, hand-built course grids,
 * styled status text, and seek bar and banner wiring. loadImage, loadImageWithFallback and
 * loadCircleImage start a Glide request on the view's context and start none when the URL is null
 * or empty. The two course populators inflate one view per list entry into a RelativeLayout, place
 * it by margins and route its clicks to a BindingCommand.
 */
package com.drareto.liveclass.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.drareto.liveclass.R;
import com.drareto.liveclass.entity.BannerBean;
import com.drareto.liveclass.entity.CourseBean;
import com.drareto.liveclass.util2.BannerImageLoader;
import com.drareto.liveclass.util2.DateUtils;
import com.drareto.liveclass.util2.UserManager;
import com.drareto.liveclass.main.activity.CourseDetailActivity;
import com.drareto.liveclass.widget.AudioSeekBar;
import com.drareto.liveclass.widget.MarqueeTextView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.youth.banner.Banner;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ViewUtils
{
  /**
   * Returns counts below 10000 unchanged and larger ones as tenths of ten thousand with a 万
   * suffix: "12345" gives 12345 / 1000 = 12, then 12 / 10.0 = 1.2, so "1.2万". Integer division
   * truncates, so "19999" gives "1.9万". Null or empty gives "0", and non-numeric or
   * out-of-int-range text makes Integer.valueOf throw NumberFormatException.
   */
  public static String formatCount(String str)
  {
    if (TextUtils.isEmpty(str))
      return "0";
    int count;
    if ((count = Integer.valueOf(str).intValue()) < 10000) {
      return String.valueOf(count);
    }
    double i = count;
    double j = count % 10000 / 1000;
    return count / 1000 / 10.0D + "万";
  }

  public static void setViewHeight(View view, int height)
  {
    // The view must already hold layout params, otherwise params is null; setLayoutParams then
    // requests a new layout.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.height = height;
    view.setLayoutParams(params);
  }

  public static void setEditTextValue(EditText view, String text) {
    // A numeric value below zero is shown as an empty field; non-numeric text makes
    // Integer.valueOf throw.
    if ((!TextUtils.isEmpty(text)) && (Integer.valueOf(text).intValue() < 0))
      text = "";
    view.setText(text);
  }

  public static void setImageResource(ImageView imageView, int res) {
    imageView.setImageResource(res);
  }

  public static void setImageResourceAndAnimate(ImageView imageView, int imageId) {
    imageView.setImageResource(imageId);
    // The resource must be an animation-list so that the drawable is an AnimationDrawable; start()
    // then runs its frames.
    AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
    animationDrawable.start();
  }

  @SuppressLint("CheckResult")
  public static void loadFileImage(ImageView view, File file, Drawable drawable, int width, int height) {
    // override makes Glide decode to the given size, fitCenter keeps the aspect ratio inside it,
    // and the one drawable serves as both placeholder and error image.
    RequestOptions options = new RequestOptions()
      .override(width, height)
      .fitCenter()
      .placeholder(drawable)
      .error(drawable);
    Glide.with(view.getContext())
      .asBitmap()
      .apply(options)
      .load(file)
      .into(view);
  }

  public static void loadVideoFrame(ImageView imageView, String url) {
    MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), 
      new RoundedCornersTransformation(ScreenUtil.dip2px(5.0F), 0, RoundedCornersTransformation.CornerType.ALL));
    // MediaMetadataRetriever reads the stream synchronously, so frame extraction runs on a new
    // thread and only the Glide call is posted back to the view's thread.
    new Thread(new Runnable()
    {
      public void run() {
        try {
          MediaMetadataRetriever mmr = new MediaMetadataRetriever();
          try {
            // The header map overload lets setDataSource open a remote URL.
            mmr.setDataSource(url, new HashMap());
            final Bitmap frame = mmr.getFrameAtTime();
            imageView.post(new Runnable()
            {
              public void run() {
                Glide.with(imageView
                  .getContext())
                  .load(frame)
                  .apply(new RequestOptions().transform(multi))
                  .transition(DrawableTransitionOptions.withCrossFade())
                  .into(imageView);
              }
            });
          }
          catch (RuntimeException e) {
            // A failed read is only logged; release in finally frees the retriever either way, and
            // no image is loaded.
            e.printStackTrace();
          } finally {
            mmr.release();
          }
        } catch (Throwable t) {
          // release() may declare a checked exception; rethrow it unchanged
          throw sneakyThrow(t);
        }
      }
    }).start();
  }

  public static void loadImage(ImageView view, String url, int id) {
    // 300 ms cross-fade; crossFadeEnabled also fades out the previous drawable.
    DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300)
      .setCrossFadeEnabled(true)
      .build();
    // A null or empty URL starts no request, so the view keeps whatever it showed before rather
    // than the placeholder.
    if ((url != null) && (!TextUtils.isEmpty(url))) {
      Glide.with(view.getContext())
        .load(url)
        .apply(new RequestOptions().placeholder(id))
        .transition(DrawableTransitionOptions.with(factory))
        .into(view);
    }
  }

  public static void loadImageWithFallback(ImageView view, String url, int id, String localUrl) {
    if ((url != null) && (!TextUtils.isEmpty(url))) {
      DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300)
        .setCrossFadeEnabled(true)
        .build();
      // CenterCrop runs first, then the 5 dp corners are rounded on the cropped bitmap.
      MultiTransformation<Bitmap> multi = new MultiTransformation<>(new CenterCrop(), 
        new RoundedCornersTransformation(ScreenUtil.dip2px(5.0F), 0, RoundedCornersTransformation.CornerType.ALL));
      if ((url != null) && (!TextUtils.isEmpty(url)))
        Glide.with(view.getContext())
          .load(url)
          .apply(new RequestOptions()
          .transform(multi)
          .placeholder(id))
          .transition(DrawableTransitionOptions.with(factory))
          .into(view);
      else
        Glide.with(view.getContext())
          .load(new File(localUrl))
          .apply(new RequestOptions()
          .transform(multi)
          .placeholder(id))
          .transition(DrawableTransitionOptions.with(factory))
          .into(view);
    }
  }

  public static void loadCircleImage(ImageView view, String url, Drawable defaultImage) {
    DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300)
      .setCrossFadeEnabled(true)
      .build();
    // circleCrop cuts the loaded image to a circle; defaultImage shows only while loading, and a
    // null or empty URL loads nothing.
    if ((url != null) && (!TextUtils.isEmpty(url)))
      Glide.with(view.getContext())
        .load(url)
        .apply(new RequestOptions()
        .placeholder(defaultImage)
        .circleCrop())
        .transition(DrawableTransitionOptions.with(factory))
        .into(view);
  }

  @SuppressLint({"SetTextI18n"})
  public static void populateHotCourses(RelativeLayout layout, final List<CourseBean> list, BindingCommand<CourseBean> command)
  {
    // Clearing first makes repeated calls replace the items rather than append to them.
    layout.removeAllViews();
    for (int i = 0; i < list.size(); i++) {
      // Inflating with a null parent drops the layout params of the item's root, so they are set
      // by hand below.
      View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_hot_course, null);
      ImageView coverView = (ImageView)view.findViewById(R.id.iv_cover);
      TextView popularView = (TextView)view.findViewById(R.id.tv_popular);
      TextView titleView = (TextView)view.findViewById(R.id.tv_title);
      ImageView teacherIcon = (ImageView)view.findViewById(R.id.iv_teacher);
      TextView teacherView = (TextView)view.findViewById(R.id.tv_teacher);
      TextView freeView = (TextView)view.findViewById(R.id.tv_price);

      loadImageWithFallback(coverView, list.get(i).getTitle(), R.drawable.default_image, "");
      loadCircleImage(teacherIcon, list.get(i).getTurl(), layout
        .getContext().getResources().getDrawable(R.drawable.ic_avatar_default));
      teacherView.setText(list.get(i).getTname());
      popularView.setText(formatCount(list.get(i).getSignNumber()) + "人气");
      titleView.setText(list.get(i).getName());
      // An empty or zero price shows 免费 and other prices get a ￥ prefix; teamType 3 then overrides
      // either with 加密. Non-numeric price text makes Double.valueOf throw.
      if ((TextUtils.isEmpty(list.get(i).getTeamPrice())) || 
        (Double.valueOf(list.get(i).getTeamPrice()).doubleValue() == 0.0D))
        freeView.setText("免费");
      else
        freeView.setText("￥" + list.get(i).getTeamPrice());
      if (list.get(i).getTeamType() == 3)
        freeView.setText("加密");
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      // Every item fills the parent and is stacked only by its top margin, 100 dp per index: the
      // third item (i = 2) starts 200 dp down.
      params.setMargins(0, ScreenUtil.dip2px(100.0F) * i, 0, 0);
      view.setLayoutParams(params);
      // A final copy of the index lets the click listener fetch the course that belongs to this
      // item.
      final int j = i;
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          command.execute(list.get(j));
        }
      });
      layout.addView(view);
    }
  }

  public static void setHighlightedText(TextView tv, String text) {
    ForegroundColorSpan span = new ForegroundColorSpan(tv.getContext().getResources()
      .getColor(R.color.text_color_32));
    SpannableString spannableString = new SpannableString(text);
    // Colors the first two characters, and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; text shorter
    // than two characters makes setSpan throw.
    spannableString.setSpan(span, 0, 2, 33);
    tv.setText(spannableString);
  }

  public static void setCourseStatus(TextView view, String startTime, int status) {
    if (status == 3)
      view.setText("已结束");
    else if (status == 4)
      view.setText("课程已关闭");
    else {
      String time = DateUtils.formatTime(startTime);
      SpannableString spannableString = new SpannableString(time + " 开课");
      ForegroundColorSpan span = new ForegroundColorSpan(view.getContext().getResources()
        .getColor(R.color.base_text_color));
      // The span covers all but the last two characters, so the formatted time and the space are
      // colored and the suffix is not: a five-character time gives an eight-character string and a
      // span from 0 to 6.
      spannableString.setSpan(span, 0, spannableString.length() - 2, 33);
      view.setText(spannableString);
    }
  }

  public static void bindSeekBar(AudioSeekBar seekBar, int max, int progress, String current, BindingCommand<Integer> changeCommand, BindingCommand onStartCommand, BindingCommand onStopCommand, boolean isPause)
  {
    // Max is set before progress because SeekBar clamps progress to the current max: with an old
    // max of 100, setting 150 first would stick at 100.
    seekBar.setMax(max);
    seekBar.setProgress(progress);
    seekBar.setCurrent(current);
    // The listener is attached after setProgress, so this call's own progress reaches only a
    // listener left by an earlier call; each call replaces the previous listener.
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      // fromUser is ignored, so programmatic progress changes are reported to changeCommand too.
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (changeCommand != null)
          changeCommand.execute(Integer.valueOf(progress));
      }

      public void onStartTrackingTouch(SeekBar seekBar) {
        if (onStartCommand != null)
          onStartCommand.execute();
      }

      public void onStopTrackingTouch(SeekBar seekBar) {
        if (onStopCommand != null)
          onStopCommand.execute();
      }
    });
  }

  public static void setMarqueeText(MarqueeTextView textView, String string) {
    textView.setText(string);
  }

  public static void setBanners(final Banner banner, final List<BannerBean> list) {
    banner.setImageLoader(new BannerImageLoader());

    banner.setBannerStyle(0);

    banner.setImages(list);

    // The clicked banner's remark is sent as class_id; account type 0 opens the main course detail
    // screen, and any other type opens the teacher one.
    banner.setOnBannerListener(position -> {
      Bundle bundle = new Bundle();
      bundle.putString("class_id", list.get(position).getRemark());
      Intent intent;
      if (UserManager.getInstance().getAcctType() == 0)
        intent = new Intent(banner.getContext(), CourseDetailActivity.class);
      else
        intent = new Intent(banner.getContext(), com.drareto.liveclass.teacher.activity.CourseDetailActivity.class);
      intent.putExtras(bundle);
      banner.getContext().startActivity(intent);
    });
    banner.start();
  }

  public static void setViewWidth(View view, int width) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.width = width;
    view.setLayoutParams(params);
  }

  public static void loadRoundedResource(ImageView view, int id) {
    MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), 
      new RoundedCornersTransformation(ScreenUtil.dip2px(5.0F), 0, RoundedCornersTransformation.CornerType.ALL));
    Glide.with(view.getContext())
      .asBitmap()
      .load(Integer.valueOf(id))
      .apply(new RequestOptions().transform(multi))
      .into(view);
  }

  public static void populateLivingCourses(RelativeLayout layout, final List<CourseBean> list, BindingCommand<CourseBean> command)
  {
    layout.removeAllViews();
    for (int i = 0; i < list.size(); i++) {
      View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.item_living_course, null);
      ImageView coverView = (ImageView)view.findViewById(R.id.iv_cover);
      TextView titleView = (TextView)view.findViewById(R.id.tv_title);
      ImageView livingView = (ImageView)view.findViewById(R.id.iv_living);
      TextView countView = (TextView)view.findViewById(R.id.tv_online_count);

      countView.setText(formatCount(list.get(i).getSignNumber()));
      livingView.setImageResource(R.drawable.living);

      AnimationDrawable ad = (AnimationDrawable)livingView.getDrawable();
      ad.start();

      loadImageWithFallback(coverView, list.get(i).getTitle(), R.drawable.default_image, "");
      titleView.setText(list.get(i).getName());
      // Two columns, each half of the display width left after 50 dp of gaps. With a 1080 px
      // display and 3 px per dp, width = (1080 - 150) / 2 = 465; item i = 3 gets a left margin of
      // 465 + 66 = 531 and a top margin of 1 × 540 = 540.
      final int width = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(50.0F)) / 2;
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
      params.setMargins(i % 2 * (width + ScreenUtil.dip2px(22.0F)), i / 2 * ScreenUtil.dip2px(180.0F), 0, 0);

      view.setLayoutParams(params);

      final int j = i;
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v) {
          command.execute(list.get(j));
        }
      });
      layout.addView(view);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
