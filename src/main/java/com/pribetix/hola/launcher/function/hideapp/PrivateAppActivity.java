/*
 * Shows the launcher's hidden apps behind an optional number or pattern lock and lets the user add
 * apps to them. On creation it reads the lock mode and state from preferences and rebuilds
 * hiddenApps by matching saved "package#class" names against the launcher's app list. It then
 * fills the grid and, if locking is on, covers the screen with the pattern or password layout
 * until a callback reports a match. New picks arrive through setPendingApps, are merged into the
 * static lists and written to a private file. On destroy the name lists go to the launcher by
 * broadcast, and Constants.hiddenApps takes this activity's list.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppEntry;
import com.pribetix.hola.launcher.provider.Constants;
import com.pribetix.hola.launcher.theme.ThemeUtils;
import com.flurry.android.FlurryAgent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 私密应用
 */
public class PrivateAppActivity extends Activity implements PasswordCallback, PatternCallback {

    private static final String TAG = PrivateAppActivity.class.getSimpleName();

    private FrameLayout bgLayout;
    /**
     * Static, so it outlives the activity instance; onDestroy copies it to Constants.hiddenApps
     * and then empties it.
     */
    public static List hiddenApps = new ArrayList();

    List tempApps = new ArrayList();
    List selectedToHide = new ArrayList();
    /**
     * Hidden apps stored as "package#class" keys; this list, not hiddenApps, is what gets written
     * to the file.
     */
    static List hiddenTitles = new ArrayList();
    /**
     * Its contents leave in the destroy broadcast under "showAgainListKey", and it is cleared
     * right after.
     */
    static List showAgainTitles = new ArrayList();

    private List allApps = new ArrayList();
    LayoutInflater inflater;
    private CallbackReceiver launcherReceiver;
    static boolean selectMode;
    // 编辑模式
    static boolean editMode;
    // 保存隐藏的应用，准备存储
    List pendingApps = new ArrayList();
    List itemViews = new ArrayList();
    /**
     * 0 means no lock, 1 a pattern lock and 2 a number lock, as set by initLockModel.
     */
    static int lockType;
    static boolean lockState;

    // 密码弹窗相关
    private SetPasswordFragment passwordFragment;
    private ImageView numLockSwitch;

    LinearLayout privateAppLayout;
    LinearLayout selectAppLayout;
    // 输入密码界面
    LinearLayout setPasswordLayout;
    LinearLayout patternLayout;
    LinearLayout numSelectLayout;

    LinearLayout noLockLayout;
    LinearLayout patternSelectLayout;
    private LinearLayout addAppLayout;
    // 添加应用按钮
    private ImageView addAppImage;

    private PatternLockView patternLockView;

    private GridView privateAppGrid;
    private GridView selectAppGrid;

    android.widget.Button patternCancelButton;
    android.widget.ImageView patternImage;
    android.widget.ImageView numImage;
    android.widget.ImageView noLockImage;
    ModeSelectDialog modeDialog;

    /**
     * 保存设置
     */
    SharedPreferences prefs;

    View.OnClickListener selectToHideListener = new SelectToHideClickListener(this);
    View.OnLongClickListener longClickListener = new EnterSelectModeListener(this);
    private Bitmap background;


    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        // The receiver is registered for the same action that onDestroy broadcasts on, and it is
        // unregistered there only after that broadcast is sent.
        launcherReceiver = new CallbackReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.cola.launcher.action");
        registerReceiver(launcherReceiver, intentFilter);
        setContentView(R.layout.private_app);
        bgLayout = (FrameLayout)findViewById(R.id.private_bg);
        // Decoding the full background can run out of memory; the error is caught so the screen
        // opens without that background.
        try {
            background = ThemeUtils.decodeRawBitmap(this, R.drawable.foto_weather_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if(background != null){
            bgLayout.setBackground(new BitmapDrawable(background));
        }
        // Preferences must be loaded before the two lock init calls, which read and write them.
        prefs = getSharedPreferences(LauncherModel.getPrefsName(), MODE_PRIVATE);
        initLockModel();
        initLockState();
        // 加载所有应用
        allApps = LauncherModel.allApps;
        loadPrivateApps();
        // initViews must run before refreshGrid and the lock check below, since both use the views
        // it looks up.
        initViews();
        refreshGrid();
        // With locking on, lockType 1 shows the pattern layout and 2 shows the password layout; 0
        // shows neither, so the list stays open.
        if (prefs.getBoolean("private_app_lockstate", false)) {
            switch (lockType) {
                case 1:
                    patternLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    setPasswordLayout.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.callbackData.clear();
        // Copies go into the map so that the later clearing of showAgainTitles does not empty what
        // the receiver reads.
        ArrayList<String> hiddenList = new ArrayList<String>();
        ArrayList<String> showAgainList = new ArrayList<String>();
        hiddenList.addAll(getHiddenTitles());
        Constants.callbackData.put("hideListKey", hiddenList);
        showAgainList.addAll(getShowAgainTitles());
        Constants.callbackData.put("showAgainListKey", showAgainList);
        Intent sendIntent = new Intent("com.cola.launcher.action");
        // The broadcast carries only this type code; the lists themselves travel through
        // Constants.callbackData.
        sendIntent.putExtra("call_back_type", 1001);
        sendBroadcast(sendIntent);
        if (launcherReceiver != null) {
            unregisterReceiver(launcherReceiver);
        }
        // hiddenApps is copied into Constants before being cleared, so Constants.hiddenApps keeps
        // the final hidden set while the next onCreate rebuilds hiddenApps from the saved file.
        Constants.hiddenApps.clear();
        Constants.hiddenApps.addAll(hiddenApps);
        hiddenApps.clear();
        showAgainTitles.clear();
        if(background != null && !background.isRecycled()){
            background.recycle();
            background = null;
        }
    }

    /**
     * Rebuilds hiddenApps from the names saved by savePrivateApps, resetting both modes first.
     */
    public void loadPrivateApps() {
        editMode = false;
        selectMode = false;
        try {
            // loadObject returns null when the file is missing or unreadable. addAll(null) then
            // throws, the catch swallows it, and hiddenTitles stays empty with nothing added to
            // hiddenApps.
            List titles = (List) loadObject("APPTITLE_LIST");
            // The saved names are the hidden ones, so un-hiding one later keeps the others.
            hiddenTitles.clear();
            hiddenTitles.addAll(titles);
            // 根据循环待隐藏的应用
            for (int i = 0; i < titles.size(); i++) {
                for (int j = 0; j < allApps.size(); j++) {
                    // For example, package "a.b" and class "a.b.Main" give "a.b#a.b.Main", the
                    // same form savePrivateApps writes. Names with no matching app in allApps are
                    // skipped here but kept in hiddenTitles.
                    if ((((AppEntry) allApps.get(j)).componentName.getPackageName() + "#" + ((AppEntry) allApps.get(j)).componentName.getClassName()).equals(titles.get(i))) {
                        hiddenApps.add(allApps.get(j));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void initViews() {
        // 显示隐藏后的私密应用列表视图
        privateAppLayout = (LinearLayout) findViewById(R.id.ll_privateapp);
        // 选择应用列表界面
        selectAppLayout = (LinearLayout) findViewById(R.id.ll_selectapp);
        setPasswordLayout = (LinearLayout) findViewById(R.id.ll_setPassword);
        // 添加应用按钮
        addAppLayout = (LinearLayout) findViewById(R.id.ll_addapp);
        // 图案区域
        patternLayout = (LinearLayout) findViewById(R.id.ll_patternview);
        // 添加按钮图片
        addAppImage = (ImageView) findViewById(R.id.img_addapp);
        // 图案区域内第一个被添加进来的对象
        patternLockView = (PatternLockView) patternLayout.getChildAt(0);
        patternLockView.setPatternCallback(this);
        if(background != null){
            setPasswordLayout.setBackground(new BitmapDrawable(background));
            patternLayout.setBackground(new BitmapDrawable(background));
        }
        // 锁定状态切换按钮
        numLockSwitch = (ImageView) findViewById(R.id.img_numlockswitch);
        // 显示应用列表的GridView
        privateAppGrid = (GridView) findViewById(R.id.grid_privateapp);
        // 密码显示
        passwordFragment = (SetPasswordFragment)(getFragmentManager().findFragmentById(R.id.frag_setpwd));
        passwordFragment.setListener(this);
        // 显示普通应用列表的GridView
        selectAppGrid = (GridView) findViewById(R.id.grid_selectapp);
        ((ImageView) findViewById(R.id.img_privateapp_back)).setOnClickListener(new FinishClickListener(this));
        addAppImage.setOnClickListener(new ClearSelectionListener(this));
        numLockSwitch.setOnClickListener(new ShowModeDialogListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here, and held-down repeats fall through. Back
        // leaves edit mode first, then the selection screen, and otherwise closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (editMode) {
                editMode = false;
                selectMode = false;
                refreshGrid();
                return true;
            }
            if (selectAppLayout.getVisibility() == View.VISIBLE) {
                privateAppLayout.setVisibility(View.VISIBLE);
                selectAppLayout.setVisibility(View.GONE);
                selectedToHide.clear();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Names are derived from the whole of hiddenApps, so an app hidden earlier but lacking a name
     * gets one too. The full name list, including loaded names for apps not found now, is
     * rewritten each time.
     */
    public void savePrivateApps() {
        for (int i = 0; i < pendingApps.size(); i++) {
            if (!hiddenApps.contains(pendingApps.get(i))) {
                hiddenApps.add(pendingApps.get(i));
            }
        }
        for (int i = 0; i < hiddenApps.size(); i++) {
            if (!hiddenTitles.contains(((AppEntry) hiddenApps.get(i)).componentName.getPackageName() + "#" + ((AppEntry) hiddenApps.get(i)).componentName.getClassName())) {
                hiddenTitles.add(((AppEntry) hiddenApps.get(i)).componentName.getPackageName() + "#" + ((AppEntry) hiddenApps.get(i)).componentName.getClassName());
            }
        }
        saveObject("APPTITLE_LIST", hiddenTitles);
        pendingApps.clear();
    }

    public void refreshGrid() {
        // A new adapter over the static hiddenApps is built on each call, so the grid shows the
        // list as it is now.
        PrivateAppAdapter privateAppAdapter = new PrivateAppAdapter(this, PrivateAppActivity.this, hiddenApps);
        privateAppGrid.setAdapter(privateAppAdapter);
    }


    @Override
    public void onPasswordMatched() {
        setPasswordLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPasswordSaved() {
        setPasswordLayout.setVisibility(View.GONE);
        numLockSwitch.setImageResource(R.drawable.icon_hidelock_lock);
    }

    @Override
    public void onPatternMatched() {
        patternLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPasswordCancelled() {
        finish();
    }

    /**
     * True when at least one activity can take the intent as a default-category match; an empty
     * result gives false.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> list = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    //写
    public void saveObject(String filename, Object obj) {
        // The object must be serializable, as an ArrayList of String keys is. IOExceptions are
        // swallowed, so a failed write leaves no sign.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = openFileOutput(filename, MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
        } catch (IOException e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    //读
    private Object loadObject(String filename) {
        // Any failure, including a missing file or a class that cannot be read back, ends with
        // null returned.
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            fis = openFileInput(filename);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Writes to the same file name as savePrivateApps, replacing whatever list was there.
     */
    public void saveAppTitles(List apps) {
        saveObject("APPTITLE_LIST", apps);
    }

    public static List getHiddenTitles() {
        return hiddenTitles;
    }

    public static List getShowAgainTitles() {
        return showAgainTitles;
    }

    /**
     * On first run it turns the two older boolean flags into the "private_app_lockmodel" string.
     * Neither flag gives NOPWD (0); the pattern flag gives PATTERNLOCK (1) even when the number
     * flag is also set; the number flag alone gives NUMLOCK (2). Later runs map the string back,
     * and any other value means no lock.
     */
    public void initLockModel() {
        if (prefs.getString("private_app_lockmodel", "").equals("")) {
            if (!prefs.getBoolean("private_app_patternlock", false) && !prefs.getBoolean("private_app_locked", false)) {
                prefs.edit().putString("private_app_lockmodel", "NOPWD").apply();
                lockType = 0;
            } else if (prefs.getBoolean("private_app_patternlock", false)) {
                prefs.edit().putString("private_app_lockmodel", "PATTERNLOCK").apply();
                lockType = 1;
            } else if (prefs.getBoolean("private_app_locked", false)) {
                prefs.edit().putString("private_app_lockmodel", "NUMLOCK").apply();
                lockType = 2;
            }
        } else if (prefs.getString("private_app_lockmodel", "").equals("NUMLOCK")) {
            lockType = 2;
        } else if (prefs.getString("private_app_lockmodel", "").equals("PATTERNLOCK")) {
            lockType = 1;
        } else {
            lockType = 0;
        }
    }

    /**
     * lockState is only ever set to true here; when the preference is false it keeps whatever
     * value the static field already had.
     */
    public void initLockState() {
        if (prefs.getString("private_app_lockmodel", "").equals("")) {
            prefs.edit().putBoolean("private_app_lockstate", false).apply();
            lockState = false;
        } else if (prefs.getBoolean("private_app_lockstate", false)) {
            lockState = true;
        }
    }
    /**
     * 设置隐藏应用列表
     * @param pendingApps
     */
    public void setPendingApps(List pendingApps) {
        // Stores the caller's list itself, not a copy, so savePrivateApps empties that caller's
        // list. The view switch comes first, then the save and the grid rebuild.
        this.pendingApps = pendingApps;
        privateAppLayout.setVisibility(View.VISIBLE);
        selectAppLayout.setVisibility(View.GONE);
        this.savePrivateApps();
        this.refreshGrid();
    }
}
