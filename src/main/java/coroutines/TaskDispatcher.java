/*
 * A callback that receives a segment and an index within it to dispatch.
 */
package coroutines;

import kotlinx.coroutines.internal.Segment;

public interface TaskDispatcher {

   void dispatch(Segment segment, int index);
}
