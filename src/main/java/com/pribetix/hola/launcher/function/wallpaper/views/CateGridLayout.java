/*
 * Arranges its children in a grid of equal cells with a fixed column count, with spacing between
 * cells and around the edge. Measuring takes the largest child as the natural cell size and sizes
 * the grid from it. Layout then divides the real bounds evenly and re-measures each child to fit
 * its cell exactly. Children come from a GridAdapter, which setGridAdapter turns into views in
 * index order, and onLayout relies on the childCount recorded by the last measure pass.
 */
package com.pribetix.hola.launcher.function.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

//grid网格
public class CateGridLayout extends ViewGroup {
  GridAdapter adapter;
  private final String logTag = "MyGridLayout";
  public int spacing = 0;// 直接的间隙
  private int maxChildWidth = 0;
  private int maxChildHeight = 0;
  public int columnCount = 4;// 列数
  int childCount = 0;// 子视图总数

  public CateGridLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CateGridLayout(Context context) {
    this(context, null);
  }

  public CateGridLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Children are measured with UNSPECIFIED specs so each reports its natural size. This view then
   * takes the columns and rows of cells of the largest child width and height, with the spacing
   * around them, resolved against the parent's specs.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Reset on each pass so that a child that shrank or was removed no longer sets the cell size.
    maxChildWidth = 0;
    maxChildHeight = 0;

    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    if (widthMode == MeasureSpec.UNSPECIFIED) {

    }
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (heightMode == MeasureSpec.UNSPECIFIED) {

    }

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Children get the parent's size but in UNSPECIFIED mode, so each reports its natural size
    // without limit.
    final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
        MeasureSpec.UNSPECIFIED);
    final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
        MeasureSpec.UNSPECIFIED);

    childCount = getChildCount();

    // With no children the default measure runs, given these UNSPECIFIED specs rather than the
    // parent's.
    if (childCount == 0) {
      // 当没有子视图的时候，设置自身的宽高
      super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    } else {
      // 让它自动测量它的子视图
      for (int i = 0; i < childCount; i++) {
        View child = getChildAt(i);
        if (child.getVisibility() != GONE) {
          child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
          maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
          maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
      }

      // Ceiling division, e.g. 9 children in 4 columns gives (9 + 3) / 4 = 3 rows; GONE children
      // are still counted here.
      int rows = (childCount + columnCount - 1) / columnCount;
      // Example: cells 100 wide, 4 columns and spacing 10 give 4*100 + 5*10 = 450, which
      // resolveSize caps at an AT_MOST limit or replaces with an EXACTLY size.
      widthSize = resolveSize(maxChildWidth * columnCount + spacing * (columnCount + 1), widthMeasureSpec);
      heightSize = resolveSize(maxChildHeight * rows + spacing * (rows + 1), heightMeasureSpec);
      setMeasuredDimension(widthSize, heightSize);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Cell sizes come from the final bounds rather than the measured child sizes, so a grid forced
    // narrower or wider than its natural size still spreads its columns across the full width.
    int width = r - l;
    int height = b - t;
    int rows = 0;// 总行数

    if (childCount % columnCount == 0) {
      rows = childCount / columnCount;
    } else {
      rows = childCount / columnCount + 1;
    }

    // With no children nothing is placed, which also avoids dividing by zero rows; for a width of
    // 450, spacing 10 and 4 columns each cell is (450 - 50) / 4 = 100 wide.
    if (childCount != 0) {
      // 平均值
      float averageWidth = (float) (width - spacing * (columnCount + 1))
          / (float) columnCount;
      float averageHeight = (float) (height - spacing * (rows + 1))
          / (float) rows;

      float globalY = (float) spacing;
      for (int row = 0; row < rows; row++) {
        for (int column = 0; column < columnCount; column++) {
          // x restarts for each cell: column c starts after c cells and c + 1 gaps, e.g. column 2
          // at 2*100 + 3*10 = 230.
          float globalX = 0;

          View view = getChildAt(column + row * columnCount);
          // getChildAt returns null past the last child, which ends a partly filled last row.
          if (view == null) {
            // reach the end of the grid
            return;
          }
          int specificWidth = (int) averageWidth;
          int specificHeight = (int) averageHeight;

          globalX += column * averageWidth + (column + 1) * spacing;

          // Re-measures only when the measured size differs from the cell, so each child's
          // measured size matches the bounds it is given; the fractional cell size is truncated
          // for the spec.
          if (averageWidth != view.getMeasuredWidth() || averageHeight != view.getMeasuredHeight()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(specificWidth,
                MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(specificHeight,
                MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
          }

          view.layout((int) globalX, (int) globalY,
              (int) (globalX + averageWidth), (int) (globalY + averageHeight));

        }
        // Moves down one cell and one gap for the next row.
        globalY += spacing + averageHeight;
      }
    }
  }

  public void setGridAdapter(GridAdapter adapter) {
    this.adapter = adapter;
    // Drops any earlier children, so a second call rebuilds the grid from the new adapter; addView
    // then requests a new measure and layout.
    removeAllViews();
    int childCount = adapter.getCount();
    for (int i = 0; i < childCount; i++) {
      addView(adapter.getView(i));
    }
  }

}
