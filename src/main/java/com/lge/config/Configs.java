/*
 * Holds one process-wide Configs instance that turns an integer framework log level, read from
 * resources, into three on/off flags returned by logLevel1 to logLevel3. The instance is built by
 * the first getConfigs call that is given a non-null Context.
 */
package com.lge.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.Slog;

import com.lge.internal.R;

public class Configs {
    private static final String TAG = "Configs";
    static Configs configs = null;
    static boolean mInit = false;
    Resources resources = null;
    int mLogLevel = 0;
    boolean[] mLogLevels = {false, false, false};

    private Configs() {
    }

    private Configs(Context context) {
        this.resources = context.getResources();
        init();
    }

    /**
     * A level of 2 sets indexes 0 and 1, so logLevel1 and logLevel2 return true. A level above 3
     * logs an error and leaves every flag false, and zero or a negative level sets none.
     */
    private void init() {
        this.mLogLevel = this.resources.getInteger(R.integer.config_framework_log_level);
        if (this.mLogLevel > this.mLogLevels.length) {
            Slog.e(TAG, "Init is failed, because the specified log level is bigger than limit.");
            return;
        }
        for (int i = 0; i < this.mLogLevel; i++) {
            this.mLogLevels[i] = true;
        }
        Slog.i(TAG, "The framework log level is " + this.mLogLevel + ".");
    }

    public static Configs getConfigs(Context context) {
        if (!mInit && context != null) {
            configs = new Configs(context);
            mInit = true;
        }
        return configs;
    }

    /**
     * Before any call with a Context, this returns an instance with no resources and every flag
     * false. A later getConfigs(Context) still replaces it, because mInit stays false until then.
     */
    public static Configs getConfigs() {
        if (configs == null && !mInit) {
            configs = new Configs();
        }
        return configs;
    }

    public boolean logLevel1() {
        return this.mLogLevels[0];
    }

    public boolean logLevel2() {
        return this.mLogLevels[1];
    }

    public boolean logLevel3() {
        return this.mLogLevels[2];
    }
}
