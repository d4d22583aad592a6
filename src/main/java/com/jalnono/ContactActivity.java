/*
 * Lets the user send a contact message with an optional reply email. A watcher on the message
 * field enables the send menu item once the text has at least three characters, and choosing that
 * item checks the email and posts the message on a background thread. The result comes back to the
 * UI thread through the shared Handler, which dismisses the progress dialog and shows either a
 * success dialog that closes the screen or an error alert. afterTextChanged uses sendMenuItem,
 * which is assigned in onCreateOptionsMenu, and does nothing before that.
 */
package com.jalnono;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.jalnono.api.ContactDao;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

public class ContactActivity extends BaseActivity implements TextWatcher {
	private EditText emailInput;
	private EditText messageInput;
	private MenuItem sendMenuItem;

	/**
	 * Its sendContactMessage is called from a worker thread in sendMessage, never from the UI
	 * thread.
	 */
	private ContactDao contactService = new ContactDao();
	/**
	 * Created on the UI thread when the activity is constructed, so runnables posted to it run on
	 * the main thread, where dialogs and finish() have to be called.
	 */
	private Handler handler = new Handler();
	
	private void sendMessage() {
		final String email = emailInput.getText().toString();
		
		// An empty email passes, so the address is optional; a non-empty one must pass
		// AppUtils.isValidEmail, otherwise the invalid-email alert below is shown.
		if(email.isEmpty() || (!email.isEmpty() && AppUtils.isValidEmail(email)) ) {
			final String message = messageInput.getText().toString();
			// Indeterminate and not cancelable, so the user cannot dismiss it while the request
			// runs; it is dismissed only in the posted callback.
			final ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.sending), true, false);
			
			new Thread(new Runnable() {
				public void run() {
					// Blocking network call, kept off the UI thread; its result is handed to the
					// Handler below.
					final StatusInfo statusInfo = contactService.sendContactMessage(email, message);
					
					handler.post(new Runnable() {
						public void run() {
							// A screen destroyed meanwhile (rotated or left) has no window for dialogs.
							if(isDestroyed()) return;
							progressDialog.dismiss();
							
							// On success a dialog is shown; otherwise statusInfo.text carries the
							// message to show, and an empty text is replaced by the generic error
							// string.
							if(statusInfo.success) {
								AlertDialog.Builder contactDialog = new AlertDialog.Builder(new ContextThemeWrapper(ContactActivity.this, R.style.AlertDialogCustom));
								contactDialog.setTitle(getResources().getString(R.string.kampus_team));
								contactDialog.setMessage(getResources().getString(R.string.contact_send_successfully));
								// Not cancelable, so OK is the only way out, and OK also finishes
								// the activity.
								contactDialog.setCancelable(false);
								contactDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
										finish();
									}
								});
						
								contactDialog.show();
							}
							else {
								if(statusInfo.text.equals("")) AppUtils.showAlertDialog(ContactActivity.this, getResources().getString(R.string.error));
								else AppUtils.showAlertDialog(ContactActivity.this, statusInfo.text);
							}
				        }
					});
				}
			}).start();
		}
		else {
			AppUtils.showAlertDialog(ContactActivity.this, getResources().getString(R.string.invalid_email));
		}
	}

	public void afterTextChanged(Editable s) {
		// Only messageInput has this watcher, so only the message length counts: 2 characters
		// disables send, 3 enables it.
		// Text restored before the menu exists finds no item yet; the menu reads the length itself.
		if(sendMenuItem == null) return;
		if(s.length() < 3) sendMenuItem.setEnabled(false);
		else sendMenuItem.setEnabled(true);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	public void onTextChanged(CharSequence s, int start, int before, int count) { }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.contact);
        
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        getActionBar().setTitle(getResources().getString(R.string.contact));
        
        emailInput = (EditText) findViewById(R.id.edtContactMail);
        messageInput = (EditText) findViewById(R.id.edtContactMessage);
        
        messageInput.addTextChangedListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		
		// Shown but disabled until the message reaches three characters.
		sendMenuItem = menu.findItem(R.id.contactSend).setVisible(true).setEnabled(messageInput.getText().length() >= 3);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		
		// Send and the up/home button are handled here; any other item returns false.
		if(item.getItemId() == R.id.contactSend) {
			sendMessage();
			result = true;
		}
		else if(item.getItemId() == android.R.id.home) {
			finish();
			result = true;
		}
		
		return result;
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	}
	  
	@Override
	public void onStop() {
	    super.onStop();
	}
}
