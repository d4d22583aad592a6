/*
 * Wraps the chat endpoints of a JSON HTTP API. Each method builds a parameter list, calls
 * HttpClient and checks the reply's "result" field, where "1" means success and other values mean
 * failure with "err_msg". The reply then becomes a ListingNode or a StatusInfo. The three read
 * methods share the chats buffer and the chatList node, so getChats and getMessages refill the
 * same node and a caller holding an earlier return sees it change. getChatDetail swaps in a new
 * node, which later list calls then fill. Exceptions are logged and swallowed, so callers see only
 * what was filled in before the failure.
 */
package com.jalnono.api;

import android.provider.Settings;
import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.R;
import com.jalnono.model.ListingNode;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;
import com.jalnono.util.MultipartRequest;
import com.jalnono.util.TripleDesCipher;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatDao {

    private HttpClient httpClient = new HttpClient();
    /**
     * Every write method replaces this with a new StatusInfo first, so it only holds the latest
     * call's outcome.
     */
    private StatusInfo response;
    /**
     * Node returned by the three read methods: its children hold the latest chat or message list
     * and its error holds the latest err_msg. Only getChatDetail replaces it.
     */
    private ListingNode chatList = new ListingNode();
    /**
     * Scratch buffer that is parsed into before being copied into chatList.children. An exception
     * in the middle of the loop therefore leaves the node's old children in place.
     */
    private ArrayList<ListingNode> chats = new ArrayList<ListingNode>();

    public ChatDao() {

    }

    /**
     * Fetches the chat list with no parameters. On "1" the node's children are rebuilt; on "0"
     * error is set but the previous children are kept. On any other result or an exception the
     * node comes back unchanged.
     */
    public ListingNode getChats() {
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/chats", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                chats.clear();
                JSONObject data = JsonHelper.getJsonObject(json, "data");
                JSONArray chatJsonArr = JsonHelper.getJsonArray(data, "chats");
                for (int i = 0; i < chatJsonArr.length(); i++) {
                    JSONObject j = JsonHelper.getJsonObject(chatJsonArr, i);
                    ListingNode chat = new ListingNode();
                    // code "0" marks this node as a chat entry, while getMessages marks its nodes
                    // "1", so both kinds can sit in the same ListingNode type.
                    chat.code = "0";
                    chat.chatId = JsonHelper.getString(j, "id"); // id
                    chat.userId = JsonHelper.getString(j, "user_id"); // uid
                    chat.title = JsonHelper.getString(j, "title"); // title
                    chat.message = JsonHelper.getString(j, "message");
                    chat.date = JsonHelper.getString(j, "date");
                    chat.image = JsonHelper.getString(j, "image");
                    chat.isRead = JsonHelper.getString(j, "is_read");
                    chat.status = JsonHelper.getString(j, "status");
                    // For chats, extra carries the ad unit id; getMessages stores the message id
                    // there instead.
                    chat.extra = JsonHelper.getString(j, "ad_unit_id"); // ad_unit_id
                    chats.add(chat);
                }
                chatList.children.clear();
                chatList.children.addAll(chats);
            } else if (result.equals("0")) {
                // error is not cleared by a later success, so an old message can stay on the
                // returned node.
                chatList.error = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - getFeedsListFromServer() - error : " + e.toString());
        }

        return chatList;
    }

    /**
     * Fetches the messages of the given chat and sends lastMessageId as the message_id parameter.
     * The messages replace chatList's children, so a chat list held in the same node from getChats
     * is dropped.
     */
    public ListingNode getMessages(ListingNode chat, String lastMessageId) {
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("chat_id", chat.chatId));
            params.add(new RequestParam("message_id", lastMessageId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/messages", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                chats.clear();
                JSONObject data = JsonHelper.getJsonObject(json, "data");
                JSONArray chatJsonArr = JsonHelper.getJsonArray(data, "messages");
                for (int i = 0; i < chatJsonArr.length(); i++) {
                    JSONObject j = JsonHelper.getJsonObject(chatJsonArr, i);
                    ListingNode message = new ListingNode();
                    message.code = "1";
                    // Chat id and image come from the node passed in, not from the reply.
                    message.chatId = chat.chatId; // chat id
                    message.chatImage = chat.image; // chat image
                    message.extra = JsonHelper.getString(j, "id");
                    message.message = JsonHelper.getString(j, "message");
                    message.date = JsonHelper.getString(j, "date");
                    message.direction = JsonHelper.getString(j, "direction");
                    message.image = JsonHelper.getString(j, "image");
                    chats.add(message);
                }

                chatList.children.clear();
                chatList.children.addAll(chats);
            } else if (result.equals("0")) {
                chatList.error = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - getFeedsListFromServer() - error : " + e.toString());
        }

        return chatList;
    }

    /**
     * Starting from a new node keeps children and error from earlier list calls off the detail
     * result. Later getChats or getMessages calls fill this new node.
     */
    public ListingNode getChatDetail(String id) {
        chatList = new ListingNode();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("chat_id", id));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/chat_detail", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                JSONObject data = JsonHelper.getJsonObject(json, "data");
                chatList.code = "0";
                // chatId is taken from the argument; the reply does not supply it.
                chatList.chatId = id;
                chatList.title = JsonHelper.getString(data, "title");
                chatList.status = JsonHelper.getString(data, "status");
                chatList.postId = JsonHelper.getString(data, "post_id");
                chatList.userId = JsonHelper.getString(data, "user_id"); // uid
                chatList.image = JsonHelper.getString(data, "image");
                // The ad value is kept in the chat_detail_ad preference instead of on the node.
                AppUtils.putPreference("chat_detail_ad", JsonHelper.getString(data, "ad"));
            } else if (result.equals("0")) {
                chatList.error = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - getFeedsListFromServer() - error : " + e.toString());
        }

        return chatList;
    }

    /**
     * Posts a message, with an optional file, as a multipart form that also carries device details
     * read from preferences. success starts false and becomes true only when the parsed reply has
     * result "1". A body that is not JSON, or any exception, sets text to the app's generic error
     * string.
     */
    public StatusInfo postMessage(File file, String message, String chatId) {
        response = new StatusInfo();
        response.success = false;

        try {
            String deviceId = AppUtils.getPreference("device_id");
            // When the stored device_id is empty, the Android ID is read and saved for later
            // calls.
            if (deviceId.equals("")) {
                deviceId = Settings.Secure.getString(MyApplication.getAppContext().
                        getContentResolver(), Settings.Secure.ANDROID_ID);
                AppUtils.putPreference("device_id", deviceId);
            }
            // Drops the last two characters, so a device id shorter than two characters throws
            // here and ends in the generic error. Example: "abcdef" gives "abcd", reversed to
            // "dcba"; with a random value of 42 the plaintext is "abcdefdcba&&421&&".
            String sub = deviceId.substring(0, deviceId.length() - 2);
            String token = TripleDesCipher.encrypt(deviceId +
                    new StringBuilder(sub).reverse().toString() + "&&" +
                    new SecureRandom().nextInt(100000) + "" + 1 + "&&");
            // If the cipher returns null or an empty string, the token saved by an earlier call is
            // used instead.
            if (token != null && token.length() > 0) {
                AppUtils.putPreference("token", token);
            } else {
                token = AppUtils.getPreference("token");
            }

            MultipartRequest multipart = new MultipartRequest("https://api.chatboard.example/api/message", "UTF-8");
            multipart.addFormField("message", message);
            multipart.addFormField("chat_id", chatId);
            multipart.addFormField("token", token);
            multipart.addFormField("device_id", deviceId);
            multipart.addFormField("lang", Locale.getDefault().getLanguage());
            multipart.addFormField("device_model", AppUtils.getPreference("device_model"));
            multipart.addFormField("device_api_version", AppUtils.getPreference("device_api_version"));
            multipart.addFormField("push_id", AppUtils.getPreference("push_id"));
            multipart.addFormField("device_type", "2");
            multipart.addFormField("app_version", AppUtils.getVersionName());
            multipart.addFormField("carrier", AppUtils.getPreference("carrier"));
            multipart.addFormField("latitude", AppUtils.getPreference("latitude"));
            multipart.addFormField("longitude", AppUtils.getPreference("longitude"));

            // The src file part is added only when a file is given; a text-only post sends the
            // form fields alone.
            if (file != null) {
                multipart.addFilePart("src", file);
            }

            // The first entry returned by finish() is taken as the reply body. A parse failure is
            // ignored so that json stays null and the else branch runs.
            String body = multipart.finish().get(0);
            JSONObject json = null;
            try {
                json = new JSONObject(body);
            } catch (Exception e) {
            }
            if (json != null) {
                String result = JsonHelper.getString(json, "result");
                if (result.equals("1")) {
                    response.success = true;
                } else if (result.equals("0")) {
                    response.text = JsonHelper.getString(json, "err_msg");
                }
            } else {
                response.text = MyApplication.getAppContext().getResources().getString(R.string.error);
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "NewPostDao - post() - error : " + e.toString());
            response.text = MyApplication.getAppContext().getResources().getString(R.string.error);
        }

        return response;
    }

    /**
     * Sends a text message as GET parameters to the same endpoint postMessage uses, but without
     * the device fields or token. Any result other than "1" counts as failure and copies err_msg.
     */
    public StatusInfo sendMessage(String message, String chatId) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("message", message));
            params.add(new RequestParam("chat_id", chatId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/message", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.success = false;
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - sendComment() - e : " + e.toString());
        }

        return response;
    }

    /**
     * On success, stores the reply's chat_enable value as a preference. The StatusInfo carries
     * only the success flag or the error text, not that value.
     */
    public StatusInfo enableChat() {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/enable_chat", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                JSONObject data = JsonHelper.getJsonObject(json, "data");
                String chatEnable = JsonHelper.getString(data, "chat_enable");
                AppUtils.putPreference("chat_enable", chatEnable);
                response.success = true;
            } else {
                response.success = false;
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - sendComment() - e : " + e.toString());
        }

        return response;
    }

    /**
     * Declines the given chat; success follows result "1" and err_msg is copied otherwise.
     */
    public StatusInfo rejectChat(String chatId) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("chat_id", chatId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/reject_chat", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.success = false;
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - sendComment() - e : " + e.toString());
        }

        return response;
    }

    /**
     * Requests a chat linked to a comment. On success the server's succ_msg goes into value, not
     * text.
     */
    public StatusInfo requestChat(String message, String commentId) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("message", message));
            params.add(new RequestParam("comment_id", commentId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/chat_request", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.value = JsonHelper.getString(json, "succ_msg");
                response.success = true;
            } else {
                response.success = false;
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - chatRequest() - e : " + e.toString());
        }

        return response;
    }

    /**
     * On success, text is set empty and value holds data.msg. On failure, err_msg goes into text.
     */
    public StatusInfo getVipMessage(String day) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("day", day));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/vip_mesaj_al", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.text = "";
                JSONObject data = JsonHelper.getJsonObject(json, "data");
                response.value = JsonHelper.getString(data, "msg");
                response.success = true;
            } else {
                response.success = false;
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - chatRequest() - e : " + e.toString());
        }

        return response;
    }

    /**
     * Renames a chat; the success message is returned in value, the same way requestChat returns
     * it.
     */
    public StatusInfo updateChatTitle(String title, String chatId) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("title", title));
            params.add(new RequestParam("chat_id", chatId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/update_chat_title", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.value = JsonHelper.getString(json, "succ_msg");
                response.success = true;
            } else {
                response.success = false;
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - chatRequest() - e : " + e.toString());
        }

        return response;
    }

    /**
     * The reply is never read, so the returned StatusInfo is always the fresh one, whatever the
     * server answered.
     */
    public StatusInfo clickVipMessage(String day) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("day", day));
            httpClient.makeHttpRequest("https://api.chatboard.example/api/vip_mesaj_click", "GET", params);
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - chatRequest() - e : " + e.toString());
        }

        return response;
    }

    /**
     * Sends messageId as the chat's last message. success follows result "1", and err_msg is
     * copied otherwise.
     */
    public StatusInfo updateChatLastMessage(String chatId, String messageId) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("chat_id", chatId));
            params.add(new RequestParam("message_id", messageId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/update_chat_last_message", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.success = false;
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ChatDao - chatRequest() - e : " + e.toString());
        }

        return response;
    }
}
