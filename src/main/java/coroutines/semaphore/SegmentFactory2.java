/*
 * Same factory as SegmentFactory, with its own singleton. invoke unboxes the id, casts the second
 * argument to the previous segment, and returns a new SemaphoreSegment built from them with 0 as
 * the last argument.
 */
package coroutines.semaphore;

import kotlin.jvm.functions.Function2;

import runtime.FunctionReferenceBase;

public final class SegmentFactory2 extends FunctionReferenceBase implements Function2 {
    public static final SegmentFactory2 INSTANCE = new SegmentFactory2();

    public SegmentFactory2() {
        super(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long j = ((Number) obj).longValue();
        // A null previous segment passes this cast unchanged.
        SemaphoreSegment prev = (SemaphoreSegment) obj2;
        int segmentSize = SemaphoreSegments.SEGMENT_SIZE;
        return new SemaphoreSegment(j, prev, 0);
    }
}
