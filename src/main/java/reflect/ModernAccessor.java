package reflect;

import java.lang.reflect.AccessibleObject;

/** Accessor for Java 9 and later, where module rules may refuse access: then the object stays as it was. */
public final class ModernAccessor extends Accessor {
    @Override
    public void makeAccessible(AccessibleObject accessible) {
        accessible.trySetAccessible();
    }
}
