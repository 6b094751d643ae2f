/*
 * Serves as the shared base for the app's list fragments. It keeps its instance across
 * configuration changes and takes the host ActivityBase and its FolderDatabase on attach. It
 * inflates the layout that subclasses name into rootView, which subclasses then read in
 * onViewCreated.
 */
package com.syvetor.mediaxplorer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.mediaxplorer.adapter.FolderDatabase;

public abstract class BaseFragment extends Fragment {

    ActivityBase activity;
    protected FolderDatabase folderDatabase;
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields when the activity is recreated, and onAttach runs
        // again with the new activity, refreshing activity and folderDatabase.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not an ActivityBase.
        this.activity = (ActivityBase)activity;
        this.folderDatabase = this.activity.folderDatabase;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
