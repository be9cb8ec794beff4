// Stand-in for net.minecraftforge.fml.javafmlmod.FMLModContainer (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml.javafmlmod;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.forgespi.language.IModInfo;

public class FMLModContainer {
    private final Class<?> modClass;
    private final String modId;
    private final FMLJavaModLoadingContext context;
    private Object modInstance;

    public FMLModContainer(Class<?> modClass) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " has no @Mod annotation");
        this.modClass = modClass;
        this.modId = mod.value();
        this.context = new FMLJavaModLoadingContext(modId);
    }

    // Constructs the mod (with its loading context when it takes one), then registers its
    // @Mod.EventBusSubscriber classes, in Forge's order.
    public Object constructMod() {
        try {
            Constructor<?> withContext = null;
            for (Constructor<?> c : modClass.getDeclaredConstructors()) {
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0] == FMLJavaModLoadingContext.class) withContext = c;
            }
            Constructor<?> c = withContext != null ? withContext : modClass.getDeclaredConstructor();
            c.setAccessible(true);
            modInstance = withContext != null ? c.newInstance(context) : c.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass, e);
        }
        AutomaticEventSubscriber.inject(modId, context.getModEventBus(), modClass);
        String version = modClass.getPackage().getImplementationVersion();
        String shown = version == null ? "0.0NONE" : version;
        // The mod joins ModList only after its constructor and subscriber registration have run,
        // so the constructor does not find itself there; Forge fills ModList before constructing
        // any mod.
        ModList.get().getMods().add(new IModInfo() {
            @Override
            public String getModId() {
                return modId;
            }

            @Override
            public String getVersion() {
                return shown;
            }
        });
        return modInstance;
    }

    public String getModId() {
        return modId;
    }

    public Object getMod() {
        return modInstance;
    }

    public FMLJavaModLoadingContext getContext() {
        return context;
    }
}
