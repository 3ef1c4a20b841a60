package coroutines;

import internal.QueueSegment;

public interface TaskDispatcher {

   /**
    * Dispatches the task held at the given index of the segment.
    */
   void dispatch(QueueSegment segment, int index);
}
