/*
 * Subclasses name their layout and fill the hooks they need; the find helpers resolve names
 * against the host app's package, so they work once the SDK's resources are merged in.
 */
package com.game.sdk.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.utils.MResource;

/**
 * A user-center page. It inflates the layout named by getLayoutId, then runs initVars, initViews
 * and initData in that order; its views and strings are looked up by name.
 */
public abstract class BaseFragment extends Fragment {

    protected View mView;

    public abstract String getLayoutId();

    public void initVars() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initVars runs before inflation, so it can read arguments but must not touch mView yet.
        initVars();
        mView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", getLayoutId()), container, false);
        initViews();
        initData();
        return mView;
    }

    public int findIdByString(String name) {
        return MResource.getIdByName(getActivity(), "id", name);
    }

    /**
     * Needs mView, so call it from initViews onward; an unknown name resolves to id 0 through
     * getIdentifier.
     */
    public View findViewByString(String name) {
        return mView.findViewById(findIdByString(name));
    }

    public TextView findTextViewByString(String name) {
        return (TextView) findViewByString(name);
    }

    public ImageView findImageViewByString(String name) {
        return (ImageView) findViewByString(name);
    }

    /**
     * An unknown name gives id 0, and getString then throws.
     */
    public String findStringByResId(String name) {
        return getString(MResource.getIdByName(getActivity(), "string", name));
    }
}
