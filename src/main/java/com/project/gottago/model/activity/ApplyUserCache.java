/*
 * Keeps a static, process-wide list of Friend records keyed by citizen id, plus two ids that
 * choose among them: the signed-in user's own and a chosen default. saveApplyUser replaces any
 * entry with the same id and sets the self id when the phone number matches the user model's.
 * getDefaultCitizenId(true) repairs a default that no longer names a cached entry.
 * setDefaultCitizenId saves each change through the user model.
 */
package com.project.gottago.model.activity;

import java.util.ArrayList;
import java.util.List;

import com.common.base.util.Logger;
import com.project.gottago.control.AppModel;

public class ApplyUserCache {
    /**
     * Only read and written through isEnabled and setEnabled; nothing else in this class consults
     * it.
     */
    private static boolean enabled = true;
    private static String selfCitizenId = null;
    private static String defaultCitizenId = null;
    /**
     * Raw list of Friend objects whose order matters, because the first entry is the last fallback
     * for the default id.
     */
    private static List users = new ArrayList();

    public static void clear() {
        users.clear();
    }

    /**
     * Returns the cached user whose id equals the query. Null or empty returns null.
     */
    public static Friend findUser(CharSequence citizenId) {
        Friend defUser = null;

        if (citizenId == null || citizenId.length() == 0) {
            return null;
        }

        int count = users.size();

        for (int i = 0; i < count; ++i) {
            defUser = (Friend)users.get(i);
            // Entries with a null id never match; contentEquals lets the query be any
            // CharSequence, such as a StringBuilder holding the same characters.
            if (defUser.citizenId != null && defUser.citizenId.contentEquals(citizenId)) {
                return defUser;
            }
        }
        return null;
    }

    public static Friend getCurrentUser() {
        // Runs the default repair first, so when the cache is empty the default is set to null and
        // this returns null.
        return findUser(getDefaultCitizenId(true));
    }

    public static String getDefaultCitizenId(boolean fixUp) {
        // Repair order: keep the default if it still names a cached user, else use the self id,
        // else the first entry, else null. Example: default "A" was removed and self "B" is
        // cached, so the default becomes "B" and is saved.
        if (fixUp && findUser(defaultCitizenId) == null) {
            if (findUser(getSelfCitizenId()) != null) {
                setDefaultCitizenId(getSelfCitizenId());
            } else if (users.size() > 0) {
                setDefaultCitizenId(((Friend)users.get(0)).citizenId);
            } else {
                setDefaultCitizenId(null);
            }
        }
        return defaultCitizenId;
    }

    public static String getSelfCitizenId() {
        return selfCitizenId;
    }

    public static List getUsers() {
        return users;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void loadDefaultCitizenId() {
        // Restores the stored default without checking it against the list; a later
        // getDefaultCitizenId(true) repairs it if it is stale.
        defaultCitizenId = AppModel.getInstance().getUserModel().loadApplyId();
    }

    public static void logState() {
        StringBuilder stringBuilder = new StringBuilder("SavedApplyUserMgr:");
        stringBuilder.append("sSelfCitizenID: ").append(selfCitizenId).append("sDefaultCitizenID: ").append(defaultCitizenId);

        for (Friend user : ((List<Friend>)users)) {
            stringBuilder.append("{").append(user.toString()).append("};");
        }

        Logger.log(4, stringBuilder.toString());
    }

    public static void removeUser(Friend remote) {
        if (remote == null) {
            return;
        }

        try {
            users.remove(remote);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public static void saveApplyUser(Friend user) {
        if (user == null || user.phoneNumber == null || user.citizenId == null) {
            return;
        }

        // Only a matching phone number changes the self id; saving someone else's record leaves it
        // as it was.
        if (user.phoneNumber.equals(AppModel.getInstance().getUserModel().getPhoneNumber())) {
            selfCitizenId = user.citizenId;
        }

        Friend obj = findUser(user.citizenId);

        if (obj == null) {
            users.add(user);
        } else {
            // Remove then add moves a re-saved user to the end of the list, so it can lose the
            // first-position fallback.
            users.remove(obj);
            users.add(user);
        }
    }

    public static void setDefaultCitizenId(String defUser) {
        // Saving is skipped when the id is unchanged; while the current value is null every call
        // writes, even one passing null again.
        if (defaultCitizenId == null || !defaultCitizenId.equals(defUser)) {
            defaultCitizenId = defUser;
            AppModel.getInstance().getUserModel().saveApplyId(defaultCitizenId);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
