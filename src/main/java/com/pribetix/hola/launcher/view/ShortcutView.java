package com.pribetix.hola.launcher.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.pribetix.hola.launcher.Launcher;
import com.pribetix.hola.launcher.model.info.AppInfo;

/**
 * Hosts one widget of the theme. Its content is the view class the item names, made with its
 * (Context) constructor; remote views, when given, are shown instead.
 */
public class ShortcutView extends FrameLayout {
    private static final String TAG = ShortcutView.class.getSimpleName();
    private final AppInfo info;
    private final boolean fill;

    public ShortcutView(Launcher launcher, AppInfo info, boolean fill) {
        super(launcher);
        this.info = info;
        this.fill = fill;
    }

    /**
     * Makes the content again: from the remote views, or with null from the item's class.
     */
    public void updateAppWidget(RemoteViews views) {
        // Old content goes first, so a null result or a failed construction leaves the view empty.
        removeAllViews();
        View content = null;
        if (views != null) {
            content = views.apply(getContext(), this);
        } else if (info.className != null) {
            try {
                // The class needs a public constructor taking only a Context. A missing class or
                // constructor, or a class that is not a View, is logged and nothing is shown.
                content = (View) Class.forName(info.className).getConstructor(Context.class)
                        .newInstance(getContext());
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot make widget " + info.className, e);
            }
        }
        if (content != null) {
            // fill stretches the content over the whole view; otherwise the content keeps its own
            // size.
            int size = fill ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            addView(content, new LayoutParams(size, size));
        }
    }
}
