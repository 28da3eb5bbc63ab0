package com.torlania.java.modules.signup;

import com.torlania.java.base.BaseActivity;

/**
 * The sign-up screen, opened from the screens that need an account. Its content is not part of
 * this build: it only starts.
 */
public class SignUpActivity extends BaseActivity {

    @Override
    public void initViews() {
    }

    @Override
    public void onContentReady() {
    }
}
