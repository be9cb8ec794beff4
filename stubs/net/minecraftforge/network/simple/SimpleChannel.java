// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Forge, not served here): only what the mod calls.
package net.minecraftforge.network.simple;

public class SimpleChannel {}
