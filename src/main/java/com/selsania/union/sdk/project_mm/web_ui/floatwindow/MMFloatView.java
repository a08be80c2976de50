/*
 * Draws a draggable floating icon in its own application window over the host activity, with a
 * message badge and a horizontal menu popup. initView sizes the icon from the screen size and
 * scale, restores the last position from the "FLOAT_POSITION" preferences, inflates the icon with
 * createView and adds itself to the WindowManager. A drag moves the window by rewriting the static
 * layoutParams and calling upDateView; release recomputes the side, schedules a margin task and
 * restarts a repeating hide timer. A tap toggles a popup built by MenuPopupFactory, and destroy
 * saves the position, closes the menu and removes the window on the main thread. Sizes, the popup
 * and the menu flag are static, so every instance shares them.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.DeviceInfo;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.ViewUtils;
import com.selsania.union.sdk.project_util.utils.thread.ThreadUtil;
import com.selsania.union.sdk.project_util.utils.toast.ToastUtil;
import com.selsania.union.sdk.service_manager.ApplicationCache;

import java.util.Timer;
import java.util.TimerTask;

public class MMFloatView extends FrameLayout implements View.OnTouchListener {
    /**
     * The one menu popup, shared by all instances; showPopupWindow replaces it, and
     * setMenuVisiable and popupWindowDismiss set it back to null.
     */
    static PopupWindow mPopupWindow;
    /**
     * Icon size in pixels, computed as 90 times ViewUtils.getScale(); for example a scale of 1.5
     * gives 135. The height is set equal to the width.
     */
    static int mIconWidth;
    /**
     * Cached screen width; it bounds drags and splits the screen into left and right halves for
     * the side decision.
     */
    static int mScreenWidth;
    /**
     * Badge on the icon, static so updataBigRedDot and updataRedDot can post tasks that change it;
     * both do nothing while it is still null.
     */
    static TextView mTv_red_dot;
    /**
     * True while the menu popup is shown; onTouch ignores touches then, and the click listener
     * shows or hides the menu by negating it.
     */
    static boolean isMenuVisiable;
    /**
     * Window params of the most recently created view; x and y are the window's top-left offset,
     * written by drags and saved by rememberFloatViewPosition.
     */
    public static WindowManager.LayoutParams layoutParams;
    private final int ACTION_HIDE_FLOATWINDOW = 100;
    WindowManager windowManager;
    private static int mScreenHeight;
    private Context context;
    private Timer mTimer;
    private boolean isVirtualKey = false;
    private TimerTask mTimerTask;
    /**
     * Finger position inside the view at ACTION_DOWN, subtracted from raw screen coordinates
     * during a move so the icon keeps the same grab point instead of jumping under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * True when the icon sits on the right half; it decides which end of the popup holds the icon
     * placeholder and is saved with the position.
     */
    boolean mIsRight;
    /**
     * Set on the first move past 4 px and cleared on release; FloatViewClickListener reads it
     * before toggling the menu.
     */
    boolean mDraging;
    /**
     * Marks that the current gesture moved the view, so ACTION_UP returns true once and then
     * clears it.
     */
    private boolean mDraged = false;
    private ImageView mIvFloatLogo;
    private static int mIconHeight;

    //实例化一个handler对象
    final Handler mTimerHandler = new TimerHandler(this);

    public MMFloatView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Writes the first-run position to preferences before initView reads them, so these two calls
     * must stay in this order.
     */
    public MMFloatView(@NonNull Context context, int type, double heightRatio) {
        super(context);
        setFloatViewPosition(type,heightRatio);
        initView(context);
    }

    public MMFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //创建悬浮视图
    private View createView(@NonNull Context context) {
        // Inflates the icon layout, sizes the logo to the cached icon size and the badge to a
        // fifth of it, and sends touch and click to this view. It then measures with unspecified
        // specs so the content has a size before the window is added.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("mm_widget_float_view"), null);
        mIvFloatLogo = view.findViewById(ResourceUtils.getId("pj_float_view_icon_imageView"));

        ViewGroup.LayoutParams logoParams= mIvFloatLogo.getLayoutParams();
        logoParams.width = mIconWidth;
        logoParams.height = mIconHeight;
        mIvFloatLogo.setLayoutParams(logoParams);

        String iconUrl = null;
        if (ApplicationCache.getInstance().getInitModel() != null) {
            iconUrl = ApplicationCache.getInstance().getInitModel().getFloatIconUrl();
        }
        // The bundled logo is used only when no icon URL is configured; a literal "null" string
        // counts as missing. Otherwise the image is left as the layout supplies it.
        if(TextUtils.isEmpty(iconUrl) || iconUrl.equals("null")){
        mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId("mm_float_loge"));
    }
        view.setOnTouchListener(this);
        view.setOnClickListener(new FloatViewClickListener(this));

        mTv_red_dot = view.findViewById(ResourceUtils.getId("mm_tv_red_dot"));

        //对红点View适配
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTv_red_dot.getLayoutParams();
        // The badge is 20% of the icon; for example a 135 px icon gives a 27 px badge.
        layoutParams.height = (int) (mIconHeight*0.2);
        layoutParams.width = (int) (mIconWidth*0.2);
        mTv_red_dot.setLayoutParams(layoutParams);

        // Queues a badge refresh showing the total message count over all menu items.
        updataBigRedDot();

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view;
    }

    /**
     * Schedules a MarginAdjustTask for this view 5 ms later on the shared Timer, creating the
     * timer if there is none yet. The task runs on the timer thread, not the main thread.
     */
    final void initMargin(){
        if(mTimer==null){
            mTimer = new Timer();
        }
        mTimer.schedule(new MarginAdjustTask(this),5);
    }

    //初始化悬浮窗口
    private void initView(@NonNull Context context) {
        this.context = context;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The sizes are static, so they are measured only by the first view, or by any view
        // created while one of the four is still zero; later instances reuse them.
        if (mIconWidth==0||mIconHeight==0||mScreenWidth==0||mScreenHeight==0) {
            //获取到屏幕宽高
            mScreenWidth = DeviceInfo.getInstance().getScreenWidth();
            mScreenHeight = DeviceInfo.getInstance().getScreenHeight();

            //适配图标宽高
            mIconWidth = (int) (ViewUtils.getScale()*90);
            mIconHeight = mIconWidth;

            //获取屏幕的宽高
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            if (mScreenWidth != dm.widthPixels) {
            isVirtualKey = true;
        }
        }

        //给布局的参数对象赋値
        layoutParams = new WindowManager.LayoutParams();
        // An application-level window that is not focusable, so keys still reach the activity, and
        // not touch modal, so touches outside the icon pass through; FLAG_LAYOUT_NO_LIMITS lets it
        // extend past the screen edges.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // Reads the position saved by rememberFloatViewPosition or setFloatViewPosition; when
        // neither exists the defaults 1100 and 500 are used.
        SharedPreferences preferences = ApplicationCache.getInstance().getmActivity()
                .getSharedPreferences("FLOAT_POSITION", Context.MODE_PRIVATE);
        int x = preferences.getInt("position_x", 1100), y = preferences.getInt("position_y", 500);
        mIsRight = preferences.getBoolean("position_isRight", false);

        // A saved x that sits half an icon past either edge is pulled fully onscreen; for example,
        // with a 1080 px screen and a 135 px icon, x = 1013 becomes 945 and x = -67 becomes 0.
        boolean isRight = mScreenWidth-mIconWidth/2 == x;
        if (isRight) {
            x = mScreenWidth-mIconWidth;
        }

        if (0-mIconWidth/2 == x) {
            x = 0;
        }
        layoutParams.x = x;
        layoutParams.y = y;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The content is added before the window so that windowManager.addView lays out a view
            // that already holds the icon.
            addView(createView(context));
        try {
            // Once the window is added, the side and badge are set from x and the repeating hide
            // timer starts.
            windowManager.addView(this,  layoutParams);
            updateRedDot();
            timerForHide();
        } catch (Exception e) {
        windowManager.addView(this, layoutParams);
        }
    }

    /**
     * Cancels only the pending hide task; the Timer itself stays alive for reuse.
     */
    final void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Does nothing when the menu list is null. An open popup is dismissed and replaced, so only
     * one popup exists at a time.
     */
    private void showPopupWindow() {
        if (ApplicationCache.getInstance().getMenuItems() != null) {
            if (mPopupWindow != null) {
                try {
                    mPopupWindow.dismiss();
                } catch (Exception e) {
                    LogUtils.isExceptionInfo(e);
                }
                mPopupWindow = null;
            }
            mPopupWindow = MenuPopupFactory.buildPopupWindow(context,
                    mIsRight, mIconWidth, mIconHeight);
            // A focusable, outside-touchable popup with a background drawable set is dismissed by
            // a touch outside it.
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Clamps the icon back inside the screen on its side before the popup is placed
            // against it.
            if (mIsRight) {
                if (layoutParams.x > mScreenWidth - mIconWidth) {
                    layoutParams.x = mScreenWidth - mIconWidth;
                }
            } else {
                if (layoutParams.x < 0) {
                    layoutParams.x = 0;
                }
            }

            View view = ((Activity)context).getWindow().getDecorView();
            try {
                // Right-aligns the popup with the icon's right edge: x is the icon's left plus the
                // view width minus the popup width. For example, with x = 945, a 135 px view and a
                // 569 px popup, the popup goes at 511 and extends to the left.
                mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, layoutParams.x
                                + this.getWidth() - mPopupWindow.getWidth(), layoutParams.y);

                mPopupWindow.setOnDismissListener(new PopupDismissListener(this));
            } catch (Exception e) {
                LogUtils.isExceptionInfo(e);
            }
            // Pushes any clamped x to the window.
            upDateView();
            isMenuVisiable = true;
        }
    }

    /**
     * Replaces any pending hide task with a new HideTimerTask that fires first after 6 s and then
     * every 6 s; a touch cancels it and release starts it again.
     */
    private void timerForHide() {
        removeTimerTask();
        mTimerTask = new HideTimerTask(this);

        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(mTimerTask, 6000, 6000);
    }

    /**
     * Sets the side by comparing x with half the screen width and moves the badge to match: on the
     * right it gets a right margin of icon width minus badge width, for example 135 − 27 = 108,
     * and on the left no margin.
     */
    private void updateRedDot() {
        if (layoutParams.x > mScreenWidth / 2) {
            mIsRight = true;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTv_red_dot.getLayoutParams();
            layoutParams.setMargins(0, 0, mIconWidth - layoutParams.width, 0);
            mTv_red_dot.setLayoutParams(layoutParams);
        } else {
            mIsRight = false;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTv_red_dot.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mTv_red_dot.setLayoutParams(layoutParams);
        }
    }

    //隐藏悬浮窗
    public void destroy() {
        // The position is saved first, while layoutParams still holds it. Window removal is posted
        // to the main thread, and cancelling the Timer drops any scheduled hide or margin tasks.
        rememberFloatViewPosition();
        setMenuVisiable(false);
        try {
            ThreadUtil.executeOnMain(new RemoveViewTask(this));
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        removeTimerTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Only changes visibility; the window stays attached and show() restores it.
     */
    public void hide() {
        try {
            setVisibility(GONE);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the menu is open the touch is not handled here, so the icon cannot be dragged
        // under its popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return false;
        }

        if (isMenuVisiable) {
            return false;
        }

        // Any touch stops the hide countdown; it is restarted on release.
        removeTimerTask();

        boolean handle = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                float lengthX = Math.abs(mTouchStartX - x);
                float lengthY = Math.abs(mTouchStartY - y);

                // Movement of more than 4 px from the down point counts as a drag, so small jitter
                // still leaves a tap. For example dx = 3 and dy = 3 gives about 4.24, which is a
                // drag.
                float length = (float) Math.sqrt(lengthX*lengthX + lengthY*lengthY);
                if (length > 4) {
                    mDraging = true;
                    mDraged = true;
                    int ey = (int) event.getRawY();
                    int ex = (int) event.getRawX();

                    // The window position is the raw finger position minus the grab offset, then
                    // clamped so the whole icon stays on screen.
                    layoutParams.x = (int) (ex - mTouchStartX);
                    layoutParams.y = (int) (ey - mTouchStartY);
                    if (layoutParams.x < 0) {
                        layoutParams.x = 0;
                    }
                    if (layoutParams.x > mScreenWidth - mIconWidth) {
                        layoutParams.x = mScreenWidth - mIconWidth;
                    }
                    if (layoutParams.y < 0) {
                        layoutParams.y = 0;
                    }
                    if (layoutParams.y > mScreenHeight - mIconHeight) {
                        layoutParams.y = mScreenHeight - mIconHeight;
                    }
                    upDateView();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the side and badge are recomputed, the margin task is scheduled, and
                // the hide timer restarts.
                updateRedDot();
                initMargin();

                mDraging = false;
                handle = false;
                timerForHide();

                // Returning true after a drag consumes the up event so no click fires; a plain tap
                // returns false and the click listener runs.
                if (mDraged) {
                    mDraged = false;
                    handle = true;
                }
                break;
        }
        return handle;
    }

    /**
     * Clears the menu flag and the popup reference even if dismissing throws or the popup is
     * already null.
     */
    public void popupWindowDismiss() {
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {

        }
        isMenuVisiable = false;
        mPopupWindow = null;
    }

    /**
     * Saves x, y and the side under the same keys initView reads; commit writes synchronously
     * before returning.
     */
    public void rememberFloatViewPosition() {
        int x = layoutParams.x;
        int y = layoutParams.y;
        SharedPreferences preferences = ApplicationCache.getInstance().getmActivity()
                .getSharedPreferences("FLOAT_POSITION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("position_x", x);
        editor.putInt("position_y", y);
        editor.putBoolean("position_isRight", mIsRight);
        editor.commit();
    }

    /**
     * Writes only once, guarded by "init_float_position"; after that, positions saved by
     * rememberFloatViewPosition win. The right-side x uses the same 90-times-scale icon width as
     * mIconWidth.
     */
    public void setFloatViewPosition(int type,double heightRatio) {
        SharedPreferences preferences = ApplicationCache.getInstance().getmActivity().getSharedPreferences("FLOAT_POSITION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean hasInit = preferences.getBoolean("init_float_position", false);
        if (!hasInit){
            int x = 0, y = 0;
            // FLOAT_RIGHT docks right and FLOAT_LEFT left. Any other type shows a toast and writes
            // nothing, leaving the flag unset for a later call. y is the screen height times heightRatio,
            // e.g. 1920 * 0.25 = 480.
            if (type == Constants.FLOAT_RIGHT) {
                //右边
                //适配图标宽高
                int iconWidth = (int) (ViewUtils.getScale() * 90);
                x = DeviceInfo.getInstance().getScreenWidth() - iconWidth;
            } else if (type == Constants.FLOAT_LEFT) {
                //左边
                x = 0;
            } else {
                ToastUtil.showLong(ApplicationCache.getInstance().getmActivity(),"浮点位置设置错误!");
                return;
            }
            y = (int) (DeviceInfo.getInstance().getScreenHeight()*heightRatio);
            editor.putBoolean("init_float_position", true);
            editor.putInt("position_x", x);
            editor.putInt("position_y", y);
            editor.commit();
        }


    }

    /**
     * Shows the popup only when asked and the menu list has at least one item; any other call
     * dismisses an open popup and clears the flag.
     */
    public void setMenuVisiable(boolean visiable) {
        if (visiable && ApplicationCache.getInstance().getMenuItems().size() >= 1) {
            showPopupWindow();
        } else {
            if (mPopupWindow != null) {
                try {
                    mPopupWindow.dismiss();
                } catch (Exception e) {
                    LogUtils.isExceptionInfo(e);
                }
                mPopupWindow = null;
            }
            isMenuVisiable = false;
        }
    }

    /**
     * Restarts the hide timer only when the view becomes visible; calling it on a visible view
     * does nothing.
     */
    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            timerForHide();
        }
    }

    //更新布局
    public void upDateView() {
        // Sends layoutParams to the window manager; an exception, such as the view not being
        // attached, is logged.
        try {
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
    }

    /**
     * Posts a RedDotUpdateTask to the main thread, which sums every item's message count.
     */
    public void updataBigRedDot() {
        if (mTv_red_dot != null) {
            ThreadUtil.executeOnMain(new RedDotUpdateTask(this));
        }
    }

    /**
     * Posts a RedDotCountTask with the given count to the main thread.
     */
    public void updataRedDot(final int count) {
        if (mTv_red_dot != null) {
            ThreadUtil.executeOnMain(new RedDotCountTask(this, count));
        }
    }
}
