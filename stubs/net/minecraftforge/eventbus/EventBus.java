// Stand-in for net.minecraftforge.eventbus.EventBus (Forge, not served here): only what the mod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();
    private long registered;

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = owner; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
                }
                m.setAccessible(true);
                Object receiver = statics ? null : target;
                add(sub.priority(), sub.receiveCanceled(), params[0], event -> invoke(m, receiver, event)).owner = target;
            }
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // As Forge's bus does, the event type is read off the lambda or method reference with TypeTools.
        Class<?> type = TypeResolver.resolveRawArguments(Consumer.class, consumer.getClass())[0];
        // If TypeTools cannot resolve the event type, the listener is still added but never
        // matches an event, whereas Forge's bus throws.
        add(priority, false, type, (Consumer<Event>) consumer).owner = consumer;
    }

    // Drops every listener registered from that object, class or consumer.
    @Override
    public void unregister(Object target) {
        synchronized (listeners) {
            listeners.removeIf(l -> l.owner == target);
        }
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener l : snapshot) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type.isInstance(event)) l.handler.accept(event);
        }
        return event.isCanceled();
    }

    private Listener add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> handler) {
        Listener listener;
        synchronized (listeners) {
            listener = new Listener(priority, receiveCanceled, registered++, type, handler);
            listeners.add(listener);
            listeners.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingLong(l -> l.order));
        }
        return listener;
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        }
    }

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final long order;
        final Consumer<Event> handler;
        final Class<?> type;
        Object owner;

        Listener(EventPriority priority, boolean receiveCanceled, long order, Class<?> type, Consumer<Event> handler) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.order = order;
            this.type = type;
            this.handler = handler;
        }
    }
}
