// Stand-in for the Firebase Realtime Database client, which no registry serves: an in-memory tree per FirebaseApp.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Holds the data of one app as a tree of nodes. Every write updates the tree at once and then
 * tells each listener whose view of the tree changed; listeners hear back on the main looper, the
 * first time right after they are added.
 */
public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Keys that are 32-bit integers come first in numeric order, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer intA = asInt(a);
            Integer intB = asInt(b);
            if (intA != null && intB != null) {
                return intA.compareTo(intB);
            }
            if (intA != null) {
                return -1;
            }
            if (intB != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The whole tree lives in this process and is lost with it; the real client keeps the data on
     * the Firebase server, shared by all clients.
     */
    private final Node root = new Node();
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandomChars = new int[12];
    private long lastPushTime;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = INSTANCES.get(app.getName());
        if (database == null) {
            database = new FirebaseDatabase();
            INSTANCES.put(app.getName(), database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parsePath(path));
    }

    /**
     * No key is checked here; the real client rejects paths containing '.', '#', '$', '[' or ']'.
     */
    static List<String> parsePath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return Collections.unmodifiableList(segments);
    }

    /** A key that sorts after every key pushed before it from this client, like the server's. */
    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameMillisecond = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameMillisecond) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            lastRandomChars[i]++;
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(id);
    }

    /** Replaces the node at path; a null or empty value removes it. */
    synchronized void write(List<String> path, Object value, boolean withPriority, Object priority) {
        // ServerValue.TIMESTAMP becomes this device's clock here; the real server writes its own
        // time instead.
        long now = System.currentTimeMillis();
        Node node = Node.of(value, now);
        if (withPriority && !node.isEmpty()) {
            node.priority = Node.priorityOf(priority, now);
        }
        if (path.isEmpty()) {
            root.replaceWith(node);
        } else {
            Node parent = root;
            for (String key : path.subList(0, path.size() - 1)) {
                parent.value = null;
                Node child = parent.children.get(key);
                if (child == null) {
                    child = new Node();
                    parent.children.put(key, child);
                }
                parent = child;
            }
            parent.value = null;
            String key = path.get(path.size() - 1);
            if (node.isEmpty()) {
                parent.children.remove(key);
            } else {
                parent.children.put(key, node);
            }
            root.prune();
        }
        notifyChanges();
    }

    /** Sets the priority of an existing node; a missing node is left missing. */
    synchronized void writePriority(List<String> path, Object priority) {
        Node node = root.at(path);
        if (node.isEmpty()) {
            return;
        }
        node.priority = Node.priorityOf(priority, System.currentTimeMillis());
        notifyChanges();
    }

    synchronized void addRegistration(Registration registration) {
        registrations.add(registration);
        Node view = registration.query.view(root.at(registration.query.path));
        dispatch(registration, null, view);
        registration.seen = view;
    }

    synchronized void removeRegistrations(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener() == listener && registration.query.path.equals(path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    private void notifyChanges() {
        for (Registration registration : new ArrayList<>(registrations)) {
            Node old = registration.seen;
            Node now = registration.query.view(root.at(registration.query.path));
            registration.seen = now;
            dispatch(registration, old, now);
        }
    }

    /** Posts to the main looper what a listener must hear when its view goes from old (null: never seen) to now. */
    private void dispatch(final Registration registration, Node old, Node now) {
        final String key = registration.query.getKeyOfPath();
        if (registration.valueListener != null) {
            if (old == null || !old.sameAs(now)) {
                final DataSnapshot snapshot = new DataSnapshot(key, now);
                if (registration.once) {
                    registrations.remove(registration);
                }
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        if (registration.once) {
                            registration.active = false;
                        }
                        registration.valueListener.onDataChange(snapshot);
                    }
                });
            }
            return;
        }
        // onChildMoved and onCancelled are never called here, though the real client calls them on
        // reordering and on a denied read.
        final ChildEventListener listener = registration.childListener;
        Node previous = old == null ? new Node() : old;
        for (final Map.Entry<String, Node> entry : previous.children.entrySet()) {
            if (!now.children.containsKey(entry.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previousKey = null;
        // previousChildName follows key order here even without orderByKey; the real client orders
        // such a query by priority first and only then by key.
        for (Map.Entry<String, Node> entry : now.children.entrySet()) {
            final String previousChildName = previousKey;
            final Node before = previous.children.get(entry.getKey());
            final DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            if (before == null) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(snapshot, previousChildName);
                    }
                });
            } else if (!before.sameAs(entry.getValue())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildChanged(snapshot, previousChildName);
                    }
                });
            }
            previousKey = entry.getKey();
        }
    }

    private void post(final Registration registration, final Runnable event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (registration.active) {
                    event.run();
                }
            }
        });
    }

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11 || (key.length() > 1 && (key.charAt(0) == '0' || key.startsWith("-0")))) {
            return null;
        }
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One listener on one query. */
    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        volatile boolean active = true;
        /** The listener's view after the last write, a copy that later writes leave alone. */
        Node seen;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }

        Object listener() {
            return valueListener != null ? valueListener : childListener;
        }
    }

    /** A leaf value (String, Long, Double or Boolean) or a set of children, with an optional priority. */
    static final class Node {
        Object value;
        final TreeMap<String, Node> children = new TreeMap<>(KEY_ORDER);
        Object priority;

        boolean isEmpty() {
            return value == null && children.isEmpty();
        }

        Node at(List<String> path) {
            Node node = this;
            for (String key : path) {
                node = node.children.get(key);
                if (node == null) {
                    return new Node();
                }
            }
            return node;
        }

        void replaceWith(Node other) {
            value = other.value;
            priority = other.priority;
            children.clear();
            children.putAll(other.children);
        }

        /** Drops the empty branches left under this node by removals. */
        void prune() {
            for (Iterator<Node> it = children.values().iterator(); it.hasNext(); ) {
                Node child = it.next();
                child.prune();
                if (child.isEmpty()) {
                    it.remove();
                }
            }
        }

        Node copy() {
            Node copy = new Node();
            copy.value = value;
            copy.priority = priority;
            for (Map.Entry<String, Node> entry : children.entrySet()) {
                copy.children.put(entry.getKey(), entry.getValue().copy());
            }
            return copy;
        }

        /** The plain value: the leaf, a map of the children's values, or null when empty. */
        Object toValue() {
            if (value != null) {
                return value;
            }
            if (children.isEmpty()) {
                return null;
            }
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Node> entry : children.entrySet()) {
                map.put(entry.getKey(), entry.getValue().toValue());
            }
            return map;
        }

        boolean sameAs(Node other) {
            if (!equal(value, other.value) || !equal(priority, other.priority)
                    || !children.keySet().equals(other.children.keySet())) {
                return false;
            }
            for (Map.Entry<String, Node> entry : children.entrySet()) {
                if (!entry.getValue().sameAs(other.children.get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }

        private static boolean equal(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }

        /**
         * Builds a node from what setValue takes: null, String, Boolean, numbers (whole ones kept
         * as Long), maps, lists, arrays and other objects (by their properties), with
         * ServerValue.TIMESTAMP read as now.
         */
        static Node of(Object data, long now) {
            Node node = new Node();
            if (data == null) {
                return node;
            }
            if (data instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) data;
                if (isServerTimestamp(map)) {
                    node.value = now;
                    return node;
                }
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    String key = String.valueOf(entry.getKey());
                    if (".priority".equals(key)) {
                        node.priority = priorityOf(entry.getValue(), now);
                    } else if (".value".equals(key)) {
                        node.value = leafOf(entry.getValue());
                    } else {
                        Node child = of(entry.getValue(), now);
                        if (!child.isEmpty()) {
                            node.children.put(key, child);
                        }
                    }
                }
                if (node.value != null) {
                    node.children.clear();
                }
                return node;
            }
            if (data instanceof List || data instanceof Object[]) {
                List<?> list = data instanceof List ? (List<?>) data : Arrays.asList((Object[]) data);
                for (int i = 0; i < list.size(); i++) {
                    Node child = of(list.get(i), now);
                    if (!child.isEmpty()) {
                        node.children.put(String.valueOf(i), child);
                    }
                }
                return node;
            }
            if (!(data instanceof String || data instanceof Boolean || data instanceof Number || data instanceof Character)) {
                return of(propertiesOf(data), now);
            }
            node.value = leafOf(data);
            return node;
        }

        /** An object's properties, as the real client stores one: its public fields and getters (getX, isX). */
        private static Map<String, Object> propertiesOf(Object bean) {
            // Annotations such as @Exclude and @PropertyName are ignored here, though the real
            // client honours them.
            Map<String, Object> properties = new TreeMap<>();
            try {
                for (Field field : bean.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        properties.put(field.getName(), field.get(bean));
                    }
                }
                for (Method method : bean.getClass().getMethods()) {
                    String name = method.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                            && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                        properties.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), method.invoke(bean));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot store a value of " + bean.getClass().getName(), e);
            }
            return properties;
        }

        static Object priorityOf(Object priority, long now) {
            if (priority instanceof Map && isServerTimestamp((Map<?, ?>) priority)) {
                return now;
            }
            return priority == null ? null : leafOf(priority);
        }

        private static boolean isServerTimestamp(Map<?, ?> map) {
            return map.size() == 1 && "timestamp".equals(map.get(".sv"));
        }

        private static Object leafOf(Object data) {
            if (data instanceof String || data instanceof Boolean || data instanceof Long) {
                return data;
            }
            if (data instanceof Integer || data instanceof Short || data instanceof Byte) {
                return ((Number) data).longValue();
            }
            if (data instanceof Character) {
                return data.toString();
            }
            if (data instanceof Number) {
                double number = ((Number) data).doubleValue();
                if (number == Math.rint(number) && Math.abs(number) <= Long.MAX_VALUE) {
                    return (long) number;
                }
                return number;
            }
            // This is an IllegalArgumentException here; the real client throws DatabaseException
            // for a value it cannot store.
            throw new IllegalArgumentException("Cannot store a value of " + data.getClass().getName());
        }
    }
}
