/*
 * Once started, a repeating ValueAnimator moves bandOffset from -1 to 2, and each update redraws
 * the view. dispatchDraw paints the children first, then a gradient strip one third of the width
 * wide on top of them at that offset. onSizeChanged rebuilds the gradient for the new width, and
 * detaching stops and drops the animator.
 */
package com.seltetra.theme_keyboard.colnxtwrd.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Sweeps a light band across its children, over and over, once startShimmerAnimation is called.
 */
public class ShimmerLayout extends FrameLayout {
    private static final long SWEEP_DURATION = 1500;

    private final Paint bandPaint = new Paint();
    private ValueAnimator animator;
    /**
     * The offset is measured in view widths; -1 keeps the band off screen until the first update
     * arrives.
     */
    private float bandOffset = -1f;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void startShimmerAnimation() {
        // Calls made while an animator exists do nothing, so only one animator ever writes the
        // offset.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(-1f, 2f);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bandOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The gradient spans exactly one band width in the band's own coordinates, so the
        // translate in dispatchDraw carries it along with the rectangle.
        bandPaint.setShader(new LinearGradient(0, 0, width / 3f, 0,
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null || getWidth() == 0) {
            return;
        }
        float bandWidth = getWidth() / 3f;
        canvas.save();
        // The band's centre sits at bandOffset widths. With a width of 300 the band is 100 wide,
        // so offset -1 puts its left edge at -350 and offset 2 at 550, fully outside the view at
        // both ends.
        canvas.translate(bandOffset * getWidth() - bandWidth / 2, 0);
        canvas.drawRect(0, 0, bandWidth, getHeight(), bandPaint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field lets a later startShimmerAnimation build a new animator after the
            // view is reattached.
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
