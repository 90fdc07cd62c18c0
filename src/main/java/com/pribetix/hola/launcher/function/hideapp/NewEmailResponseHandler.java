/*
 * Receives the server's reply to a recovery request sent for a newly typed email. A JSON status of
 * 1 shows the success toast, closes the popup and stores the email under "user_email", so the next
 * popup shows that email instead of the inputs. Any other status, a reply without a status, or a
 * failed request shows an error or network toast and closes the popup.
 */
package com.pribetix.hola.launcher.function.hideapp;

import android.widget.Toast;

import com.pribetix.hola.launcher.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class NewEmailResponseHandler extends JsonHttpResponseHandler {
    final ForgetPasswordOkListener parent;
    final String email;

    NewEmailResponseHandler(ForgetPasswordOkListener forgetPasswordOkListener, String newEmail) {
        parent = forgetPasswordOkListener;
        email = newEmail;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // getInt throws JSONException when "status" is absent or not a number, which lands in
            // the catch below.
            if (response.getInt("status") == 1) {
                Toast.makeText(parent.parent.fragment.getActivity(), R.string.foto_sucess_find_password, Toast.LENGTH_LONG).show();
                parent.popup.dismiss();
                parent.parent.fragment.prefs.edit().putString("user_email", email).apply();
            } else {
                Toast.makeText(parent.parent.fragment.getActivity(), R.string.foto_error_find_password, Toast.LENGTH_LONG).show();
                parent.popup.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(parent.parent.fragment.getActivity(), R.string.foto_error_find_password, Toast.LENGTH_LONG).show();
            parent.popup.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Toast.makeText(parent.parent.fragment.getActivity(), R.string.notification_network_set, Toast.LENGTH_LONG).show();
        parent.popup.dismiss();
    }

    // A request with no answer, or an error answer in JSON, arrives here.
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Forwards to the String overload, so both failure shapes show the same network toast and
        // dismiss the popup.
        onFailure(statusCode, headers, (String) null, throwable);
    }
}
