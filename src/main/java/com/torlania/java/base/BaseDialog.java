package com.torlania.java.base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: a DialogFragment, shown with show(fragmentManager, tag).
 */
public abstract class BaseDialog extends DialogFragment {
}
