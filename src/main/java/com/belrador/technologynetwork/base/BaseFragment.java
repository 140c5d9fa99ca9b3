/*
 * Gives fragments the login check; it calls getActivity(), so it can only be used while the
 * fragment is attached.
 */
package com.belrador.technologynetwork.base;

import android.support.v4.app.Fragment;

import com.belrador.technologynetwork.manager.CacheManager;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    //是否登录
    public boolean islogin() {
        return CacheManager.getInstance(getActivity()).getBooleanData("islogin");
    }
}
