package com.lge.internal.hardware.fmradio;

import android.content.Context;

import com.lge.internal.hardware.fmradio.mock.MockRadioCommandHandler;

/**
 * Gives FmRadioInterface the handler of the FM chipset. The tree holds no chipset driver, only the
 * mock chipset, so that is the one handed out.
 */
public class ChipsetHandlerFactory {
    public static DefaultCommandHandler createChipsetHandler(Context context) {
        return MockRadioCommandHandler.getInstance(context);
    }
}
