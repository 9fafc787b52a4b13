package render;

/**
 * Holds the one render hub of the process.
 */
public class RenderManager {
    private static final RenderManager INSTANCE = new RenderManager();

    private final RenderHub renderHub = new RenderHub();

    public static RenderManager getInstance() {
        return INSTANCE;
    }

    public RenderHub getRenderHub() {
        return renderHub;
    }
}
