/*
 * Stand-in for the event-tracking SDK (a push of a named event with its properties), which is not
 * served: events go to the log.
 */
package tracker;

import android.util.Log;

import java.util.Map;

public class EventTracker {

    public void trackEvent(String name, Map<String, Object> properties) {
        Log.i("EventTracker", name + " " + properties);
    }
}
