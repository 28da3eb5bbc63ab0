package com.torlania.java.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the hosting BaseActivity and, once the view exists, calls
 * initViews() then onContentReady().
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity baseActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onContentReady();
    }

    public abstract void initViews();

    public abstract void onContentReady();
}
