/*
 * Stand-in for the android-spinnerwheel library's WheelVerticalView: not the real library; a
 * vertical wheel that draws the adapter's item views in rows with the current item in the middle
 * row between two lines, and moves the current item as a finger drags it up or down.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public class WheelVerticalView extends AbstractWheel {
    /** Rows shown when the layout leaves the height to the wheel. */
    private static final int VISIBLE_ITEMS = 5;

    private final SparseArray<View> itemViews = new SparseArray<>();
    private final Paint linePaint = new Paint();
    private int itemHeight;
    /** How far the rows are dragged from their rest position, in pixels. */
    private float scrollOffset;
    private float lastY;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAdapterChanged() {
        itemViews.clear();
        scrollOffset = 0;
    }

    /**
     * The item view at index, bound by the adapter once and laid out to one row of the given width.
     */
    private View getItemView(int index, int width) {
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index);
            itemViews.put(index, view);
        }
        if (itemHeight > 0 && (view.getWidth() != width || view.getHeight() != itemHeight)) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        itemHeight = 0;
        if (getItemsCount() > 0) {
            // Rows take the natural height of the first item.
            View first = getItemView(0, width);
            first.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = first.getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (itemHeight <= 0 || count == 0) {
            return;
        }
        int width = getWidth();
        float middleTop = (getHeight() - itemHeight) / 2f;
        for (int i = 0; i < count; i++) {
            float top = middleTop + (i - currentItem) * itemHeight + scrollOffset;
            if (top + itemHeight <= 0 || top >= getHeight()) {
                continue;
            }
            canvas.save();
            canvas.translate(0, top);
            getItemView(i, width).draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, middleTop, width, middleTop, linePaint);
        canvas.drawLine(0, middleTop + itemHeight, width, middleTop + itemHeight, linePaint);
    }

    /**
     * Dragging down brings earlier items to the middle row, dragging up later ones; each row
     * passing the middle changes the current item. On release the rows settle on the current item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (!isEnabled() || itemHeight <= 0 || count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int target = currentItem;
                while (scrollOffset > itemHeight / 2f && target > 0) {
                    target--;
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset < -itemHeight / 2f && target < count - 1) {
                    target++;
                    scrollOffset += itemHeight;
                }
                // No dragging past the first or the last item.
                if ((target == 0 && scrollOffset > 0) || (target == count - 1 && scrollOffset < 0)) {
                    scrollOffset = 0;
                }
                setCurrentItem(target);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
