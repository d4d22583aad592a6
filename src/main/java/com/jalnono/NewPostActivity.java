/*
 * Composes a text post, optionally with one photo from the gallery or the camera, and sends it for
 * the region passed in the launching intent. Photos from either source end up in one fixed file on
 * external storage. onActivityResult loads that file into photoBitmap and sets photoUri, and a
 * non-null photoUri is what marks a photo as attached for both the photo button and submitPost.
 * afterTextChanged enables the send button from 3 characters and updates the remaining-characters
 * menu item. submitPost re-saves the bitmap to the file on the main thread, uploads on a worker
 * thread, and handles the result through the main-thread handler, setting refresh preferences on
 * success.
 */
package com.jalnono;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jalnono.api.NewPostDao;
import com.jalnono.model.StatusInfo;
import com.jalnono.replies.ArabicReplies;
import com.jalnono.replies.EnglishReplies;
import com.jalnono.replies.TurkishReplies;
import com.jalnono.util.AppUtils;
import com.jalnono.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class NewPostActivity extends BaseActivity implements TextWatcher,
		OnClickListener {

	private EditText messageText;
	private MenuItem sendMenuItem;
	private MenuItem charCountItem;
	private ImageButton photoButton;
	private Button sendButton;
	private NewPostDao postDao = new NewPostDao();
	private Handler handler = new Handler();
	private boolean enabled = true;
	private boolean checked = false;
	/**
	 * The "0" defaults are kept only if reading the extras throws, for example when the intent
	 * carries no extras bundle.
	 */
	private String regionId = "0";
	private String photoEnable = "0";
	Uri photoUri = null;
	Bitmap photoBitmap = null;
	/**
	 * One shared file name on external storage: the camera writes here, gallery picks are copied
	 * here and submitPost re-saves here, so each new photo overwrites the last.
	 */
	String photoFileName = "kampus_last_photo.jpg";

	/**
	 * If re-saving the bitmap throws, an error dialog is shown and nothing is uploaded. Text of 2
	 * characters or fewer is silently ignored, matching the send button's enable rule.
	 */
	private void submitPost() {
		File photo = null;
		Boolean failure = false;
		if (photoUri != null) {
			try {
				photo = new File(Environment.getExternalStorageDirectory()
						.getPath(), photoFileName);
				if (photo != null) {
					photo = ImageUtils.saveBitmapToFile(photoBitmap, photo, NewPostActivity.this);
				}
				
			} catch (Exception e) {
				failure = true;
				AppUtils.showAlertDialog(NewPostActivity.this, getResources()
						.getString(R.string.error));
			}
		}
		final String text = messageText.getText().toString();
		final Boolean notification = checked;

		if (text.length() > 2 && !failure) {

			// Copied to a final local because photo is reassigned above and the anonymous Runnable
			// can only capture final variables.
			final File attachedPhoto = photo;

			final ProgressDialog progressDialog = ProgressDialog.show(this, "",
					getResources().getString(R.string.sending), true, false);
			Thread thread = new Thread(new Runnable() {
				public void run() {
					// attachedPhoto is null when no photo is attached.
					final StatusInfo statusInfo = postDao.post(attachedPhoto,
							text, "", "0", regionId);
					handler.post(new Runnable() {
						public void run() {
							progressDialog.dismiss();

							if (statusInfo.success) {
								messageText.setText("");

								// Set only on success, and before either the dialog or finish, so
								// the flags are stored whichever way the screen closes.
								AppUtils.putPreference("need_to_refresh", "yes");
								AppUtils.putPreference("scroll_to_top", "yes");
								AppUtils.putPreference("set_top_posts", "yes");

								// A non-empty value is shown in a non-cancelable dialog whose OK
								// button closes the screen; an empty value closes it at once.
								if (!statusInfo.value.equals("")) {
									AlertDialog.Builder alert = new AlertDialog.Builder(
											new ContextThemeWrapper(NewPostActivity.this,
													R.style.AlertDialogCustom));
									alert.setTitle(getResources().getString(
											R.string.kampus_team));
									alert.setMessage(statusInfo.value);
									alert.setCancelable(false);
									alert.setPositiveButton(
											getResources().getString(R.string.ok),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
													NewPostActivity.this.finish();
												}
											});
									alert.show();
								} else {
									NewPostActivity.this.finish();
								}
							} else {
								AppUtils.showAlertDialog(NewPostActivity.this,
										statusInfo.text);
							}
						}
					});
				}
			});
			thread.start();
		}
	}

	/**
	 * Send enables at 3 characters: "hi" leaves it disabled and grey, "hey" enables it in the logo
	 * colour. The counter shows 200 minus the length, e.g. 197 for "hey". The catch also covers
	 * calls made before onCreateOptionsMenu has set charCountItem.
	 */
	public void afterTextChanged(Editable s) {
		try {
			int length = s.length();
			if (length > 2) {
				sendButton.setEnabled(true);
				sendButton.setTextColor(getResources().getColor(
						R.color.kirmizi_logo));
			} else {
				sendButton.setEnabled(false);
				sendButton
						.setTextColor(getResources().getColor(R.color.gri));
			}

			// remaining characters out of 200
			charCountItem.setTitle("" + (200 - length));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Copies the whole stream into photoFile in 1 KB chunks, replacing any earlier content. Both
	 * streams are closed in the finally block, and errors are printed, not thrown; it returns
	 * whether the whole copy succeeded.
	 */
	private boolean copyStream(InputStream input, File photoFile) {
		OutputStream output = null;
		try {
			try {
				output = new FileOutputStream(photoFile);

				byte[] buffer = new byte[1024];
				int read;

				// read returns -1 at end of stream; the loop also stops on a 0-byte read.
				while ((read = input.read(buffer)) > 0) {
					output.write(buffer, 0, read);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (output != null) {
					output.close();
				}
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	// request code 2: photo picked from gallery, 1: photo taken with camera
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled pick or capture leaves the current photo
		// untouched.
		if (requestCode == 2
				&& resultCode == RESULT_OK) {

			final File photoFile = new File(Environment
					.getExternalStorageDirectory().getPath(), photoFileName);

			InputStream input;
			try {
				// The picked content is copied into the fixed file first, so gallery and camera
				// photos are both read from the same local file afterwards.
				input = getContentResolver().openInputStream(data.getData());
				if (!copyStream(input, photoFile)) {
					return;
				}
			} catch (FileNotFoundException e) {
				// Nothing could be read, so no photo is attached.
				e.printStackTrace();
				return;
			}

			// Setting photoUri marks a photo as attached, which switches the photo button to its
			// remove dialog.
			photoUri = Uri.fromFile(photoFile);

			try {
				photoBitmap = Images.Media.getBitmap(getContentResolver(),
						photoUri);
				photoBitmap = ImageUtils.adjustBitmap(this, photoUri, photoFile,
						photoBitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (photoBitmap != null) {
				photoButton.setImageBitmap(photoBitmap);
			}
		} else if (requestCode == 1
				&& resultCode == RESULT_OK) {
			// The camera was told via EXTRA_OUTPUT to write to this file, so the photo is read
			// from here rather than from the result intent.
			File photoFile = new File(Environment
					.getExternalStorageDirectory().getPath(), photoFileName);

			photoUri = Uri.fromFile(photoFile);

			try {
				Uri imageUri = Uri.fromFile(photoFile);
				photoBitmap = Images.Media.getBitmap(getContentResolver(),
						imageUri);

				photoBitmap = ImageUtils.adjustBitmap(this, imageUri, photoFile,
						photoBitmap);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			photoButton.setImageBitmap(photoBitmap);
		}
	}

	/**
	 * The photo button's action depends on photoUri: with no photo it offers gallery or camera,
	 * and with a photo it offers removal.
	 */
	public void onClick(View view) {
		if (view == sendButton) {
			submitPost();
		} else if (view == photoButton) {
			if (photoUri == null) {

				AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(
						NewPostActivity.this, R.style.AlertDialogCustom));
				alert.setTitle(getResources().getString(
						R.string.kampus_team));
				alert.setMessage(getResources().getString(
						R.string.add_photo));
				alert.setPositiveButton(
						getResources().getString(R.string.gallery),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								// The chooser wraps a generic image GET_CONTENT and adds the
								// gallery ACTION_PICK as an extra initial option. Whichever source
								// is chosen returns with request code 2.
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);

								Intent photoPickerIntent = new Intent(
										Intent.ACTION_PICK,
										Images.Media.EXTERNAL_CONTENT_URI);
								photoPickerIntent.setType("image/*");

								Intent chooserIntent = Intent
										.createChooser(intent,
												"Select Image");
								chooserIntent.putExtra(
										Intent.EXTRA_INITIAL_INTENTS,
										new Intent[] { photoPickerIntent });

								NewPostActivity.this.startActivityForResult(
										chooserIntent,
										2);
							}
						});
				alert.setNegativeButton(
						getResources().getString(R.string.camera),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();

								// The camera writes its full-size output to the fixed file, and
								// its result arrives with request code 1.
								Intent photoCaptureIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								photoCaptureIntent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment
												.getExternalStorageDirectory()
												+ "/" + photoFileName)));
								NewPostActivity.this
										.startActivityForResult(
												photoCaptureIntent,
												1);
							}
						});
				alert.show();
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(
						NewPostActivity.this, R.style.AlertDialogCustom));
				alert.setTitle(getResources().getString(
						R.string.kampus_team));
				alert.setMessage(getResources().getString(
						R.string.remove_photo_message));
				alert.setPositiveButton(
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alert.setNegativeButton(
						getResources().getString(R.string.remove),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// Clearing photoUri detaches the photo; the file on storage stays
								// until the next photo overwrites it.
								photoUri = null;
								photoBitmap = null;
								photoButton
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.take_photo));
							}
						});

				alert.show();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_feed);

		try {
			// photo_enable "1" shows the photo button; any other value hides it, so no photo can
			// be attached.
			regionId = getIntent().getExtras().getString("region_id");
			photoEnable = getIntent().getExtras().getString("photo_enable");
		} catch (Exception e) {
			Log.e(MyApplication.logTag,
					"NewPostActivity - onCreate() - error : " + e.toString());
		}

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		getActionBar().setTitle(getResources().getString(R.string.new_post));

		messageText = (EditText) findViewById(R.id.txtMessage);

		messageText.setTypeface(MyApplication.getRobotoLight());
		
		photoButton = (ImageButton) findViewById(R.id.btnTakePhoto);

		if (photoEnable.equals("1")) {
			photoButton.setVisibility(View.VISIBLE);
			photoButton.setOnClickListener(this);
		} else {
			photoButton.setVisibility(View.GONE);
		}

		
		sendButton = (Button) findViewById(R.id.btnSendPost);
		sendButton.setOnClickListener(this);
		// Starts disabled and grey until afterTextChanged sees at least 3 characters.
		sendButton.setEnabled(false);
		sendButton.setTextColor(getResources().getColor(R.color.gri));

		
		// A one-shot hint stored in preferences wins and is cleared after use. Otherwise a random
		// canned reply in the device language (Turkish, Arabic, else English) becomes the hint.
		String hintMessage = AppUtils.getPreference("hint_message");
		if (hintMessage.length() > 0) {
			messageText.setHint(hintMessage);
			AppUtils.putPreference("hint_message", "");
		} else {
			String lang = Locale.getDefault().getLanguage();
			ArrayList<String> replies;

			if (lang.equals("tr")) {
				replies = TurkishReplies.replies;
			} else if (lang.equals("ar")) {
				replies = ArabicReplies.replies;
			} else {
				replies = EnglishReplies.replies;
			}

			Random random = new Random();
			// nextInt(size) returns an index from 0 to size-1, so any reply in the list can be
			// picked.
			int value = random.nextInt(replies.size());
			messageText.setHint(replies.get(value));
		}

		messageText.addTextChangedListener(this);
		messageText.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// The menu's send item is hidden and disabled, so posting goes through the send button,
		// and the menu shows only the remaining-characters counter.
		sendMenuItem = menu.findItem(R.id.sendFeed);
		sendMenuItem.setVisible(false);
		sendMenuItem.setEnabled(false);

		charCountItem = menu.findItem(R.id.leftCharacter);
		charCountItem.setVisible(true);
		charCountItem.setEnabled(true);

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		if (item.getItemId() == R.id.sendFeed) {
			submitPost();
		} else if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			handled = false;
		}
		return handled;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
