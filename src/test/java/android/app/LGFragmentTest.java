/*
 * A Robolectric test drives LGFragment along one path: it builds a live activity, hangs a hidden
 * layout tagged as the settings breadcrumb on the window's decor view, gives the fragment a
 * package context, attaches it, then adds and removes a view in the breadcrumb. The assertions
 * check the remote flag, the package-name argument, the inflater's context, and the breadcrumb's
 * visibility and children.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A fragment that inflates from another package and shows a view in the settings breadcrumb. */
@RunWith(RobolectricTestRunner.class)
public class LGFragmentTest {

    @Test
    public void remoteFragmentInflatesFromItsPackageAndFillsTheBreadcrumb() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout breadcrumb = new RelativeLayout(activity);
        breadcrumb.setTag(LGFragment.TAG_SETTINGS_BREADCRUMB_EXTRA);
        breadcrumb.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(breadcrumb);

        LGFragment fragment = new LGFragment();
        assertFalse(fragment.isRemoteFragment());
        fragment.setPackageContext(activity, activity.getPackageName(), null);
        assertTrue(fragment.isRemoteFragment());
        assertEquals(activity.getPackageName(), fragment.getArguments().getString(LGFragment.ARG_PACKAGE_NAME));
        // commitNow attaches the fragment before the next line asks for its layout inflater.
        activity.getFragmentManager().beginTransaction().add(fragment, "remote").commitNow();
        assertSame(fragment.getPackageContext(), fragment.getLayoutInflater().getContext());

        View mine = new View(activity);
        fragment.addViewToBreadCrumb(mine);
        assertEquals(View.VISIBLE, breadcrumb.getVisibility());
        assertSame(breadcrumb, mine.getParent());
        fragment.removeViewFromBreadCrumb();
        // Removal both hides the breadcrumb again and empties it.
        assertEquals(View.GONE, breadcrumb.getVisibility());
        assertEquals(0, breadcrumb.getChildCount());
    }
}
