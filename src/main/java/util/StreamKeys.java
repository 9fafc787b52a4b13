package util;

/**
 * Keys of the render map and the render hub.
 */
public class StreamKeys {
    /**
     * Turns a media type into the key text: a local key is this text alone, a remote key puts the
     * uid in front of it.
     */
    public static class KeyEncoder {
        public static String encode(int mediaType) {
            return "_mtype" + mediaType;
        }
    }
}
