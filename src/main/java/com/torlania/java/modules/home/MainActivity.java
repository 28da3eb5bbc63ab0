package com.torlania.java.modules.home;

import com.torlania.java.base.BaseActivity;

/**
 * The home screen. Only its start is here: it has no content of its own yet.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void initViews() {
    }

    @Override
    public void onContentReady() {
    }
}
