package com.evtanix.middleware;

import com.evtanix.android.ui.ITCPClient;
import com.evtanix.exception.QueueFullException;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Registry of the network clients waiting for answers. Each client gets an instance id that goes
 * out with its requests; a package that comes back carrying that id is delivered to the clients
 * registered under it.
 */
public class QueueManagement {
    /** Highest instance id handed out; ids run from 1 up to it and are reused once released. */
    private static final int MAX_INSTANCE_ID = 9999;

    private static final Map<Integer, Vector<ITCPClient>> CLIENTS = new HashMap<>();
    /** Requests merged into an earlier identical one: the earlier id answers for the later one. */
    private static final Map<Integer, Integer> REPLACED = new HashMap<>();
    private static int lastId;

    /** Forgets every client and merged request. */
    public static synchronized void init() {
        CLIENTS.clear();
        REPLACED.clear();
        lastId = 0;
    }

    /**
     * The instance id of client, giving it a free one the first time.
     *
     * @throws QueueFullException when every id is in use
     */
    public static synchronized int getInstanceId(ITCPClient client) {
        int id = findId(client);
        if (id > 0) {
            return id;
        }
        for (int i = 0; i < MAX_INSTANCE_ID; i++) {
            lastId = lastId % MAX_INSTANCE_ID + 1;
            if (!CLIENTS.containsKey(lastId)) {
                registerClient(client, lastId);
                return lastId;
            }
        }
        throw new QueueFullException("QueueManagement: all " + MAX_INSTANCE_ID + " instance ids are in use");
    }

    /** Registers client under a given instance id, beside the clients already there. */
    public static synchronized void registerClient(ITCPClient client, int instanceId) {
        if (client == null) {
            return;
        }
        Vector<ITCPClient> clients = CLIENTS.get(instanceId);
        if (clients == null) {
            clients = new Vector<>();
            CLIENTS.put(instanceId, clients);
        }
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    /** Removes client from every id it is registered under; an id left empty becomes free. */
    public static synchronized void removeClient(ITCPClient client) {
        if (client == null) {
            return;
        }
        for (Integer id : new Vector<>(CLIENTS.keySet())) {
            Vector<ITCPClient> clients = CLIENTS.get(id);
            if (clients.remove(client) && clients.isEmpty()) {
                removeClient(id.intValue());
            }
        }
    }

    /** Frees an instance id with all the clients registered under it. */
    public static synchronized void removeClient(int instanceId) {
        CLIENTS.remove(instanceId);
        REPLACED.remove(instanceId);
        REPLACED.values().removeIf(id -> id == instanceId);
    }

    /** The clients a package for instanceId goes to, or null when none waits for it. */
    public static synchronized Vector<ITCPClient> getClients(int instanceId) {
        Vector<ITCPClient> clients = CLIENTS.get(resolve(instanceId));
        return clients == null || clients.isEmpty() ? null : new Vector<>(clients);
    }

    /**
     * A request under newId was merged into the identical earlier request under oldId: the answer
     * to oldId now goes to the clients of newId.
     */
    public static synchronized void replaceInstanceId(int oldId, int newId) {
        if (oldId != newId) {
            REPLACED.put(oldId, newId);
        }
    }

    /** Whether packages for the two ids reach the same clients. */
    public static synchronized boolean isSameInstance(int firstId, int secondId) {
        return resolve(firstId) == resolve(secondId);
    }

    /** The registered ids and their clients, for logs. */
    public static synchronized String getQueueInfo() {
        return "clients=" + CLIENTS + " replaced=" + REPLACED;
    }

    private static int findId(ITCPClient client) {
        for (Map.Entry<Integer, Vector<ITCPClient>> entry : CLIENTS.entrySet()) {
            if (entry.getValue().contains(client)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    private static int resolve(int instanceId) {
        int id = instanceId;
        // Bounded by the number of merges, so a chain that loops back cannot spin forever.
        for (int i = 0; i <= REPLACED.size() && REPLACED.containsKey(id); i++) {
            id = REPLACED.get(id);
        }
        return id;
    }
}
