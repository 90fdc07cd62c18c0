/*
 * Horizontally scrolling tab bar whose tabs are TextViews inside an inflated LinearLayout, plus a
 * cursor view that is moved to the x position of the selected tab. A tap recolors the old and new
 * tabs, moves the cursor and reports the tab's index to the listener. setCurrentItem does the same
 * without notifying anyone. The selected index is kept between layouts, so the cursor is placed
 * again after every layout pass.
 */
package com.pribetix.hola.launcher.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;

public class TabNavigation extends HorizontalScrollView implements View.OnClickListener {
  private Context context;
  private LinearLayout tabContainer;
  private TextView cursorView;
  private TabChangeListener listener;
  private int selectedIndex = 0;

  public TabNavigation(Context context) {
    this(context, null);
  }

  public TabNavigation(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  @Override
  public void onClick(View v) {
    // Selection runs before the listener, so the listener sees the new tab already highlighted.
    selectTab(v);
    if (listener != null)
      listener.onTabSelected(tabContainer.indexOfChild(v));
  }

  public void setCurrentItem(int item) {
    // An index out of range gives null and is ignored.
    View view = tabContainer.getChildAt(item);
    if (view != null) {
      selectTab(view);
    }
  }

  public void setOnTabChangeListener(TabChangeListener listener) {
    this.listener = listener;
  }

  private void selectTab(View v) {
    // Expects a tab at the current index and every child to be a TextView, since both tabs are
    // cast.
    TextView originTab = (TextView) tabContainer.getChildAt(selectedIndex);
    originTab.setTextColor(getResources().getColorStateList(R.color.foto_wallpaper_textview_normal));
    selectedIndex = tabContainer.indexOfChild(v);
    TextView tab = (TextView) v;
    tab.setTextColor(getResources().getColorStateList(R.color.foto_wallpaper_textview_select));

    // The cursor moves to the tab's left edge, which is valid only after the container has been
    // laid out; onLayout repeats this for that reason.
    cursorView.setX(tabContainer.getChildAt(selectedIndex).getX());

  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (tabContainer.getChildAt(selectedIndex) != null) {
      cursorView.setX(tabContainer.getChildAt(selectedIndex).getX());
    }
  }

  private void initViews(Context context) {
    this.context = context;
    setHorizontalScrollBarEnabled(false);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.tab_navigation_layout, this);
    tabContainer = (LinearLayout) findViewById(com.pribetix.hola.launcher.R.id.tab_navigation_radioGroup);
    cursorView = (TextView) findViewById(com.pribetix.hola.launcher.R.id.tab_cursor_textView);

  }

}
