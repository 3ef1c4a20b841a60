/*
 * Something that owns a NodeList and reports whether it is active.
 */
package coroutines;
import kotlinx.coroutines.NodeList;

public interface ListHolder {

    boolean isActive();

    NodeList getList();
}
