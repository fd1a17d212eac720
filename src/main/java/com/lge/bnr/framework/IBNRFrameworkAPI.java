package com.lge.bnr.framework;

import com.lge.bnr.model.BNRFailItem;

import java.io.File;
import java.io.IOException;

/**
 * What an LGBackupAgent subclass may report to the backup service while it backs up or restores.
 * LGBackupAgent hands its own implementation (BNRFrameworkAPI) to onBackup, onRestore and
 * onRestoreOld.
 */
public interface IBNRFrameworkAPI {
    void setBackupProgress(String packageName, int accumulateProgress);

    void setRestoreProgress(String packageName, int accumulateProgress);

    void setBackupComplete(String packageName, BNRFailItem failItem);

    void setRestoreComplete(String packageName, BNRFailItem failItem);

    void setEnableBackup(String packageName, int totalFileCount);

    void setEnableRestore(String packageName);

    BNRFailItem setFailItem(String packageName, BNRFailItem bnf);

    void copyBackupFile(String packageName, File src, File dst) throws IOException;

    void transferBackupFile(String packageName, File src) throws IOException;

    void transferByteArray(String packageName, String fileName, byte[] buffer, int length) throws IOException;
}
