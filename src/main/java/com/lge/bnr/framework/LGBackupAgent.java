/*
 * Base class that an app extends to run backup, restore or old-format restore through the remote
 * BNR service in the com.lge.bnr package. A start method records the mode and binds the service.
 * On connection the agent registers its callback and, if that succeeds, starts its worker thread;
 * the thread calls the matching abstract hook and then unbinds. Hooks receive an inner API object
 * that forwards progress, completion, failures and file bytes to the service while it is bound. A
 * cancel request arrives through the callback and runs the cancel hook on its own thread, and the
 * zip helpers work on the file path taken from the intent.
 */
package com.lge.bnr.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;
import com.lge.bnr.remote.IRemoteBackup;
import com.lge.bnr.remote.IRemoteBackupCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * BNR package에서 지원하는 Framework의 역할을 수행한다.
 * 다른 Agent를 만들 경우, LGBackupAgent를 상속받아 구현해야 한다. 외부 앱들은 onBackup와 onRestore를 구현하고, 필요하다면 backup cancel을 구현하면 된다.
 */
public abstract class LGBackupAgent {
    private Context mContext = null;
    private IRemoteBackup remoteService = null;
    /**
     * Chunk size used by the copy and transfer loops: 500 * 1024 = 512000 bytes per buffer.
     */
    public static final int MAX_BUFF_BYTE = 500 * 1024; //500KB
    private IBNRFrameworkAPI bnrapi = new BNRFrameworkAPI();
    /**
     * Set by the start methods before binding, read by runTask on the worker thread, and reset to
     * 0 by stopBNRService.
     */
    private int mode = 0; //0  ==>  nothing,    1  ==>  Backup    2  ==> Restore    3  ==> Restore Old
    private Intent mIntent;
    private String mBackupFileName;
    /**
     * Static, so it is shared by every agent instance; nothing in this class assigns it. When it
     * is true, progress, copy and transfer calls return without doing anything.
     */
    public static boolean isCancle;

    /* Restore 관련 변수 */
    private int mBnrmode = 0; //2  ==> Restore
    /**
     * mOffset and mSize are passed to unzip by writeUnzip; they stay 0 unless BNR_MODE is 2.
     */
    private long mOffset = 0;
    private long mSize = 0;
    private int mVersionCode = 0;
    private String mVersionName = null;
    private String mProductInfo = null;
    /**
     * Set only by startRestoreOld and handed to onRestoreOld.
     */
    private ArrayList<String> filePathList;

    /**
     * BNR Service가 호출해 주는 콜백이다.
     * 각 콜백은 별도 Thread를 생성해서 작업을 진행한다.
     */
    private IRemoteBackupCallback mCallback = new IRemoteBackupCallback.Stub() {
        // Only logs and unbinds, on a new thread; it does not call onBackup, because backup work
        // is started from onServiceConnected.
        public void StartBackup() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("LGBackupAgent", "called StartBackup by remote");
                    } finally {
                        stopBNRService();
                    }
                }
            }).start();
        }

        // Hands off to asyncBackupCancel so the binder call returns without waiting for the app's
        // cancel hook.
        public void BackupCancle() {
            Log.d("LGBackupAgent", "called BackupCancle by BNR");
            asyncBackupCancel();
        }
    };

    /**
     * BNR Service와 컨넥션을 연결하고 Callback을 등록한다.
     */
    private ServiceConnection conn = new ServiceConnection() {
        public IBinder iBinder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            iBinder = binder;
            Log.d("LGBackupAgent", "onServiceConnected");
            Log.v("TT", "binder   " + binder);

            // asInterface yields null for a null binder; in that case nothing is registered and no
            // task starts.
            remoteService = IRemoteBackup.Stub.asInterface(binder);

            if (remoteService == null) {
                return;
            }
            boolean registered = false;
            try {
                // The task thread starts only if the service accepts the callback. A
                // RemoteException leaves registered false, so no task runs and the binding stays
                // open.
                registered = remoteService.registerCallback(mCallback);
            } catch (RemoteException e) {
                Log.d("LGBackupAgent", "onServiceConnected RemoteException");
            } finally {
                if (!registered) {
                    Log.d("LGBackupAgent", "remote connection failed");
                } else {
                    Log.d("LGBackupAgent", "finally isSuccess");
                    Log.d("LGBackupAgent", "mBackupThread.isAlive() = " + mBackupThread.isAlive());

                    // mBackupThread is a single object created with the agent, so it can be
                    // started once. A later connection finds it TERMINATED and logs instead, which
                    // means each operation needs a new agent.
                    if (!mBackupThread.isAlive()) {
                        if (mBackupThread.getState() == Thread.State.NEW
                                || mBackupThread.getState() == Thread.State.RUNNABLE) {
                            Log.d("LGBackupAgent", "Thread.State.NEW");
                            // setDaemon must be called before start, or Thread throws
                            // IllegalThreadStateException.
                            mBackupThread.setDaemon(true);
                            mBackupThread.start();
                        } else {
                            Log.d("LGBackupAgent", "Thread cant not be runed.");
                        }
                    } else {
                        Log.d("LGBackupAgent", "Thread already started, so it can not be runed.");
                    }
                }
            }
        }

        public IBinder getiBinder() {
            return iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Locks the agent, the same monitor as the synchronized stopBNRService, so clearing
            // the reference cannot interleave with an unbind in progress.
            synchronized (LGBackupAgent.this) {
                remoteService = null;
            }
        }
    };

    /**
     * Worker thread for the selected hook; endTask runs in finally, so the service is unbound even
     * if the hook throws.
     */
    private Thread mBackupThread = new Thread() {
        @Override
        public void run() {
            try {
                LGBackupAgent.this.runTask();
            } finally {
                LGBackupAgent.this.endTask();
            }
        }
    };

    /**
     * 생성자
     *
     * @param context Context
     * @param intent extra 정보를 구성하여 전달해 준다.
     */
    public LGBackupAgent(Context context, Intent intent) {
        // The intent must carry extras, or getExtras() returns null and the constructor throws.
        // LBF_PATH_AND_NAME becomes the zip/unzip target file.
        mContext = context;
        mIntent = intent;

        mBackupFileName = mIntent.getExtras().getString("LBF_PATH_AND_NAME");
        mBnrmode = mIntent.getExtras().getInt("BNR_MODE");

        /* Restore 시 파라미터 처리*/
        if(mBnrmode == 2) {
            // Bundle getters return 0 or null for missing keys, so absent restore extras give
            // offset and size 0.
            mOffset = mIntent.getExtras().getLong("ITEM_OFFSET");
            mSize = mIntent.getExtras().getLong("ITEM_SIZE");

            mVersionCode = mIntent.getExtras().getInt("nVersionCode");
            mVersionName = mIntent.getExtras().getString("sVersionName");
            // In mode 2, null names are replaced with "" so onRestore gets a non-null string; in
            // other modes they stay null.
            if(mVersionName == null) {
                mVersionName = "";
            }
            mProductInfo = mIntent.getExtras().getString("sProductInfo");
            if(mProductInfo == null) {
                mProductInfo = "";
            }
        }
    }

    /**
     * 외부 앱이 Backup Cancel을 구현하고자 할때 사용한다.
     */
    public abstract void onBackupCancel(IBNRFrameworkAPI bnrapi);

    /**
     * 외부 앱이 Backup 을 구현하고자 할때 사용한다.
     */
    public abstract void onBackup(IBNRFrameworkAPI bnrapi);

    /**
     * 외부 앱이 Restore을 구현하고자 할때 사용한다.
     */
    public abstract void onRestore(IBNRFrameworkAPI bnrapi, int nVersionCode, String sVersionName, String sProductInfo);

    /**
     * Receives the list given to startRestoreOld, unchanged.
     */
    public abstract void onRestoreOld(IBNRFrameworkAPI bnrapi, ArrayList<String> filePathList);


    /**
     * Can unbind while the worker thread is still inside onBackup. After that remoteService is
     * null, so the API calls in that hook quietly do nothing.
     */
    private void asyncBackupCancel() {
        //별도의 Thread를 생성해서 실행해준다.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("LGBackupAgent", "asyncBackupCancel");
                    onBackupCancel(bnrapi);
                } finally {
                    stopBNRService();
                }
            }
        }).start();
    }

    /**
     * mode에 따라 Backup, Restore 또는 Old Restore를 수행한다.
     */
    private void runTask() {
        // mode 0, or any value other than 1 to 3, runs no hook, and endTask still unbinds.
        if (mode == 1) { // backup 의 경우
            Log.d("LGBackupAgent", "Call onBackup()");

            //BNRFramework의 onBackup을 수행하여 외부 app들이 백업 작업을 수행하도록 제공
            onBackup(bnrapi);

            Log.d("LGBackupAgent", "Return onBackup()");

        } else if (mode == 2) { // restore의 경우
            Log.d("LGBackupAgent", "Call onRestore()");

            //BNRFramework의 onRestore을 수행하여 외부 app들이 복원 작업을 수행하도록 제공
            onRestore(bnrapi, mVersionCode, mVersionName, mProductInfo);

            Log.d("LGBackupAgent", "Return onRestore()");

        } else if (mode == 3) { // Old Restore의 경우
            Log.d("LGBackupAgent", "Call onRestoreOld()");

            //BNRFramework의 onRestoreOld을 수행하여 외부 app들이 복원 작업을 수행하도록 제공
            onRestoreOld(bnrapi, filePathList);

            Log.d("LGBackupAgent", "Return onRestoreOld()");
        }
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound; it is
     * swallowed here so the worker thread ends quietly.
     */
    private void endTask() {
        try {
            stopBNRService();
        } catch (IllegalArgumentException e) {
        }
    }

    public void startBackup() {
        Log.d("LGBackupAgent Ver18", "startBackup");

        // mode must be set before binding because onServiceConnected may start the worker, which
        // reads it.
        mode = 1;
        bindBNRService();
    }

    public void startRestore() {
        Log.d("LGBackupAgent Ver18", "startRestore");

        mode = 2;
        bindBNRService();
    }

    public void startRestoreOld(ArrayList<String> filePathList) {
        Log.d("LGBackupAgent Ver18", "startRestoreOld");

        mode = 3;
        // Stored before binding so runTask can pass it to onRestoreOld.
        this.filePathList = filePathList;
        bindBNRService();
    }

    private void bindBNRService() {
        // setPackage makes the service intent explicit, limiting the bind to the com.lge.bnr
        // package.
        Intent serviceIntent = new Intent("com.lge.bnr.service.REMOTE_SERVICE");
        serviceIntent.setPackage("com.lge.bnr");
        mContext.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called from the worker thread, the cancel thread and the StartBackup thread; whichever runs
     * first unbinds and clears remoteService, so later calls return at the null check. A failed
     * unregister is ignored and the unbind still happens.
     */
    private synchronized void stopBNRService() {
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.unregisterCallback(mCallback);
            Log.v("LGBackupAgent", "unregister Callback");
        } catch (RemoteException e) {
        }
        mContext.unbindService(conn);
        mode = 0;
        remoteService = null;
        Log.v("LGBackupAgent", "unBind");
    }

    /**
     * BNRFramework에서 제공해주는 BackupAPI의 기능을 수행하는 클래스이다.
     */
    class BNRFrameworkAPI implements IBNRFrameworkAPI {

        /**
         * These methods lock the inner API object, not the agent. Calls become no-ops when
         * cancelled or unbound, and a RemoteException is only printed, not thrown.
         */
        public synchronized void setBackupProgress(String packageName, int accumulateProgress) {
            if (isCancle)
                return;

            try {
                if (remoteService != null) {
                    remoteService.setBackupProgress(packageName, accumulateProgress);
                    Log.e("JGZIP", "bnr.setBackupProgress(packageName, accumulateProgress) " + accumulateProgress);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public synchronized void setRestoreProgress(String packageName, int accumulateProgress) {
            if (isCancle)
                return;

            try {
                if (remoteService != null) {
                    remoteService.setRestoreProgress(packageName, accumulateProgress);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        /**
         * Unlike the progress calls, completion is reported even when isCancle is set.
         */
        public synchronized void setBackupComplete(String packageName, BNRFailItem failItem) {
            try {
                if (remoteService != null) {
                    remoteService.setBackupComplete(packageName, failItem);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public synchronized void setRestoreComplete(String packageName, BNRFailItem failItem) {
            try {
                if (remoteService != null) {
                    remoteService.setRestoreComplete(packageName, failItem);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public synchronized void setEnableBackup(String packageName, int totalFileCount) {
            try {
                Log.v("TT", "packageName  =   " + packageName);
                Log.v("TT", "totalFileCount =  " + totalFileCount);

                if (remoteService != null) {
                    remoteService.setEnableBackup(packageName, totalFileCount);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public synchronized void setEnableRestore(String packageName) {
            try {
                if (remoteService != null) {
                    remoteService.setEnableRestore(packageName);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the same item it was given, whether or not the remote call succeeded.
         */
        public synchronized BNRFailItem setFailItem(String packageName, BNRFailItem bnf) {
            try {
                if (remoteService != null) {
                    remoteService.setFailItem(packageName, bnf);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return bnf;
        }

        /**
         * Overwrites dst (append false) in chunks of up to 512000 bytes. After each chunk it
         * reports that chunk's byte count, not a running total. For a 1,200,000-byte file with
         * full reads that is 512000, 512000, then 176000. A RemoteException is rethrown as
         * IOException so callers handle a single exception type.
         */
        public synchronized void copyBackupFile(String packageName, File src, File dst) throws IOException {
            if (src == null || dst == null) {
                return;
            }
            if (isCancle) {
                return;
            }
            byte[] buffer = new byte[MAX_BUFF_BYTE];
            BufferedInputStream sourceFile = null;
            BufferedOutputStream targetFile = null;
            try {
                sourceFile = new BufferedInputStream(new FileInputStream(src));
                targetFile = new BufferedOutputStream(new FileOutputStream(dst, false));
                int readByte = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((readByte = sourceFile.read(buffer)) > 0) {
                    targetFile.write(buffer, 0, readByte);
                    if (remoteService != null) {
                        remoteService.setBackupProgressforCopyFile(packageName, readByte);
                    }
                }
                targetFile.flush();
            } catch (RemoteException e) {
                e.printStackTrace();
                throw new IOException("Remote IO Exception!!!");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            } finally {
                // Each stream is closed in its own try so that a failure closing the source still
                // lets the target close.
                try {
                    if (sourceFile != null) {
                        sourceFile.close();
                    }
                } catch (IOException e2) {
                }
                try {
                    if (targetFile != null) {
                        targetFile.close();
                    }
                } catch (IOException e2) {
                }
            }
        }

        /**
         * Sends the file through one BNRZipByteData named after the file, reusing the same buffer.
         * set_ReadByte tells the receiver how many leading bytes of the buffer are valid for each
         * chunk. If the service is unbound, the file is still read to the end but nothing is sent.
         * The service's return value is not checked here.
         */
        public synchronized void transferBackupFile(String packageName, File src) throws IOException {
            if (src == null) {
                return;
            }
            if (isCancle)
                return;

            BNRZipByteData bzb = new BNRZipByteData(src.getName());

            byte[] buffer = new byte[MAX_BUFF_BYTE];
            BufferedInputStream sourceFile = null;
            try {
                sourceFile = new BufferedInputStream(new FileInputStream(src));
                int readByte = 0;
                while ((readByte = sourceFile.read(buffer)) > 0) {
                    if (remoteService != null) {
                        bzb.set_byte(buffer);
                        bzb.set_ReadByte(readByte);
                        remoteService.setBackupStreamData(packageName, bzb);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                throw new IOException("Remote IO Exception!!!");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                try {
                    if (sourceFile != null) {
                        sourceFile.close();
                    }
                } catch (IOException e) {
                }
            }
        }

        /**
         * Sends the caller's buffer in one remote call, where length marks the valid prefix. A
         * negative reply from the service becomes an IOException.
         */
        public synchronized void transferByteArray(String packageName, String fileName, byte[] buffer, int length) throws IOException {
            if (isCancle)
                return;

            BNRZipByteData bzb = new BNRZipByteData(fileName);
            try {
                if (remoteService != null) {
                    bzb.set_byte(buffer);
                    bzb.set_ReadByte(length);
                    int rtn = remoteService.setBackupStreamData(packageName, bzb);

                    if( rtn < 0 ) {
                        throw new IOException("Remote IO Exception!!!");
                    }
                }


            } catch (RemoteException e) {
                e.printStackTrace();
                throw new IOException("Remote IO Exception!!!");
            } catch (Throwable e) {
                throw new IOException("Remote IO Exception!!!");
            }
        }
    }


    /**
     * BNRService 외에 다른 패키지가 Zip 관련 API를 호출할때 사용한다.
     *
     * @param packageName BNR Package Name
     * @param fileList 압축할 파일 List
     * @param cmd config 파일에 명시되어있는 명령 값
     * @param offset config 파일에 명시되어있는 오프셋 값
     * @throws LGBackupException throw된다면 압축 실패로 판단
     * */
    public void writeZip(String packageName, ArrayList<File> fileList, int offset, int cmd) throws LGBackupException {
        // A null root name is passed to zipAIDL; writeZipRootPath is the variant that supplies
        // one. Progress goes through the same bnrapi the hooks use.
        new LGBackupZip().zipAIDL(mBackupFileName, fileList, null, bnrapi, packageName, offset, cmd);
    }

    public void writeZipRootPath(String packageName, ArrayList<File> fileList, String rootFileName, int offset, int cmd) throws LGBackupException{
        new LGBackupZip().zipAIDL(mBackupFileName, fileList, rootFileName, bnrapi, packageName, offset, cmd);
    }


    /**
     * Passes both the restore region taken from the intent (mOffset, mSize) and the caller's
     * offset and cmd to unzip, and returns the list that unzip produces.
     */
    public ArrayList<String> writeUnzip(String packageName, String path, int offset, int cmd) throws LGBackupException {
        return new LGBackupZip().unzip(mBackupFileName, path, bnrapi, packageName, mOffset, mSize, offset, cmd);
    }
}
