/*
 * Draws a 3×3 pattern-lock grid and turns touch gestures into a digit string that is either kept
 * as a new pattern or checked against the one stored in shared preferences. onDraw calls
 * initialize lazily, which reads the saved pattern, lays out the nine cells and numbers them 1–9.
 * drawContent then paints the lines, the cells and a prompt chosen by passwordState. onTouchEvent
 * adds cells to path as the finger moves, filling in any skipped middle cell, and on lift compares
 * the sequence using checkPassword. resetView only clears the initialized flag, so the next draw
 * rebuilds the grid, while password, passwordMode and errorCount carry over.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view moves through passwordState values: NOPWD or ENTERPWD while waiting, FIRSTSETPWD after
 * a first drawing, then RIGHTPWD or ERRORPWD once a gesture ends.
 */
public class PatternLockView extends View {
    /**
     * Indexed [row][column] and filled by initialize, so drawing and hit-testing both rely on
     * initialize having run.
     */
    private PatternCell[][] nodes;
    private Paint circlePaint;
    private Paint haloPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint blackPaint;
    private int viewWidth;
    private int viewHeight;
    private PatternCell lastNode; // 上一个选中的节点
    /**
     * Raw list of PatternCell in touch order; the move handler never adds a cell twice, and only
     * initialize replaces the list.
     */
    private List path; // 要画的折线
    private float touchX;// 触摸点X
    private float touchY;// 触摸点Y
    private Boolean dirty;
    private PatternCallback listener;// 接口回调
    private boolean finished;// 绘制过程是否结束，通过判断用户手指是否离开屏幕
    private PasswordMode passwordState;
    private String password = "";
    private boolean hasPassword;// 是否设置密码
    /**
     * 0 while no pattern exists; 1 once one is saved or a first drawing is waiting to be repeated.
     * drawContent uses it to pick the error prompt.
     */
    private int passwordMode = 0;
    /**
     * Counts failed attempts, including patterns of fewer than four cells; initialize does not
     * reset it, so it keeps growing across resets.
     */
    private int errorCount = 0;
    private SharedPreferences prefs;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPatternCallback(PatternCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout needs getWidth and getHeight, which are only known after layout, so setup
        // waits for the first draw and is repeated after each resetView.
        if (!initialized) {
            initialize();
        }

        drawContent(canvas);// 绘制九宫格
        // Once a gesture has ended, FIRSTSETPWD clears the grid at once for the confirming draw,
        // while ERRORPWD keeps the red cells visible for 500 ms first; RIGHTPWD leaves finished
        // true, so later touches are ignored.
        if (finished) {
            switch (passwordState) {
                case FIRSTSETPWD:
                    resetView();
                    break;
                case ERRORPWD:
                    // 如果密码错误则延迟500毫秒后重新初始化界面，
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetView();
                        }
                    }, 500);
                    break;
            }
        }
    }

    private boolean initialized = false;

    // 初始化UI
    public void initialize() {
        prefs = getContext().getSharedPreferences(LauncherModel.getPrefsName(), Context.MODE_PRIVATE);
        nodes = new PatternCell[3][3];
        path = new ArrayList();
        lastNode = null;
        finished = false;
        dirty = false;
        // No saved pattern and mode still 0 means the user must create one. If mode is already 1
        // but nothing is saved, a first drawing awaits confirmation and neither branch runs, so
        // password and FIRSTSETPWD survive the reset.
        if (!prefs.getBoolean("private_app_patternlock", false) && passwordMode == 0) {
            hasPassword = false;
            passwordState = PasswordMode.NOPWD;
        } else if (prefs.getBoolean("private_app_patternlock", false)) {
            password = prefs.getString("private_app_patternpassword", "");
            hasPassword = true;
            passwordState = PasswordMode.ENTERPWD;
            passwordMode = 1;
        }
        handler = new PatternLockHandler(this);
        circlePaint = new Paint();
        haloPaint = new Paint();
        haloPaint.setColor(getResources().getColor(R.color.patternlock_white));
        haloPaint.setAlpha(80);
        textPaint = new Paint();
        linePaint = new Paint();
        blackPaint = new Paint();

        circlePaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(getResources().getColor(R.color.folder_item_color));
        textPaint.setTextSize(DimenUtils.dpToPx(getContext(), 16f));

        linePaint.setColor(getResources().getColor(R.color.folder_item_color));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(6f); // 画笔宽度为6px

        blackPaint.setColor(Color.BLACK);
        blackPaint.setTextSize(30f);

        // 将当前View对象的宽度和高度分别赋值给整个视图的成员变量
        int w = this.getWidth();
        int h = this.getHeight();
        viewWidth = w;
        viewHeight = h;
        // preFixH centres a width-sized square vertically; e.g. 800×1200 gives preFixH 200 and
        // preFixW 200, so columns sit at x 200, 400, 600 and rows at y 400, 600, 800.
        int preFixH = (viewHeight - viewWidth) / 2;
        int preFixW = (viewWidth / 4);
        // 九宫格各中心点：横纵方向均按宽度的1/4间隔排列，纵向加上顶部偏移
        nodes[0][0] = new PatternCell(this, preFixW, w / 4 + preFixH);
        nodes[0][1] = new PatternCell(this, w / 4 + preFixW, w / 4 + preFixH);
        nodes[0][2] = new PatternCell(this, w / 2 + preFixW, w / 4 + preFixH);

        nodes[1][0] = new PatternCell(this, preFixW, w / 2 + preFixH);
        nodes[1][1] = new PatternCell(this, w / 4 + preFixW, w / 2 + preFixH);
        nodes[1][2] = new PatternCell(this, w / 2 + preFixW, w / 2 + preFixH);

        nodes[2][0] = new PatternCell(this, preFixW, w * 3 / 4 + preFixH);
        nodes[2][1] = new PatternCell(this, w / 4 + preFixW, w * 3 / 4 + preFixH);
        nodes[2][2] = new PatternCell(this, w / 2 + preFixW, w * 3 / 4 + preFixH);

        // Row-major numbering: top row 1–3, middle 4–6, bottom 7–9; these digits make up the
        // password string.
        int i = 0;// 给每个方格赋值一个唯一ID
        for (int m = 0; m < nodes.length; m++) {
            for (int n = 0; n < nodes[m].length; n++) {
                i++;
                nodes[m][n].index = i;
            }
        }
        initialized = true;
        instance = this;
    }

    public void drawContent(Canvas canvas) {
        int preFixH = (viewHeight - viewWidth) / 2;
        int preFixW = (viewWidth / 4);
        // Lines are drawn before the circles so the dots sit on top of them.
        if (lastNode != null) {
            drawPath(canvas);
        }
        for (int m = 0; m < nodes.length; m++) {
            for (int n = 0; n < nodes[m].length; n++) {
                PatternCell c = nodes[m][n];
                // Pressed and green cells keep the white halo; only error cells get a red halo,
                // built anew on each frame.
                if (c.state == CellState.EPRESSSTATE) {
                    circlePaint.setColor(getResources().getColor(R.color.patternlock_white));
                    // 画实心圆
                    canvas.drawCircle(c.x, c.y, 10, circlePaint);
                    // 画半透明外圈
                    canvas.drawCircle(c.x, c.y, 17, haloPaint);
                } else if (c.state == CellState.EERRORSTATE) {
                    circlePaint.setColor(getResources().getColor(R.color.patternlock_red));
                    Paint errorHaloPaint = new Paint();
                    errorHaloPaint.setColor(getResources().getColor(R.color.patternlock_red));
                    errorHaloPaint.setAlpha(80);
                    // 画实心圆
                    canvas.drawCircle(c.x, c.y, 10, circlePaint);
                    // 画半透明外圈
                    canvas.drawCircle(c.x, c.y, 17, errorHaloPaint);
                } else if (c.state == CellState.ERIGHTSTATE) {
                    circlePaint.setColor(getResources().getColor(R.color.patternlock_green));
                    // 画实心圆
                    canvas.drawCircle(c.x, c.y, 10, circlePaint);
                    // 画半透明外圈
                    canvas.drawCircle(c.x, c.y, 17, haloPaint);
                } else {
                    circlePaint.setColor(getResources().getColor(R.color.patternlock_white));
                    // 画实心圆
                    canvas.drawCircle(c.x, c.y, 10, circlePaint);
                    // 画半透明外圈
                    canvas.drawCircle(c.x, c.y, 17, haloPaint);
                }
            }
        }

        // 提示信息
        canvas.drawText(getResources().getString(R.string.btncancel), viewWidth * 0.7f, viewHeight * 11 / 12, textPaint);
        float lengthNumber;
        float lengthplaceholder = 0;
        // Each prompt is centred by subtracting half its measured width from half the view width,
        // and uses preFixH as the baseline, just above the grid.
        switch (passwordState) {
            case NOPWD:
                // 请您设置密码
                lengthNumber = textPaint.measureText(getResources().getString(R.string.please_setpwd));
                lengthplaceholder = viewWidth / 2 - lengthNumber / 2.0f;
                canvas.drawText(getResources().getString(R.string.please_setpwd), lengthplaceholder, preFixH,
                        textPaint);
                break;
            case ENTERPWD:
                // 请输入密码
                lengthNumber = textPaint.measureText(getResources().getString(R.string.please_enterpwd));
                lengthplaceholder = viewWidth / 2 - lengthNumber / 2.0f;
                canvas.drawText(getResources().getString(R.string.please_enterpwd), lengthplaceholder, preFixH,
                        textPaint);
                break;
            case FIRSTSETPWD:
                // 请再次输入密码
                lengthNumber = textPaint.measureText(getResources().getString(R.string.lockpiconce));
                lengthplaceholder = viewWidth / 2 - lengthNumber / 2.0f;
                canvas.drawText(getResources().getString(R.string.lockpiconce), lengthplaceholder, preFixH, textPaint);
                break;
            case RIGHTPWD:
                // 密码正确
                lengthNumber = textPaint.measureText((getResources().getString(R.string.rightpwd)));
                lengthplaceholder = viewWidth / 2 - lengthNumber / 2.0f;
                canvas.drawText(getResources().getString(R.string.rightpwd), lengthplaceholder, preFixH, textPaint);
                break;
            case ERRORPWD:
                // 重新输入密码时逻辑
                if (passwordMode == 1 && errorCount < 3) {
                    // 密码错误提示大于0次小于3次
                    lengthNumber = textPaint
                            .measureText((getResources().getString(R.string.errorpwdtry) + " " + (3 - errorCount) + " "
                                    + getResources().getString(R.string.times)));
                    // The count shown is 3 - errorCount, so one failure shows 2 and two failures
                    // show 1.
                    lengthplaceholder = viewWidth / 2 - lengthNumber / 2.0f;
                    canvas.drawText((getResources().getString(R.string.errorpwdtry) + " " + (3 - errorCount) + " "
                            + getResources().getString(R.string.times)), lengthplaceholder, preFixH, textPaint);
                } else if (passwordMode == 1 && errorCount >= 3) {
                    // 超出三次错误
                    lengthNumber = textPaint.measureText((getResources().getString(R.string.overerrorcount)));
                    lengthplaceholder = viewWidth / 2 - lengthNumber / 2.0f;
                    canvas.drawText((getResources().getString(R.string.overerrorcount)), lengthplaceholder, preFixH,
                            textPaint);
                    // After the third failure, messages with what 0 are removed from the handler
                    // and the shell input keyevent command is run; any exception from exec is
                    // ignored.
                    Runtime runtime = Runtime.getRuntime();
                    try {
                        handler.removeMessages(0);
                        runtime.exec("input keyevent 4");
                    } catch (Exception e) {
                    }
                } else {

                    // Mode 0 with three failures can only come from patterns that were too short,
                    // drawn before any pattern was set.
                    if (passwordMode == 0 && errorCount >= 3) {
                        // 超出三次错误
                        lengthNumber = textPaint.measureText((getResources().getString(R.string.overerrorcount)));
                        lengthplaceholder = viewWidth / 2 - lengthNumber / 2.0f;
                        canvas.drawText((getResources().getString(R.string.overerrorcount)), lengthplaceholder,
                                preFixH, textPaint);
                        Runtime runtime = Runtime.getRuntime();
                        try {
                            handler.removeMessages(0);
                            runtime.exec("input keyevent 4");
                        } catch (Exception e) {
                        }
                    } else {

                        // Mode 0 with fewer than three failures shows the plain error text without
                        // a count.
                        lengthNumber = textPaint.measureText((getResources().getString(R.string.errorpwd)));
                        lengthplaceholder = viewWidth / 2 - lengthNumber / 2.0f;
                        canvas.drawText((getResources().getString(R.string.errorpwd)), lengthplaceholder, preFixH,
                                textPaint);
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public void drawPath(Canvas canvas) {
        // Segments join consecutive cells in path; in the error state they use this faint white
        // paint instead of linePaint.
        Paint failpaint = new Paint();
        failpaint.setStyle(Paint.Style.STROKE); // 设置非填充
        failpaint.setStrokeWidth(6f); // 笔宽6像素
        failpaint.setColor(getResources().getColor(R.color.white_color));
        failpaint.setAlpha(60);
        if (path.size() >= 2) {
            for (int i = 0; i < path.size() - 1; i++) {
                if (passwordState == PasswordMode.ERRORPWD) {
                    canvas.drawLine(((PatternCell) path.get(i)).x, ((PatternCell) path.get(i)).y,
                            ((PatternCell) path.get(i + 1)).x, ((PatternCell) path.get(i + 1)).y, failpaint);
                } else {
                    canvas.drawLine(((PatternCell) path.get(i)).x, ((PatternCell) path.get(i)).y,
                            ((PatternCell) path.get(i + 1)).x, ((PatternCell) path.get(i + 1)).y, linePaint);
                }
            }
        }
        // While the finger is still down, a rubber-band segment runs from the last cell to the
        // current touch point.
        if (!finished && path.size() <= 9 && path.size() != 0) {
            canvas.drawLine(lastNode.x, lastNode.y, touchX, touchY, linePaint);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Stored first because findNodeAt and drawPath both read touchX and touchY.
        touchX = evt.getX();
        touchY = evt.getY();
        try {
            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!finished) {
                        PatternCell n = findNodeAt();
                        if (n != null) {
                            n.state = CellState.EPRESSSTATE;
                            lastNode = n;
                            path.add(lastNode);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!finished) {
                        PatternCell n = findNodeAt();
                        // Any movement switches the prompt to the enter-pattern text, replacing a
                        // first-time or error message.
                        passwordState = PasswordMode.ENTERPWD;
                        // A cell is added only once.
                        if (path.size() <= 9 && !path.contains(n) && n != null) {
                            // When the finger skips over a cell lying exactly between the last
                            // cell and the new one, that middle cell is added first, unless it is
                            // already in the path.
                            if (findMiddleNode(lastNode, n) != null && !path.contains(findMiddleNode(lastNode, n))) {
                                PatternCell middle = findMiddleNode(lastNode, n);
                                middle.state = CellState.EPRESSSTATE;
                                n.state = CellState.EPRESSSTATE;
                                lastNode = n;
                                path.add(middle);
                                path.add(lastNode);
                            } else {
                                n.state = CellState.EPRESSSTATE;
                                lastNode = n;
                                path.add(lastNode);
                            }
                        }
                        if (!finished) {
                            invalidate();
                        }

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!finished) {
                        // One to three cells counts as a failed attempt; lifting without touching
                        // any cell changes nothing and leaves finished false.
                        if (path.size() < 4 && path.size() > 0) {
                            passwordState = PasswordMode.ERRORPWD;
                            for (int i = 0; i < path.size(); i++) {
                                ((PatternCell) path.get(i)).state = CellState.EERRORSTATE;
                            }
                            errorCount++;
                        }
                        if (path.size() >= 4) {
                            // Cell indices are joined in touch order, e.g. top row then centre
                            // gives "1235"; the reversed "5321" is accepted too, so a pattern
                            // traced backwards matches.
                            String psw = "";
                            for (int i = 0; i < path.size(); i++) {
                                psw += ((PatternCell) path.get(i)).index;
                            }
                            if (checkPassword(psw) || checkPassword(new StringBuffer(psw).reverse().toString())) {
                                switch (passwordMode) {
                                    case 0:
                                        break;
                                    case 1:
                                        passwordState = PasswordMode.RIGHTPWD;
                                        for (int i = 0; i < path.size(); i++) {
                                            ((PatternCell) path.get(i)).state = CellState.ERIGHTSTATE;
                                        }
                                        // The pattern is saved to preferences only when a listener
                                        // is set, and the listener is then called. Without a
                                        // listener the cells only turn green.
                                        if (listener != null) {
                                            // The saved value is password, the earlier drawing
                                            // that this one matched; the lock-model key records
                                            // PATTERNLOCK.
                                            prefs.edit()
                                                    .putString("private_app_patternpassword", password)
                                                    .apply();
                                            prefs.edit().putBoolean("private_app_patternlock", true)
                                                    .apply();
                                            prefs.edit()
                                                    .putString("private_app_lockmodel", "PATTERNLOCK").apply();
                                            listener.onPatternMatched();
                                        }
                                        break;
                                }
                            } else {
                                // The first pattern ever drawn does not match the empty password
                                // and becomes the candidate: it is kept in memory, mode moves to 1
                                // and the grid is cleared for a confirming draw.
                                if (!hasPassword) {
                                    hasPassword = true;
                                    passwordState = PasswordMode.FIRSTSETPWD;
                                    passwordMode = 1;
                                    password = psw;
                                    resetView();
                                    // This break leaves the action switch, skipping invalidate and
                                    // the finished flag; resetView has already requested a redraw
                                    // that rebuilds the grid with finished false.
                                    break;
                                } else {
                                    passwordState = PasswordMode.ERRORPWD;
                                    errorCount++;
                                    for (int i = 0; i < path.size(); i++) {
                                        ((PatternCell) path.get(i)).state = CellState.EERRORSTATE;
                                    }
                                }
                            }
                        }
                        // The redraw runs after this handler returns, by which time finished is
                        // set, so onDraw sees the ended gesture and acts on the state.
                        if (!finished) {
                            invalidate();
                        }
                        if (path.size() > 0) {
                            finished = true;
                        }
                    }
                    break;
            }

        } catch (Exception e) {
        }
        // Always consumes the event, so the view keeps receiving the MOVE and UP events of the
        // same gesture; exceptions above are swallowed.
        return true;
    }

    // 查找触摸点所在的节点
    private PatternCell findNodeAt() {
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < nodes[i].length; j++) {
                PatternCell n = nodes[i][j];
                // The hit radius is viewWidth / 12 in integer division, e.g. 66 px for an 800 px
                // width, well under the 200 px cell spacing, so at most one cell can match.
                if (isWithinRadius(n.x, n.y, viewWidth / 12, touchX, touchY)) {
                    return n;
                }
            }
        }
        return null;
    }

    Handler handler;
    private static PatternLockView instance;

    // 验证密码
    public boolean checkPassword(String psw) {
        // Exact, order-sensitive comparison of the digit strings; the caller also tries the
        // reverse.
        if (password.equals(psw)) {
            return true;
        } else {
            return false;
        }
    }

    // 初始化UI
    public void resetView() {
        // Only marks the view uninitialized and asks for a draw; onDraw then calls initialize,
        // which clears path, cell states and finished.
        initialized = false;
        invalidate();
    }

    public boolean isWithinRadius(float pivotX, float pivotY, float r, float pointX, float pointY) {
        // Strict inequality: a point exactly r away counts as outside.
        if (Math.sqrt((pointX - pivotX) * (pointX - pivotX) + (pointY - pivotY) * (pointY - pivotY)) < r) {
            return true;
        }
        return false;
    }

    // 获取两个节点之间的中间节点
    public PatternCell findMiddleNode(PatternCell s, PatternCell e) {
        // A null end, such as lastNode before any cell is hit, means there is no middle cell.
        if (s == null || e == null) {
            return null;
        }
        // case1:y相等 x等差
        if (e.y == s.y) {
            for (int i = 0; i < nodes.length; i++) {
                for (int j = 0; j < nodes[i].length; j++) {
                    PatternCell n = nodes[i][j];
                    // n点不等于s，e x在s，e之间
                    if (n.y == s.y && n != s && n != e && (n.x - s.x) / (e.x - s.x) == 0.5) {
                        return n;
                    }
                }
            }
        }
        // case2:x相等 y等差
        if (e.x == s.x) {
            for (int i = 0; i < nodes.length; i++) {
                for (int j = 0; j < nodes[i].length; j++) {
                    PatternCell n = nodes[i][j];
                    if (n.x == s.x && (n.y - s.y) / (e.y - s.y) == 0.5) {
                        return n;
                    }
                }
            }
        }
        //case3:两点不水平垂直
        if (e.x != s.x && e.y != s.y) {
            for (int i = 0; i < nodes.length; i++) {
                for (int j = 0; j < nodes[i].length; j++) {
                    PatternCell n = nodes[i][j];
                    if ((n.x != s.x) && (n.y != s.y) && (distance(s, n) / distance(s, e) == 0.5)) {
                        return n;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Euclidean distance between cell centres, returned boxed as Double for the ratio test in
     * findMiddleNode.
     */
    public Double distance(PatternCell s, PatternCell e) {
        return Math.sqrt((e.y - s.y) * (e.y - s.y) + (e.x - s.x) * (e.x - s.x));
    }

}
