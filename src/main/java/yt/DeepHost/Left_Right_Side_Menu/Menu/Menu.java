/*
 * Builds a full-window FrameLayout whose children are, in order, a background ImageView, the left
 * and right side columns, a shadow view, and the screen's content, which attachToActivity moves in
 * from the window's decor view. openMenu and closeMenu animate the content and shadow together
 * over 250 ms with scale, shift and an optional Y turn. They then publish the open side through
 * Left_Right_Side_Menu's static flags and its onChange_Menu, and only after that call the
 * listener. dispatchTouchEvent turns a sideways drag into openMenu or closeMenu and keeps touches
 * on the shrunken content from the views under it. The tests read children by these indexes.
 */
package yt.DeepHost.Left_Right_Side_Menu.Menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import yt.DeepHost.Left_Right_Side_Menu.Left_Right_Side_Menu;

/**
 * The side menu: it goes into the activity's window behind the screen's content, which it holds,
 * and opens a side by shrinking the content and moving it aside. Side 0 is left, 1 is right.
 */
public class Menu extends FrameLayout {
    /**
     * Side indexes for sides and openMenu; the other side is always 1 - side, which openMenu uses
     * to hide it.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    /**
     * Static, so a view handed in before a menu is built is picked up by the next constructor
     * whose custom flag is set.
     */
    private static View customLeft, customRight;

    private final ImageView background;
    private final LinearLayout[] sides = new LinearLayout[2];
    private final View shadow;
    /**
     * Sides a swipe may not open; only dispatchTouchEvent checks this set, not openMenu called
     * directly. Adding a side twice changes nothing.
     */
    private final Set<Integer> disabledSides = new HashSet<Integer>();
    /**
     * Pixels a finger must move sideways before a drag counts as a swipe.
     */
    private final int touchSlop;
    /**
     * The screen's own view, set by attachToActivity; the animations target it, so attaching must
     * come before any open or close.
     */
    private View content;
    private OnMenuListener menuListener;
    /**
     * Content scale while open: 0.5 draws it at half size.
     */
    private float scaleValue = 0.5f;
    private boolean use3D, opened, shadowVisible = true, swiped, onContent;
    private int openSide;
    private float downX, downY;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    public static void Custom_Left(View view) {
        customLeft = view;
    }

    public static void Custom_Right(View view) {
        customRight = view;
    }

    /**
     * Converts dp to pixels and truncates: 10 dp at density 2.0 gives 20.
     */
    public static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public Menu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Widths are read from the static settings only when a menu is built.
        int[] widths = {Left_Right_Side_Menu.left_menu_width, Left_Right_Side_Menu.right_menu_width};
        for (int side = DIRECTION_LEFT; side <= DIRECTION_RIGHT; side++) {
            sides[side] = new LinearLayout(context);
            sides[side].setOrientation(LinearLayout.VERTICAL);
            sides[side].setGravity(Gravity.CENTER_VERTICAL);
            sides[side].setVisibility(GONE);
            addView(sides[side], new LayoutParams(dp(context, widths[side]), LayoutParams.MATCH_PARENT,
                    side == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT));
        }
        if (Left_Right_Side_Menu.left_side_custom) {
            setSide(DIRECTION_LEFT, customLeft);
        }
        if (Left_Right_Side_Menu.right_side_custom) {
            setSide(DIRECTION_RIGHT, customRight);
        }
        // Added after the columns, so it draws above them and below the content added later.
        shadow = new View(context);
        shadow.setBackgroundColor(0x66000000);
        shadow.setVisibility(INVISIBLE);
        addView(shadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setSide(int side, View view) {
        // A view can have only one parent, so it is taken from its old one first; this is how a
        // custom arrangement moves out of the screen's layout.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        sides[side].addView(view);
    }

    /** Takes the screen's content out of the window (or out of the menu attached before, closed first) and holds it. */
    public void attachToActivity(Activity activity) {
        // Child 0 of the decor view is the window's content, or a menu put there by an earlier
        // attach.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View first = decor.getChildAt(0);
        // On reattach, the old menu is closed so that its flags are cleared and its content is
        // animated back to full size. Its content is then carried over, so menus never nest.
        if (first instanceof Menu) {
            ((Menu) first).closeMenu();
            content = ((Menu) first).content;
            ((Menu) first).removeView(content);
        } else {
            content = first;
        }
        // The content must leave its old parent before the addView below, or Android refuses it.
        decor.removeView(first);
        addView(content);
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuItems(List<MenuItem> items, int side) {
        // Rows replace the side's old rows and keep list order, so row i is item i.
        sides[side].removeAllViews();
        for (MenuItem item : items) {
            setSide(side, item);
        }
    }

    public void setMenuListener(OnMenuListener listener) {
        menuListener = listener;
    }

    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        // While closed, only the flag changes; the next openMenu applies it.
        if (opened) {
            shadow.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setBackground_Image(Drawable image) {
        background.setImageDrawable(image);
    }

    public void setImageResource(int resId) {
        background.setImageResource(resId);
    }

    public void setBackground_Color(int color) {
        setBackgroundColor(color);
    }

    public void setBackground_Gradient(Drawable gradient) {
        setBackground(gradient);
    }

    public void setSwipeDirectionDisable(int side) {
        disabledSides.add(side);
    }

    public void setSwipeDirectionDisable_Clear() {
        disabledSides.clear();
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int side) {
        // Set before animateContent, whose end listener reads it.
        opened = true;
        openSide = side;
        sides[side].setVisibility(VISIBLE);
        sides[1 - side].setVisibility(GONE);
        shadow.setVisibility(shadowVisible ? VISIBLE : INVISIBLE);
        // Moved so that the shrunken content's near edge lies at the menu's far edge.
        float shift = sides[side].getLayoutParams().width - getWidth() * (1 - scaleValue) / 2;
        int sign = side == DIRECTION_LEFT ? 1 : -1;
        // Left moves the content right (+shift) and right moves it left; with 3D, the turn is -10
        // degrees for left and 10 for right.
        animateContent(scaleValue, sign * shift, use3D ? -sign * 10 : 0);
        // Flags and onChange_Menu come before the listener, so onChange_Menu is reported first.
        changed(side == DIRECTION_LEFT, side == DIRECTION_RIGHT);
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    public void closeMenu() {
        // Closing an already closed menu does nothing and reports nothing.
        if (!opened) {
            return;
        }
        opened = false;
        animateContent(1, 0, 0);
        changed(false, false);
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }

    private void changed(boolean left, boolean right) {
        Left_Right_Side_Menu.left_manu = left;
        Left_Right_Side_Menu.right_manu = right;
        Left_Right_Side_Menu.onChange_Menu();
    }

    private void animateContent(float scale, float x, float rotation) {
        // The shadow is slightly larger than the content, 0.64 for a 0.6 content, and exactly full
        // size when closing.
        float shadowScale = scale == 1 ? 1 : scale + 0.04f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(content, "scaleX", scale),
                ObjectAnimator.ofFloat(content, "scaleY", scale),
                ObjectAnimator.ofFloat(content, "translationX", x),
                ObjectAnimator.ofFloat(content, "rotationY", rotation),
                ObjectAnimator.ofFloat(shadow, "scaleX", shadowScale),
                ObjectAnimator.ofFloat(shadow, "scaleY", shadowScale),
                ObjectAnimator.ofFloat(shadow, "translationX", x),
                ObjectAnimator.ofFloat(shadow, "rotationY", rotation));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If an open came during the 250 ms, the columns and shadow stay shown.
                if (!opened) {
                    sides[DIRECTION_LEFT].setVisibility(GONE);
                    sides[DIRECTION_RIGHT].setVisibility(GONE);
                    shadow.setVisibility(INVISIBLE);
                }
            }
        });
        set.setDuration(250).start();
    }

    /**
     * With a 600 px left side, x = 700 is on the content; with a 600 px right side on a 1080 px
     * menu, only x below 480 is.
     */
    private boolean onContent(float x) {
        int menuWidth = sides[openSide].getLayoutParams().width;
        return openSide == DIRECTION_LEFT ? x > menuWidth : x < getWidth() - menuWidth;
    }

    /**
     * A sideways swipe opens the side that it pulls out, or closes the open one; while open, a tap
     * on the shrunken content closes it. Every other touch goes on to the views as before.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiped = false;
                // Set once per touch; while it is true, the whole touch is kept from the views
                // below, so a tap on the shrunken content only closes the menu.
                onContent = opened && onContent(downX);
                break;
            case MotionEvent.ACTION_MOVE:
                // At most one swipe per touch, counted only past touchSlop and only when the drag
                // is more sideways than vertical.
                if (!swiped && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    int side = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                    // While open, only a drag toward the open side's edge closes it, e.g. a
                    // leftward drag with the left side open; while closed, the side a drag pulls
                    // out opens unless disabled.
                    if (opened ? side != openSide : !disabledSides.contains(side)) {
                        swiped = true;
                        if (opened) {
                            closeMenu();
                        } else {
                            openMenu(side);
                        }
                        // Views that got the down are sent a cancel, so a button under the finger
                        // does not click on lift.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (onContent && !swiped) {
                    closeMenu();
                    return true;
                }
                break;
        }
        // A touch down is always taken, so that the rest of a swipe comes here too.
        return swiped || onContent || super.dispatchTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
