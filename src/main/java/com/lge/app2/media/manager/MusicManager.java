/*
 * Answers request messages by reading the device's audio library through MediaStore and replying
 * with JSON lists of songs or artists. onRequest routes each command number to one handler.
 * Handlers query through queryForAll or queryForArtist, walk the cursor, and wrap a JsonArray in a
 * Message that carries the request's command back. Album art paths come from getAlbumArtPath and
 * are memoised in mAlbumArtMap, which onBind creates, so art lookups need onBind to have run
 * first. getAllMusic and getAllMusicforUAC prefix WebServerUtil URLs with the running web server's
 * address.
 */
package com.lge.app2.media.manager;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton manager; command numbers 259 to 262 pick the handler in onRequest.
 */
public class MusicManager extends AbstractManager {

    private static final String TAG = MusicManager.class.getSimpleName();

    public static final int COMMAND_GET_MULTIPLE_INFORMATION = 259;

    public static final int COMMAND_GET_ARTISTS = 260;

    public static final int COMMAND_GET_ALL_MUSIC = 261;

    public static final int COMMAND_GET_ALL_MUSIC_FOR_UAC = 262;

    private static String[] UNSUPPORTED_TYPES = new String[] {
            ".ogg",
            ".flac"
    };

    /**
     * Maps an album id to an absolute album art file path. Only ids whose art file exists are
     * stored, so albums without art are queried again on every lookup.
     */
    private Map<Long, String> mAlbumArtMap;

    /**
     * Creates the cache only when it is absent, and onUnbind leaves the map alone, so art paths
     * resolved before an unbind survive into the next bind.
     */
    @Override
    void onBind() {
        if (mAlbumArtMap == null) {
            mAlbumArtMap = new HashMap<>();
        }
    }

    // Mime types excluded from every media query
    private static String[] UNSUPPORTED_MIME_TYPES = new String[]{
            "application/ogg",
            "audio/flac",
            "audio/ogg",
            "audio/mp4",
    };

    @Override
    void onUnbind() {
    }

    @Override
    Message onRequest(Message request) {
        Message response = null;
        switch (request.getCommand()) {
            case COMMAND_GET_ARTISTS:
                response = getArtists(request);
                break;
            case COMMAND_GET_MULTIPLE_INFORMATION:
                response = getMultipleInformation(request);
                break;
            case COMMAND_GET_ALL_MUSIC:
                response = getAllMusic(request);
                break;
            case COMMAND_GET_ALL_MUSIC_FOR_UAC:
                response = getAllMusicforUAC(request);
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * JSON field names used in request parameters and response bodies. value() gives the exact
     * wire string; for example, THUMBNAIL_URL is sent as thumbImgUrl.
     */
    public enum Key {
        ARTIST("artist"),
        ARTISTS("artists"),
        ARTIST_KEY("artist_key"),
        ARTIST_NAME("artist_name"),
        ALBUM_ART_PATH("album_art_path"),
        SONG("song"),
        SONGS("songs"),
        SONG_ID("song_id"),
        SONG_NAME("song_name"),
        SONG_URL("song_url"),
        MIME_TYPE("mime_type"),
        ALBUM_ART_URL("album_art_url"),
        COUNT("count"),
        SIZE("size"),
        ITEMURL("itemUrl"),
        THUMBNAIL("thumbnail"),
        THUMBNAIL_URL("thumbImgUrl"),
        TITLE("title"),
        LYRICS("lyrics"),
        ;

        private String mKey;
        Key(String key) {
            mKey = key;
        }

        public String value() {
            return mKey;
        }
    }

    /**
     * Lists songs for one artist key, or every song when the key is the empty string (the key of
     * the "all" entry that getArtists builds).
     */
    private Message getMultipleInformation(Message request) {
        JsonArray songs = new JsonArray();

        // Set Param
        JsonObject param = ((JsonBody) request.getBody(Key.ARTIST.value())).getJsonValue().asObject();
        // Reads the artist_key string from the JSON object stored under the request's artist body.
        // The empty string selects all songs.
        String queryArtistKey = param.get(Key.ARTIST_KEY.value()).asString();
        Cursor c;

        if ("".equals(queryArtistKey)) {
            c = queryForAll();
        } else {
            // Set query args
            c = queryForArtist(queryArtistKey);
        }

        if (c != null) {
            while (c.moveToNext()) {
                String songPath = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));

                // Rows without a file path are dropped, because the song URL is built from that
                // path.
                if(songPath == null)
                    continue;

                JsonObject song = new JsonObject();
                long songId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media._ID));
                String songName = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                long albumId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String albumArtPath = getAlbumArtPath(albumId);

                // Backslashes are stripped from the stored mime type before it is reported and
                // passed to createUrl, so audio\/mpeg becomes audio/mpeg.
                String mimeType = c.getString(c.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)).replace("\\", "");

                song.add(Key.SONG_ID.value(), songId);
                song.add(Key.SONG_NAME.value(), songName);
                // These URLs are relative to the web server, unlike getAllMusic, which prepends
                // its address. Album art is always tagged image/jpeg, even when the path is empty.
                song.add(Key.SONG_URL.value(), WebServerUtil.createUrl(mimeType, songPath));
                song.add(Key.ALBUM_ART_URL.value(), WebServerUtil.createUrl("image/jpeg", albumArtPath));
                song.add(Key.ALBUM_ART_PATH.value(), albumArtPath);
                song.add(Key.MIME_TYPE.value(), mimeType);
                String artistName = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                song.add(Key.ARTIST_NAME.value(), artistName);

                songs.add(song);
            }
            c.close();
        }

        return MessageBuilder.create(request.getCommand())
                .addJsonBody(Key.SONGS.value(), songs)
                .build();
    }

    /**
     * Checks the cache first. On a miss it queries the Albums table for the ALBUM_ART column of
     * this one id. It returns the empty string when there is no row, when the column is null, or
     * when the file no longer exists, and it caches only an existing file's absolute path.
     * Example: album 12 with art on disk is queried once and then served from the map, while album
     * 13 without art costs a query on each call.
     */
    private String getAlbumArtPath(long albumId) {
        String albumArtPath;
        if (mAlbumArtMap.containsKey(albumId)) {
            albumArtPath = mAlbumArtMap.get(albumId);
        } else {
            Cursor c = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Albums.ALBUM_ART},
                    MediaStore.Audio.Albums._ID + " = " + albumId, null, null);
            if (c.getCount() == 0) {
                albumArtPath = "";
                c.close();
                return albumArtPath;
            }

            // _ID identifies one album, so only the first row is read.
            c.moveToNext();
            String path = c.getString(0);
            if (path == null) {
                albumArtPath = "";
                c.close();
                return albumArtPath;
            }

            File albumArt = new File(path);
            if (!albumArt.exists()) {
                albumArtPath = "";
                c.close();
                return albumArtPath;
            }

            c.close();
            albumArtPath = albumArt.getAbsolutePath();
            mAlbumArtMap.put(albumId, albumArtPath);

        }
        return albumArtPath;
    }

    /**
     * Builds the artist list: an all entry first, then one entry per distinct artist_key that
     * still has playable songs. Each entry holds the key, the name, the song count and the art
     * path of the album of its last song row.
     */
    private Message getArtists(Message request) {
        JsonArray artists = new JsonArray();
        JsonObject allArtist = new JsonObject();
        Cursor c = queryForAll();

        int count = c.getCount();
        // The all entry is added only when some song passes the mime filter. Its empty artist_key
        // is what getMultipleInformation treats as all songs, and its art comes from the last row
        // in display name order.
        if (count > 0) {
            c.moveToLast();
            long albumId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String albumArtPath = getAlbumArtPath(albumId);
            allArtist.add(Key.ARTIST_KEY.value(), "");
            allArtist.add(Key.ARTIST_NAME.value(), context.getString(R.string.MOB_ALL));
            allArtist.add(Key.COUNT.value(), count);
            allArtist.add(Key.ALBUM_ART_PATH.value(), albumArtPath);
            artists.add(allArtist);
        }
        c.close();


        // Get artist_key and artist list
        String[] args = new String[] {
                "DISTINCT " + MediaStore.Audio.Media.ARTIST_KEY,
                MediaStore.Audio.Media.ARTIST,
        };

        String order = MediaStore.Audio.Media.ARTIST + " asc";
        c = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                args, null, null, order);

        if (c != null) {
            while (c.moveToNext()) {
                JsonObject jsonObject = new JsonObject();
                String artistKey = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST_KEY));

                // Query song data by artist_key
                Cursor songData = queryForArtist(artistKey);
                if (songData == null)
                    continue;

                int songCount = songData.getCount();
                // Artists whose songs are all of excluded types, such as only flac files, have
                // zero rows here and are left out of the list.
                if (songCount == 0) {
                    songData.close();
                    continue;
                }

                songData.moveToLast();
                long albumId = songData.getLong(songData.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String albumArtPath = getAlbumArtPath(albumId);
                songData.close();

                String artistName = "";
                // If reading the name throws IllegalArgumentException, the artist is still listed,
                // with an empty name.
                try {
                    artistName = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                } catch (IllegalArgumentException ie) {
                    ie.printStackTrace();
                }

                jsonObject.add(Key.ARTIST_KEY.value(), artistKey);
                jsonObject.add(Key.ARTIST_NAME.value(), artistName);
                jsonObject.add(Key.COUNT.value(), songCount);
                jsonObject.add(Key.ALBUM_ART_PATH.value(), albumArtPath);

                artists.add(jsonObject);
            }

            c.close();
        }

        return MessageBuilder.create(request.getCommand())
                .addJsonBody(Key.ARTISTS.value(), artists)
                .build();
    }

    /**
     * Lists every filtered song with absolute URLs (itemUrl, thumbnail, thumbImgUrl, lyrics). It
     * also sends the relative fields that getMultipleInformation sends, plus a running idx and the
     * file size.
     */
    private Message getAllMusic(Message request) {
        JsonArray songs = new JsonArray();
        Cursor cursor = queryForAll();
        int idx = 0;
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Stops as soon as the web server reports no address, and returns the songs
                    // gathered so far, since every absolute URL is prefixed with that address.
                    if (TVConnectionService.mWebServer.getAddress() == null) {
                        break;
                    } else {
                        JsonObject song = new JsonObject();
                        long songId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                        int songPathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                        int songNameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                        String songName = cursor.getString(songNameColumn);
                        String songPath = cursor.getString(songPathColumn);
                        song.add("fileName", songPath);

                        // A sibling .lrc or .LRC file next to the song is published as a lyrics
                        // URL; otherwise lyrics is the empty string.
                        String lyricsPath = existLyricsFile(songPath);
                        if (lyricsPath != null) {
                            String baseUrl = TVConnectionService.mWebServer.getAddress();
                            String lyricsUrl = baseUrl + WebServerUtil.createUrl("text/plain", lyricsPath);
                            song.add(Key.LYRICS.value(), lyricsUrl);
                        } else {
                            song.add(Key.LYRICS.value(), "");
                        }

                        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)).replace("\\", "");
                        song.add(Key.SONG_ID.value(), songId);
                        song.add(Key.TITLE.value(), songName);
                        song.add(Key.MIME_TYPE.value(), mimeType);
                        song.add(Key.ITEMURL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mimeType, songPath));
                        long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                        String albumArtPath = getAlbumArtPath(albumId);
                        // With an art path, thumbImgUrl carries ?id= plus the song id. Without
                        // one, only thumbImgUrl is added, with ?broken=1 in place of a path. Both
                        // use the song's mime type.
                        if (albumArtPath != null && albumArtPath != "") {
                            song.add(Key.THUMBNAIL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mimeType, albumArtPath));
                            song.add(Key.THUMBNAIL_URL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mimeType, albumArtPath + "?id=" + songId));
                        } else {
                            song.add(Key.THUMBNAIL_URL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mimeType, albumArtPath + "?broken=1"));
                        }
                        song.add(Key.ITEMURL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mimeType, songPath));
                        // idx counts emitted songs from 0, so it matches the song's position in
                        // the songs array.
                        song.add("idx", idx++);
                        song.add(Key.SIZE.value(), fileSize);


                        song.add(Key.SONG_URL.value(), WebServerUtil.createUrl(mimeType, songPath));
                        song.add(Key.SONG_NAME.value(), songName);
                        song.add(Key.ALBUM_ART_URL.value(), WebServerUtil.createUrl("image/jpeg", albumArtPath));
                        song.add(Key.ALBUM_ART_PATH.value(), albumArtPath);
                        String artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        song.add(Key.ARTIST_NAME.value(), artistName);

                        songs.add(song);
                    }
                }
            } catch (Exception e) {
                LLog.e(TAG, "music error!");
            } finally {
                cursor.close();
            }
        }

        return MessageBuilder.create(request.getCommand())
                .addJsonBody(Key.SONGS.value(), songs)
                .build();
    }

    /**
     * Lighter variant of getAllMusic that sends only title, thumbImgUrl and idx, and caps the
     * list. The cap is 1500 songs when the TMS feature type is at least VER_40_UP and 5000
     * otherwise. Example: 2000 songs under such a feature type yield idx 0 to 1499.
     */
    private Message getAllMusicforUAC(Message request) {
        JsonArray songs = new JsonArray();
        Cursor cursor = queryForAll();
        int idx = 0;

        int size = 0;
        if (TmsConfig.getFeatureType() >= TmsConfig.VER_40_UP) {
            size = 1500;
        } else {
            size = 5000;
        }

        if (cursor != null) {
            try {
                // The loop ends at the last row, when the web server has no address, or once idx
                // reaches the cap.
                while (cursor.moveToNext() && TVConnectionService.mWebServer.getAddress() != null && idx < size) {
                    JsonObject song = new JsonObject();
                    long songId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

                    int songNameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                    String songName = cursor.getString(songNameColumn);

                    String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE)).replace("\\", "");
                    song.add(Key.TITLE.value(), songName);

                    long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String albumArtPath = getAlbumArtPath(albumId);
                    if (albumArtPath != null && albumArtPath != "") {
                        song.add(Key.THUMBNAIL_URL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mimeType, albumArtPath + "?id=" + songId));
                    } else {
                        song.add(Key.THUMBNAIL_URL.value(), TVConnectionService.mWebServer.getAddress() + WebServerUtil.createUrl(mimeType, albumArtPath + "?broken=1"));
                    }

                    song.add("idx", idx++);

                    songs.add(song);
                }
            } catch (Exception e) {
                LLog.e(TAG, "music error!");
            } finally {
                cursor.close();
            }
        }

        return MessageBuilder.create(request.getCommand())
                .addJsonBody(Key.SONGS.value(), songs)
                .build();
    }

    /**
     * Selects one artist's songs, excluding each unsupported mime type, ordered by artist
     * descending. With four excluded types the selection has five ? placeholders. addToArray
     * supplies the artist key first and then the mime types in the same order. An
     * IllegalArgumentException from the provider is printed and null is returned, so callers check
     * for null.
     */
    private Cursor queryForArtist(String queryArtistKey) {
        final String[] columns = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST_KEY,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.ARTIST
        };

        StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Audio.Media.ARTIST_KEY).append(" = ? ");
        for (String mimeType : UNSUPPORTED_MIME_TYPES) {
            selection.append("AND ").append(MediaStore.Audio.Media.MIME_TYPE).append(" <> ? ");
        }

        String order = MediaStore.Audio.Media.ARTIST + " desc";

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    selection.toString(),
                    addToArray(queryArtistKey, UNSUPPORTED_MIME_TYPES),
                    order
            );
        } catch(IllegalArgumentException ie) {
            ie.printStackTrace();
        }
        return cursor;
    }

    /**
     * Selects all audio rows except the unsupported mime types, ordered by display name. It
     * includes SIZE, which getAllMusic reports, and the mime type array doubles as the bind
     * arguments.
     */
    private Cursor queryForAll() {
        final String[] columns = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.MIME_TYPE,
		MediaStore.Audio.Media.SIZE
        };
        
        String selection = "";
        // Each type adds an AND clause, and the leading AND is then cut. With four types this
        // gives mime_type <> ? four times joined by AND; an empty list leaves an empty selection.
        for (String mimeType : UNSUPPORTED_MIME_TYPES) {
            selection += "AND " + MediaStore.Audio.Media.MIME_TYPE + " <> ? ";
        }

        if (UNSUPPORTED_MIME_TYPES.length > 0) {
            selection = selection.substring("AND ".length());
        }

        String order = MediaStore.Audio.Media.DISPLAY_NAME + " asc";
        return context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns,
                selection,
                UNSUPPORTED_MIME_TYPES,
                order
        );
    }

    /**
     * Counts one artist's filtered songs. The finally block closes the cursor even when getCount
     * throws.
     */
    private int getCount(String queryArtistKey) {
        int count = 0;
        Cursor c = null;

        try {
            c = queryForArtist(queryArtistKey);
            count = c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return count;
    }

    /**
     * True when the artist has no songs left after the mime filter. Like getCount, it closes its
     * cursor in the finally block.
     */
    private boolean checkEmpty(String queryArtistKey) {
        boolean isEmpty = false;
        Cursor c = null;
        try {
            c = queryForArtist(queryArtistKey);
            isEmpty = (c.getCount() == 0) ? true : false;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return isEmpty;
    }

    /**
     * Returns a new array with target at index 0 followed by a copy of source, so k and [a, b]
     * give [k, a, b]. Source is left unchanged.
     */
    public String[] addToArray(String target, String[] source) {
        int n = source.length;
        final String[] result = new String[n + 1];
        result[0] = target;
        System.arraycopy(source, 0, result, 1, n);
        return result;
    }

    /**
     * Replaces everything from the last dot onward with .lrc, then with .LRC, and returns the
     * first path that exists and is readable. Example: /music/a.mp3 checks /music/a.lrc, then
     * /music/a.LRC. Returns null for an empty path, a path without a dot, or when neither file is
     * usable.
     */
    private String existLyricsFile(String contentPath) {
        if (!TextUtils.isEmpty(contentPath)) {
            int point = contentPath.lastIndexOf(".");
            if (point != -1) {
                String lyricsPath = contentPath.substring(0, point) + ".lrc";
                File lyricsFile = new File(lyricsPath);
                if (lyricsFile != null && lyricsFile.exists() && lyricsFile.canRead()) {
                    return lyricsPath;
                }
                lyricsPath = contentPath.substring(0, point) + ".LRC";
                lyricsFile = new File(lyricsPath);
                if (lyricsFile != null && lyricsFile.exists() && lyricsFile.canRead()) {
                    return lyricsPath;
                }
            }
        }
        return null;
    }

    /**
     * Created lazily by getInstance. The constructor is private, so other classes obtain the
     * manager through getInstance.
     */
    private static MusicManager instance;
    private MusicManager() {
    }

    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }
}
