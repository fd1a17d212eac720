/*
 * Gives a ListFragment the same ability to take classes, resources, theme and inflation from
 * another installed package. It reuses LGFragment's argument key, settings package name and
 * breadcrumb tags, so values written by either class are read the same way. The package context is
 * built either in setPackageContext or in onCreate from the name kept in the arguments.
 * onGetLayoutInflater then inflates through it. The breadcrumb methods swap a single tagged view
 * in a container that the host window marks by tag.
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

public class LGListFragment extends ListFragment {
    private static String TAG = "LGListFragment";

    /**
     * While null, getPackageContext and the inflater fall back to the hosting activity.
     */
    private Context mPackageContext = null;

    public Context getPackageContext() {
        if (mPackageContext != null) {
            return mPackageContext;
        } else {
            // Returns null before the fragment is attached.
            return super.getActivity();
        }
    }

    /**
     * args replaces any existing arguments before ARG_PACKAGE_NAME is added.
     */
    public void setPackageContext(final Context context, final String packageName, Bundle args) {
        // A package that is not installed throws Fragment.InstantiationException before the
        // arguments are touched.
        mPackageContext = createPackageContext(context, packageName);

        // Must run before the fragment is added, because Fragment.setArguments throws
        // IllegalStateException once its state is saved.
        super.setArguments(args);

        if (mPackageContext != null) {
            Bundle packageArgs = super.getArguments();
            if (packageArgs == null) {
                packageArgs = new Bundle();
            }
            // The key comes from LGFragment, so isRemoteFragment and onCreate in both classes
            // recognise it.
            packageArgs.putString(LGFragment.ARG_PACKAGE_NAME, mPackageContext.getPackageName());
            super.setArguments(packageArgs);
        }
    }

    private Context createPackageContext(final Context context, final String packageName) {
        try {
            // Including the code lets views defined in the target package be instantiated during
            // inflation.
            Context newContext = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // Window service lookups and startActivity go to the caller's context, so dialogs and
            // launched activities attach to the host. The theme id is copied from the caller.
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
            // Applied after construction, so it takes the place of the caller's theme id.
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

        // Recreation clears the field but keeps the arguments, so the stored name lets the context
        // be rebuilt here.
        final Bundle args = getArguments();
        if (args != null) {
            String packageName = args.getString(LGFragment.ARG_PACKAGE_NAME);
            if (mPackageContext == null && packageName != null) {
                mPackageContext = createPackageContext(getActivity(), packageName);
            }
        }

        // For setting case
        if (getActivity().getPackageName().equals(LGFragment.SETTINGS_PACKAGE)&& mPackageContext == null) {
            // In the settings app with no package argument, the package is derived from this
            // class's name.
            String packageName = getPackageName();
            mPackageContext = createPackageContext(getActivity(), packageName);
        }
    }

    /**
     * Keeps everything before the third dot of the class name. For com.example.app.ui.ListPage the
     * third dot is at index 15, so the result is com.example.app. A name with fewer dots comes
     * back unchanged.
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
            // The activity remains the private factory, so tags it handles are still created by
            // it.
            inflater.setPrivateFactory(getActivity());
            return inflater;
        }
        return super.onGetLayoutInflater(savedInstanceState);
    }

    public void addViewToBreadCrumb(View view, RelativeLayout.LayoutParams params) {
        if (view == null) {
            Log.d(TAG, "addViewToBreadCrumb:view is null");
            return;
        }

        // Looked up anew on each call; if the host has no tagged container, the method logs and
        // returns.
        final View parentView = getActivity().getWindow().getDecorView()
                .findViewWithTag(LGFragment.TAG_SETTINGS_BREADCRUMB_EXTRA);
        if (parentView == null) {
            Log.d(TAG, "addViewToBreadCrumb:parentView is null");
            return;
        }

        if (params == null) {
            // When no params are given, the view takes full height and content width, aligned to
            // the end and centered vertically.
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // The tag marks this view so that later removal can find it.
        view.setTag(LGFragment.TAG_BREADCRUMB_MY_VIEW);
        // ViewGroup.addView rejects a view that already has a parent, so it is detached first.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
        // Clears any earlier tagged view, which hides the container; the following lines show it
        // again and add the new view.
        removeViewFromBreadCrumb();
        ((ViewGroup) parentView).setVisibility(View.VISIBLE);
        ((ViewGroup) parentView).addView(view, params);
    }

    public void addViewToBreadCrumb(View view) {
        addViewToBreadCrumb(view, null);
    }

    public void removeViewFromBreadCrumb() {
        final View parentView = getActivity().getWindow().getDecorView()
                .findViewWithTag(LGFragment.TAG_SETTINGS_BREADCRUMB_EXTRA);
        if (parentView == null) {
            Log.d(TAG, "removeViewFromBreadCrumb:parentView is null.");
            return;
        }

        // Only the first match for the tag is removed.
        final View view = ((ViewGroup) parentView).findViewWithTag(LGFragment.TAG_BREADCRUMB_MY_VIEW);
        if (view != null) {
            Log.d(TAG, "removeViewFromBreadCrumb:view is removed.");
            if (parentView != null) {
                ((ViewGroup) parentView).setVisibility(View.GONE);
                ((ViewGroup) parentView).removeView(view);
            }
        }
    }

    /**
     * True whenever the arguments carry a package name, however it was put there.
     */
    public boolean isRemoteFragment() {
        final Bundle args = getArguments();
        return args != null && args.getString(LGFragment.ARG_PACKAGE_NAME) != null;
    }
}
