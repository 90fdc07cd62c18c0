/*
 * Handles the OK button of the forgot-password popup by posting a recovery request that carries an
 * email, a language code and the stored app password. With a saved email it sends straight away,
 * and the answer goes to SavedEmailResponseHandler. Otherwise it first checks the two typed
 * emails, and the answer goes to NewEmailResponseHandler, which saves the new email on success.
 * The popup and the fragment are reached through the parent listener, and validation errors leave
 * the popup open so the user can correct the input.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.pribetix.hola.launcher.function.wallpaper.HttpClients;
import com.pribetix.hola.launcher.utils.DimenUtils;
import com.pribetix.hola.launcher.utils.NetworkUtils;
import com.pribetix.hola.launcher.utils.ServerSetting;
import com.loopj.android.http.RequestParams;

class ForgetPasswordOkListener implements View.OnClickListener {
    final ForgetPasswordClickListener parent;
    /**
     * Non-empty only when the popup was opened with a saved email; its length chooses the branch
     * in onClick.
     */
    final String savedEmail;
    final PopupWindow popup;
    final EditText emailInput;
    final EditText emailAgainInput;

    ForgetPasswordOkListener(ForgetPasswordClickListener l, String email, PopupWindow popupWindow, EditText setEmailEdit, EditText setEmailAgainEdit) {
        parent = l;
        savedEmail = email;
        popup = popupWindow;
        emailInput = setEmailEdit;
        emailAgainInput = setEmailAgainEdit;
    }

    @Override
    public void onClick(View v) {
        if (savedEmail.length() > 0) {
            // Non-Chinese locales rewrite each "com" in the server URL to "net" and ask for
            // English; Chinese locales ask for "zh".
            boolean isChinease = DimenUtils.isChinese(parent.fragment.getActivity());
            RequestParams params = new RequestParams();
            String url = ServerSetting.url("https://pwd-service.example/pwd.php");
            if (!isChinease) {
                url = url.replace("com", "net");
                params.put("lang", "en");
            } else {
                params.put("lang", "zh");
            }
            params.put("email", savedEmail);
            // The stored app password is sent as it is; an empty string is sent when none is
            // saved.
            params.put("pwd", parent.fragment.prefs.getString("private_app_password", ""));

            // Without a network no request is made: a toast appears and the popup closes.
            if (NetworkUtils.isNetworkAvailable(parent.fragment.getActivity())) {
            	HttpClients.getInstance().request(url, params, new SavedEmailResponseHandler(this));
            } else {
                Toast.makeText(parent.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
                popup.dismiss();
            }
        } else {
            final String newEmail = emailInput.getText().toString().trim();
            final String newEmailAgain = emailAgainInput.getText().toString().trim();
            if (newEmail.length() == 0 || newEmailAgain.length() == 0) {
                Toast.makeText(parent.fragment.getActivity(), R.string.foto_input_email_notnull, Toast.LENGTH_LONG).show();
                return;
            }
            // A mismatch only shows a toast and leaves the popup open with the inputs intact.
            if (!newEmail.equals(newEmailAgain)) {
                Toast.makeText(parent.fragment.getActivity(), R.string.foto_input_email_not_same, Toast.LENGTH_LONG).show();
            } else {
                boolean isChinease = DimenUtils.isChinese(parent.fragment.getActivity());
                RequestParams params = new RequestParams();
                String url = ServerSetting.url("https://pwd-service.example/pwd.php");
                if (!isChinease) {
                    url = url.replace("com", "net");
                    params.put("lang", "en");
                } else {
                    params.put("lang", "zh");
                }

                params.put("email", newEmail);
                params.put("pwd", parent.fragment.prefs.getString("private_app_password", ""));

                if (NetworkUtils.isNetworkAvailable(parent.fragment.getActivity())) {
                	// The handler keeps newEmail so it can be stored as the saved email only after
                	// the server confirms.
                	HttpClients.getInstance().request(url, params, new NewEmailResponseHandler(this, newEmail));
                } else {
                    Toast.makeText(parent.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
                    popup.dismiss();
                }
            }
        }
    }
}
