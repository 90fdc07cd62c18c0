/*
 * Shows the number-pad password screen used by the private app activity. On attach it opens the
 * launcher's shared preferences, which initViews then reads. With "private_app_locked" set, the
 * hint asks for the existing password and the stored password is loaded for comparison; otherwise
 * the forget link is hidden. The pad grid, the cancel-or-delete text and the forget link each get
 * their own listener, and the activity registers its PasswordCallback through setListener.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.model.LauncherModel;

import java.util.ArrayList;

public class SetPasswordFragment extends Fragment {

	/**
	 * Empty until a lock exists; it then holds the saved password read in initViews.
	 */
	String password = "";
    /**
     * Index 0 to 8 hold the icons for digits 1 to 9 and index 9 holds the zero icon, the order
     * PasswordPadAdapter relies on.
     */
    int[] numberIcons = { R.drawable.num_password_1,
            R.drawable.num_password_2, R.drawable.num_password_3,
            R.drawable.num_password_4, R.drawable.num_password_5,
            R.drawable.num_password_6, R.drawable.num_password_7,
            R.drawable.num_password_8, R.drawable.num_password_9,
            R.drawable.num_password_0};
	/**
	 * One indicator image per digit position, filled in order by initViews.
	 */
	ImageView[] pinImages = new ImageView[4];

    ArrayList firstEntryDigits = new ArrayList();
    ArrayList typedDigits = new ArrayList();
    // 提示文字
    TextView hintText;
    // 取消 or 删除
    TextView cancelDeleteText;
    // 忘记密码
    private TextView forgetText;
    // 九宫格密码区域
    private GridView padGrid;
    // 视图
    private View rootView;
    private PasswordPadAdapter adapter;
    PasswordCallback listener;
    SharedPreferences prefs;

    @Override
    public void onAttach(Activity activity) {
        // prefs is set before super.onAttach and before onCreateView, because initViews reads it
        // straight away.
        prefs = activity.getSharedPreferences(LauncherModel.getPrefsName(), Context.MODE_PRIVATE);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setpassword_fragment, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void initViews() {
		padGrid = (GridView) rootView.findViewById(R.id.grid_selectpassword);
        hintText = (TextView) rootView.findViewById(R.id.foto_textview_password);
        cancelDeleteText = (TextView) rootView.findViewById(R.id.foto_password_cancel_delete);
        forgetText = (TextView) rootView.findViewById(R.id.foto_password_forget);

        pinImages[0] = (ImageView) rootView.findViewById(R.id.enterPassword_one);
        pinImages[1] = (ImageView) rootView.findViewById(R.id.enterPassword_two);
        pinImages[2] = (ImageView) rootView.findViewById(R.id.enterPassword_three);
        pinImages[3] = (ImageView) rootView.findViewById(R.id.enterPassword_four);
        cancelDeleteText.setOnClickListener(new BackspaceClickListener(this));

		if (prefs.getBoolean("private_app_locked", false)) {
            hintText.setText(R.string.foto_set_password_inputpassword);
			password = prefs.getString("private_app_password", "");
		} else {
			// INVISIBLE rather than GONE keeps the link's space in the layout.
			forgetText.setVisibility(View.INVISIBLE);
		}
		setupPad();
        padGrid.setOnItemClickListener(new DigitSelectListener(this));
		forgetText.setOnClickListener(new ForgetPasswordClickListener(this));
    }

    public void setListener(PasswordCallback listener){
    	this.listener = listener;
    }
    public void setupPad() {
		adapter = new PasswordPadAdapter(this, getActivity());
		padGrid.setAdapter(adapter);
		// A transparent selector hides the grid's default press highlight on the keys.
		padGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }
}
