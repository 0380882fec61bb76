// Stand-in for Forge 47 (not the real event bus): a plain synchronous event bus with priorities and cancelling.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.IModBusEvent;

public class EventBus implements IEventBus {
    /** One listener. eventType null: a lambda whose type is learned from the first posts. */
    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> eventType;
        final Consumer<Event> call;
        final Object owner;
        final long seq;
        final Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> eventType, Consumer<Event> call, Object owner, long seq) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.eventType = eventType;
            this.call = call;
            this.owner = owner;
            this.seq = seq;
        }
    }

    public enum Kind { MOD, FORGE, ANY }

    private final String name;
    private final Kind kind;
    private final List<Listener> listeners = new ArrayList<>();
    private long seq;
    /** Every event posted, in order (a test can read it). */
    public final List<Event> posted = new ArrayList<>();

    public EventBus(String name, Kind kind) {
        this.name = name;
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    private void checkType(Class<?> type) {
        if (!Event.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Listener type " + type.getName() + " is not an Event");
        }
        if (kind == Kind.MOD && !IModBusEvent.class.isAssignableFrom(type) && type != Event.class) {
            throw new IllegalArgumentException("The mod bus only accepts IModBusEvent listeners, got " + type.getName());
        }
        if (kind == Kind.FORGE && IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("The Forge bus does not accept IModBusEvent listeners, got " + type.getName());
        }
    }

    private synchronized void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, Object owner) {
        // Lambda listeners reach this with a null type and skip the bus-kind check here; Forge
        // resolves their type first and checks them as well.
        if (type != null) checkType(type);
        listeners.add(new Listener(priority, receiveCanceled, type, call, owner, seq++));
        listeners.sort(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.seq));
    }

    @Override
    public void register(Object target) {
        // Forge's bus ignores a second register of the same target, but here its methods are added
        // again, so each runs once per register call.
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        int found = 0;
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            // Forge's bus looks only at public methods, while this stub also registers private and
            // protected ones by making them accessible.
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null) continue;
                boolean isStatic = Modifier.isStatic(m.getModifiers());
                if (isStatic != isClass) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
                }
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                Method method = m;
                add(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], e -> invoke(method, receiver, e), target);
                found++;
            }
        }
        if (found == 0 && !isClass) {
            throw new IllegalArgumentException(cls.getName() + " has no @SubscribeEvent methods, but register was called anyway");
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public synchronized void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        // Forge resolves a lambda's event type when it is added and throws IllegalStateException
        // if it cannot; here typeOf gives null and the type is guessed on each post.
        add(priority, receiveCancelled, typeOf(consumer), (Consumer<Event>) consumer, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(priority, receiveCancelled, eventType, (Consumer<Event>) consumer, consumer);
    }

    /** The event type of a Consumer written as a class; null for a lambda (learned when posting). */
    private static Class<?> typeOf(Consumer<?> consumer) {
        for (Class<?> c = consumer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class
                        && p.getActualTypeArguments()[0] instanceof Class<?> arg) {
                    return arg;
                }
            }
        }
        return null;
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            // Forge's bus keeps no such list; here every posted event stays referenced by posted
            // for as long as the bus lives.
            posted.add(event);
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener l : snapshot) {
            if (l.eventType != null && !l.eventType.isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.eventType != null) {
                l.call.accept(event);
                continue;
            }
            Boolean ok = l.accepts.get(event.getClass());
            if (Boolean.FALSE.equals(ok)) continue;
            try {
                l.call.accept(event);
                l.accepts.put(event.getClass(), true);
            } catch (ClassCastException ex) {
                // A lambda of another event type fails its cast before its body runs: the top
                // visible frame is then this method (lambda frames are hidden).
                StackTraceElement[] st = ex.getStackTrace();
                boolean atCast = ok == null && st.length > 0 && (st[0].getClassName().equals(EventBus.class.getName())
                        || st[0].getClassName().startsWith(l.call.getClass().getName()));
                if (!atCast) throw ex;
                l.accepts.put(event.getClass(), false);
            }
        }
        return event.isCanceled();
    }
}
