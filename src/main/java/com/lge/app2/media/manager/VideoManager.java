/*
 * Answers media requests about the device's videos: onRequest routes each command code to a
 * handler that reads the MediaStore external video table through queryForALL or queryForBucket and
 * packs the rows into a JSON array inside a reply built by MessageBuilder. The folder handlers
 * emit an entry with folder id -1 for all videos, followed by one entry per bucket.
 * getMultipleInformation takes one of those ids back and lists that folder's videos. Most file,
 * thumbnail and subtitle links are built by WebServerUtil.createUrl and prefixed with the address
 * of TVConnectionService's web server. One shared instance serves every request, and each handler
 * opens and closes its own cursors.
 */
package com.lge.app2.media.manager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.lge.app2.R;
import com.lge.app2.media.message.Message;
import com.lge.app2.media.message.MessageBuilder;
import com.lge.app2.media.message.body.JsonBody;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.util.LLog;
import com.lge.app2.util.WebServerUtil;

import java.io.File;

public class VideoManager extends AbstractManager {
    private static final String TAG = "VideoManager";

    /**
     * Command codes matched in onRequest; a request carrying any other code gets a null reply.
     */
    public final static int COMMAND_GET_MULTIPLE_INFORMATION = 0x0103;
    public final static int COMMAND_GET_FOLDERS = 0x0104;
    public final static int COMMAND_GET_ALBUM_IMAGES = 0x0105;
    public final static int COMMAND_GET_ALL_VIDEOS= 0x0106;;
    /**
     * Maps each JSON field used in replies to its wire name, which value() returns; the constant
     * name and the wire name do not always match, as with THUMBNAIL_URL.
     */
    public enum Key {
        FOLDER("folder"),
        FOLDERS("folders"),
        FOLDER_ID("folder_id"),
        FOLDER_NAME("folder_name"),
        TITLE("title"),
        VIDEO("video"),
        VIDEOS("videos"),
        VIDEO_ID("video_id"),
        VIDEO_NAME("video_name"),
        VIDEO_URL("video_url"),
        MIME_TYPE("mime_type"),

        ALBUMS("albums"),
        NAME("name"),
        SIZE("size"),
        RESOLUTION("resolution"),
        COUNT("count"),
        THUMBNAIL_ID("thumbnail_id"),
        THUMBNAIL_URL("thumbImgUrl"),
        SUBTITLE("subtitle");

        private String mKey;

        Key(String key) { mKey = key; }

        public String value() { return mKey; }
    }

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static VideoManager instance;
    /**
     * Each entry adds one "mime type differs" clause to the selection of both query helpers and is
     * passed as a matching selection argument.
     */
    private static final String[] UNSUPPORTED_MIME_TYPES = new String[]{
    };

    /**
     * Builds the instance lazily the first time it is asked for, so the private constructor is
     * only reached from here.
     */
    public static VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    private VideoManager() {

    }

    @Override
    void onBind() {

    }

    @Override
    void onUnbind() {

    }

    @Override
    Message onRequest(Message message) {
        // COMMAND_GET_ALBUM_IMAGES is served by getFoldersWithThumbnails. Unknown commands fall
        // through and return null.
        switch (message.getCommand()) {
            case COMMAND_GET_FOLDERS:
                return getFolders(message);
            case COMMAND_GET_MULTIPLE_INFORMATION:
                return getMultipleInformation(message);
            case COMMAND_GET_ALL_VIDEOS:
                return getAllVideos(message);
            case COMMAND_GET_ALBUM_IMAGES:
                return getFoldersWithThumbnails(message);
        }

        return null;
    }

    /**
     * Replies with a folder list: an "all" entry first, when any video exists, then one entry per
     * bucket in ascending display-name order. Each entry carries a count and the id of the
     * bucket's last row.
     */
    private Message getFolders(Message message) {
        JsonArray jsonFolders = new JsonArray();

        // folder id -1 stands for "all videos"
        JsonObject jsonALL = new JsonObject();
        // queryForALL sorts by DATE_TAKEN descending, so moveToLast below lands on the oldest row
        // and its _ID becomes the thumbnail id.
        Cursor cursor = queryForALL();
        int count = cursor.getCount();
        // moveToLast on an empty cursor has no row to read, so the "all" entry is only added when
        // count is above zero; with no videos the list starts directly with the buckets.
        if (count > 0) {

            cursor.moveToLast();
            long albumImageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            jsonALL.add(Key.FOLDER_ID.value(), -1);
            jsonALL.add(Key.FOLDER_NAME.value(), context.getString(R.string.MOB_ALL));
            jsonALL.add(Key.COUNT.value(), count);
            jsonALL.add(Key.THUMBNAIL_ID.value(), albumImageId);
            jsonFolders.add(jsonALL);
        }
        cursor.close();


        // Prefixing "DISTINCT " to the first projected column turns the query into SELECT DISTINCT
        // bucket_id, bucket_display_name, giving one row per bucket instead of one per video.
        String[] videosbyalbum = new String[]{"DISTINCT " + MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videosbyalbum, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JsonObject jsonFolder = new JsonObject();
                long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                // The count comes from queryForBucket, which applies the mime-type filter, so a
                // bucket whose videos are all filtered out shows up in the distinct listing yet
                // yields zero here and is skipped.
                Cursor childCursor = queryForBucket(bucketId);
                int albumCount = childCursor.getCount();
                if (albumCount == 0) {
                    childCursor.close();
                    continue;
                }

                childCursor.moveToLast();
                long albumImageId = childCursor.getLong(childCursor.getColumnIndex(MediaStore.Video.Media._ID));
                childCursor.close();

                jsonFolder.add(Key.FOLDER_ID.value(), bucketId);
                jsonFolder.add(Key.FOLDER_NAME.value(), bucketDisplayName);
                jsonFolder.add(Key.COUNT.value(), albumCount);
                jsonFolder.add(Key.THUMBNAIL_ID.value(), albumImageId);
                jsonFolders.add(jsonFolder);

                Log.d("Morgan","id: " + bucketId + " bucket: " + bucketDisplayName);

            }
            cursor.close();
        }

        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.FOLDERS.value(), jsonFolders)
                .build();

    }

    /**
     * Same folder list as getFolders, but ordered by display name descending, with the literal
     * name "ALL" for the -1 entry and a thumbnail URL added to each bucket.
     */
    private Message getFoldersWithThumbnails(Message message) {

        JsonArray jsonFolders = new JsonArray();

        JsonObject jsonALL = new JsonObject();
        Cursor cursor = queryForALL();
        int count = cursor.getCount();
        if (count > 0) {

            cursor.moveToLast();
            long albumImageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            jsonALL.add(Key.FOLDER_ID.value(), -1);
            jsonALL.add(Key.FOLDER_NAME.value(), "ALL");
            jsonALL.add(Key.COUNT.value(), count);
            jsonALL.add(Key.THUMBNAIL_ID.value(), albumImageId);
            jsonFolders.add(jsonALL);
        }
        cursor.close();


        String[] videosbyalbum = new String[]{"DISTINCT " + MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videosbyalbum, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JsonObject jsonFolder = new JsonObject();
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
Cursor childCursor = queryForBucket(albumId);
        int albumCount = childCursor.getCount();
        if (albumCount == 0) {
            childCursor.close();
            continue;
        }
        // As in getFolders, the last row of the DATE_TAKEN-descending bucket query is the oldest
        // video; both its id and its file path feed the thumbnail link.
        childCursor.moveToLast();

        long albumImageId = childCursor.getLong(childCursor.getColumnIndex(MediaStore.Video.Media._ID));
        String albumImagePath = childCursor.getString(childCursor.getColumnIndex(MediaStore.Video.Media.DATA));
        childCursor.close();
        // Read from the outer distinct cursor, which still sits on the current bucket after the
        // child cursor is closed.
        String albumDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

        jsonFolder.add(Key.FOLDER_ID.value(), albumId);
        jsonFolder.add(Key.FOLDER_NAME.value(), albumDisplayName);
        jsonFolder.add(Key.COUNT.value(), albumCount);
        jsonFolder.add(Key.THUMBNAIL_ID.value(), albumImageId);

                // The mini thumbnail is only fetched to test whether one can be produced: on
                // success the URL carries "?id=<id>&resize=1", otherwise "?broken=1", both
                // appended to the oldest video's path.
                Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), albumImageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                if(thumb!=null) {
                    jsonFolder.add(Key.THUMBNAIL_URL.value(), TVConnectionService.mWebServer.getAddress() +
                            WebServerUtil.createUrl("video/mp4", new String[]{albumImagePath + "?id=" + albumImageId + "&resize=" + 1}));
                }
                else{
                    jsonFolder.add(Key.THUMBNAIL_URL.value(),TVConnectionService.mWebServer.getAddress() +
                            WebServerUtil.createUrl("video/mp4", new String[]{albumImagePath +"?broken=" +1}));
                }

                jsonFolders.add(jsonFolder);

                Log.d("Morgan","id: " + albumId + " bucket: " + albumDisplayName);


            }
            cursor.close();
        }

        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.FOLDERS.value(), jsonFolders)
                .build();

    }



    /**
     * Lists the "all" entry and then one video entry per row of the distinct bucket query, with
     * name, human-readable size, resolution, thumbnail URL and video URL.
     */
    private Message getAlbumImages(Message message) {

            JsonArray albums = new JsonArray();

            JsonObject jsonALL = new JsonObject();
            Cursor cursor = queryForALL();
            int count = cursor.getCount();
            if (count > 0) {

                cursor.moveToLast();
                long albumImageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                jsonALL.add(Key.FOLDER_ID.value(), -1);
                jsonALL.add(Key.FOLDER_NAME.value(), "ALL");
                jsonALL.add(Key.COUNT.value(), count);
                jsonALL.add(Key.THUMBNAIL_ID.value(), albumImageId);
                albums.add(jsonALL);
            }
            cursor.close();

            String[] videosbyalbum = new String[]{"DISTINCT " + MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videosbyalbum, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    JsonObject jsonAlbum = new JsonObject();
                    long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String albumPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

                    if (albumPath == null) {
                        continue;
                    }

                    // The name is everything after the last '/', for example
                    // "/sdcard/DCIM/clip.mp4" gives "clip.mp4".
                    String title = albumPath.substring(albumPath.lastIndexOf('/') + 1);
                    // Strips every backslash from the stored type, so "video\/mp4" becomes
                    // "video/mp4".
                    String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)).replace("\\", "");;
                    long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));;

                    String size = "";

                    // Picks the largest unit the size reaches and divides with integer division,
                    // so the result is truncated: 1536 bytes gives "1KB" and 5,000,000 bytes gives
                    // 5,000,000 / 1,048,576 = 4, so "4MB". The TB bound needs the L suffix to stay
                    // out of int overflow, while 1024^3 = 2^30 still fits in an int.
                    if (fileSize >= 1024 * 1024 * 1024 * 1024L) {
                        size = fileSize / (1024 * 1024 * 1024 * 1024L) + "TB";
                    } else if (fileSize >= 1024 * 1024 * 1024) {
                        size = fileSize / (1024 * 1024 * 1024) + "GB";
                    } else if (fileSize >= 1024 * 1024) {
                        size = fileSize / (1024 * 1024) + "MB";
                    } else if (fileSize >= 1024) {
                        size = fileSize / 1024 + "KB";
                    } else{
                        size = fileSize + "Bytes";
                    }


                    String res_w = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                    String res_h = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    Log.d(TAG, "Resolution: " + res_w + "," + res_h);
                    // When MediaStore has no width or height, inJustDecodeBounds makes
                    // BitmapFactory read only the dimensions from the file, without allocating
                    // pixels.
                    if (res_w == null || res_h == null) {
                        // read only the dimensions from the file
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(albumPath, options);
                        res_w = String.valueOf(options.outWidth);
                        res_h = String.valueOf(options.outHeight);
                        Log.d(TAG, "Bitmap Resolution: " + res_w + "," + res_h);
                    }
                    jsonAlbum.add(Key.VIDEO_ID.value(), albumId);
                    jsonAlbum.add(Key.NAME.value(), title);
                    jsonAlbum.add(Key.SIZE.value(), size);
                    jsonAlbum.add(Key.RESOLUTION.value(), res_w + "x" + res_h);

                    Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), albumId, MediaStore.Images.Thumbnails.MINI_KIND, null);

                    if (thumb != null) {
                        jsonAlbum.add(Key.THUMBNAIL_URL.value(), TVConnectionService.mWebServer.getAddress() +
                                WebServerUtil.createUrl("image/jpeg", new String[]{albumPath + "?id=" + albumId + "&resize=" + 1}));
                    }
                        else{
                            jsonAlbum.add(Key.THUMBNAIL_URL.value(),TVConnectionService.mWebServer.getAddress() +
                                    WebServerUtil.createUrl("image/jpeg", new String[]{albumPath +"?broken=" +1}));
                        }

                    // The video link uses the row's own mime type, unlike the thumbnail links,
                    // which pass a fixed type.
                    jsonAlbum.add(Key.VIDEO_URL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mime_type, new String[]{albumPath}));

                    albums.add(jsonAlbum);
                }
                cursor.close();
            }

            return MessageBuilder.create(message.getCommand())
                    .addJsonBody(Key.VIDEOS.value(), albums)
                    .build();

    }

    /**
     * Lists the videos of one folder, taken from the request body's "folder" object and its
     * "folder_id" field, newest DATE_TAKEN first.
     */
    private Message getMultipleInformation(Message message) {
        JsonArray videos = new JsonArray();

        final long bucketId = ((JsonBody) message.getBody(Key.FOLDER.value())).
                getJsonValue().asObject().get(Key.FOLDER_ID.value()).asLong();

        Cursor cursor = null;
        // -1 is the id that getFolders and getFoldersWithThumbnails give the "all" entry. Any
        // other value is taken as a MediaStore bucket id.
        if (bucketId == -1) {
            cursor = queryForALL();
        } else {
            cursor = queryForBucket(bucketId);
        }
        if (cursor != null) {
            // An empty bucket yields an empty "videos" array rather than an error.
            while (cursor.moveToNext()) {
                JsonObject jsonVideo = new JsonObject();


                long videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)).replace("\\", "");

                // When the path has no '/', lastIndexOf gives -1, so the substring starts at 0 and
                // the whole path becomes the name.
                String videoName = videoPath.substring(videoPath.lastIndexOf('/') + 1);

                jsonVideo.add(Key.VIDEO_ID.value(), videoId);
                jsonVideo.add(Key.VIDEO_NAME.value(), videoName);
                // This URL is the createUrl result alone, with no web server address in front,
                // unlike the URLs built by getAllVideos.
                jsonVideo.add(Key.VIDEO_URL.value(), WebServerUtil.createUrl(mime_type, new String[]{videoPath}));
                jsonVideo.add(Key.MIME_TYPE.value(), mime_type);

                videos.add(jsonVideo);
            }

            cursor.close();
        }

        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.VIDEOS.value(), videos)
                .build();
    }

    /**
     * Lists every video that passes the mime filter, newest DATE_TAKEN first, with title, URL,
     * subtitle link, thumbnail link, running index and size in bytes.
     */
    private Message getAllVideos(Message message) {
        JsonArray videos = new JsonArray();
        Cursor cursor = null;

        cursor = queryForALL();
        // Counts only the videos actually added, so it stays gap-free: if the second row has no
        // path, the first and third rows get idx 0 and 1.
        int idx = 0;
        if (cursor != null) {
            try {

                while (cursor.moveToNext()) {
                    JsonObject jsonVideo = new JsonObject();


                    long videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    int colIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                    String videoPath = cursor.getString(colIndex);
                    // The continue skips idx++ as well, which keeps the numbering dense.
                    if (videoPath == null) {
                        continue;
                    }

                    String videoName = videoPath.substring(videoPath.lastIndexOf('/') + 1);
                    String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)).replace("\\", "");

                    jsonVideo.add(Key.MIME_TYPE.value(), mime_type);
                    jsonVideo.add(Key.VIDEO_ID.value(), videoId);
                    jsonVideo.add(Key.TITLE.value(), videoName);
                    // The link is the web server address plus the createUrl result for this file,
                    // tagged with its own mime type.
                    jsonVideo.add(Key.VIDEO_URL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mime_type, new String[]{videoPath}));

                    // Always emits the subtitle key, as an empty string when no sidecar file is
                    // found, so every entry carries the same fields.
                    String subtitlePath = existSubtitleFile(videoPath);
                    if (subtitlePath != null) {
                        jsonVideo.add(Key.SUBTITLE.value(),
                                TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl("text/plain", new String[]{subtitlePath}));
                    } else {
                        jsonVideo.add(Key.SUBTITLE.value(), "");
                    }


                    // When a mini thumbnail can be produced, the thumbnails table is queried for
                    // the file MediaStore stored for this video id; otherwise the link points at
                    // the video itself with "?broken=1".
                    if (MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Images.Thumbnails.MINI_KIND, null)!=null) {
                        final String[] projection = {MediaStore.Video.Thumbnails.DATA};

                        ContentResolver crThumb = context.getContentResolver();
                        Cursor c = crThumb.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                new String[]{String.valueOf(videoId)}, null);
                        c.moveToFirst();

                        // Column 0 is the thumbnail DATA column, the only column in the
                        // projection.
                        String videothumbPath = c.getString(0);

                        jsonVideo.add(Key.THUMBNAIL_URL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl("video/mp4", new String[]{videothumbPath + "?id=" + videoId}));

                        c.close();
                    }else{
                        jsonVideo.add(Key.THUMBNAIL_URL.value(),TVConnectionService.mWebServer.getAddress() +
                                WebServerUtil.createUrl("video/mp4", new String[]{videoPath +"?broken=" +1}));
                    }

                    // Sent as-is alongside video_id, so the position in this reply is available to
                    // the receiver.
                    jsonVideo.add("idx", idx);

                    jsonVideo.add(Key.SIZE.value(), fileSize);

                    videos.add(jsonVideo);

                    idx++;

                }

            } catch (Exception e) {
                // Catches any failure while building entries; the entries added before it are
                // still returned, and the finally block closes the cursor either way.
                LLog.e(TAG, "music error!");

            } finally {
                cursor.close();
            }
        }


        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.VIDEOS.value(), videos)
                .build();
    }

    /**
     * Looks for a readable subtitle file that shares the video's path up to its last dot, and
     * returns the first one found or null. For "/sdcard/a.mp4" it tries "/sdcard/a.smi", then
     * .SMI, .srt, .SRT, .SSA, .ssa, .SUB and .sub, in that order.
     */
    private String existSubtitleFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            // valid path
            int lastDot = path.lastIndexOf(".");

            // A path with no dot yields null, as do a null or empty path.
            if (lastDot != -1) {
                /*
                 * Check *.smi subtitle
                 */
                // 1. check *.smi
                String subTitle = path.substring(0, lastDot) + ".smi";
                File subTitleFile = new File(subTitle);

                if (subTitleFile.exists() && subTitleFile
                        .canRead()) {
                    return subTitle;
                } else {
                    // 2. check *.SMI
                    subTitle = path.substring(0, lastDot) + ".SMI";
                    subTitleFile = new File(subTitle);

                    if (subTitleFile.exists()
                            && subTitleFile.canRead()) {
                        return subTitle;
                    }
                }

                /*
                 * Check *.srt subtitle
                 */
                // 1. check *.srt
                subTitle = path.substring(0, lastDot) + ".srt";
                subTitleFile = new File(subTitle);

                if (subTitleFile.exists() && subTitleFile
                        .canRead()) {
                    return subTitle;
                } else {
                    // 2. check *.SRT
                    subTitle = path.substring(0, lastDot) + ".SRT";
                    subTitleFile = new File(subTitle);

                    if (subTitleFile.exists()
                            && subTitleFile.canRead()) {
                        return subTitle;
                    }
                }

                /*
                 * Check *.ssa subtitle
                 */
                // 1. check *.SSA
                subTitle = path.substring(0, lastDot) + ".SSA";
                subTitleFile = new File(subTitle);

                if (subTitleFile.exists() && subTitleFile
                        .canRead()) {
                    return subTitle;
                } else {
                    // 2. check *.ssa
                    subTitle = path.substring(0, lastDot) + ".ssa";
                    subTitleFile = new File(subTitle);

                    if (subTitleFile.exists()
                            && subTitleFile.canRead()) {
                        return subTitle;
                    }
                }

                /*
                 * Check *.sub subtitle
                 */
                // 1. check *.SUB
                subTitle = path.substring(0, lastDot) + ".SUB";
                subTitleFile = new File(subTitle);

                if (subTitleFile.exists() && subTitleFile
                        .canRead()) {
                    return subTitle;
                } else {
                    // 2. check *.sub
                    subTitle = path.substring(0, lastDot) + ".sub";
                    subTitleFile = new File(subTitle);

                    if (subTitleFile.exists()
                            && subTitleFile.canRead()) {
                        return subTitle;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the bucket's videos, newest DATE_TAKEN first, limited to rows whose mime type is not
     * in UNSUPPORTED_MIME_TYPES. The projection has no SIZE column, unlike queryForALL.
     */
    private Cursor queryForBucket(long bucketId) {
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.MIME_TYPE,
               };
        // The bucket placeholder comes first. With two unsupported types the selection becomes
        // "bucket_id = ? AND mime_type <> ? AND mime_type <> ? ", and addToArray puts the bucket
        // id first in the arguments to match.
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ? ";
        for (int i = 0; i < UNSUPPORTED_MIME_TYPES.length; i++) {
            selection += "AND " + MediaStore.Video.Media.MIME_TYPE + " <> ? ";
        }


            return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, addToArray(bucketId + "", UNSUPPORTED_MIME_TYPES), MediaStore.Video.Media.DATE_TAKEN + " desc");
    }

    /**
     * Returns every external video passing the mime filter, newest DATE_TAKEN first, with SIZE
     * included for getAllVideos.
     */
    private Cursor queryForALL() {

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.SIZE};
        String selection = "";
        // There is no bucket placeholder here, so the unsupported types alone fill the "?" slots,
        // one per clause.
        String[] selectionArgs = UNSUPPORTED_MIME_TYPES;
        for (int i = 0; i < UNSUPPORTED_MIME_TYPES.length; i++) {
            selection += "AND " + MediaStore.Video.Media.MIME_TYPE + " <> ? ";
        }
        // drop the leading "AND "
        if (UNSUPPORTED_MIME_TYPES.length > 0) {
            // substring(4) removes the leading "AND ", so two types give "mime_type <> ? AND
            // mime_type <> ? ".
            selection = selection.substring(4);
        }



        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " desc");
    }

    /**
     * Returns the number of rows queryForBucket gives for the bucket, which means the mime filter
     * applies, and closes the cursor even when getCount throws.
     */
    private int getCount(long bucketId) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = queryForBucket(bucketId);
            count = cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * True when queryForBucket returns no rows for the bucket; the cursor is closed in finally as
     * in getCount.
     */
    private boolean checkEmpty(long bucketId) {
        boolean isEmpty = false;
        Cursor cursor = null;
        try {
            cursor = queryForBucket(bucketId);
            isEmpty = (cursor.getCount() == 0);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isEmpty;
    }

    /**
     * Returns a new array with value in front of a copy of array, for example ("42", ["a", "b"])
     * gives ["42", "a", "b"]; the input array is left unchanged.
     */
    public String[] addToArray(String value, String[] array) {
        String[] newArray = new String[array.length + 1];
        newArray[0] = value;
        System.arraycopy(array, 0, newArray, 1, array.length);
        return newArray;
    }
}
