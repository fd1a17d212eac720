/*
 * Lets a preference fragment inflate its preference XML and layouts from another installed
 * package's resources while it runs inside the host activity. The remote context is built in one
 * of three ways: by setPackageContext, which also records the package name under
 * "arg_package_name" in the arguments; in onCreate from that argument; or, when the host is the
 * com.android.settings package, from the fragment's own class name. Once mPackageContext is set,
 * addPreferencesFromResource and onGetLayoutInflater resolve resources through it, and otherwise
 * they defer to PreferenceFragment. One extra view at a time can also be placed in a decor-view
 * container tagged "tag_settings_breadcrumb_extra".
 */
package android.preference;

import android.app.Fragment;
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

/**
 * LG Custom PreferenceFragment (new APIs)
 */
public class LGPreferenceFragment extends PreferenceFragment {
    private static String TAG = "LGPreferenceFragment";
    /**
     * Wrapped context of the remote package. Null means resources come from the hosting activity,
     * and each override below checks it to choose between the two.
     */
    private Context mPackageContext = null;

    /**
     * Get remote package context.<br/>
     * 
     * <p>
     * If this object don't have remote package context, return current context.
     * </p>
     * 
     * @return package context for this object
     */
    public Context getPackageContext() {
        // Until a remote context exists this falls back to the activity, which is null while the
        // fragment is not attached.
        if (mPackageContext != null)
            return mPackageContext;
        else {
            return getActivity();
        }
    }

    /**
     * Set remote package context.<br/>
     * 
     * <p>
     * If package name is correct, this method make package context for remote package. <br/>
     * The package name is stored in the fragment arguments.
     * 
     * @param packageContext
     *            context used to create the remote package context
     * @param packageName
     *            package name for remote package
     * @param arguments
     *            fragment arguments
     * @throws Fragment.InstantiationException
     *             Don't have remote package
     * 
     */
    public void setPackageContext(Context packageContext, String packageName, Bundle arguments) {
        // createPackageContext either returns a context or throws Fragment.InstantiationException,
        // so an uninstalled package fails here before any arguments are set.
        mPackageContext = createPackageContext(packageContext, packageName);

        setArguments(arguments);

        if (mPackageContext != null) {
            Bundle bundle = getArguments();

            if (bundle == null) {
                bundle = new Bundle();
            }
            // Storing the name lets onCreate rebuild the remote context after the fragment is
            // recreated with its arguments, when mPackageContext starts out null again.
            bundle.putString("arg_package_name",
                    mPackageContext.getPackageName());
            setArguments(bundle);
        }
    }

    /**
     * CONTEXT_INCLUDE_CODE with CONTEXT_IGNORE_SECURITY loads the remote package's code as well as
     * its resources. The result is wrapped with the host's theme id and then given a fixed theme.
     */
    private Context createPackageContext(final Context packageContext, String packageName) {
        try {
            Context c = packageContext.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

            Context wrappedContext = new ContextThemeWrapper(c, packageContext.getThemeResId()) {
                /* Window service comes from the host context */
                @Override
                public Object getSystemService(String name) {
                    // Only the "window" service is taken from the host context; every other
                    // service lookup goes to the remote package context.
                    if (name.equals("window")) {
                        return packageContext.getSystemService(name);
                    }
                    return super.getSystemService(name);
                }

                /* Start activities through the host context */
                @Override
                public void startActivity(Intent intent) {
                    // Activity starts are sent through the host context instead of the remote
                    // package context.
                    packageContext.startActivity(intent);
                }
            };

            /* Set Theme for remote package */
            wrappedContext.setTheme(R.style.Theme_LGE_White);

            return wrappedContext;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package surfaces as an InstantiationException that wraps
            // NameNotFoundException, so both setPackageContext and onCreate fail this way.
            throw new Fragment.InstantiationException("Unable to create package context for "
                    + packageName + ": make sure the package is installed", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are checked first, so a package name saved by setPackageContext wins over the
        // class-name guess below; a context that is already set is never replaced.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String packageName = bundle.getString("arg_package_name");

            // if package context is null
            if (mPackageContext == null) {
                if (packageName != null) {
                    mPackageContext = createPackageContext(getActivity(), packageName);
                }
            }
        }

        String settingsPackage = "com.android.settings";

        // Inside the settings package, a subclass with no package argument is taken to live in the
        // package named by its class name's first three segments; if that package is not
        // installed, onCreate throws.
        if (getActivity().getPackageName().equals(settingsPackage)) {
            if (mPackageContext == null) {
                String packageName = getPackageName();
                mPackageContext = createPackageContext(getActivity(), packageName);
            }
        }
    }

    /**
     * Cuts the class name at its third '.', so "com.example.app.ui.MyFragment" gives
     * "com.example.app"; a name with fewer than three dots is returned whole.
     */
    private String getPackageName() {
        String className = this.getClass().getName();
        String packageName = className;

        int dotCount = 0;
        byte[] nameArray = className.getBytes();

        // Package name is the class name up to its third '.'
        for (int i = 0; i < nameArray.length; i++) {
            if (nameArray[i] == '.') {
                dotCount++;
                if (dotCount == 3) {
                    packageName = className.substring(0, i);
                    break;
                }
            }
        }

        Log.d(TAG, "getPackageName(), packageName=" + packageName);

        return packageName;
    }

    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        // The preference manager exists only after PreferenceFragment.onCreate, so an earlier call
        // fails with this message instead of a null dereference.
        if (getPreferenceManager() == null) {
            throw new RuntimeException(TAG
                    + ":This should be called after super.onCreate.");
        }

        if (mPackageContext != null) {
            // The remote context resolves preferencesResId against the remote package. Passing the
            // current screen as the root merges into it, so repeated calls add to one screen.
            PreferenceScreen preferenceScreen = getPreferenceManager().inflateFromResource(
                    mPackageContext, preferencesResId, getPreferenceScreen());
            setPreferenceScreen(preferenceScreen);
        } else {
            super.addPreferencesFromResource(preferencesResId);
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (mPackageContext != null) {
            // An inflater from the remote context makes fragment layouts resolve remote resources,
            // while the activity as private factory still creates the views it handles itself.
            LayoutInflater layoutInflater = LayoutInflater.from(mPackageContext);
            /* Use the activity as private factory. */
            layoutInflater.setPrivateFactory(getActivity());
            return layoutInflater;
        } else {
            return super.onGetLayoutInflater(savedInstanceState);
        }
    }

    protected Context getContextForResources() {
        if (mPackageContext != null) {
            return mPackageContext;
        } else {
            return getActivity();
        }
    }

    public void addViewToBreadCrumb(View v, RelativeLayout.LayoutParams lp) {
        if (v == null) {
            Log.d(TAG, "addViewToBreadCrumb:view is null");
            return;
        }

        ViewGroup parentView = (ViewGroup) getActivity().getWindow().getDecorView()
                .findViewWithTag("tag_settings_breadcrumb_extra");

        if (parentView == null) {
            Log.d(TAG, "addViewToBreadCrumb:parentView is null");
            return;
        }

        if (lp == null) {
            // Default placement is content width and full container height, aligned to the end
            // edge and centered vertically.
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // The tag lets removeViewFromBreadCrumb find this view later. Detaching from any current
        // parent is needed because a view can have only one parent, and it also keeps the tag
        // search below from matching the new view itself.
        v.setTag("myView");

        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }

        // Remove the previously added view
        removeViewFromBreadCrumb();

        // Visibility is set after removeViewFromBreadCrumb because that call hides the container
        // whenever it removes an older view.
        parentView.setVisibility(View.VISIBLE);
        parentView.addView(v, lp);
    }

    public void addViewToBreadCrumb(View v) {
        addViewToBreadCrumb(v, null);
    }

    public void removeViewFromBreadCrumb() {
        ViewGroup parentView = (ViewGroup) getActivity().getWindow().getDecorView()
                .findViewWithTag("tag_settings_breadcrumb_extra");

        if (parentView == null) {
            Log.d(TAG, "removeViewFromBreadCrumb:parentView is null.");
            return;
        }

        // Only the first descendant tagged "myView" is removed; if there is none, the container's
        // visibility is left as it was.
        View view = parentView.findViewWithTag("myView");

        if (view != null) {
            Log.d(TAG, "removeViewFromBreadCrumb:view is removed.");
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
                parentView.removeView(view);
            }
        }
    }

    /**
     * True only when the arguments carry a package name, as setPackageContext writes it; a context
     * derived from the class name in onCreate does not count.
     */
    public boolean isRemoteFragment() {
        Bundle args = getArguments();
        if (args != null
                && args.getString(
                        "arg_package_name")
                != null) {
            return true;
        }
        return false;
    }
}
