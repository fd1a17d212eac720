/*
 * Points a MediaRecorderEx at an output file and sends it two recorder-specific commands as
 * setParameter strings. TarsSetOutputFile records the path in mPath, and stopTarsWriting later
 * reads that path to delete an empty output file. TarsSetOutputFile therefore has to run before
 * command 11 is sent.
 */
package com.lge.music.collector;

import android.util.Log;

import com.lge.media.MediaRecorderEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FMMusicCollectorControlParam {
    private final static String TAG = "TARS_ControlParam";
    private MediaRecorderEx mMediaRecorder = null;
    private String mPath;

    // LGTARS command
    private final int CMD_STOP_TARS_WRITING = 11;
    /**
     * Both command codes are compared by value in TarsCommand; any other integer is logged and
     * ignored.
     */
    private final int CMD_RESET_TARS = 12;


    public FMMusicCollectorControlParam(MediaRecorderEx mediaRecorder) {
        mMediaRecorder = mediaRecorder;
    }

    public void TarsSetOutputFile(String path, long maxFileSize) throws java.lang.IllegalStateException, java.io.IOException {
        Log.v(TAG, "TarsSetOutputFile() " + path + ", " + maxFileSize);

        if (path == null) {
            Log.e(TAG, "path is null");
            throw new IOException("No valid output file");
        }
        mPath = path;
        // The size limit is applied before the descriptor is handed over, and even if opening the
        // file then fails.
        mMediaRecorder.setMaxFileSize(maxFileSize);
        try {
            // FileOutputStream creates the file, or truncates it to zero bytes if it already
            // exists.
            FileOutputStream fouts = new FileOutputStream(path);
            try {
                mMediaRecorder.setOutputFileFD(fouts.getFD());
            } finally {
                // The stream is closed whether or not setOutputFileFD throws.
                fouts.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "File creation error");
            // Any IOException from opening or passing the descriptor is rethrown with a generic
            // message, and the original cause is dropped.
            throw new IOException("File creation error");
        }
    }

    public void TarsCommand(int cmd) {
        Log.v(TAG, "TarsCommand() cmd=" + cmd);

        if (cmd == CMD_STOP_TARS_WRITING) {
            stopTarsWriting();
        } else if (cmd == CMD_RESET_TARS) {
            resetTars();
        } else {
            Log.e(TAG, " Unknown Command : cmd=" + cmd);
        }
    }

    private void stopTarsWriting() {
        Log.v(TAG, "stopTarsWriting");
        mMediaRecorder.setParameter("lg-param-cmd=TARS-STOP-WRITING");
        Log.v(TAG, "Delete zero byte or uncompleted file");
        File file = new File(mPath);
        // Only a zero-length file is removed; a file holding any bytes is kept. File.length() also
        // returns 0 for a missing file, in which case delete has nothing to remove.
        if (file.length() == 0) {
            file.delete();
            Log.v(TAG, " delete " + mPath);
        }
    }

    private void resetTars() {
        Log.v(TAG, "resetTars");
        mMediaRecorder.setParameter("lg-param-cmd=TARS-RESET");
    }
}
