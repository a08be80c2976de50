/*
 * A floating icon in its own WindowManager window that can be dragged, snaps to a screen edge or a
 * top band, and tucks half off screen after a spell without touches. The constructor copies the
 * builder settings and calls initWindow. initWindow measures the screen, picks the start position,
 * builds the icon and the hidden menu panel, adds the window and starts the auto-hide timer.
 * Touches cancel that timer and move the window; on release the window snaps, the icon is
 * realigned and the timer restarts. hide() posts MSG_HIDE to uiHandler, whose FloatMenuHandler
 * does the half-hide on the main thread using alignedRight, windowParams, screenWidth and the drag
 * offsets.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.CommonUtils;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_init.model.MenuItemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FloatMenu extends FrameLayout implements View.OnTouchListener {
    /**
     * Translation applied to iconContainer at the start of every touch; FloatMenuHandler resets
     * both offsets to 0 on MSG_HIDE, so a touch pulls a half-hidden icon back into view.
     */
    float dragOffsetX;
    /**
     * The what value that hide() posts to uiHandler; FloatMenuHandler answers it by queuing the
     * delayed half-hide message 1.
     */
    static final int MSG_HIDE = 100;
    private static final String UTF8_CHARSET = "UTF-8";
    float dragOffsetY;
    private TimerTask hideTask;
    /**
     * Set by scheduleHide, show and ACTION_DOWN, and cleared by FloatMenuHandler once it handles
     * MSG_HIDE.
     */
    boolean autoHideArmed;
    /**
     * Touch point inside the view at ACTION_DOWN. It is subtracted from raw coordinates while
     * dragging so the grab point stays under the finger, and it is zeroed on ACTION_UP.
     */
    private float touchStartX;
    private float touchStartY;
    /**
     * Set once a move passes the drag threshold, and cleared on the next ACTION_DOWN.
     */
    boolean dragging;
    /**
     * Runs hideTask. It is created in initWindow before the first scheduleHide, and cancelled and
     * nulled by destroy, after which scheduleHide schedules nothing.
     */
    private Timer hideTimer;
    ImageView iconView;
    WindowManager.LayoutParams windowParams;
    /**
     * Which edge the window is docked to. It is set by the start position and by each release, and
     * read by alignIcon, onConfigurationChanged and FloatMenuHandler.
     */
    boolean alignedRight;
    private int screenHeight;
    int screenWidth;
    private float anchorX;
    /**
     * Selects how initWindow places the window; the constructor overwrites this default from the
     * builder before initWindow reads it.
     */
    private int positionMode = Constants.FloatLocation.LOCATION_TYPE_POSITION;
    private LinearLayout spareContainer;
    /**
     * A value of -1 makes createLayout fall back to the drawable named jt_float_icon.
     */
    private int iconResId = -1;
    LinearLayout menuPanel;
    private int location = Constants.FloatLocation.LOCATION_CENTER_LEFT;
    private float anchorRatio = 0.5f;
    /**
     * Set true by show() and false by hide(); reported by isMenuShown.
     */
    private boolean visible = false;
    private int anchorMode;
    static String TAG = "FkSdk_FloatMenu";

    FrameLayout iconContainer;
    private WindowManager windowManager;
    static final int MSG_PIC_LOADED = 10086;
    /**
     * Uses the main looper, so its messages are handled on the thread that may touch views; it
     * runs the MSG_HIDE step and the delayed message 1 step.
     */
    final Handler uiHandler = new FloatMenuHandler(this, Looper.getMainLooper());
    Context context;

    /**
     * Builder values must be copied before initWindow, which reads location, positionMode and the
     * anchor fields to place the window.
     */
    public FloatMenu(FloatMenuBuilder builder) {
        super(builder.context);
        iconResId = builder.iconRes;
        context = builder.context;
        location = builder.location;
        anchorMode = builder.anchorMode;
        anchorRatio = builder.anchorRatio;
        positionMode = builder.positionMode;
        initWindow(context);
    }

    // Cached images are stored under the Base64 form of their URL
    private Bitmap loadCachedBitmap(String imageUrl) {
        // Returns the decoded bitmap of the first file in picCacheDir whose name equals the
        // encoded URL. It returns null when nothing matches or the file cannot be decoded, and it
        // creates the directory if it is absent.
        Bitmap bitmap = null;
        File cacheDir = ResourceUtils.getContext().getCacheDir();
        File picCacheDir = new File(cacheDir, "picCacheDir");
        if (!picCacheDir.exists()) {
            picCacheDir.mkdirs();
        }

        // NO_WRAP keeps the name on one line and URL_SAFE avoids '/', so the result is a valid
        // file name; tryLoadCached uses the same encoding and so finds the same file.
        String fileName = Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        File[] files = picCacheDir.listFiles();
        if (files != null) {
            for (File listFile : files) {
                if (fileName.equals(listFile.getName())) {
                    String path = listFile.getAbsolutePath();
                    Message message = Message.obtain();
                    message.what = MSG_PIC_LOADED;
                    bitmap = BitmapFactory.decodeFile(path);
                    ImageEntity imageEntity = new ImageEntity();

                    message.obj = imageEntity;
                    imageHandler.sendMessage(message);
                    return bitmap;
                }
            }
        }
        return bitmap;
    }

    /**
     * Java runs field initializers before the constructor body, so this handler already exists
     * when initWindow, called from the constructor, reaches the cache lookups that post to it.
     */
    Handler imageHandler = new ImageHandler(this, Looper.getMainLooper());

    /**
     * Builds the container holding the 51dp icon frame and the menu panel. It also sets the
     * menuPanel, iconContainer and iconView fields that alignIcon, onTouch and FloatMenuHandler
     * use afterwards.
     */
    private View createLayout(Context context) {
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;
        container.setLayoutParams(containerParams);

        menuPanel = new LinearLayout(context);
        iconContainer = new FrameLayout(context);
        FrameLayout.LayoutParams iconContainerParams = new FrameLayout.LayoutParams(CommonUtils.dip2px(context, 51.0F),
                CommonUtils.dip2px(context, 51.0F));
        iconContainer.setLayoutParams(iconContainerParams);
        // Setting gravity after setLayoutParams still takes effect, because the view keeps this
        // same params object.
        iconContainerParams.gravity = Gravity.CENTER;

        iconView = new ImageView(context);
        FrameLayout.LayoutParams iconViewParams = createIconParams();
        iconView.setLayoutParams(iconViewParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        String iconUrl = ApplicationCache.getInstance().getInitModel().getFloatIconUrl();
        Bitmap bitmap = loadCachedBitmap(iconUrl);
        // A cached copy of the remote icon wins, otherwise this bundled logo is shown. For
        // example, with no cache file and iconResId -1 the icon shows jt_float_icon.
        Bitmap logo = iconResId == -1 ? BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId("jt_float_icon")) : BitmapFactory.decodeResource(context.getResources(), iconResId);
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setImageBitmap(logo);
        }
        // A non-empty URL is loaded again through loadImage, from the cache or a download thread,
        // so the displayed image can be replaced after layout.
        if (!TextUtils.isEmpty(iconUrl)) {
            loadImage(iconUrl, iconView);
        }

        iconContainer.addView(iconView);
        ArrayList<MenuItemModel> menuItemsList = ApplicationCache.getInstance().getInitModel().getMenuList();

        container.addView(iconContainer);
        container.setOnTouchListener(this);
        // The click listener receives the cached bitmap (possibly null), the logo and the menu
        // items from the init model.
        container.setOnClickListener(new FloatIconClickListener(this, context, bitmap, logo, menuItemsList));
        container.addView(menuPanel);

        return container;
    }

    /**
     * Maps a preset location to a start position and a docking edge. For example, with screenWidth
     * 1080, TOP_CENTER_ALIGN_LEFT gives x = 1080*2/9+150 = 390 and TOP_CENTER_ALIGN_RIGHT gives x
     * = 1080*7/9-150 = 690. An unmatched location leaves x and y at 0 and alignedRight unchanged.
     */
    private void setLocationParams(WindowManager.LayoutParams windowParams, int screenWidth, int screenHeight) {
        LogUtils.d("floatLocation: " + location);
        switch (location) {
            case Constants.FloatLocation.LOCATION_TOP_LEFT:
                windowParams.x = 0;
                windowParams.y = 0;
                alignedRight = false;
                break;
            case Constants.FloatLocation.LOCATION_TOP_CENTER_ALIGN_LEFT:
                windowParams.x = screenWidth * 2 / 9 + 150;
                windowParams.y = 0;
                alignedRight = false;
                break;
            case Constants.FloatLocation.LOCATION_TOP_RIGHT:
                windowParams.x = screenWidth;
                windowParams.y = 0;
                alignedRight = true;
                break;
            case Constants.FloatLocation.LOCATION_CENTER_RIGHT:
                windowParams.x = screenWidth;
                windowParams.y = screenHeight / 2;
                alignedRight = true;
                break;
            case Constants.FloatLocation.LOCATION_BOTTOM_RIGHT:
                windowParams.x = screenWidth;
                windowParams.y = screenHeight;
                alignedRight = true;
                break;
            case Constants.FloatLocation.LOCATION_TOP_CENTER_ALIGN_RIGHT:
                windowParams.x = screenWidth * 7 / 9 - 150;
                windowParams.y = 0;
                alignedRight = true;
                break;
            case Constants.FloatLocation.LOCATION_BOTTOM_LEFT:
                windowParams.x = 0;
                windowParams.y = screenHeight;
                alignedRight = false;
                break;
            case Constants.FloatLocation.LOCATION_CENTER_LEFT:
                windowParams.x = 0;
                windowParams.y = screenHeight / 2;
                alignedRight = false;
                break;
        }
    }

    /**
     * Docks to an edge at a height given as a fraction of the screen, clamped to the range 0 to
     * screenHeight. For example, ratio 0.25 on a 1920 px screen gives y = 480, ratio 1.5 gives
     * 1920 and ratio -0.2 gives 0.
     */
    private void setAnchorParams(WindowManager.LayoutParams windowParams, int screenWidth, int screenHeight, float anchorX, float anchorRatio, int anchorMode) {
        windowParams.y = (int) ((float) screenHeight * anchorRatio);
        if (anchorRatio > 1.0f) {
            windowParams.y = screenHeight;
        }
        if (anchorRatio < 0.0f) {
            windowParams.y = 0;
        }
        // LOCATION_RIGHT docks to the right edge; every other mode docks left.
        if (anchorMode == Constants.FloatLocation.LOCATION_RIGHT) {
            windowParams.x = screenWidth;
            alignedRight = true;
        } else {
            windowParams.x = 0;
            alignedRight = false;
        }
    }

    /**
     * Checks the disk cache first; on a miss an ImageLoadThread fetches the URL for imageView on
     * its own thread.
     */
    final void loadImage(String imageUrl, ImageView imageView) {
        if (tryLoadCached(imageUrl, imageView)) {
            LogUtils.d("NativePayDialogController: 指定的图片已存在");
        } else {
            new ImageLoadThread(this, imageUrl, imageView).start();
        }
    }

    /**
     * Both the icon and its container are set, so the icon hugs the edge it is docked to.
     */
    private void alignIcon(boolean isRightAligned) {
        if (isRightAligned) {
            // These casts hold because createLayout gave both views FrameLayout.LayoutParams.
            FrameLayout.LayoutParams iconLayoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            iconLayoutParams.gravity = Gravity.RIGHT;
            iconView.setLayoutParams(iconLayoutParams);

            FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) iconContainer.getLayoutParams();
            containerLayoutParams.gravity = Gravity.RIGHT;
            iconContainer.setLayoutParams(containerLayoutParams);
        } else {
            FrameLayout.LayoutParams iconLayoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            iconLayoutParams.gravity = Gravity.LEFT;
            iconView.setLayoutParams(iconLayoutParams);

            FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) iconContainer.getLayoutParams();
            containerLayoutParams.gravity = Gravity.LEFT;
            iconContainer.setLayoutParams(containerLayoutParams);
        }
    }

    /**
     * Order matters here: the layout must exist before alignIcon touches its views, and hideTimer
     * must exist before scheduleHide, which schedules nothing while the timer is null.
     */
    private void initWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        windowParams = new WindowManager.LayoutParams();
        // The window is only as large as its content.
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.flags = 1288;
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // These display sizes replace the metrics read above; they are the values used for the
        // start position and for the edge tests that follow.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        // 17: preset location, 18: edge anchor with a height ratio
        if (positionMode == Constants.FloatLocation.LOCATION_TYPE_POSITION) {
            setLocationParams(windowParams, screenWidth, screenHeight);
        } else if (positionMode == Constants.FloatLocation.LOCATION_TYPE_PERCENT) {
            setAnchorParams(windowParams, screenWidth, screenHeight, anchorX, anchorRatio, anchorMode);
        } else {
            // Fallback for any other mode: the left edge, with the window top 51dp above the
            // vertical centre.
            windowParams.x = 0;
            windowParams.y = screenHeight / 2 - CommonUtils.dip2px(context, 51.0F);
        }

        addView(createLayout(context));

        bringToFront();
        // This view becomes the window's root; every later position change goes through
        // updateViewLayout with the same windowParams.
        windowManager.addView(this, windowParams);

        hideTimer = new Timer();
        alignIcon(alignedRight);
        // Starts collapsed, with only the icon shown.
        menuPanel.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);

        scheduleHide();
    }

    /**
     * Does the same lookup as loadCachedBitmap, but on a hit it sends the decoded bitmap and the
     * target view to imageHandler as MSG_PIC_LOADED and returns true. A false result means the
     * caller must download; a file that fails to decode still counts as a hit, with a null bitmap.
     */
    private boolean tryLoadCached(final String imageUrl, ImageView imageView) {
        File cacheDir = ResourceUtils.getContext().getCacheDir();
        File picCacheDir = new File(cacheDir, "picCacheDir");
        if (!picCacheDir.exists()) {
            picCacheDir.mkdirs();
        }

        String fileName = Base64.encodeToString(imageUrl.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        File[] cachedFiles = picCacheDir.listFiles();
        boolean isCached = false;
        if (cachedFiles != null) {
            for (File cachedFile : cachedFiles) {
                if (fileName.equals(cachedFile.getName())) {
                    String cachedFilePath = cachedFile.getAbsolutePath();
                    Message message = Message.obtain();
                    message.what = MSG_PIC_LOADED;

                    Bitmap bitmap = BitmapFactory.decodeFile(cachedFilePath);
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setBitmap(bitmap);
                    imageEntity.setImageView(imageView);

                    message.obj = imageEntity;
                    imageHandler.sendMessage(message);

                    isCached = true;
                    break;
                }
            }
        }
        return isCached;
    }

    private FrameLayout.LayoutParams createIconParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Cancels only the pending task; hideTimer stays alive so scheduleHide can add a new one.
     */
    private void cancelHideTask() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * WindowManager throws if the view is not attached, for example on a second destroy, and that
     * exception is ignored here.
     */
    private void removeFromWindow() {
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any pending task with a fresh AutoHideTask that first runs after 6 s and then every
     * 3 s. A new task object is needed each time because a TimerTask can be scheduled only once.
     */
    private void scheduleHide() {
        autoHideArmed = true;
        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception e) {
            }
        }
        hideTask = new AutoHideTask(this);
        if (autoHideArmed && hideTimer != null) {
            hideTimer.schedule(hideTask, 6000L, 3000L);
        }
    }

    /**
     * Makes the view gone, then posts MSG_HIDE so the handler resets the drag offsets and, if
     * armed, queues the half-hide. The timer task is dropped so it does not fire while the view is
     * hidden.
     */
    public void hide() {
        try {
            setVisibility(GONE);
            Message message = uiHandler.obtainMessage();
            message.what = MSG_HIDE;
            uiHandler.sendMessage(message);
            cancelHideTask();
            visible = false;
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Re-arms auto-hide and pushes alpha 0.9 to the window.
     */
    public void show() {
        setVisibility(VISIBLE);
        autoHideArmed = true;
        windowParams.alpha = 0.9f;
        windowManager.updateViewLayout(this, windowParams);
        visible = true;
    }

    /**
     * hide() runs first, so the view is gone and MSG_HIDE is posted. Then the window is removed,
     * the timer is stopped for good and any queued message 1 is removed.
     */
    public void destroy() {
        hide();
        removeFromWindow();
        cancelHideTask();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        try {
            uiHandler.removeMessages(1);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the flag set by show() and cleared by hide().
     */
    public boolean isMenuShown() {
        return visible;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a visible view is repositioned. Right-docked windows are pinned to the new width,
        // so rotating from 1080 to 1920 px wide moves x from 1080 to 1920; left-docked windows
        // keep their x and y. Both orientations are handled the same way.
        if (getVisibility() != GONE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            int newX = windowParams.x;
            int newY = windowParams.y;

            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (alignedRight) {
                        windowParams.x = screenWidth;
                        windowParams.y = newY;
                    } else {
                        windowParams.x = newX;
                        windowParams.y = newY;
                    }
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    if (alignedRight) {
                        windowParams.x = screenWidth;
                        windowParams.y = newY;
                    } else {
                        windowParams.x = newX;
                        windowParams.y = newY;
                    }
                    break;
            }
            windowManager.updateViewLayout(this, windowParams);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch cancels the auto-hide and undoes the half-hide, returning the container to
        // the drag offsets (normally 0) and full opacity.
        cancelHideTask();
        iconContainer.setTranslationX(dragOffsetX);
        iconContainer.setTranslationY(dragOffsetY);
        iconContainer.setAlpha(1.0f);

        // Raw coordinates are measured on the screen, while getX and getY are relative to the
        // touched view.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                autoHideArmed = true;
                windowParams.alpha = 0.9f;
                windowManager.updateViewLayout(this, windowParams);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveEventX = event.getX();
                float moveEventY = event.getY();
                // Both axes must move more than 3 px from the down point before a drag starts, so
                // small jitter stays a tap.
                if (Math.abs(touchStartX - moveEventX) > 3 && Math.abs(touchStartY - moveEventY) > 3) {
                    dragging = true;
                    // The new window origin is the finger's screen point minus the grab offset;
                    // for example, raw x 500 with a grab 20 px into the view gives x = 480.
                    windowParams.x = (int) (eventX - touchStartX);
                    windowParams.y = (int) (eventY - touchStartY);
                    windowManager.updateViewLayout(this, windowParams);
                    // Dragging collapses the menu panel so that only the icon moves.
                    menuPanel.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Near the top edge in the side bands: stick to the top, otherwise snap to the nearest side
                if (windowParams.y <= iconContainer.getHeight() && (windowParams.x >= screenWidth / 10 && windowParams.x <= screenWidth / 3 ||
                        windowParams.x >= screenWidth * 2 / 3 - iconContainer.getWidth() && windowParams.x <= screenWidth * 9 / 10 - iconContainer.getWidth())) {
                    // Example with screenWidth 1080 and a 150 px icon: the top bands are x 108 to
                    // 360 and x 570 to 822, with y at most 150. A release at x 200, y 40 keeps x
                    // 200, moves to y 0 and docks left.
                    if (windowParams.x >= screenWidth / 2) {
                        alignedRight = true;
                    } else if (windowParams.x < screenWidth / 2) {
                        alignedRight = false;
                    }
                    windowParams.y = 0;
                } else {
                    // Side snap: a release at x 700 on a 1080 px screen is at least 540, so the
                    // window jumps to x = 1080 and docks right; below 540 it goes to x = 0.
                    if (windowParams.x >= screenWidth / 2) {
                        windowParams.x = screenWidth;
                        alignedRight = true;
                    } else if (windowParams.x < screenWidth / 2) {
                        alignedRight = false;
                        windowParams.x = 0;
                    }
                }
                // Realigns the icon to the chosen edge and restarts the 6 s countdown before
                // pushing the new position to the window.
                alignIcon(alignedRight);
                scheduleHide();
                windowManager.updateViewLayout(this, windowParams);
                // Cleared so the next gesture starts from a fresh down point.
                touchStartY = 0;
                touchStartX = 0;
                break;
        }
        // Returning false lets the view's own touch handling continue, so taps still reach the
        // container's click listener.
        return false;
    }
}
