package net.evviria.slenderman.entity.jeff;

/**
 * The choreography of Jeff's execution scenes, shared by the server ({@link JeffExecution}) and the
 * client ({@code ExecutionClient}). Scene indices follow the execution clips of {@code JeffModel}:
 * 0 player front, 1 player back, 2 player tackle, 3 humanoid front, 4 humanoid back,
 * 5 humanoid frenzy, 6 animal pin. Times are in game ticks unless noted.
 */
public final class JeffExecutionData {
  /**
   * Every per-scene array below has exactly 7 entries, indexed in NAMES order. LENGTH 80 ticks is
   * 4 s at 20 ticks per second. Each KILL tick equals the tick of that scene's event with blood 2
   * or 3. For example, scene 0 kills at 40 with {40, 2, 2}, and scene 6 at 50 with {50, 6, 2}.
   */
  private JeffExecutionData() {}

  /**
   * The position in this array is the scene index that every other table and pose() uses.
   */
  public static final String[] NAMES = {
      "player_front", "player_back", "player_tackle",
      "humanoid_front", "humanoid_back", "humanoid_frenzy",
      "animal_pin",
  };

  /** Victim kind each scene is made for: 0 player, 1 villager-like, 2 small animal. */
  public static final int[] KIND = {0, 0, 0, 1, 1, 1, 2};

  /** Scenes where the victim is turned to face Jeff; the others keep Jeff's facing (taken from behind). */
  public static final boolean[] FRONT = {true, false, true, true, false, true, false};

  /** Distance in blocks from Jeff to the victim's scripted spot. */
  public static final double[] DIST = {0.9, 0.75, 1.1, 0.9, 0.75, 1.0, 1.0};

  /** Scene length; every clip runs 4 seconds. */
  public static final int[] LENGTH = {80, 80, 80, 80, 80, 80, 80};

  /** Tick of the kill blow, on the knife arm's key frame of the scene's clip. */
  public static final int[] KILL = {40, 40, 48, 40, 44, 56, 50};

  /**
   * Timed events per scene, sorted by tick: {tick, sound, blood}. Sounds: 0 choke, 1 "go to
   * sleep", 2 stab, 3 giggle, 4 body fall, 5 shh, 6 slice, 7 scream, 8 frenzy. Blood 0 is none,
   * 1 to 3 bursts harder.
   */
  public static final int[][][] EVENTS = {
      {{0, 0, 0}, {16, 1, 0}, {40, 2, 2}, {52, 4, 0}, {64, 3, 0}},
      {{0, 5, 0}, {18, 1, 0}, {40, 6, 3}, {54, 4, 0}, {66, 3, 0}},
      {{0, 7, 0}, {20, 4, 0}, {30, 1, 0}, {48, 2, 3}, {62, 3, 0}},
      {{0, 0, 0}, {20, 1, 0}, {40, 2, 2}, {52, 4, 0}, {64, 3, 0}},
      {{0, 5, 0}, {30, 0, 0}, {44, 6, 3}, {56, 4, 0}, {68, 3, 0}},
      {{0, 8, 0}, {8, 7, 0}, {20, 2, 1}, {30, 2, 1}, {40, 2, 1}, {56, 2, 3}, {64, 4, 0}, {72, 3, 0}},
      {{0, 3, 0}, {30, 4, 0}, {50, 6, 2}, {64, 3, 0}},
  };

  /**
   * Victim pose key frames per scene: {seconds, lift, away, pitch, roll, drop}. Lift and drop are
   * blocks up and down, away is blocks along Jeff's facing, pitch and roll are degrees (positive
   * pitch tips the victim away from Jeff). Every scene starts at rest and holds its last frame.
   */
  private static final float[][][] POSES = {
      { // player front: lifted by the throat, stabbed, knees give, falls on the back
          {0.0F, 0, 0, 0, 0, 0}, {1.0F, 0.15F, 0, -5, 0, 0}, {2.0F, 0.15F, 0, -10, 0, 0},
          {2.4F, 0, 0, 10, 0, 0.45F}, {3.0F, 0, 1.1F, 90, 0, 0.45F}},
      { // player back: pulled back, throat slit, slumps against Jeff
          {0.0F, 0, 0, 0, 0, 0}, {1.5F, 0, 0, -10, 0, 0.1F}, {2.0F, 0, 0, -15, 0, 0.2F},
          {2.6F, 0, 0, -15, 8, 0.55F}, {3.4F, 0, -0.1F, -35, 15, 0.55F}},
      { // player tackle: knocked flat, then stabbed on the ground
          {0.0F, 0, 0, 0, 0, 0}, {0.5F, 0, 0.3F, 20, 0, 0}, {1.0F, 0, 1.2F, 90, 0, 0},
          {2.4F, 0, 1.2F, 90, 0, 0}, {2.6F, 0, 1.2F, 90, 10, 0}, {3.0F, 0, 1.2F, 90, 4, 0}},
      { // humanoid front: as the player's, with a lower lift
          {0.0F, 0, 0, 0, 0, 0}, {1.0F, 0.1F, 0, -5, 0, 0}, {2.0F, 0.1F, 0, -8, 0, 0},
          {2.4F, 0, 0, 10, 0, 0.4F}, {3.0F, 0, 1.1F, 90, 0, 0.4F}},
      { // humanoid back: grabbed, slit, slumps against Jeff
          {0.0F, 0, 0, 0, 0, 0}, {1.5F, 0, 0, -10, 0, 0.1F}, {2.2F, 0, 0, -15, 0, 0.2F},
          {2.8F, 0, 0, -15, 8, 0.55F}, {3.6F, 0, -0.1F, -35, 15, 0.55F}},
      { // humanoid frenzy: each stab jolts the victim, then it falls on its back
          {0.0F, 0, 0, 0, 0, 0}, {1.0F, 0, 0, 8, 0, 0}, {1.5F, 0, 0, 4, 0, 0},
          {2.0F, 0, 0, 12, 0, 0.1F}, {2.8F, 0, 0, 15, 0, 0.35F}, {3.2F, 0, 1.1F, 90, 0, 0.35F}},
      { // animal pin: pressed down, cut, rolls onto its side
          {0.0F, 0, 0, 0, 0, 0}, {1.5F, 0, 0, 0, 0, 0.25F}, {2.5F, 0, 0, 0, 10, 0.25F},
          {3.0F, 0, 0.3F, 0, 90, 0.25F}},
  };

  /**
   * The victim's pose at {@code seconds} into {@code scene}: {lift, away, pitch, roll, drop},
   * interpolated linearly between key frames.
   */
  public static float[] pose(int scene, float seconds) {
    // A scene outside 0..6 throws. Key times must rise. A key with the same time as the one before
    // it is skipped, so the division below never sees zero.
    float[][] keys = POSES[scene];
    // A new array on every call, so the caller may keep or change it.
    float[] out = new float[5];
    // Any time before the first key, including negative time, gives the first frame. Column 0 is
    // the time and is not copied.
    if (seconds <= keys[0][0]) {
      System.arraycopy(keys[0], 1, out, 0, 5);
      return out;
    }
    for (int i = 1; i < keys.length; i++) {
      float[] a = keys[i - 1];
      float[] b = keys[i];
      if (seconds <= b[0]) {
        // Example: scene 0 at 1.5 s lies between the keys at 1.0 and 2.0, so f is 0.5 and pitch is
        // −5 + (−10 − −5)·0.5 = −7.5, while lift stays 0.15.
        float f = (seconds - a[0]) / (b[0] - a[0]);
        for (int c = 0; c < 5; c++) out[c] = a[c + 1] + (b[c + 1] - a[c + 1]) * f;
        return out;
      }
    }
    // Past the last key, and for NaN where every comparison fails, the last frame is held.
    System.arraycopy(keys[keys.length - 1], 1, out, 0, 5);
    return out;
  }
}
