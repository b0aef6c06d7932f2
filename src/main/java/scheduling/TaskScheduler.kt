/*
 * Holds an indexed min-heap of ints and can run a TaskRunnable on a scheduled executor. The
 * no-argument constructor sets up only the executor path: a 2000 ms delay, an empty list and a
 * single-thread scheduled executor. push reads the same fields differently: executor holds the
 * heap values, slotIndex the handle at each position, and items each handle's position or its next
 * free handle, with delayMillis as the heap size.
 */
package scheduling

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.animation.AnimationUtils
import tasks.TaskRunnable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class TaskScheduler {
    var executor: Any? = null
    var items: Any? = null
    var slotIndex: Any? = null
    var delayMillis: Int = 0
    var freeHead: Int = 0

    constructor() {
        delayMillis = 2000
        slotIndex = null
        items = ArrayList<Any>()
        executor = Executors.newSingleThreadScheduledExecutor()
    }

    // Leaves every field at its default value.
    constructor(ignored: Int)

    // Inserts a value into the min-heap and returns the handle of the new entry.
    fun push(value: Int): Int {
        // When the heap is full, both heap arrays double in size, so a capacity of 4 holding 4
        // entries becomes 8.
        val size = delayMillis + 1
        val currentCapacity = executor as IntArray
        val oldCapacity = currentCapacity.size
        if (size > oldCapacity) {
            val newCapacity = oldCapacity shl 1
            val newArr1 = IntArray(newCapacity)
            val newArr2 = IntArray(newCapacity)
            (executor as IntArray).copyInto(newArr1)
            (slotIndex as IntArray).copyInto(newArr2)
            executor = newArr1
            slotIndex = newArr2
        }
        val currentHeapSize = delayMillis
        delayMillis++

        val freeSlotsArr = items as IntArray
        val currentArrSize = freeSlotsArr.size
        // New slots are filled with it + 1 so that each free handle links to the next one, and
        // then the old prefix is copied over them; growing from 4 to 8 leaves slots 4..7 holding
        // 5..8.
        if (freeHead >= currentArrSize) {
            val newArrSize = currentArrSize shl 1
            val newFreeSlots = IntArray(newArrSize) { it + 1 }
            (items as IntArray).copyInto(newFreeSlots)
            items = newFreeSlots
        }

        // Pops the first free handle off that list.
        val free = freeHead
        val newFreeHead = (items as IntArray)[free]
        freeHead = newFreeHead

        (executor as IntArray)[currentHeapSize] = value
        (slotIndex as IntArray)[currentHeapSize] = free
        (items as IntArray)[free] = currentHeapSize

        val yCurrentSize = (executor as IntArray)[currentHeapSize]
        var currentSize = currentHeapSize

        while (currentSize > 0) {
            // The parent of position i equals (i - 1) / 2, so positions 1 and 2 map to 0, and 3
            // and 4 map to 1.
            val parentHeapSize = ((currentSize + 1) shr 1) - 1
            if ((executor as IntArray)[parentHeapSize] <= yCurrentSize) break

            // Swaps both the values and the handles, then rewrites items so that both handles
            // point at their new positions.
            val diff = (executor as IntArray)[parentHeapSize]
            (executor as IntArray)[parentHeapSize] = (executor as IntArray)[currentSize]
            (executor as IntArray)[currentSize] = diff
            val diff2 = (slotIndex as IntArray)[parentHeapSize]
            (slotIndex as IntArray)[parentHeapSize] = (slotIndex as IntArray)[currentSize]
            (slotIndex as IntArray)[currentSize] = diff2
            (items as IntArray)[(slotIndex as IntArray)[parentHeapSize]] = parentHeapSize
            (items as IntArray)[(slotIndex as IntArray)[currentSize]] = currentSize

            currentSize = parentHeapSize
        }

        return free
    }

    fun execute() {
        if ((items as ArrayList<*>).isEmpty()) {
            println("No tasks to execute.")
            return
        }
        // Schedules the runnable after delayMillis ms only when both delayMillis and freeHead are
        // positive; otherwise it runs on the calling thread.
        TaskRunnable(this, 7).let { runnable ->
            if (delayMillis > 0 && freeHead > 0) {
                (executor as ScheduledExecutorService).schedule(runnable, delayMillis.toLong(), TimeUnit.MILLISECONDS)
            } else {
                runnable.run()
            }
        }
    }

    fun updateTranslation(holder: WindowInsetsCompat, oldItems: List<WindowInsetsAnimationCompat>) {
        for (event in oldItems) {
            // Acts on the first animation whose type mask has bit 8 set, moving the view held in
            // items from freeHead toward 0; for example, 200 at a fraction of 0.25 gives 150.
            if (event.typeMask and 8 != 0) {
                val newTranslationY = AnimationUtils.lerp(freeHead, 0, event.interpolatedFraction).toFloat()
                (items as View).translationY = newTranslationY
                return
            }
        }
    }
}
