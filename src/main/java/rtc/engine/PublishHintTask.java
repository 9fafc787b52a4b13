/*
 * Posted to the main looper by PublishStreamTask, this reports publish state 3 to the engine's
 * publish controller when a controller is set.
 */
package rtc.engine;

public class PublishHintTask implements Runnable {
    public final PublishStreamTask publishTask;

    public PublishHintTask(PublishStreamTask publishStreamTask) {
        this.publishTask = publishStreamTask;
    }

    @Override
    public void run() {
        if (publishTask.engine.getPublishController() != null) {
            publishTask.engine.getPublishController().onPublishState(3);
        }
    }
}
