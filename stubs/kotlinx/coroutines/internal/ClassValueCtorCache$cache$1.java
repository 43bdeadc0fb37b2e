/*
 * Stand-in: the served class is an anonymous Kotlin class that javac cannot name.
 */
package kotlinx.coroutines.internal;

public class ClassValueCtorCache$cache$1 extends ClassValue<Object> {

    @Override
    protected Object computeValue(Class<?> type) {
        return type.getConstructors();
    }
}
