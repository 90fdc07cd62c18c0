/*
 * Supplies the eleven cells of the number-pad grid: nine digit cells, one blank cell and a zero
 * cell, with the digit each cell enters stored as its view tag.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pribetix.hola.launcher.R;

import java.util.ArrayList;
import java.util.List;

class PasswordPadAdapter extends BaseAdapter {
    private List items = new ArrayList();
    private Context context;
	final SetPasswordFragment fragment;

    public PasswordPadAdapter(SetPasswordFragment setPasswordFragment, Context context) {
		fragment = setPasswordFragment;

        for (int i = 1; i < 10; i++) {
            items.add(i);
        }
        // Two zeros fill positions 9 and 10; getView shows position 9 as a blank and position 10
        // as the zero key.
        items.add(0);
        items.add(0);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = View.inflate(context, R.layout.gridview_item, null);
		ImageView digitImage = (ImageView) view.findViewById(R.id.textviewdemo);
		// Positions 0 to 8 map to icons 0 to 8 and tags 1 to 9; for example, position 4 shows
		// numberIcons[4] and is tagged 5. Position 10 uses numberIcons[9], the zero icon, with tag
		// 0.
		if (position < 9) {
            digitImage.setImageResource(fragment.numberIcons[position]);
			view.setTag(position + 1);
		} else if (position == 10) {
            digitImage.setImageResource(fragment.numberIcons[position - 1]);
			view.setTag(0);
		} else {

            // The blank cell gets no tag, only a transparent background.
            digitImage.setBackground(new ColorDrawable(fragment.getResources().getColor(
					android.R.color.transparent)));

		}
        return view;
    }
}
