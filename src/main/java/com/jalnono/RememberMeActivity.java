/*
 * Collects an email and password and either saves them as account credentials or recovers an
 * earlier account, depending on the function_name extra: signup or anything else. The main button
 * and the forgot-password button both validate input on the UI thread, show a progress dialog,
 * call RememberMeDao on a background thread and post the result back through the shared handler.
 * The returned StatusInfo decides the outcome: its success flag shows a message that closes the
 * screen when confirmed; otherwise its text, or a generic error, is shown.
 */
package com.jalnono;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnono.api.RememberMeDao;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

public class RememberMeActivity extends BaseActivity {
	private EditText emailField;
	private EditText passwordField;
	private TextView infoLabel;
	private Button saveButton;
	private Button forgetPasswordButton;
	private RememberMeDao accountService = new RememberMeDao();
	/**
	 * Created while the activity is constructed on the UI thread, so runnables posted from worker
	 * threads run their dialog work on the main looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Defaults to signup and is replaced by the extra in onCreate when that extra can be read.
	 */
	private String functionName = "signup";

	private void submit() {
		final String email = emailField.getText().toString();
		final String password = passwordField.getText().toString();

		// The checks run in order, and the first failure decides the message. The email must have
		// at least three characters and pass AppUtils.isValidEmail, then the password must have at
		// least six. For example, a valid email with the password "abc12" shows the password hint.
		if (email.length() < 3 || !AppUtils.isValidEmail(email)) {
			AppUtils.showAlertDialog(this, getResources().getString(R.string.invalid_email));
		} else if (password.length() < 6) {
			AppUtils.showAlertDialog(this, getResources().getString(R.string.password_hint));
		} else {
			// The dialog is indeterminate and cannot be cancelled, so the screen stays blocked
			// until the worker posts back and dismisses it.
			final ProgressDialog progressDialog = ProgressDialog.show(RememberMeActivity.this, "", getResources().getString(R.string.loading), true, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread. functionName is passed through unchanged, so this
					// one call serves both signup and recovery modes.
					final StatusInfo status = accountService.submitCredentials(email, password, functionName);
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							// On success value holds the message to show.
							// Otherwise text carries the failure message, with an empty string
							// meaning there is none.
							if (status.success) {
								AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(RememberMeActivity.this, R.style.AlertDialogCustom));
								builder.setTitle(getResources().getString(R.string.kampus_team));
								builder.setMessage(status.value);
								// The dialog cannot be cancelled, so OK is the only way out, and
								// OK also finishes the activity.
								builder.setCancelable(false);
								builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
										finish();
									}
								});
								builder.show();
							} else if (!status.text.equals("")) {
								AppUtils.showAlertDialog(RememberMeActivity.this, status.text);
							} else {
								AppUtils.showAlertDialog(RememberMeActivity.this, getResources().getString(R.string.error));
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Only the email is checked in this flow; the password field is ignored. The result of
	 * forgetPassword is shown through the same three dialog outcomes as submit.
	 */
	private void recoverPassword() {
		final String email = emailField.getText().toString();

		if (email.length() < 3 || !AppUtils.isValidEmail(email)) {
			AppUtils.showAlertDialog(this, getResources().getString(R.string.invalid_email));
		} else {
			final ProgressDialog progressDialog = ProgressDialog.show(RememberMeActivity.this, "", getResources().getString(R.string.loading), true, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final StatusInfo status = accountService.forgetPassword(email);
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							if (status.success) {
								AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(RememberMeActivity.this, R.style.AlertDialogCustom));
								builder.setTitle(getResources().getString(R.string.kampus_team));
								builder.setMessage(status.value);
								builder.setCancelable(false);
								builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
										finish();
									}
								});
								builder.show();
							} else if (!status.text.equals("")) {
								AppUtils.showAlertDialog(RememberMeActivity.this, status.text);
							} else {
								AppUtils.showAlertDialog(RememberMeActivity.this, getResources().getString(R.string.error));
							}
						}
					});
				}
			}).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remember_me);
		try {
			// Missing extras throw and are caught here, which leaves the signup default in place.
			functionName = getIntent().getExtras().getString("function_name");
		} catch (Exception ex) {
			Log.e(MyApplication.logTag, "RememberMeActivity - onCreate() - error : " + ex.toString());
		}

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		infoLabel = (TextView) findViewById(R.id.lblInfo);
		emailField = (EditText) findViewById(R.id.txtEmail);
		passwordField = (EditText) findViewById(R.id.txtPassword);
		saveButton = (Button) findViewById(R.id.btnSave);
		forgetPasswordButton = (Button) findViewById(R.id.btnForgetPassword);

		// Only the exact value signup gets the save wording and a prefilled stored email. Every
		// other value, including recover_user, gets the recovery wording.
		if (functionName.equals("signup")) {
			getActionBar().setTitle(getResources().getString(R.string.remember_menu_save));
			emailField.setText(AppUtils.getPreference("email"));
			infoLabel.setText(getResources().getString(R.string.remember_email_record_info));
			saveButton.setText(getResources().getString(R.string.save));
		} else {
			getActionBar().setTitle(getResources().getString(R.string.recover_old_info));
			infoLabel.setText(getResources().getString(R.string.recover_info));
			saveButton.setText(getResources().getString(R.string.recover));
		}

		forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recoverPassword();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
}
