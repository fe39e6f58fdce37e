/*
 * Keeps the loaded users plus a filtered, sorted view, which getCount and getUser read. loadUsers
 * asks the cache manager for each id with a UserFetchCallback, and its consume hands the user to
 * addUser. addUser builds a sort header from the nickname, puts the user in the cache, appends it
 * and refilters. Every add or remove reruns filter with no pattern, so any active search resets to
 * the full list.
 */
package com.project.gottago.control;

import android.content.Context;
import android.text.TextUtils;

import com.common.base.util.Logger;
import com.lib.thirdparty.easemob.chatuidemo.utils.UserUtils;
import com.project.gottago.model.cache.ResourceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class UserListModel extends NoopCallback {
    private Context context;
    private Vector allUsers = new Vector();
    private Vector filteredUsers = new Vector();

    private Vector pendingUsers = new Vector();

    private UserComparator comparator;

    private PinyinConverter pinyinHelper;

    public UserListModel(Context ctx) {
        context = ctx;
        comparator = new UserComparator(this);
        pinyinHelper = PinyinConverter.getInstance();
        // allUsers is still empty here, so the view starts empty.
        filteredUsers.addAll(allUsers);
        Collections.sort(filteredUsers, comparator);
    }

    /**
     * 返回过滤后用户的个数
     */
    public int getCount() {
        return filteredUsers.size();
    }

    /**
     * 取得指定位置的用户，基于过滤后的总个数
     * 
     * @param pos
     *            用户位置
     */
    public RemoteUser getUser(int pos) {
        return (RemoteUser) filteredUsers.get(pos);
    }

    /**
     * 往current list中添加一个用户，添加后重新过滤
     * 
     * @param user
     */
    public void addUser(RemoteUser user) {
        // Overwrites the user's id with the genHeader result; UserComparator sorts on that value,
        // while findUser matches getUserId instead.
        user.setId(UserUtils.genHeader(user.getNick()));

        AppModel.getInstance().getCacheManager()
                .put(user, ResourceType.USER);

        allUsers.add(user);
        filter(null);
    }

    @Override
    public void filter(String pattern) {
        filteredUsers.clear();
        Logger.log(4, "filter user with " + pattern + " <-----");

        // A null or empty pattern shows every user.
        if (TextUtils.isEmpty(pattern)) {
            filteredUsers.addAll(allUsers);
        } else {
            for (RemoteUser user : (Vector<RemoteUser>) allUsers) {
                String nick = user.getNick();
                // A user matches when the nickname contains the pattern, ignoring case, or when
                // its pinyin form starts with the pattern, ignoring case.
                if (nick.toUpperCase().indexOf(pattern.toString().toUpperCase()) != -1
                        || pinyinHelper.toPinyin(nick).toUpperCase()
                                .startsWith(pattern.toString().toUpperCase())) {

                    Logger.log(4, "filterData user " + nick + "filtered <-----");
                    filteredUsers.add(user);
                }
            }
        }

        Logger.log(4, "userList size " + allUsers.size() + " userList size "
                + filteredUsers.size() + "filtered <-----");
        Collections.sort(filteredUsers, comparator);
    }

    /**
     * 为每个用户id请求用户数据，取得后加入列表
     * 
     * @param users
     *            用户id列表
     */
    public void loadUsers(ArrayList users) {
        for (String userId : (ArrayList<String>) users) {
            UserFetchCallback userFetchCallback = new UserFetchCallback(this,
                    userId, ResourceType.USER, allUsers);

            AppModel.getInstance().getCacheManager()
                    .load(userId, userFetchCallback);
        }
    }

    /**
     * 在缓存的用户中搜索指定id的用户
     * 
     * @param username
     */
    public RemoteUser findUser(String username) {
        // Scans for a matching getUserId, not the header held in id, and returns null when there
        // is none.
        Iterator it = allUsers.iterator();
        while (it.hasNext()) {
            RemoteUser user = (RemoteUser) it.next();
            if (user.getUserId().equals(username))
                return user;
        }
        return null;
    }

    /**
     * 清除本地缓存的用户
     */
    public void clearUsers() {
        allUsers.clear();
        filteredUsers.clear();
    }

    /**
     * 将user从用户列表中剔除
     * 
     * @param user
     */
    public void removeUser(RemoteUser user) {
        // Removes by equals from the Vector, then rebuilds the view unfiltered.
        allUsers.remove(user);
        filter(null);
    }

    /**
     * Collects the getUserId of every loaded user in load order, not in the sorted view order.
     */
    public ArrayList getUsernames() {
        ArrayList usernames = new ArrayList();
        for (RemoteUser user : (Vector<RemoteUser>) allUsers) {
            usernames.add(user.getUserId());
        }
        return usernames;
    }

}
