/*
 * Shows a grid of phone media for one of three kinds: gallery folders (kind GET_FOLDERS), video
 * folders (GET_FILES) and music artists (2). The user can open an entry to list its files.
 * setGridAdapterKind binds the matching manager, builds a ContentGridAdapter and fills the shared
 * mThumbImageInfoList with top-level entries. The adapter's messages reach mHandler, which calls
 * setMyContentList to replace that list with the chosen entry's files after a "..." row. The "..."
 * callback calls initMyContentList to reload the top level. setGridAdapterKind or updateMusicPage
 * must run first, since every other method uses mThumbGridAdapter.
 */
package com.lge.app2.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.adapter.ContentGridAdapter;
import com.lge.app2.fragement.MobileContentFragment;
import com.lge.app2.media.manager.GalleryManager;
import com.lge.app2.media.manager.MusicManager;
import com.lge.app2.media.manager.VideoManager;
import com.lge.app2.media.message.Message;
import com.lge.app2.media.message.MessageBuilder;
import com.lge.app2.media.message.body.JsonBody;
import com.lge.app2.service.OneTouchConnection;
import com.lge.app2.util.LLog;

import java.util.ArrayList;

/**
 * Hosts the inflated remote_gallery layout as its child; the grid, the empty text and the
 * permission text all come from that layout.
 */
public class MobileContentGridLayout extends LinearLayout {
    private final static String TAG = "MobileContentGridLayout";

    /**
     * Kind codes taken by setGridAdapterKind, initMyContentList and setMyContentList: GET_FOLDERS
     * selects gallery folders and GET_FILES video folders, while kinds 2 (music artists) and 3
     * have no named constant. GET_FILES is also the only message code mHandler acts on.
     */
    public static final int GET_FOLDERS = 0;
    public static final int GET_FILES = 1;

    /**
     * Member names read from gallery responses: the folder array, each folder's id and name, and
     * each image's id and name inside an opened folder.
     */
    private static final String STR_FOLDERS = "folders";
    private static final String STR_IMAGES = "images";
    private static final String STR_FOLDER_ID = "folder_id";
    private static final String STR_FOLDER_NAME = "folder_name";
    private static final String STR_IMAGE_ID = "image_id";
    private static final String STR_IMAGE_NAME = "image_name";

    private static final String STR_ARTISTS = "artists";
    /**
     * Static, so shared by every instance: set true when setGridAdapterKind or initMyContentList
     * loads a top-level list, and false when setMyContentList shows files. updateMusicPage leaves
     * it unchanged.
     */
    public static boolean isFolder;

    /**
     * Member names for the video entries listed in a video folder response.
     */
    private static final String STR_VIDEOS = "videos";
    private static final String STR_VIDEO_ID = "video_id";
    private static final String STR_VIDEO_NAME = "video_name";
    private static final String STR_VIDEO_URL = "video_url";

    /**
     * Member names for song entries, read both from MusicManager replies and from
     * OneTouchConnection.musicArr.
     */
    private static final String STR_SONGS = "songs";
    private static final String STR_SONG_ID = "song_id";
    private static final String STR_SONG_NAME = "song_name";
    private static final String STR_SONG_URL = "song_url";

    /**
     * Artist key and name are read from the artist entries in OneTouchConnection.artistArr; song
     * entries also carry an artist name and an album art path.
     */
    private static final String STR_ARTIST_NAME = "artist_name";
    private static final String STR_ARTIST_KEY = "artist_key";
    private static final String STR_ALBUM_ART_PATH = "album_art_path";

    /**
     * One list serves both levels: top-level entries and the files of an opened entry replace each
     * other in place, and this same object is handed to each new adapter and to
     * setThumbImageInfoList. When files are shown, index 0 is the "..." row.
     */
    private ArrayList<ThumbImageInfo> mThumbImageInfoList;
    private ContentGridAdapter mThumbGridAdapter;
    private TextView mNoContentText, mNoPermissionText;

    /**
     * Starts true; selectContent sets it false, and from then on selectAll skips checking or
     * clearing all adapter items.
     */
    public boolean isFromButton = true;

    /**
     * Position and kind of the entry last opened by setMyContentList. -1 in both means nothing has
     * been opened since the top level was last loaded; setGridAdapterKind and initMyContentList
     * reset both to -1, and the "..." callback reloads the kind held in mKind.
     */
    private int mPos = -1;
    private int mKind = -1;

    private Context mContext;
    /**
     * Last video folder response, reused when the same position and kind are opened again without
     * the folder list being reloaded in between. Only
     * the GET_FILES branch of setMyContentList reads or writes it.
     */
    private com.lge.app2.media.message.Message mTempMessage = null;

    /**
     * Owning fragment; it is passed to every adapter and used by selectContent for its checkAll
     * box and setDimTab.
     */
    private MobileContentFragment mFragment;
    private GridView mGridView;

    public MobileContentGridLayout(Context context,
                                   MobileContentFragment fragment,
                                   boolean hasPermission) {
        this(context, null, fragment, hasPermission);
    }

    public MobileContentGridLayout(Context context, AttributeSet attrs,
                                   MobileContentFragment fragment,
                                   boolean hasPermission) {
        this(context, attrs, 0, fragment, hasPermission);
    }

    public MobileContentGridLayout(Context context, AttributeSet attrs,
                                   int defStyle, MobileContentFragment fragment,
                                   boolean hasPermission) {
        super(context, attrs, defStyle);

        mContext = context;
        mFragment = fragment;

        // Inflated without a parent, then added to this layout at the end of the constructor.
        View popupView = View
                .inflate(mContext, R.layout.remote_gallery, null);
        mGridView = (GridView) popupView
                .findViewById(R.id.r_gallery_grid);
        // Read from the resource configuration rather than from this view, so the direction is
        // known before the view is attached.
        int layoutDirection = context.getResources()
                .getConfiguration().getLayoutDirection();
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // flip image for rtl layout
            mGridView.setRotationY(180);
        }
        mNoContentText = popupView.findViewById(R.id.noContent);
        mNoPermissionText = popupView
                .findViewById(R.id.noPermission);

        // Created once here and never replaced; later methods only clear and refill it.
        mThumbImageInfoList = new ArrayList<>();

        // The permission text shows only when the caller reports no permission, and this class
        // does not change it afterwards.
        if (hasPermission) {
            mNoPermissionText.setVisibility(View.GONE);
        } else {
            mNoPermissionText.setVisibility(View.VISIBLE);
        }

        // The empty-state text stays hidden until a list has been loaded and found empty.
        mNoContentText.setVisibility(View.GONE);
        this.addView(popupView);
    }

    /**
     * Sets up the grid for one kind: binds that kind's manager, installs a fresh
     * ContentGridAdapter on the grid and adds one entry per folder or artist. The empty text is
     * then shown or hidden by the list size.
     */
    public void setGridAdapterKind(int kind) {
        isFolder = true;
        // Clearing the last opened position means the next setMyContentList cannot count as the
        // same group, so it cannot reuse mTempMessage.
        mPos = -1;
        mKind = -1;
        switch (kind) {
            case GET_FOLDERS:
                 {
                    GalleryManager.getInstance().bind(mContext, null);
                    mThumbGridAdapter = new ContentGridAdapter(mContext,
                            mThumbImageInfoList, mHandler,
                            GET_FOLDERS, mFragment);
                    mGridView.setAdapter(mThumbGridAdapter);
                    com.lge.app2.media.message.Message msgBindFolders = MessageBuilder
                            .create(GalleryManager.COMMAND_GET_FOLDERS).build();
                    // request returns the reply directly, so the folder list is read and parsed on
                    // the calling thread.
                    Message ret = GalleryManager.getInstance().request(msgBindFolders);
                    // The reply's "folders" body must be a JSON array; a missing body or a
                    // non-array value throws, and this method does not catch it.
                    JsonArray jsonArr = ((JsonBody) ret.getBody(STR_FOLDERS)).getJsonValue().asArray();

                    LLog.d(TAG, "!!!folder list:" + jsonArr.toString());
                    for (JsonValue jsonValue : jsonArr) {
                        JsonObject jsonObj = jsonValue.asObject();
                        LLog.d(TAG, "id: " + jsonObj.get(STR_FOLDER_ID).asLong()
                                + " name: " + jsonObj.get(STR_FOLDER_NAME).asString()
                                + " count: " + jsonObj.get(GalleryManager.Key.COUNT.value()).asInt());

                        // Each folder becomes one entry with its id, an empty key, its name, and
                        // its count and thumbnail id as text, with true in the eighth argument;
                        // file rows pass false there. Example: folder_id 12, name "Camera", count
                        // 40, thumbnail id 903 gives (12, "", "Camera", "40", "903", …).
                        mThumbImageInfoList.add(new ThumbImageInfo(jsonObj.get(STR_FOLDER_ID).asLong(),
                                "",
                                jsonObj.get(STR_FOLDER_NAME).asString(),
                                String.valueOf(jsonObj.get(GalleryManager.Key.COUNT.value()).asInt()),
                                String.valueOf(jsonObj.get(GalleryManager.Key.THUMBNAIL_ID.value()).asLong()),
                                "", false, true, "", null));
                    }
                    // The empty text shows when the request returned no folders.
                    if (mThumbImageInfoList.size() > 0) {
                        mNoContentText.setVisibility(View.GONE);
                    } else {
                        mNoContentText.setVisibility(View.VISIBLE);
                    }
                    LLog.d(TAG, "MobileContent image : " + mThumbImageInfoList.size());
                    break;
                }
            case GET_FILES:
                 {
                    // Same steps as the gallery branch, run against VideoManager and its keys.
                    VideoManager.getInstance().bind(mContext, null);
                    mThumbGridAdapter = new ContentGridAdapter(mContext, mThumbImageInfoList, mHandler,
                            GET_FILES, mFragment);
                    mGridView.setAdapter(mThumbGridAdapter);
                    com.lge.app2.media.message.Message msgBindFolders = MessageBuilder
                            .create(VideoManager.COMMAND_GET_FOLDERS).build();
                    Message ret = VideoManager.getInstance().request(msgBindFolders);
                    JsonArray jsonArr = ((JsonBody) ret.getBody(STR_FOLDERS)).getJsonValue().asArray();

                    LLog.d(TAG, "!!!folder list:" + jsonArr.toString());
                    for (JsonValue jsonValue : jsonArr) {
                        JsonObject jsonObj = jsonValue.asObject();
                        LLog.d(TAG, "id: " + jsonObj.get(STR_FOLDER_ID).asLong()
                                + " name: " + jsonObj.get(STR_FOLDER_NAME).asString());

                        mThumbImageInfoList.add(new ThumbImageInfo(jsonObj.get(STR_FOLDER_ID).asLong(),
                                "",
                                jsonObj.get(STR_FOLDER_NAME).asString(),
                                String.valueOf(jsonObj.get(VideoManager.Key.COUNT.value()).asInt()),
                                String.valueOf(jsonObj.get(VideoManager.Key.THUMBNAIL_ID.value()).asLong()),
                                "", false, true, "", null));
                    }
                    if (mThumbImageInfoList.size() > 0) {
                        mNoContentText.setVisibility(View.GONE);
                    } else {
                        mNoContentText.setVisibility(View.VISIBLE);
                    }
                    LLog.d(TAG, "MobileContent video : " + mThumbImageInfoList.size());
                    break;
                }
            // Kind 2 takes the artists that OneTouchConnection already holds in a static array
            // instead of asking MusicManager; a null array adds nothing.
            case 2: {
                MusicManager.getInstance().bind(mContext, null);
                mThumbGridAdapter = new ContentGridAdapter(mContext, mThumbImageInfoList, mHandler,
                        2, mFragment);
                mGridView.setAdapter(mThumbGridAdapter);
                JsonArray jsonArr = OneTouchConnection.artistArr;
                if (jsonArr != null) {
                    for (JsonValue jsonValue : jsonArr) {
                        JsonObject jsonObj = jsonValue.asObject();
                        LLog.d(TAG, "key: "
                                + jsonObj.get(STR_ARTIST_KEY).asString()
                                + " name: "
                                + jsonObj.get(STR_ARTIST_NAME).asString());
                        // Artist entries use id 0 and carry the artist key in the key slot;
                        // setMyContentList later sends this key to MusicManager to list the
                        // artist's songs. The album art path goes where folders put their
                        // thumbnail id.
                        mThumbImageInfoList
                                .add(new ThumbImageInfo(
                                        0,
                                        jsonObj.get(STR_ARTIST_KEY).asString(),
                                        jsonObj.get(STR_ARTIST_NAME).asString(),
                                        String.valueOf(jsonObj.get(MusicManager.Key.COUNT.value()).asInt()),
                                        jsonObj.get(MusicManager.Key.ALBUM_ART_PATH.value())
                                                .asString(), "", false, true, "",
                                        null));
                    }
                }
                if (mThumbImageInfoList.size() > 0) {
                    mNoContentText.setVisibility(View.GONE);
                } else {
                    mNoContentText.setVisibility(View.VISIBLE);
                }

                LLog.d(TAG,
                        "MobileContent music : " + mThumbImageInfoList.size());
                break;
            }
            // Kind 3 only hides the empty text; it creates no adapter and keeps whichever one is
            // installed.
            case 3: {
                mNoContentText.setVisibility(View.GONE);
                break;
            }
        }
        // Runs for every kind, on whichever adapter is installed at this point.
        mThumbGridAdapter.clearMemCache();
    }

    /**
     * Reloads the top-level list for a kind into the existing adapter. It neither rebinds a
     * manager nor creates an adapter, so setGridAdapterKind must have run first. It is called from
     * the "..." callback with mKind. It clears the list before refilling it and does not touch the
     * empty text.
     */
    public void initMyContentList(int kind) {
        isFolder = true;
        mPos = -1;
        mKind = -1;
        switch (kind) {
            case GET_FOLDERS: {
                com.lge.app2.media.message.Message msgBindFolders = MessageBuilder
                        .create(GalleryManager.COMMAND_GET_FOLDERS).build();
                Message ret = GalleryManager.getInstance().request(msgBindFolders);
                JsonArray jsonArr = ((JsonBody) ret.getBody(STR_FOLDERS)).getJsonValue().asArray();
                LLog.d(TAG, "!!!folder list:" + jsonArr.toString());
                // The clear comes only after the request and parse succeed, so a throw there
                // leaves the old list in place.
                mThumbImageInfoList.clear();
                for (JsonValue jsonValue : jsonArr) {
                    JsonObject jsonObj = jsonValue.asObject();
                    LLog.d(TAG, "id: " + jsonObj.get(STR_FOLDER_ID).asLong()
                            + " name: " + jsonObj.get(STR_FOLDER_NAME).asString());
                    mThumbImageInfoList.add(new ThumbImageInfo(jsonObj.get(STR_FOLDER_ID).asLong(),
                            "",
                            jsonObj.get(STR_FOLDER_NAME).asString(),
                            String.valueOf(jsonObj.get(GalleryManager.Key.COUNT.value()).asInt()),
                            String.valueOf(jsonObj.get(GalleryManager.Key.THUMBNAIL_ID.value()).asLong()),
                            "", false, true, "", null));
                }
                break;
            }
            case GET_FILES: {
                com.lge.app2.media.message.Message msgBindFolders = MessageBuilder
                        .create(VideoManager.COMMAND_GET_FOLDERS).build();
                Message ret = VideoManager.getInstance().request(msgBindFolders);
                JsonArray jsonArr = ((JsonBody) ret.getBody(STR_FOLDERS)).getJsonValue().asArray();
                LLog.d(TAG, "!!!folder list:" + jsonArr.toString());
                mThumbImageInfoList.clear();
                for (JsonValue jsonValue : jsonArr) {
                    JsonObject jsonObj = jsonValue.asObject();
                    LLog.d(TAG, "id: " + jsonObj.get(STR_FOLDER_ID).asLong()
                            + " name: " + jsonObj.get(STR_FOLDER_NAME).asString());

                    mThumbImageInfoList.add(new ThumbImageInfo(jsonObj.get(STR_FOLDER_ID).asLong(),
                            "",
                            jsonObj.get(STR_FOLDER_NAME).asString(),
                            String.valueOf(jsonObj.get(VideoManager.Key.COUNT.value()).asInt()),
                            String.valueOf(jsonObj.get(VideoManager.Key.THUMBNAIL_ID.value()).asLong()),
                            "", false, true, "", null));
                }
                break;
            }
            case 2: {
                // OneTouchConnection.artistArr must be non-null here, because the loop
                // dereferences it directly.
                JsonArray jsonArr = OneTouchConnection.artistArr;
                mThumbImageInfoList.clear();
                for (JsonValue jsonValue : jsonArr) {
                    JsonObject jsonObj = jsonValue.asObject();
                    LLog.d(TAG, "key: "
                            + jsonObj.get(STR_ARTIST_KEY).asString()
                            + " name: "
                            + jsonObj.get(STR_ARTIST_NAME).asString());
                    mThumbImageInfoList
                            .add(new ThumbImageInfo(
                                    0,
                                    jsonObj.get(STR_ARTIST_KEY).asString(),
                                    jsonObj.get(STR_ARTIST_NAME).asString(),
                                    String.valueOf(jsonObj.get(MusicManager.Key.COUNT.value()).asInt()),
                                    jsonObj.get(MusicManager.Key.ALBUM_ART_PATH.value()).asString(),
                                    "", false, true, "", null));
                }
                break;
            }
        }

        // A kind outside 0–2 skips the switch and just hands the current list back to the adapter.
        mThumbGridAdapter.clearMemCache();
        mThumbGridAdapter.setThumbImageInfoList(mThumbImageInfoList);
    }

    /**
     * Opens entry pos of the current list and replaces the list with that entry's files, headed by
     * a "..." row. pos indexes the list as it stands before this call, so the entry's id or key is
     * read before the list is cleared. kind picks the manager as in setGridAdapterKind.
     */
    public void setMyContentList(int pos, int kind) {
        isFolder = false;
        LLog.d(TAG, "setMyContentList pos: " + pos + " kind: " + kind);
        boolean isSameGroup = false;
        // Detects the same entry being opened twice with no top-level reload in between. Example:
        // after a reset, (3, 1) stores 3 and 1; a second (3, 1) sets isSameGroup; then (4, 1) or
        // (3, 0) just stores the new pair.
        if (mPos == -1 && mKind == -1) {
            mPos = pos;
            mKind = kind;
        } else if (mPos == pos && mKind == kind) {
            isSameGroup = true;
        } else {
            mPos = pos;
            mKind = kind;
        }

        com.lge.app2.media.message.Message msgBindImages;
        Message ret;
        JsonArray jsonArr;
        // Holds the folder id or artist key that tells the manager which entry's files to return.
        JsonObject param = new JsonObject();
        switch (kind) {
            case GET_FOLDERS: {
                try {
                    // An out-of-range pos throws here into the catch, before the clear, so the
                    // list is left unchanged.
                    param.add(GalleryManager.Key.FOLDER_ID.value(), mThumbImageInfoList.get(pos).getId());
                    msgBindImages = MessageBuilder
                            .create(GalleryManager.COMMAND_GET_MULTIPLE_INFORMATION)
                            .addJsonBody(GalleryManager.Key.FOLDER.value(), param)
                            .build();
                    ret = GalleryManager.getInstance().request(msgBindImages);
                    LLog.d(TAG, "!!!file list:"
                            + ((JsonBody) ret.getBody(STR_IMAGES)).getJsonValue().toString());
                    // The images body is read twice: once for the log and once for the loop.
                    jsonArr = ((JsonBody) ret.getBody(STR_IMAGES)).getJsonValue().asArray();
                    mThumbImageInfoList.clear();
                    // Index 0 becomes the "..." row with key "UpperFolder"; file rows start at
                    // index 1, so a folder with n images yields n + 1 entries.
                    mThumbImageInfoList.add(new ThumbImageInfo(0, "UpperFolder", "...",
                            "", "image/jpeg", "", false, false, "", null));
                    for (JsonValue jsonValue : jsonArr) {
                        JsonObject jsonObj = jsonValue.asObject();
                        LLog.d(TAG,
                                "id: " + jsonObj.get(STR_IMAGE_ID).asLong()
                                        + " name: "
                                        + jsonObj.get(STR_IMAGE_NAME).asString()
                                        + " url: "
                                        + jsonObj.get(GalleryManager.Key.IMAGE_URL.value()).asString() + " mime type: "
                                        + jsonObj.get(GalleryManager.Key.MIME_TYPE.value()).asString());
                        // Image rows put the url and mime type where folders put count and
                        // thumbnail id, and pass false in the eighth argument.
                        mThumbImageInfoList.add(new ThumbImageInfo(jsonObj.get(STR_IMAGE_ID).asLong(),
                                "",
                                jsonObj.get(STR_IMAGE_NAME).asString(),
                                jsonObj.get(GalleryManager.Key.IMAGE_URL.value()).asString(),
                                jsonObj.get(GalleryManager.Key.MIME_TYPE.value()).asString(),
                                "", false, false, "", null));
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing JSON member or a wrong body type, is only
                    // printed. If it happens after the clear, the list keeps the rows added so
                    // far, and the listener and adapter update below still run.
                    e.printStackTrace();
                }
                break;
            }
            case GET_FILES:
                 {
                    try {
                        param.add(VideoManager.Key.FOLDER_ID.value(), mThumbImageInfoList.get(pos).getId());
                        // When the same video folder is reopened, the stored reply is reused and
                        // no request is sent; the id added to param above then goes unused.
                        if (isSameGroup) {
                            ret = mTempMessage;
                        } else {
                            ret = VideoManager.getInstance().request(
                                    MessageBuilder
                                            .create(VideoManager.COMMAND_GET_MULTIPLE_INFORMATION)
                                            .addJsonBody(VideoManager.Key.FOLDER.value(), param)
                                            .build());
                        }
                        // Assigned after either branch, so mTempMessage holds the reply behind the
                        // video list being built.
                        mTempMessage = ret;
                        LLog.d(TAG, "!!!file list:"
                                + ((JsonBody) ret.getBody(STR_VIDEOS)).getJsonValue().toString());
                        jsonArr = ((JsonBody) ret.getBody(STR_VIDEOS)).getJsonValue().asArray();
                        mThumbImageInfoList.clear();
                        mThumbImageInfoList.add(new ThumbImageInfo(0, "UpperFolder", "...", "",
                                "image/jpeg", "", false, false, "", null));
                        for (JsonValue jsonValue : jsonArr) {
                            JsonObject jsonObj = jsonValue.asObject();
                            LLog.d(TAG,
                                    "id: " + jsonObj.get(STR_VIDEO_ID).asLong()
                                            + " name: "
                                            + jsonObj.get(STR_VIDEO_NAME).asString()
                                            + " url: "
                                            + jsonObj.get(VideoManager.Key.VIDEO_URL.value()).asString()
                                            + " mimetype: "
                                            + jsonObj.get(VideoManager.Key.MIME_TYPE.value()).asString());
                            mThumbImageInfoList
                                    .add(new ThumbImageInfo(
                                            jsonObj.get(STR_VIDEO_ID).asLong(),
                                            "",
                                            jsonObj.get(STR_VIDEO_NAME)
                                                    .asString(),
                                            jsonObj.get(VideoManager.Key.VIDEO_URL.value())
                                                    .asString(),
                                            jsonObj.get(VideoManager.Key.MIME_TYPE.value())
                                                    .asString(), "", false,
                                            false, "", null
                                    ));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            case 2: {
                try {
                    // An entry with a non-empty key is an artist, and its songs are requested by
                    // that key. An empty key lists the songs held in OneTouchConnection.musicArr
                    // instead. A null key throws into the catch.
                    if (!mThumbImageInfoList.get(pos).getKey().equals("")) {
                        param.add(MusicManager.Key.ARTIST_KEY.value(), mThumbImageInfoList.get(pos).getKey());
                        LLog.d(TAG,
                                "artist key: "
                                        + mThumbImageInfoList.get(pos).getKey());
                        ret = MusicManager.getInstance().request(
                                MessageBuilder
                                        .create(MusicManager.COMMAND_GET_MULTIPLE_INFORMATION)
                                        .addJsonBody(MusicManager.Key.ARTIST.value(), param)
                                        .build());
                        LLog.d(TAG, "!!!file list:"
                                + ((JsonBody) ret.getBody(STR_SONGS)).getJsonValue().toString());
                        jsonArr = ((JsonBody) ret.getBody(STR_SONGS)).getJsonValue().asArray();
                        mThumbImageInfoList.clear();
                        mThumbImageInfoList.add(new ThumbImageInfo(0, "UpperFolder",
                                "...", "", "image/jpeg", "", false, false, "",
                                null));
                        for (JsonValue jsonValue : jsonArr) {
                            JsonObject jsonObj = jsonValue.asObject();
                            LLog.d(TAG,
                                    "id: " + jsonObj.get(STR_SONG_ID).asLong()
                                            + " album_art_path: "
                                            + jsonObj.get(STR_ALBUM_ART_PATH)
                                            .asString() + " name: "
                                            + jsonObj.get(STR_SONG_NAME).asString()
                                            + " url: "
                                            + jsonObj.get(MusicManager.Key.SONG_URL.value()).asString()
                                            + " mimetype: "
                                            + jsonObj.get(MusicManager.Key.MIME_TYPE.value()).asString()
                                            + " album_art_url: "
                                            + jsonObj.get(MusicManager.Key.ALBUM_ART_URL.value()).asString());
                            // Song rows carry the album art path in the key slot, the album art
                            // URL in the sixth argument and the artist name in the ninth.
                            mThumbImageInfoList
                                    .add(new ThumbImageInfo(jsonObj.get(STR_SONG_ID).asLong(),
                                            jsonObj.get(STR_ALBUM_ART_PATH)
                                                    .asString(),
                                            jsonObj.get(STR_SONG_NAME).asString(),
                                            jsonObj.get(MusicManager.Key.SONG_URL.value()).asString(),
                                            jsonObj.get(MusicManager.Key.MIME_TYPE.value()).asString(),
                                            jsonObj.get(MusicManager.Key.ALBUM_ART_URL.value()).asString(),
                                            false, false,
                                            jsonObj.get(STR_ARTIST_NAME).asString(),
                                            null));
                        }
                    } else {
                        // No request is made on this path. If musicArr is null, the loop throws
                        // into the catch after the clear, leaving only the "..." row in the list.
                        jsonArr = OneTouchConnection.musicArr;
                        mThumbImageInfoList.clear();
                        mThumbImageInfoList.add(new ThumbImageInfo(0, "UpperFolder",
                                "...", "", "image/jpeg", "", false, false, "",
                                null));
                        for (JsonValue jsonValue : jsonArr) {
                            JsonObject jsonObj = jsonValue.asObject();
                            LLog.d(TAG,
                                    "id: " + jsonObj.get(STR_SONG_ID).asLong()
                                            + " album_art_path: "
                                            + jsonObj.get(STR_ALBUM_ART_PATH)
                                            .asString() + " name: "
                                            + jsonObj.get(STR_SONG_NAME).asString()
                                            + " url: "
                                            + jsonObj.get(MusicManager.Key.SONG_URL.value()).asString()
                                            + " mimetype: "
                                            + jsonObj.get(MusicManager.Key.MIME_TYPE.value()).asString()
                                            + " album_art_url: "
                                            + jsonObj.get(MusicManager.Key.ALBUM_ART_URL.value()).asString());

                            mThumbImageInfoList
                                    .add(new ThumbImageInfo(jsonObj.get(STR_SONG_ID).asLong(),
                                            jsonObj.get(STR_ALBUM_ART_PATH)
                                                    .asString(),
                                            jsonObj.get(STR_SONG_NAME).asString(),
                                            jsonObj.get(MusicManager.Key.SONG_URL.value()).asString(),
                                            jsonObj.get(MusicManager.Key.MIME_TYPE.value()).asString(),
                                            jsonObj.get(MusicManager.Key.ALBUM_ART_URL.value()).asString(),
                                            false, false,
                                            jsonObj.get(STR_ARTIST_NAME).asString(),
                                            null));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        // A new listener is built on every call and handed to the adapter, replacing the previous
        // one.
        AdapterListener adapterListener = new AdapterListener() {
            @Override
            public void onClickUpperFolder() {
                // clickable is false from a content selection until the next selectAll with
                // visible true, so the "..." row does nothing during selection.
                if (clickable) {
                    // Reloads the top level of the kind last opened; this also resets mPos and
                    // mKind.
                    initMyContentList(mKind);
                }
            }

            @Override
            public void selectContent(int position) {
                // Blocks the "..." row until selectAll with visible true restores clickable.
                clickable = false;
                // checkAll is ticked only when position equals the list size minus one. With the
                // "..." row and four files the size is 5, so position 4 ticks it and position 3
                // clears it.
                if (mThumbImageInfoList.size() - 1 == position) {
                    mFragment.checkAll.setChecked(true);
                } else {
                    mFragment.checkAll.setChecked(false);
                }
                // From now on, selectAll leaves the adapter's checked items alone. The casts below
                // require mContext to be a MainActivity, or they throw.
                isFromButton = false;
                ((MainActivity) mContext).setContentNum(position);
                ((MainActivity) mContext).setMenuVisible(true);
                mFragment.setDimTab(true);
            }
        };
        mThumbGridAdapter.setPrevFolder(adapterListener);

        // The adapter's cache is cleared as after the top-level loads, then the refilled list is
        // handed to the adapter.
        mThumbGridAdapter.clearMemCache();
        mThumbGridAdapter.setThumbImageInfoList(mThumbImageInfoList);
    }

    /**
     * Delegates to the adapter, so an adapter must already be installed.
     */
    public ArrayList<ThumbImageInfo> getSelectedItemList() {
        return mThumbGridAdapter.getCheckItemList();
    }

    /**
     * Copies the adapter's items at indexes 0 to getCount() - 1 into a new list, so later refills
     * of mThumbImageInfoList do not change the returned list. Each item must be a ThumbImageInfo,
     * or the cast throws.
     */
    public ArrayList<ThumbImageInfo> getAllItemList() {
        ArrayList<ThumbImageInfo> list = new ArrayList<>();
        for (int i = 0; i < mThumbGridAdapter.getCount(); i++) {
            list.add((ThumbImageInfo) mThumbGridAdapter.getItem(i));
        }

        return list;
    }

    /**
     * Delegates to the adapter, so an adapter must already be installed.
     */
    public boolean isDirectoryPage() {
        return mThumbGridAdapter.isDirectoryPage();
    }

    /**
     * Gates the "..." callback; selectContent sets it false and selectAll with visible true sets
     * it back.
     */
    private boolean clickable = true;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs this view. Field initialisers run before the constructor body, so the handler
     * exists when setGridAdapterKind passes it to the adapter.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only GET_FILES is handled: arg1 carries the entry position and arg2 the kind, both
            // forwarded to setMyContentList. Other codes get only the base handling.
            switch (msg.what) {
                case GET_FILES:
                     {
                        int pos = msg.arg1;
                        int kind = msg.arg2;
                        setMyContentList(pos, kind);
                        break;
                    }
            }
        };
    };

    /**
     * Implemented anonymously in setMyContentList and passed to the adapter through setPrevFolder.
     */
    public interface AdapterListener {
        /**
         * when click to upper folder
         */
        void onClickUpperFolder();

        /**
         * when a content item is selected
         */
        void selectContent(int position);
    }

    public interface SelectAllListener {
        /**
         * when check all items
         */
        void setSelectAll(boolean selectAll);
    }

    /**
     * Scrolls the grid back to its first item.
     */
    public void initScrollPosition() {
        mGridView.setSelection(0);
    }

    /**
     * Does the same as setGridAdapterKind(2), but leaves isFolder as it is. The list is cleared
     * before the artists are added.
     */
    public void updateMusicPage() {
        MusicManager.getInstance().bind(mContext, null);
        mThumbGridAdapter = new ContentGridAdapter(mContext,
                mThumbImageInfoList, mHandler, 2, mFragment);
        mGridView.setAdapter(mThumbGridAdapter);
        // Because the list is cleared below, a null artistArr leaves it empty, and the empty text
        // then shows.
        JsonArray jsonArr = OneTouchConnection.artistArr;
        mThumbImageInfoList.clear();
        if (jsonArr != null) {
            for (JsonValue jsonValue : jsonArr) {
                JsonObject jsonObj = jsonValue.asObject();
                LLog.d(TAG, "key: " + jsonObj.get(STR_ARTIST_KEY).asString()
                        + " name: " + jsonObj.get(STR_ARTIST_NAME).asString());
                mThumbImageInfoList.add(new ThumbImageInfo(
                        0,
                        jsonObj.get(STR_ARTIST_KEY).asString(),
                        jsonObj.get(STR_ARTIST_NAME).asString(),
                        String.valueOf(jsonObj.get(MusicManager.Key.COUNT.value()).asInt()),
                        jsonObj.get(MusicManager.Key.ALBUM_ART_PATH.value()).asString(),
                        "", false, true, "", null));
            }
        }
        if (mThumbImageInfoList.size() > 0) {
            mNoContentText.setVisibility(View.GONE);
        } else {
            mNoContentText.setVisibility(View.VISIBLE);
        }
        // The cache is cleared after the refill, as in setGridAdapterKind.
        mThumbGridAdapter.clearMemCache();
    }

    /**
     * select true checks every item in the adapter and false clears every item, but either happens
     * only while isFromButton is still true. visible true restores clickable and calls
     * visibleHolder(false); visible false changes nothing else.
     */
    public void selectAll(boolean select, boolean visible) {
        if (select) {
            if (isFromButton) {
                mThumbGridAdapter.checkAllItems();
            }
        } else {
            if (isFromButton) {
                mThumbGridAdapter.clearCheckedItem();
            }
        }

        if (visible) {
            // Always sets clickable to true, since this line runs only when visible is true.
            clickable = visible;
            mThumbGridAdapter.visibleHolder(false);
        }
    }
}
