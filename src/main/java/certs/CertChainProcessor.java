/*
 * Abstract step that maps a string and a list to a new list.
 */
package certs;

import java.util.List;

public abstract class CertChainProcessor {
    public abstract List process(String str, List list);
}
