/*
 * Answers MediaStore-shaped content URIs from an in-memory SQLite database whose rows point at
 * real files on the emulated external storage. install creates the provider, and its onCreate
 * builds five tables. The add methods then insert rows, deriving title, bucket and album id from
 * each file. query, openFile and getType all map a URI to a table through table() and, when the
 * URI ends in an id, narrow the lookup to that one _id. The static writers build small JPEG, MP4
 * and MP3 files, with ID3 tags assembled by id3, size and concat, so seed can put sample media on
 * disk before registering it.
 */
package com.lge.app2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.lge.ReadOnlyProvider;

import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The host's part: Android's media provider (MediaStore, authority "media") for the phone app
 * under Robolectric. Its tables of images, videos, songs and albums live in SQLite; each row
 * points at a real file on the phone's external storage. The launcher and the tests put media in
 * (add*, seed); the app only reads, as it does on a phone.
 */
public class PhoneMedia extends ReadOnlyProvider {

    /**
     * Opened in onCreate and used by every query and insert afterwards, so nothing here works
     * before the provider has been created.
     */
    private SQLiteDatabase db;

    /** Registers the provider for this run and returns it. */
    public static PhoneMedia install() {
        return Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null database name makes SQLiteOpenHelper keep the database in memory, so each
        // provider instance starts with empty tables.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The shared column list ends in a comma so each table can append its own columns
                // after it.
                String media = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
                        + " mime_type TEXT, _size INTEGER, date_added INTEGER, datetaken INTEGER, duration INTEGER,";
                db.execSQL("CREATE TABLE images (" + media + " bucket_id INTEGER, bucket_display_name TEXT,"
                        + " orientation INTEGER DEFAULT 0, width INTEGER, height INTEGER)");
                db.execSQL("CREATE TABLE video (" + media + " bucket_id INTEGER, bucket_display_name TEXT,"
                        + " width INTEGER, height INTEGER, resolution TEXT)");
                db.execSQL("CREATE TABLE audio (" + media + " artist TEXT, artist_key TEXT, album TEXT, album_id INTEGER)");
                db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, album_art TEXT)");
                db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER, kind INTEGER)");
            }

            // The version is always 1, so there is never an upgrade to handle.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** content://media/external/{images|video|audio}/{media|albums|thumbnails}[/id] -> table. */
    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() < 3) {
            return null;
        }
        String kind = path.get(1) + "/" + path.get(2);
        switch (kind) {
            case "images/media":
                return "images";
            case "video/media":
                return "video";
            case "audio/media":
                return "audio";
            case "audio/albums":
                return "albums";
            case "video/thumbnails":
                return "video_thumbnails";
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        // A fourth segment is the row id. For .../audio/media/7 with the selection "album_id = ?"
        // this gives "_id = 7 AND (album_id = ?)". The parentheses keep an OR in the caller's
        // selection from escaping the id test. A non-numeric id makes parseLong throw
        // NumberFormatException.
        if (uri.getPathSegments().size() > 3) {
            selection = "_id = " + Long.parseLong(uri.getLastPathSegment())
                    + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String table = table(uri);
        // Only a single row can name a file, so a URI without an id segment fails the same way as
        // an unknown table.
        if (table == null || uri.getPathSegments().size() < 4) {
            throw new FileNotFoundException(uri.toString());
        }
        try (Cursor c = db.query(table, new String[] {"_data"}, "_id = ?",
                new String[] {uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // The file is opened read-only whatever mode the caller asked for.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** A row's MIME type, as Android's provider answers it (thumbnails are opened by it). */
    @Override
    public String getType(Uri uri) {
        if (uri.getPathSegments().size() < 4) {
            return null;
        }
        // Runs this provider's own query with a null projection, which returns every column. The
        // albums and video_thumbnails tables have no mime_type column, so getColumnIndex returns
        // -1 there and the answer is null, as it is when no row matches.
        try (Cursor c = query(uri, null, null, null, null)) {
            int column = c == null ? -1 : c.getColumnIndex("mime_type");
            return column >= 0 && c.moveToFirst() ? c.getString(column) : null;
        }
    }

    // ---- what the host puts in ----

    private static ContentValues file(File file, String mime, long taken) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", file.getName());
        // Drops only the last extension: "Morning Song.mp3" gives "Morning Song", and a name with
        // no dot stays whole.
        v.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        v.put("mime_type", mime);
        v.put("_size", file.length());
        // date_added is in seconds and datetaken in milliseconds, so a taken time of 7200000 ms
        // stores date_added as 7200.
        v.put("date_added", taken / 1000);
        v.put("datetaken", taken);
        return v;
    }

    /** A photo in the folder (bucket) that holds the file. */
    public long addImage(File file, long taken) {
        ContentValues v = file(file, mime(file), taken);
        // Hashing the parent folder's path gives every file in one folder the same bucket_id, so
        // the seeded beach.jpg and garden.jpg share the DCIM/Camera bucket.
        v.put("bucket_id", file.getParentFile().getAbsolutePath().hashCode());
        v.put("bucket_display_name", file.getParentFile().getName());
        try {
            // If no reader handles the file, ImageIO.read returns null and getWidth throws a
            // NullPointerException. That is caught like an I/O error, and the row is stored
            // without width and height.
            BufferedImage image = ImageIO.read(file); // the media scanner records the size
            v.put("width", image.getWidth());
            v.put("height", image.getHeight());
        } catch (IOException | RuntimeException ignored) {
        }
        long id = db.insert("images", null, v);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            // Robolectric's native graphics look up their JNI classes on first use, which aborts the
            // JVM when that use is on one of the app's worker threads: a thumbnail is made here first.
            MediaStore.Images.Thumbnails.getThumbnail(getContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
        }
        return id;
    }

    public long addVideo(File file, long taken, long durationMs) {
        ContentValues v = file(file, mime(file), taken);
        v.put("bucket_id", file.getParentFile().getAbsolutePath().hashCode());
        v.put("bucket_display_name", file.getParentFile().getName());
        v.put("duration", durationMs);
        // Video dimensions are fixed at 640x360 whatever the file actually holds.
        v.put("width", 640);
        v.put("height", 360);
        v.put("resolution", "640x360");
        return db.insert("video", null, v);
    }

    public long addSong(File file, String artist, String album, long durationMs) {
        Long albumId = null;
        // Albums are matched by name alone. The first song of an album inserts its albums row, and
        // later songs reuse that _id even if their artist differs.
        try (Cursor c = db.query("albums", new String[] {"_id"}, "album = ?", new String[] {album}, null, null, null)) {
            if (c.moveToFirst()) {
                albumId = c.getLong(0);
            }
        }
        if (albumId == null) {
            ContentValues a = new ContentValues();
            a.put("album", album);
            a.put("artist", artist);
            albumId = db.insert("albums", null, a);
        }
        // A song's time comes from the file's modification time, not from a caller's argument.
        ContentValues v = file(file, mime(file), file.lastModified());
        v.put("artist", artist);
        v.put("artist_key", artist.toLowerCase(Locale.ROOT));
        v.put("album", album);
        v.put("album_id", albumId);
        v.put("duration", durationMs);
        return db.insert("audio", null, v);
    }

    /** Puts a file of the host machine in by its kind (photo, video or song); false if none fits. */
    public boolean add(File file) {
        String mime = mime(file);
        // The MIME type comes from the name alone, but only an existing regular file is inserted.
        // A kind the name does not map to falls through to false.
        if (!file.isFile()) {
            return false;
        } else if (mime.startsWith("image/")) {
            addImage(file, file.lastModified());
        } else if (mime.startsWith("video/")) {
            addVideo(file, file.lastModified(), 60000);
        } else if (mime.startsWith("audio/")) {
            addSong(file, "Unknown artist", "Unknown album", 60000);
        } else {
            return false;
        }
        return true;
    }

    private static String mime(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        // Any other extension gets a type that matches none of the image/, video/ or audio/ tests
        // in add.
        return "application/octet-stream";
    }

    /**
     * A few sample media on the phone: two photos in DCIM/Camera and one in Pictures/Screenshots,
     * a video, and two songs, one with an .lrc file beside it and one with lyrics in its ID3v2.3
     * tag.
     */
    public void seed(Context context) throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        long now = System.currentTimeMillis();
        // The offsets put the photos one hour, two hours and one day in the past, and the video
        // half an hour ago.
        addImage(writeJpeg(new File(storage, "DCIM/Camera/beach.jpg"), new Color(0x2a7ab0)), now - 3600000);
        addImage(writeJpeg(new File(storage, "DCIM/Camera/garden.jpg"), new Color(0x3c9a3c)), now - 7200000);
        addImage(writeJpeg(new File(storage, "Pictures/Screenshots/screen.jpg"), new Color(0xd0a020)), now - 86400000);
        addVideo(writeBytes(new File(storage, "DCIM/Camera/clip.mp4"), mp4()), now - 1800000, 60000);
        // This song's MP3 has an empty tag, so its lyrics exist only in the .lrc file written
        // beside it. Both songs name the album "First Light", so they share one albums row.
        File song = writeBytes(new File(storage, "Music/Morning Song.mp3"), mp3(new byte[0]));
        writeBytes(new File(storage, "Music/Morning Song.lrc"),
                "[00:01.00]Good morning\n[00:05.00]Sun is up\n".getBytes(StandardCharsets.UTF_8));
        addSong(song, "The Samples", "First Light", 60000);
        addSong(writeBytes(new File(storage, "Music/Night Song.mp3"),
                mp3(id3v23Uslt("eng", "Good night, sleep tight"))), "The Samples", "First Light", 60000);
    }

    // ---- small real files ----

    public static File writeBytes(File file, byte[] bytes) throws IOException {
        // Missing parent folders are created, so callers can pass paths deep under external
        // storage.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A 160x120 JPEG shading from the colour to white. */
    public static File writeJpeg(File file, Color color) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The gradient runs from the colour at the top-left corner to white at the bottom-right.
        g.setPaint(new java.awt.GradientPaint(0, 0, color, 160, 120, Color.WHITE));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** An MP3 file: the given ID3v2 tag, then ten silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz). */
    public static byte[] mp3(byte[] tag) {
        // Ten frames of 417 bytes follow the tag. Only the first four bytes of each frame are set,
        // and the rest stay zero.
        byte[] out = new byte[tag.length + 10 * 417];
        System.arraycopy(tag, 0, out, 0, tag.length);
        for (int f = 0; f < 10; f++) {
            int at = tag.length + f * 417;
            out[at] = (byte) 0xff;
            out[at + 1] = (byte) 0xfb;
            out[at + 2] = (byte) 0x90;
            out[at + 3] = (byte) 0x00;
        }
        return out;
    }

    /** An ID3v2.3 tag with one USLT frame (ISO-8859-1) holding the lyrics. */
    public static byte[] id3v23Uslt(String language, String lyrics) {
        byte[] text = (language + "\0" + lyrics).getBytes(StandardCharsets.ISO_8859_1);
        // The leading 0 is the frame's text-encoding byte. The language is followed by an empty
        // descriptor, whose terminator is the "\0", and then the lyrics.
        return id3(3, "USLT", concat(new byte[] {0}, text));
    }

    /** An ID3v2.4 tag with one SYLT frame (UTF-8, milliseconds): lines[i] is sung at times[i]. */
    public static byte[] id3v24Sylt(String language, String[] lines, int[] times) {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        // Following the SYLT layout, the byte before the language selects the text encoding, and
        // the two after it give the time format and the content type. The 0 then ends an empty
        // descriptor.
        body.write(3);
        body.writeBytes(language.getBytes(StandardCharsets.ISO_8859_1));
        body.write(2);
        body.write(1);
        body.write(0);
        for (int i = 0; i < lines.length; i++) {
            body.writeBytes(lines[i].getBytes(StandardCharsets.UTF_8));
            body.write(0);
            // Each line's time is written big-endian in four bytes right after the line's
            // terminating zero.
            body.writeBytes(new byte[] {(byte) (times[i] >> 24), (byte) (times[i] >> 16), (byte) (times[i] >> 8), (byte) times[i]});
        }
        return id3(4, "SYLT", body.toByteArray());
    }

    private static byte[] id3(int version, String frameId, byte[] body) {
        // A frame is its four-character id, a four-byte size, two zero flag bytes and the body.
        // ID3v2.4 frame sizes are syncsafe, while v2.3 frame sizes are plain.
        byte[] frame = concat(frameId.getBytes(StandardCharsets.ISO_8859_1), size(body.length, version == 4),
                new byte[] {0, 0}, body);
        // The header is "ID3", the major version, a zero revision and zero flags. Its size is
        // always syncsafe and counts only what follows the header, here the single frame.
        return concat(new byte[] {'I', 'D', '3', (byte) version, 0, 0}, size(frame.length, true), frame);
    }

    private static byte[] size(int n, boolean syncsafe) {
        // Syncsafe sizes keep seven bits per byte so that no byte has its top bit set. For n = 300
        // the syncsafe bytes are 0, 0, 2, 44, while the plain bytes are 0, 0, 1, 44.
        int shift = syncsafe ? 7 : 8;
        int mask = syncsafe ? 0x7f : 0xff;
        return new byte[] {(byte) ((n >> 3 * shift) & mask), (byte) ((n >> 2 * shift) & mask), (byte) ((n >> shift) & mask), (byte) (n & mask)};
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /** A small MP4 file: an ftyp box and an empty media-data box. */
    private static byte[] mp4() {
        // The ftyp box size of 24 covers its 4-byte size, "ftyp", the "isom" brand, four version
        // bytes and the eight-byte brand list. The mdat size of 8 is its header alone, so the
        // media data is empty.
        return concat(new byte[] {0, 0, 0, 24}, "ftypisom".getBytes(StandardCharsets.ISO_8859_1),
                new byte[] {0, 0, 2, 0}, "isommp41".getBytes(StandardCharsets.ISO_8859_1),
                new byte[] {0, 0, 0, 8}, "mdat".getBytes(StandardCharsets.ISO_8859_1));
    }
}
