/*
 * Replaces the single fragment shown in a MainActivity's R.id.content_home container, choosing it
 * by a DataConstants id. Each setFragment method creates a fresh BaseFragment and stores it in
 * newFragment. It then commits a replace transaction that allows state loss, skipping the commit
 * if the activity is finishing. setFragment and setFragmentArgument also pass the fragment the
 * current TVConnectionService.mTV first. The context must be a MainActivity, because it is cast
 * for setDrawerable and isFinishing. getCurrentFragment returns the last fragment built, even if
 * its transaction was skipped. getFragment asks the FragmentManager what the container actually
 * holds.
 */
package com.lge.app2;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.AboutFragment;
import com.lge.app2.fragement.AppsFragment;
import com.lge.app2.fragement.BaseFragment;
import com.lge.app2.fragement.ChannelSwipeListFragment;
import com.lge.app2.fragement.ControlFragment;
import com.lge.app2.fragement.DozeModeFragment;
import com.lge.app2.fragement.EULAFragment;
import com.lge.app2.fragement.ErrorFragment;
import com.lge.app2.fragement.FotaDownloadFragment;
import com.lge.app2.fragement.FotaEulaFragment;
import com.lge.app2.fragement.FotaFragment;
import com.lge.app2.fragement.FotaNoticeFragment;
import com.lge.app2.fragement.MobileContentFragment;
import com.lge.app2.fragement.MyPageFragment;
import com.lge.app2.fragement.OssNoticeFragment;
import com.lge.app2.fragement.PairingFragment;
import com.lge.app2.fragement.PinChangeFragment;
import com.lge.app2.fragement.PinFragment;
import com.lge.app2.fragement.SettingFragment;
import com.lge.app2.fragement.SlaveFragment;
import com.lge.app2.fragement.TempFragment;
import com.lge.app2.fragement.TutorialFragment;
import com.lge.app2.fragement.UserGuideFragment;
import com.lge.app2.fragement.WifiFragment;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;

public class TMSFragmentAdapter {

    private Context mContext;
    private FragmentManager mFragmentManager;
    private String[] mTitles;
    /**
     * Always updated before the isFinishing check, so it can differ from what getFragment finds in
     * the container.
     */
    BaseFragment newFragment;

    public TMSFragmentAdapter(Context context, FragmentManager fm) {
        mContext = context;
        mFragmentManager = fm;
        mTitles = mContext.getResources().getStringArray(R.array.tab_titles);
    }

    // location is a menu id
    public void setFragment(int location) {
        // Only four branches touch the drawer. SETTINGS and the default branch enable it, EULA and
        // PAIRING disable it, and every other id leaves the drawer as it was. For example, an
        // unrecognised id shows TempFragment with the drawer enabled.
        switch (location) {
            case DataConstants.FRAGMENT_SETTINGS:
                ((MainActivity) mContext).setDrawerable(true);
                newFragment = new SettingFragment();
                break;
            case DataConstants.FRAGMENT_TUTORIAL:
                newFragment = new TutorialFragment();
                break;
            case DataConstants.FRAGMENT_CONTROL:
                newFragment = new ControlFragment();
                break;
            case DataConstants.FRAGMENT_LAUNCHER:
                newFragment = new AppsFragment();
                break;
            case DataConstants.FRAGMENT_MYCONTENT:
                newFragment = new MobileContentFragment();
                break;
            case DataConstants.FRAGMENT_MYPAGE:
                newFragment = new MyPageFragment();
                break;
            case DataConstants.FRAGMENT_PIN_CHANGE:
                newFragment = new PinChangeFragment();
                break;
            case DataConstants.FRAGMENT_EULA:
                newFragment = new EULAFragment();
                ((MainActivity) mContext).setDrawerable(false);
                break;
            case DataConstants.FRAGMENT_CHANNEL_LIST:
                newFragment = new ChannelSwipeListFragment();
                break;
            case DataConstants.FRAGMENT_PAIRING:
                ((MainActivity) mContext).setDrawerable(false);
                newFragment = new PairingFragment();
                break;
            case DataConstants.FRAGMENT_PIN:
                newFragment = new PinFragment();
                break;
            case DataConstants.FRAGMENT_NOWIFI:
                newFragment = new WifiFragment();
                break;
            case DataConstants.FRAGMENT_ABOUT:
                newFragment = new AboutFragment();
                break;
            case DataConstants.FRAGMENT_FOTA:
                newFragment = new FotaFragment();
                break;
            case DataConstants.FRAGMENT_FOTA_EULA:
                newFragment = new FotaEulaFragment();
                break;
            case DataConstants.FRAGMENT_FOTA_DOWNLOAD:
                newFragment = new FotaDownloadFragment();
                break;
            case DataConstants.FRAGMENT_FOTA_NOTICE:
                newFragment = new FotaNoticeFragment();
                break;
            case DataConstants.FRAGMENT_USERGUIDE:
                newFragment = new UserGuideFragment();
                break;
            case DataConstants.FRAGMENT_OSS_NOTICE:
                newFragment = new OssNoticeFragment();
                break;
            case DataConstants.FRAGMENT_DOZEMODE:
                newFragment = new DozeModeFragment();
                break;
            case DataConstants.FRAGMENT_SLAVE:
                newFragment = new SlaveFragment();
                break;
            default:
                ((MainActivity) mContext).setDrawerable(true);
                newFragment = new TempFragment();
                break;
        }
        // The TV is handed over before the transaction is committed, so the fragment already has
        // it when the FragmentManager attaches it. It receives whatever mTV holds at this moment.
        newFragment.setTv(TVConnectionService.mTV); // set Receiver to new fragment
        Log.i("hj", "getItem newFragment : " + newFragment);
        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved. If the activity is finishing, nothing is committed, but newFragment already
        // points at the new instance.
        if (mContext != null && !((MainActivity) mContext).isFinishing()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.content_home, newFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Both parameters are ignored. It always shows a TempFragment and, unlike the other two
     * methods, never calls setTv.
     */
    public void setFragmentKeyword(int location, String keyword) {
        newFragment = new TempFragment();
        if (mContext != null && !((MainActivity) mContext).isFinishing()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.content_home, newFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Passes the argument to the new fragment. EULA, PIN_CHANGE, CONTROL, USERGUIDE and SETTINGS
     * receive it through setCaller, and ERROR receives it through setError. Any other id shows a
     * TempFragment and drops the argument. Unlike setFragment, this method never changes the
     * drawer state.
     */
    public void setFragmentArgument(int location, int argument) {
        switch (location) {
            case DataConstants.FRAGMENT_EULA:
                newFragment = new EULAFragment();
                ((EULAFragment) newFragment).setCaller(argument);
                break;
            case DataConstants.FRAGMENT_PIN_CHANGE:
                newFragment = new PinChangeFragment();
                ((PinChangeFragment) newFragment).setCaller(argument);
                break;
            case DataConstants.FRAGMENT_CONTROL:
                newFragment = new ControlFragment();
                ((ControlFragment) newFragment).setCaller(argument);
                break;
            case DataConstants.FRAGMENT_USERGUIDE:
                newFragment = new UserGuideFragment();
                ((UserGuideFragment) newFragment).setCaller(argument);
                break;
            case DataConstants.FRAGMENT_SETTINGS:
                newFragment = new SettingFragment();
                ((SettingFragment) newFragment).setCaller(argument);
                break;
            case DataConstants.FRAGMENT_ERROR:
                newFragment = new ErrorFragment();
                ((ErrorFragment) newFragment).setError(argument);
                break;
            default:
                newFragment = new TempFragment();
                break;
        }
        newFragment.setTv(TVConnectionService.mTV);
        if (mContext != null && !((MainActivity) mContext).isFinishing()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.content_home, newFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns null when the container is empty. It throws ClassCastException if the container
     * holds a fragment that is not a BaseFragment.
     */
    public BaseFragment getFragment() {
        return (BaseFragment) mFragmentManager.findFragmentById(R.id.content_home);
    }

    public BaseFragment getCurrentFragment() {
        return newFragment;
    }
}
