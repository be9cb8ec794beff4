// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {}
