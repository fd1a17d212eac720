/*
 * Tests FMMusicCollectorControlParam with a MediaRecorderEx whose setParameter only records the
 * strings it is given. It expects TarsSetOutputFile to create the file, and command 11 to delete
 * that file while it is empty but keep it once it holds bytes. It also expects commands 11 and 13
 * to send the stop-writing and reset strings, while command 12 sends nothing.
 */
package com.lge.music.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lge.media.MediaRecorderEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The FM recorder's TARS commands and the clean-up of an empty recording. */
@RunWith(RobolectricTestRunner.class)
public class FMMusicCollectorControlParamTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> sent = new ArrayList<>();
    /**
     * This anonymous subclass takes the place of the recorder call, so every parameter string
     * lands in sent.
     */
    private final MediaRecorderEx recorder = new MediaRecorderEx() {
        @Override
        public void setParameter(String parameter) {
            sent.add(parameter);
        }
    };

    @Test
    public void stopWritingDropsOnlyAnEmptyFile() throws Exception {
        FMMusicCollectorControlParam tars = new FMMusicCollectorControlParam(recorder);
        File empty = new File(tmp.getRoot(), "empty.aac");
        // The second argument is 1 << 20, which is 1048576.
        tars.TarsSetOutputFile(empty.getPath(), 1 << 20);
        assertTrue(empty.exists());
        tars.TarsCommand(11);
        assertFalse(empty.exists());

        File kept = new File(tmp.getRoot(), "kept.aac");
        tars.TarsSetOutputFile(kept.getPath(), 1 << 20);
        // Three bytes make the file non-empty, so the next command 11 must leave it in place.
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(new byte[] {1, 2, 3});
        }
        tars.TarsCommand(11);
        // The expected list has no entry between the second stop-writing and the reset, so command
        // 12 sends no parameter.
        tars.TarsCommand(12);
        tars.TarsCommand(13);
        assertTrue(kept.exists());
        assertEquals(List.of("lg-param-cmd=TARS-STOP-WRITING", "lg-param-cmd=TARS-STOP-WRITING",
                "lg-param-cmd=TARS-RESET"), sent);
    }
}
