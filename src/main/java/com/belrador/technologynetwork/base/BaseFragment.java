package com.belrador.technologynetwork.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrador.technologynetwork.manager.CacheManager;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //是否登录
    public boolean islogin() {
        return CacheManager.getInstance(getActivity()).getBooleanData("islogin");
    }
}
