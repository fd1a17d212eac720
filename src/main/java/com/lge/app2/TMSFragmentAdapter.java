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
import com.lge.app2.service.TVConnectionService;

public class TMSFragmentAdapter {

    private Context mContext;
    private FragmentManager mFragmentManager;
    private String[] mTitles;
    BaseFragment newFragment;

    public TMSFragmentAdapter(Context context, FragmentManager fm) {
        mContext = context;
        mFragmentManager = fm;
        mTitles = mContext.getResources().getStringArray(R.array.tab_titles);
    }

    // location is a menu id
    public void setFragment(int location) {
        switch (location) {
            case 3:
                ((MainActivity) mContext).setDrawerable(true);
                newFragment = new SettingFragment();
                break;
            case 33:
                newFragment = new TutorialFragment();
                break;
            case 19:
                newFragment = new ControlFragment();
                break;
            case 5:
                newFragment = new AppsFragment();
                break;
            case 18:
                newFragment = new MobileContentFragment();
                break;
            case 23:
                newFragment = new MyPageFragment();
                break;
            case 30:
                newFragment = new PinChangeFragment();
                break;
            case 13:
                newFragment = new EULAFragment();
                ((MainActivity) mContext).setDrawerable(false);
                break;
            case 8:
                newFragment = new ChannelSwipeListFragment();
                break;
            case 11:
                ((MainActivity) mContext).setDrawerable(false);
                newFragment = new PairingFragment();
                break;
            case 29:
                newFragment = new PinFragment();
                break;
            case 45:
                newFragment = new WifiFragment();
                break;
            case 46:
                newFragment = new AboutFragment();
                break;
            case 48:
                newFragment = new FotaFragment();
                break;
            case 50:
                newFragment = new FotaEulaFragment();
                break;
            case 51:
                newFragment = new FotaDownloadFragment();
                break;
            case 52:
                newFragment = new FotaNoticeFragment();
                break;
            case 47:
                newFragment = new UserGuideFragment();
                break;
            case 53:
                newFragment = new OssNoticeFragment();
                break;
            case 49:
                newFragment = new DozeModeFragment();
                break;
            case 34:
                newFragment = new SlaveFragment();
                break;
            default:
                ((MainActivity) mContext).setDrawerable(true);
                newFragment = new TempFragment();
                break;
        }
        newFragment.setTv(TVConnectionService.mTV); // set Receiver to new fragment
        Log.i("hj", "getItem newFragment : " + newFragment);
        if (((MainActivity) mContext) != null && !((MainActivity) mContext).isFinishing()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.content_home, newFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    public void setFragmentKeyword(int location, String keyword) {
        newFragment = new TempFragment();
        if (((MainActivity) mContext) != null && !((MainActivity) mContext).isFinishing()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.content_home, newFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    public void setFragmentArgument(int location, int argument) {
        switch (location) {
            case 13:
                newFragment = new EULAFragment();
                ((EULAFragment) newFragment).setCaller(argument);
                break;
            case 30:
                newFragment = new PinChangeFragment();
                ((PinChangeFragment) newFragment).setCaller(argument);
                break;
            case 19:
                newFragment = new ControlFragment();
                ((ControlFragment) newFragment).setCaller(argument);
                break;
            case 47:
                newFragment = new UserGuideFragment();
                ((UserGuideFragment) newFragment).setCaller(argument);
                break;
            case 3:
                newFragment = new SettingFragment();
                ((SettingFragment) newFragment).setCaller(argument);
                break;
            case 42:
                newFragment = new ErrorFragment();
                ((ErrorFragment) newFragment).setError(argument);
                break;
            default:
                newFragment = new TempFragment();
                break;
        }
        newFragment.setTv(TVConnectionService.mTV);
        if (((MainActivity) mContext) != null && !((MainActivity) mContext).isFinishing()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.content_home, newFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    public BaseFragment getFragment() {
        BaseFragment currentFragment = (BaseFragment) mFragmentManager.findFragmentById(R.id.content_home);
        return currentFragment;
    }

    public BaseFragment getCurrentFragment() {
        return newFragment;
    }
}
