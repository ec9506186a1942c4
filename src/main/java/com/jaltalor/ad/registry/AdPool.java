/*
 * Keeps a pool of preloaded ad items and tops it up towards targetSize, spacing loads at least
 * intervalSeconds apart and drawing source ids in rotation from RotatingAdSource. setSourceIds
 * resets the pool and schedules a prefetch; prefetch and takeReady go through scheduleFill, which
 * hands fillToTarget to AppExecutor whenever ids exist. fillToTarget counts loaded items plus
 * pendingCount and has scheduleFills queue one fillOne per missing item, raising pendingCount for
 * each. The load callbacks lower pendingCount again and keep only items that isValid accepts. poll
 * and takeReady remove items under itemLock: takeReady returns one that isReady accepts, and poll
 * returns one it rejects, or the oldest when the pool holds more than maxSize.
 */
package com.jaltalor.ad.registry;

import com.StringDecoder;
import com.jaltalor.ad.splash.AdBase;
import com.jaltalor.common.LogUtils;
import com.jaltalor.envcheck.AppExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AdPool <T extends AdBase>  extends RotatingAdSource<T>{

    /**
     * A copy-on-write list lets load callbacks add items while other threads index through it;
     * removals happen under itemLock.
     */
    private final List<T> items = new CopyOnWriteArrayList<>();
    /**
     * Loads scheduled or in flight whose callback has not yet fired.
     */
    private final AtomicInteger pendingCount = new AtomicInteger();
    /**
     * Epoch second of the latest planned load; it starts at 0, so the first fill runs at once.
     */
    private final AtomicLong lastFillSecond = new AtomicLong();
    /**
     * Serializes fillToTarget so that two concurrent calls cannot both see the same shortfall and
     * double-schedule.
     */
    private final Lock fillLock = new ReentrantLock();
    private final Lock itemLock = new ReentrantLock();

    private final int targetSize;
    private final int maxSize;
    private final int fillBatch;
    private final int intervalSeconds;

    protected AdPool(String tag, int targetSize, int maxSize, int fillBatch, int intervalSeconds) {
        super(tag);
        this.targetSize = targetSize;
        this.maxSize = maxSize;
        this.fillBatch = fillBatch;
        this.intervalSeconds = intervalSeconds;
    }

    protected abstract boolean isValid(T item);
    protected abstract boolean isReady(T item);

    @Override
    public void setSourceIds(String[] slotIds) {
        super.setSourceIds(slotIds);
        // Drops current items and the scheduled-load count, so the next fill measures its
        // shortfall from zero.
        items.clear();
        pendingCount.set(0);
        // fillBatch is passed here as the delay before the first prefetch.
        AppExecutor.scheduleSeconds(this::prefetch, fillBatch);
    }

    public int size() {
        return items.size();
    }

    public void prefetch() {
        scheduleFill();
    }
    public T poll() {
        LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + items.size());
        try {
            itemLock.lock();
            // Returns the first item isReady rejects, removing it by index; the method returns
            // before the list is indexed again.
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                if (!isReady(item)) {
                    return items.remove(i);
                }
            }
            // When every item is ready, one is given up only above maxSize: with maxSize 3 and
            // four ready items, index 0 is removed; otherwise the result is null.
            return items.size() > maxSize ? items.remove(0) : null;
        } finally {
            itemLock.unlock();
        }
    }

    public T takeReady() {
        LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + items.size());
        try {
            itemLock.lock();
            T result = null;
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                if (isReady(item)) {
                    result = items.remove(i);
                    break;
                }
            }
            // A fill is scheduled after every take, even when nothing was found, so the pool
            // refills towards targetSize.
            scheduleFill();
            return result;
        } finally {
            itemLock.unlock();
        }
    }
    private void scheduleFill() {
        LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + isEmpty());
        // With no source ids there is nothing to load, so no fill is queued.
        if (!isEmpty()) {
            AppExecutor.execute(this::fillToTarget);
        }
    }

    private void fillToTarget() {
        fillLock.lock();
        try {
            // Loaded items plus loads already scheduled count towards the target.
            int size = items.size() + pendingCount.get();
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + size);
            // With targetSize 3, one loaded item and one pending load, size is 2 and one more load
            // is scheduled.
            if (size >= targetSize) {
                LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + items.size()
                        + StringDecoder.decode(new byte[]{}, "") + pendingCount.get());
                return;
            }
            scheduleFills(targetSize - size);
        } finally {
            fillLock.unlock();
        }
    }

    // Schedules the given number of loads, spaced at least intervalSeconds apart.
    private void scheduleFills(int count) {
        // All slot arithmetic is in whole epoch seconds.
        long currentTime = System.currentTimeMillis() / 1000;

        for (int i = 0; i < count; i++) {
            long fillTime;
            int delaySeconds;
            if (i == 0) {
                // The first load goes intervalSeconds after the last planned one, or now if that
                // time has passed: interval 5, last 100 and now 103 give a planned time of 105 and
                // a delay of 2.
                long planned = lastFillSecond.get() + intervalSeconds;
                if (currentTime >= planned) {
                    lastFillSecond.set(currentTime);
                    fillTime = currentTime;
                    delaySeconds = 0;
                } else {
                    lastFillSecond.set(planned);
                    fillTime = planned;
                    delaySeconds = (int) (fillTime - currentTime);
                }
            } else {
                // Later loads take the next slot atomically; continuing the example, nextSlot(103,
                // 105) gives 110, a delay of 7.
                fillTime = lastFillSecond.updateAndGet(prev -> nextSlot(currentTime, prev));
                delaySeconds = (int) (fillTime - currentTime);
            }

            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + fillTime + StringDecoder.decode(new byte[]{}, "") + delaySeconds);

            if (delaySeconds == 0) {
                AppExecutor.execute(this::fillOne);
            } else {
                AppExecutor.scheduleSeconds(this::fillOne, delaySeconds);
            }
            pendingCount.incrementAndGet();
        }
    }

    /**
     * Taking the later of prev and now keeps a slot from landing in the past after a long idle
     * spell.
     */
    private long nextSlot(long currentTime, long prev) {
        return Math.max(prev, currentTime) + intervalSeconds;
    }

    private void fillOne() {
        // The ids may have been cleared between scheduling and running.
        if (isEmpty()) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Strictly greater, because this call's own load is still counted in pendingCount: with
        // targetSize 3, one item and two pending, 3 is not over 3, so the load proceeds.
        if (pendingCount.get() + items.size() > targetSize) {
            return;
        }
        LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + pendingCount.get());
        loadNewItem();
    }
    private void loadNewItem() {
        // Each load takes the next id in rotation, so successive loads spread across sources.
        String sourceId = nextId();
        LogUtils.d(tag + StringDecoder.decode(new byte[]{}, "") + sourceId);
        final T item = createItem(sourceId);

        item.setListener(new AdBase.AdItemCallback() {
            @Override
            public void onLoadSuccess(String adType) {
                LogUtils.i(tag + StringDecoder.decode(new byte[]{}, "") + items.size()
                        + StringDecoder.decode(new byte[]{}, "") + String.valueOf(item));
                // Items that isValid rejects are released at once instead of entering the pool.
                if (isValid(item)) {
                    items.add(item);
                } else {
                    item.release();
                }
                // The item is added before the decrement, so a concurrent fillToTarget briefly
                // overcounts rather than seeing a false shortfall.
                pendingCount.decrementAndGet();
            }

            @Override
            public void onLoadFailed(String msg) {
                LogUtils.w(tag + StringDecoder.decode(new byte[]{}, "") + msg + StringDecoder.decode(new byte[]{}, "") + items.size());
                // A failed load frees its pending slot so a later fill can retry.
                pendingCount.decrementAndGet();
                item.release();
            }
        });
        item.load();
    }
}
