/*
 * Round record button: the first tap starts a progress arc that grows from 0 to 360 degrees over
 * durationSeconds and calls startRecord, and the next tap cancels the animator, which reports
 * finishRecord. stopRecording clears recording before cancelling, so the same cancel path reports
 * cancelRecord instead. When the arc completes on its own, finishRecord is reported and a fresh
 * animator starts a new recording at once. The recording flag ties the animator callbacks, touch
 * handling and onDraw together, and picks between the mic icon and the text plus arc.
 */
package com.drareto.liveclass.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drareto.liveclass.R;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Round record button that draws a progress arc while recording.
 */
public class AudioButton extends View {
    private Paint arcPaint, textPaint,
            outerPaint, innerPaint;
    //view 的宽和高
    private float viewWidth, viewHeight;
    private float innerRadius;
    //同心圆的半径，
    private float outerRadius;
    //默认进度条的宽度
    private float strokeWidth = 4;
    /**
     * Length of one recording in seconds; the animator runs durationSeconds × 1000 = 59,000 ms.
     */
    private int durationSeconds = 59;
    /**
     * True between a start and the finish or cancel handling; onDraw, onTouchEvent and the
     * animator callbacks all branch on it.
     */
    private boolean recording = false;

    private ValueAnimator animator;
    /**
     * Current arc length in degrees, 0 to 360, fed by the animator and reset to 0 when a recording
     * ends.
     */
    private float sweepAngle;

    private RecordListener recordListener;

    public AudioButton(Context context) {
        super(context);
        initPaints(context, null);
    }

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public AudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(Color.parseColor("#4D56C27E"));
        //设置内圆的背景色
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(Color.parseColor("#FF56C27E"));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.parseColor("#FF56C27E"));
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(durationSeconds * 1000);
        animator.setRepeatCount(0);

        //设置文字的大小和画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(45);
        textPaint.setStyle(Paint.Style.FILL);
        //设置 文字的对齐方式
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawMicIcon(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mac);
        // Centres the bitmap at (outerRadius, outerRadius), which is the view's centre when it is
        // as tall as it is wide; the resource is decoded again on every draw.
        canvas.drawBitmap(bitmap, outerRadius - bitmap.getWidth() / 2,
                outerRadius - bitmap.getHeight() / 2, null);
    }

    private void startRecording() {
        recording = true;
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.start();

        if (recordListener != null) {
            recordListener.startRecord();
        }

        // Listeners from earlier starts are removed above, so each start attaches one set.
        animator.addUpdateListener((animation) -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                KLog.d("test", "onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android's cancel() delivers onAnimationEnd right after onAnimationCancel. The
                // cancel handler clears recording first, so this return keeps a tap-to-stop from
                // restarting a recording.
                if (!recording)
                    return;

                if (recordListener != null) {
                    recordListener.finishRecord();
                    sweepAngle = 0;
                    recording = false;
                    invalidate();
                }

                // The finished animator is replaced by a fresh one, and the next recording starts
                // at once.
                animator.removeListener(this);
                animator = ValueAnimator.ofFloat(0, 360);
                animator.setDuration(durationSeconds * 1000);
                animator.setRepeatCount(0);

                startRecording();
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // What is reported depends on who cancelled: a tap while recording leaves
                // recording true, so the take is finished. stopRecording has already set it false,
                // so the take is cancelled.
                if (recordListener != null) {
                    if (recording) {
                        recordListener.finishRecord();
                        sweepAngle = 0;
                        recording = false;
                    } else {
                        recordListener.cancelRecord();
                        sweepAngle = 0;
                    }
                    invalidate();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void drawProgressArc(Canvas canvas) {
        // The bounds are inset by half the stroke so the 4-pixel stroke's outer edge lies on the
        // outer circle; e.g. a 200 × 200 view gives outerRadius 100 and an arc rectangle from 2 to
        // 198.
        float left = viewWidth / 2 - (outerRadius - strokeWidth / 2f);
        float top = viewHeight / 2 - (outerRadius - strokeWidth / 2f);
        float right = viewWidth / 2 + (outerRadius - strokeWidth / 2f);
        float bottom = viewHeight / 2 + (outerRadius - strokeWidth / 2f);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Starting at -90 degrees puts the arc's start at the top, and it sweeps clockwise.
        canvas.drawArc(new RectF(left, top, right, bottom), -90, sweepAngle, false, arcPaint);
    }

    private void drawSendText(Canvas canvas) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float bottom = fontMetrics.bottom;
        float top = fontMetrics.top;
        // Moves the baseline so the middle of the font's top-to-bottom box sits on the centre;
        // e.g. top -40 and bottom 10 give (50 / 2) - 10 = 15 pixels below centre.
        float offsetY = (bottom - top) / 2 - bottom;
        canvas.drawText("发送", viewWidth / 2, viewWidth / 2 + offsetY, textPaint);
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        // The flag is cleared before cancel() so onAnimationCancel reports cancelRecord rather
        // than finishRecord.
        recording = false;
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画外圈
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, outerPaint);

        // 画内圈
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, innerRadius, innerPaint);

        if (recording) {
            drawSendText(canvas);
            drawProgressArc(canvas);
        } else {
            drawMicIcon(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Both radii come from the width only: width 200 gives an outer radius of 100 and an inner
        // radius of 80.
        outerRadius = viewWidth / 2;
        innerRadius = (float) (outerRadius * 0.8);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // ACTION_DOWN does nothing itself but still returns true, which Android requires for the
        // view to receive the later ACTION_UP that toggles recording.
        if (action == MotionEvent.ACTION_DOWN) {

        } else if (action == MotionEvent.ACTION_UP) {
            if (recording) {
                animator.cancel();
            } else {
                //开始录制
                startRecording();
            }
            invalidate();
        }
        //返回true
        return true;
    }

    public void setOnRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    public interface RecordListener {
        /**
         * 开始录制
         */
        void startRecord();

        /**
         * 取消录制
         */
        void cancelRecord();

        /**
         * 完成录制
         */
        void finishRecord();
    }
}
