/*
 * Plain mutable holder for one stream's identity and track flags: fields start at null, 0 or false
 * and change only through setters, and toString prints all six, which the tests compare as text.
 */
package stream;

/**
 * One published or subscribed stream: whose it is, its media type and the state of its tracks.
 */
public class StreamInfo {
    private String uid;
    /**
     * The same number is passed to KeyEncoder.encode when render keys are built.
     */
    private int mediaType;
    private boolean audio;
    private boolean video;
    private boolean muteAudio;
    private boolean muteVideo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    /**
     * The class defines no equals, so the tests compare streams through this text; adding a field
     * changes every expected string.
     */
    @Override
    public String toString() {
        return "StreamInfo{uid=" + uid + ", mediaType=" + mediaType + ", audio=" + audio + ", video=" + video
                + ", muteAudio=" + muteAudio + ", muteVideo=" + muteVideo + "}";
    }
}
