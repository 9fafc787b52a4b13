package rtc.engine;

import core.interfaces.PublishController;

/**
 * UnPublishHintTask runs on the main looper after an unpublish result. It passes the unpublished
 * state to the publish controller when one is set.
 */
public class UnPublishHintTask implements Runnable {
    public final UnPublishStreamTask unPublishTask;

    public UnPublishHintTask(UnPublishStreamTask unPublishStreamTask) {
        this.unPublishTask = unPublishStreamTask;
    }

    @Override
    public void run() {
        if (unPublishTask.engine.getPublishController() != null) {
            unPublishTask.engine.getPublishController().onPublishState(PublishController.STATE_UNPUBLISHED);
        }
    }
}
