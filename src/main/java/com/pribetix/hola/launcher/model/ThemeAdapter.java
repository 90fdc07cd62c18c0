/*
 * Turns a list of themes into fixed-size cards for a RecyclerView. Each card is inflated and sized
 * once, when its holder is made. Binding only hands the card's image view and the first
 * screenshot's address to the shared ImageLoader, so a recycled card gets its picture replaced
 * asynchronously.
 */
package com.pribetix.hola.launcher.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.util.DisplayOptions;
import com.pribetix.hola.launcher.theme2.ThemeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The theme pager's cards: one 9:16 card per theme, as tall as the pager, showing the theme's
 * first screenshot.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.CardHolder> {
    private final Context context;
    private final List themes;

    public ThemeAdapter(Context context, List themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(context).inflate(R.layout.theme_item_layout, parent, false);
        // The width uses integer math with the multiply done first: a 1600 px tall parent gives
        // 1600*9/16 = 900 px. A parent that is not yet laid out has height 0 and gives 0-width
        // cards.
        card.setLayoutParams(new RecyclerView.LayoutParams(parent.getHeight() * 9 / 16,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // Items must be ThemeInfo, or the cast throws.
        ThemeInfo theme = (ThemeInfo) themes.get(position);
        ImageLoader.getInstance().displayImage(theme.getScreenshots()[0], holder.screenshot,
                DisplayOptions.defaultOptions());
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView screenshot;

        CardHolder(View card) {
            super(card);
            screenshot = (ImageView) card.findViewById(R.id.foto_theme_item);
        }
    }
}
