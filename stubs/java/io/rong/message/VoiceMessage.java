// Replacement for the RongCloud IM SDK (not served here): only what the app calls, kept in memory.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag("rc:voice")
public class VoiceMessage {
}
