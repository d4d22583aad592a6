/*
 * Shows one chat's message thread and lets the user send text or a photo, rename the chat, open
 * its post or end it. The chat arrives as a ListingNode extra or is fetched by id in loadChat,
 * which then runs showChat and loadMessages; each network call runs on a new Thread and posts its
 * result back through the shared Handler. loadMessages fetches from lastMessageId onward, and that
 * id is reported back when the activity is destroyed. A receiver registered between onResume and
 * onPause reloads on a matching push. The chat's status string drives the screen: "0" locks input,
 * "1" adds a placeholder row, and a successful send sets "2".
 */
package com.jalnono;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.Tracker;
import com.jalnono.adapter.ChatAdapter;
import com.jalnono.api.ChatDao;
import com.jalnono.api.PostOperationsDao;
import com.jalnono.model.ListingNode;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;
import com.jalnono.util.ImageLoader;
import com.jalnono.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Serves as its own swipe-refresh, text-change and click listener; onRefresh, afterTextChanged and
 * onClick below receive those callbacks, which onCreate and bindViews wire up.
 */
@SuppressLint("InflateParams") 
public class MessagesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, View.OnClickListener
{	
	/**
	 * Taken from the application in onCreate and used in onResume, which the lifecycle runs after
	 * onCreate, to send a screen view.
	 */
	private Tracker tracker;
	private SwipeRefreshLayout refreshLayout;
	private ListView messageList;
	/**
	 * Backing list handed to ChatAdapter; after onCreate it is only changed inside Runnables
	 * posted to handler, so the list and adapter are touched on the main thread alone.
	 */
	private ArrayList<ListingNode> messages;
	/**
	 * Current chat; null until it comes from the intent or a successful loadChat. Worker threads
	 * read its chatId, loadChat's worker also writes it, and successful sends overwrite its
	 * status.
	 */
	private ListingNode chat;
	private ImageButton sendButton;
	private EditText commentInput;
	private MenuItem editTitleItem;
	private MenuItem chatIconItem;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and every Runnable the worker threads post to it runs there.
	 */
	private Handler handler = new Handler();
	private ChatDao chatRepository = new ChatDao();
	private PostOperationsDao apiHelper = new PostOperationsDao();
	/**
	 * Built in onCreate and registered or unregistered in onResume and onPause; receiverRegistered
	 * records which, so neither call happens twice in a row.
	 */
	MessageReceiver receiver = null;
	Boolean receiverRegistered = false; 
	/**
	 * "0" means nothing loaded yet, which makes loadMessages clear and rebuild the list;
	 * afterwards it holds the extra of the last message fetched, so each later fetch only adds
	 * newer ones.
	 */
	private String lastMessageId = "0";
	ChatAdapter adapter;
	Uri photoUri = null;
	Bitmap photoBitmap = null;
	/**
	 * One fixed file in the external storage root, used as the camera's output, the copy target
	 * for gallery picks and the upload source, so each new photo overwrites the previous one.
	 */
	String photoFileName = "kampus_last_photo.jpg";
	/**
	 * Passed to the ad view in onCreate as the sizes it may serve.
	 */
	private AdSize[] adSizes = { AdSize.a, AdSize.g };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages);
		
		// Only constructed here; onResume registers it.
		receiver = new MessageReceiver();

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("...");   
		// Must run before showChat, which enables or disables the views this looks up.
		bindViews();
		
		refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.kirmizi_logo,R.color.koyu_mavi,R.color.kirmizi_logo,R.color.koyu_mavi);

		try {
			messages = new ArrayList<ListingNode>();		
			// The intent carries either the whole chat under "chat" or only its id under "rid";
			// with neither, getExtras or rid.length() throws and the catch below only logs,
			// leaving the list empty.
			chat = (ListingNode)getIntent().getExtras().get("chat");
			if (chat != null){
				// A passed chat is shown at once and gets its adapter now, then loadChat refreshes
				// it without a dialog; on the rid path no adapter exists until loadMessages
				// creates one.
				showChat(chat);
				adapter = new ChatAdapter(this, messages);
				messageList.setAdapter(adapter);
				loadChat(chat.chatId, false); // silently load messages
			}
			else {
				String rid  = getIntent().getExtras().getString("rid");
				
				// An empty id loads nothing and leaves chat null.
				if (rid.length() > 0){ 
					loadChat(rid, true);
				}
			}
			
		} catch (Exception e) {
			Log.e(MyApplication.logTag, "FeedDetailActivity - onCreate - feed error : " + e.toString());
		}
		
		AppUtils.setKeyboardAlwaysHidden(this);
		
	    tracker = ((MyApplication) getApplication()).getTracker();
		PublisherAdView adView = (PublisherAdView) findViewById(R.id.adView);
		adView.setAdSizes(adSizes);
		
		// Ads load only when the chat_detail_ad preference equals "1"; otherwise the container
		// gets 75 pixels of bottom padding instead.
		if (AppUtils.getPreference("chat_detail_ad").equals("1")) {
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else { findViewById(R.id.container).setPadding(0, 0, 0, 75); }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
	        getMenuInflater().inflate(R.menu.main, menu);
	        
	        editTitleItem = menu.findItem(R.id.editChatTitle);
	        editTitleItem.setVisible(true);
	    	
	        chatIconItem = menu.findItem(R.id.chatMenuItem);
	        chatIconItem.setVisible(true);
	        // The menu may be built before or after loadChat finishes, so both this method and
	        // showChat set the chat icon. While chat is still null, chat.image throws and this
	        // catch keeps the default icon until showChat replaces it.
	        try {
				ImageLoader imgLoader = new ImageLoader(this);
				Bitmap iconBmp = imgLoader.getBitmap(chat.image, 100);
		    	chatIconItem.setIcon(new BitmapDrawable(getResources(), iconBmp));
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
        return super.onCreateOptionsMenu(menu);
    }
	
	/**
	 * Returns true for the three handled items; any other item returns false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == android.R.id.home)
			finish();
		else if (item.getItemId() == R.id.editChatTitle) 
			showEditTitleDialog();
		else if (item.getItemId() == R.id.chatMenuItem) 
			showOptionsDialog();
		else 
			result = false;
		
		return result;
	}
	
	/**
	 * Applies the chat's approval state to the input and send button, and puts the chat's title
	 * and image in the action bar.
	 */
	private void showChat(ListingNode chatNode) {
		
		// A status of "0" means the chat is still awaiting approval, so input and sending stay
		// disabled until a later load returns another status.
		if (chatNode != null && chatNode.status != null && chatNode.status.equals("0")) {
			commentInput.setEnabled(false);
			commentInput.setHint(getResources().getString(R.string.wait_approval)); 
			sendButton.setEnabled(false);
			sendButton.setImageResource(R.drawable.icon_sent_passive);
		}
		else { 
			// The send button is left as it is in this branch; afterTextChanged enables it once
			// the input holds text.
			commentInput.setEnabled(true);
			commentInput.setHint(getResources().getString(R.string.write_something)); 
		}
		
		// Reads the field chat, not chatNode; both callers pass chat itself, so they are the same
		// node.
		getActionBar().setTitle(chat.title);
		// chatIconItem stays null until onCreateOptionsMenu has run.
		if (chatIconItem != null) {
		   try {
			   ImageLoader imgLoader = new ImageLoader(this);
			   Bitmap iconBmp = imgLoader.getBitmap(chat.image, 100);
		       chatIconItem.setIcon(new BitmapDrawable(getResources(), iconBmp));
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
		}
	}
	
    /**
     * Copies input into outputFile in 1024-byte chunks until read returns 0 or less, which
     * includes the -1 end-of-stream value. Both streams are closed in finally, input included, so
     * the caller must not use it again; a failure while copying is only printed and leaves
     * whatever was written in the file.
     */
    private void copyStream(InputStream input, File outputFile)
    {   
        OutputStream output = null;
        try {
            try {
                output = new FileOutputStream(outputFile);
                byte[] buffer = new byte[1024]; 
                int read;

                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
        	try {
        		if (output != null) output.close();
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * Asks before ending the chat. The positive button carries the cancel label and only closes;
	 * the negative one, labelled delete, does the work.
	 */
	private void confirmDeleteChat(final String chatId) 
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MessagesActivity.this, R.style.AlertDialogCustom));
		builder.setTitle(getResources().getString(R.string.kampus_team));
		builder.setMessage(getResources().getString(R.string.end_chat_warning));
		builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {	
				// rejectChat runs on a worker thread; once it returns, the dialog is dismissed on
				// the main thread and the activity finishes, without looking at any result.
				final ProgressDialog progressDialog =  ProgressDialog.show(MessagesActivity.this, "", getResources().getString(R.string.loading), true, false);	
				new Thread(new Runnable() {
				    public void run() {
						chatRepository.rejectChat(chatId);
				        handler.post(new Runnable() {
				            public void run() {
				        		try{ progressDialog.dismiss(); } catch(Exception ex) {}
				        		finish();
				            }
				        });
				    }
				}).start();
			}
		});
		AlertDialog alert = builder.create();
		alert.show(); 
	}

	/**
	 * Fetches chat details by id on a worker thread, with a blocking progress dialog only when
	 * showLoadingBar is true. On success showChat and then loadMessages run on the main thread, in
	 * that order so the message load sees the new status; on failure the error text is shown and
	 * the current chat stays.
	 */
	private void loadChat(final String chatId, final boolean showLoadingBar) {
		final ProgressDialog progressDialog =  showLoadingBar ? ProgressDialog.show(this, "", getResources().getString(R.string.loading), true, false) : null;
	    new Thread(new Runnable() {
	        public void run() {
				final ListingNode loadedChat = chatRepository.getChatDetail(chatId);
				// Written on the worker thread and then again on the main thread; only a loaded
				// chat with an empty error replaces the current one, a non-empty error is the
				// text shown instead.
				chat = loadedChat.error.length() == 0 ? loadedChat : chat;          
		        handler.post(new Runnable() {
		            public void run() {
		        		// progressDialog is null when showLoadingBar is false, which the check
		        		// covers.
		        		try{ if (showLoadingBar && progressDialog != null) progressDialog.dismiss(); } catch(Exception ex) {}
		        		if (loadedChat.error.length() == 0) {
							chat = loadedChat;          
			        		showChat(chat);
			        		loadMessages();
			 			} else if (loadedChat.error.length() > 0) {
			        		AppUtils.showAlertDialog(MessagesActivity.this, loadedChat.error);
			 			}
		            }
		        });
	        }
	    }).start();
	}

	/**
	 * Builds a four-button dialog: open the chat's post, end the chat, attach a photo, or close.
	 */
	private void showOptionsDialog() { 
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.chat_options_window); 
		Button postButton = (Button)dialog.findViewById(R.id.btnPost);
		Button rejectButton = (Button)dialog.findViewById(R.id.btnReject);
		Button photoButton = (Button)dialog.findViewById(R.id.btnPhoto);

		postButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	dialog.cancel();
				Intent postIntent = new Intent(MessagesActivity.this, PostDetailActivity.class);
				postIntent.putExtra("rid", chat.postId);
				startActivity(postIntent);
	        }
	    });
		
		rejectButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	dialog.cancel();
	        	confirmDeleteChat(chat.chatId);
	        }
	    });
		
		photoButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	dialog.cancel();
				// Request code 2 marks a gallery pick and 1 a camera shot; onActivityResult
				// branches on these numbers.
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MessagesActivity.this, R.style.AlertDialogCustom));
				builder.setTitle(getResources().getString(R.string.kampus_team));
				builder.setMessage(getResources().getString(R.string.add_photo));
				builder.setPositiveButton(getResources().getString(R.string.gallery), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();		
						// The chooser offers GET_CONTENT apps and adds the media-store picker as
						// an extra entry; both ask for image types.
						Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
					 	getIntent.setType("image/*");

					    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					    pickIntent.setType("image/*");

					    Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
					    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });

					    startActivityForResult(chooserIntent, 2); 
					}
				});
				builder.setNegativeButton(getResources().getString(R.string.camera), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes straight into the fixed file in external storage,
						// which onActivityResult reads back for code 1.
						Uri outputFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName));
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri );
						startActivityForResult(cameraIntent, 1);
					}
				});
				builder.show(); 
	        }
	    });
		
		Button cancelButton = (Button)dialog.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	dialog.cancel();
	        }
	    });
		
		dialog.show(); 
	}
	
	/**
	 * Asks for a new title and sends it on a worker thread. An empty entry closes the dialog with
	 * nothing sent. On success only the action bar title changes; chat.title keeps its old value,
	 * so a later showChat sets the bar from whatever chat.title then holds.
	 */
	private void showEditTitleDialog() 
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MessagesActivity.this, R.style.AlertDialogCustom));
		final EditText input = new EditText(this);
		input.setTextColor(getResources().getColor(R.color.siyah_up));
		builder.setMessage(getResources().getString(R.string.edit_chat_title_warn));
		builder.setTitle(getResources().getString(R.string.chat_title));
        builder.setView(input);
        builder.setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) { 
            	final String title = input.getText().toString();
            	if (title != null &&  title.length() > 0) {
	            	final ProgressDialog progressDialog =  ProgressDialog.show(MessagesActivity.this, "", getResources().getString(R.string.sending), true, false);
					new Thread(new Runnable() {
					    public void run() {
					    	final StatusInfo result = chatRepository.updateChatTitle(title, chat.chatId);
					        handler.post(new Runnable() {
					            public void run() {
					        		try{ progressDialog.dismiss(); } catch(Exception ex) {}
					            	if (result.success) { // means status is true	
					        			AppUtils.hideKeyboard(MessagesActivity.this);
						            	getActionBar().setTitle(title);
					        		}
					        		else {	AppUtils.showAlertDialog(MessagesActivity.this, result.text); }
					            }
					        });
					    }
					}).start(); 
            	}
            } 
        }); 
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int which) {} 
        }); 
        builder.show();
	}
	
	/**
	 * Looks up the list, send button and input, and starts the button disabled with the passive
	 * icon; afterTextChanged switches it from then on.
	 */
	private void bindViews() {
		messageList = (ListView) findViewById(R.id.listMessages);
		sendButton = (ImageButton) findViewById(R.id.btnSendMessage);
		sendButton.setOnClickListener(MessagesActivity.this);
		sendButton.setEnabled(false);
		sendButton.setImageResource(R.drawable.icon_sent_passive);
		commentInput = (EditText) findViewById(R.id.edtComment);
		commentInput.addTextChangedListener(this); 
		// The typeface is read through MyApplication's stored context, which its onCreate sets
		// before any activity starts.
		commentInput.setTypeface(MyApplication.getRobotoRegular());
	}

	/**
	 * Fetches messages newer than lastMessageId on a worker thread and merges them on the main
	 * thread, showing the swipe spinner meanwhile. While lastMessageId is "0" the list is cleared
	 * first, so the first load rebuilds it and later ones append.
	 */
	private void loadMessages() {	
		try {
			refreshLayout.setRefreshing(true); // start refresh progress bar		
		    new Thread(new Runnable() {
                public void run() {	                
                	// chat and lastMessageId are read here on the worker thread; the posted
                	// Runnable below is what updates lastMessageId.
                	final ListingNode result = chatRepository.getMessages(chat, lastMessageId);
		            handler.post(new Runnable() {
                        public void run() {	                             
                            try {	 
                            	if (lastMessageId.equals("0")) { messages.clear();
                        		// A status of "1" puts a local placeholder node with code "2" at
                        		// the top of the rebuilt list, ahead of the server messages.
                        		if (chat.status.equals("1"))
                        		{
                        			ListingNode waitingNode = new ListingNode();
                        			waitingNode.chatId = chat.chatId;
                        			waitingNode.code = "2";
      		                        messages.add(waitingNode);
                        		}
                            	}
                        		// Example: if this fetch returns four messages and the last has
                        		// extra "120", lastMessageId becomes "120"; the next call passes
                        		// "120" and appends, leaving the placeholder row in place. An
                        		// empty result keeps the old id.
                        		if (result.children.size() > 0)
                        			lastMessageId = result.children.get(result.children.size()-1).extra;
                        		
         	                    messages.addAll(result.children); 
		                    	// The adapter already exists when the chat came with the intent;
		                    	// on the rid path the first result creates it here.
		                    	if (adapter == null) { 
		                    		adapter = new ChatAdapter(MessagesActivity.this, messages);
		                    		messageList.setAdapter(adapter);
		                    	}
		                    	else {
		                    		adapter.notifyDataSetChanged();
		                    	}
		                    	// Selecting the position equal to the count moves the list to its
		                    	// end, so the newest messages are in view.
		                    	messageList.setSelection(messageList.getCount());
		        		        refreshLayout.setRefreshing(false); // stop refresh progress bar
		        				} catch (Exception ex) { ex.printStackTrace(); Log.e(MyApplication.logTag, "FeedDetailsActivity - result getMessagesFromServer handler e: " + ex.toString()); }
                        }
                    });
                }}).start();				
		} catch (Exception e) { e.printStackTrace(); Log.e(MyApplication.logTag, "FeedDetailActivity - result getMessagesFromServer thread e: " + e.toString()); }
	}

	/**
	 * Sends the input text for the current chat. The text is read on the main thread before the
	 * worker starts; the method does not check it, and its only caller is the send button, which
	 * is enabled only while the input holds text.
	 */
	private void sendMessage() {
		// A chatId of "0" is treated as no chat, so nothing is sent.
		if (chat != null && !chat.chatId.equals("0")) 
		{
			final String text = commentInput.getText().toString();
			final ProgressDialog progressDialog =  ProgressDialog.show(this, "", getResources().getString(R.string.sending), true, false);	
			new Thread(new Runnable() {
			    public void run() {
				  	final StatusInfo result = chatRepository.sendMessage(text, chat.chatId);
				    handler.post(new Runnable() {
			        public void run() {
			        	try{ progressDialog.dismiss(); } catch(Exception ex) {}
						if (result.success) { // means status is true	
							// After a successful send the status becomes "2", which turns off both
							// the waiting placeholder and the approval lock.
							chat.status = "2";
							// Clearing the input fires afterTextChanged, which disables the send
							// button again; loadMessages then fetches whatever came after
							// lastMessageId.
							commentInput.setText("");
							loadMessages();
			        		AppUtils.hideKeyboard(MessagesActivity.this);
			        	}
					    else { AppUtils.showAlertDialog(MessagesActivity.this, result.text); }
					    }});
				    }
			}).start();
		}
	}

	/**
	 * Reacts to the push broadcast registered in onResume. The chat id comes from the
	 * push_received_rid preference, not from the intent, and is compared with the current chat's
	 * id.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
	    public void onReceive(Context context, Intent intent) {
	        try {
	        	String action = intent.getAction();
				Log.e(MyApplication.logTag, "MessagesActivity ReceiveMessages Action:" + action);
	        	if (action.equalsIgnoreCase("com.jalnono.broadcast.push_received")) {
			    	String pushRid = AppUtils.getPreference("push_received_rid");
			        if (chat != null && (pushRid.equals(chat.chatId) )) {
			        	// A chat still awaiting approval is reloaded in full, since its status may
			        	// have changed.
			        	if (chat != null && chat.status != null && chat.status.equals("0")) {
			        			loadChat(chat.chatId, true);
			        	} else {
			        			loadMessages();
			        	}
			        }
			        // All three push preferences are cleared after any push action, even when the
			        // push was for another chat.
			        AppUtils.putPreference("push_received_msg", "");
			        AppUtils.putPreference("push_received_rid", "");
			        AppUtils.putPreference("push_received_uid", "");
	        	}
            } catch (Exception e) {
                e.printStackTrace();
            }
	    }
	}
	
	/**
	 * Pull-to-refresh follows the same rule as the receiver: a chat awaiting approval reloads in
	 * full, any other only fetches new messages.
	 */
	@Override
	public void onRefresh() {
		if (chat != null && chat.status != null && chat.status.equals("0")) {
			loadChat(chat.chatId, true);
        } else {
        	loadMessages(); 
        }
		AppUtils.hideKeyboard(this);
	}

	/**
	 * Any character, spaces included, counts as text here; the send button is on whenever the
	 * length is above zero.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() <= 0) {
			sendButton.setEnabled(false);
			sendButton.setImageResource(R.drawable.icon_sent_passive);
		} else {
			sendButton.setEnabled(true);
			sendButton.setImageResource(R.drawable.icon_sent_active);
		}
	}

	/**
	 * Required by TextWatcher; the button state is handled in afterTextChanged alone.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Handles the two photo requests from showOptionsDialog: 1 reads the camera's file, 2 first
	 * copies the picked content into the same fixed file, so both continue from one file. A
	 * decoded bitmap is then saved back and uploaded with empty text.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		File photoFile = null; 
		
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){         
        	   File outputImage = new File(Environment.getExternalStorageDirectory().getPath(), photoFileName);
        	   photoUri = Uri.fromFile(outputImage);
        	   try { 
	        		photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri); 
	        		photoBitmap = ImageUtils.adjustBitmap(this, photoUri, outputImage, photoBitmap);
	 		   } catch (FileNotFoundException e) {
	    		   e.printStackTrace();
			   } catch (IOException e) {
 				   e.printStackTrace();
			   }
            }         	
        } else if (requestCode == 2) {
            if(resultCode == RESULT_OK){                     
         	   // The pick is copied into the fixed file so it can be read, adjusted and uploaded
         	   // the same way as a camera shot.
         	   File outputImage = new File(Environment.getExternalStorageDirectory().getPath(), photoFileName);
        	   try {
					copyStream (this.getContentResolver().openInputStream(data.getData()), outputImage);
			   } catch (FileNotFoundException e) {
					e.printStackTrace();
					// Without it the file below would still hold the photo sent before.
					outputImage.delete();
			   }	        		
        	   photoUri = Uri.fromFile(outputImage);
        	   try { 
	        		photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri); 
	        		photoBitmap = ImageUtils.adjustBitmap(this, photoUri, outputImage, photoBitmap);
	 		   } catch (FileNotFoundException e) {
	    		   e.printStackTrace();
			   } catch (IOException e) {
 				   e.printStackTrace();
			   }
            }
        }
		
		if (photoBitmap != null) {	
			Boolean saveFailed = false;	
			try {
				// photoUri is a field set by both branches above; the path is rebuilt from the
				// fixed name, and saveBitmapToFile's return replaces photoFile.
				if (photoUri != null) photoFile = new File(Environment.getExternalStorageDirectory().getPath(), photoFileName);
				if (photoFile != null)  photoFile = ImageUtils.saveBitmapToFile(photoBitmap, photoFile, this);
			} catch (Exception ex) {
				saveFailed = true;
				// Cleared so a later result that decodes nothing does not resend this image; the
				// error is shown below.
				photoBitmap = null;
			}
			
			// The upload runs on a worker thread with the saved file, empty text and the current
			// chat id.
			if (!saveFailed) {	
				final File imageFile = photoFile;
				final ProgressDialog progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.sending), true, false);
			    new Thread(new Runnable() {
			        public void run() {		  
				    	final StatusInfo result = chatRepository.postMessage(imageFile, "", chat.chatId);
				        handler.post(new Runnable() {
				            public void run() {
							   try{progressDialog.dismiss();}
							   catch(Exception ex){}
							   // Cleared whether or not the upload succeeded, so the next result
							   // starts with no image.
							   photoBitmap = null;									   
				        	   if(result.success){
				        			// A successful upload sets status "2" just as a text send
				        			// does, then appends new messages.
				        			chat.status = "2";
				        			loadMessages();
				            		AppUtils.hideKeyboard(MessagesActivity.this);
				        	   } 
							   else { AppUtils.showAlertDialog(MessagesActivity.this, result.text); }
					           }
				        }); 
			        }
			    }).start();   
			}
			else {
				AppUtils.showAlertDialog(this, getResources().getString(R.string.error));
			}
		}
		else { 
			// With no image decoded, an OK result still shows the error, while a cancelled one
			// shows nothing.
			if (resultCode == RESULT_OK) 
				AppUtils.showAlertDialog(this, getResources().getString(R.string.error));
		}
	}

	/**
	 * Only the send button is routed here, as set in bindViews.
	 */
	public void onClick(View view) {
		if (view == sendButton) { 
			sendMessage(); 
		}
	}

	/**
	 * Unregisters while paused, so pushes arriving then do not reach this screen; the flag keeps
	 * it from unregistering a receiver that is not registered.
	 */
	public void onPause() {
	    super.onPause();
	    if (receiverRegistered) {
	        unregisterReceiver(receiver);
	        receiverRegistered = false;
	    }
	}
	
	@Override 
    public void onResume() {
		super.onResume();
	    // The screen name becomes "Android MessagesActivity", built from the class's simple name.
	    tracker.setScreenName("Android " + this.getClass().getSimpleName());
	    tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	    if (!receiverRegistered) {
	    	// Listens for the same action the receiver checks for.
	    	registerReceiver(receiver, new IntentFilter("com.jalnono.broadcast.push_received"));
	        receiverRegistered = true;
	    }
	}
	
	/**
	 * Reports the last fetched message id for the chat on a worker thread, which keeps running
	 * after the activity is gone; if no messages were loaded, lastMessageId is still "0".
	 */
	@Override
	protected void onDestroy() {
        super.onDestroy();
		// Opened by id, the chat is still null when its fetch failed or has not finished.
		if (chat == null) return;
		new Thread(new Runnable() {
	        public void run() {
			      final StatusInfo result = chatRepository.updateChatLastMessage(chat.chatId, lastMessageId);
			      handler.post(new Runnable() {
			            public void run() {
							if (result.success) { // means status is true	
	                            // don't do anything here
							} 
			            }
			        });
			    }
			}).start();
	}
}
