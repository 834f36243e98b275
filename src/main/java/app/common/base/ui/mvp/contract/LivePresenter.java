/*
 * Declares eight live-session requests that all return void, so no result comes back through these
 * calls. Every request except createLiveOrder takes a Context, and ids arrive as String or int
 * depending on the call.
 */
package app.common.base.ui.mvp.contract;

import android.content.Context;

/**
 * Requests of the live session presenter (LiveDetailPrecent).
 */
public interface LivePresenter {
    void joinFree(Context context, String id);

    void intoLiveRoom(Context context, String roomId, int projectId, String liveId);

    void joinForm(Context context, String name, String companyName, String position, String email, String phone, int projectId);

    void createLiveOrder(String payItemsJson, String ticketId, String sourceId);

    void checkForm(Context context, int type);

    void queryLiveDetail(Context context, String id);

    void checkAccess(Context context, int id);

    void querySharePoster(Context context, int id);
}
