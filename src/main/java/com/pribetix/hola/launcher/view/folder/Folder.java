package com.pribetix.hola.launcher.view.folder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.model.info.AppGroup;
import com.pribetix.hola.launcher.model.info.AppItem;
import com.pribetix.hola.launcher.view.BubbleTextView;
import com.pribetix.hola.launcher.view.CellLayout;
import com.pribetix.hola.launcher.view.CustomizeItemFolderView;
import com.pribetix.hola.launcher.view.DragController;

import java.util.ArrayList;

/**
 * An open folder: its editable name, its apps on a grid of four columns, and the buttons that add
 * apps to it or take them out. state is 0 closed, 1 animating, 2 open.
 */
public class Folder extends LinearLayout implements View.OnClickListener {
    private static final int COLUMNS = 4;

    public int state;
    public CellLayout content;
    private Launcher launcher;
    private DragController dragController;
    private CustomizeItemFolderView folderView;
    private FolderIcon folderIcon;
    private FolderEditText nameEdit;
    private AppGroup info;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Folder create(Launcher launcher) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.launcher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (CellLayout) findViewById(R.id.folder_content);
        nameEdit = (FolderEditText) findViewById(R.id.folder_name);
        nameEdit.setFolder(this);
        findViewById(R.id.folder_add).setOnClickListener(this);
        findViewById(R.id.folder_remove).setOnClickListener(this);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setmCustomizeItemFolderView(CustomizeItemFolderView folderView) {
        this.folderView = folderView;
    }

    void setFolderIcon(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    public FolderIcon getFolderIcon() {
        return folderIcon;
    }

    public AppGroup getInfo() {
        return info;
    }

    public void bindAppGroup(AppGroup group) {
        info = group;
        nameEdit.setText(group.title);
        bindItems();
    }

    /**
     * Lays the group's apps out again, in their order.
     */
    public void bindItems() {
        content.getShortcutsAndWidgets().removeAllViews();
        content.setGridSize(COLUMNS, Math.max(1, (info.items.size() + COLUMNS - 1) / COLUMNS));
        for (int i = 0; i < info.items.size(); i++) {
            AppItem item = info.items.get(i);
            item.cellX = i % COLUMNS;
            item.cellY = i / COLUMNS;
            BubbleTextView view = (BubbleTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.folder_app_icon, content, false);
            view.applyItemInfo(item, LauncherModel.getInstance().getIconCache(), true, false);
            view.setOnClickListener(launcher);
            view.setOnLongClickListener(launcher);
            content.addViewToCellLayout(view, -1, i, new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true, false);
        }
        if (folderIcon != null) {
            folderIcon.invalidate();
        }
    }

    /**
     * The apps of this folder as "package#class", the form the add/remove screen and its broadcasts
     * use.
     */
    public ArrayList<String> getItemNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (AppItem item : info.items) {
            ComponentName name = item.getIntent() == null ? null : item.getIntent().getComponent();
            if (name != null) {
                names.add(name.getPackageName() + "#" + name.getClassName());
            }
        }
        return names;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), AddItemIntoFolderActivity.class);
        intent.putStringArrayListExtra("currentItems", getItemNames());
        intent.putExtra("addOrRemoveFlag", v.getId() == R.id.folder_add);
        getContext().startActivity(intent);
    }

    public void close(boolean animate) {
        launcher.closeFolder(this, animate);
    }

    public void animateOpen() {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        content.setLayerType(LAYER_TYPE_HARDWARE, null);
        ObjectAnimator open = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f));
        open.setDuration(200);
        open.addListener(new FolderOpenListener(this, new FolderLayerResetter(this)));
        open.start();
    }

    /**
     * The closing animation, started; the launcher adds what happens after it.
     */
    public Animator animateClosed(boolean animate) {
        ObjectAnimator close = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f));
        close.setDuration(animate ? 200 : 0);
        close.addListener(new FolderCloseListener(this));
        return close;
    }

    void onOpenComplete() {
        post(new FolderContentLayerResetter(this));
    }

    /**
     * Keeps a changed name, then leaves the screen.
     */
    void onCloseComplete() {
        String name = nameEdit.getText().toString();
        if (!name.equals(String.valueOf(info.title))) {
            info.title = name;
            launcher.updateItemTitle(info);
            if (folderView != null) {
                TextView title = (TextView) folderView.findViewById(R.id.TII_custom_item_name);
                if (title != null) {
                    title.setText(name);
                }
            }
            if (folderIcon != null) {
                folderIcon.setTitle(name);
            }
        }
        if (folderIcon == null && getParent() != null) {
            launcher.folderContainer.removeView(this);
        }
    }

    void sendCustomAccessibilityEvent(int type, String text) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(type);
            onInitializeAccessibilityEvent(event);
            event.getText().add(text);
            am.sendAccessibilityEvent(event);
        }
    }
}
