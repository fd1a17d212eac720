/*
 * Shows a splash screen that draws an animated rectangle outline inset from the screen edges and
 * slides in the logo and device images. It then either shows a dialog asking for storage
 * permissions, plus location on some devices, or goes straight on. Every path ends in goMain.
 * goMain records that the permission step has run and, after a delay posted on the shared handler,
 * starts MainActivity and finishes this one. The dialog's OK button makes the system request, and
 * onRequestPermissionsResult then calls goMain whatever the user chose. onDestroy clears the
 * handler so a pending launch does not fire after the activity is gone.
 */
package com.lge.app2.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eftimoff.androipathview.PathView;
import com.lge.app2.CustomDialog;
import com.lge.app2.R;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.DpToPixelUtil;
import com.lge.app2.util.LLog;

public class SplashActivity extends Activity {
    final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Delay in milliseconds between calling goMain and launching the main screen.
     */
    private static int SPLASH_TIME_OUT = 1000;

    private PathView pathView;
    private ImageView device;
    private ImageView logo;

    private Animation animation;
    private Animation animation2;

    private UACPreference pref;
    public CustomDialog storagePermissionDialog;

    /**
     * True when the package manager reports the wfdService feature. Together with API 26 or newer
     * and brand "LGE", it decides whether location is shown in the dialog and requested.
     */
    private boolean supportMiracast;

    /**
     * Created with the activity and used only for the delayed launch, so onDestroy can cancel that
     * one pending task.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportMiracast = getPackageManager().hasSystemFeature(
                "com.lge.software.wfdService");

        pref = new UACPreference(SplashActivity.this);
        setContentView(R.layout.splash);
        animation = AnimationUtils.loadAnimation(this, R.anim.translate);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.translate2);
        pathView = (PathView) findViewById(R.id.pathView);
        device = (ImageView) findViewById(R.id.splash_deivce);
        logo = (ImageView) findViewById(R.id.splash_logo);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // Converted from dp to pixels. margin insets the top and bottom, leftmargin insets the
        // left and right.
        int margin = DpToPixelUtil.getDp(SplashActivity.this, 16);
        int leftmargin = DpToPixelUtil.getDp(SplashActivity.this, 13);

        // Looked up by resource name; getIdentifier returns 0 when no such dimen exists, so the
        // height then stays 0.
        int status_bar = 0;
        int status_bar_i = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (status_bar_i > 0) {
            status_bar = getResources().getDimensionPixelSize(status_bar_i);
        }

        // The bottom edge is raised by the status bar height as well as the margin. For example,
        // with 1080x1920, leftmargin 39, margin 48 and status_bar 72, the rectangle runs from
        // (39,48) to (1041,1800).
        Path path = new Path();
        path.addRect(leftmargin, margin, width - leftmargin, height
                - (margin + status_bar), Path.Direction.CW);

        pathView.setPath(path);

        // Traces the outline over 1000 ms with no delay. Both listeners are empty, so navigation
        // does not wait for this animation.
        pathView.getPathAnimator().delay(0).duration(1000)
                .listenerStart(new PathView.AnimatorBuilder.ListenerStart() {
                    @Override
                    public void onAnimationStart() {
                    }
                })
                .listenerEnd(new PathView.AnimatorBuilder.ListenerEnd() {
                    @Override
                    public void onAnimationEnd() {

                    }
                }).interpolator(new AccelerateDecelerateInterpolator()).start();

        // The logo starts 100 ms and the device 200 ms after loading, so they appear one after the
        // other.
        animation.setStartOffset(100);
        logo.startAnimation(animation);

        animation2.setStartOffset(200);
        device.startAnimation(animation2);

        // All three statuses are checked, and the dialog appears if any one is not granted. This
        // happens even on the branch whose request leaves out location.
        int read = ContextCompat.checkSelfPermission(SplashActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(SplashActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int location = ContextCompat.checkSelfPermission(SplashActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Below API 23 runtime permissions do not apply, so it goes straight to goMain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // goMain sets this saved flag to true, so on every later launch the check is skipped
            // and the dialog never appears again.
            if (pref.getSavedStoragePermission() == false) {
                if (read != PackageManager.PERMISSION_GRANTED
                        || write != PackageManager.PERMISSION_GRANTED
                        || location != PackageManager.PERMISSION_GRANTED) {
                    // Keeps a second dialog from being built while one exists; okButton sets the
                    // field back to null.
                    if (storagePermissionDialog == null) {
                        LLog.i(TAG, "Show a new storagePermissionDialog");

                        // Same condition as in okButton, so the location paragraph appears only
                        // when location will actually be requested.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.BRAND.toUpperCase().equals("LGE") && supportMiracast) {
                            storagePermissionDialog = new CustomDialog(
                                    SplashActivity.this,
                                    getString(R.string.PERMISSION_TITLE),
                                    getString(R.string.PERMISSION_TEXT) + "\n\n" +
                                    getString(R.string.PERMISSION_OPTIONAL) + "\n" +
                                    "\u25A0 " + getString(
                                            R.string.PERMISSION_STORAGE) + "\n" +
                                    getString(R.string.PERMISSION_STORAGE_REASON) + "\n" +
                                    "\u25A0 " + getString(
                                            R.string.PERMISSION_LOCATION) + "\n" +
                                    getString(R.string.PERMISSION_LOCATION_REASON),
                                    false, getString(R.string.BTN_OK),
                                    okButton);
                        } else {
                            storagePermissionDialog = new CustomDialog(
                                    SplashActivity.this,
                                    getString(R.string.PERMISSION_TITLE),
                                    getString(R.string.PERMISSION_TEXT) + "\n\n" +
                                    getString(R.string.PERMISSION_OPTIONAL) + "\n" +
                                    "\u25A0 " + getString(
                                            R.string.PERMISSION_STORAGE) + "\n" +
                                    getString(R.string.PERMISSION_STORAGE_REASON),
                                    false, getString(R.string.BTN_OK), okButton);
                        }

                        // Outside touches cannot close the dialog. The key listener is attached
                        // after show(). Back finishes the activity, and returning false lets the
                        // dialog still handle the key.
                        storagePermissionDialog.setCanceledOnTouchOutside(false);
                        storagePermissionDialog.show();
                        storagePermissionDialog
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog,
                                            int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            SplashActivity.this.finish();
                                        }
                                        return false;
                                    }
                                });
                    }
                } else {
                    goMain();
                }
            } else {
                goMain();
            }
        } else
            goMain();
    }

    /**
     * Dismisses and clears the dialog first, then requests the permission set that matches the
     * dialog's text. The result arrives in onRequestPermissionsResult under PERMISSIONS.
     */
    private View.OnClickListener okButton = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (storagePermissionDialog != null) {
                storagePermissionDialog.dismiss();
                storagePermissionDialog = null;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.BRAND.toUpperCase().equals("LGE") && supportMiracast) {
                ActivityCompat.requestPermissions(SplashActivity.this, new
                                String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                .ACCESS_FINE_LOCATION},
                        PERMISSIONS);
            }
            else {
                ActivityCompat.requestPermissions(SplashActivity.this, new
                                String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                .permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSIONS);
            }
        }
    };

    /**
     * Request code 0, passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public final static int PERMISSIONS = 0x000;

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Both branches call goMain and grantResults is never read, so a denial does not stop the
        // app from moving on.
        switch (requestCode) {
            case PERMISSIONS:
                goMain();
                break;
            default:
                goMain();
                break;
        }
    }

    /**
     * Stores true whether or not anything was granted, which is what makes onCreate skip the
     * permission step from then on.
     */
    private void goMain() {
        pref.saveStoragePermission(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so leaving during the delay cancels the
        // MainActivity launch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
