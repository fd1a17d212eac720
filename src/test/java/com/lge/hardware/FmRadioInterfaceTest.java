/*
 * Drives FmRadioInterface, a Handler, by sending it FMRadioCommand ordinals as message codes.
 * Radio on completes on another thread, so the tests poll isOn while idling the main looper; later
 * commands complete on the main looper. Observers get the finished replies, and currentFrequency
 * follows tuning and seeking.
 */
package com.lge.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.lge.internal.hardware.fmradio.FMRadioCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used instead of the manifest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FmRadioInterfaceTest {
    @Test
    public void commandsReachTheChipsetAndItsRepliesTrackTheRadio() throws Exception {
        FmRadioInterface fm = new FmRadioInterface(RuntimeEnvironment.getApplication());
        final List<FMRadioCommand> heard = new ArrayList<>();
        // Observer replies arrive on the main looper and are decoded from msg.what back into
        // commands.
        fm.addObserver("client", new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                heard.add(FMRadioCommand.getFMRadioCommand(msg.what));
            }
        }));

        fm.sendMessage(Message.obtain(fm, FMRadioCommand.RADIO_ON.ordinal()));
        // the chipset turns on in a thread of its own
        for (int i = 0; i < 200 && !fm.isOn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Checks the mock chipset is in use, so frequencies come from it.
        assertTrue(fm.isInitialized() && fm.isOn() && fm.isMock());
        // arg1 carries the frequency in units of 10 kHz: 9100 is 91.0 MHz.
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.TUNE.ordinal(), 9100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9100, fm.currentFrequency());
        // Only the finished replies are heard, in the order the commands were sent.
        assertEquals(Arrays.asList(FMRadioCommand.RADIO_ON_FINISHED, FMRadioCommand.TUNE_FINISHED), heard);
    }

    @Test
    public void seekingBackGoesToTheNextLowerChannelInTheBand() throws Exception {
        FmRadioInterface fm = new FmRadioInterface(RuntimeEnvironment.getApplication());
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.RADIO_ON.ordinal()));
        for (int i = 0; i < 200 && !fm.isOn(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // 9125 lies between channels; seeking backward lands on 9100, the next lower one.
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.TUNE.ordinal(), 9125, 0));
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.SEEK_BACKWARD.ordinal()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9100, fm.currentFrequency());

        // from the bottom of the band it wraps to the top one, 10700
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.TUNE.ordinal(), 8750, 0));
        fm.sendMessage(Message.obtain(fm, FMRadioCommand.SEEK_BACKWARD.ordinal()));
        shadowOf(Looper.getMainLooper()).idle();
        // 8750 is the bottom of the band; seeking below it wraps to 10700.
        assertEquals(10700, fm.currentFrequency());
    }
}
