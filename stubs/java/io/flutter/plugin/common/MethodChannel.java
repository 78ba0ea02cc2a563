// Stand-in for the Flutter engine (not served here): only what the app calls.
// invokeMethod is kept in the messenger's "sent" list; there is no Dart side to answer.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    /**
     * No codec is taken or used: arguments stay as objects, where the real channel encodes them
     * with StandardMethodCodec.
     */
    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.sent.add(new Object[]{name, method, arguments});
    }
}
