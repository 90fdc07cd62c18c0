/*
 * Implements the LauncherCallbacks hooks for a LauncherExtension with almost every hook empty; the
 * only real behaviour is a search overlay. The constructor creates one SearchOverlayController
 * bound to this object, setupOverlay hands it the touch blocker and inflates its views into the
 * container, and handleBackPressed later asks it whether the overlay is showing. setupOverlay must
 * therefore run before the back handler can hide anything, because until then the controller has
 * no touch blocker or view. The boolean hooks report an overlay that animates, but no search
 * provider and no settings.
 */
package com.pribetix.hola.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.pribetix.hola.launcher.control.LauncherCallbacks;
import com.pribetix.hola.launcher.view.InsettableFrameLayout;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

public class LauncherExtensionCallbacks implements LauncherCallbacks {

    final LauncherExtension extension;
    /**
     * Created once in the constructor and returned by setupOverlay, so the launcher and the back
     * handler act on the same instance.
     */
    SearchOverlayController overlayController;

    public LauncherExtensionCallbacks(LauncherExtension extension) {
        this.extension = extension;
        overlayController = new SearchOverlayController(this);
    }

    @Override
    public void onPreCreate() {
    }

    @Override
    public void onCreate(Bundle instanceState) {
    }

    @Override
    public void onPreResume() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPostCreate(Bundle instanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public void onHomeIntent() {
    }

    @Override
    public boolean handleBackPressed() {
        // Consumes the back press only while the overlay is fully shown; during a drag the showing
        // flag is still false, so back falls through to the launcher.
        if (overlayController.isOverlayShowing()) {
            overlayController.hideOverlay();
            return true;
        }

        return false;
    }

    @Override
    public void onProviderChanged() {
    }

    @Override
    public void onSwitch(boolean switchOut) {
    }

    @Override
    public void onClickFrom(View fromView) {
    }

    @Override
    public void bindPagingViews(ArrayList pagingView) {
    }

    @Override
    public void onClickFolder(View toView) {
    }

    @Override
    public void onClickShortcut(View toView) {
    }

    @Override
    public void onClickPagedItem(View toView) {
    }

    @Override
    public void onClickWallpaper(View toView) {
    }

    @Override
    public void onPageClick(View clickDispatchView, int position) {
    }

    @Override
    public void onWorkspaceLockChanged() {
    }

    @Override
    public void onChildrenChanged(View cellLayoutChildren) {
    }

    @Override
    public void onInteractionBegin() {
    }

    @Override
    public void onInteractionEnd() {
    }

    @Override
    public boolean providesSearch() {
        return false;
    }

    @Override
    public void startSearch() {
    }

    @Override
    public boolean hasOverlay() {
        return true;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public boolean shouldAnimateOverlay() {
        return true;
    }

    @Override
    public OverlayController setupOverlay(InsettableFrameLayout container, TouchBlocker touchBlocker) {
        overlayController.setTouchBlocker(touchBlocker);
        overlayController.inflateOverlay(container);
        return overlayController;
    }

}
