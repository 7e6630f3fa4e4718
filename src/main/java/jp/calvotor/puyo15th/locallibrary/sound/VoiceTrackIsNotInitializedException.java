/*
 * Defines an unchecked exception type whose four constructors pass the message and cause straight
 * to RuntimeException.
 */
package jp.calvotor.puyo15th.locallibrary.sound;

public class VoiceTrackIsNotInitializedException extends RuntimeException {
    public VoiceTrackIsNotInitializedException() {
        super();
    }
    public VoiceTrackIsNotInitializedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
    public VoiceTrackIsNotInitializedException(String detailMessage) {
        super(detailMessage);
    }
    public VoiceTrackIsNotInitializedException(Throwable throwable) {
        super(throwable);
    }
    /**
     * Fixed serialization version, since Throwable is Serializable.
     */
    private static final long serialVersionUID = 1L;
}
