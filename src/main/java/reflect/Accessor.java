/*
 * Picks one shared strategy for making reflected members accessible: LegacyAccessor before Java 9,
 * otherwise ModernAccessor.
 */
package reflect;

import platform.JavaRuntime;

import java.lang.reflect.AccessibleObject;

public abstract class Accessor {
	
	public static final Accessor instance =  JavaRuntime.majorVersion < 9 ? new LegacyAccessor() : new ModernAccessor();

	public abstract void makeAccessible(AccessibleObject ao) ;

	public Accessor() {
	}
}
