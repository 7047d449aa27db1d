/*
 * A multi-purpose object whose two untyped fields, registry and payload, change meaning with the
 * constructor mode. The shared instance from getInstance (mode 0) maps event names to
 * EventListener2 lists. Mode 1 pairs a name list in payload with a map of TypeMapping lists, and
 * mode 2 holds a Paint. The PathHandler methods record path commands as opcode bytes in registry
 * and their float arguments in payload, and replay reads both lists back in step to drive another
 * PathHandler. Each method casts the fields to the types it needs, so it works only on an instance
 * whose fields hold those types; otherwise the cast throws ClassCastException.
 */
package app.event;

import app.worker3.BatchRunner;

import app.path.PathHandler;

import app.callback.TypeMapping;

import app.context.AppContextHolder;
import app.im.convert.CommonUtils;

import app.push.Request2;
import app.task.TaskExecutors;

import app.codec.ByteEncoder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;

import com.normelix.mk.core.utils.globalevent.MKEventManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EventBus implements PathHandler {
    /**
     * Being volatile lets the double-checked creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    public volatile static EventBus instance;

    /**
     * Leaves registry and payload null; only the int constructor fills them.
     */
    public EventBus() {
    }

    /**
     * Creates the shared instance in mode 0 on the first call, taking the class lock only while
     * the instance is still null, so later calls skip the lock.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus(0);
                }
            }
        }
        return instance;
    }

    public static void toHex(byte[] data) {
        String r = "";
        for(int i=0; i<data.length; i++) {
            // Each byte becomes two hex digits, high nibble first; masking after the shift drops
            // the sign bits that >> copies in, so (byte)0xF0 gives -1 & 0xF = 15, which is 'F',
            // and then 0, which is '0'.
            r = r + "0123456789ABCDEF".charAt(data[i]>>4 & 0xF);
            r = r + "0123456789ABCDEF".charAt(data[i] & 0xF);
        }
    }

    /**
     * Holds a listener map, a TypeMapping map, a Paint, or the opcode list for recorded path
     * commands, depending on the mode.
     */
    public Object registry;
    /**
     * Holds the name list in mode 1 and is null in the other modes; the path methods read it as
     * the float argument list, writeBitmap as a Bitmap, and dispatch as a Context.
     */
    public Object payload;

    public EventBus(int value) {
        // Mode 1 serves listenersFor and findSubscribers, and mode 2 holds a Paint. Any other
        // value, including the 0 used by getInstance, gives the listener map that register and
        // unregister read.
        switch (value){
            case 1:
                this.payload = new ArrayList<>();
                this.registry = new HashMap<String, List<TypeMapping>>();
                break;
            case 2:
                this.payload = null;
                this.registry = new Paint(2);
                break;
            default:
                this.registry = new HashMap<String, List<EventListener2>>();
                break;
        }
    }

    /**
     * Opcode 3 is followed by four floats; replay reads them back in this same order.
     */
    @Override
    public void quadTo( float x1, float y1, float x2, float y2) {
        ((ArrayList<Byte>)this.registry).add((byte)3);
        ArrayList<Float> floatArrayList = (ArrayList<Float>)this.payload;
        floatArrayList.add(x1);
        floatArrayList.add(y1);
        floatArrayList.add(x2);
        floatArrayList.add(y2);
    }

    @Override
    public void moveTo( float x, float y) {
        ((ArrayList<Byte>)this.registry).add((byte)0);
        ArrayList<Float> floatArrayList = (ArrayList<Float>)this.payload;
        floatArrayList.add(x);
        floatArrayList.add(y);
    }

    @Override
    public void cubicTo(float f5,float f6,float f7,float f8,float f9,float f10){
        ((ArrayList)this.registry).add(Byte.valueOf((byte)2));
        ArrayList arrayList = (ArrayList)this.payload;
        arrayList.add(f5);
        arrayList.add(f6);
        arrayList.add(f7);
        arrayList.add(f8);
        arrayList.add(f9);
        arrayList.add(f10);
    }

    /**
     * Opcode 8 carries no floats, so nothing is added to payload.
     */
    @Override
    public void close() {
        ((ArrayList)this.registry).add(Byte.valueOf((byte)8));
    }

    @Override
    public void arcTo(float f5,float f6,float f7,boolean z,boolean z2,float f8,float f9){
        // The two booleans pack into the low bits under opcode bit 4: z sets 2 and z2 sets 1. So
        // arcTo(..., true, false, ...) stores 6, and any byte from 4 to 7 marks an arc.
        int i = z ? 2 : 0;
        if(z2){
            i |= 1;
        }
        ((ArrayList)this.registry).add(Byte.valueOf((byte) (i | 4)));
        ArrayList arrayList = (ArrayList)this.payload;
        arrayList.add(f5);
        arrayList.add(f6);
        arrayList.add(f7);
        arrayList.add(f8);
        arrayList.add(f9);
    }

    @Override
    public void lineTo(float x, float y) {
        ((ArrayList<Byte>)this.registry).add((byte)1);
        ArrayList<Float> floatArrayList = (ArrayList<Float>)this.payload;
        floatArrayList.add(x);
        floatArrayList.add(y);
    }

    /**
     * Walks the opcodes in order while a single iterator over payload supplies the arguments. Each
     * opcode consumes a fixed count (moveTo and lineTo 2, quadTo 4, cubicTo 6, arcTo 5, close 0),
     * and Java evaluates the it.next() calls left to right, so the values arrive in recorded
     * order.
     */
    public void replay(PathHandler target) {
        Iterator it = ((ArrayList)this.payload).iterator();
        for(byte byte0:(ArrayList<Byte>)this.registry) {
            switch(byte0) {
                case 0:
                    target.moveTo((Float)it.next(), (Float)it.next());
                    break;
                case 1:
                    target.lineTo((Float)it.next(), (Float)it.next());
                    break;
                case 2:
                    target.cubicTo((Float)it.next(), (Float)it.next(), (Float)it.next(), (Float)it.next(), (Float)it.next(), (Float)it.next());
                    break;
                case 3:
                    target.quadTo((Float)it.next(), (Float)it.next(), (Float)it.next(), (Float)it.next());
                    break;
                case 8:
                    target.close();
                    break;
                // Every other opcode is treated as an arc. For a stored 6, (6&2) gives sweep true
                // and (6&1) gives large false, matching the z and z2 that arcTo recorded.
                default:
                    boolean arcSweep = (byte0&2)!=0;
                    boolean arcLarge = (byte0&1)!=0;
                    target.arcTo((Float)it.next(), (Float)it.next(), (Float)it.next(), arcSweep, arcLarge, (Float)it.next(), (Float)it.next());
            }

        }

    }

    /**
     * Wraps the callable and its callback in a BatchRunner tied to this bus and runs it on the
     * shared pool in TaskExecutors, creating that pool under its lock on first use.
     */
    public void submitTask(Callable callable, Request2 callback) {
        Runnable task = new BatchRunner(2, this, callable, callback);
        TaskExecutors executors = TaskExecutors.INSTANCE;
        // 双重检查，延迟创建共享线程池
        if (executors.executor == null) {
            Object lock = executors.lock;
            synchronized (lock) {
                if (executors.executor == null) {
                    // With an unbounded LinkedBlockingQueue, a ThreadPoolExecutor never grows past
                    // its core size, so tasks run one at a time in submission order;
                    // allowCoreThreadTimeOut lets that thread end after one idle second.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 10, 1L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue());
                    executor.allowCoreThreadTimeOut(true);
                    executors.executor = executor;
                }
            }
        }
        executors.executor.execute(task);
    }

    /**
     * Writes the Bitmap held in payload as a quoted string of its encoded PNG bytes. It writes the
     * bare text null when there is no bitmap or when its width or height is zero, giving a
     * JSON-style value.
     */
    public synchronized void writeBitmap(ByteArrayOutputStream writer) throws IOException {
        if (this.payload != null && ((Bitmap) this.payload).getWidth() != 0 && ((Bitmap) this.payload).getHeight() != 0) {
            // 34 is the double-quote character, which opens and closes the string value.
            writer.write(34);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ((Bitmap) this.payload).compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            writer.write(new String(ByteEncoder.encode(os.toByteArray())).getBytes());
            writer.write(34);
        } else {
            writer.write("null".getBytes());
        }
    }

    /**
     * 获取指定名称对应的列表，不存在时创建
     */
    public synchronized List listenersFor(String event) {
        // payload keeps each event name once, in first-seen order, and findSubscribers walks this
        // list, so names added here set its search order.
        final List<String> list = (ArrayList)this.payload;
        if (!list.contains(event)) {
            ((ArrayList<String>)payload).add(event);
        }
        List entries = (List)((HashMap) this.registry).get(event);
        // Stores a new empty list on the first lookup; since the same list object is returned,
        // additions by the caller show up in the map.
        if (entries == null) {
            entries = new ArrayList<>();
            ((HashMap) this.registry).put(event, entries);
        }

        return entries;
    }

    /**
     * 查找发送者类型是srcType且已注册订阅者订阅了的接受类型是dstType的所有订阅者
     *
     * @return 满足条件的订阅者列表
     */
    public synchronized ArrayList<Class<?>> findSubscribers(Class<?> srcType, Class<?> dstType) {
        ArrayList<Class<?>> reqiredClassList = new ArrayList<>();
        Iterator nameIterator = ((ArrayList<String>)this.payload).iterator();

        while (true) {
            List events;
            // Advances to the next name that has a mapping list and returns the collected types
            // once the names run out.
            do {
                if (!nameIterator.hasNext()) {
                    return reqiredClassList;
                }

                String eventName = (String) nameIterator.next();
                events = (List<TypeMapping>)((HashMap) this.registry).get(eventName);
            } while (events == null);

            Iterator mappingIterator = events.iterator();
            while (mappingIterator.hasNext()) {
                TypeMapping mapping = (TypeMapping) mappingIterator.next();
                // A mapping qualifies when srcType is its sourceType or a subtype of it, and its
                // targetType is dstType or a subtype. For a mapping from Object to String,
                // findSubscribers(Integer.class, CharSequence.class) adds String. The contains
                // check keeps each target once, in first-match order.
                if (mapping.sourceType.isAssignableFrom(srcType) && dstType.isAssignableFrom(mapping.targetType) && !reqiredClassList.contains(mapping.targetType)) {
                    reqiredClassList.add(mapping.targetType);
                }
            }
        }
    }

    /**
     * Uses the mode 0 listener map: each event gets a LinkedList on its first registration, and a
     * listener already present (by equals) is not added twice.
     */
    public synchronized void register(EventListener2 listener, String event) {
        List<EventListener2> listeners = (List<EventListener2>) ((HashMap) registry).get(event);
        if (listeners == null) {
            listeners = new LinkedList();
            ((HashMap<String, List<EventListener2>>) registry).put(event, listeners);
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    /**
     * Rejects an event with an empty name or no destinations, then broadcasts it locally under a
     * fixed action with the event as the global_event extra. It reaches receivers only through
     * that broadcast.
     */
    public synchronized void dispatch(MKEventManager.Event event) {
        if (TextUtils.isEmpty(event.eventName) || event.destinationEvents == null || event.destinationEvents.length == 0) {
            throw new IllegalArgumentException("name dsts src cannot be empty!");
        }

        Intent intent = new Intent("com.talvetra.momo.globalevent.ACTION_MK_GLOBAL_EVENT");
        intent.putExtra("global_event", event);
        // The broadcast goes out through payload, used here as the Context; the shared instance
        // (mode 0) holds none and sends through the application context.
        Context context = this.payload != null ? (Context) this.payload : AppContextHolder.getContext();
        CommonUtils.sendLocalBroadcast(context, intent);
    }

    /**
     * Removes the listener and drops the event's key once its list is empty, so the map holds no
     * empty lists and the next register for that name starts a fresh list.
     */
    public synchronized void unregister(EventListener2 listener, String event) {
        List<EventListener2> eventList = (List<EventListener2>) ((HashMap) registry).get(event);
        if (eventList != null) {
            eventList.remove(listener);
            if (eventList.isEmpty()) {
                ((HashMap) registry).remove(event);
            }
        }

    }

}
