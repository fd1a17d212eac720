/*
 * Shows a full-screen popup that sends the user's selected phone videos to a connected webOS TV
 * and controls their playback from the phone. drawPopup builds the popup and, based on the TMS
 * feature type, takes one of two paths. One launches the TV's photovideo app with a playlist built
 * from VideoManager data. The other plays the selection one item at a time through Connect SDK
 * playMedia. After playMedia succeeds, enableMedia either subscribes to play-state changes or
 * polls position and duration once a second, and the listeners fill in the seek bar and time
 * labels. All state lives in the single instance from getInstance, and drawPopup must run before
 * any click or playback call because it sets the context, list, address and views they use.
 */
package com.lge.app2.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.lge.app2.R;
import com.lge.app2.media.manager.VideoManager;
import com.lge.app2.media.message.MessageBuilder;
import com.lge.app2.media.message.body.JsonBody;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.config.TmsConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the buttons of both control layouts, switching on the view id.
 */
public class VideoPlayerView implements View.OnClickListener {
    private static final String TAG  = VideoPlayerView.class.getSimpleName();
    /**
     * Created lazily; each drawPopup call replaces its context, list, address and views.
     */
    private static VideoPlayerView INSTANCE;

    private Context mContext;
    private WebOSTVService webOSTVService;

    /**
     * Static, so a later drawPopup can dismiss a popup that an earlier call left on screen.
     */
    public static PopupWindow mPopupWindow;
    private View view;
    private ContentListView contentListView;

    private LinearLayout mediaplayer;
    private ImageView thumbnail;
    private ImageView btnMute;
    private ImageView btnPrev;
    private ImageView btnPlayPause;
    private ImageView btnNext;
    private ImageView btnVideoList;
    private SeekBar mSeekBar;
    private TextView mPlayTimeText;
    private TextView mEndTimeText;
    private TextView mTextFileName;
    private LinearLayout background;

    /**
     * Used only by the photovideo play/pause button. It starts true, so the first press sends
     * PAUSE. It is flipped locally on each press and never read back from the TV.
     */
    private boolean play = true;
    /**
     * Index into mSelectedThumbImageList of the item currently sent through playMedia. The next
     * and previous buttons wrap it at both ends.
     */
    private int currMediaIdx;
    private List<ThumbImageInfo> mSelectedThumbImageList;
    /**
     * Prefix joined to each item's getUrl() to form the URL the TV fetches in playVideo.
     */
    private String mAddress;

    /**
     * Feature types at or above this value select the photovideo launch path in drawPopup.
     */
    private int VER_35_UP = 7;

    private LinearLayout photovideo;
    private ImageView mBtnVideoNext;
    private ImageView mBtnVideoPrev;
    private ImageView mBtnVideoPlayPause;
    private ImageView mBtnVideoFf;
    private ImageView mBtnVideoRew;

    /**
     * Synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized VideoPlayerView getInstance(){
        if(INSTANCE == null) {
            INSTANCE = new VideoPlayerView();
        }
        return INSTANCE;
    }

    public void drawPopup(Context context, List<ThumbImageInfo> thumbImageInfoList, String address){
        this.mContext = context;
        this.mAddress = address;
        this.mSelectedThumbImageList = thumbImageInfoList;
        // The webOS service from the shared TV device; mute, exit and the key sends in onClick all
        // go through it.
        webOSTVService = (WebOSTVService) TVConnectionService.mTV.getServiceByName("webOS TV");

        view = View.inflate(context, R.layout.layout_video_player, null);
        mediaplayer = (LinearLayout) view.findViewById(R.id.mediaplayer);
        thumbnail = (ImageView) view.findViewById(R.id.imageView);
        btnMute = (ImageView) view.findViewById(R.id.btn_mute);
        btnPrev = (ImageView) view.findViewById(R.id.btn_prev_media);
        btnPlayPause = (ImageView) view.findViewById(R.id.btn_play_pause);
        btnNext = (ImageView) view.findViewById(R.id.btn_next_media);
        btnVideoList = (ImageView) view.findViewById(R.id.btn_video_list);
        mSeekBar = (SeekBar) view.findViewById(R.id.stream_seek_bar);
        mPlayTimeText = (TextView) view.findViewById(R.id.playTimeText);
        mEndTimeText = (TextView) view.findViewById(R.id.endTimeText);
        mTextFileName = (TextView) view.findViewById(R.id.title);
        background = (LinearLayout) view.findViewById(R.id.background);

        btnMute.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnVideoList.setOnClickListener(this);

        photovideo = (LinearLayout) view.findViewById(R.id.photovideo);
        mBtnVideoNext = (ImageView) view.findViewById(R.id.btn_next_video);
        mBtnVideoPrev = (ImageView) view.findViewById(R.id.btn_prev_video);
        mBtnVideoPlayPause = (ImageView) view.findViewById(R.id.btn_play_pause_video);
        mBtnVideoFf = (ImageView) view.findViewById(R.id.btn_ff_video);
        mBtnVideoRew = (ImageView) view.findViewById(R.id.btn_rewind_video);

        mBtnVideoNext.setOnClickListener(this);
        mBtnVideoPrev.setOnClickListener(this);
        mBtnVideoPlayPause.setOnClickListener(this);
        mBtnVideoFf.setOnClickListener(this);
        mBtnVideoRew.setOnClickListener(this);

        currMediaIdx = 0;

        // At or above VER_35_UP, the whole selection goes to the TV app as one playlist and the
        // photovideo keys control it. Below it, only the first item is played, and the media
        // buttons step through the list.
        if (TmsConfig.getFeatureType() >= VER_35_UP) {
            photovideo.setVisibility(View.VISIBLE);
            playDLNAVideo(mSelectedThumbImageList);
        } else {
            view.setBackgroundColor(Color.WHITE);

            currMediaIdx = 0;

            mediaplayer.setVisibility(View.VISIBLE);
            playVideo(mSelectedThumbImageList.get(currMediaIdx));
        }

        view.findViewById(R.id.back_button).setOnClickListener(this);

        // The previous popup must be dismissed before the static field is replaced, or it would
        // stay on screen with nothing left to dismiss it.
        if (mPopupWindow !=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }

        // Match-parent size at offset 0,0 makes the popup cover the whole window.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LLog.i(TAG, "onDismiss!!!");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Before handling any click, the TV is asked to turn its screen on whenever power control
        // is available.
        if (TVConnectionService.mTV.getPowerControl() != null) { TVConnectionService.mTV.getPowerControl().turnOnScreen(null); }
        switch (v.getId()) {
            case R.id.btn_mute: webOSTVService.mute(); break;

            case R.id.btn_next_media:
                if (TVConnectionService.mTV.getPowerControl() != null) { TVConnectionService.mTV.getPowerControl().turnOnScreen(null); }
                // Next wraps at the end: with 3 items, index 2 goes to 0.
                if(currMediaIdx < mSelectedThumbImageList.size()-1) {
                    currMediaIdx++;
                    playVideo(mSelectedThumbImageList.get(currMediaIdx));
                }else {
                    currMediaIdx = 0;
                    playVideo(mSelectedThumbImageList.get(currMediaIdx));
                }
                break;
            case R.id.btn_prev_media:
                // Previous wraps at the start: with 3 items, index 0 goes to 2.
                if (currMediaIdx > 0) {
                    currMediaIdx--;
                    playVideo(mSelectedThumbImageList.get(currMediaIdx));
                } else {
                    currMediaIdx = mSelectedThumbImageList.size()-1;
                    playVideo(mSelectedThumbImageList.get(currMediaIdx));
                }
                break;

            case R.id.btn_play_pause:
                // The status chooses the action: STATE_PLAY pauses and STATE_PAUSE resumes.
                // STATE_STOP, which is also the int default before any playback, replays the
                // current item.
                if (mMediaStatus == STATE_PLAY) {
                    pausePlayer();
                } else if(mMediaStatus == STATE_PAUSE) {
                    resumePlayer();
                } else {
                    playVideo(mSelectedThumbImageList.get(currMediaIdx));
                }
                break;
            case R.id.back_button:
                // Back closes the app on the TV, stops polling and drops the play-state
                // subscription before dismissing, so later callbacks no longer drive this popup's
                // views.
                webOSTVService.exit(null);
                stopUpdating();
                if (mPlaystate != null) {
                    mPlaystate.unsubscribe();
                    mPlaystate = null;
                }
                mPopupWindow.dismiss();
                break;
            case R.id.btn_video_list:
                contentListView = ContentListView.getInstance();

                // A list-update task still pending in ContentListView is cancelled before the list
                // popup is redrawn.
                if(contentListView.getUpdateList() != null && !contentListView.getUpdateList().isCancelled()){
                    contentListView.getUpdateList().cancel(true);
                }

                contentListView.drawPopup(mContext, mSelectedThumbImageList, currMediaIdx, DataConstants.CONTENT_VIDEO);

                if(contentListView != null) {
                    // Lets the list popup close on an outside touch and take input focus.
                    ContentListView.mPopupWindow.setOutsideTouchable(true);
                    ContentListView.mPopupWindow.setFocusable(true);
                }

                // Picking an entry in the list makes it the current item and plays it through
                // playMedia.
                ContentListView.OnSelectContent listener = new ContentListView.OnSelectContent() {
                    @Override
                    public void OnSelect(int index) {
                        currMediaIdx = index;
                        playVideo(mSelectedThumbImageList.get(currMediaIdx));
                    }
                };
                contentListView.setOnSelectContent(listener);
                break;

            case R.id.btn_play_pause_video:
                // The photovideo path holds no MediaControl, so play and pause are sent as key
                // commands, chosen by the local play flag.
                if(play) {
                    webOSTVService.sendJapanKey("PAUSE", null);
                } else {
                    webOSTVService.sendJapanKey("PLAY", null);
                }
                play = !play;
                break;
            case R.id.btn_next_video:
                // Next, previous, rewind and fast-forward here are key commands to the TV app and
                // do not change currMediaIdx.
                webOSTVService.sendJapanKey("GOTONEXT", null);
                break;
            case R.id.btn_prev_video:
                webOSTVService.sendJapanKey("GOTOPREV", null);
                break;
            case R.id.btn_rewind_video:
                webOSTVService.sendJapanKey("REWIND", null);
                break;
            case R.id.btn_ff_video:
                webOSTVService.sendJapanKey("FASTFORWARD", null);
                break;
            default: break;
        }

    }

    /**
     * Duration in milliseconds from durationListener. It is 0 before the first reply and -1 after
     * stopMedia; polling asks for the duration only while it is 0 or less.
     */
    private long totalTimeDuration;
    /**
     * True from sending a seek request until its response arrives.
     */
    private boolean mSeeking;
    /**
     * True while the user drags the seek bar thumb.
     */
    private boolean mIsUserSeeking;

    /**
     * Sets the title and thumbnail, blurs a copy of the thumbnail as the background, then asks the
     * TV to play the item. The launch result then sets up the controls through enableMedia.
     */
    public void playVideo(ThumbImageInfo video){
        if(video == null) {
            LLog.d(TAG, "video null");
            return;
        }
        if (TVConnectionService.mTV.getPowerControl() != null) { TVConnectionService.mTV.getPowerControl().turnOnScreen(null); }

        String title = video.getData();
        // The full URL is percent-encoded except for slashes and colons, as done in encodeURL.
        String videoPath = encodeURL(mAddress + video.getUrl());
        String mimeType = video.getMimetype();

        mTextFileName.setText(title);

        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        long id = video.getId();
        // The thumbnail is fetched twice because the blur below writes into backgroundBitmap in
        // place; sharing one bitmap would blur the shown thumbnail too.
        Bitmap backgroundBitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        Bitmap shownThumbnail = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        thumbnail.setImageBitmap(shownThumbnail);

        RenderScript rs = RenderScript.create(mContext);
        Resources res = mContext.getResources();

        // With no MediaStore thumbnail, the default drawable is shown, and a decoded copy of it is
        // blurred for the background instead.
        if(backgroundBitmap != null) {
            Allocation input = Allocation.createFromBitmap(rs, backgroundBitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            script.setRadius(25f);
            script.setInput(input);
            script.forEach(output);

            // Copies the blurred pixels back over the source bitmap, which then becomes the
            // background drawable.
            output.copyTo(backgroundBitmap);
        } else {
            thumbnail.setImageResource(R.drawable.btn_remoteapp_listview_default_video);

            backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_remoteapp_listview_default_video);

            Allocation input = Allocation.createFromBitmap(rs, backgroundBitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            script.setRadius(25f);
            script.setInput(input);
            script.forEach(output);

            output.copyTo(backgroundBitmap);
        }

        background.setBackground(new BitmapDrawable(res, backgroundBitmap));
        // The RenderScript context is released once both blur branches are done with it.
        rs.destroy();

        LLog.d(TAG, "info title: "+title+" path: "+videoPath+" icon: "+" title: "+title+" mimeType: " +mimeType);

        // Empty description and icon, with looping off. On success the session and control are
        // stored; on error they may be torn down.
        TVConnectionService.mTV.getMediaPlayer().playMedia(videoPath, mimeType, title, "", "", false, new MediaPlayer.LaunchListener() {
            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                LLog.d(TAG, "onSuccess!!");
                // Every later play, pause, seek and query goes through this mMediaControl until
                // the next launch replaces it.
                mLaunchSession = object.launchSession;
                mMediaControl = object.mediaControl;

                // Stops the previous item's polling timer before enableMedia subscribes or starts
                // polling again.
                stopUpdating();

                enableMedia();
            }

            @Override
            public void onError(ServiceCommandError error) {
                LLog.d(TAG, "onError!!"+error.getPayload());

                // The payload is read as a JSONObject, and errorCode stays 0 if the key is
                // missing. On -1000, the item at currMediaIdx is launched again.
                if(error.getPayload() != null) {
                    JSONObject payload = (JSONObject) error.getPayload();

                    int errorCode = 0;
                    try {
                        errorCode = payload.getInt("errorCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(errorCode == -1000) {
                        playVideo(mSelectedThumbImageList.get(currMediaIdx));
                    }
                }

                // When an earlier session exists, it is closed and the seek bar and labels return
                // to their stopped state.
                if(mLaunchSession != null){
                    mLaunchSession.close(null);
                    mLaunchSession = null;

                    stopUpdating();
                    stopMedia();
                }
            }
        });

        System.gc();
    }

    /**
     * Builds a launch request for the TV's photovideo app with one payload entry for each selected
     * video found by id in VideoManager's full video list, then sends it as a deep link.
     */
    public void playDLNAVideo(List<ThumbImageInfo> videos){
        if(videos == null) {
            LLog.d("ljsljs", "video null");
            return;
        }
        if (TVConnectionService.mTV.getPowerControl() != null) { TVConnectionService.mTV.getPowerControl().turnOnScreen(null); }

        try {
            JSONObject content = new JSONObject();
            JSONObject paramsObj = new JSONObject();
            JSONArray payloadArray = new JSONArray();

            content.put("id", "com.webos.app.photovideo");

            // Fetches every video known to VideoManager and reads its VIDEOS body as a JSON array
            // of objects with video_id, title, URL and other fields.
            JsonArray videosArray = ((JsonBody) VideoManager.getInstance()
                    .request(MessageBuilder.create(VideoManager.COMMAND_GET_ALL_VIDEOS).build())
                    .getBody(VideoManager.Key.VIDEOS.value())).getJsonValue().asArray();

            if (videosArray != null) {
                // For each selected video in order, scans the array for a matching video_id and
                // stops at the first match. Each selection adds at most one entry, and selections
                // with no match are left out of the playlist.
                for(int i = 0 ; i < videos.size() ; i++) {
                    for (int j = 0; j < videosArray.size(); j++) {
                        JsonObject object = videosArray.get(j).asObject();

                        if (videos.get(i).getId() == object.get("video_id").asLong()) {
                            JSONObject payloadObj = new JSONObject();

                            payloadObj.put("deviceType", "mobile");

                            JSONObject dlnaParamsObj = new JSONObject();
                            dlnaParamsObj.put("clearTextSize", -1);
                            dlnaParamsObj.put("opValue", 1);
                            dlnaParamsObj.put("protocolInfo", "http-get:*:" + object.get("mime_type").asString() + ":DLNA.ORG_OP=01;DLNA.ORG_FLAGS=01700000000000000000000000000000");
                            dlnaParamsObj.put("seekFlag", 0);

                            payloadObj.put("dlna", dlnaParamsObj);
                            payloadObj.put("duration", 0);
                            payloadObj.put("fileName", object.get("title").asString());
                            payloadObj.put("itemName", object.get("title").asString());
                            payloadObj.put("caption", object.get("title").asString());
                            // The video and subtitle URLs are encoded with encodeURL, keeping
                            // slashes and colons readable.
                            payloadObj.put("fullPath", encodeURL(object.get("video_url").asString()));
                            payloadObj.put("mediaType", "video");
                            payloadObj.put("size", object.get("size").asLong());
                            payloadObj.put("subtitle", encodeURL(object.get("subtitle").asString()));
                            payloadObj.put("thumbnails", object.get("thumbImgUrl").asString());

                            payloadArray.put(payloadObj);

                            break;
                        }
                    }
                }
            }

            paramsObj.put("payload", payloadArray);
            // Playback starts at the first matched entry of the playlist.
            paramsObj.put("playIndex", 0);

            content.put("params", paramsObj);

            // Sent through TVConnectionService's static webOSTVService rather than the field set
            // in drawPopup; success and failure are only logged.
            TVConnectionService.webOSTVService.launchContent(content, new ResponseListener<Object>() {
                @Override
                public void onSuccess(Object o) {
                    LLog.d(TAG, "Deep Link Success!!");
                }

                @Override
                public void onError(ServiceCommandError error) {
                    LLog.d(TAG, "Deep Link FAIL!!");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String encodeURL(String url){
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = url.replaceAll("%2F", "/");
        url = url.replaceAll("%3A", ":");
        return url;
    }

    /**
     * Converts milliseconds to h:mm:ss, or m:ss when under an hour. For example, 3,725,000 ms is
     * 3725 s, which gives 1 hour, then 125 s gives 2 minutes, leaving 5 seconds: "1:02:05". 65,000
     * ms gives "1:05".
     */
    private String formatTime(long duration) {
        int dur = (int) (duration / 1000);

        int hours = dur / 3600;
        dur -= hours * 3600;

        int minutes = dur / 60;
        dur -= minutes * 60;

        int seconds = dur;

        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Polling period of 1000 ms.
     */
    private final int REFRESH_INTERVAL_MS = (int) TimeUnit.SECONDS.toMillis(1);
    private Timer refreshTimer;

    /**
     * Cancels any existing timer first, so only one polling task runs at a time. The task runs at
     * once, then every second on the Timer's own thread.
     */
    private void startUpdating() {
        Log.d(TAG, "startUpdating!!");
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Log.d(TAG, "Updating information");
                if (mMediaControl != null && TVConnectionService.mTV != null) {
                    // Position is requested on every tick when the TV supports it.
                    if (TVConnectionService.mTV.hasCapability("MediaControl.Position"))
                        mMediaControl.getPosition(positionListener);

                    // Duration is polled only when there is no play-state subscription and no
                    // duration is known yet (0 or -1).
                    if (TVConnectionService.mTV.hasCapability("MediaControl.Duration")) {
                        if (!TVConnectionService.mTV.hasCapability("MediaControl.PlayState.Subscribe"))
                            if (totalTimeDuration <= 0 )
                                mMediaControl.getDuration(durationListener);
                    }
                }
            }
        }, 0, REFRESH_INTERVAL_MS);
    }

    /**
     * Cancels and purges the timer, then clears the field. A cancelled Timer cannot be scheduled
     * again, so startUpdating needs to create a fresh one.
     */
    public void stopUpdating() {
        Log.i("hj", "stopUpdating!!!");
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * Enables seeking only when the TV supports it. It then follows play state through a
     * subscription when available, and otherwise fetches the duration once and starts polling.
     */
    private void enableMedia() {
        LLog.d(TAG, "enableMedia!!");
        mSeekBar.setEnabled(TVConnectionService.mTV.hasCapability("MediaControl.Seek"));
        mSeekBar.setOnSeekBarChangeListener(seekListener);

        if (TVConnectionService.mTV.hasCapability("MediaControl.PlayState.Subscribe")) {
            // The previous item's subscription is dropped first, so its play-state events stop
            // arriving.
            if (mPlaystate != null) {
                mPlaystate.unsubscribe();
            }
            // Playing and Finished events arriving here then start polling or advance to the next
            // item.
            mPlaystate = mMediaControl.subscribePlayState(playStateListener);
        } else {
            mMediaControl.getDuration(durationListener);
            startUpdating();
        }
    }

    /**
     * Position is in milliseconds, the same scale as the seek bar maximum set from the duration.
     * Polling, which stopped when the drag began, restarts after the seek succeeds or fails.
     */
    private void onSeekBarMoved(long position) {
        if (mMediaControl != null && TVConnectionService.mTV.hasCapability("MediaControl.Seek")) {
            mSeeking = true;
            mMediaControl.seek(position, new ResponseListener<Object>() {

                @Override
                public void onSuccess(Object response) {
                    LLog.d(TAG, "Success on Seeking");
                    mSeeking = false;
                    startUpdating();
                }

                @Override
                public void onError(ServiceCommandError error) {
                    LLog.w(TAG, "Unable to seek: " + error.getCode());
                    mSeeking = false;
                    startUpdating();
                }
            });
        }
    }

    /**
     * Resumes whatever media is playing, if anything
     */
    private void resumePlayer() {
        LLog.d(TAG, "resumePlayer");
        if (mMediaControl != null) {
            mMediaControl.play(null);
            // Status changes at once, without waiting for the TV's reply.
            mMediaStatus = STATE_PLAY;
        }
    }

    /**
     * Pauses whatever media is playing, if anything
     */
    private void pausePlayer() {
        if (mMediaControl != null) {
            mMediaControl.pause(null);
            mMediaStatus = STATE_PAUSE;
        }
    }

    /**
     * Returns the seek bar and labels to their stopped state. A duration of -1 makes the next
     * polling cycle ask for it again.
     */
    private void stopMedia() {
        mSeekBar.setEnabled(false);
        mSeekBar.setOnSeekBarChangeListener(null);
        mSeekBar.setProgress(0);
        mPlayTimeText.setText("--:--:--");
        mEndTimeText.setText("--:--:--");
        totalTimeDuration = -1;
        mMediaStatus = STATE_STOP;
    }


    private LaunchSession mLaunchSession;
    private MediaControl mMediaControl;

    /**
     * Values for mMediaStatus; its int default of 0 means STATE_STOP until playback starts.
     */
    private final int STATE_STOP = 0;
    private final int STATE_PLAY = 1;
    private final int STATE_PAUSE = 2;
    private int mMediaStatus;
    private ServiceSubscription<MediaControl.PlayStateListener> mPlaystate;


    /**
     * On Finished, the labels are cleared, playback stops, and the next item plays unless this was
     * the last one. On Playing, the status is set, polling starts and the duration is fetched.
     * Paused changes nothing here, and other states stop polling.
     */
    private MediaControl.PlayStateListener playStateListener = new MediaControl.PlayStateListener() {
        @Override
        public void onError(ServiceCommandError error) {
            Log.d(TAG, "Playstate Listener error = " + error);
        }

        @Override
        public void onSuccess(MediaControl.PlayStateStatus playState) {
            Log.d(TAG, "Playstate changed | playState = " + playState);

            switch (playState) {
                case Finished:
                    mPlayTimeText.setText("--:--");
                    mEndTimeText.setText("--:--");
                    mSeekBar.setProgress(0);
                    if(mMediaControl != null) {
                        mMediaControl.stop(null);
                    }
                    mMediaStatus = STATE_STOP;
                    stopUpdating();
                    // Unlike the next button, this does not wrap: with 3 items, finishing index 2
                    // leaves playback stopped.
                    if(currMediaIdx < mSelectedThumbImageList.size()-1) {
                        currMediaIdx++;
                        playVideo(mSelectedThumbImageList.get(currMediaIdx));
                    }
                    break;
                case Playing:
                    mMediaStatus = STATE_PLAY;
                    startUpdating();
                    if (mMediaControl != null && TVConnectionService.mTV.hasCapability("MediaControl.Duration"))
                        mMediaControl.getDuration(durationListener);
                    break;
                case Paused:
                    break;
                default:
                    stopUpdating();
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // On touch down, the current progress is kept as secondary progress. Polling also
            // stops, so position replies cannot move the thumb mid-drag.
            Log.i("hj", "onStartTrackingTouch : " + seekBar.getProgress() + " " + seekBar.getSecondaryProgress());
            mIsUserSeeking = true;
            mSeekBar.setSecondaryProgress(seekBar.getProgress());
            stopUpdating();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i("hj", "onStopTrackingTouch : " + seekBar.getProgress() + " " + seekBar.getSecondaryProgress());
            mIsUserSeeking = false;
            mSeekBar.setSecondaryProgress(0);
            int progress = seekBar.getProgress();
            // A drop at 0 is sent as 1000 ms, so dragging to the very start seeks to one second.
            if (progress == 0) progress = 1000;
            onSeekBarMoved(progress);
        }
    };

    private MediaControl.PositionListener positionListener = new MediaControl.PositionListener() {
        @Override
        public void onSuccess(Long position) {
            // Position is in milliseconds and drives both the elapsed label and the thumb. Errors
            // are ignored, so the last shown values remain.
            mPlayTimeText.setText(formatTime(position.intValue()));
            mSeekBar.setProgress(position.intValue());
        }

        @Override
        public void onError(ServiceCommandError error) {
        }
    };

    private MediaControl.DurationListener durationListener = new MediaControl.DurationListener() {
        @Override
        public void onSuccess(Long duration) {
            // Seek bar units become milliseconds because the maximum is the duration. Storing the
            // duration also ends the duration requests in polling.
            totalTimeDuration = duration;
            mSeekBar.setMax(duration.intValue());
            mEndTimeText.setText(formatTime(duration.intValue()));
        }

        @Override
        public void onError(ServiceCommandError error) {
        }
    };

    /**
     * Copies the asset music_thumbnail.png into an icons folder under the app name on external
     * storage and returns the copy's path. It returns an empty string if reading or writing fails.
     */
    private String saveBitmap(){
        String strPath = "";
        String appName = mContext.getString(R.string.app_name);

        File direct = new File(Environment.getExternalStorageDirectory() + File.separator + appName);

        // mkdirs also creates any missing parent folders; its result is not checked.
        if(!direct.exists()) {
            direct.mkdirs();
        }

        File fileDirect = new File(direct.getPath() + File.separator + "icons");

        if(!fileDirect.exists()) {
            fileDirect.mkdirs();
        }

        String filePath = fileDirect.getPath() + "/music_thumbnail.png";

        File tempFile = new File(filePath);

        AssetManager assetManager = mContext.getAssets();
        InputStream is = null;
        try {
            is = assetManager.open("music_thumbnail.png");

            // The buffer is sized from available(), and the data is read with one read call before
            // being written.
            byte[] data = new byte[is.available()];
            FileOutputStream fos = new FileOutputStream(tempFile);

            try {
                is.read(data);

                fos.write(data);

                is.close();

                fos.close();

                // The path is set only after the write and both closes succeed, so an empty return
                // means the copy failed.
                strPath = fileDirect.getPath() + "/music_thumbnail.png";
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the input stream also when the read or write throws.
                if(is != null){
                    is.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return strPath;
    }
}
