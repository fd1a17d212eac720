/*
 * Shows the TV's launch points in a grid and launches the tapped app on the TV. The grid starts
 * empty: enableButtons fills it from the webOS launch point list and, when supported, subscribes
 * to running-app changes to highlight the active app, while disableButtons cancels that
 * subscription and empties the grid. Tapping an app sends a launch request, keeps the returned
 * session and switches MainActivity to its touch pad. Both the on-screen back button and a back
 * press return to the TV menu tab of the control page.
 */
package com.lge.app2.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;
import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.model.DataConstants;
import com.lge.app2.widget.AppAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsFragment extends BaseFragment {

    String TAG = getClass().getSimpleName();
    private GridView appListView;
    private AppAdapter adapter;
    private LaunchSession runningAppSession;
    private ImageView backButton;
    ServiceSubscription<Launcher.AppInfoListener> runningAppSubs;
    Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        enableBackPress = true;
        View rootView = inflater.inflate(R.layout.fragment_apps, container, false);

        backButton = (ImageView) rootView.findViewById(R.id.app_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument selects the TV menu tab inside the control page.
                MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_CONTROL, DataConstants.TVMENU_TAB);
            }
        });

        appListView = (GridView) rootView.findViewById(R.id.appListView);

        adapter = new AppAdapter(mActivity, R.layout.app_item);
        appListView.setAdapter(adapter);

        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final AppInfo appInfo = (AppInfo) parent.getItemAtPosition(position);

                // Launch parameters come from the params object of the launch point's raw JSON;
                // when it is missing, getJSONObject throws and the launch goes ahead with null
                // params.
                JSONObject params = null;
                try {
                    params = appInfo.getRawData().getJSONObject("params");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On success the session is kept through setRunningAppInfo, and errors are
                // ignored; the touch pad is shown right after the request is sent, without waiting
                // for its result.
                getLauncher().launchAppWithInfo(appInfo, params, new Launcher.AppLaunchListener() {
                    @Override
                    public void onSuccess(LaunchSession object) {
                        setRunningAppInfo(object);
                    }

                    public void onError(ServiceCommandError error) {

                    }
                });
                // mActivity is null after onDetach, so the touch pad switch is skipped then.
                if (mActivity != null) {
                    ((MainActivity) mActivity).showTouchPad();
                }
            }
        });

        return rootView;
    }

    public  int dpToPixel ( int dpValue ) {
        // Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before
        // truncation: 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.0, so 5.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void enableButtons() {
        super.enableButtons();

        // The running-app subscription is made only when the TV reports the
        // Launcher.RunningApp.Subscribe capability; each update marks the running app in the
        // adapter and scrolls the grid to its position.
        if (getTv().hasCapability("Launcher.RunningApp.Subscribe")) {
            runningAppSubs = getLauncher().subscribeRunningApp(new Launcher.AppInfoListener() {
                @Override
                public void onSuccess(AppInfo object) {
                    adapter.setRunningAppId(object.getId());
                    adapter.notifyDataSetChanged();
                    appListView.setSelection(adapter.getPosition(object));

                }

                @Override
                public void onError(ServiceCommandError error) {
                }
            });
        }
        getWebOSTVService().getLaunchPoints(new WebOSTVService.LaunchPointsListener() {
            @Override
            public void onSuccess(JSONArray array) {
                // Each launch point becomes an AppInfo with its id and title, and the full JSON is
                // kept as raw data so the click handler can read its params later. An entry
                // missing id or title throws JSONException and is skipped.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject launchPoint = (JSONObject) array.get(i);
                        Log.i(getClass().getSimpleName(), i + "'s app :" + launchPoint.toString());
                        AppInfo app = new AppInfo();
                        app.setId(launchPoint.getString("id"));
                        app.setName(launchPoint.getString("title"));
                        app.setRawData(launchPoint);
                        adapter.add(app);
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onError(ServiceCommandError error) {

            }
        });
    }

    @Override
    public void disableButtons() {
        // The subscription exists only if enableButtons found the capability, hence the null
        // check. Clearing the adapter means the next enableButtons call starts from an empty grid
        // instead of adding the launch points a second time.
        if (runningAppSubs != null) {
            runningAppSubs.unsubscribe();
        }
        if (adapter != null)
            adapter.clear();
        super.disableButtons();
    }

    /**
     * Stores the launch session returned by the latest successful launch.
     */
    public void setRunningAppInfo(LaunchSession launchSession) {
        runningAppSession = launchSession;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the back-press flag set in onCreateView before returning to the control page's TV
     * menu tab, the same target as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        enableBackPress = false;
        MainActivity.mSectionsPagerAdapter.setFragmentArgument(DataConstants.FRAGMENT_CONTROL, DataConstants.TVMENU_TAB);
    }
}
