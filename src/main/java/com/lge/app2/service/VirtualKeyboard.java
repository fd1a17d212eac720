/*
 * Keeps a local EditText in step with the text field focused on the TV. A TextWatcher works out
 * how each local edit differs from the last mirrored string, and sends only the changed tail
 * through TextInputControl as delete commands followed by new text. The key and editor-action
 * listeners forward delete and enter. A subscription to the TV's text input status adjusts the
 * local input type and shows or hides the soft keyboard as the TV field gains or loses focus. A
 * zero-width space kept in the field acts as a sentinel and is stripped before any comparison. The
 * Context must be a MainActivity.
 */
package com.lge.app2.service;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mirrors text typed into a local EditText to the TV's text input.
 */
public class VirtualKeyboard {

    Context mContext;
    EditText editText;

    TextInputControl textInputControl;
    /**
     * Cleared in this class only when the TV field loses focus; while false, the NO_SUGGESTIONS
     * flag is added to text input types.
     */
    boolean canReplaceText = false;
    /**
     * Arguments of the most recent onTextChanged call, recorded whether or not anything was sent.
     */
    int oldStart;
    int oldCharsChanged;
    int oldBeforeLength;
    CharSequence olds;
    private KeyboardTextWatcher tw;

    /**
     * The EditText is looked up in MainActivity's layout, so that view must already exist;
     * listeners attach and the status subscription starts here.
     */
    public VirtualKeyboard(Context context, TextInputControl textInputControl) {
        this.mContext = context;
        editText = (EditText) ((MainActivity) mContext).findViewById(R.id.editField);
        this.textInputControl = textInputControl;
        setVirtualKeyboard();
    }

    /**
     * Detaches only the text watcher; the key and editor-action listeners and the status
     * subscription stay. After this, the delete key still sends deletes but trims no stored
     * string.
     */
    public void removeAll() {
        if (tw != null) {
            this.editText.removeTextChangedListener(tw);
            tw = null;
        }
    }

    /**
     * Launches the voice app on the TV with a runtext request carrying the text, with no result
     * listener, then switches MainActivity to the touch pad.
     */
    public void sendSTT(String text) {
        AppInfo appInfo = new AppInfo();
        String voiceId = "com.webos.app.voice";
        appInfo.setId(voiceId);
        JSONObject sttText = new JSONObject();
        try {
            sttText.put("activateType", "tms");
            sttText.put("launchMode", "runtext");
            JSONObject params = new JSONObject();
            params.put("text", text);
            sttText.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TVConnectionService.webOSTVService.launchAppWithInfo(appInfo, sttText, null);
        ((MainActivity) mContext).showTouchPad();
    }

    private void setVirtualKeyboard() {
        // Enter Text
        tw = new KeyboardTextWatcher();
        // The sentinel is set before the watcher is attached, so this first change sends nothing
        // to the TV.
        clearLocalText();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.addTextChangedListener(tw);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Every editor action sends enter, not only IME_ACTION_DONE; returning false lets
                // the EditText's default handling run too.
                textInputControl.sendEnter();
                return false;
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of delete, so one press sends one delete. The last
                // character is trimmed from the watcher's string so the following diff does not
                // delete it a second time; returning false lets the EditText delete locally as
                // well.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String temp = tw != null ? tw.getLastString() : "";
                    if (!temp.isEmpty()) {
                        tw.setLastString(temp.substring(0, temp.length() - 1));
                    }
                    textInputControl.sendDelete();
                }
                return false;
            }
        });
        if (textInputControl != null) {
            textInputControl.subscribeTextInputStatus(mTextStatusInputListener);
        }
    }

    // Leaves a zero-width space so a delete key still produces a change event
    void clearLocalText() {
        editText.setText("\u200B");
    }


    /**
     * Returns the length of the common prefix, capped at the shorter string. For example, "hello"
     * and "help" share "hel", giving 3; an empty string with anything gives 0.
     */
    int getMatchingCharacterLength(String oldString, String newString) {
        char[] oldChars = oldString.toCharArray();
        char[] newChars = newString.toCharArray();
        int length = Math.min(oldChars.length, newChars.length);
        for (int i = 0; i < length; i++) {
            if (oldChars[i] != newChars[i]) {
                return i;
            }
        }
        return length;
    }

    public void insertText(String text) {
        Log.d("TAG", VirtualKeyboard.class.getSimpleName() + " add : " + text);
        textInputControl.sendText(text);
    }

    /**
     * Sends one delete per character of str, so only its length matters; an empty string sends
     * nothing.
     */
    void deleteCharAtEnd(String str) {
        for (int i = 0; i < str.length(); i++) {
            textInputControl.sendDelete();
        }
    }

    private TextInputControl.TextInputStatusListener mTextStatusInputListener = new TextInputControl.TextInputStatusListener() {
        @Override
        public void onSuccess(TextInputStatusInfo textInputStatusInfo) {
            boolean currentInputIsFocused = textInputStatusInfo.isFocused();
            TextInputStatusInfo.TextInputType textInputType = textInputStatusInfo.getTextInputType();
            boolean enablePrediction = textInputStatusInfo.isPredictionEnabled();
            boolean enableCorrection = textInputStatusInfo.isCorrectionEnabled();
            boolean autoCapitalization = textInputStatusInfo.isAutoCapitalization();
            boolean maskInput = textInputStatusInfo.isHiddenText();
            boolean isFocusChange = textInputStatusInfo.isFocusChanged();

            int currentInputType = InputType.TYPE_CLASS_TEXT;
            // DEFAULT leaves the input type as it is. NUMBER and PHONE_NUMBER get no extra flags;
            // every other type, plain text included, takes the prediction, correction,
            // capitalization, masking and suggestion flags.
            if (textInputType != TextInputStatusInfo.TextInputType.DEFAULT) {

                if (textInputType == TextInputStatusInfo.TextInputType.NUMBER) {
                    currentInputType = InputType.TYPE_CLASS_NUMBER;
                } else if (textInputType == TextInputStatusInfo.TextInputType.PHONE_NUMBER) {
                    currentInputType = InputType.TYPE_CLASS_PHONE;
                } else {
                    if (textInputType == TextInputStatusInfo.TextInputType.URL) {
                        currentInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
                    } else if (textInputType == TextInputStatusInfo.TextInputType.EMAIL) {
                        currentInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    }

                    if (enablePrediction) {
                        currentInputType |= InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE;
                    }
                    if (enableCorrection) {
                        currentInputType |= InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
                    }
                    if (autoCapitalization) {
                        currentInputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                    }
                    if (maskInput) {
                        // Masking clears the variation bits first, so a URL or email variation is
                        // replaced by the password variation.
                        currentInputType = (currentInputType & ~InputType.TYPE_MASK_VARIATION) | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    }
                    if (!canReplaceText) {
                        currentInputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                    }
                }
                if (editText.getInputType() != currentInputType) {
                    editText.setInputType(currentInputType);
                }
            }
            if (currentInputIsFocused) {
                // On a focus change, the watcher is detached while the field is reset, so clearing
                // the local text sends no deletes to the TV and the next diff starts from an empty
                // string.
                if (isFocusChange) {
                    if (tw != null) {
                        editText.removeTextChangedListener(tw);
                        tw.setLastString("");
                    }
                    clearLocalText();
                    if (tw != null) {
                        editText.addTextChangedListener(tw);
                    }
                }
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // requestFocus runs first so that the activity's current focus is the EditText
                // when the soft keyboard is forced open.
                imm.showSoftInput(((Activity) mContext).getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            } else {
                canReplaceText = false;
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // The watcher stays attached here, so this reset sends one delete to the TV for
                // each character still held in lastString.
                clearLocalText();
            }
        }

        @Override
        public void onError(ServiceCommandError error) {

        }
    };

    /**
     * Holds lastString, the text last mirrored to the TV without the sentinel; onTextChanged diffs
     * against it, and afterTextChanged updates it.
     */
    class KeyboardTextWatcher implements TextWatcher {

        String lastString = "";
        int storeStart = 0;
        int storeBeforeLength = 0;
        int storeCharsChanged = 0;

        public String getLastString() {
            return lastString;
        }

        public void setLastString(String lastString) {
            this.lastString = lastString;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d(this.getClass().getSimpleName(), "beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(this.getClass().getSimpleName(), "onTextChanged ::: CharSequence - " + s + ", start : " + start + ", beforeLength : " + ", charsChanged : " + count);
            // An empty sequence sends nothing; afterTextChanged then restores the sentinel.
            if (s.length() != 0) {
                // Send only the difference from the previous text: delete the changed tail, then type the new one
                String recvString = s.toString().replace("\u200B", "");
                // For example, with lastString "cat" and new text "car", the common prefix is 2,
                // so one delete is sent for "t" and then "r" is typed. When only the sentinel
                // changed, both tails are empty, and an empty text is still sent.
                int len = getMatchingCharacterLength(lastString, recvString);
                String st = recvString.substring(len);
                String dl = lastString.substring(len);
                deleteCharAtEnd(dl);
                insertText(st);
                Log.d("TAG", VirtualKeyboard.class.getSimpleName() + " editText : " + s.toString());
                Log.d(this.getClass().getSimpleName(), "KEYKEYKEY ::: recv - " + recvString);
                Log.d(this.getClass().getSimpleName(), "KEYKEYKEY ::: sent - " + st);

                // These keep the arguments of the last call that sent something to the TV.
                storeStart = start;
                storeBeforeLength = before;
                storeCharsChanged = count;
            }
            olds = s;
            oldStart = start;
            oldBeforeLength = before;
            oldCharsChanged = count;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Appending the sentinel to an emptied field fires this watcher again before
            // lastString is read below.
            if (s.length() == 0) {
                s.append("\u200B");
            }
            // Updated only after onTextChanged has sent its diff, so each diff compares against
            // the text as it was before the edit.
            lastString = s.toString().replace("\u200B", "");
        }
    }
}
