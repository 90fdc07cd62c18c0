/*
 * A pager adapter with one WallpaperPageFragment per category tab, built by
 * CategoryLoadedListener. The titles and the categories come from the same filter, so they have
 * the same length and order.
 */
package com.pribetix.hola.launcher.function.wallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribetix.hola.launcher.function.wallpaper.mode.WallpaperCategory;

import java.util.List;

class WallpaperPagerAdapter extends FragmentPagerAdapter
{
  private List categories;
  final WallpaperActivity activity;
  private List titles;

  public WallpaperPagerAdapter(WallpaperActivity activity, FragmentManager fragmentManager, List categories, List titles)
  {
    super(fragmentManager);
    this.activity = activity;
    this.categories = categories;
    this.titles = titles;
  }

  @Override
  public int getCount()
  {
    // The page count follows titles, and a null titles list gives zero pages.
    if (this.titles != null)
      return this.titles.size();
    return 0;
  }

  @Override
  public Fragment getItem(int position)
  {
    // Because the two lists have equal size, the modulo leaves every valid position unchanged. For
    // example, position 2 of 4 stays 2.
    return WallpaperPageFragment.newInstance(((WallpaperCategory)this.categories.get(position % this.categories.size())).id);
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    return (CharSequence)this.titles.get(position % this.categories.size());
  }
}
