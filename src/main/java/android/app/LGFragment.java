/*
 * A Fragment that can take its classes, resources, theme and layout inflation from another
 * installed package. setPackageContext, or onCreate from saved arguments, builds a themed wrapper
 * around that package's context. While mPackageContext is set, the inflater and the resource
 * accessors use it instead of the activity. The package name is stored in the arguments under
 * ARG_PACKAGE_NAME, so onCreate can rebuild the context when the fragment is recreated. The
 * breadcrumb methods put one tagged view into, or take it out of, a container the host window
 * marks with TAG_SETTINGS_BREADCRUMB_EXTRA.
 */
package android.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lge.internal.R;

public class LGFragment extends Fragment {
    private static String TAG = "LGFragment";
    public static final String ARG_PACKAGE_NAME = "arg_package_name";
    public static final String SETTINGS_PACKAGE = "com.android.settings";
    public static final String TAG_SETTINGS_BREADCRUMB_EXTRA = "tag_settings_breadcrumb_extra";
    public static final String TAG_BREADCRUMB_MY_VIEW = "myView";

    /**
     * Null until a package context is built; while it is null, every accessor falls back to the
     * hosting activity.
     */
    private Context mPackageContext = null;

    /**
     * Before attach there is no activity, so this can return null.
     */
    public Context getPackageContext() {
        if (mPackageContext != null) {
            return mPackageContext;
        } else {
            return super.getActivity();
        }
    }

    /**
     * args replaces any existing arguments, and ARG_PACKAGE_NAME is then added to them.
     */
    public void setPackageContext(final Context context, final String packageName, Bundle args) {
        // If the package is not installed this throws Fragment.InstantiationException, and neither
        // the field nor the arguments change.
        mPackageContext = createPackageContext(context, packageName);

        // Fragment.setArguments throws IllegalStateException once the fragment's state is saved,
        // so call this before the fragment is added.
        super.setArguments(args);

        if (mPackageContext != null) {
            Bundle packageArgs = super.getArguments();
            if (packageArgs == null) {
                packageArgs = new Bundle();
            }
            // The stored name comes from the created context, so onCreate can rebuild the same
            // context from the arguments alone.
            packageArgs.putString(ARG_PACKAGE_NAME, mPackageContext.getPackageName());
            super.setArguments(packageArgs);
        }
    }

    private Context createPackageContext(final Context context, final String packageName) {
        try {
            // CONTEXT_INCLUDE_CODE also loads the package's classes, which inflating its custom
            // views needs.
            Context newContext = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // The wrapper keeps the caller's theme id but sends window service lookups and
            // startActivity to the caller's context. Windows and launched activities therefore
            // belong to the host, not to the package context.
            newContext = new ContextThemeWrapper(newContext, context.getThemeResId()) {
                @Override
                public Object getSystemService(String name) {
                    if (name.equals(Context.WINDOW_SERVICE)) {
                        return context.getSystemService(name);
                    }
                    return super.getSystemService(name);
                }

                @Override
                public void startActivity(Intent intent) {
                    context.startActivity(intent);
                }
            };
            // Set after construction, so this style takes the place of the theme id given to the
            // wrapper.
            newContext.setTheme(R.style.Theme_LGE_White);

            return newContext;
        } catch (PackageManager.NameNotFoundException e) {
            throw new Fragment.InstantiationException("Unable to create package context for " +
                    packageName + ": make sure the package is installed", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the field is null again but the arguments survive, so the name saved by
        // setPackageContext rebuilds the context here.
        final Bundle args = getArguments();
        if (args != null) {
            String packageName = args.getString(ARG_PACKAGE_NAME);
            if (mPackageContext == null && packageName != null) {
                mPackageContext = createPackageContext(getActivity(), packageName);
            }
        }

        // For setting case
        if (getActivity().getPackageName().equals(SETTINGS_PACKAGE) && mPackageContext == null) {
            // Inside the settings app, when no package was given, the package is derived from this
            // class's own name.
            String packageName = getPackageName();
            mPackageContext = createPackageContext(getActivity(), packageName);
        }
    }

    /**
     * Cuts the class name at its third dot. For com.example.app.ui.MyFragment the dots sit at
     * indexes 3, 11 and 15, which gives com.example.app. A name with fewer than three dots is
     * returned whole.
     */
    private String getPackageName() {
        String packageName = getClass().getName();
        byte[] bytes = packageName.getBytes();

        int dotCnt = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '.') {
                dotCnt++;
                if (dotCnt == 3) {
                    packageName = packageName.substring(0, i);
                    break;
                }
            }
        }

        Log.d(TAG, "getPackageName(), packageName=" + packageName);
        return packageName;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (mPackageContext != null) {
            LayoutInflater inflater = LayoutInflater.from(mPackageContext);
            // The activity stays the private factory, so tags it handles, such as fragment, are
            // still created by it while classes and resources come from the package context.
            inflater.setPrivateFactory(getActivity());
            return inflater;
        }
        return super.onGetLayoutInflater(savedInstanceState);
    }

    /**
     * Subclasses should load resources through this so they resolve against the same context the
     * inflater uses.
     */
    protected Context getContextForResources() {
        if (mPackageContext != null) {
            return mPackageContext;
        } else {
            return getActivity();
        }
    }

    public void addViewToBreadCrumb(View view, RelativeLayout.LayoutParams params) {
        if (view == null) {
            Log.d(TAG, "addViewToBreadCrumb:view is null");
            return;
        }

        // The container is searched for across the whole decor view each time. A host without the
        // tag turns both add and remove into logged no-ops.
        final View parentView = getActivity().getWindow().getDecorView()
                .findViewWithTag(TAG_SETTINGS_BREADCRUMB_EXTRA);
        if (parentView == null) {
            Log.d(TAG, "addViewToBreadCrumb:parentView is null");
            return;
        }

        if (params == null) {
            // Default placement: content width, full height, pinned to the end edge and vertically
            // centered.
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // removeViewFromBreadCrumb finds the view again by this tag.
        view.setTag(TAG_BREADCRUMB_MY_VIEW);
        // The view is detached from its current parent first, because ViewGroup.addView throws
        // IllegalStateException for a view that already has one.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
        // Removes a previously added tagged view, which also hides the container; the next step
        // shows it again.
        removeViewFromBreadCrumb();
        ((ViewGroup) parentView).setVisibility(View.VISIBLE);
        ((ViewGroup) parentView).addView(view, params);
    }

    public void addViewToBreadCrumb(View view) {
        addViewToBreadCrumb(view, null);
    }

    public void removeViewFromBreadCrumb() {
        final View parentView = getActivity().getWindow().getDecorView()
                .findViewWithTag(TAG_SETTINGS_BREADCRUMB_EXTRA);
        if (parentView == null) {
            Log.d(TAG, "removeViewFromBreadCrumb:parentView is null.");
            return;
        }

        // Only the first view carrying the tag is found and removed.
        final View view = ((ViewGroup) parentView).findViewWithTag(TAG_BREADCRUMB_MY_VIEW);
        if (view != null) {
            Log.d(TAG, "removeViewFromBreadCrumb:view is removed.");
            if (parentView != null) {
                ((ViewGroup) parentView).setVisibility(View.GONE);
                ((ViewGroup) parentView).removeView(view);
            }
        }
    }

    /**
     * True once the arguments hold ARG_PACKAGE_NAME, whether setPackageContext or the caller put
     * it there.
     */
    public boolean isRemoteFragment() {
        final Bundle args = getArguments();
        return args != null && args.getString(ARG_PACKAGE_NAME) != null;
    }
}
