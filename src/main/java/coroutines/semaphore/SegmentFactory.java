/*
 * Function reference to SemaphoreSegments.createSegment, used as a two-argument factory. It takes
 * the new segment id as a boxed Number and the previous segment, and returns a new
 * SemaphoreSegment built from them with 0 as the last argument.
 */
package coroutines.semaphore;

import kotlin.jvm.functions.Function2;

import runtime.FunctionReferenceBase;

public final class SegmentFactory extends FunctionReferenceBase implements Function2 {
    public static final SegmentFactory INSTANCE = new SegmentFactory();

    public SegmentFactory() {
        super(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // An id that is not a Number throws ClassCastException.
        long j = ((Number) obj).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) obj2;
        int segmentSize = SemaphoreSegments.SEGMENT_SIZE;
        return new SemaphoreSegment(j, prev, 0);
    }
}
