/*
 * Fetches boards, regions and groups from a remote JSON API over GET and turns each reply into
 * MenuNode lists or StatusInfo/StatusDetail results, and keeps a list of favorite boards in one
 * app preference string. Every request checks the reply's result field, where "1" marks success;
 * most methods then read details from the data object. loadRegions and loadInviteGroups both fill
 * the one shared rootBoard through the shared boards list, and loadRegions inserts the stored
 * favorites right after the region whose code is "-1". All favorite edits go through loadFavorites
 * and saveFavorites, so each change reads the whole preference, edits the list and writes it all
 * back. Exceptions inside each method's try block are logged and not rethrown, so callers get
 * empty lists, an unchanged rootBoard or a failed status instead.
 */
package com.jalnono.api;

import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.R;
import com.jalnono.model.MenuNode;
import com.jalnono.model.StatusDetail;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardDao {

    /**
     * Status built by enterBoard, addUserToGroup, createBoard, joinGroup and leaveGroup; each of
     * those calls replaces it with a new object before its request, so it holds only the latest of
     * their results.
     */
    private StatusInfo lastResult;

    /**
     * Reply of the last group or entry action; after a "1" result it is narrowed to the inner data
     * object, otherwise it keeps the whole reply, or the earlier value if the request itself
     * threw.
     */
    private JSONObject lastResponse;
    /**
     * Shared client for loadRegions, loadInviteGroups, searchEndpoint, updateRegion and
     * updateCountry; the other request methods create a local HttpClient instead.
     */
    private HttpClient httpClient = new HttpClient();
    /**
     * One node returned by both loadRegions and loadInviteGroups, so anyone holding it sees its
     * children replaced by the next successful call of either method.
     */
    private MenuNode rootBoard = new MenuNode();
    /**
     * Scratch list refilled by loadRegions, loadInviteGroups and searchEndpoint; searchEndpoint
     * hands back this very list, so its contents change whenever any of the three runs again.
     */
    private ArrayList<MenuNode> boards = new ArrayList<MenuNode>();
    /**
     * Favorites read during the last loadRegions call, or the single "-99" hint node when none are
     * stored.
     */
    private ArrayList<MenuNode> favorites = new ArrayList<MenuNode>();

    /**
     * Get regions
     *
     * @param top
     * @return MenuNode
     */
    public MenuNode loadRegions(String top) {

        try {

            rootBoard.imageUrl = "";
            rootBoard.entryEnable = "0";

            // Both lists are cleared together even when only one is non-empty, so a reload never
            // carries regions or favorites over from an earlier call.
            if (boards.size() > 0 || favorites.size() > 0) {
                boards.clear();
                favorites.clear();
            }

            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("top", top));

            JSONObject json = httpClient.makeHttpRequest("https://boards.example/api/regions", "GET", params);

            String result = JsonHelper.getString(json, "result");

            if (result.equals("1")) {

                JSONObject oJsonObject = JsonHelper.getJsonObject(json, "data");
                JSONArray sections = JsonHelper.getJsonArray(oJsonObject, "regions");
                // regionType and entryEnable come from the data object, not from each region;
                // entryEnable replaces the "0" set above only when the result is "1".
                rootBoard.regionType = JsonHelper.getString(oJsonObject, "region_type");
                rootBoard.entryEnable = JsonHelper.getString(oJsonObject, "entry_enable");

                // Example: regions with ids 5, -1 and 8 plus two stored favorites give boards 5,
                // -1, fav1, fav2, 8, and that order is what rootBoard.children receives.
                for (int i = 0; i < sections.length(); i++) {

                    oJsonObject = JsonHelper.getJsonObject(sections, i);
                    MenuNode child = new MenuNode();

                    child.code = JsonHelper.getString(oJsonObject, "id");
                    child.name = JsonHelper.getString(oJsonObject, "title");

                    child.sortName = AppUtils.toAsciiLowerCase(JsonHelper.getString(oJsonObject, "title"));
                    child.postEnable = JsonHelper.getString(oJsonObject, "post_enable");
                    child.adUnitId = JsonHelper.getString(oJsonObject, "ad_unit_id");

                    boards.add(child);

                    // the "-1" entry is followed by the locally stored favorites
                    if (child.code.equals("-1")) {
                        // favorites was emptied at the start of this call, so it gets only the
                        // stored list; a second "-1" region in the same reply would append the
                        // stored favorites to it again.
                        favorites.addAll(loadFavorites());
                        if (favorites.size() == 0) {
                            // The hint node with code "-99" is added when nothing is stored; if
                            // the resource lookup throws, the empty catch leaves favorites empty
                            // and nothing is inserted after "-1".
                            try {
                                MenuNode fav = new MenuNode();
                                fav.code = "-99";
                                fav.name = MyApplication.getAppContext().getResources().getString(R.string.favorites_hint);
                                favorites.add(fav);
                            } catch (Exception e) {
                            }
                        }
                        boards.addAll(favorites);
                    }
                }

                // children is replaced only when result is "1". On any other result, or on an
                // exception, rootBoard keeps the children from the previous call, with imageUrl
                // and entryEnable already reset.
                if (rootBoard.children.size() > 0) {
                    rootBoard.children.clear();
                }

                rootBoard.children.addAll(boards);
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardDao - board() - error : " + e.toString());
        }

        return rootBoard;
    }

    /**
     * Get groups the user can invite to
     *
     * @return MenuNode
     */
    public MenuNode loadInviteGroups() {

        try {

            // Unlike loadRegions, only boards is cleared here and regionType is never set, so
            // rootBoard keeps the regionType from an earlier region load and favorites keeps its
            // last contents.
            rootBoard.imageUrl = "";
            rootBoard.entryEnable = "0";

            if (boards.size() > 0) {
                boards.clear();
            }

            // The groups request carries no parameters.
            List<RequestParam> params = new ArrayList<RequestParam>();

            JSONObject json = httpClient.makeHttpRequest("https://boards.example/api/groups_to_invite", "GET", params);

            String result = JsonHelper.getString(json, "result");

            if (result.equals("1")) {

                // Each group becomes a node with only code, name and sortName set.
                JSONArray groups = JsonHelper.getJsonArray(JsonHelper.getJsonObject(json, "data"), "groups");

                for (int i = 0; i < groups.length(); i++) {

                    JSONObject oJsonObject = JsonHelper.getJsonObject(groups, i);
                    MenuNode child = new MenuNode();

                    child.code = JsonHelper.getString(oJsonObject, "id");
                    child.name = JsonHelper.getString(oJsonObject, "title");
                    child.sortName = AppUtils.toAsciiLowerCase(JsonHelper.getString(oJsonObject, "title"));

                    boards.add(child);
                }

                // On success the shared rootBoard switches from regions to groups, so any holder
                // of rootBoard from an earlier loadRegions call now sees groups as its children.
                if (rootBoard.children.size() > 0) {
                    rootBoard.children.clear();
                }

                rootBoard.children.addAll(boards);
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardDao - board() - error : " + e.toString());
        }

        return rootBoard;
    }

    /**
     * Get favorite boards
     *
     * @return ArrayList<MenuNode>
     */
    public ArrayList<MenuNode> loadFavorites() {

        // A new list on each call, so callers can change it freely; stored data changes only when
        // the list is passed to saveFavorites.
        ArrayList<MenuNode> favoritedBoardList = new ArrayList<MenuNode>();

        try {

            String prefValue = AppUtils.getPreference("boards_favorited_list");

            if (prefValue.length() > 0) {

                // Favorites are stored as one preference string: rows joined by "row_spr", columns
                // within a row by "col_spr", in the order code, name, postEnable. Example:
                // "12col_sprMathcol_spr1row_spr7col_sprArtcol_spr0" gives two boards. A name
                // containing either separator text would split wrongly on reload.
                String boardStringRows[] = prefValue.split("row_spr");

                // split without a limit drops trailing empty strings, so a stored value ending in
                // "row_spr" yields no empty last row.
                for (int i = 0; i < boardStringRows.length; i++) {

                    // The -1 limit keeps trailing empty columns: "12col_sprMathcol_spr" gives
                    // ["12", "Math", ""], so an empty postEnable still fills index 2. A row with
                    // fewer than three columns throws at the indexing below, the outer catch logs
                    // it, and the list keeps only the rows parsed before it.
                    String boardStringCols[] = boardStringRows[i].split("col_spr", -1);

                    MenuNode child = new MenuNode();
                    child.code = boardStringCols[0];
                    child.name = boardStringCols[1];
                    child.postEnable = boardStringCols[2];
                    // Every entry read back from storage is marked with favorite "1"; the flag itself
                    // is not persisted.
                    child.favorite = "1";

                    favoritedBoardList.add(child);
                }
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - getBoardsFavorited() - e : " + e.toString());
        }

        return favoritedBoardList;
    }

    /**
     * Insert new favorite board
     *
     * @param board MenuNode
     * @return void
     */
    public void addFavorite(MenuNode board) {

        try {
            // This local list shadows the boards field, which stays untouched. Nothing checks for
            // an entry with the same code, so adding a board twice stores it twice; removeFavorite
            // later drops both copies.
            ArrayList<MenuNode> boards = loadFavorites();
            boards.add(board);
            saveFavorites(boards);

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - insertBoardToPreferences() - e : " + e.toString());
        }
    }

    /**
     * Store favorite boards
     *
     * @param boards ArrayList<MenuNode>
     * @return void
     */
    public void saveFavorites(ArrayList<MenuNode> boards) {

        // Starts empty so that saving an empty list writes "", which loadFavorites reads back as
        // no favorites.
        String prefValue = "";

        try {
            // String concatenation writes a null field as the text "null", and it reads back as
            // that text.
            for (MenuNode b : boards) {
                // Only code, name and postEnable are written. Any other field on a favorite is lost
                // once it is saved and reloaded.
                prefValue += b.code + "col_spr" +
                        b.name + "col_spr" +
                        b.postEnable + "row_spr";
            }

            if (prefValue.length() > 0) {
                // Drops the one trailing "row_spr": for boards 12/Math/1 and 7/Art/0 the loop
                // builds "12col_sprMathcol_spr1row_spr7col_sprArtcol_spr0row_spr", and removing
                // its last seven characters leaves the form loadFavorites splits.
                prefValue = prefValue.substring(0, prefValue.length() - "row_spr".length());
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - updateBoardsFavorited() - e : " + e.toString());
        }

        // Runs outside the try, so it also runs when the loop throws, storing whatever text was
        // built before the exception, trailing separator included.
        AppUtils.putPreference("boards_favorited_list", prefValue);
    }

    /**
     * Remove favorite board
     *
     * @param board MenuNode
     * @return void
     */
    public void removeFavorite(MenuNode board) {

        try {
            ArrayList<MenuNode> boards = loadFavorites();

            // Walks backward so remove(i) only shifts entries already checked; every entry whose
            // code equals board.code is removed, and when none match the unchanged list is still
            // saved.
            for (int i = boards.size() - 1; i >= 0; i--) {
                if (boards.get(i).code.equals(board.code)) {
                    boards.remove(i);
                }
            }

            saveFavorites(boards);

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - deleteBoardToPreferences() - e : " + e.toString());
        }
    }

    /**
     * Search boards
     *
     * @param keyword
     * @return ArrayList<MenuNode>
     */
    public ArrayList<MenuNode> searchBoards(String keyword) {

        // All four search methods go through searchEndpoint and differ only in the path segment
        // appended to the API base, so they share its parsing, its returned list and its failure
        // behavior.
        return searchEndpoint("search_board", keyword);
    }

    /**
     * Search regions
     *
     * @param keyword
     * @return ArrayList<MenuNode>
     */
    public ArrayList<MenuNode> searchRegions(String keyword) {

        return searchEndpoint("search_region", keyword);
    }

    /**
     * Search countries
     *
     * @param keyword
     * @return ArrayList<MenuNode>
     */
    public ArrayList<MenuNode> searchCountries(String keyword) {

        return searchEndpoint("search_country", keyword);
    }

    /**
     * Check entries
     *
     * @param keyword
     * @return ArrayList<MenuNode>
     */
    public ArrayList<MenuNode> checkEntries(String keyword) {

        return searchEndpoint("check_entries", keyword);
    }

    /**
     * Server check entry
     *
     * @param title
     * @return StatusInfo
     */
    public StatusInfo enterBoard(String title) {

        // success starts false and turns true only for result "1"; result "0" copies err_msg into
        // text, and any other result returns with text unset.
        lastResult = new StatusInfo();
        lastResult.success = false;

        Log.e(MyApplication.logTag, "BoardsDao - entry() start title : " + title);

        try {

            // A local client is used here in place of the shared httpClient field.
            HttpClient httpClient = new HttpClient();
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("title", title));

            lastResponse = httpClient.makeHttpRequest("https://boards.example/api/entry", "GET", params);

            String result = JsonHelper.getString(lastResponse, "result");

            if (result.equals("1")) {

                // lastResponse is narrowed to the data object, so msg is read from inside data,
                // while err_msg in the other branch comes from the top level of the reply.
                lastResponse = JsonHelper.getJsonObject(lastResponse, "data");

                lastResult.value = JsonHelper.getString(lastResponse, "msg");
                lastResult.success = true;
            } else if (result.equals("0")) {
                lastResult.text = JsonHelper.getString(lastResponse, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - entry() - error : " + e.toString());
            // On an exception text gets the app's R.string.error text, so a caller sees a message
            // here as well as for result "0".
            lastResult.text = MyApplication.getAppContext().getResources().getString(R.string.error);
        }

        return lastResult;
    }

    /**
     * Add a user to a group
     *
     * @param groupId
     * @param userId
     * @return StatusInfo
     */
    public StatusInfo addUserToGroup(String groupId, String userId) {

        // Same result handling as enterBoard, sending user_id and group_id to group_add_user.
        lastResult = new StatusInfo();
        lastResult.success = false;

        Log.e(MyApplication.logTag, "BoardsDao - group_add_user()group_id: " + groupId + " user_id: " + userId);

        try {

            HttpClient httpClient = new HttpClient();
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("user_id", userId));
            params.add(new RequestParam("group_id", groupId));

            lastResponse = httpClient.makeHttpRequest("https://boards.example/api/group_add_user", "GET", params);

            String result = JsonHelper.getString(lastResponse, "result");

            if (result.equals("1")) {

                lastResponse = JsonHelper.getJsonObject(lastResponse, "data");

                lastResult.success = true;
                lastResult.value = JsonHelper.getString(lastResponse, "msg");
            } else if (result.equals("0")) {
                lastResult.text = JsonHelper.getString(lastResponse, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - entry() - error : " + e.toString());
            lastResult.text = MyApplication.getAppContext().getResources().getString(R.string.error);
        }

        return lastResult;
    }

    /**
     * Create group
     *
     * @param title
     * @return StatusInfo
     */
    public StatusInfo createBoard(String title) {

        // Same result handling as enterBoard, sending the title to create_group.
        lastResult = new StatusInfo();
        lastResult.success = false;

        Log.e(MyApplication.logTag, "BoardsDao - entry() start title : " + title);

        try {

            HttpClient httpClient = new HttpClient();
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("title", title));

            lastResponse = httpClient.makeHttpRequest("https://boards.example/api/create_group", "GET", params);

            String result = JsonHelper.getString(lastResponse, "result");

            if (result.equals("1")) {

                lastResponse = JsonHelper.getJsonObject(lastResponse, "data");

                lastResult.value = JsonHelper.getString(lastResponse, "msg");
                lastResult.success = true;
            } else if (result.equals("0")) {
                lastResult.text = JsonHelper.getString(lastResponse, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - entry() - error : " + e.toString());
            lastResult.text = MyApplication.getAppContext().getResources().getString(R.string.error);
        }

        return lastResult;
    }

    /**
     * Report a group
     *
     * @param groupId
     * @param reason
     * @return StatusInfo
     */
    public StatusInfo reportGroup(String groupId, String reason) {

        // Builds a local StatusInfo rather than using lastResult, so lastResult keeps the previous
        // action's status while lastResponse is still overwritten.
        StatusInfo info = new StatusInfo();
        info.success = false;

        Log.e(MyApplication.logTag, "BoardsDao - new_group_invite() group_id : " + groupId);

        try {

            HttpClient httpClient = new HttpClient();
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("group_id", groupId));
            params.add(new RequestParam("reason", reason));

            lastResponse = httpClient.makeHttpRequest("https://boards.example/api/report_group", "GET", params);

            String result = JsonHelper.getString(lastResponse, "result");

            if (result.equals("1")) {

                lastResponse = JsonHelper.getJsonObject(lastResponse, "data");
                info.value = JsonHelper.getString(lastResponse, "msg");
                info.success = true;
            } else if (result.equals("0")) {
                info.text = JsonHelper.getString(lastResponse, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - new_group_invite() - error : " + e.toString());
            info.text = MyApplication.getAppContext().getResources().getString(R.string.error);
        }

        return info;
    }

    /**
     * Join a group by invite code
     *
     * @param inviteCode
     * @return StatusInfo
     */
    public StatusInfo joinGroup(String inviteCode) {

        // Same result handling as enterBoard, sending the code as invite_code to join_group.
        lastResult = new StatusInfo();
        lastResult.success = false;

        Log.e(MyApplication.logTag, "BoardsDao - entry() start title : " + inviteCode);

        try {

            HttpClient httpClient = new HttpClient();
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("invite_code", inviteCode));

            lastResponse = httpClient.makeHttpRequest("https://boards.example/api/join_group", "GET", params);

            String result = JsonHelper.getString(lastResponse, "result");

            if (result.equals("1")) {

                lastResponse = JsonHelper.getJsonObject(lastResponse, "data");

                lastResult.success = true;
                lastResult.value = JsonHelper.getString(lastResponse, "msg");
            } else if (result.equals("0")) {
                lastResult.text = JsonHelper.getString(lastResponse, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - entry() - error : " + e.toString());
            lastResult.text = MyApplication.getAppContext().getResources().getString(R.string.error);
        }

        return lastResult;
    }

    /**
     * Create a new invite code for a group
     *
     * @param groupId
     * @return StatusDetail
     */
    public StatusDetail createInvite(String groupId) {

        // StatusDetail carries the invite code and invite_left on success, and err_msg or the
        // R.string.error text in error otherwise; lastResult is left unchanged.
        StatusDetail detail = new StatusDetail();
        detail.success = false;

        Log.e(MyApplication.logTag, "BoardsDao - new_group_invite() group_id : " + groupId);

        try {

            HttpClient httpClient = new HttpClient();
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("group_id", groupId));

            lastResponse = httpClient.makeHttpRequest("https://boards.example/api/new_group_invite", "GET", params);

            String result = JsonHelper.getString(lastResponse, "result");

            if (result.equals("1")) {

                lastResponse = JsonHelper.getJsonObject(lastResponse, "data");

                detail.success = true;
                detail.inviteCode = JsonHelper.getString(lastResponse, "invite_code");
                // invite_left is kept as a string, so a caller that needs a number must parse it.
                detail.inviteLeft = JsonHelper.getString(lastResponse, "invite_left");
            } else if (result.equals("0")) {
                detail.error = JsonHelper.getString(lastResponse, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - new_group_invite() - error : " + e.toString());
            detail.error = MyApplication.getAppContext().getResources().getString(R.string.error);
        }

        return detail;
    }

    /**
     * Leave a group
     *
     * @param groupId
     * @return StatusInfo
     */
    public StatusInfo leaveGroup(String groupId) {

        // Same result handling as enterBoard, sending group_id to leave_group.
        lastResult = new StatusInfo();
        lastResult.success = false;

        Log.e(MyApplication.logTag, "BoardsDao - leave_group() group_id : " + groupId);

        try {

            HttpClient httpClient = new HttpClient();
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("group_id", groupId));

            lastResponse = httpClient.makeHttpRequest("https://boards.example/api/leave_group", "GET", params);

            String result = JsonHelper.getString(lastResponse, "result");

            if (result.equals("1")) {

                lastResponse = JsonHelper.getJsonObject(lastResponse, "data");

                lastResult.value = JsonHelper.getString(lastResponse, "msg");
                lastResult.success = true;
            } else if (result.equals("0")) {
                lastResult.text = JsonHelper.getString(lastResponse, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - leave_group() - error : " + e.toString());
            lastResult.text = MyApplication.getAppContext().getResources().getString(R.string.error);
        }

        return lastResult;
    }

    /**
     * search endpoint
     *
     * @param endpoint
     * @return ArrayList<MenuNode>
     */
    private ArrayList<MenuNode> searchEndpoint(String endpoint, String keyword) {

        try {

            // boards is cleared before the request, so any failure returns an empty list rather
            // than the previous results.
            if (boards.size() > 0) {
                boards.clear();
            }

            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("keyword", keyword));

            JSONObject json = httpClient.makeHttpRequest("https://boards.example/api/" + endpoint, "GET", params);

            // json.toString() throws if makeHttpRequest returned null; the catch then returns the list
            // already emptied.
            Log.e(MyApplication.logTag, "RegionsDao - " + endpoint + " - json : " + json.toString());

            String result = JsonHelper.getString(json, "result");

            if (result.equals("1")) {

                JSONObject boardObject = JsonHelper.getJsonObject(json, "data");
                // Whatever endpoint is passed in, its reply is read from the regions array inside
                // data.
                JSONArray boardList = JsonHelper.getJsonArray(boardObject, "regions");

                for (int i = 0; i < boardList.length(); i++) {

                    JSONObject oJsonObject = JsonHelper.getJsonObject(boardList, i);
                    MenuNode board = new MenuNode();

                    board.code = JsonHelper.getString(oJsonObject, "id");
                    board.name = JsonHelper.getString(oJsonObject, "title");
                    board.sortName = AppUtils.toAsciiLowerCase(JsonHelper.getString(oJsonObject, "title"));
                    board.featured = JsonHelper.getString(oJsonObject, "featured");
                    board.adUrl = JsonHelper.getString(oJsonObject, "ad_url");
                    board.postEnable = JsonHelper.getString(oJsonObject, "post_enable");
                    // order is read with JsonHelper.getInt, while every other field stays a
                    // string.
                    board.order = JsonHelper.getInt(oJsonObject, "order");


                    boards.add(board);
                }
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "RegionsDao - " + endpoint + " - error : " + e.toString());
        }

        // Returns the field itself, not a copy: the next call to this method, loadRegions or
        // loadInviteGroups clears and refills the list the caller holds.
        return boards;
    }

    /**
     * Any result other than "1" copies err_msg into text. An exception leaves text unset and
     * success false.
     */
    public StatusInfo updateRegion(String id) {

        // Uses the shared httpClient and reads err_msg from the top level of the reply rather than
        // from a data object; lastResult and lastResponse are not touched.
        StatusInfo info = new StatusInfo();
        info.success = false;

        try {

            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("region_id", id));

            JSONObject json = httpClient.makeHttpRequest("https://boards.example/api/update_region", "GET", params);
            String result = JsonHelper.getString(json, "result");

            if (result.equals("1")) {
                info.success = true;

            } else {
                info.text = JsonHelper.getString(json, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - update_region() - e : " + e.toString());
        }

        return info;
    }

    /**
     * Same handling as updateRegion but sends country_id to update_country: any result other than
     * "1" copies err_msg into text, and an exception leaves text unset with success false.
     */
    public StatusInfo updateCountry(String id) {

        StatusInfo info = new StatusInfo();
        info.success = false;

        try {

            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("country_id", id));

            JSONObject json = httpClient.makeHttpRequest("https://boards.example/api/update_country", "GET", params);
            String result = JsonHelper.getString(json, "result");

            if (result.equals("1")) {
                info.success = true;

            } else {
                info.text = JsonHelper.getString(json, "err_msg");
            }

        } catch (Exception e) {
            Log.e(MyApplication.logTag, "BoardsDao - updateCountry() - e : " + e.toString());
        }

        return info;
    }
}
