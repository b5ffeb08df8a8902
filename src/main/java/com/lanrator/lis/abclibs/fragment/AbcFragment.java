package com.lanrator.lis.abclibs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates its view, binds the annotated views, then lets the subclass set them up.
 */
public abstract class AbcFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    public abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void setupViews();
}
