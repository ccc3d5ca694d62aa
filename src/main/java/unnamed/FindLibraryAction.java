/*
 * Privileged action that returns ClassLoader's declared findLibrary(String) method made
 * accessible, or null if the lookup or setAccessible throws any exception.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.security.PrivilegedAction;

public final class FindLibraryAction implements PrivilegedAction {
	@Override
	public final Object run() {
		try {
			Class[] parameterTypes = new Class[] { String.class };
			AccessibleObject declaredMethod = ClassLoader.class.getDeclaredMethod("findLibrary", parameterTypes);
			declaredMethod.setAccessible(true);
			return declaredMethod;
		} catch (Exception e) {
			return null;
		}
	}
}
