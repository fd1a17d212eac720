// Stands in for the extended media recorder of LG's framework, whose native recorder takes an
// output file descriptor and "lg-param-cmd=..." command strings. Here the descriptor goes to the
// platform recorder and each command is logged as it reaches the recorder.
package com.lge.media;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileDescriptor;

public class MediaRecorderEx extends MediaRecorder {

    private static final String TAG = "MediaRecorderEx";

    public void setOutputFileFD(FileDescriptor fd) {
        setOutputFile(fd);
    }

    public void setParameter(String parameter) {
        Log.i(TAG, "parameter: " + parameter);
    }
}
