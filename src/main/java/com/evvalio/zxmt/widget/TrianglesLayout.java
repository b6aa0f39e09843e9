package com.evvalio.zxmt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.zxmt.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A row of tabs; clicking a tab opens the end drawer of the attached {@link DrawerLayout}.
 * Add Tabs by calling {@link #addTab(Tab)} or {@link #addTabs(int)}.
 */
public class TrianglesLayout extends LinearLayout implements DrawerLayout.DrawerListener, View.OnClickListener {

    /**
     * Values for drawerRightState. Clicks are ignored while the state is SLIDING_STATE.
     */
    public static final int CLOSE_STATE = 0;

    public static final int SLIDING_STATE = 1;

    public static final int OPEN_STATE = 2;

    private final ArrayList<Tab> mTabs = new ArrayList<>();

    /**
     * Tab whose drawer was opened last; it receives the drawer's sliding progress.
     */
    private TrianglesTabView operateView;

    /**
     * Tab clicked while a different tab's drawer was open; it takes over once the drawer has
     * closed.
     */
    private TrianglesTabView tempOperateView;

    /**
     * Changed only in the drawer callbacks, so it stays CLOSE_STATE unless this layout is
     * registered as a DrawerListener.
     */
    private int drawerRightState;

    private int drawerLeftState;

    /**
     * Set in onClick to reopen the drawer for tempOperateView; cleared in onDrawerClosed after the
     * reopen.
     */
    private boolean isAutoOpen;

    private DrawerLayout drawerLayout;

    private TrianglesLayoutClickListener listener;

    /**
     * Touch mode
     */
    private boolean mIsBeingDragged;

    /**
     * Minimum horizontal travel before a touch counts as a drag instead of a tab click.
     */
    private int mTouchSlop;


    public TrianglesLayout(Context context) {
        super(context);
        init(context);
    }

    public TrianglesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrianglesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TrianglesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public ArrayList<Tab> getTabs() {
        return mTabs;
    }

    public void setTrianglesLayoutClickListener(TrianglesLayoutClickListener listener){
        this.listener = listener;
    }

    public TrianglesTabView getOperateView() {
        return operateView;
    }

    private void init(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        drawerRightState = SLIDING_STATE;
        if (operateView != null) {
            operateView.getTab().setSlidingProgress(Math.min(1f, Math.max(0, slideOffset)));
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerRightState = OPEN_STATE;
        if (operateView != null) {
            operateView.getTab().setSlidingProgress(1f);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerRightState = CLOSE_STATE;
        if (operateView != null) {
            operateView.getTab().setSlidingProgress(0f);
        }
        if (isAutoOpen) {
            operateView = tempOperateView;
            if (listener != null) {
                listener.onTrianglesTabViewClickToOpen(operateView);
            }
            drawerLayout.openDrawer(Gravity.END);
            isAutoOpen = false;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // A drawer that settles back where it was reports neither opened nor closed.
        if (newState == DrawerLayout.STATE_IDLE && drawerRightState == SLIDING_STATE) {
            drawerRightState = drawerLayout.isDrawerOpen(Gravity.END) ? OPEN_STATE : CLOSE_STATE;
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TrianglesTabView
                && drawerLayout != null) {
            TrianglesTabView view = (TrianglesTabView) v;
            if (drawerRightState != SLIDING_STATE) {

                if (drawerRightState == CLOSE_STATE) {
                    operateView = view;
                    if (listener != null) {
                        listener.onTrianglesTabViewClickToOpen(operateView);
                    }
                    drawerLayout.openDrawer(Gravity.END);
                }

                // Clicking the tab that is already open only closes the drawer.
                if (drawerRightState == OPEN_STATE) {
                    if (operateView != view) {
                        tempOperateView = view;
                        isAutoOpen = true;
                    }
                    drawerLayout.closeDrawer(Gravity.END);
                }
            }
        }
    }

    /**
     * Does not register this layout as a DrawerListener. Without addDrawerListener(this), the
     * state never leaves CLOSE_STATE and every click calls openDrawer.
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * Causes the Tab at the specified position to update it's appearance to match its data.
     *
     * @param position The position of the Tab to update.
     */
    private void updateTab(final int position) {
        // Child index equals tab position because views and mTabs are inserted at the same index.
        final TrianglesTabView view = (TrianglesTabView) getChildAt(position);
        if (view != null) {
            view.update();
        }
    }

    /**
     * Causes all of the Tabs to update their appearance to match their data.
     */
    private void updateAllTabs() {
        for (int i = 0, z = getChildCount(); i < z; i++) {
            updateTab(i);
        }
    }

    /**
     * Inserts the tab and renumbers the ones after it. Inserting at 1 into tabs 0,1,2 turns the
     * old 1 and 2 into 2 and 3.
     */
    private void configureTab(Tab tab, int position) {
        tab.setPosition(position);
        mTabs.add(position, tab);

        final int count = mTabs.size();
        for (int i = position + 1; i < count; i++) {
            mTabs.get(i).setPosition(i);
        }
    }

    /**
     * Add a tab to this layout. The tab will be added at the end of the list.
     *
     * @param tab Tab to add
     */
    public void addTab(@NonNull Tab tab) {
        // Only tabs created with this layout as parent are accepted.
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        addTabView(tab);
        // The size before insertion is the append index.
        configureTab(tab, mTabs.size());
    }

    /**
     * Add a tab to this layout. The tab will be inserted at <code>position</code>.
     *
     * @param tab      The tab to add
     * @param position The new position of the tab
     */
    public void addTab(@NonNull Tab tab, int position) {
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        // position must be within 0..tab count. The view is added first, so if addView throws,
        // mTabs is left unchanged.
        addTabView(tab, position);
        configureTab(tab, position);
    }

    private void addTabView(Tab tab) {
        final TrianglesTabView tabView = createTabView(tab);
        addView(tabView, createLayoutParamsForTabs());
    }

    private LinearLayout.LayoutParams createLayoutParamsForTabs() {
        // Zero width with weight 1 gives every tab an equal share of the row.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        return lp;
    }

    private void addTabView(Tab tab, int position) {
        final TrianglesTabView tabView = createTabView(tab);
        addView(tabView, position, createLayoutParamsForTabs());
    }

    private TrianglesTabView createTabView(Tab tab) {
        final TrianglesTabView tabView = new TrianglesTabView(getContext(), tab);
        tabView.setOnClickListener(this);
        return tabView;
    }

    /**
     * Positions are reset to INVALID_POSITION so later setters on removed tabs do not call
     * updateTab with a stale index.
     */
    public void removeAllTabs() {

        // Remove all the views
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // Now clear the tabs list, resetting the positions
        Iterator<Tab> i = mTabs.iterator();
        while (i.hasNext()) {
            final Tab tab = i.next();
            i.remove();
            tab.setPosition(Tab.INVALID_POSITION);
        }
    }

    /**
     * Replaces all tabs with tabCount blank tabs; 0 leaves the row empty.
     */
    public void addTabs(int tabCount) {
        removeAllTabs();
        for (int i = 0; i < tabCount; i++) {
            final Tab tab = new Tab(this);
            addTab(tab);
        }
    }

    /**
     * Masking keeps only the horizontal bits, so END also counts as RIGHT, whatever the layout
     * direction.
     */
    boolean isRightGravityView(View drawerView) {
        return (((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK) ==
                Gravity.RIGHT;
    }

    private int mLastMotionX;

    /**
     * Intercepts once horizontal travel passes the touch slop and stops the parent from
     * intercepting; shorter touches still reach the tabs as clicks.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Remember where the motion event started
                mIsBeingDragged = false;
                mLastMotionX = (int) ev.getX();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int x = (int) ev.getX();
                final int xDiff = Math.abs(x - mLastMotionX);
                if (xDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    // The reference point moves to the crossing point, so later moves are measured
                    // from there.
                    mLastMotionX = x;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                mLastMotionX = (int) ev.getX();
                mIsBeingDragged = false;
                break;
            }
        }
        return mIsBeingDragged;
    }

    /**
     * Consumes every touch that reaches the layout itself, including intercepted drags, so they
     * are not passed up to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    public interface TrianglesLayoutClickListener {
        void onTrianglesTabViewClickToOpen(TrianglesTabView tabView);
    }

    /**
     * Icons that implement this follow the drawer: 0 when closed, 1 when fully open.
     */
    public static interface ToggleDrawableAction {
        void setSlidingProgress(float progress);

        float getSlidingProgress();
    }

    /**
     * View that represents a tab in the {@link TrianglesLayout}
     * This class is used internally and thus should not be used.
     */
    public static final class TrianglesTabView extends LinearLayout {

        private final Tab mTab;
        private TextView mTextView;
        private ImageView mIconView;

        private View mCustomView;

        public TrianglesTabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            update();
        }

        /**
         * Shows the tab's custom view if it has one, otherwise the default layout, then refreshes
         * text and icon. A custom view still attached elsewhere is detached first, since a view
         * can have only one parent, and replaces what the tab showed.
         */
        final void update() {
            final Tab tab = mTab;
            final View custom = tab.getCustomView();
            if (custom != null) {
                final ViewParent customParent = custom.getParent();
                if (customParent != this) {
                    if (customParent != null) {
                        ((ViewGroup) customParent).removeView(custom);
                    }
                    // The default layout or an earlier custom view gives way to this one.
                    removeAllViews();
                    addView(custom);
                }
                mCustomView = custom;
                // Ids of 0 or below are skipped, and the earlier text and icon references are
                // kept.
                if (tab.getCustomerTextViewId() > 0) {
                    mTextView = (TextView) custom.findViewById(tab.getCustomerTextViewId());
                }
                if (tab.getCustomerIconViewId() > 0) {
                    mIconView = (ImageView) custom.findViewById(tab.getCustomerIconViewId());
                }
                if (tab.getCustomerBackground() > 0) {
                    setBackgroundDrawable(getResources().getDrawable(tab.getCustomerBackground()));
                }
            }
            // The default layout is inflated only while no custom view and no text or icon
            // reference exist. Once they are found, repeated update calls do not inflate it again.
            if (mCustomView == null && mTextView == null && mIconView == null) {
                final View layoutView = LayoutInflater.from(getContext()).inflate(tab.getLayoutId(), this, true);
                mTextView = (TextView) layoutView.findViewById(tab.getTextViewId());
                mIconView = (ImageView) layoutView.findViewById(tab.getIconViewId());
                setBackgroundDrawable(getResources().getDrawable(Tab.getBackground()));
            }
            updateTextAndIcon(tab, mTextView, mIconView);
        }

        /**
         * Empty text or a null icon hides that child with GONE. Showing one again also makes the
         * tab itself visible.
         */
        private void updateTextAndIcon(final Tab tab, final TextView textView, final ImageView iconView) {
            final Drawable icon = tab.getIcon();
            final CharSequence text = tab.getText();

            if (iconView != null) {
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                    if (iconView.getVisibility() != View.VISIBLE) {
                        iconView.setVisibility(View.VISIBLE);
                        setVisibility(View.VISIBLE);
                    }
                } else {
                    iconView.setVisibility(View.GONE);
                    iconView.setImageDrawable(null);
                }
            }

            final boolean hasText = !TextUtils.isEmpty(text);
            if (textView != null) {
                if (hasText) {
                    textView.setText(text);
                    if (textView.getVisibility() != View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                        setVisibility(View.VISIBLE);
                    }
                } else {
                    textView.setVisibility(View.GONE);
                    textView.setText(null);
                }
            }
        }

        public Tab getTab() {
            return mTab;
        }
    }

    /**
     * A tab in this layout. Instances are created by {@link TrianglesLayout#addTabs(int)}.
     */
    public static final class Tab {

        /**
         * Marks a tab that is not in a layout; setters then skip updateTab.
         */
        public static final int INVALID_POSITION = -1;

        private static final int background = R.drawable.bottom_gray_border;
        private static final int layoutId = R.layout.default_triangles_layout;
        private static final int textViewId = R.id.trianglesLayout_textview;
        private static final int iconViewId = R.id.trianglesLayout_drawable_view;

        private int customerBackground;
        private int customerIconViewId;
        private int customerTextViewId;

        private Object mTag;
        private Drawable mIcon;
        private CharSequence mText;
        private View mCustomView;

        private int mPosition = INVALID_POSITION;

        private final TrianglesLayout mParent;

        /**
         * Constructor only to be used from this class.
         */
        Tab(TrianglesLayout parent) {
            mParent = parent;
        }

        public static int getBackground() {
            return background;
        }

        /**
         * Does nothing unless the icon implements ToggleDrawableAction.
         */
        public void setSlidingProgress(float progress) {

            if (mIcon instanceof TrianglesLayout.ToggleDrawableAction) {
                ((TrianglesLayout.ToggleDrawableAction) mIcon)
                        .setSlidingProgress(progress);
            }
        }

        /**
         * Returns -1 when the icon does not implement ToggleDrawableAction.
         */
        public float getSlidingProgress() {
            return mIcon instanceof TrianglesLayout.ToggleDrawableAction ? ((TrianglesLayout
                    .ToggleDrawableAction) mIcon)
                    .getSlidingProgress() : -1;
        }

        /**
         * Only records the index used by updateTab; it does not move the tab view.
         */
        public Tab setPosition(int position) {
            mPosition = position;
            return this;
        }

        /**
         * @return This Tab's tag object.
         */
        @Nullable
        public Object getTag() {
            return mTag;
        }

        /**
         * Give this Tab an arbitrary object to hold for later use.
         *
         * @param tag Object to store
         * @return The current instance for call chaining
         */
        @NonNull
        public Tab setTag(@Nullable Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * @return The custom view used for this tab.
         */
        @Nullable
        public View getCustomView() {
            return mCustomView;
        }

        /**
         * Set a custom view to be used for this tab.
         * <p>
         * If <code>customerTextViewId</code> or <code>customerIconViewId</code> is positive, the
         * view with that ID is updated with the given text or icon.
         * </p>
         *
         * @param view Custom view to be used as a tab.
         * @return The current instance for call chaining
         */
        @NonNull
        public Tab setCustomView(@Nullable View view, @IdRes int customerTextViewId,
                                 @IdRes int customerIconViewId, CharSequence text, Drawable icon, @DrawableRes int
                                         customerBackground) {
            this.customerTextViewId = customerTextViewId;
            this.customerIconViewId = customerIconViewId;
            mCustomView = view;
            mText = text;
            mIcon = icon;
            this.customerBackground = customerBackground;

            // The view is refreshed only while the tab is attached.
            if (mPosition >= 0) {
                mParent.updateTab(mPosition);
            }
            return this;
        }

        /**
         * Set the custom view to be used for this tab.
         * <p>
         * If <code>customerTextViewId</code> or <code>customerIconViewId</code> is positive, the
         * view with that ID in the inflated layout is updated with the given text or icon.
         * </p>
         *
         * @param layoutResId A layout resource to inflate and use as a custom tab view
         * @return The current instance for call chaining
         */
        @NonNull
        public Tab setCustomView(@LayoutRes int layoutResId, @IdRes int customerTextViewId,
                                 @IdRes int customerIconViewId, CharSequence text, Drawable icon, @DrawableRes
                                         int customerBackground) {
            // Inflating with a null root drops the layout params declared on the layout's root
            // element.
            return setCustomView(LayoutInflater.from(mParent.getContext())
                    .inflate(layoutResId, null), customerTextViewId, customerIconViewId, text, icon, customerBackground);
        }

        /**
         * @return This Tab's icon
         */
        @Nullable
        public Drawable getIcon() {
            return mIcon;
        }

        /**
         * Set the icon displayed on this tab.
         *
         * @param resId A resource ID referring to the icon that should be displayed
         * @return The current instance for call chaining
         */
        @NonNull
        public Tab setIcon(@DrawableRes int resId) {
            return setIcon(ContextCompat.getDrawable(mParent.getContext(), resId));
        }

        /**
         * Set the icon displayed on this tab.
         *
         * @param icon The drawable to use as an icon
         * @return The current instance for call chaining
         */
        public Tab setIcon(@Nullable Drawable icon) {
            mIcon = icon;
            if (mPosition >= 0) {
                mParent.updateTab(mPosition);
            }
            return this;
        }

        /**
         * @return The current set text for this tab
         */
        @Nullable
        public CharSequence getText() {
            return mText;
        }

        /**
         * Set the text displayed on this tab. Text may be truncated if there is not room to display
         * the entire string.
         *
         * @param text The text to display
         * @return The current instance for call chaining
         */
        @NonNull
        public Tab setText(@Nullable CharSequence text) {
            mText = text;
            if (mPosition >= 0) {
                mParent.updateTab(mPosition);
            }
            return this;
        }

        /**
         * Set the text displayed on this tab. Text may be truncated if there is not room to display
         * the entire string.
         *
         * @param resId A resource ID referring to the text that should be displayed
         * @return The current instance for call chaining
         */
        @NonNull
        public Tab setText(@StringRes int resId) {
            return setText(mParent.getResources().getText(resId));
        }

        public int getCustomerTextViewId() {
            return customerTextViewId;
        }

        public int getCustomerIconViewId() {
            return customerIconViewId;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public int getTextViewId() {
            return textViewId;
        }

        public int getIconViewId() {
            return iconViewId;
        }

        /**
         * @return The current position of this tab in the layout.
         */
        public int getPosition() {
            return mPosition;
        }

        public int getCustomerBackground() {
            return customerBackground;
        }

        /**
         * Values of 0 or below are ignored, so this cannot clear a background that was already
         * set.
         */
        public Tab setCustomerBackground(@DrawableRes int customerBackground) {
            if (customerBackground > 0) {
                this.customerBackground = customerBackground;

                if (mPosition >= 0) {
                    mParent.updateTab(mPosition);
                }
            }
            return this;
        }
    }
}
