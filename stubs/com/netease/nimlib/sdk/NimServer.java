// Stand-in for the NetEase NIM cloud: an in-process IM server. It keeps the messages, delivers each one to its
// recipients' receive observers when that account is logged in here (at once, or at its next login), and derives
// recent contacts and unread counts from the messages. There is no real server: any account with a token logs in.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NimServer {
    public static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    public static final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    public static final List<Observer<IMMessage>> revokeObservers = new ArrayList<>();

    private static final List<IMMessage> messages = new ArrayList<>();
    private static final Map<String, Set<String>> teamMembers = new HashMap<>();
    private static final Map<String, Long> lastRead = new HashMap<>();
    private static final Set<String> delivered = new HashSet<>();
    private static final Set<String> local = new HashSet<>();
    private static final Set<String> deleted = new HashSet<>();
    private static String account;
    private static long lastTime;

    public static synchronized String account() {
        return account;
    }

    public static void login(String newAccount) {
        List<IMMessage> pending = new ArrayList<>();
        synchronized (NimServer.class) {
            account = newAccount;
            for (IMMessage m : messages) {
                if (recipients(m).contains(account) && delivered.add(m.getUuid() + "|" + account)) {
                    pending.add(m);
                }
            }
        }
        deliver(pending);
    }

    public static synchronized void logout() {
        account = null;
    }

    /** Stores a message sent by the current account; false when nobody is logged in. */
    public static boolean send(IMMessage m) {
        boolean toMe;
        synchronized (NimServer.class) {
            if (account == null) {
                return false;
            }
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            m.setFrom(account, lastTime);
            if (m.getSessionType() == SessionTypeEnum.Team) {
                Set<String> members = teamMembers.get(m.getSessionId());
                if (members == null) {
                    teamMembers.put(m.getSessionId(), members = new HashSet<>());
                }
                members.add(account);
            }
            messages.add(m);
            deleted.remove(key(account, m));
            for (String to : recipients(m)) {
                deleted.remove(key(to, m));
            }
            toMe = recipients(m).contains(account) && delivered.add(m.getUuid() + "|" + account);
        }
        // Observers run on the caller's thread before sendMessage returns, unlike the SDK, which
        // calls them later on the main thread.
        if (toMe) {
            deliver(Collections.singletonList(m));
        } else {
            notifyRecent(Collections.singletonList(m));
        }
        return true;
    }

    /** A message the IM server itself sends in from's name (the app's back end sends "admin" notices so). */
    public static void sendFrom(String from, IMMessage m) {
        boolean toMe;
        synchronized (NimServer.class) {
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            m.setFrom(from, lastTime);
            messages.add(m);
            toMe = account != null && recipients(m).contains(account) && delivered.add(m.getUuid() + "|" + account);
        }
        if (toMe) {
            // observers run on the main thread, as the SDK calls them
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> deliver(Collections.singletonList(m)));
        }
    }

    /** Keeps a message (a tip) in the current account's history only, as the SDK's local save does. */
    public static void saveLocal(IMMessage m) {
        synchronized (NimServer.class) {
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            m.setFrom(account, lastTime);
            local.add(m.getUuid());
            messages.add(m);
        }
        notifyRecent(Collections.singletonList(m));
    }

    /**
     * No age limit applies here, unlike the NIM server, which by default refuses to revoke
     * messages older than two minutes.
     */
    public static boolean revoke(IMMessage m) {
        synchronized (NimServer.class) {
            if (account == null || !account.equals(m.getFromAccount()) || !messages.remove(findByUuid(m.getUuid()))) {
                return false;
            }
        }
        for (Observer<IMMessage> o : new ArrayList<>(revokeObservers)) {
            o.onEvent(m);
        }
        return true;
    }

    public static synchronized List<RecentContact> recentContacts() {
        Map<String, IMMessage> last = new LinkedHashMap<>();
        for (IMMessage m : messages) {
            if (visible(m) && !deleted.contains(key(account, m))) {
                last.put(key(account, m), m);
            }
        }
        List<RecentContact> list = new ArrayList<>();
        for (IMMessage m : last.values()) {
            list.add(0, recent(m));
        }
        return list;
    }

    /** The current account's messages in one session, oldest first. */
    public static synchronized List<IMMessage> history(String contactId, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : messages) {
            if (m.getSessionType() == type && contactId.equals(contactOf(m))
                    && (type == SessionTypeEnum.Team && !local.contains(m.getUuid()) || visible(m))) {
                list.add(m);
            }
        }
        return list;
    }

    public static void clearUnread(String contactId, SessionTypeEnum type) {
        IMMessage last;
        synchronized (NimServer.class) {
            String k = account + "|" + type + "|" + contactId;
            List<IMMessage> h = history(contactId, type);
            if (h.isEmpty() || unread(h.get(h.size() - 1)) == 0) {
                return;
            }
            lastRead.put(k, lastTime);
            last = deleted.contains(k) ? null : h.get(h.size() - 1);
        }
        if (last != null) {
            notifyRecent(Collections.singletonList(last));
        }
    }

    public static synchronized void deleteRecent(String contactId, SessionTypeEnum type) {
        String k = account + "|" + type + "|" + contactId;
        deleted.add(k);
        lastRead.put(k, lastTime);
    }

    private static void deliver(List<IMMessage> list) {
        if (list.isEmpty()) {
            return;
        }
        for (Observer<List<IMMessage>> o : new ArrayList<>(receiveObservers)) {
            o.onEvent(new ArrayList<>(list));
        }
        notifyRecent(list);
    }

    private static void notifyRecent(List<IMMessage> list) {
        List<RecentContact> changed = new ArrayList<>();
        synchronized (NimServer.class) {
            Set<String> seen = new HashSet<>();
            for (int i = list.size() - 1; i >= 0; i--) {
                IMMessage m = list.get(i);
                if (visible(m) && !deleted.contains(key(account, m)) && seen.add(key(account, m))) {
                    changed.add(recent(m));
                }
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        for (Observer<List<RecentContact>> o : new ArrayList<>(recentObservers)) {
            o.onEvent(changed);
        }
    }

    private static RecentContact recent(IMMessage m) {
        return new RecentContact(contactOf(m), m, unread(m));
    }

    /** Messages received in m's session after the current account last read it. */
    private static int unread(IMMessage m) {
        String k = key(account, m);
        Long read = lastRead.get(k);
        int n = 0;
        for (IMMessage x : messages) {
            if (x.getTime() > (read == null ? 0 : read) && k.equals(key(account, x)) && recipients(x).contains(account)) {
                n++;
            }
        }
        return n;
    }

    private static IMMessage findByUuid(String uuid) {
        for (IMMessage m : messages) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    /** Who gets a message: the other party of a P2P session, or the team's members (accounts that sent to it). */
    private static Set<String> recipients(IMMessage m) {
        Set<String> to = new HashSet<>();
        if (local.contains(m.getUuid())) {
            return to;
        } else if (m.getSessionType() == SessionTypeEnum.P2P) {
            to.add(m.getSessionId());
        } else if (teamMembers.containsKey(m.getSessionId())) {
            to.addAll(teamMembers.get(m.getSessionId()));
        }
        to.remove(m.getFromAccount());
        return to;
    }

    private static boolean visible(IMMessage m) {
        return account != null && (account.equals(m.getFromAccount()) || recipients(m).contains(account));
    }

    /** The session as the current account sees it: the other party for P2P, the team id for Team. */
    private static String contactOf(IMMessage m) {
        if (m.getSessionType() == SessionTypeEnum.P2P && account != null && account.equals(m.getSessionId())) {
            return m.getFromAccount();
        }
        return m.getSessionId();
    }

    private static String key(String who, IMMessage m) {
        String contact = m.getSessionType() == SessionTypeEnum.P2P && m.getSessionId().equals(who) ? m.getFromAccount() : m.getSessionId();
        return who + "|" + m.getSessionType() + "|" + contact;
    }
}
