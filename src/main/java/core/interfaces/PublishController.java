package core.interfaces;

/**
 * Hears the local publish state: 3 once a stream is published (PublishHintTask), and
 * STATE_UNPUBLISHED once it is unpublished.
 */
public interface PublishController {
    int STATE_UNPUBLISHED = 4;

    void onPublishState(int state);
}
