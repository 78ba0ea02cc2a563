// Stand-in for the Flutter engine (not served here): only what the app calls.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain class here; the real BinaryMessenger is an interface.
 */
public class BinaryMessenger {
    /** Each entry is {channel name, method, arguments} from MethodChannel.invokeMethod. */
    public final List<Object[]> sent = new ArrayList<>();
}
