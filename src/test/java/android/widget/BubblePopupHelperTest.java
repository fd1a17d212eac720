package android.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.inputmethodservice.ExtractEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the text-selection bubble may show or hide, for a field and for the IME's extract view. */
@RunWith(RobolectricTestRunner.class)
public class BubblePopupHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bubbleFollowsTheShowingFlagAndTheFullscreenRule() {
        BubblePopupHelper field = new BubblePopupHelper(new EditText(context));
        field.setTargetHelper();
        assertTrue(field.checkIsPossibleHideBubblePopup());
        assertFalse(field.checkIsPossibleShowBubblePopup());
        BubblePopupHelper.setShowingAnyBubblePopup(true);
        assertTrue(BubblePopupHelper.isShowingAnyBubblePopup());
        // In portrait the field is not in fullscreen mode, so the flag decides.
        assertTrue(field.checkIsPossibleShowBubblePopup());

        // The extract view of a fullscreen IME keeps its bubble while it and its parents show.
        ExtractEditText extract = new ExtractEditText(context);
        BubblePopupHelper inIme = new BubblePopupHelper(extract);
        inIme.setShowingBubblePopup(true);
        assertTrue(inIme.checkIsPossibleShowBubblePopup());
        assertFalse(inIme.checkIsPossibleHideBubblePopup());
        extract.setVisibility(android.view.View.GONE);
        assertFalse(inIme.checkIsPossibleShowBubblePopup());
    }
}
