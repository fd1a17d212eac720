package com.lge.app2.view;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lge.app2.R;
import com.lge.app2.util.LLog;

/**
 * Full-screen popup for editing the profile name. The counter shows the length out of 20, and the
 * result goes to the SaveProfileName callback.
 */
public class ProfileNameView {
    private SaveProfileName mCallBack;
    private static final String TAG = "ProfileNameView";

    private PopupWindow mPopupWindow;

    private EditText profileName;
    private TextView tvLength;
    private InputMethodManager imm;
    private String defaultName = "";

    public void drawPopup(final Context context, String nickname) {
        // getDefaultAdapter returns null on devices without Bluetooth; the NullPointerException
        // then falls back to the device model.
        try {
            defaultName = BluetoothAdapter.getDefaultAdapter().getName();
        } catch (NullPointerException e) {
            defaultName = Build.MODEL;

        }

        // Keeps the fallback name within the 20 characters shown by the counter.
        if (defaultName.length() > 20) {
            defaultName = defaultName.substring(0, 20);
        }

        View convertView = View.inflate(context, R.layout.layout_profile_name, null);
        profileName = (EditText) convertView.findViewById(R.id.pf_text);
        tvLength = (TextView) convertView.findViewById(R.id.pf_length);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView cancel = (TextView) convertView.findViewById(R.id.profileNameCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(profileName.getWindowToken(), 0);
                mPopupWindow.dismiss();
            }
        });
        TextView done = (TextView) convertView.findViewById(R.id.profileNameDone);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(profileName.getWindowToken(), 0);
                // An empty field saves the default name instead of a blank one. The callback has
                // to be set before Done is tapped.
                if (profileName.getText().toString().equals("")) {
                    mCallBack.SaveName(defaultName);
                } else {
                    mCallBack.SaveName(profileName.getText().toString());
                }
                mPopupWindow.dismiss();
            }
        });
        profileName.setText(nickname);
        // nickname must be non-null here.
        tvLength.setText(nickname.length() + "/20");
        profileName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        profileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvLength.setText(profileName.getText().length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        profileName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        profileName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's Done action the cursor is hidden and an empty field is
                // refilled with the default name. Returning false leaves the action unconsumed, so
                // the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LLog.e(TAG, "IME_ACTION_DONE");
                    profileName.setCursorVisible(false);

                    if ("".equals(profileName.getText().toString())) {
                        profileName.setText(defaultName);
                    }
                }

                return false;
            }
        });

        // Tapping the field shows the cursor again after Done hid it.
        profileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileName.setCursorVisible(true);
            }
        });

        // Created focusable so the text field can take input. PopupWindow setters called after
        // showAtLocation only apply on the next show or update.
        mPopupWindow = new PopupWindow(convertView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.showAtLocation(convertView, Gravity.NO_GRAVITY, 0, 0);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
    }

    interface SaveProfileName {
        void SaveName(String profileName);
    }

    public void setSaveProfileName(SaveProfileName callback) {
        this.mCallBack = callback;
    }
}
