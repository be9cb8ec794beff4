// Stand-in for com.mojang.logging.LogUtils (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.logging;

public class LogUtils {}
