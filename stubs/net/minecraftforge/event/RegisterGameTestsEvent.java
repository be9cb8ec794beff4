// Stand-in for net.minecraftforge.event.RegisterGameTestsEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event;


import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGameTestsEvent extends Event {
    private final Set<Method> gameTestMethods;

    public RegisterGameTestsEvent(Set<Method> gameTestMethods) {
        this.gameTestMethods = gameTestMethods;
    }

    public void register(Class<?> testClass) {
        gameTestMethods.addAll(Arrays.asList(testClass.getDeclaredMethods()));
    }

    public void register(Method testMethod) {
        gameTestMethods.add(testMethod);
    }
}
