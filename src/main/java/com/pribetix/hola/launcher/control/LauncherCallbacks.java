/*
 * Mixes void notifications, many named after Activity lifecycle steps, with queries whose boolean
 * answers or returned OverlayController the caller acts on; implementations are handed the
 * launcher's views, Bundles, Intents and menus directly.
 */
package com.pribetix.hola.launcher.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.pribetix.hola.launcher.OverlayController;
import com.pribetix.hola.launcher.TouchBlocker;
import com.pribetix.hola.launcher.view.InsettableFrameLayout;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * What the launcher tells an extension at each step of its life, and what it asks of it.
 */
public interface LauncherCallbacks {
    void onPreCreate();

    void onCreate(Bundle instanceState);

    void onPreResume();

    void onResume();

    void onStart();

    void onStop();

    void onPause();

    void onDestroy();

    void onPostCreate(Bundle instanceState);

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent intent);

    /**
     * Same arguments as Activity.onActivityResult: the request code, the result code and the
     * returned Intent, which may be null.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onTopResumedActivityChanged(boolean isTopResumedActivity);

    boolean onPrepareOptionsMenu(Menu menu);

    /**
     * Takes the arguments of Activity.dump, so an implementation can write its own state, each
     * line led by prefix, into the same dump.
     */
    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    void onHomeIntent();

    boolean handleBackPressed();

    void onProviderChanged();

    void onSwitch(boolean switchOut);

    void onClickFrom(View fromView);

    void bindPagingViews(ArrayList pagingView);

    void onClickFolder(View toView);

    void onClickShortcut(View toView);

    void onClickPagedItem(View toView);

    void onClickWallpaper(View toView);

    void onPageClick(View clickDispatchView, int position);

    void onWorkspaceLockChanged();

    void onChildrenChanged(View cellLayoutChildren);

    void onInteractionBegin();

    void onInteractionEnd();

    boolean providesSearch();

    void startSearch();

    boolean hasOverlay();

    boolean hasSettings();

    boolean shouldAnimateOverlay();

    /**
     * Receives the inset-aware container and a TouchBlocker, and hands back the OverlayController
     * the caller then uses.
     */
    OverlayController setupOverlay(InsettableFrameLayout container, TouchBlocker touchBlocker);
}
