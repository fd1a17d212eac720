/*
 * Shows a full-screen popup where the user types or dictates text for the TV's voice app.
 * drawPopup inflates the layout and wires the back button, the voice button and the edit text's
 * search action. It then calls startVoice to launch the voice app on the TV in launch mode "none"
 * before showing the popup and the soft keyboard. Pressing search calls sendSTT, which launches
 * the same app with the typed text, switches the activity to the touch pad and dismisses the popup
 * 100 ms later. The voice button and sendSTT cast the context to MainActivity, so drawPopup must
 * be given that activity.
 */
package com.lge.app2.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.interfaces.BackPressEditTextListener;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.tms.loader.config.TmsConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup for typed or spoken input sent to the TV's voice app.
 */
public class VoiceView implements OnClickListener {

    private final static String TAG = "VoiceView";

    /**
     * Created lazily by getInstance; every drawPopup call overwrites the context, views and static
     * popup held through it.
     */
    private static VoiceView INSTANCE;
    private Context mContext;
    private ProgressBar mProgressDialog;

    private View view;
    public static PopupWindow mPopupWindow;
    public BackPressEditText editText;

    /**
     * Synchronized so two threads making the first call still get one shared instance.
     */
    public static synchronized VoiceView getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VoiceView();
        }

        return INSTANCE;
    }

    /**
     * Order matters here: mProgressDialog is assigned before startVoice uses it, and mPopupWindow
     * exists before any listener can dismiss it.
     */
    public void drawPopup(Context context){
        mContext = context;
        view = View.inflate(context, R.layout.layout_voice, null);
        editText = (BackPressEditText)view.findViewById(R.id.editText);
        // The counter is reset here and again in the back-press callback, which also closes the
        // popup.
        editText.pressCnt = 0;
        editText.addCustomListener(new BackPressEditTextListener()
                {
                    @Override
                    public void onBackPress()
                    {
                        editText.pressCnt = 0;
                        mPopupWindow.dismiss();
                    }
                }
        );
        mProgressDialog= (ProgressBar) view.findViewById(R.id.progressBar_loading);
        mProgressDialog.setVisibility(View.GONE);

        view.findViewById(R.id.back_button).setOnClickListener(this);
        view.findViewById(R.id.voiceButton).setOnClickListener(this);

        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Focusable so the edit text inside the popup can receive keyboard input and the back key.
        mPopupWindow.setFocusable(true);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the IME search action sends the text; any other action returns false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    sendSTT(editText.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        // Starts the TV-side voice app and its loading indicator before the popup appears.
        startVoice();
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        // Asks the input method to open the keyboard for the edit text so typing can begin without
        // a tap.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,0);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                mPopupWindow.dismiss();
                break;
            case R.id.voiceButton:
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Falls back to "en-US" when TmsConfig.TV_LANGUAGE is empty; a non-empty value
                // such as "de-DE" is passed to the recognizer unchanged.
                String voiceLocale = "en-US";
                if(!TmsConfig.TV_LANGUAGE.equals("")){
                    voiceLocale = TmsConfig.TV_LANGUAGE;
                }

                Log.e(TAG, "voice local = " +voiceLocale);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, voiceLocale);

                // The activity receives the result, not this class. The field is
                // cleared only if a recognizer activity was found.
                try
                {
                    ((MainActivity)mContext).startActivityForResult(intent, DataConstants.REQ_SPEECH);
                    editText.setText("");
                }
                catch (ActivityNotFoundException e)
                {
                    Toast t = Toast.makeText(mContext.getApplicationContext(),
                            "Oops! Your device doesn't support Speech to Text.",
                            Toast.LENGTH_SHORT);
                    t.show();
                }
                break;
        }
    }

    /**
     * Shows an indeterminate progress bar that only the success callback hides, so after a failed
     * launch it stays visible.
     */
    private void startVoice(){
        mProgressDialog.setVisibility(View.VISIBLE);

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMax(100);

        AppInfo appInfo = new AppInfo();
        appInfo.setId("com.webos.app.voice");

        JSONObject params = new JSONObject();
        try {
            params.put("activateType", "tms");
            // Launch mode "none" with fixed text, unlike sendSTT, which uses "runtext" and the
            // user's text.
            params.put("launchMode", "none");

            JSONObject object = new JSONObject();
            object.put("text", "LG TV Plus");
            params.put("params", object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The launch runs through the static TVConnectionService.webOSTVService, and its result
        // arrives later in the listener.
        TVConnectionService.webOSTVService.launchAppWithInfo(appInfo, params, new Launcher.AppLaunchListener() {
            @Override
            public void onSuccess(LaunchSession launchSession) {
                mProgressDialog.setVisibility(View.GONE);
            }

            @Override
            public void onError(ServiceCommandError error) {

            }
        });
    }

    /**
     * Builds the same app id and activateType as startVoice, but with launchMode "runtext" and the
     * given text under params.text.
     */
    public void sendSTT(String text){
        AppInfo appInfo = new AppInfo();
        appInfo.setId("com.webos.app.voice");

        JSONObject params = new JSONObject();
        try {
            params.put("activateType", "tms");
            params.put("launchMode", "runtext");

            JSONObject object = new JSONObject();
            object.put("text", text);
            params.put("params", object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null listener means the result of this launch is not observed.
        TVConnectionService.webOSTVService.launchAppWithInfo(appInfo, params, null);
        ((MainActivity)mContext).showTouchPad();

        // Handler() binds to the calling thread's looper; the search action calls this on the UI
        // thread, so the dismissal runs there 100 ms after showTouchPad.
        Handler hand = new Handler();
        hand.postDelayed(new Runnable() {
            public void run() {
                mPopupWindow.dismiss();
            }
        }, 100);
    }
}
