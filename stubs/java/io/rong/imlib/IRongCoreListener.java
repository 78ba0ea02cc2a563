// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.imlib;

public interface IRongCoreListener {
    interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, UNCONNECTED }
    }
}
