/*
 * Draws a launcher icon as a TextView with a top compound drawable. It binds app or shortcut items
 * and sizes the icon from the grid config. It can show or mark a private-app badge and overlay a
 * preload level, and it draws its own background and a two-pass text shadow. Touch and key presses
 * take a bitmap snapshot of the view, which setStayPressed passes to the enclosing CellLayout. A
 * long-press helper starts on touch down and is cancelled on release, on cancel, or when the touch
 * leaves the view plus touch slop. Preloader themes live in a static cache shared by every
 * instance.
 */
package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.provider.GridConfig;
import com.pribetix.hola.launcher.model.FolderGroups;
import com.pribetix.hola.launcher.model.IconCache;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.model.info.ItemInfo;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.pribetix.hola.launcher.utils.DrawingCacheFactory;
import com.pribetix.hola.launcher.utils.HardwareLayerUtils;
import com.pribetix.hola.launcher.utils.LongPressHelper;
import com.pribetix.hola.launcher.utils.PreloadIconDrawable;

public class BubbleTextView extends TextView {

    private boolean textVisible;
    /**
     * Resources.Theme objects keyed by style id, filled lazily by getPreloaderTheme, which only
     * ever stores the two preload styles.
     */
    private static SparseArray themeCache = new SparseArray(2);
    /**
     * Read from styleable index 0 with default true. When set, the background is taken from the
     * TextView and drawn by draw instead, and the text gets a drop shadow.
     */
    private final boolean useBackgroundDrawable;
    private final Drawable backgroundDrawable;
    /**
     * Last color given to setTextColor, kept so setTextVisibility can restore it after switching
     * to transparent.
     */
    private int textColor;
    /**
     * Set by setFrame when an edge moves; draw then resizes the background to the view size and
     * clears the flag.
     */
    private boolean boundsChanged;

    private DrawingCacheFactory drawingCacheFactory;

    /**
     * While true, updateIconPressed keeps the badge pressed even after the view itself is
     * released.
     */
    private boolean stayPressed;
    /**
     * True only around onKeyUp's super call, so setPressed calls made during it skip
     * updateIconPressed; the icon is updated once afterwards.
     */
    private boolean keyUpInProgress;
    /**
     * Snapshot of the view taken on touch or key down, handed to the parent CellLayout by
     * setStayPressed and dropped on release.
     */
    private Bitmap touchBitmap;

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.BubbleTextView, defStyle, 0);
        useBackgroundDrawable = typedArray.getBoolean(0, true);
        typedArray.recycle();
        if (useBackgroundDrawable) {
            backgroundDrawable = getBackground();
            // Removing the base background stops TextView from drawing it, so draw paints
            // backgroundDrawable exactly once.
            setBackground(null);
        } else {
            backgroundDrawable = null;
        }
        init();
        setOnTouchListener(touchListener);
    }

    public BubbleTextView(Context context) {
        this(context, null, 0);
        this.context = context;
        setOnTouchListener(touchListener);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        setOnTouchListener(touchListener);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LauncherModel.getInstance().getGridConfig().getConfig();
        // Text size is fixed at 13 dp converted to pixels, overriding any size given in XML.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 13.0f));
    }

    private void init() {
        // The helper and the factory must exist before any touch, key or cancelLongPress call uses
        // them.
        longPressHelper = new LongPressHelper(this);
        drawingCacheFactory = DrawingCacheFactory.getInstance(getContext());

        if (useBackgroundDrawable) {
            // The shadow is set only when the background is drawn manually; draw sets it again on
            // each pass.
            setShadowLayer(4.0f, 0.0f, 2.0f, 0xDD000000);
        }
    }

    /**
     * Set by updateRemoveIconClick when the last checked point lies in the icon's top-left remove
     * zone.
     */
    private boolean clickedRemoveIcon = false;

    private OnTouchListener touchListener = new BubbleTouchListener(this);

    private Context context;


    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
    }

    /**
     * Checks whether (x, y), in view coordinates, falls in a top-left square whose side is two
     * fifths of the icon width. The width is scaled by 7/8 when the grid's screenSize exceeds 677,
     * as in applyItemInfo. Example: iconSize 80 on such a screen gives width 70 and a zone of 0 to
     * 28 on both axes.
     */
    final void updateRemoveIconClick(int x, int y) {

        GridConfig grid = LauncherModel.getInstance().getGridConfig().getConfig();
        int removeIconWidth = grid.iconSize;

        if (grid.screenSize > 677f) {
            removeIconWidth = removeIconWidth * 7 / 8;
        }

        if (x >= 0 && x <= 2 * removeIconWidth / 5 && y >= 0 && y <= 2 * removeIconWidth / 5) {
            clickedRemoveIcon = true;
        } else {
            clickedRemoveIcon = false;
        }
	}

    public boolean getIsClickedRemoveIcon() {
        return clickedRemoveIcon;
    }


    /**
     * Binds an app item. Its cached icon is wrapped in a BadgeDrawable, flagged private when
     * isPrivateApp is nonzero. The icon is sized from the grid only if asked, then set as the top
     * drawable along with text and tag. A preload overlay is added when debugging or when the item
     * is preloading.
     */
    public void applyItemInfo(AppItem item, IconCache iconCache,
                              boolean setIconBounds, boolean debug) {
        Bitmap icon = item.getIcon(iconCache);
        LauncherModel launcherModel = LauncherModel.getInstance();
        BadgeDrawable iconDrawable = HardwareLayerUtils.createBadgeDrawable(icon,
                context);
        iconDrawable.setPrivateApp(item.isPrivateApp != 0);

        // When setIconBounds is false no bounds are set here, and setCompoundDrawables uses
        // whatever bounds the drawable already has.
        if (setIconBounds) {
            GridConfig grid = launcherModel.getGridConfig().getConfig();
            if (grid.screenSize > 677f) {
                iconDrawable.setBounds(0, 0, grid.iconSize * 7 / 8, grid.iconSize * 7 / 8);
            } else {
                iconDrawable.setBounds(0, 0,
                        grid.iconSize, grid.iconSize);
            }
            this.setCompoundDrawablePadding(grid.iconDrawablePadding);
        }

        this.setCompoundDrawables(null, iconDrawable, null, null);
        this.setPadding(0, 0, 0, 0);
        if (item.contentDescription != null) {
            this.setContentDescription(item.contentDescription);
        }
        this.setText(item.title);
        // The setTag override registers the item with FolderGroups before storing it.
        this.setTag(item);

        // Debug forces the overlay even for items not preloading, and also starts its animation.
        if (debug || item.isPreloading()) {
            updatePreloadLevel(debug);
        }
    }

    /**
     * Always records the flag. It changes the badge and redraws only when the top drawable is a
     * BadgeDrawable; otherwise only the field changes.
     */
    public void setPrivateAppIconShown(boolean visible) {
        showPrivateAppIcon = visible;
        Drawable[] drawables = this.getCompoundDrawables();
        if (!(drawables[1] == null) && drawables[1] instanceof BadgeDrawable) {
            BadgeDrawable iconDrawable = (BadgeDrawable) drawables[1];
            if (iconDrawable != null) {
                iconDrawable.setPrivateIconShown(visible);

                iconDrawable.invalidateSelf();
            }

        }
    }

    /**
     * Same drawable check as setPrivateAppIconShown, but sets the badge's marked state and records
     * nothing in a field.
     */
    public void setPrivateAppIconMarked(boolean marked) {

        Drawable[] drawables = this.getCompoundDrawables();
        if (!(drawables[1] == null) && drawables[1] instanceof BadgeDrawable) {
            BadgeDrawable iconDrawable = (BadgeDrawable) drawables[1];
            if (iconDrawable != null) {
                iconDrawable.setPrivateIconMarked(marked);

                iconDrawable.invalidateSelf();
            }

        }
    }

    /**
     * Reads the state from the badge, not from showPrivateAppIcon. Returns false when the top
     * drawable is missing or not a BadgeDrawable.
     */
    public boolean getIsShowedPrivateAppIcon() {
        Drawable[] drawables = this.getCompoundDrawables();
        if (!(drawables[1] == null)
                && (drawables[1] instanceof BadgeDrawable)) {
            BadgeDrawable iconDrawable = (BadgeDrawable) drawables[1];
            if (iconDrawable != null) {
                return iconDrawable.isPrivateIconShown();
            }

        }
        return false;
    }

    /**
     * Last value passed to setPrivateAppIconShown.
     */
    boolean showPrivateAppIcon = false;

    /**
     * 应用快捷方式图标显示
     */
    public void applyShortcutInfo(AppEntry info) {
        // Unlike applyItemInfo, bounds and drawable padding are always taken from the grid, and no
        // badge or preload overlay is applied.
        GridConfig grid = LauncherModel.getInstance().getGridConfig().getConfig();
        Drawable iconDrawable = HardwareLayerUtils.createDrawable(
                info.icon, context);

        if (grid.screenSize > 677f) {
            iconDrawable.setBounds(0, 0, grid.iconSize * 7 / 8, grid.iconSize * 7 / 8);
        } else {
            iconDrawable.setBounds(0, 0, grid.iconSize, grid.iconSize);
        }

        this.setCompoundDrawables(null, iconDrawable, null, null);
        this.setCompoundDrawablePadding(grid.iconDrawablePadding);
        this.setText(info.title);
        if (info.contentDescription != null) {
            this.setContentDescription(info.contentDescription);
        }
        this.setTag(info);

    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Any move or resize flags the background so draw recomputes its bounds lazily instead of
        // on every frame.
        if (getLeft() != left || getRight() != right ||
                getTop() != top || getBottom() != bottom) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the detached background invalidate and animate through this view, since it is no
        // longer the base class's background.
        return who == backgroundDrawable || super.verifyDrawable(who);
    }

    @Override
    public void setTag(Object tag) {
        // Every non-null tag is cast to ItemInfo, so a tag of any other type throws
        // ClassCastException here.
        if (tag != null) {
            FolderGroups.registerItem((ItemInfo) tag);
        }
        super.setTag(tag);
    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // During onKeyUp the icon update waits until the snapshot has been cleared.
        if (!keyUpInProgress) {
            updateIconPressed();
        }
    }

    /**
     * The badge shows pressed while the view is pressed or held by setStayPressed, so a held view
     * stays pressed after release.
     */
    private void updateIconPressed() {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables[1] != null
                && drawables[1] instanceof BadgeDrawable) {
            BadgeDrawable iconDrawable = (BadgeDrawable) drawables[1];

            if (isPressed() || stayPressed) {
                iconDrawable.setPressedState(true);
            } else {
                iconDrawable.setPressedState(false);
            }
        }
    }

    /**
     * Scaled touch slop, read in onAttachedToWindow; it is zero before the first attach.
     */
    private float touchSlop;
    private LongPressHelper longPressHelper;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // TextView handles the event first; the snapshot and long-press handling below run
        // whatever it returns.
        boolean result = super.onTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On OutOfMemoryError it collects garbage and retries once. If the retry fails
                // too, touchBitmap stays null and the press goes on without a snapshot.
                if (touchBitmap == null) {
                    try {
                        touchBitmap = drawingCacheFactory.createBitmap(this);
                    } catch (OutOfMemoryError ex) {
                        System.gc();

                        try {
                            touchBitmap = drawingCacheFactory.createBitmap(this);
                        } catch (OutOfMemoryError ex2) {
                            System.gc();
                        }
                    }
                }
                longPressHelper.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The snapshot is kept while the view still reports pressed, so a later
                // setStayPressed can pass it on.
                if (!this.isPressed()) {
                    touchBitmap = null;
                }
                longPressHelper.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves that leave the view plus touchSlop cancel the long press; small
                // jitter inside keeps it running.
                if (!HardwareLayerUtils.isTouchInside(this, e.getX(),
                        e.getY(), touchSlop)) {
                    longPressHelper.cancel();
                }
                break;
        }

        return result;
    }

    public void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        // Releasing drops the snapshot first, so the CellLayout below is given a null bitmap.
        if (!stayPressed) {
            touchBitmap = null;
        }
        // When the parent is a ShortcutAndWidgetContainer, the grandparent must be a CellLayout or
        // the cast throws.
        if (getParent() instanceof ShortcutAndWidgetContainer) {
            ((CellLayout) this.getParent().getParent()).setChildPressed(this,
                    touchBitmap, drawingCacheFactory.padding);
        }
        updateIconPressed();
    }

    /**
     * Clears both the framework pressed state and the held state. The second call also drops the
     * snapshot and informs the CellLayout.
     */
    public void resetPressedState() {
        this.setPressed(false);
        this.setStayPressed(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = super.onKeyDown(keyCode, event);

        // A snapshot is taken only when TextView handled the key, and without the out-of-memory
        // retry used for touch.
        if (result) {
            if (touchBitmap == null) {
                touchBitmap = drawingCacheFactory.createBitmap(this);
            }
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyUpInProgress = true;
        boolean result = super.onKeyUp(keyCode, event);
        // The snapshot is cleared before the icon refresh, which runs only after the super call
        // returns.
        touchBitmap = null;
        keyUpInProgress = false;
        updateIconPressed();

        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        // Without the manual background the base class draws everything, including its own
        // background and shadow.
        if (!useBackgroundDrawable) {
            super.draw(canvas);
            return;
        }
        final Drawable background = backgroundDrawable;
        if (background != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();

            // Bounds are recomputed only after setFrame flagged a change, then the flag is
            // cleared.
            if (boundsChanged) {
                // Set the background's bounds to fill the entire view
                background.setBounds(0, 0,
                        getRight() - getLeft(), getBottom() - getTop());
                boundsChanged = false;
            }

            // The OR is zero only when both scroll offsets are zero, which skips the two
            // translates in the common case.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                // Translating by the scroll keeps the background fixed to the view while its
                // content scrolls.
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }

        final int color = this.getCurrentTextColor();
        int transparent = this.getResources().getColor(android.R.color.transparent);
        // Transparent text, as set by setTextVisibility(false), is drawn without a shadow so no
        // shadow of hidden text shows.
        if (color == transparent) {
            this.getPaint().clearShadowLayer();
            super.draw(canvas);
        } else {
            this.getPaint().setShadowLayer(4.0f, 0.0f, 2.0f, 0xDD000000);
            super.draw(canvas);

            // draw text with opaque
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // The clip starts below the extended top padding, which holds the top icon, so this
            // second pass repeats only the text with a tighter shadow.
            canvas.clipRect(getScrollX(),
                    getScrollY() + getExtendedPaddingTop(),
                    getScrollX() + getWidth(),
                    getScrollY() + getHeight(), Region.Op.INTERSECT);
            this.getPaint().setShadowLayer(1.75f, 0.0f, 0.0f, 0xCC000000);
            super.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers as the manual background's callback on attach and unregisters on detach, since
        // the base class no longer tracks that drawable.
        if ((backgroundDrawable != null)) {
            backgroundDrawable.setCallback(this);
        }

        Drawable[] drawables = this.getCompoundDrawables();
        // A preload wrapper gets its theme again on attach, picked from the current tag.
        if (drawables[1] instanceof PreloadIconDrawable) {
            ((PreloadIconDrawable) drawables[1]).applyTheme(getPreloaderTheme());
        }

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if ((backgroundDrawable != null)) {
            backgroundDrawable.setCallback(null);
        }
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // Only the default color of a ColorStateList is kept, so setTextVisibility(true) restores
        // a single color and not the per-state colors.
        textColor = colors.getDefaultColor();
        super.setTextColor(colors);
    }


    /**
     * Calls super.setTextColor directly so textColor keeps the visible color while transparent is
     * applied.
     */
    public void setTextVisibility(boolean visible) {
        final Resources r = this.getResources();

        if (visible) {
            super.setTextColor(textColor);
        } else {
            super.setTextColor(r.getColor(android.R.color.transparent));
        }
        textVisible = visible;
    }

    /**
     * Returning true tells the framework this view handles alpha itself, so it is not drawn
     * through an alpha layer.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        return true;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // Also stops the helper's pending long press, which the framework cancel does not reach.
        longPressHelper.cancel();
    }

    /**
     * The level is 100 for items not preloading, the item's progress when status flag 4 is set,
     * and 0 otherwise. The top drawable is wrapped in a PreloadIconDrawable once, and later calls
     * reuse that wrapper and only set the level. Example: a preloading item with flag 4 and
     * progress 40 gets level 40.
     */
    public void updatePreloadLevel(boolean debug) {
        if (!(this.getTag() instanceof AppItem)) {
            return;
        }

        AppItem item = (AppItem) this.getTag();
        int level = 100;
        if (item.isPreloading()) {
            if (item.hasStatusFlag(4)) {
                level = item.getPreloadProgress();
            } else {
                level = 0;
            }
        }

        Drawable[] drawables = this.getCompoundDrawables();
        Drawable iconDrawable = drawables[1];
        // With no top drawable there is nothing to overlay, so the level is dropped.
        if (iconDrawable == null) {
            return;
        }

        if (!(iconDrawable instanceof PreloadIconDrawable)) {
            iconDrawable = new PreloadIconDrawable(iconDrawable,
                    getPreloaderTheme());
            this.setCompoundDrawables(drawables[0], iconDrawable,
                    drawables[2], drawables[3]);
        }
        ((PreloadIconDrawable) iconDrawable).setLevel(level);
        if (debug) {
            ((PreloadIconDrawable) iconDrawable).startAnimation();
        }
    }

    /**
     * Items in a folder (folderId of 0 or more) use the folder style, while other app items and
     * non-app tags use the plain one. Each theme is built once from this view's resources and then
     * reused by every view.
     */
    private Resources.Theme getPreloaderTheme() {
        Object tag = this.getTag();
        int resId = R.style.PreloadIcon;
        if ((tag != null)
                && ((tag instanceof AppItem))
                && (((AppItem) tag).folderId >= 0L)) {
            resId = R.style.PreloadIcon_Folder;
        }
        Resources.Theme preloaderTheme = (Resources.Theme) themeCache.get(resId);
        if (preloaderTheme == null) {
            preloaderTheme = this.getResources().newTheme();
            preloaderTheme.applyStyle(resId, true);
            themeCache.put(resId, preloaderTheme);
        }
        return preloaderTheme;
    }
}
