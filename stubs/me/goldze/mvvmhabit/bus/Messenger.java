// Stand-in for the MVVMHabit library (me.goldze.mvvmhabit): a message bus keyed by tokens.
package me.goldze.mvvmhabit.bus;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    /**
     * One registration: who registered (null if not given), the token, the payload type (null for
     * none) and the action or consumer.
     */
    private static class Entry {
        final Object recipient;
        final Object token;
        final Class<?> type;
        final Object receiver;

        Entry(Object recipient, Object token, Class<?> type, Object receiver) {
            this.recipient = recipient;
            this.token = token;
            this.type = type;
            this.receiver = receiver;
        }
    }

    private final List<Entry> entries = new CopyOnWriteArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    /** Runs the action on each send(token). */
    public void register(Object token, BindingAction action) {
        entries.add(new Entry(null, token, null, action));
    }

    /** Runs the action on each send(token) until unregister(recipient). */
    public void register(Object recipient, Object token, BindingAction action) {
        entries.add(new Entry(recipient, token, null, action));
    }

    /** Passes each send(message, token) whose message is a tClass to the consumer. */
    public <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> consumer) {
        entries.add(new Entry(recipient, token, tClass, consumer));
    }

    /** Drops every registration that the recipient made. */
    public void unregister(Object recipient) {
        entries.removeIf(entry -> entry.recipient == recipient);
    }

    public void send(Object token) {
        for (Entry entry : entries) {
            if (entry.type == null && Objects.equals(entry.token, token)) {
                ((BindingAction) entry.receiver).call();
            }
        }
    }

    public <T> void send(T message, Object token) {
        for (Entry entry : entries) {
            if (entry.type != null && entry.type.isInstance(message) && Objects.equals(entry.token, token)) {
                ((BindingConsumer<T>) entry.receiver).call(message);
            }
        }
    }
}
