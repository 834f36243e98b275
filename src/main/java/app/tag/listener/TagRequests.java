package app.tag.listener;

/**
 * Requests of the tag screens; TagPagePrecent answers each through TagCallback.
 */
public interface TagRequests {

    void queryTag(int type, String dcode);

    void queryStationTag(String dcode);

    /**
     * All labels go to the server in one string.
     */
    void saveTag(String dcode, String labels);
}
