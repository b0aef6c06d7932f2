/*
 * Routes each event, by its exact type, to the handlers subscribed for that type, running each
 * handler on the executor chosen at subscribe time. subscribe and unsubscribe change a per-type
 * map of handler to executor while holding the object lock. publish either appends the event to
 * the pending queue b or looks up the handlers through a(Event) and submits one DispatchTask per
 * handler. Publishing holds the lock only for the queue check and the lookup, not while handing
 * tasks to executors.
 */
package com.google.firebase.components;

import dispatch.DispatchTask;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class k_2 implements Subscriber, Publisher {
    /**
     * Keyed by event Class, each value a ConcurrentHashMap from handler to executor; lookup uses
     * event.getType() directly, so supertypes do not match.
     */
    public final HashMap a = new HashMap();
    /**
     * Starts non-null, so until it is set to null every published event is appended here instead
     * of dispatched.
     */
    public ArrayDeque b = new ArrayDeque();
    public final Executor c;

    public k_2(Executor executor) {
        this.c = executor;
    }

    /**
     * Returns a live entry-set view, not a copy; because the inner map is a ConcurrentHashMap,
     * publish can iterate it outside the lock while subscribe or unsubscribe change it without a
     * ConcurrentModificationException.
     */
    public final synchronized Set a(Event event) {
        Map<EventHandler<Object>, Executor> handlers;
        handlers = (Map) a.get(event.getType());
        return handlers == null ? Collections.emptySet() : handlers.entrySet();
    }

    @Override // com.google.firebase.events.Publisher
    public final void publish(Event event) {
        Preconditions.checkNotNull(event);
        // The null test and the add happen under one lock, so both see the same queue.
        synchronized (this) {
            ArrayDeque<Event> pendingDeque = this.b;
            if (pendingDeque != null) {
                pendingDeque.add(event);
                return;
            }
        }
        for (Map.Entry<EventHandler<Object>, Executor> handler : (Set<Map.Entry<EventHandler<Object>, Executor>>) a(event)) {
            ((Executor) handler.getValue()).execute(new DispatchTask(23, handler, event));
        }
    }

    @Override // com.google.firebase.events.Subscriber
    public final void subscribe(Class cls, EventHandler eventHandler) {
        subscribe(cls, this.c, eventHandler);
    }

    @Override // com.google.firebase.events.Subscriber
    public final synchronized void subscribe(Class cls, Executor executor, EventHandler eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        Preconditions.checkNotNull(executor);
        if (!a.containsKey(cls)) {
            a.put(cls, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) a.get(cls)).put(eventHandler, executor);
    }

    @Override // com.google.firebase.events.Subscriber
    public final synchronized void unsubscribe(Class cls, EventHandler eventHandler) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(eventHandler);
        if (a.containsKey(cls)) {
            ConcurrentHashMap<EventHandler<Object>, Executor> map = (ConcurrentHashMap) a.get(cls);
            map.remove(eventHandler);
            // Dropping an empty inner map makes a(Event) return the empty set for that type again.
            if (map.isEmpty()) {
                a.remove(cls);
            }
        }
    }
}
