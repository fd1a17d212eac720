/*
 * Plays a list of audio items on a connected TV and shows them in a full-screen popup with title,
 * artist, album art over a blurred copy of that art, and a seek bar. drawPopup stores the context,
 * list and server address, builds the views and starts the first item through playAudio. When a
 * launch succeeds, enableMedia either subscribes to play-state changes or falls back to polling
 * with a Timer; the play-state listener then starts and stops that Timer and moves on to the next
 * item when one finishes. onClick drives play/pause, next/previous with wraparound, mute, list
 * selection and exit. All of this shares one instance's fields (mMediaControl, mMediaStatus,
 * currMediaIdx, refreshTimer) plus the static mPopupWindow, so drawPopup has to run before
 * anything else touches the views or the list.
 */
package com.lge.app2.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.lge.app2.R;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.util.LLog;
import com.lge.tms.loader.config.TmsConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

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

public class MusicPlayerView implements View.OnClickListener {
    private static final String TAG = MusicPlayerView.class.getSimpleName();

    /**
     * Polling period for position and duration queries: one second, or 1000 ms.
     */
    private final int REFRESH_INTERVAL_MS = (int) TimeUnit.SECONDS.toMillis(1);

    /**
     * onClick reads these to choose between pause, resume and restarting the current item; only
     * pausePlayer ever sets STATE_PAUSE.
     */
    private static final int STATE_STOP = 0;
    private static final int STATE_PLAY = 1;
    private static final int STATE_PAUSE = 2;

    /**
     * Created lazily by getInstance and then shared by every caller of that method.
     */
    private static MusicPlayerView INSTANCE = null;
    private Context mContext;
    private LinearLayout background;
    private DisplayImageOptions displayImageOptions;
    private ImageLoader mImageLoader;
    private ImageView playButton, muteButton, musicList, nextButton, prevButton, musicImage;
    private TextView mTextFileName, mTextArtist, mEndTimeText, mPlayTimeText;
    private SeekBar mSeekBar;
    private LaunchSession mLaunchSession;
    private MediaControl mMediaControl = null;
    private ServiceSubscription<MediaControl.PlayStateListener> mPlaystate;
    /**
     * mMediaStatus holds one of the STATE_ values; currMediaIdx indexes mSelectedThumbImageList
     * and is always kept within 0..size-1 by the navigation code.
     */
    private int mMediaStatus, currMediaIdx;
    private String mAddress;
    private List<ThumbImageInfo> mSelectedThumbImageList;
    private ContentListView contentListView;
    /**
     * Static so that a later drawPopup call can find and dismiss the popup an earlier call showed.
     */
    public static PopupWindow mPopupWindow;
    /**
     * Duration in milliseconds as reported by the TV; stopMedia sets it to -1, and polling keeps
     * asking for the duration while it stays at or below 0.
     */
    public long totalTimeDuration;
    /**
     * True from the start of a thumb drag until the drag ends.
     */
    public boolean mIsUserSeeking;
    /**
     * True while a seek request is waiting for its response.
     */
    public boolean mSeeking;
    private View view;
    private WebOSTVService webOSTVService;

    /**
     * At most one live timer: startUpdating cancels any old one before making a new one, and
     * stopUpdating clears the field.
     */
    private Timer refreshTimer;

    public MusicPlayerView() {

    }

    /**
     * Synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized MusicPlayerView getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MusicPlayerView();
        }
        return INSTANCE;
    }

    /**
     * The list must not be empty, because item 0 is played right away, and TVConnectionService.mTV
     * must already be connected. Every view field is reassigned here, so callbacks from a previous
     * popup now write into the new views.
     */
    public void drawPopup(Context context, List<ThumbImageInfo> selectedThumbImageList, String address) {
        this.mContext = context;
        this.mAddress = address;
        this.mSelectedThumbImageList = selectedThumbImageList;
        webOSTVService = (WebOSTVService) TVConnectionService.mTV.getServiceByName("webOS TV");

        view = View.inflate(context, R.layout.layout_music_player, null);

        mImageLoader = ImageLoader.getInstance();

        mTextFileName = (TextView)view.findViewById(R.id.title);
        mTextArtist =(TextView)view.findViewById(R.id.textArtist);
        mPlayTimeText = (TextView) view.findViewById(R.id.playTimeText);
        mEndTimeText = (TextView) view.findViewById(R.id.endTimeText);
        mSeekBar = (SeekBar) view.findViewById(R.id.stream_seek_bar);
        musicImage = (ImageView)view.findViewById(R.id.imageView);


        // Each new popup starts from the first item whatever index the last popup ended on.
        currMediaIdx = 0;

        view.setBackgroundColor(Color.WHITE);
        view.findViewById(R.id.back_button).setOnClickListener(this);
        prevButton = (ImageView)view.findViewById(R.id.btn_prev_media);
        prevButton.setOnClickListener(this);

        playButton = (ImageView)view.findViewById(R.id.btn_play_pause);
        playButton.setOnClickListener(this);

        nextButton = (ImageView)view.findViewById(R.id.btn_next_media);
        nextButton.setOnClickListener(this);
        muteButton = (ImageView)view.findViewById(R.id.btn_mute);
        muteButton.setOnClickListener(this);
        musicList = (ImageView)view.findViewById(R.id.btn_music_list);
        musicList.setOnClickListener(this);

        background = (LinearLayout)view.findViewById(R.id.background);
        // Runs before the popup is shown; playAudio needs background, musicImage and the text
        // views, which are all assigned above.
        playAudio(mSelectedThumbImageList.get(currMediaIdx));


        // With this config flag set, the mute button gets the disabled image and loses its click
        // listener.
        if (TmsConfig.atsc3STB) {
            muteButton.setImageResource(R.drawable.btn_remoteapp_musicplayer_mute_d);
            muteButton.setOnClickListener(null);
            muteButton.setEnabled(false);
        }

        // Dismissing the old popup fires its dismiss listener, which unsubscribes and stops the
        // timer before the new popup takes over the static field.
        if(mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        // Closing the popup by any route releases the play-state subscription and stops polling,
        // so nothing keeps querying the TV in the background.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LLog.i("hj", "onDismiss!!!");
                if (mPlaystate != null) {
                    mPlaystate.unsubscribe();
                    mPlaystate = null;
                }

                stopUpdating();
            }
        });
    }

    /**
     * Called after a successful launch. The seek bar is enabled only if the TV supports seeking.
     * With subscription support the timer starts later, when Playing arrives; without it, polling
     * starts at once.
     */
    private void enableMedia() {
        LLog.d(TAG, "enableMedia!!");

        mSeekBar.setEnabled(TVConnectionService.mTV.hasCapability(MediaControl.Seek));
        mSeekBar.setOnSeekBarChangeListener(seekListener);

        if (TVConnectionService.mTV.hasCapability(MediaControl.PlayState_Subscribe)) {
            // Drops the subscription for the previous item so its listener stops firing once the
            // new one is attached.
            if (mPlaystate != null) {
                mPlaystate.unsubscribe();
            }
            mPlaystate = mMediaControl
                    .subscribePlayState(playStateListener);
        } else {
            // Without play-state events the duration is asked for once here, and the polling task
            // asks again while totalTimeDuration is still 0 or less.
            mMediaControl.getDuration(durationListener);
            startUpdating();
        }
    }

    /**
     * Reacts to play-state events from the TV. Playing starts polling and re-fetches the duration.
     * Finished resets the display and advances. Paused changes nothing. Any other state stops
     * polling.
     */
    public MediaControl.PlayStateListener playStateListener = new MediaControl.PlayStateListener() {
        @Override
        public void onError(ServiceCommandError error) {
            LLog.d(TAG, "Playstate Listener error = " + error);
        }

        @Override
        public void onSuccess(MediaControl.PlayStateStatus status) {
            LLog.d(TAG, "Playstate changed | playState = " + status);

            switch (status) {
                case Playing:
                    mMediaStatus = STATE_PLAY;

                    startUpdating();

                    if (mMediaControl != null && TVConnectionService.mTV.hasCapability(MediaControl.Duration)) {
                        mMediaControl.getDuration(durationListener);
                    }
                    break;

                // Example with three items: if item 1 finishes, item 2 starts; if item 2 finishes,
                // the index stays at 2 and playback stops, with no wraparound here.
                case Finished:
                    mPlayTimeText.setText("--:--");
                    mEndTimeText.setText("--:--");
                    mSeekBar.setProgress(0);
                    if (mMediaControl != null) {
                        mMediaControl.stop(null);
                    }
                    mMediaStatus = STATE_STOP;
                    stopUpdating();

                    // continue with the next item of the list, if any
                    if (currMediaIdx < mSelectedThumbImageList.size()-1) {
                        currMediaIdx++;
                        playAudio(mSelectedThumbImageList.get(currMediaIdx));
                    }

                    break;

                // The timer and mMediaStatus are left as they were.
                case Paused:
                    break;

                default:
                    stopUpdating();
                    break;
            }
        }
    };

    /**
     * During a drag polling is paused so position updates cannot move the thumb; on release the
     * chosen position, in milliseconds, is sent as a seek.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LLog.i("hj", "onStopTrackingTouch : " + seekBar.getProgress());
            mIsUserSeeking = false;
            int progress = seekBar.getProgress();
            // Example: dragging to the very start sends a seek to 1000 ms instead of 0.
            if (progress == 0)
            {
                progress = 1000; // time offset
            }
            onSeekBarMoved(progress);
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            LLog.i("hj", "onStartTrackingTouch : " + seekBar.getProgress());
            mIsUserSeeking = true;
            // Polling restarts in the seek response callbacks in onSeekBarMoved.
            stopUpdating();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    /**
     * The seek bar's max is the duration in milliseconds, so the position in milliseconds can be
     * used as progress directly; intValue drops the high bits of the long.
     */
    private MediaControl.PositionListener positionListener = new MediaControl.PositionListener() {
        @Override
        public void onSuccess(Long position) {
            mPlayTimeText.setText(formatTime(position.intValue()));
            mSeekBar.setProgress(position.intValue());
        }

        @Override
        public void onError(ServiceCommandError error) {

        }
    };

    /**
     * Sets the seek bar range and the end-time label from the reported duration, and records it so
     * polling stops asking for it.
     */
    private MediaControl.DurationListener durationListener = new MediaControl.DurationListener() {
        @Override
        public void onSuccess(Long duration) {
            totalTimeDuration = duration;
            mSeekBar.setMax(duration.intValue());
            mEndTimeText.setText(formatTime(duration.intValue()));
        }

        @Override
        public void onError(ServiceCommandError error) {
        }
    };

    /**
     * Every button except mute and back first asks the TV to turn its screen on, if the device has
     * power control.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_play_pause:
                if (TVConnectionService.mTV.getPowerControl() != null) {
                    TVConnectionService.mTV.getPowerControl().turnOnScreen(null);
                }

                // When stopped, neither playing nor paused, the current index is launched again
                // from the start.
                if (mMediaStatus == STATE_PLAY) {
                    pausePlayer();
                } else if (mMediaStatus == STATE_PAUSE) {
                    resumePlayer();
                } else {
                    playAudio(mSelectedThumbImageList.get(currMediaIdx));
                }
                break;
            case R.id.btn_next_media:
                if (TVConnectionService.mTV.getPowerControl() != null) {
                    TVConnectionService.mTV.getPowerControl().turnOnScreen(null);
                }

                // Wraps around: with three items, next from index 2 goes to index 0.
                if (currMediaIdx < mSelectedThumbImageList.size()-1) {
                    currMediaIdx++;
                    playAudio(mSelectedThumbImageList.get(currMediaIdx));
                } else {
                    currMediaIdx = 0;
                    playAudio(mSelectedThumbImageList.get(currMediaIdx));
                }
                break;

            case R.id.btn_prev_media:
                if (TVConnectionService.mTV.getPowerControl() != null) {
                    TVConnectionService.mTV.getPowerControl().turnOnScreen(null);
                }
                // Wraps around: with three items, previous from index 0 goes to index size-1,
                // which is 2.
                if (currMediaIdx > 0) {
                    currMediaIdx--;
                    playAudio(mSelectedThumbImageList.get(currMediaIdx));
                } else {
                    currMediaIdx = mSelectedThumbImageList.size()-1;
                    playAudio(mSelectedThumbImageList.get(currMediaIdx));
                }
                break;

            case R.id.btn_mute:
                webOSTVService.mute();
                break;

            case R.id.btn_music_list:
                if (TVConnectionService.mTV.getPowerControl() != null) {
                    TVConnectionService.mTV.getPowerControl().turnOnScreen(null);
                }
                // Any running list update task is cancelled before the list popup is drawn with
                // the same items and the current index highlighted.
                contentListView = ContentListView.getInstance();
                if (contentListView.getUpdateList() != null
                        && !contentListView.getUpdateList().isCancelled()) {
                    contentListView.getUpdateList().cancel(true);
                }
                contentListView.drawPopup(mContext, mSelectedThumbImageList, currMediaIdx, DataConstants.CONTENT_MUSIC);

                if (contentListView != null) {
                    ContentListView.mPopupWindow.setOutsideTouchable(true);
                    ContentListView.mPopupWindow.setFocusable(true);
                }

                // Picking an entry sets the index before playing it, so later next/previous steps
                // continue from the chosen item.
                ContentListView.OnSelectContent onSelectContent = new ContentListView.OnSelectContent() {
                    @Override
                    public void OnSelect(int position) {
                        currMediaIdx = position;
                        playAudio(mSelectedThumbImageList.get(position));
                    }
                };

                contentListView.setOnSelectContent(onSelectContent);
                break;

            case R.id.back_button:
                // Exits the app on the TV, then dismisses the popup, which also runs the dismiss
                // listener's cleanup.
                webOSTVService.exit(null);
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Sends play without waiting for a response and sets the state at once, so a failed command
     * still leaves the state at STATE_PLAY.
     */
    private void resumePlayer() {
        LLog.d(TAG, "resumePlayer");
        if( mMediaControl != null ) {
            mMediaControl.play(null);
            mMediaStatus = STATE_PLAY;
        }
    }

    /**
     * The display is reset only after the TV confirms the stop; on error nothing changes.
     */
    private void stopPlayer() {
        if( mMediaControl != null ) {
            mMediaControl.stop(new ResponseListener<Object>() {
                @Override
                public void onSuccess(Object response) {
                    stopMedia();
                    stopUpdating();
                }

                @Override
                public void onError(ServiceCommandError error) {
                }
            });
        }
    }

    private void pausePlayer() {
        if( mMediaControl != null ) {
            mMediaControl.pause(null);
            mMediaStatus = STATE_PAUSE;
        }
    }

    /**
     * Detaching the seek listener means nothing is sent to the TV until enableMedia attaches it
     * again for the next launch.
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

    /**
     * Shows the item's art and a blurred background, then asks the TV to play it. The media
     * session and control are replaced only when the launch succeeds, so until then buttons act on
     * the previous item's control.
     */
    public void playAudio(ThumbImageInfo audio) {
        if (TVConnectionService.mTV.getPowerControl() != null) {
            TVConnectionService.mTV.getPowerControl().turnOnScreen(null);
        }
        LLog.d(TAG, "playAudio!!!");

        String title = audio.getData();   // file name
        String description = audio.getArtist();
        // The server address is joined to the item's relative path before encoding, so the URL and
        // the icon URL share the same base.
        String url = encodeURL(mAddress + audio.getUrl());
        String iconUrl = encodeURL(mAddress + audio.getAlbum_art_url());

        String mimeType = audio.getMimetype();

        // One RenderScript context is created per call and destroyed once both blur branches have
        // finished.
        RenderScript rs = RenderScript.create(mContext);

        Resources resources = mContext.getResources();
        Bitmap originalBitmap;
        Allocation inAlloc;
        Allocation outAlloc;

        // A result with two or more parts means art is present, and the text between the first and
        // second "//" is used as a local file path. A result with one part means there is no "//",
        // and that single element is the whole string.
        String assetUrl[] = audio.getAlbum_art_url().split("//");
        if (assetUrl.length >= 2) {  /* if MediaMetadata is exist, you can show album image.		 */
            mImageLoader.displayImage("file:///"+assetUrl[1], musicImage);
            originalBitmap = BitmapFactory.decodeFile(assetUrl[1]);
            inAlloc = Allocation.createFromBitmap(rs, originalBitmap);  //Bitmap->Allocation
            outAlloc = Allocation.createTyped(rs, inAlloc.getType());

            //ScriptIntrinsicBlur Render the script
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 25 is the largest radius ScriptIntrinsicBlur accepts. The blurred pixels are copied
            // back over the decoded bitmap, which then becomes the background, while musicImage
            // shows the unblurred file through the image loader.
            theIntrinsic.setRadius(25f);
            theIntrinsic.setInput(inAlloc);
            theIntrinsic.forEach(outAlloc);
            outAlloc.copyTo(originalBitmap);
            theIntrinsic.destroy();
        } else {  /* if MediaMetadata is not exist, you will need to provide your own default image */
            // With no art, the default drawable is shown and a thumbnail PNG from the assets is
            // written to storage. The icon URL sent to the TV is then rebuilt as address +
            // album_art_url + "/" + that saved path.
            musicImage.setImageResource(R.drawable.btn_remoteapp_playerview_default_music);
            String savedPath = saveBitmap();
            iconUrl = mAddress + assetUrl[0] + "/" + savedPath;

            LLog.d(TAG, "Audio icon iconURL : " + iconUrl + ", " + savedPath);

            originalBitmap = BitmapFactory.decodeResource(resources, R.drawable.btn_remoteapp_playerview_default_music);
            inAlloc = Allocation.createFromBitmap(rs, originalBitmap);  //Bitmap->Allocation
            outAlloc = Allocation.createTyped(rs, inAlloc.getType());

            //ScriptIntrinsicBlur Render the script
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            theIntrinsic.setRadius(25f);
            theIntrinsic.setInput(inAlloc);
            theIntrinsic.forEach(outAlloc);
            outAlloc.copyTo(originalBitmap);
            theIntrinsic.destroy();
        }
        // Both branches allocate inAlloc and outAlloc, so they are freed once here.
        inAlloc.destroy();
        outAlloc.destroy();
        rs.destroy();

        // Sets the blurred bitmap as the background, whichever branch produced it.
        background.setBackground(new BitmapDrawable(resources, originalBitmap));


        LLog.d(TAG, "playAudio!!! url: " + mAddress + audio.getUrl() + " title: " + audio.getData() + " mimeType" + audio.getMimetype() + " icon url: " + iconUrl);

        // The arguments are the encoded URL, the MIME type, the file name as title, an empty
        // description, the icon URL, and looping off.
        TVConnectionService.mTV.getMediaPlayer().playMedia(url, mimeType, title,
                "", iconUrl, false, new MediaPlayer.LaunchListener() {

                    @Override
                    public void onError(ServiceCommandError error) {
                        LLog.d(TAG, "Error playing audio");
                        // Cleanup runs only when an earlier session exists; a first launch that
                        // fails leaves the display untouched.
                        if (mLaunchSession != null) {
                            mLaunchSession.close(null);
                            mLaunchSession = null;
                            stopUpdating();
                            stopMedia();
                        }
                    }

                    @Override
                    public void onSuccess(MediaPlayer.MediaLaunchObject mediaLaunchObject) {
                        LLog.d(TAG, "Started playing audio");
                        mLaunchSession = mediaLaunchObject.launchSession;
                        mMediaControl = mediaLaunchObject.mediaControl;
                        // Stops any timer left from the previous item before enableMedia decides
                        // between subscription and polling.
                        stopUpdating();
                        enableMedia();
                    }
                });

        LLog.d(TAG, "MyContent Index : " + currMediaIdx);
        // The labels are set at once, without waiting for the launch result.
        mTextFileName.setText(title);
        mTextArtist.setText(description);

    }

    private String encodeURL(String url) {
        String encUrl = url;
        try {
            encUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encUrl.replaceAll("%2F", "/").replaceAll("%3A", ":");
    }

    /**
     * Each call replaces any existing timer. With a 0 ms first delay and fixed-delay repeats the
     * task runs at once and then about every second on the Timer's own thread. The duration is
     * fetched only when there is no play-state subscription and no positive duration yet.
     */
    private void startUpdating() {
        LLog.d(TAG, "startUpdating!!");
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LLog.d(TAG, "Updating information");
                if (mMediaControl != null && TVConnectionService.mTV != null && TVConnectionService.mTV.hasCapability(MediaControl.Position)) {
                    mMediaControl.getPosition(positionListener);
                }

                if( mMediaControl != null && TVConnectionService.mTV != null && TVConnectionService.mTV.hasCapability(MediaControl.Duration)
                        && !TVConnectionService.mTV.hasCapability(MediaControl.PlayState_Subscribe) && totalTimeDuration <= 0) {
                    mMediaControl.getDuration(durationListener);
                }
            }
        }, 0, REFRESH_INTERVAL_MS);
    }

    /**
     * Does nothing when no timer is running, so the many callers can call it without checking
     * state.
     */
    public void stopUpdating() {
        LLog.i("hj", "stopUpdating!!!");

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * Turns milliseconds into "m:ss", or "h:mm:ss" once there is at least an hour. Example:
     * 3,725,000 ms → 3725 s → 1 h, 2 min, 5 s → "1:02:05"; 65,000 ms → "1:05".
     */
    private String formatTime(long duration) {
        String videoDurationString = "";
        duration /= 1000;
        int hours = (int) (duration / 3600);
        int minutes = (int) ((duration - hours * 3600) / 60);
        int seconds = (int) (duration - hours * 3600 - minutes * 60);
        if (hours > 0) {
            videoDurationString = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            videoDurationString = String.format(Locale.US, "%d:%02d", minutes, seconds);
        }

        return videoDurationString;
    }

    /**
     * Sends the seek only when a media control exists and the TV supports seeking. Success and
     * failure both clear mSeeking and restart polling, which seekListener paused.
     */
    protected void onSeekBarMoved(long position) {
        if (mMediaControl != null && TVConnectionService.mTV.hasCapability(MediaControl.Seek)) {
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
                    LLog.w(TAG, "Unable to seek: "+ error.getCode());
                    mSeeking = false;
                    startUpdating();
                }
            });
        }
    }

    /**
     * Copies the music_thumbnail.png asset to <external storage>/<app
     * name>/icons/music_thumbnail.png, creating the folders as needed. It returns that absolute
     * path, or "" if opening, reading or writing fails.
     */
    private String saveBitmap() {
        String iconPath = "";
        String name = "/music_thumbnail.png";
        String subPath = mContext.getString(R.string.app_name);
        String bitmapPath = Environment.getExternalStorageDirectory() + File.separator + subPath;

        File dirs = new File(bitmapPath);

        if (!dirs.exists())
            dirs.mkdirs();

        File file = new File(dirs.getPath() + File.separator + "icons");
        if (!file.exists())
            file.mkdirs();

        File thumbFile = new File(file.getPath() + name);
        InputStream in = null;
        FileOutputStream fos = null;

        try {
            in = mContext.getAssets().open("music_thumbnail.png");
            // The buffer is sized from available(), and a single read fills it before the whole
            // buffer is written out.
            byte[] buffer = new byte[in.available()];
            fos = new FileOutputStream(thumbFile);
            in.read(buffer);
            fos.write(buffer);
            in.close();
            fos.close();
            // Set only after the write has finished, so any IOException above leaves the result
            // empty.
            iconPath = file.getPath() + name;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the streams when an exception skipped the closes in the try block; on success
            // it closes them a second time.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return iconPath;
    }
}
