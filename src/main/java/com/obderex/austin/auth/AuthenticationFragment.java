/*
 * Builds a dialog with a login id field and a masked password field, and on OK passes both strings
 * to the hosting activity's sign-in.
 */
package com.obderex.austin.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The sign-in dialog: a login id and a password, handed to the activity's {@link ISignInHandler}. */
public class AuthenticationFragment extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText loginId = new EditText(getActivity());
		loginId.setHint("Login ID");
		final EditText password = new EditText(getActivity());
		password.setHint("Password");
		// The text class combined with the password variation masks what is typed.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout fields = new LinearLayout(getActivity());
		fields.setOrientation(LinearLayout.VERTICAL);
		fields.addView(loginId);
		fields.addView(password);

		// The host activity is cast to ISignInHandler only when OK is pressed, so any activity
		// showing this dialog must implement it. Cancel has no listener and only closes the
		// dialog.
		return new AlertDialog.Builder(getActivity())
				.setTitle("Sign In")
				.setView(fields)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((ISignInHandler) getActivity()).signIn(loginId.getText().toString(), password.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
