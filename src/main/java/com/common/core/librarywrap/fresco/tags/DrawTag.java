/*
 * Draws one tag at the canvas origin: a dark leader line up to an arrow-shaped label box with the
 * title, a white dot at the anchor and a pulsing halo. The halo's size and opacity come from a
 * static frame index that AnimationTag advances. All sizes are fixed numbers times scaledDensity,
 * computed once in the constructor. getRect returns the origin-relative rectangle used for
 * overflow and hit tests, mirrored when the tag faces left.
 */
package com.common.core.librarywrap.fresco.tags;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * 绘制图片标签
 */
public class DrawTag {
    private final float maxRadius;
    private final float minRadius;
    private final float midRadius;
    private final float scale10;
    private final float scale18;
    private final float scale2;
    private final float textSize;
    private final float textX;
    private final float textY;
    private final float scale;
    /**
     * Halo radius and opacity percent for frame indexes 0 to 6: the halo grows as it fades.
     */
    private static final float[] RADIUS = {2f, 3f, 4f, 5f, 6f, 7f, 8.67f};
    private static final float[] ALPHA = {100f, 80f, 60f, 40f, 15f, 10f, 5f};
    private final Tag tag;
    private Paint mPaint;
    private Path path;
    private TextPaint mTextPaint;
    private Rect titleRect = new Rect();
    private Rect rect = new Rect();
    Matrix rectMatrix = new Matrix();
    private boolean isRight = true;

    public static void setStatus(int status) {
        DrawTag.status = status % (7);
    }

    /**
     * Static, so every DrawTag shows the same halo frame at once.
     */
    private static int status = 0;
    private final Matrix matrix = new Matrix();

    public DrawTag(Tag tag, Resources resources) {
        this.tag = tag;
        scale = resources.getDisplayMetrics().scaledDensity;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.66f, resources.getDisplayMetrics());
        maxRadius = scale * 8.67f;
        midRadius = scale * 4;
        minRadius = scale * 2;
        scale10 = scale * 10;
        scale18 = scale * 18;
        scale2 = scale * 2;
        // The text paint must exist before textY, initPath and rect, which read its metrics and
        // the measured title width.
        initTextPaint();
        textX = scale * 33.33f;
        // Centres the text on y = -scale10, the middle of the label box. Ascent is negative, so
        // subtracting half of descent plus ascent drops the baseline by half the glyph height.
        textY = -scale10 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        initPaint();
        initPath();
        rect.left = (int) -maxRadius;
        rect.top = (int) (-scale18);
        rect.right = (int) (scale * 41.33f + titleRect.width());
        rect.bottom = (int) (Math.max(scale * 8.67f, maxRadius));
        // The halo is drawn at twice its RADIUS entry.
        matrix.setScale(2, 2);
        rectMatrix.setScale(-1, 1);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
    }

    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(textSize);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.getTextBounds(tag.getTitle(), 0, tag.getTitle().length(), titleRect);
    }

    private void initPath() {
        path = new Path();
        // The outline points left at (15.33, -10) and widens into a box from x 23.33 to 41.33 plus
        // the title width, y -18 to -2 (scaled). The counter-clockwise circle runs against the
        // outline, so the default winding fill leaves it as a hole.
        path.moveTo(scale * 15.33f, -scale10);
        path.lineTo(scale * 23.33f, -scale18);
        path.lineTo(scale * 41.33f + titleRect.width(), -scale18);
        path.lineTo(scale * 41.33f + titleRect.width(), -scale2);
        path.lineTo(scale * 23.33f, -scale2);
        path.close();
        path.addCircle(scale * 23.33f, -scale10, scale2, Path.Direction.CCW);
    }

    public void draw(Canvas canvas) {
        int sc = canvas.save();
        // Only the shapes are mirrored; the text is drawn after restoring, so it is not reversed
        // and gets its own mirrored x.
        if (!isRight) {
            canvas.scale(-1, 1);
        }
        mPaint.setColor(0x7f000000);
        canvas.drawLine(0, 0, scale10, -scale10, mPaint);
        canvas.drawLine(scale10, -scale10, scale * 15.33f, -scale10, mPaint);
        mPaint.setColor(Color.WHITE);
        // Example: frame 0 gives alpha 255; frame 4 gives (int)(255 * 15 * 0.01) = 38.
        mPaint.setAlpha((int) ((255 * ALPHA[status] * 0.01f)));
        int sc2 = canvas.save();
        canvas.concat(matrix);
        canvas.drawCircle(0, 0, scale * RADIUS[status], mPaint);
        canvas.restoreToCount(sc2);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(0, 0, midRadius, mPaint);
        mPaint.setColor(0x7f000000);
        canvas.drawPath(path, mPaint);
        mTextPaint.setColor(Color.WHITE);
        canvas.restoreToCount(sc);
        canvas.drawText(tag.getTitle(), isRight ? textX : -textX - titleRect.width(), textY, mTextPaint);
    }

    public int getX() {
        return tag.getX();
    }

    public int getY() {
        return tag.getY();
    }

    public void getRect(RectF rectF) {
        rectF.set(rect);
        if (!isRight) {
            // For a left-facing tag the x extent is negated: -8.67s..41.33s+w becomes
            // -41.33s-w..8.67s.
            rectMatrix.mapRect(rectF);
        }
    }

    public Tag getTag() {
        return tag;
    }

    public void setRight(boolean isRight) {
        this.isRight = isRight;
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
