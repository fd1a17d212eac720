/*
 * Answers gallery requests from a connected TV by querying the device's MediaStore image table and
 * replying with JSON lists of folders, day-based albums and images, each with web server URLs.
 * onRequest picks a handler by command code; each handler opens a cursor from one of the
 * getImages* query helpers, builds a JsonArray row by row, closes the cursor and wraps the array
 * in a reply built by MessageBuilder under the same command code. An album id is the DATE_TAKEN
 * milliseconds of the album's newest image, so getImagesOfAlbum can rebuild that local day's time
 * range from it. The public bitmap helpers decode, downsample and rotate an image file by its
 * stored orientation so it can be served at thumbnail or TV-screen size. One lazily created
 * instance is shared through getInstance, and every query goes through the inherited context's
 * ContentResolver.
 */
package com.lge.app2.media.manager;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.lge.app2.R;
import com.lge.app2.media.message.Message;
import com.lge.app2.media.message.MessageBuilder;
import com.lge.app2.media.message.body.JsonBody;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.util.LLog;
import com.lge.app2.util.WebServerUtil;
import com.lge.tms.loader.config.TmsConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GalleryManager extends AbstractManager {

    private static final String TAG = "GalleryManager";

    /**
     * Command codes compared against message.getCommand() in onRequest; each reply carries the
     * same code back.
     */
    public static final int COMMAND_GET_MULTIPLE_INFORMATION = 0x103;
    public static final int COMMAND_GET_FOLDERS = 0x104;
    public static final int COMMAND_GET_ALBUMS_BY_DATE = 0x105;
    public static final int COMMAND_GET_ALBUM_IMAGES = 0x106;
    public static final int COMMAND_GET_ALL_IMAGES = 0x107;

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static GalleryManager instance = null;

    @Override
    void onBind() {
        ;
    }

    @Override
    void onUnbind() {
        ;
    }

    /**
     * JSON field names used both to read request bodies and to write replies. The wire string does
     * not always match the constant name: ALBUM_TITLE writes "title" and THUMBNAIL_URL writes
     * "thumbImgUrl".
     */
    public enum Key {

        FOLDER ("folder"),
        FOLDERS ("folders"),
        FOLDER_ID ("folder_id"),
        FOLDER_NAME ("folder_name"),
        IMAGE ("image"),
        IMAGES ("images"),
        IMAGE_ID ("image_id"),
        IMAGE_NAME ("image_name"),
        IMAGE_URL ("image_url"),

        ALBUM ("album"),
        ALBUMS ("albums"),
        ALBUM_ID ("album_id"),
        ALBUM_TITLE ("title"),

        PHOTOS ("photos"),
        PHOTO_ID ("photo_id"),
        NAME ("name"),
        SIZE ("size"),
        RESOLUTION ("resolution"),

        MIME_TYPE ("mime_type"),
        COUNT ("count"),
        THUMBNAIL_ID ("thumbnail_id"),
        THUMBNAIL_URL ("thumbImgUrl");

        private String mKey;

        Key(String key) {
            mKey = key;
        }

        public String value() {
            return mKey;
        }

    }

    @Override
    Message onRequest(Message message) {

        switch (message.getCommand()) {

            case COMMAND_GET_FOLDERS:
                return getFolders(message);

            case COMMAND_GET_MULTIPLE_INFORMATION:
                return getMultipleInformation(message);

            case COMMAND_GET_ALBUMS_BY_DATE:
                return getAlbumsOrderByDate(message);

            case COMMAND_GET_ALBUM_IMAGES:
                return getAlbumImages(message);

            case COMMAND_GET_ALL_IMAGES:
                return getAllImages(message);

                default: return null;

        }
    }

    /**
     * Reads folder_id from the object in the "folder" body. The value -1 is the id getFolders
     * gives its "ALL" entry and selects every image; any other value is taken as a bucket id.
     */
    private Message getMultipleInformation(Message message) {
        long folder_id = ((JsonBody) message.getBody(Key.FOLDER.value())).getJsonValue().asObject().get(Key.FOLDER_ID.value()).asLong();

        JsonArray imageArray = new JsonArray();
        Cursor cursor;

        if (folder_id == -1) {
            cursor = getImagesInALL();
        }
        else{
            cursor = getImagesInBucket(folder_id);
        }
        if (cursor != null) {
            while(cursor.moveToNext()) {
                JsonObject imageObject = new JsonObject();
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Rows with no file path are skipped, so the array can hold fewer entries than the
                // cursor has rows.
                if (path == null)
                    continue;
                // For a path with no slash lastIndexOf returns -1, so the substring below is then
                // the whole path.
                int p = path.lastIndexOf('/');
                // Backslashes are stripped from the MIME type, so a stored "image\/jpeg" becomes
                // "image/jpeg".
                String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)).replace("\\", "");
                String name = path.substring(p + 1);
                LLog.d(TAG, "MimeType: " + mime_type);
                // The URL is built from the raw path without a server address in front.
                String url = WebServerUtil.createUrl(mime_type, path);
                imageObject.add(Key.IMAGE_ID.value(), id);
                imageObject.add(Key.IMAGE_NAME.value(), name);
                imageObject.add(Key.IMAGE_URL.value(), url);
                imageObject.add(Key.MIME_TYPE.value(), mime_type);
                imageArray.add(imageObject);
            }
            cursor.close();
        }

        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.IMAGES.value(), imageArray)
                .build();
    }

    /**
     * Builds the folder list: an "ALL" entry first when any image exists, then one entry per
     * media-store bucket sorted by display name ascending. Each entry carries its id, name, image
     * count and the id of one image to use as its thumbnail.
     */
    private Message getFolders(Message message) {
        long image_id;

        // 1. create an empty folders json array
        JsonArray folders_array = new JsonArray();

        // 2. check how many images in "ALL".
        JsonObject folder_json = new JsonObject();
        Cursor cursor = getImagesInALL();
        // A null cursor counts as zero images, and then the "ALL" entry is left out entirely.
        int total = cursor != null ? cursor.getCount() : 0;
        if (total > 0) {
            // Rows come newest first, so the last row is the oldest image, and its id becomes the
            // thumbnail of "ALL".
            cursor.moveToLast();
            image_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // -1 is the marker getMultipleInformation treats as all images.
            folder_json.add(Key.FOLDER_ID.value(), -1);
            folder_json.add(Key.FOLDER_NAME.value(), context.getString(R.string.MOB_ALL));
            folder_json.add(Key.COUNT.value(), total);
            folder_json.add(Key.THUMBNAIL_ID.value(), image_id);
            // 3. Put the "ALL" json object into the json array
            folders_array.add(folder_json);
        }

        // 4. check all the possible images folders
        if (cursor != null) cursor.close();
        // The DISTINCT keyword rides in the first projection column, so the provider's query
        // returns each bucket id with its display name once instead of once per image.
        String projection[] = { "DISTINCT bucket_id" , MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JsonObject bucket_json = new JsonObject();
                String bucket;
                long bucket_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                // A separate query per bucket supplies its image count and, through moveToLast on
                // the newest-first order, its oldest image as thumbnail.
                Cursor cursor1 = getImagesInBucket(bucket_id);
                total = cursor1.getCount();
                cursor1.moveToLast();
                image_id = cursor1.getLong(cursor1.getColumnIndex(MediaStore.Images.Media._ID));
                cursor1.close();
                bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                bucket_json.add(Key.FOLDER_ID.value(), bucket_id);
                bucket_json.add(Key.FOLDER_NAME.value(), bucket);
                bucket_json.add(Key.COUNT.value(), total);
                bucket_json.add(Key.THUMBNAIL_ID.value(), image_id);
                folders_array.add(bucket_json);
                LLog.d("Jason", "id: " + bucket_id + " bucket: " + bucket);
            }
            cursor.close();
        }
        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.FOLDERS.value(), folders_array)
                .build();
    }

    /**
     * Groups all images into albums by local calendar day. Because rows arrive newest first,
     * images from one day are consecutive, and a new album starts whenever the formatted day
     * changes. Example with days A, A, B: row one opens album A with count 1, row two raises it to
     * 2, row three differs so album A is written with count 2 and idx 0 and album B starts; after
     * the loop album B is written with count 1 and idx 1.
     */
    private Message getAlbumsOrderByDate(Message message) {

        JsonArray folders_array = new JsonArray();

        Cursor cursor = getImagesInALL();
        long image_id;
        long take_time;
        String path;

        // The first row seeds the running album; with no rows the reply holds an empty array.
        if (cursor != null && cursor.moveToNext()) {
            image_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // The yyyy.MM.dd string decides day membership using the default time zone, the same
            // zone getImagesOfAlbum uses to rebuild the day's range.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            take_time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            Date date = new java.util.Date(take_time);
            String last_date = sdf.format(date);
            int count = 1;
            int idx = 0;
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // consecutive images taken on the same day form one album
            while(cursor.moveToNext()) {
                JsonObject album_json = new JsonObject();
                long cur_image_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                take_time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                Date cur_date_time = new java.util.Date(take_time);

                sdf = new SimpleDateFormat("yyyy.MM.dd");
                String cur_date = sdf.format(cur_date_time);

                // Same day as the running album, so only the count grows; nothing is written until
                // the day changes.
                if (cur_date.equals(last_date)) {
                    count++;
                }
                else {
                    // The album id is the DATE_TAKEN milliseconds of the album's first (newest)
                    // image, which getAlbumImages later turns back into a day range.
                    album_json.add(Key.ALBUM_ID.value(), date.getTime());
                    album_json.add(Key.ALBUM_TITLE.value(), last_date);
                    album_json.add(Key.COUNT.value(), count);
                    // Encoding keeps slashes and colons, so the path stays usable as a URL path
                    // segment.
                    path = encodeURL(path);
                    // The micro thumbnail is fetched only to test whether one exists; the URL asks
                    // for a resized image by id when it does and marks it broken when it does not.
                    Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                            image_id , MediaStore.Images.Thumbnails.MICRO_KIND, null);
                    if (bitmap != null) {
                        String thumbImgUrl = TVConnectionService.mWebServer.getAddress()
                                + WebServerUtil.createUrl("image/jpeg", path + "?id=" + image_id + "&resize=1");
                        album_json.add(Key.THUMBNAIL_URL.value(), thumbImgUrl);
                    }
                    else {
                        String thumbImgUrl = TVConnectionService.mWebServer.getAddress()
                                + WebServerUtil.createUrl("image/jpeg", path + "?broken=1");
                        album_json.add(Key.THUMBNAIL_URL.value(), thumbImgUrl);
                    }
                    last_date = cur_date;
                    LLog.d("David", "add new album: " + album_json);
                    album_json.add("idx", idx);
                    idx++;
                    folders_array.add(album_json);
                    // The current row becomes the first image of the next album, so its path, date
                    // and id replace the running values before the count resets to 1.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    date = cur_date_time;
                    image_id = cur_image_id;
                    count = 1;
                }
            }
            // The last running album is written after the loop, because the loop only writes an
            // album when a later day appears.
            JsonObject album_json = new JsonObject();
            album_json.add(Key.ALBUM_ID.value(), date.getTime());
            album_json.add(Key.ALBUM_TITLE.value(), last_date);
            album_json.add(Key.COUNT.value(), count);
            path = encodeURL(path);
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                    image_id , MediaStore.Images.Thumbnails.MICRO_KIND, null);
            if (bitmap != null) {
                String thumbImgUrl = TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl("image/jpeg", path + "?id=" + image_id + "&resize=1");
                album_json.add(Key.THUMBNAIL_URL.value(), thumbImgUrl);
            }
            else {
                String thumbImgUrl = TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl("image/jpeg", path + "?broken=1");
                album_json.add(Key.THUMBNAIL_URL.value(), thumbImgUrl);
            }
            album_json.add("idx", idx);
            LLog.d("David", "add final album: " + album_json);
            folders_array.add(album_json);
            cursor.close();
        }


        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.ALBUMS.value(), folders_array)
                .build();
    }

    /**
     * Lists every image newest first with its id, file name (under the "title" key), a thumbnail
     * URL and a full image URL, each prefixed with the web server address.
     */
    private Message getAllImages(Message message) {
        JsonArray images_array = new JsonArray();

        Cursor cursor = getImagesInALL();
        long image_id;
        String path;
        String name;
        String mime_type;
        if (cursor != null) {
            while(cursor.moveToNext()) {
                JsonObject image_json = new JsonObject();
                image_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (path == null)
                    continue;
                int p = path.lastIndexOf('/');
                name = path.substring(p + 1);
                // Backslashes are removed from the MIME type as in getMultipleInformation before
                // it is used to build the image URL.
                mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)).replace("\\", "");
                image_json.add(Key.PHOTO_ID.value(), image_id);
                image_json.add(Key.ALBUM_TITLE.value(), name);

                // create a thumbnail
                Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                        image_id , MediaStore.Images.Thumbnails.MICRO_KIND, null);
                // A missing micro thumbnail switches the thumbnail URL from the resize form to the
                // broken form.
                if (bitmap != null) {
                    String thumbImgUrl = TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl("image/jpeg", path + "?id=" + image_id + "&resize=1");
                    image_json.add(Key.THUMBNAIL_URL.value(), thumbImgUrl);
                }
                else {
                    String thumbImgUrl = TVConnectionService.mWebServer.getAddress()
                            + WebServerUtil.createUrl("image/jpeg", path + "?broken=1");
                    image_json.add(Key.THUMBNAIL_URL.value(), thumbImgUrl);
                }
                image_json.add(Key.IMAGE_URL.value(),
                        TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mime_type, path));
                images_array.add(image_json);
            }
            cursor.close();
        }

        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.PHOTOS.value(), images_array)
                .build();
    }

    /**
     * Reads the album id from the "album" field of the body named "album_id"; it is the ALBUM_ID
     * value produced by getAlbumsOrderByDate.
     */
    private Message getAlbumImages(Message message) {
        long album_id = ((JsonBody) message.getBody(Key.ALBUM_ID.value())).getJsonValue().asObject().get(Key.ALBUM.value()).asLong();
        LLog.d("David", "album_id: " + album_id);
        JsonArray images_array = new JsonArray();

        // Returns that day's images newest first, with size and resolution columns that this
        // method needs.
        Cursor cursor = getImagesOfAlbum(album_id);
        long image_id;
        String path;
        String name;
        String size;
        String reso;
        String mime_type;
        if (cursor != null) {
            while(cursor.moveToNext()) {
                JsonObject image_json = new JsonObject();
                image_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (path == null)
                    continue;
                int p = path.lastIndexOf('/');
                name = path.substring(p + 1);
                mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)).replace("\\", "");
                long size_bytes = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                // Byte counts become whole units by integer division, so 1,572,864 bytes yields
                // "1MB" and the fraction is dropped. The trailing L makes the product a long,
                // since 1024 to the fourth power overflows int.
                if (size_bytes >= 1024 * 1024 * 1024 * 1024L) {
                    size = size_bytes / (1024 * 1024 * 1024 * 1024L) + "TB";
                } else if (size_bytes >= 1024 * 1024 * 1024) {
                    size = size_bytes / (1024 * 1024 * 1024L) + "GB";
                } else if (size_bytes >= 1024 * 1024) {
                    size = size_bytes / (1024 * 1024L) + "MB";
                } else if (size_bytes >= 1024) {
                    size = size_bytes / 1024 + "KB";
                } else {
                    // No space separates number and unit here, e.g. 512 bytes yields "512Bytes".
                    size = size_bytes + "" + "Bytes";
                }
                String actual_width = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                String actual_height = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                LLog.d(TAG, "Resolution: " + actual_width + "," + actual_height);
                // When the media store lacks either dimension, only the file's header is decoded
                // to read its size without allocating pixels; if decoding fails, BitmapFactory
                // leaves both out values at -1 and the resolution reads "-1x-1".
                if (actual_width == null || actual_height == null) {
                    // read the dimensions from the file itself
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    actual_width = options.outWidth + "";
                    actual_height = options.outHeight + "";
                    LLog.d(TAG, "Bitmap Resolution: " + actual_width + "," + actual_height);
                }

                // Resolution is written as width x height, e.g. "4000x3000".
                reso = actual_width + "x" + actual_height;

                image_json.add(Key.PHOTO_ID.value(), image_id);
                image_json.add(Key.NAME.value(), name);
                image_json.add(Key.SIZE.value(), size);
                image_json.add(Key.RESOLUTION.value(), reso);

                // Encoding happens only after the raw path was used for decoding; from here on the
                // encoded path feeds the thumbnail and image URLs.
                path = encodeURL(path);
                // create a thumbnail
                Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                        image_id , MediaStore.Images.Thumbnails.MICRO_KIND, null);
                if (bitmap != null) {
                    String thumbImgUrl = TVConnectionService.mWebServer.getAddress()
                            + WebServerUtil.createUrl("image/jpeg", path + "?id=" + image_id + "&resize=1");
                    image_json.add(Key.THUMBNAIL_URL.value(), thumbImgUrl);
                }
                else {
                    String thumbImgUrl = TVConnectionService.mWebServer.getAddress()
                            + WebServerUtil.createUrl("image/jpeg", path + "?broken=1");
                    image_json.add(Key.THUMBNAIL_URL.value(), thumbImgUrl);
                }
                image_json.add(Key.IMAGE_URL.value(),
                        TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mime_type, path));
                images_array.add(image_json);
            }
        }
        // Closed once after the loop, whether or not any row was read.
        if (cursor != null) cursor.close();

        return MessageBuilder.create(message.getCommand())
                .addJsonBody(Key.PHOTOS.value(), images_array)
                .build();
    }

    /**
     * Returns how many images the bucket holds; the finally block closes the cursor even though
     * the count is returned from inside the try.
     */
    private int countImagesInBucket(long bucket_id) {
        Cursor cursor = null;
        try {
            cursor = getImagesInBucket(bucket_id);
            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Queries one bucket's images newest first, with the bucket id bound as a string argument
     * rather than written into the selection.
     */
    private Cursor getImagesInBucket(long bucket_id) {
        String projection[] = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.MIME_TYPE };
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String selector[] = { bucket_id + "" };
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selector, MediaStore.Images.Media.DATE_TAKEN + " desc");
    }

    /**
     * Same columns and newest-first order as getImagesInBucket, with no filter, so every external
     * image is returned.
     */
    private Cursor getImagesInALL() {
        String projection[] = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.MIME_TYPE };
        String selection = null;
        String selector[] = null;
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selector, MediaStore.Images.Media.DATE_TAKEN + " desc");
    }

    /**
     * Turns an album id back into its local day and queries images taken in the half-open range
     * from that midnight to the next. Example: an id for 15:30 on day D gives from = D
     * 00:00:00.000 and to = D+1 00:00:00.000, so an image at exactly the next midnight belongs to
     * the following album.
     */
    private Cursor getImagesOfAlbum(long album_id) {
        long from_timestamp, to_timestamp;
        final Calendar c = Calendar.getInstance();
        c.setTime(new java.util.Date(album_id));
        // start of the album's day
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // The six-field set does not touch milliseconds, so they are zeroed separately to land
        // exactly on midnight.
        c.set(Calendar.MILLISECOND, 0);
        Date date = c.getTime();
        String seduledfrom = new SimpleDateFormat("yyyy.MM.dd")
                .format(date);
        LLog.d(TAG, "from data: " + seduledfrom);
        from_timestamp = date.getTime();

        // Adding a day through Calendar rolls over month and year ends correctly.
        c.add(Calendar.DAY_OF_MONTH, 1);
        date = c.getTime();
        String seduledto = new SimpleDateFormat("yyyy.MM.dd").format(date);
        LLog.d(TAG, "to data: " + seduledto);
        to_timestamp = date.getTime();

        String projection[] = { MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE };
        String selection = MediaStore.Images.Media.DATE_TAKEN + " >= ? and " + MediaStore.Images.Media.DATE_TAKEN + " < ?";
        String selector[] = { from_timestamp + "", to_timestamp + "" };
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selector, MediaStore.Images.Media.DATE_TAKEN + " desc");
    }

    /**
     * Lazily creates the shared instance; the constructor is private, so this is the only way to
     * obtain one.
     */
    public static GalleryManager getInstance() {
        if(instance == null) {
            instance = new GalleryManager();
        }
        return instance;
    }

    private GalleryManager() {

    }

    /**
     * Picks a decode step of 8, 4, 2 or 1 so that the longer side lands near px pixels. Example:
     * 4000x3000 with px 331 gives scale 0.08275, targets 331x248, and since 3000 > 1984 and 4000 >
     * 2648 the step is 8, decoding to about 500x375.
     */
    private int getSampleSize(int img_width, int img_height, int px) {
        int sampleSize = 1;
        LLog.d(TAG, "getSampleSize: width="+img_width+", height="+img_height+", px="+px);
        float scale = 1;
        if (img_width > img_height) {
            scale = ((float) px)/img_width;
        }else {
            scale = ((float) px)/img_height;
        }
        int to_width = (int) (img_width * scale);
        int to_height = (int) (img_height * scale);

        // A step is chosen only when both dimensions exceed the target by that factor, so the
        // decoded image never drops below the target size.
        if (img_height > to_height * 8 && img_width > to_width * 8) {
            sampleSize = 8;
        } else if (img_height > to_height * 4 && img_width > to_width * 4) {
            sampleSize = 4;
        } else if (img_height > to_height * 2 && img_width > to_width * 2) {
            sampleSize = 2;
        } else {
            sampleSize = 1;
        }
        return sampleSize;
    }

    /**
     * Picks a decode step from the ratio of the image's longer side to the matching target side:
     * width against to_width for landscape, height against to_height otherwise. Example: 6000x4000
     * into 1920x1080 gives 3.125, so the step is 2; the comparisons are strict, so a ratio of
     * exactly 4 also gives 2.
     */
    private int getSampleSize(int img_width, int img_height, int to_width, int to_height) {
        int sampleSize = 1;
        LLog.d(TAG, "getSampleSize: img_width="+img_width+", img_height="+img_height+", to_width="+to_width+", to_height="+to_height);
        float scale = 1;
        if (img_width > img_height) {
            scale = ((float) img_width)/to_width;
        }else {
            scale = ((float) img_height)/to_height;
        }
        if (scale > 8) {
            sampleSize = 8;
        } else if (scale > 4) {
            sampleSize = 4;
        } else if (scale > 2) {
            sampleSize = 2;
        } else {
            sampleSize = 1;
        }
        return sampleSize;
    }

    /**
     * Returns the stored rotation in degrees for the image id, or 0 when no row is found or the
     * query returns null.
     */
    private int getOrientation(long image_id) {
        LLog.d(TAG, "getOrientation: imageId="+image_id);
        String projection[] = { MediaStore.Images.Media.ORIENTATION };
        String selection = MediaStore.Images.Media._ID + " = ?";
        String selector[] = { image_id + "" };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selector, null);

        int rotate = 0;
        if (cursor != null && cursor.moveToNext()) {

            rotate = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
        }
        if (cursor != null) cursor.close();
        return rotate;
    }

    /**
     * Same lookup as the id version, matched on the exact file path instead.
     */
    private int getOrientation(String path) {
        LLog.d(TAG, "getOrientation: path="+path);
        String projection[] = { MediaStore.Images.Media.ORIENTATION };
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String selector[] = { path };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selector, null);

        int rotate = 0;
        if (cursor != null && cursor.moveToNext()) {
            rotate = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
        }
        if (cursor != null) cursor.close();
        return rotate;
    }

    /**
     * Rotates by the orientation stored for the image id.
     */
    private Bitmap rotateImage(Bitmap bitmap, long image_id) {
        return rotateImage(bitmap, getOrientation(image_id));
    }

    /**
     * A rotation of 0 returns the same bitmap object; otherwise a new filtered bitmap is created,
     * with width and height swapped for 90 or 270 degrees.
     */
    private Bitmap rotateImage(Bitmap bitmap, int rotate) {
        LLog.d(TAG, "rotateImage: orientation="+rotate);
        Matrix matrix = null;
        if (rotate != 0) {
            matrix = new Matrix();
            matrix.postRotate(rotate);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Looks up the orientation by path and rotates in one step; without a matching row the bitmap
     * is returned unchanged.
     */
    private Bitmap rotateImage(Bitmap bitmap, String path) {
        LLog.d(TAG, "rotateImage: path="+path);
        String projection[] = { MediaStore.Images.Media.ORIENTATION };
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String selector[] = { path };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selector, null);

        if (cursor != null && cursor.moveToNext()) {
            LLog.d(TAG, "rotateImage: rotate image");
            int rotate = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));

            Matrix matrix = null;
            if (rotate != 0) {
                matrix = new Matrix();
                matrix.postRotate(rotate);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
        }
        if (cursor != null) cursor.close();
        return bitmap;
    }

    /**
     * Prefers the media store's mini thumbnail; only when none exists is the file decoded with a
     * step aimed at a 331 pixel longer side. Either way the result is rotated by the stored
     * orientation.
     */
    public Bitmap getResizedBitmap(long image_id, String path) {
        LLog.d(TAG, "getResizedBitmap: path="+path);
        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                image_id , MediaStore.Images.Thumbnails.MINI_KIND, null);

        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass reads the dimensions first so the sample size can be chosen
            // before any pixels are decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int actual_width = options.outWidth;
            int actual_height = options.outHeight;

            options.inJustDecodeBounds = false;
            options.inSampleSize = getSampleSize(actual_width, actual_height, 331);

            bitmap = BitmapFactory.decodeFile(path, options);
        }
        bitmap = rotateImage(bitmap, image_id);

        return bitmap;
    }

    /**
     * Decodes a file for full-screen display: the target is 1280x720 when TmsConfig reports webOS
     * Lite or FHD and 1920x1080 otherwise, the decode step is picked from the image size, and the
     * result is rotated and then scaled down to fit.
     */
    public Bitmap getOriginalBitmap(String path) {
        LLog.d(TAG, "getOriginalBitmap: path="+path);

        int orientation = getOrientation(path);
        LLog.d(TAG, "getOriginalBitmap: orientation="+orientation);

        int to_width;
        int to_heigth;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        if (TmsConfig.isWebOSLite() || TmsConfig.isFHD()) {
            LLog.d(TAG, "getOriginalBitmap: This TV is WebOS Lite || M2");
            to_width    = 1280;
            to_heigth   = 720;
        } else {
            LLog.d(TAG, "getOriginalBitmap: This TV is not WebOS Lite");
            to_width    = 1920;
            to_heigth   = 1080;
        }

        LLog.d(TAG, "getOriginalBitmap: TV width="+to_width + ", height="+to_heigth);


        options.inJustDecodeBounds = false;
        int sampleSize = 0;
        // At 90 or 270 degrees the image is rotated after decoding, so its dimensions are swapped
        // when choosing the step; a stored 4000x3000 with orientation 90 is measured as 3000x4000.
        if (orientation % 180 == 0) {
            sampleSize = getSampleSize(options.outWidth, options.outHeight, to_width, to_heigth);
        }
        else {
            sampleSize = getSampleSize(options.outHeight, options.outWidth, to_width, to_heigth);
        }
        options.inSampleSize = sampleSize;
        LLog.d(TAG, "getOriginalBitmap: options.inSampleSize="+options.inSampleSize);
        // Uses the same options object, so the bounds pass above must come first and
        // inJustDecodeBounds must already be false.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        if (bitmap != null) {
            bitmap = rotateImage(bitmap, path);
            LLog.d(TAG, "getOriginalBitmap: rotated... width="+bitmap.getWidth()+", height="+bitmap.getHeight());

            int width = bitmap.getWidth();
            int heigth = bitmap.getHeight();

            double ratio = 1.0;

            // The width is fitted first, then the height if it still exceeds the target. For
            // example, a 3000x4000 portrait image at 1920x1080 decodes with step 2 to 1500x2000
            // and is then scaled by height to 810x1080.
            if (bitmap.getWidth() > to_width) {
                LLog.d(TAG, "getOriginalBitmap: resize by width");
                ratio = (double)to_width / bitmap.getWidth();
                width = to_width;
                heigth = (int) (bitmap.getHeight() * ratio);
                bitmap = Bitmap.createScaledBitmap(bitmap, width, heigth, true);
            }
            // The height check reads the possibly already scaled bitmap, so an image wider and
            // taller than the target can be scaled twice.
            if (bitmap.getHeight() > to_heigth) {
                LLog.d(TAG, "getOriginalBitmap: resize by height");
                ratio = (double)to_heigth / bitmap.getHeight();
                width = (int) (bitmap.getWidth() * ratio);
                heigth = to_heigth;
                bitmap = Bitmap.createScaledBitmap(bitmap, width, heigth, true);
            }

        }
        else {
            LLog.d(TAG, "getOriginalBitmap: bitmap is null");
        }

        if (bitmap != null) {
            LLog.d(TAG, "getOriginalBitmap: final resolution... width="+bitmap.getWidth()+", height="+bitmap.getHeight());
        }

        return bitmap;
    }

    /**
     * Returns true when at least one media-store image row has exactly this file path, false
     * otherwise.
     */
    public Boolean isImageFile(String path) {
        LLog.d(TAG, "isImageFile: path="+path);

        String [] projection = { MediaStore.Images.Media._ID };
        String selection_clause = MediaStore.Images.Media.DATA + " = ?";
        String [] selection_args = { path };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection_clause,
                selection_args,
                null);

        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        else {
            if (cursor != null) cursor.close();
            return false;
        }


    }

    /**
     * URL-encodes a file path as UTF-8 and then restores slashes and colons so the path structure
     * survives. Spaces become plus signs, e.g. "/sdcard/My Pic.jpg" becomes "/sdcard/My+Pic.jpg";
     * on an encoding exception the input passes through with only the replacements applied.
     */
    private String encodeURL(String in) {
        String url = in;
        try {
            url = URLEncoder.encode(in, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url.replaceAll("%2F", "/").replaceAll("%3A", ":");
    }
}
