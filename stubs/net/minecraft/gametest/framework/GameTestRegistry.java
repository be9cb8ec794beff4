// Stand-in for net.minecraft.gametest.framework.GameTestRegistry (Minecraft, not served here): the host's test registry.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

// Each @GameTest method becomes a TestFunction named "<class>.<method>" (lower case), its template
// "<namespace>:<template>", prefixed with "<class>." unless @PrefixGameTestTemplate(false) says not to;
// the namespace comes from @GameTestHolder on the class ("minecraft" without one).
public final class GameTestRegistry {
    private static final List<TestFunction> TEST_FUNCTIONS = new ArrayList<>();
    private static final Set<String> TEST_CLASS_NAMES = new LinkedHashSet<>();

    private GameTestRegistry() {
    }

    public static void register(Method method) {
        GameTest test = method.getAnnotation(GameTest.class);
        if (test == null) return;
        Class<?> owner = method.getDeclaringClass();
        String className = owner.getSimpleName().toLowerCase(Locale.ROOT);
        String testName = className + "." + method.getName().toLowerCase(Locale.ROOT);
        if (TEST_FUNCTIONS.stream().anyMatch(f -> f.testName().equals(testName))) return;
        PrefixGameTestTemplate prefix = method.isAnnotationPresent(PrefixGameTestTemplate.class)
                ? method.getAnnotation(PrefixGameTestTemplate.class) : owner.getAnnotation(PrefixGameTestTemplate.class);
        GameTestHolder holder = owner.getAnnotation(GameTestHolder.class);
        // An empty template leaves just the class prefix, such as "myclass." for class MyClass,
        // while Minecraft then uses the method's lower-cased name.
        String template = (prefix == null || prefix.value() ? className + "." : "") + test.template();
        String namespace = holder != null ? holder.value() : "minecraft";
        TEST_CLASS_NAMES.add(owner.getSimpleName());
        TEST_FUNCTIONS.add(new TestFunction(test.batch(), testName, namespace + ":" + template, test.timeoutTicks(), helper -> {
            try {
                method.invoke(null, helper);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error r) throw r;
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }));
    }

    public static Collection<TestFunction> getAllTestFunctions() {
        return List.copyOf(TEST_FUNCTIONS);
    }

    public static Collection<String> getAllTestClassNames() {
        return Set.copyOf(TEST_CLASS_NAMES);
    }
}
