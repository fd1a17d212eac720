/*
 * Parses a caption payload from a Parcel into a mime type, a start time, per-language text or raw
 * data, per-language caption command records, and a map of extra values keyed by integer tag.
 * parseParcelEx drives the whole read. It checks the leading setting key, then walks a fixed
 * sequence of tagged fields for each language entry, calling readCommand when a command block
 * follows that entry's text, and finishes with a loop over trailing tagged values. initCommand
 * must run before any readCommand_ helper, because those helpers replace slot mIndex of
 * per-command lists that initCommand pre-fills with -1 placeholders. Results are read back through
 * the getters and through getObject, which looks up mKeyObjectMap.
 */
package android.media;

import android.graphics.Rect;
import android.os.Parcel;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class TimedTextEx {
    private static final String TAG = "TimedTextEx";
    /********* **************************************************************************
    * For CEA Timed text Ex feature
    **************************************************************************** */
    private static final int FIRST_PUBLIC_KEY = 1;
    /**
     * isValidKey accepts keys only in 1..232 (public) or 301..402 (private). For example 250 and
     * 300 are rejected, while every command key from 101 to 232 and the setting keys 401 and 402
     * pass.
     */
    private static final int LAST_PUBLIC_KEY = 232;
    private static final int FIRST_PRIVATE_KEY = 301;
    private static final int LAST_PRIVATE_KEY = 402;
    /**
     * Tags 1 to 12 mark the fields that parseParcelEx reads in a fixed order. Each tag is one int
     * in the parcel, and what follows it depends on the tag, as read by parseParcelEx.
     */
    public static final int KEY_EX_MEDIA_MIMETYPE = 1; ///< Value is chars indicating the mime type of the media
    public static final int KEY_EX_START_TIME_MS  = 2; ///< Value is readInt32() indiciating start time in ms
    public static final int KEY_EX_LANGUAGE_COUNT = 3; ///< Number of languages that follow
    public static final int KEY_EX_LANGUAGE       = 4; ///< Language name
    public static final int KEY_EX_TEXT           = 5; ///< Text as plain text
    public static final int KEY_EX_COMMAND        = 6; ///< Value indicates an additional command follows.
    public static final int KEY_EX_STRUCT_TEXT_POS= 7; ///< Text bounds as top, left, bottom, right
    public static final int KEY_EX_HEIGHT         = 8; ///< Text height
    public static final int KEY_EX_WIDTH          = 9; ///< Text width
    public static final int KEY_EX_DATA           = 10; ///< Value is a length followed by raw data
    public static final int KEY_EX_SERVICE_NUM    = 11; ///< Service number of the current language
    public static final int KEY_EX_MAX_SERVICE_NUM = 12; ///< Value indicating maximum service counts

    // big command definition
    public static final int KEY_EX_COMMAND_ERASE_DISPLAYED_MEMORY       = 101;
    /**
     * Command keys 101 to 115 and 201 to 232 are matched in readCommand. Each command seen
     * replaces the current language entry's slot in its own list, and the whole list is then
     * stored in mKeyObjectMap under the command key.
     */
    public static final int KEY_EX_COMMAND_RESUME_CAPTION_LOADING       = 102;
    public static final int KEY_EX_COMMAND_END_OF_CAPTION               = 103;
    public static final int KEY_EX_COMMAND_TAB_OFFSET1                  = 104;
    public static final int KEY_EX_COMMAND_TAB_OFFSET2                  = 105;
    public static final int KEY_EX_COMMAND_TAB_OFFSET3                  = 106;
    public static final int KEY_EX_COMMAND_ROLLUP2                      = 107;
    public static final int KEY_EX_COMMAND_ROLLUP3                      = 108;
    public static final int KEY_EX_COMMAND_ROLLUP4                      = 109;
    public static final int KEY_EX_COMMAND_CARRIAGE_RETURN              = 110;
    public static final int KEY_EX_COMMAND_ERASE_NONDISPLAYED_MEMORY    = 111;
    public static final int KEY_EX_COMMAND_BACKSPACE                    = 112;
    public static final int KEY_EX_COMMAND_RESUME_TEXT_DISPLAY          = 113;
    public static final int KEY_EX_COMMAND_PAC                          = 114;
    public static final int KEY_EX_COMMAND_TEXT_ATTR                    = 115;

    public static final int KEY_EX_COMMAND_SET_CURRENT_WINDOW           = 201;
    public static final int KEY_EX_COMMAND_CLEAR_WINDOWS                = 202;
    public static final int KEY_EX_COMMAND_DEFINE_WINDOW                = 203;
    public static final int KEY_EX_COMMAND_DELETE_WINDOWS               = 204;
    public static final int KEY_EX_COMMAND_DISPLAY_WINDOWS              = 205;
    public static final int KEY_EX_COMMAND_HIDE_WINDOWS                 = 206;
    public static final int KEY_EX_COMMAND_TOGGLE_WINDOWS               = 207;
    public static final int KEY_EX_COMMAND_SET_WINDOW_ATTRIBUTE        = 208;
    public static final int KEY_EX_COMMAND_SET_PEN_ATTRIBUTE            = 211;
    public static final int KEY_EX_COMMAND_SET_PEN_COLOR                = 212;
    public static final int KEY_EX_COMMAND_SET_PEN_LOCATION             = 213;

    public static final int KEY_EX_COMMAND_DELAY                        = 221;
    public static final int KEY_EX_COMMAND_DELAY_CANCEL                 = 222;
    public static final int KEY_EX_COMMAND_RESET                        = 223;
    public static final int KEY_EX_COMMAND_HORIZONTAL_CARRIAGE_RETURN   = 231;
    public static final int KEY_EX_COMMAND_FORM_FEED                    = 232;
    // for command parameter
    private static final int KEY_EX_COMMAND_PARA_WINDOW_ID              = 301;
    /**
     * Parameter keys lie in 301..364, inside the private range, so isValidKey accepts them. No
     * switch in this class has a case for them, so meeting one in the parcel consumes only its tag
     * int.
     */
    private static final int KEY_EX_COMMAND_PARA_WINDOW_MAP             = 302;
    private static final int KEY_EX_COMMAND_PARA_PRIORITY               = 303;
    private static final int KEY_EX_COMMAND_PARA_ANCHOR_POINT           = 304;
    private static final int KEY_EX_COMMAND_PARA_RELATIVE_POSITION      = 305;
    private static final int KEY_EX_COMMAND_PARA_ANCHOR_VERTICAL        = 306;
    private static final int KEY_EX_COMMAND_PARA_ANCHOR_HORIZONTAL      = 307;
    private static final int KEY_EX_COMMAND_PARA_ROW_COUNT              = 308;
    private static final int KEY_EX_COMMAND_PARA_COLUMN_COUNT           = 309;
    private static final int KEY_EX_COMMAND_PARA_ROW_LOCK               = 310;
    private static final int KEY_EX_COMMAND_PARA_COLUMN_LOCK            = 311;
    private static final int KEY_EX_COMMAND_PARA_VISIBLE                = 312;
    private static final int KEY_EX_COMMAND_PARA_WINDOW_STYLE_ID        = 313;
    private static final int KEY_EX_COMMAND_PARA_PEN_STYLE_ID           = 314;
    private static final int KEY_EX_COMMAND_PARA_JUSTIFY                = 315;
    private static final int KEY_EX_COMMAND_PARA_PRINT_DIRECTION        = 316;
    private static final int KEY_EX_COMMAND_PARA_SCROLL_DIRECTION       = 317;
    private static final int KEY_EX_COMMAND_PARA_WORDRAP                = 318;
    private static final int KEY_EX_COMMAND_PARA_DISPLAY_EFFECT         = 319;
    private static final int KEY_EX_COMMAND_PARA_EFFECT_DIRECTION       = 320;
    private static final int KEY_EX_COMMAND_PARA_EFFECT_SPEED           = 321;
    private static final int KEY_EX_COMMAND_PARA_FILL_COLOR             = 322;
    private static final int KEY_EX_COMMAND_PARA_FILL_OPACITY           = 323;
    private static final int KEY_EX_COMMAND_PARA_BORDER_TYPE            = 324;
    private static final int KEY_EX_COMMAND_PARA_BORDER_COLOR           = 325;
    private static final int KEY_EX_COMMAND_PARA_PEN_SIZE               = 331;
    private static final int KEY_EX_COMMAND_PARA_FONT                   = 332;
    private static final int KEY_EX_COMMAND_PARA_TEXT_TAG               = 333;
    private static final int KEY_EX_COMMAND_PARA_OFFSET                 = 334;
    private static final int KEY_EX_COMMAND_PARA_ITALICS                = 335;
    private static final int KEY_EX_COMMAND_PARA_UNDERLINE              = 336;
    private static final int KEY_EX_COMMAND_PARA_EDGE_TYPE              = 337;
    private static final int KEY_EX_COMMAND_PARA_FG_COLOR               = 338;
    private static final int KEY_EX_COMMAND_PARA_FG_OPACITY             = 339;
    private static final int KEY_EX_COMMAND_PARA_BG_COLOR               = 340;
    private static final int KEY_EX_COMMAND_PARA_BG_OPACITY             = 341;
    private static final int KEY_EX_COMMAND_PARA_EDGE_COLOR             = 342;
    private static final int KEY_EX_COMMAND_PARA_ROW                    = 343;
    private static final int KEY_EX_COMMAND_PARA_COLUMN                 = 344;
    private static final int KEY_EX_COMMAND_PARA_TENTHS_SECONDS         = 351;
    private static final int KEY_EX_COMMAND_PARA_COLOR_608              = 362;
    private static final int KEY_EX_COMMAND_PARA_FONT_608               = 363;
    private static final int KEY_EX_COMMAND_PARA_INDENT_608             = 364;
    private static final int KEY_EX_COMMAND_PARA_ROW_608                = 361;

    // for ex key
    private static final int KEY_EX_GLOBAL_SETTING = 401;
    private static final int KEY_EX_LOCAL_SETTING = 402;

    private static final int SERVICE_COUNT_CEA608 = 4;
    private static final int SERVICE_COUNT_CEA708 = 64;
    /**
     * 68 slots in total (4 + 64). This bounds the language count and sizes mServiceNumberList, so
     * a count of 68 is accepted and 69 is rejected.
     */
    private static final int SERVICE_COUNT = SERVICE_COUNT_CEA608 + SERVICE_COUNT_CEA708;

    /**
     * Language names and texts are appended in parse order. A language entry with empty name bytes
     * adds nothing to mLanguageList, so its indexes can drift from the loop index i, while
     * mTextList gets an entry, possibly empty, for each KEY_EX_TEXT entry.
     */
    private final ArrayList<String> mLanguageList = new ArrayList<>();
    private final ArrayList<String> mTextList = new ArrayList<>();
    /**
     * Holds a value for each tag seen: a Rect or Integer for trailing tags, or a whole
     * per-language command list for command keys. A repeated tag keeps only the last value put.
     */
    private final HashMap<Integer, Object> mKeyObjectMap = new HashMap<>();
    /**
     * Set only by a KEY_EX_DATA entry; when several language entries carry data, only the last
     * one's bytes remain.
     */
    private byte [] mData;
    /**
     * Overwritten by each language entry, so after a parse it holds the value from the last entry;
     * -1 means none was read.
     */
    private int mServiceNumberMax = -1;
    /**
     * Slot i holds the service number of language entry i. parseParcelEx resets every slot to -1
     * before reading languages, and a value above 0 is what allows a command block after that
     * entry's text.
     */
    private final int [] mServiceNumberList = new int[SERVICE_COUNT];

    private Rect mTextBounds = null;
    /**
     * Both stay -1 unless a trailing KEY_EX_HEIGHT or KEY_EX_WIDTH entry is read.
     */
    private int mHeight = -1, mWidth = -1;
    private String mMimeTypeChars = null;
    private int mStartTimeMs = 0;
    private int mLanguageCount = 0;

    /**
     * Reads nothing from the parcel; an instance is filled only by calling parseParcelEx. The
     * language and text lists are never cleared there, so a second call appends to what the first
     * left.
     */
    protected TimedTextEx(Parcel parcel) {
    }

    public String getMimeType() {
        return mMimeTypeChars;
    }

    public int getStartTimeMs() {
        return mStartTimeMs;
    }

    public int getLanguageCount() {
        return mLanguageCount;
    }

    /**
     * These getters return the internal lists and array themselves, not copies, so changes made by
     * a caller show up in later reads from this object.
     */
    public ArrayList<String> getLanguage() {
        return mLanguageList;
    }

    public ArrayList<String> getTextList() {
        return mTextList;
    }

    /**
     * Throws IllegalArgumentException for a key outside both valid ranges, and returns null for a
     * valid key never stored. For a command key the result is the ArrayList for that command,
     * indexed by language entry.
     */
    public Object getObject(int key) {
	Log.i (TAG, "getObject");
        if (!isValidKey(key)) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }

        // The containsKey test keeps the absent case explicit; either way an unstored key yields
        // null.
        if (mKeyObjectMap.containsKey(key)) {
            return mKeyObjectMap.get(key);
        }
        return null;
    }

    public byte [] getData() {
        return mData;
    }

    public int getServiceNumberMax() {
        return mServiceNumberMax;
    }

    public int[] getServiceNumber() {
        return mServiceNumberList;
    }

    /**
     * Index of the language entry being parsed, shared between parseParcelEx and the readCommand_
     * helpers. parseParcelEx sets it before any command can be read, and every helper writes into
     * this slot of its list.
     */
    private int mIndex = 0;
    /**
     * Returns false as soon as a tag is out of place or a count or length is out of range; fields
     * already set by then keep their values. True means the parcel was read to its end without
     * such a mismatch.
     */
    protected boolean parseParcelEx(Parcel parcel) {
        Log.v(TAG, "TimedTextEx.parseParcelEx");
        // Rewinds to the start, so the parse always begins at the first int wherever the parcel
        // was left; an empty parcel fails at once.
        parcel.setDataPosition(0);
        if (parcel.dataAvail() == 0) {
            Log.e(TAG, "parseParcel data zero ");
            return false;
        }

        // The first int selects the path. 402 reads the per-language block and then the trailing
        // loop; 401 goes straight to the trailing loop.
        int key = parcel.readInt();
        if (key == KEY_EX_LOCAL_SETTING) {
            key = parcel.readInt();
            if (key != KEY_EX_MEDIA_MIMETYPE) {
                Log.e(TAG, key + "!= KEY_MEDIA_MIMETYPE");
                return false;
            }
            // The string is sent as an extra int, skipped here, followed by a byte array that
            // createByteArray reads with its own length prefix.
            parcel.readInt(); // length prefix, not used
            byte [] mimeTypeBytes = parcel.createByteArray();
            // An empty or null mime type is logged and left null, but it does not stop the parse.
            if (mimeTypeBytes == null || mimeTypeBytes.length == 0) {
                Log.e(TAG, "mimeType null");
                mMimeTypeChars = null;
            } else {
                mMimeTypeChars = new String(mimeTypeBytes);
                Log.v(TAG, "KEY_MEDIA_MIMETYPE " + mMimeTypeChars);
            }

            key = parcel.readInt();
            if (key != KEY_EX_START_TIME_MS) {
                Log.e(TAG, key + "!= KEY_START_TIME_US");
                return false;
            }
            // Read as a plain int with no length prefix.
            mStartTimeMs = parcel.readInt();

            key = parcel.readInt();
            if (key != KEY_EX_LANGUAGE_COUNT) {
                Log.e(TAG, key + "!= KEY_LANGUAGE_COUNT");
                return false;
            }
            mLanguageCount = parcel.readInt();
            Log.v(TAG, "KEY_LANGUAGE_COUNT [" + mLanguageCount + "] ");
            // The count must lie in 0..68 because it bounds the loop that indexes
            // mServiceNumberList. For example 3 passes, while -1 or 69 resets the count to 0 and
            // fails.
            if (mLanguageCount < 0 || mLanguageCount > SERVICE_COUNT) {
                Log.e(TAG, "Invalid KEY_LANGUAGE_COUNT " + mLanguageCount);
                mLanguageCount = 0;
                return false;
            }

            // Resets service numbers from any earlier parse, so slots past the current count read
            // -1.
            for (int i = 0; i < SERVICE_COUNT; i++) {
                mServiceNumberList[i] = -1;
            }
            // Must run after mLanguageCount is known and before the loop, because the readCommand_
            // helpers call set(mIndex, ...) on lists that initCommand creates with one placeholder
            // per language. With a count of 0 it does nothing, and the loop body never runs.
            initCommand();
            // Each language entry must carry, in order, KEY_EX_MAX_SERVICE_NUM, KEY_EX_SERVICE_NUM
            // and KEY_EX_LANGUAGE, then either KEY_EX_TEXT or KEY_EX_DATA; a mismatch in the first
            // three fails the parse.
            for (int i = 0; i < mLanguageCount; i++) {
                // Set first, so that any command read for this entry lands in slot i of the
                // command lists.
                mIndex = i;
                key = parcel.readInt();
                if (key != KEY_EX_MAX_SERVICE_NUM) {
                    Log.e(TAG, key + "!= KEY_EX_MAX_SERVICE_NUM");
                    return false;
                }
                mServiceNumberMax = parcel.readInt();

                key = parcel.readInt();
                if (key != KEY_EX_SERVICE_NUM) {
                    Log.e(TAG, key + "!= KEY_EX_SERVICE_NUM");
                    return false;
                }
                // Index i is below 68 here because the count was bounded above.
                mServiceNumberList[i] = parcel.readInt();

                key = parcel.readInt();
                if (key != KEY_EX_LANGUAGE) {
                    Log.e(TAG, key + "!= KEY_LANGUAGE");
                    return false;
                }
                // Same layout as the mime type: an unused int, then a length-prefixed byte array.
                parcel.readInt(); // length prefix, not used
                byte [] languageBytes = parcel.createByteArray();
                // An empty name is logged and skipped, so mLanguageList can end up shorter than
                // mLanguageCount.
                if (languageBytes == null || languageBytes.length == 0) {
                    Log.e(TAG, "language null");
                } else {
                    String language = new String(languageBytes);
                    mLanguageList.add(language);
                    Log.v(TAG, "KEY_LANGUAGE [" + i + "] " + language);
                }

                // A tag other than KEY_EX_TEXT or KEY_EX_DATA is consumed, and nothing else is
                // read for this entry before the next one starts.
                key = parcel.readInt();
                if (key == KEY_EX_TEXT) {
                    // textLength is only logged; the string's bytes come from the length-prefixed
                    // array that follows.
                    int textLength = parcel.readInt();
                    byte [] textBytes = parcel.createByteArray();
                    // An empty text still adds an empty string, so mTextList keeps one entry per
                    // KEY_EX_TEXT entry.
                    if (textBytes == null || textBytes.length == 0) {
                        String text = new String();
                        mTextList.add(text);
                        Log.e(TAG, "text null");
                    } else {
                        String text = new String(textBytes);
                        mTextList.add(text);
                        Log.v(TAG, "KEY_EX_TEXT [" + i + "] " + text + " textLen:" + textLength + " text.length:" + textBytes.length);
                    }

                    // Commands are looked for only when this entry's service number is above 0 and
                    // data remains. For example, service number 0 never reads a command block, so
                    // its tags are left for the next entry or the trailing loop.
                    if (mServiceNumberList[i] > 0 && parcel.dataAvail() > 0) {
                        // Remembers the position so that a non-command int can be pushed back and
                        // read again by the next language entry or by the trailing loop.
                        int backPosition = parcel.dataPosition();
                        int type = parcel.readInt();
                        Log.v(TAG, "Check if there is a command [" + i + "] dataPosition:" + backPosition + " type:" + type);
                        if (type == KEY_EX_COMMAND) {
                            Log.v(TAG, "KEY_EX_COMMAND start");
                            // readCommand reads commands until the parcel ends, or until it meets
                            // the next entry's KEY_EX_MAX_SERVICE_NUM, which it leaves unread for
                            // the next loop pass.
                            readCommand(parcel);
                        } else {
                            Log.v(TAG, "No KEY_EX_COMMAND");
                            // Pushes the peeked int back, so the next read starts at the same tag.
                            parcel.setDataPosition(backPosition);
                        }
                    }
                } else if (key == KEY_EX_DATA) {
                    int length = parcel.readInt();
                    Log.v(TAG, "KEY_EX_DATA len:" + length);
                    // The length must be between 0 and the bytes still available. For example, a
                    // length of 100 with 40 bytes left fails the parse.
                    if (length < 0 || length > parcel.dataAvail()) {
                        Log.e(TAG, "Invalid KEY_EX_DATA len:" + length);
                        return false;
                    }
                    // The array is allocated at the checked size, and readByteArray then fills it
                    // from the length-prefixed byte array that follows in the parcel.
                    mData = new byte[length];
                    parcel.readByteArray(mData);
                    if (mData == null) {
                        Log.i(TAG, "**** parseParcel **** KEY_STRUCT_TEXT mData null :" + key);
                    } else if (mData.length == 0) {
                        Log.i(TAG, "**** parseParcel **** KEY_STRUCT_TEXT mData.length zero :" + key);
                    }
                }

            }
        } else if (key != KEY_EX_GLOBAL_SETTING) {
            // Any first tag other than 401 or 402 fails here; with 401, control falls through to
            // the trailing loop.
            Log.w(TAG, "[1] Invalid timed text ex key found: " + key);
            return false;
        }

        // Reads trailing tagged values until the parcel is exhausted; both setting paths end here.
        // Only text bounds, height and width carry payloads. Any other valid tag consumes just its
        // own int and stores nothing, and an invalid tag fails the parse.
        while (parcel.dataAvail() > 0) {
            key = parcel.readInt();
            if (!isValidKey(key)) {
                Log.w(TAG, "[2] Invalid timed text ex key found: " + key);
                return false;
            }

            Object val = null;
            switch(key) {
            case KEY_EX_STRUCT_TEXT_POS:
                {
                    // Wire order is top, left, bottom, right, reordered for Rect(left, top, right,
                    // bottom). For example, ints 10, 20, 110, 220 give left 20, top 10, right 220
                    // and bottom 110.
                    int top = parcel.readInt();
                    int left = parcel.readInt();
                    int bottom = parcel.readInt();
                    int right = parcel.readInt();
                    mTextBounds = new Rect(left, top, right, bottom);
                    val = mTextBounds;
                }
                break;

            case KEY_EX_HEIGHT:
                {
                    mHeight = parcel.readInt();
                    // Autoboxed to Integer so that it can sit in the Object map.
                    val = mHeight;
                }
                break;

            case KEY_EX_WIDTH:
                {
                    mWidth = parcel.readInt();
                    val = mWidth;
                }
                break;

            default:
                break;
            }

            // Only tags that produced a value are stored; a later entry with the same tag replaces
            // the earlier one.
            if (val != null) {
                if (mKeyObjectMap.containsKey(key)) {
                    mKeyObjectMap.remove(key);
                }
                mKeyObjectMap.put(key, val);
            }
        }
        return true;
    }

    /**
     * Dispatches each command tag to a readCommand_ helper that reads that command's ints and
     * replaces slot mIndex in its list, then stores the whole list in mKeyObjectMap under the tag.
     * It stops at the end of data, returns false on an invalid tag, and on KEY_EX_MAX_SERVICE_NUM
     * it rewinds and stops so that the caller's next language entry starts there.
     */
    private boolean readCommand(Parcel parcel) {
        while (parcel.dataAvail() > 0){
            // Kept so that the tag can be pushed back when it belongs to the next language entry.
            int back = parcel.dataPosition();
            int key = parcel.readInt();
            if (!isValidKey(key)) {
                Log.w(TAG, "readCommand / Invalid timed text ex key found: " + key);
                return false;
            }
            if (key == KEY_EX_MAX_SERVICE_NUM) {
                Log.w(TAG, "readCommand / KEY_EX_MAX_SERVICE_NUM found: " + key);
                // Without this rewind, the next loop pass in parseParcelEx would read the service
                // number value as its tag and fail the KEY_EX_MAX_SERVICE_NUM check.
                parcel.setDataPosition(back);
                break;
            }

            // Valid tags without a case, such as parameter keys or KEY_EX_TEXT, consume only their
            // tag int and store nothing.
            Object val = null;
            switch(key) {
            // Commands 101 to 113 carry no payload and just mark the slot with 1; 114 and 115 read
            // their fields from the parcel.
            case KEY_EX_COMMAND_ERASE_DISPLAYED_MEMORY:
                readCommand_EraseDisplayMemory();
                val = mEraseDisMem;
                break;
            case KEY_EX_COMMAND_RESUME_CAPTION_LOADING:
                readCommand_ResumeCaptionLoading();
                val = mResumeCaption;
                break;
            case KEY_EX_COMMAND_END_OF_CAPTION:
                readCommand_EndOfCaption();
                val = mEndofCaption;
                break;
            case KEY_EX_COMMAND_TAB_OFFSET1:
                readCommand_TapOffset1();
                val = mTapOffset1;
                break;
            case KEY_EX_COMMAND_TAB_OFFSET2:
                readCommand_TapOffset2();
                val = mTapOffset2;
                break;
            case KEY_EX_COMMAND_TAB_OFFSET3:
                readCommand_TapOffset3();
                val = mTapOffset3;
                break;
            case KEY_EX_COMMAND_ROLLUP2:
                readCommand_Rollup2();
                val = mRollup2;
                break;
            case KEY_EX_COMMAND_ROLLUP3:
                readCommand_Rollup3();
                val = mRollup3;
                break;

            case KEY_EX_COMMAND_ROLLUP4:
                readCommand_Rollup4();
                val = mRollup4;
                break;
            case KEY_EX_COMMAND_CARRIAGE_RETURN:
                readCommand_CarriageReturn();
                val = mCR;
                break;
            case KEY_EX_COMMAND_ERASE_NONDISPLAYED_MEMORY:
                readCommand_EraseNondisplayMemory();
                val = mEraseNonDisMem;
                break;
            case KEY_EX_COMMAND_BACKSPACE:
                readCommand_Backspace();
                val = mBackspace;
                break;
            case KEY_EX_COMMAND_RESUME_TEXT_DISPLAY:
                readCommand_ResumeTextDisplay();
                val = mResumeTextDis;
                break;
            case KEY_EX_COMMAND_PAC:
                readCommand_PreambleAdressCode(parcel);
                val = mPreambleAdressCode;
                break;
            case KEY_EX_COMMAND_TEXT_ATTR:
                readCommand_TextAttribute(parcel);
                val = mTextAttribute;
                break;

            // Window and pen commands read a fixed number of ints each: one for a window id or
            // window map, 13 for DefineWindow, 11 for SetWindowAttribute, and 7, 5 and 2 for pen
            // attribute, pen color and pen location.
            case KEY_EX_COMMAND_SET_CURRENT_WINDOW:
                readCommand_SetCurrentWindow(parcel);
                val = mSetCurWin;
                break;
            case KEY_EX_COMMAND_CLEAR_WINDOWS:
                readCommand_ClearWindows(parcel);
                val = mClearWins;
                break;
            case KEY_EX_COMMAND_DEFINE_WINDOW:
                readCommand_DefineWindow(parcel);
                val = mDefineWin;
                break;
            case KEY_EX_COMMAND_DELETE_WINDOWS:
                readCommand_DeleteWindows(parcel);
                val = mDelWins;
                break;
            case KEY_EX_COMMAND_DISPLAY_WINDOWS:
                readCommand_DisplayWindows(parcel);
                val = mDisplayWins;
                break;
            case KEY_EX_COMMAND_HIDE_WINDOWS:
                readCommand_HideWindows(parcel);
                val = mHideWins;
                break;
            case KEY_EX_COMMAND_TOGGLE_WINDOWS:
                readCommand_ToggleWindows(parcel);
                val = mToggleWins;
                break;
            case KEY_EX_COMMAND_SET_WINDOW_ATTRIBUTE:
                readCommand_SetWindowAttribute(parcel);
                val = mSetWinAttribute;
                break;
            case KEY_EX_COMMAND_SET_PEN_ATTRIBUTE:
                readCommand_SetPenAttribute(parcel);
                val = mSetPenAttribute;
                break;
            case KEY_EX_COMMAND_SET_PEN_COLOR:
                readCommand_SetPenColor(parcel);
                val = mSetPenColor;
                break;
            case KEY_EX_COMMAND_SET_PEN_LOCATION:
                readCommand_SetPenLocation(parcel);
                val = mSetPenLocation;
                break;
            // Delay reads one int; DelayCancel, Reset, HorizontalCarriageReturn and FormFeed carry
            // no payload.
            case KEY_EX_COMMAND_DELAY:
                readCommand_Delay(parcel);
                val = mDelay;
                break;
            case KEY_EX_COMMAND_DELAY_CANCEL:
                readCommand_DelayCancel();
                val = mDelayCancel;
                break;
            case KEY_EX_COMMAND_RESET:
                readCommand_Reset();
                val = mReset;
                break;
            case KEY_EX_COMMAND_HORIZONTAL_CARRIAGE_RETURN:
                readCommand_HorizontalCarriageReturn();
                val = mHorizontalCarriageReturn;
                break;
            case KEY_EX_COMMAND_FORM_FEED:
                readCommand_FormFeed();
                val = mFormFeed;
                break;

            default:
                break;
            }

            // The stored value is the live list, so later commands for other language entries
            // update what getObject returns for this tag.
            if (val != null) {
                if (mKeyObjectMap.containsKey(key)) {
                    mKeyObjectMap.remove(key);
                }
                mKeyObjectMap.put(key, val);
            }

        }
        return true;
    }

    /**
     * Creates each command list once, on the first call with a positive language count, and fills
     * every slot with a placeholder whose fields are -1. The readCommand_ helpers later replace
     * slots rather than change them, and lists that already exist are left as they are.
     */
    private void initCommand() {
        if (mLanguageCount <= 0)
            return;
        if (mEraseDisMem == null) {
            // One instance is shared by every slot; since its fields are final, a slot changes
            // only when a helper replaces it.
            EraseDisplayMemory temp = new EraseDisplayMemory(-1);
            mEraseDisMem = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mEraseDisMem.add(temp);
            }
        }
        if (mResumeCaption == null) {
            ResumeCaptionLoading temp = new ResumeCaptionLoading(-1);
            mResumeCaption = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mResumeCaption.add(temp);
            }
        }

        if (mEndofCaption == null) {
            EndOfCaption temp = new EndOfCaption(-1);
            mEndofCaption = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mEndofCaption.add(temp);
            }
        }

        if (mTapOffset1 == null) {
            TapOffset1 temp = new TapOffset1(-1);
            mTapOffset1 = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mTapOffset1.add(temp);
            }
        }

        if (mTapOffset2 == null) {
            TapOffset2 temp = new TapOffset2(-1);
            mTapOffset2 = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mTapOffset2.add(temp);
            }
        }

        if (mTapOffset3 == null) {
            TapOffset3 temp = new TapOffset3(-1);
            mTapOffset3 = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mTapOffset3.add(temp);
            }
        }

        if (mRollup2 == null) {
            Rollup2 temp = new Rollup2(-1);
            mRollup2 = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mRollup2.add(temp);
            }
        }

        if (mRollup3 == null) {
            Rollup3 temp = new Rollup3(-1);
            mRollup3 = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mRollup3.add(temp);
            }
        }

        if (mRollup4 == null) {
            Rollup4 temp = new Rollup4(-1);
            mRollup4 = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mRollup4.add(temp);
            }
        }

        if (mCR == null) {
            CarriageReturn temp = new CarriageReturn(-1);
            mCR = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mCR.add(temp);
            }
        }

        if (mEraseNonDisMem == null) {
            EraseNondisplayMemory temp = new EraseNondisplayMemory(-1);
            mEraseNonDisMem = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mEraseNonDisMem.add(temp);
            }
        }

        if (mBackspace == null) {
            Backspace temp = new Backspace(-1);
            mBackspace = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mBackspace.add(temp);
            }
        }

        if (mResumeTextDis == null) {
            ResumeTextDisplay temp = new ResumeTextDisplay(-1);
            mResumeTextDis = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mResumeTextDis.add(temp);
            }
        }

        if (mPreambleAdressCode == null) {
            // Placeholders for commands with payloads set every field to -1, one per int that the
            // matching helper reads.
            PreambleAdressCode temp = new PreambleAdressCode(-1, -1, -1, -1);
            mPreambleAdressCode = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mPreambleAdressCode.add(temp);
            }
        }

        if (mTextAttribute == null) {
            TextAttribute temp = new TextAttribute(-1, -1);
            mTextAttribute = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mTextAttribute.add(temp);
            }
        }

        if (mSetCurWin == null) {
            SetCurrentWindow temp = new SetCurrentWindow(-1);
            mSetCurWin = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mSetCurWin.add(temp);
            }
        }

        if (mClearWins == null) {
            ClearWindows temp = new ClearWindows(-1);
            mClearWins = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mClearWins.add(temp);
            }
        }

        if (mDefineWin == null) {
            // Thirteen -1 arguments, matching the 13 ints read by readCommand_DefineWindow.
            DefineWindow temp = new DefineWindow(-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
            mDefineWin = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mDefineWin.add(temp);
            }
        }

        if (mDelWins == null) {
            DeleteWindows temp = new DeleteWindows(-1);
            mDelWins = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mDelWins.add(temp);
            }
        }

        if (mDisplayWins == null) {
            DisplayWindows temp = new DisplayWindows(-1);
            mDisplayWins = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mDisplayWins.add(temp);
            }
        }

        if (mHideWins == null) {
            HideWindows temp = new HideWindows(-1);
            mHideWins = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mHideWins.add(temp);
            }
        }

        if (mToggleWins == null) {
            ToggleWindows temp = new ToggleWindows(-1);
            mToggleWins = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mToggleWins.add(temp);
            }
        }

        if (mSetWinAttribute == null) {
            // Eleven -1 arguments, matching readCommand_SetWindowAttribute.
            SetWindowAttribute temp = new SetWindowAttribute(-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
            mSetWinAttribute = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mSetWinAttribute.add(temp);
            }
        }

        if (mSetPenAttribute == null) {
            SetPenAttribute temp = new SetPenAttribute(-1, -1, -1, -1, -1, -1, -1);
            mSetPenAttribute = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mSetPenAttribute.add(temp);
            }
        }

        if (mSetPenColor == null) {
            SetPenColor temp = new SetPenColor(-1, -1, -1, -1, -1);
            mSetPenColor = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mSetPenColor.add(temp);
            }
        }

        if (mSetPenLocation == null) {
            SetPenLocation temp = new SetPenLocation(-1, -1);
            mSetPenLocation = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mSetPenLocation.add(temp);
            }
        }

        if (mDelay == null) {
            Delay temp = new Delay(-1);
            mDelay = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mDelay.add(temp);
            }
        }

        if (mDelayCancel == null) {
            DelayCancel temp = new DelayCancel(-1);
            mDelayCancel = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mDelayCancel.add(temp);
            }
        }

        if (mReset == null) {
            Reset temp = new Reset(-1);
            mReset = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mReset.add(temp);
            }
        }

        if (mHorizontalCarriageReturn == null) {
            HorizontalCarriageReturn temp = new HorizontalCarriageReturn(-1);
            mHorizontalCarriageReturn = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mHorizontalCarriageReturn.add(temp);
            }
        }

        if (mFormFeed == null) {
            FormFeed temp = new FormFeed(-1);
            mFormFeed = new ArrayList<>();
            for (int i = 0; i < mLanguageCount; i++) {
                mFormFeed.add(temp);
            }
        }
    }

    /**
     * Flag-only helpers build a new record with value 1 and put it in slot mIndex. ArrayList.set
     * throws IndexOutOfBoundsException if mIndex is not below the list size fixed by initCommand.
     */
    private void readCommand_EraseDisplayMemory() {
        Log.v(TAG, "readCommand_EraseDisplayMemory");
        EraseDisplayMemory temp = new EraseDisplayMemory(1);
        mEraseDisMem.set(mIndex, temp);
    }

    private void readCommand_ResumeCaptionLoading() {
        Log.v(TAG, "readCommand_ResumeCaptionLoading");
        ResumeCaptionLoading temp = new ResumeCaptionLoading(1);
        mResumeCaption.set(mIndex, temp);
    }

    private void readCommand_EndOfCaption() {
        Log.v(TAG, "readCommand_EndOfCaption");
        EndOfCaption temp = new EndOfCaption(1);
        mEndofCaption.set(mIndex, temp);
    }

    private void readCommand_TapOffset1() {
        Log.v(TAG, "readCommand_TapOffset1");
        TapOffset1 temp = new TapOffset1(1);
        mTapOffset1.set(mIndex, temp);
    }

    private void readCommand_TapOffset2() {
        Log.v(TAG, "readCommand_TapOffset2");
        TapOffset2 temp = new TapOffset2(1);
        mTapOffset2.set(mIndex, temp);
    }

    private void readCommand_TapOffset3() {
        Log.v(TAG, "readCommand_TapOffset3");
        TapOffset3 temp = new TapOffset3(1);
        mTapOffset3.set(mIndex, temp);
    }

    private void readCommand_Rollup2() {
        Log.v(TAG, "readCommand_Rollup2");
        Rollup2 temp = new Rollup2(1);
        mRollup2.set(mIndex, temp);
    }

    private void readCommand_Rollup3() {
        Log.v(TAG, "readCommand_Rollup3");
        Rollup3 temp = new Rollup3(1);
        mRollup3.set(mIndex, temp);
    }

    private void readCommand_Rollup4() {
        Log.v(TAG, "readCommand_Rollup4");
        Rollup4 temp = new Rollup4(1);
        mRollup4.set(mIndex, temp);
    }

    private void readCommand_CarriageReturn() {
        Log.v(TAG, "readCommand_CarriageReturn");
        CarriageReturn temp = new CarriageReturn(1);
        mCR.set(mIndex, temp);
    }

    private void readCommand_EraseNondisplayMemory() {
        Log.v(TAG, "readCommand_EraseNondisplayMemory");
        EraseNondisplayMemory temp = new EraseNondisplayMemory(1);
        mEraseNonDisMem.set(mIndex, temp);
    }

    private void readCommand_Backspace() {
        Log.v(TAG, "readCommand_Backspace");
        Backspace temp = new Backspace(1);
        mBackspace.set(mIndex, temp);
    }

    private void readCommand_ResumeTextDisplay() {
        Log.v(TAG, "readCommand_ResumeTextDisplay");
        ResumeTextDisplay temp = new ResumeTextDisplay(1);
        mResumeTextDis.set(mIndex, temp);
    }

    /**
     * Reads four ints in the order row, color, font, indent. The order must match how the parcel
     * was written, since nothing in the data labels them.
     */
    private void readCommand_PreambleAdressCode(Parcel parcel) {
        Log.v(TAG, "readCommand_PreambleAdressCode");
        int row = parcel.readInt();
        int color = parcel.readInt();
        int font = parcel.readInt();
        int indent = parcel.readInt();

        PreambleAdressCode temp = new PreambleAdressCode(row, color, font, indent);
        mPreambleAdressCode.set(mIndex, temp);
    }

    /**
     * Two ints: color, then font.
     */
    private void readCommand_TextAttribute(Parcel parcel) {
        Log.v(TAG, "readCommand_TextAttribute");
        int color = parcel.readInt();
        int font = parcel.readInt();
        TextAttribute temp = new TextAttribute(color, font);
        mTextAttribute.set(mIndex, temp);
    }

    /**
     * Single-int window commands keep the value as read, whether it is one window id or a window
     * map.
     */
    private void readCommand_SetCurrentWindow(Parcel parcel) {
        Log.v(TAG, "readCommand_SetCurrentWindow");
        int id = parcel.readInt();
        SetCurrentWindow temp = new SetCurrentWindow(id);
        mSetCurWin.set(mIndex, temp);
    }

    private void readCommand_ClearWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_ClearWindows");
        int windowMap = parcel.readInt();
        ClearWindows temp = new ClearWindows(windowMap);
        mClearWins.set(mIndex, temp);
    }

    /**
     * Reads 13 ints in constructor order, from windowID to penStyleID, and replaces this language
     * entry's slot.
     */
    private void readCommand_DefineWindow(Parcel parcel) {
        Log.v(TAG, "readCommand_DefineWindow");
        int windowID = parcel.readInt();
        int priority = parcel.readInt();
        int anchorPoint = parcel.readInt();
        int relativePosition = parcel.readInt();
        int anchorVertical = parcel.readInt();
        int anchorHorizontal = parcel.readInt();
        int rowCount = parcel.readInt();
        int columnCount = parcel.readInt();
        int rowLock = parcel.readInt();
        int columnLock = parcel.readInt();
        int visible = parcel.readInt();
        int windowStyleID = parcel.readInt();
        int penStyleID = parcel.readInt();

        DefineWindow temp = new DefineWindow(windowID, priority, anchorPoint, relativePosition, anchorVertical, anchorHorizontal,
                        rowCount, columnCount, rowLock, columnLock, visible, windowStyleID, penStyleID);
        mDefineWin.set(mIndex, temp);
    }

    private void readCommand_DeleteWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_DeleteWindows");
        int windowMap = parcel.readInt();
        DeleteWindows temp = new DeleteWindows(windowMap);
        mDelWins.set(mIndex, temp);
    }

    private void readCommand_DisplayWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_DisplayWindows");
        int windowMap = parcel.readInt();
        DisplayWindows temp = new DisplayWindows(windowMap);
        mDisplayWins.set(mIndex, temp);
    }

    private void readCommand_HideWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_HideWindows");
        int windowMap = parcel.readInt();
        HideWindows temp = new HideWindows(windowMap);
        mHideWins.set(mIndex, temp);
    }

    private void readCommand_ToggleWindows(Parcel parcel) {
        Log.v(TAG, "readCommand_ToggleWindows");
        int windowMap = parcel.readInt();
        ToggleWindows temp = new ToggleWindows(windowMap);
        mToggleWins.set(mIndex, temp);
    }

    /**
     * Reads 11 ints in constructor order, from justify to borderColor.
     */
    private void readCommand_SetWindowAttribute(Parcel parcel) {
        Log.v(TAG, "readCommand_SetWindowAttribute");
        int justify = parcel.readInt();
        int print = parcel.readInt();
        int scroll = parcel.readInt();
        int wordrap = parcel.readInt();
        int displayEffect = parcel.readInt();
        int effectDirection = parcel.readInt();
        int effectSpeed = parcel.readInt();
        int fillColor = parcel.readInt();
        int fillOpacity = parcel.readInt();
        int borderType = parcel.readInt();
        int borderColor = parcel.readInt();

        SetWindowAttribute temp = new SetWindowAttribute(justify, print, scroll, wordrap, displayEffect, effectDirection,
                        effectSpeed, fillColor, fillOpacity, borderType, borderColor);
        mSetWinAttribute.set(mIndex, temp);
    }

    /**
     * Seven ints: pen size, font, text tag, offset, italics, underline and edge type.
     */
    private void readCommand_SetPenAttribute(Parcel parcel) {
        Log.v(TAG, "readCommand_SetPenAttribute");
        int penSize = parcel.readInt();
        int font = parcel.readInt();
        int textTag = parcel.readInt();
        int offSet = parcel.readInt();
        int italics = parcel.readInt();
        int underline = parcel.readInt();
        int edgeType = parcel.readInt();

        SetPenAttribute temp = new SetPenAttribute(penSize, font, textTag, offSet, italics, underline, edgeType);
        mSetPenAttribute.set(mIndex, temp);
    }

    /**
     * Five ints; the last, edge color, is stored in the field egdeColor.
     */
    private void readCommand_SetPenColor(Parcel parcel) {
        Log.v(TAG, "readCommand_SetPenColor");
        int fgColor = parcel.readInt();
        int fgOpacity = parcel.readInt();
        int bgColor = parcel.readInt();
        int bgOpacity = parcel.readInt();
        int edgeColor = parcel.readInt();

        SetPenColor temp = new SetPenColor(fgColor, fgOpacity, bgColor, bgOpacity, edgeColor);
        mSetPenColor.set(mIndex, temp);
    }

    /**
     * Row, then column.
     */
    private void readCommand_SetPenLocation(Parcel parcel) {
        Log.v(TAG, "readCommand_SetPenLocation");
        int row = parcel.readInt();
        int colum = parcel.readInt();
        SetPenLocation temp = new SetPenLocation(row, colum);
        mSetPenLocation.set(mIndex, temp);
    }

    /**
     * The only command in 221..232 that reads a value from the parcel.
     */
    private void readCommand_Delay(Parcel parcel) {
        Log.v(TAG, "readCommand_Delay");
        int delay = parcel.readInt();
        Delay temp = new Delay(delay);
        mDelay.set(mIndex, temp);
    }

    private void readCommand_DelayCancel() {
        Log.v(TAG, "readCommand_DelayCancel");
        DelayCancel temp = new DelayCancel(1);
        mDelayCancel.set(mIndex, temp);
    }

    private void readCommand_Reset() {
        Log.v(TAG, "readCommand_Reset");
        Reset temp = new Reset(1);
        mReset.set(mIndex, temp);
    }

    private void readCommand_HorizontalCarriageReturn() {
        Log.v(TAG, "readCommand_HorizontalCarriageReturn");
        HorizontalCarriageReturn temp = new HorizontalCarriageReturn(1);
        mHorizontalCarriageReturn.set(mIndex, temp);
    }

    private void readCommand_FormFeed() {
        Log.v(TAG, "readCommand_FormFeed");
        FormFeed temp = new FormFeed(1);
        mFormFeed.set(mIndex, temp);
    }
    /****************************************************************************************
     * TimedTextEx
     *****************************************************************************************/
    private ArrayList<EraseDisplayMemory> mEraseDisMem = null;
    /**
     * Each of these lists is null until initCommand runs with a positive language count, and after
     * that it has one slot per language entry, indexed like mServiceNumberList.
     */
    private ArrayList<ResumeCaptionLoading> mResumeCaption = null;
    private ArrayList<EndOfCaption> mEndofCaption = null;
    private ArrayList<TapOffset1> mTapOffset1 = null;
    private ArrayList<TapOffset2> mTapOffset2 = null;
    private ArrayList<TapOffset3> mTapOffset3 = null;
    private ArrayList<Rollup2> mRollup2 = null;
    private ArrayList<Rollup3> mRollup3 = null;
    private ArrayList<Rollup4> mRollup4 = null;
    private ArrayList<CarriageReturn> mCR = null;
    private ArrayList<EraseNondisplayMemory> mEraseNonDisMem = null;
    private ArrayList<Backspace> mBackspace = null;
    private ArrayList<ResumeTextDisplay> mResumeTextDis = null;
    private ArrayList<PreambleAdressCode> mPreambleAdressCode = null;
    private ArrayList<TextAttribute> mTextAttribute = null;
    private ArrayList<SetCurrentWindow> mSetCurWin = null;
    private ArrayList<ClearWindows> mClearWins = null;
    private ArrayList<DefineWindow> mDefineWin = null;
    private ArrayList<DeleteWindows> mDelWins = null;
    private ArrayList<DisplayWindows> mDisplayWins = null;
    private ArrayList<HideWindows> mHideWins = null;
    private ArrayList<ToggleWindows> mToggleWins = null;
    private ArrayList<SetWindowAttribute> mSetWinAttribute = null;
    private ArrayList<SetPenAttribute> mSetPenAttribute = null;
    private ArrayList<SetPenColor> mSetPenColor = null;
    private ArrayList<SetPenLocation> mSetPenLocation = null;
    private ArrayList<Delay> mDelay = null;
    private ArrayList<DelayCancel> mDelayCancel = null;
    private ArrayList<Reset> mReset = null;
    private ArrayList<HorizontalCarriageReturn> mHorizontalCarriageReturn = null;
    private ArrayList<FormFeed> mFormFeed = null;
    /**
     * The class represents the command EraseDisplayMemory
     */
    public static final class EraseDisplayMemory{
    /**
     * Holds -1 in the placeholder made by initCommand and 1 once the command has been read for
     * that language entry.
     */
    public final int erase;

    public EraseDisplayMemory(int erase) {
        this.erase = erase;
    }

    }

    /**
     * The class represents the command ResumeCaptionLoading
     */
    public static final class ResumeCaptionLoading{
    /**
     * Same -1 or 1 convention as the erase record: 1 only after readCommand_ResumeCaptionLoading
     * ran for the entry.
     */
    public final int resume;

    public ResumeCaptionLoading(int resume) {
        this.resume = resume;
    }

    }

    /**
     * The class represents the command EndOfCaption
     */
    public static final class EndOfCaption{
    /**
     * 1 after an end-of-caption command for the entry, -1 otherwise.
     */
    public final int end;

    public EndOfCaption(int end) {
        this.end = end;
    }

    }

    /**
     * The class represents the command TapOffset1
     */

    public static final class TapOffset1{
    /**
     * Each of the three tab-offset records holds only a -1 or 1 flag; the parcel supplies no
     * offset amount for them.
     */
    public final int tapOffset;

    public TapOffset1(int tapOffset) {
        this.tapOffset = tapOffset;
    }

    }

    /**
     * The class represents the command TapOffset2
     */
    public static final class TapOffset2{
    public final int tapOffset;

    public TapOffset2(int tapOffset) {
        this.tapOffset = tapOffset;
    }

    }

    /**
     * The class represents the command TapOffset3
     */
    public static final class TapOffset3{
    public final int tapOffset;

    public TapOffset3(int tapOffset) {
        this.tapOffset = tapOffset;
    }

    }
    /**
     * The class represents the command Rollup2
     */
    public static final class Rollup2{
    /**
     * The rollup records also hold only a -1 or 1 flag; the row depth comes from which of the
     * three keys was read.
     */
    public final int rollup;

    public Rollup2(int rollup) {
        this.rollup = rollup;
    }

    }

    /**
     * The class represents the command Rollup3
     */
    public static final class Rollup3{
    public final int rollup;

    public Rollup3(int rollup) {
        this.rollup = rollup;
    }

    }

    /**
     * The class represents the command Rollup4
     */
    public static final class Rollup4{
    public final int rollup;

    public Rollup4(int rollup) {
        this.rollup = rollup;
    }

    }

    /**
     * The class represents the command CarriageReturn
     */
    public static final class CarriageReturn{
    /**
     * 1 after a carriage-return command for the entry, -1 otherwise.
     */
    public final int cr;

    public CarriageReturn(int cr) {
        this.cr = cr;
    }

    }

    /**
     * The class represents the command EraseNondisplayMemory
     */

    public static final class EraseNondisplayMemory{
    /**
     * 1 after an erase-nondisplayed-memory command for the entry, -1 otherwise.
     */
    public final int erase;

    public EraseNondisplayMemory(int erase) {
        this.erase = erase;
    }

    }

    /**
     * The class represents the command Backspace
     */
    public static final class Backspace{
    /**
     * 1 after a backspace command, -1 otherwise; no count of characters is carried.
     */
    public final int backSpace;

    public Backspace(int backSpace) {
        this.backSpace = backSpace;
    }

    }

    /**
     * The class represents the command ResumeTextDisplay
     */
    public static final class ResumeTextDisplay{
    /**
     * 1 after a resume-text-display command, -1 otherwise.
     */
    public final int resume;

    public ResumeTextDisplay(int resume) {
        this.resume = resume;
    }

    }

    /**
     * The class represents the command PreambleAdressCode
     */
    public static final class PreambleAdressCode{
    /**
     * All four fields are -1 in the placeholder; otherwise they hold the ints read by
     * readCommand_PreambleAdressCode, unchecked.
     */
    public final int row;
    public final int color;
    public final int font;
    public final int indent;

    public PreambleAdressCode(int row, int color, int font, int indent) {
        // Logs every construction, including each placeholder built by initCommand.
        Log.v(TAG,"PreambleAdressCode / " + row + " / " + color + " / " + font + " / " + indent);
        this.row = row;
        this.color = color;
        this.font = font;
        this.indent = indent;
    }

    }

    /**
     * The class represents the command TextAttribute
     */
    public static final class TextAttribute{
    /**
     * Color, then font, as read from the parcel; -1 in the placeholder.
     */
    public final int color;
    public final int font;

    public TextAttribute(int color, int font) {
        Log.v(TAG,"TextAttribute / " + color + " / " + font );
        this.color = color;
        this.font = font;
    }

    }

    /**
     * The class represents the command SetCurrentWindow
     */
    public static final class SetCurrentWindow{
    /**
     * The window id int from the parcel, unchecked; -1 in the placeholder.
     */
    public final int windowID;

    public SetCurrentWindow(int windowID) {
        this.windowID = windowID;
    }

    }

    /**
     * The class represents the command ClearWindows
     */
    public static final class ClearWindows{
    /**
     * The window map int as read; -1 until a ClearWindows command is read for the entry.
     */
    public final int windowMap;

    public ClearWindows(int windowMap) {
        this.windowMap = windowMap;
    }

    }

    /**
     * The class represents the command DefineWindow
     */
    public static final class DefineWindow{
    /**
     * Field order matches the order of ints read by readCommand_DefineWindow, so reordering
     * constructor arguments would mislabel values.
     */
    public final int windowID;
    public final int priority;
    public final int anchorPoint;
    public final int relativePosition;
    public final int anchorVertical;
    public final int anchorHorizontal;
    public final int rowCount;
    public final int columnCount;
    public final int rowLock;
    public final int columnLock;
    public final int visible;
    public final int windowStyleID;
    public final int penStyleID;

    public DefineWindow(int windowID, int priority, int anchorPoint, int relativePosition, int anchorVertical, int anchorHorizontal,
                    int rowCount, int columnCount,int rowLock, int columnLock, int visible, int windowStyleID, int penStyleID) {
        // windowID is not part of this log line; the other twelve fields are.
        Log.v(TAG,"DefineWindow"+ priority + " / " + anchorPoint + " / " + relativePosition + " / " + anchorVertical + " / "
                        + anchorHorizontal + " / " + rowCount + " / " + columnCount + " / " + rowLock + " / " + columnLock + " / "
                        + visible + " / " + windowStyleID + " / " + penStyleID);
        this.windowID = windowID;
        this.priority = priority;
        this.anchorPoint = anchorPoint;
        this.relativePosition = relativePosition;
        this.anchorVertical = anchorVertical;
        this.anchorHorizontal = anchorHorizontal;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.rowLock = rowLock;
        this.columnLock = columnLock;
        this.visible = visible;
        this.windowStyleID = windowStyleID;
        this.penStyleID = penStyleID;
    }

    }

    /**
     * The class represents the command DeleteWindows
     */

    public static final class DeleteWindows{
    /**
     * The window map int as read; -1 until a DeleteWindows command is read for the entry.
     */
    public final int windowMap;

    public DeleteWindows(int windowMap) {
        this.windowMap = windowMap;
    }

    }

    /**
     * The class represents the command DisplayWindows
     */
    public static final class DisplayWindows{
    /**
     * The window map int as read; -1 until a DisplayWindows command is read for the entry.
     */
    public final int windowMap;

    public DisplayWindows(int windowMap) {
        this.windowMap = windowMap;
    }

    }

    /**
     * The class represents the command HideWindows
     */
    public static final class HideWindows{
    /**
     * The window map int as read; -1 until a HideWindows command is read for the entry.
     */
    public final int windowMap;

    public HideWindows(int windowMap) {
        this.windowMap = windowMap;
    }

    }

    /**
     * The class represents the command ToggleWindows
     */

    public static final class ToggleWindows{
    /**
     * The window map int as read; -1 until a ToggleWindows command is read for the entry.
     */
    public final int windowMap;

    public ToggleWindows(int windowMap) {
        this.windowMap = windowMap;
    }

    }

    /**
     * The class represents the command SetWindowAttribute
     */
    public static final class SetWindowAttribute{
    /**
     * Field order matches the 11 ints read by readCommand_SetWindowAttribute.
     */
    public final int justify;
    public final int printDirection;
    public final int scrollDirection;
    public final int wordRap;
    public final int displayEffect;
    public final int effectDirection;
    public final int effectSpeed;
    public final int fillColor;
    public final int fillOpacity;
    public final int borderType;
    public final int borderColor;

    public SetWindowAttribute(int justify, int printDirection, int scrollDirection, int wordRap, int displayEffect,
                    int effectDirection, int effectSpeed, int fillColor, int fillOpacity, int borderType, int borderColor) {
        Log.v(TAG,"SetWindowAttribute"+ justify + " / " + printDirection + " / " + scrollDirection + " / " + wordRap + " / "
                        + displayEffect + " / " + effectDirection + " / " + effectSpeed + " / " + fillColor + " / " + fillOpacity
                        + " / " + borderType + " / " + borderColor);
        this.justify = justify;
        this.printDirection = printDirection;
        this.scrollDirection = scrollDirection;
        this.wordRap = wordRap;
        this.displayEffect = displayEffect;
        this.effectDirection = effectDirection;
        this.effectSpeed = effectSpeed;
        this.fillColor = fillColor;
        this.fillOpacity = fillOpacity;
        this.borderType = borderType;
        this.borderColor = borderColor;
    }

    }

    /**
     * The class represents the command SetPenAttribute
     */
    public static final class SetPenAttribute{
    /**
     * Field order matches the seven ints read by readCommand_SetPenAttribute.
     */
    public final int penSize;
    public final int font;
    public final int textTag;
    public final int offSet;
    public final int italics;
    public final int underline;
    public final int edgeType;

    public SetPenAttribute(int penSize, int font, int textTag, int offSet, int italics, int underline, int edgeType) {
        Log.v(TAG,"SetPenAttribute"+ penSize + " / " + font + " / " + textTag + " / " + offSet + " / " + italics + " / "
                        + underline + " / " + edgeType);
        this.penSize = penSize;
        this.font = font;
        this.textTag = textTag;
        this.offSet = offSet;
        this.italics = italics;
        this.underline = underline;
        this.edgeType = edgeType;
    }

    }

    /**
     * The class represents the command SetPenColor
     */

    public static final class SetPenColor{
    public final int fgColor;
    public final int fgOpacity;
    public final int bgColor;
    public final int bgOpacity;
    /**
     * The constructor argument edgeColor ends up in this field.
     */
    public final int egdeColor;

    public SetPenColor(int fgColor, int fgOpacity, int bgColor, int bgOpacity, int edgeColor) {
        Log.v(TAG,"SetPenColor"+ fgColor + " / " + fgOpacity + " / " + bgColor + " / " + bgOpacity + " / " + edgeColor);
        this.fgColor = fgColor;
        this.fgOpacity = fgOpacity;
        this.bgColor = bgColor;
        this.bgOpacity = bgOpacity;
        this.egdeColor = edgeColor;
    }

    }

    /**
     * The class represents the command SetPenLocation
     */
    public static final class SetPenLocation{
    /**
     * Row and column from readCommand_SetPenLocation; -1 in the placeholder.
     */
    public final int row;
    public final int column;

    public SetPenLocation(int row, int column) {
        Log.v(TAG,"SetPenLocation"+ row  + " / " + column);
        this.row = row;
        this.column = column;
    }

    }

    /**
     * The class represents the command Delay
     */
    public static final class Delay{
    /**
     * The int read for a Delay command, stored unchanged; -1 in the placeholder.
     */
    public final int delay;

    public Delay(int delay) {
        this.delay = delay;
    }

    }

    /**
     * The class represents the command DelayCancel
     */
    public static final class DelayCancel{
    /**
     * 1 when a DelayCancel command was read for the entry, -1 otherwise.
     */
    public final int delayCancel;

    public DelayCancel(int delayCancel) {
        this.delayCancel = delayCancel;
    }

    }

    /**
     * The class represents the command Reset
     */

    public static final class Reset{
    /**
     * 1 when a Reset command was read for the entry, -1 otherwise.
     */
    public final int reset;

    public Reset(int reset) {
        this.reset = reset;
    }

    }

    /**
     * The class represents the command HorizontalCarriageReturn
     */
    public static final class HorizontalCarriageReturn{
    /**
     * 1 when a horizontal carriage return was read for the entry, -1 otherwise.
     */
    public final int hcr;

    public HorizontalCarriageReturn(int hcr) {
        this.hcr = hcr;
    }

    }

    /**
     * The class represents the command FormFeed
     */
    public static final class FormFeed{
    /**
     * 1 when a form feed was read for the entry, -1 otherwise.
     */
    public final int formFeed;

    public FormFeed(int formFeed) {
        this.formFeed = formFeed;
    }

    }

    /****************************************************************************************
     * TimedText using KeyObjectMap
     *****************************************************************************************/
    private boolean isValidKey(int key) {
	Log.i (TAG, "isValidKey");
        // Accepts 1..232 and 301..402; for example 232 and 301 pass, while 233 and 300 fail. Both
        // parse loops fail on a key outside these ranges, and getObject throws for one.
        return (FIRST_PUBLIC_KEY <= key && key <= LAST_PUBLIC_KEY) ||
           (FIRST_PRIVATE_KEY <= key && key <= LAST_PRIVATE_KEY);
    }

    private boolean containsKey(int key) {
	Log.i (TAG, "containsKey");
        // True only for a valid key that has a stored value.
        return isValidKey(key) && mKeyObjectMap.containsKey(key);
    }

    /**
     * Returns the map's live key view as a raw Set, so keys added by a later parse show up in a
     * set obtained earlier.
     */
    public Set keySet () {
	Log.i (TAG, "keySet");
        return mKeyObjectMap.keySet();
    }
}
