/*
 * A ListHolder that wraps a NodeList and always reports itself inactive. Its toString keeps
 * Object's default form.
 */
package coroutines;
import kotlinx.coroutines.NodeList;

public final class InactiveList implements ListHolder {
   private final NodeList list;

   public InactiveList(NodeList list) {
      this.list = list;
   }

   @Override
   public boolean isActive() {
      return false;
   }

   @Override
   public NodeList getList() {
      return this.list;
   }

   @Override
   public String toString() {
      return super.toString();
   }
}
