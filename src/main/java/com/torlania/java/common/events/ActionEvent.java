package com.torlania.java.common.events;

import android.os.Bundle;

/**
 * An action posted on the EventBus by a screen's fragments to its activity: the type says what
 * happened (for lessons 21 next, 22 previous, 23 close, 24 subtopic end, 25 quiz end, 26 visited),
 * the extras carry its values.
 */
public class ActionEvent {

    public final int type;
    public final Bundle extras;

    public ActionEvent(int type) {
        this(type, null);
    }

    public ActionEvent(int type, Bundle extras) {
        this.type = type;
        this.extras = extras;
    }
}
