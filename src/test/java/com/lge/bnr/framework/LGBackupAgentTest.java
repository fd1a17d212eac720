/*
 * Runs an LGBackupAgent subclass end to end under Robolectric, with a local IRemoteBackup service
 * bound in place of the backup app. BackupService is shared state: its calls list records the
 * order of the agent's service calls, and its stream collects every zip chunk the agent sends. The
 * first test writes that zip back into an lbf file after a 100-byte prefix and has a second agent
 * unzip it at that offset. The other tests check that copying or transferring a missing file
 * throws FileNotFoundException, and that restore creates the folders an archive lists.
 */
package com.lge.bnr.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;
import com.lge.bnr.remote.IRemoteBackup;
import com.lge.bnr.remote.IRemoteBackupCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LGBackupAgentTest {
    /**
     * TemporaryFolder gives each test fresh files and folders and deletes them after the test, so
     * lbf paths never collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The backup app's service as the agent sees it; calls arrive through Parcel transactions. */
    static class BackupService extends IRemoteBackup.Stub {
        /**
         * Chunks are appended in arrival order, so after the backup this holds the complete zip
         * exactly as the agent streamed it.
         */
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        /**
         * The test compares this list for exact equality, so recording any further call here
         * changes the expected sequence.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Released by unregisterCallback; the test waits on it rather than assuming the backup is
         * over when startBackup or the looper idle returns.
         */
        final CountDownLatch unregistered = new CountDownLatch(1);

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null; // the agent gets a Proxy, as across processes
        }

        @Override
        public boolean registerCallback(IRemoteBackupCallback cb) {
            calls.add("register");
            // Registration succeeds for any non-null callback and fails only for null.
            return cb != null;
        }

        @Override
        public void unregisterCallback(IRemoteBackupCallback cb) {
            calls.add("unregister");
            unregistered.countDown();
        }

        @Override
        public void setBackupProgress(String packageName, int progress) {
        }

        @Override
        public void setRestoreProgress(String packageName, int progress) {
        }

        @Override
        public void setBackupComplete(String packageName, BNRFailItem failItem) {
            calls.add("complete " + packageName);
        }

        @Override
        public void setRestoreComplete(String packageName, BNRFailItem failItem) {
        }

        @Override
        public void setEnableBackup(String packageName, int totalFileCount) {
            // Only the file count is kept; with the two files in the test this records "enable 2".
            calls.add("enable " + totalFileCount);
        }

        @Override
        public void setEnableRestore(String packageName) {
        }

        @Override
        public void setFailItem(String packageName, BNRFailItem failItem) {
        }

        @Override
        public void setBackupProgressforCopyFile(String packageName, int readByte) {
        }

        @Override
        public int setBackupStreamData(String packageName, BNRZipByteData data) {
            Parcel parcel = Parcel.obtain(); // the chunk as the service reads it: name, count, bytes
            data.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // The name and count are read only to step past them, in the order writeToParcel wrote
            // them; the byte array must be read third or the wrong bytes land in the stream.
            parcel.readString();
            parcel.readInt();
            stream.writeBytes(parcel.createByteArray());
            parcel.recycle();
            // Every chunk is acknowledged with 0.
            return 0;
        }
    }

    /**
     * Backs up a fixed package: it declares the file count, zips the files relative to the first
     * file's parent folder, then reports completion.
     */
    static class NotesAgent extends LGBackupAgent {
        final ArrayList<File> files;

        NotesAgent(Application app, Intent intent, ArrayList<File> files) {
            super(app, intent);
            this.files = files;
        }

        @Override
        public void onBackup(IBNRFrameworkAPI bnrapi) {
            bnrapi.setEnableBackup("com.example.notes", files.size());
            try {
                writeZipRootPath("com.example.notes", files, files.get(0).getParent(), 0, 100);
            } catch (LGBackupException e) {
                // Turns the checked exception into an AssertionError so a failed zip cannot pass
                // as a completed backup.
                throw new AssertionError(e);
            }
            bnrapi.setBackupComplete("com.example.notes", new BNRFailItem());
        }

        @Override
        public void onBackupCancel(IBNRFrameworkAPI bnrapi) {
        }

        @Override
        public void onRestore(IBNRFrameworkAPI bnrapi, int nVersionCode, String sVersionName, String sProductInfo) {
        }

        @Override
        public void onRestoreOld(IBNRFrameworkAPI bnrapi, ArrayList<String> filePathList) {
        }
    }

    @Test
    public void backupStreamsAZipToTheServiceAndRestoreUnzipsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackupService service = new BackupService();
        // Only a bind with this action and package is routed to the local service object.
        Intent bind = new Intent("com.lge.bnr.service.REMOTE_SERVICE").setPackage("com.lge.bnr");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.lge.bnr", "com.lge.bnr.service.RemoteService"), service);

        File dir = tmp.newFolder("notes");
        File a = new File(dir, "a.txt");
        File b = new File(dir, "b.txt");
        Files.write(a.toPath(), "first note".getBytes(StandardCharsets.UTF_8));
        // 5000 zero bytes, so the restored length can be checked exactly.
        Files.write(b.toPath(), new byte[5000]);

        File lbf = tmp.newFile("backup.lbf");
        // These tests use BNR_MODE 1 for backup and 2 for restore, each with the lbf path.
        Intent backup = new Intent().putExtra("LBF_PATH_AND_NAME", lbf.getPath()).putExtra("BNR_MODE", 1);
        new NotesAgent(app, backup, new ArrayList<>(Arrays.asList(a, b))).startBackup();
        // Runs the main-looper work queued by startBackup, such as delivering the service
        // connection.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits at most 10 seconds for the agent to unregister, then fails.
        assertTrue(service.unregistered.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("register", "enable 2", "complete com.example.notes", "unregister"),
                service.calls);

        // The service stores the stream after 100 bytes of its own; the restore starts there.
        byte[] zip = service.stream.toByteArray();
        try (FileOutputStream out = new FileOutputStream(lbf)) {
            out.write(new byte[100]);
            out.write(zip);
        }
        // With offset 100 and size zip.length, the restore reads exactly the streamed bytes; for a
        // 300-byte zip that is bytes 100 to 399 of the file.
        Intent restore = new Intent().putExtra("LBF_PATH_AND_NAME", lbf.getPath()).putExtra("BNR_MODE", 2)
                .putExtra("ITEM_OFFSET", 100L).putExtra("ITEM_SIZE", (long) zip.length);
        File out = tmp.newFolder("restored");
        // Restore needs no file list, so null is passed; writeUnzip returns the paths it wrote.
        ArrayList<String> names = new NotesAgent(app, restore, null).writeUnzip("com.example.notes", out.getPath(), 0, 100);

        // new File(out, "/a.txt") resolves under out, so the expected names are the full paths in
        // zip order, a before b.
        assertEquals(Arrays.asList(new File(out, "/a.txt").getPath(), new File(out, "/b.txt").getPath()), names);
        assertEquals("first note", new String(Files.readAllBytes(new File(out, "a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals(5000, new File(out, "b.txt").length());
    }

    @Test
    public void copyOrTransferOfAMissingFileFailsForTheAgent() throws Exception {
        // The lbf exists but is empty; no service is bound, so only the agent's local file checks
        // run.
        Intent backup = new Intent().putExtra("LBF_PATH_AND_NAME", tmp.newFile("backup.lbf").getPath()).putExtra("BNR_MODE", 1);
        // The API object is an inner class instance tied to this agent.
        IBNRFrameworkAPI api = new NotesAgent(RuntimeEnvironment.getApplication(), backup, null).new BNRFrameworkAPI();
        // Never created, so both calls below must throw before copying or sending anything.
        File gone = new File(tmp.getRoot(), "gone.txt");
        try {
            api.copyBackupFile("com.example.notes", gone, new File(tmp.getRoot(), "copy.txt"));
            // Reached only if the call returned normally.
            fail();
        } catch (FileNotFoundException expected) {
        }
        try {
            api.transferBackupFile("com.example.notes", gone);
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void restoreMakesTheFoldersThatTheArchiveLists() throws Exception {
        File lbf = tmp.newFile("folders.lbf");
        // The archive lists the folder as an explicit "photos/" entry before the file inside it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(lbf))) {
            zip.putNextEntry(new ZipEntry("photos/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("photos/a.txt"));
            zip.write("first photo".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        Intent restore = new Intent().putExtra("LBF_PATH_AND_NAME", lbf.getPath()).putExtra("BNR_MODE", 2)
                .putExtra("ITEM_SIZE", lbf.length());
        File out = tmp.newFolder("restored");
        ArrayList<String> names = new NotesAgent(RuntimeEnvironment.getApplication(), restore, null)
                .writeUnzip("com.example.notes", out.getPath(), 0, 100);

        // Only the file is returned, not the folder entry, yet writing it needs the photos folder
        // to exist.
        assertEquals(Arrays.asList(new File(out, "/photos/a.txt").getPath()), names);
        assertEquals("first photo", new String(Files.readAllBytes(new File(out, "photos/a.txt").toPath()), StandardCharsets.UTF_8));
    }
}
