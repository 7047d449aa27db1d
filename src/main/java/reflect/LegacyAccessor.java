/*
 * Makes a reflected member accessible by calling setAccessible(true) directly; Accessor chooses it
 * for runtimes before Java 9.
 */
package reflect;

import java.lang.reflect.AccessibleObject;

public final  class LegacyAccessor extends Accessor {
	 public LegacyAccessor() {
	}
	
	@Override
	public void makeAccessible(AccessibleObject accessible) {
		accessible.setAccessible(true);
	}
}
