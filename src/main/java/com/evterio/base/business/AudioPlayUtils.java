package com.evterio.base.business;

/**
 * Stops the audio that is playing when it belongs to the given document. Nothing in this app
 * plays audio, so there is never anything to stop.
 */
public class AudioPlayUtils {
    public static void audioPlayContinueOrStop(String docId) {
    }
}
