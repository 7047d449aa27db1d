/*
 * Creates NamedThread instances named from namePrefix, " #" and a per-factory counter passed to
 * StringUtils.appendCounter. kind selects the third NamedThread argument: 1 for kind 0, 3 for kind
 * 1, and 5 otherwise. namePrefix sets the priority: 2 or 3 give Thread priority 10, any other
 * value gives 1.
 */
package app.executor;

import app.thread.NamedThread;

import app.text.StringUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

// 线程工厂，给创建出来的线程设置优先级和名称
public final class PriorityThreadFactory implements ThreadFactory {
    public final int kind;
    /**
     * Starts at 1 in both constructors and is shared by every thread this factory names.
     */
    public final AtomicInteger counter;
    /**
     * An int, not text: it is appended as digits to the name and compared with 2 and 3 to choose
     * the priority.
     */
    public final int namePrefix;

    /**
     * No-argument form: kind 0 with prefix 2, so its threads get priority 10.
     */
    public PriorityThreadFactory() {
        this.kind = 0;
        this.counter = new AtomicInteger(1);
        this.namePrefix = 2;
    }

    public PriorityThreadFactory(int namePrefix, int kind) {
        this.kind = kind;
        // Both branches set identical values; kind matters only later, in newThread.
        switch (kind) {
            case 2:
                this.counter = new AtomicInteger(1);
                this.namePrefix = namePrefix;
                break;
            default:
                this.counter = new AtomicInteger(1);
                this.namePrefix = namePrefix;
                break;
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        switch (this.kind) {
            case 1:
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder append = stringBuilder.append(this.namePrefix).append(" #");
                String threadName = StringUtils.appendCounter(this.counter, append);
                Thread namedThread2 = new NamedThread(r, threadName, 3);
                // For example, prefix 5 gives priority 1, while prefix 2 or 3 skips this and gets
                // 10.
                if (this.namePrefix != 2 && this.namePrefix != 3) {
                    namedThread2.setPriority(1);
                    return namedThread2;
                }
                namedThread2.setPriority(10);
                return namedThread2;
            // Case 2 shares the default branch, so any kind other than 0 or 1 behaves like 2.
            case 2:
            default:
                StringBuilder stringBuilder2 = new StringBuilder();
                StringBuilder append2 = stringBuilder2.append(this.namePrefix).append(" #");
                String threadName2 = StringUtils.appendCounter(this.counter, append2);
                Thread namedThread3 = new NamedThread(r, threadName2, 5);
                if (this.namePrefix != 2 && this.namePrefix != 3) {
                    namedThread3.setPriority(1);
                    return namedThread3;
                }
                namedThread3.setPriority(10);
                return namedThread3;
            case 0:
                StringBuilder stringBuilder3 = new StringBuilder();
                StringBuilder append3 = stringBuilder3.append(this.namePrefix).append(" #");
                String threadName3 = StringUtils.appendCounter(this.counter, append3);
                Thread namedThread4 = new NamedThread(r, threadName3, 1);
                if (this.namePrefix != 2 && this.namePrefix != 3) {
                    namedThread4.setPriority(1);
                    return namedThread4;
                }
                namedThread4.setPriority(10);
                return namedThread4;
        }
    }
}
