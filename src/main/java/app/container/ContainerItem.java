/*
 * Declares an item that lives in a container and can detach from it.
 */
package app.container;

import java.util.List;

public interface ContainerItem {
    List history();

    boolean isAttached();

    boolean isTransparent();

    void detachFromContainer();

    String uniqueId();
}
