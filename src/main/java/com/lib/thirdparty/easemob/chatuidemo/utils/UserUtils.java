/*
 * Fills avatar and nickname views from cached users, and builds and parses group names of the form
 * "auto_<id>_<name>". On a cache miss, updateUI goes through load, which keeps one UserLoader per
 * user id in a shared map, so repeat requests only queue their views on the pending load. The
 * loader removes its entry when the load succeeds or fails, and on success fills the queued views
 * through updateAvatar and updateNick. Map access locks on the UserUtils class.
 */
package com.lib.thirdparty.easemob.chatuidemo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.project.gottago.control.AppModel;
import com.project.gottago.control.PinyinConverter;
import com.project.gottago.control.RemoteUser;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.ResourceType;

import java.util.HashMap;

@SuppressLint("DefaultLocale") public class UserUtils {
    private static final String AUTO_GROUP_PREFIX = "auto_";
    private static final String AUTO_GROUP_SUBFIX = "_";
    private static final String TAG                    = "UserUtils ";
    /**
     * Maps a user id to its pending UserLoader; an entry lives from the first cache miss until
     * that loader removes it.
     */
    private static       HashMap mMap                  = new HashMap();

    private static synchronized void addLoader(String str, UserLoader userLoader) {
        mMap.put(str, userLoader);
    }

    /**
     * For i = 12 and "Hike" this gives "auto_12_Hike"; a null name gives "auto_12_", which
     * getAutoGroup uses as a prefix.
     */
    public static String genAutoGroupName(int i, String str) {
        StringBuilder append = new StringBuilder(AUTO_GROUP_PREFIX).append(i + "").append(AUTO_GROUP_SUBFIX);
        return str != null ? append.append(str).toString() : append.toString();
    }

    public static String genHeader(String str) {
        String upperCase;
        try {
            // A leading digit gives "#"; otherwise the header is the first character of
            // PinyinConverter's output, upper-cased, so a name whose output starts with "z" gives
            // "Z".
            upperCase = TextUtils.isEmpty(str) ? "" : Character.isDigit(str.charAt(0)) ? "#" : PinyinConverter.getInstance().toPinyin(str).substring(0, 1).toUpperCase();
            // an empty name keeps an empty header
            if (upperCase.length() > 0 && !upperCase.matches("[A-Z]")) {
                upperCase = "#";
            }
        } catch (Exception e) {
            // Any conversion error yields an empty header instead of propagating.
            upperCase = "";
            Logger.error(e, new StringBuilder(TAG).append("e:genHeader ").append(str).toString());
        }
        return upperCase;
    }

    public static int getActivityId(String str) {
        int i = -1;
        try {
            // Skips five characters without checking them and parses up to the next underscore, so
            // "auto_12_Hike" gives 12; null, short or non-numeric names return -1.
            i = Integer.parseInt(str.substring(AUTO_GROUP_PREFIX.length(), str.indexOf(AUTO_GROUP_SUBFIX, AUTO_GROUP_PREFIX.length())));
            return i;
        } catch (Exception e) {
            Logger.log(1, new StringBuilder("e: getActivityId ").append(str).toString());
            Logger.error(e);
            return i;
        }
    }

    public static EMGroup getAutoGroup(int i) {
        return getGroupViaGroupName(genAutoGroupName(i, null));
    }

    public static String getAutoGroupId(int i) {
        EMGroup autoGroup = getAutoGroup(i);
        return autoGroup != null ? autoGroup.getGroupId() : null;
    }

    public static EMGroup getGroup(String groupId) {
        return EMGroupManager.getInstance().getGroup(groupId);
    }

    public static String getGroupName(EMGroup group) {
        String str = "";
        if (group != null) {
            try {
                str = group.getGroupName();
                if (str == null) {
                    str = "";
                }
                if (isAutoGroupName(str)) {
                    // Strips "auto_<id>_", so "auto_12_Hike" shows as "Hike"; with no underscore
                    // after the prefix, indexOf gives -1, the substring starts at 0, and the full
                    // name stays.
                    str = str.substring(str.indexOf(AUTO_GROUP_SUBFIX, AUTO_GROUP_PREFIX.length()) + AUTO_GROUP_SUBFIX.length());
                    if (str != null) {
                        return str;
                    }
                    str = "";
                }
            } catch (Exception e) {
                str = "";
                Logger.log(1, new StringBuilder("e: getGroupName ").append(group).append(" groupname: ").append(group.getGroupName()).toString());
                Logger.error(e);
            }
        }
        return str;
    }

    public static EMGroup getGroupViaGroupName(String str) {
        if (str != null) {
            for (EMGroup eMGroup : EMGroupManager.getInstance().getAllGroups()) {
                String groupName = eMGroup.getGroupName();
                // The first group whose name starts with the text wins, so "auto_1_" matches id 1
                // but not "auto_12_...".
                if (groupName != null && groupName.startsWith(str)) {
                    return eMGroup;
                }
            }
        }
        return null;
    }

    private static synchronized UserLoader getuserLoader(String str) {
        UserLoader userLoader;
        synchronized (UserUtils.class) {
            userLoader = (UserLoader) mMap.get(str);
        }
        return userLoader;
    }

    public static boolean isAutoGroupName(String str) {
        return str != null ? str.startsWith(AUTO_GROUP_PREFIX) : false;
    }

    /**
     * Under the class lock, only the first miss for an id creates a loader and starts the cache
     * load; later misses just add their views to it.
     */
    private static synchronized void load(String str, ImageView imageView, TextView textView) {
        synchronized (UserUtils.class) {
            UserLoader getuserLoader = getuserLoader(str);
            if (getuserLoader == null) {
                getuserLoader = new UserLoader(str, ResourceType.USER);
                // Registering the loader and its holder before the load starts means a result
                // delivered during that call still finds the views.
                addLoader(str, getuserLoader);
                getuserLoader.addHolder(new Holder(imageView, textView));
                AppModel.getInstance().getCacheManager().load(str, getuserLoader);
            } else {
                getuserLoader.addHolder(new Holder(imageView, textView));
            }
        }
    }

    static synchronized void removeLoader(String str) {
        synchronized (UserUtils.class) {
            mMap.remove(str);
        }
    }

    /**
     * Ignores the context and id, and always shows the user model's default photo.
     */
    public static void setCurrentUserAvatar(Context context, String str, ImageView imageView) {
        Bitmap defaultAvatar = AppModel.getInstance().getUserModel().getDefaultPhoto();
        imageView.setImageBitmap(defaultAvatar);
    }

    static void updateAvatar(RemoteUser remoteUser, ImageView imageView) {
        Bitmap portrait;
        // A cached portrait bitmap is shown at once; otherwise loadPortrait gets an
        // ImageViewResourceClient bound to the portrait URL and this view.
        if (remoteUser != null && imageView != null && (portrait = remoteUser.getPortrait()) != null) {
            imageView.setImageBitmap(portrait);
        } else if (remoteUser != null && imageView != null) {
            remoteUser.loadPortrait(new ImageViewResourceClient(remoteUser.getPortraitUrl(), imageView));
        }
    }

    static void updateNick(RemoteUser remoteUser, TextView textView) {
        if (!(remoteUser == null || textView == null)) {
            textView.setText(remoteUser.getNick());
        }
    }

    public static void updateUI(String str, ImageView imageView, TextView textView) {
        // A null id shows RemoteUser's shared avatar and leaves the nickname view as it is.
        if (str == null) {
            if (imageView != null) {
                imageView.setImageBitmap(RemoteUser.getAvatar());
            }
        } else {
            try {
                // A cached user updates both views now; on a miss the views wait on a loader until
                // the user arrives.
                RemoteUser remoteUser = (RemoteUser) AppModel.getInstance().getCacheManager().get(str, ResourceType.USER);
                if (remoteUser != null) {
                    updateNick(remoteUser, textView);
                    updateAvatar(remoteUser, imageView);
                } else {
                    load(str, imageView, textView);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
