package com.lanrator.lis;

import android.view.View;

import butterknife.Unbinder;

public class AmFragmentActivity_ViewBinding implements Unbinder {
    private AmFragmentActivity target;

    public AmFragmentActivity_ViewBinding(AmFragmentActivity target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
