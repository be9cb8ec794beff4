// Stand-in for net.minecraft.client.tutorial.Tutorial (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.tutorial;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

// The onboarding tutorial: which step it is at.
public class Tutorial {
    private TutorialSteps step = TutorialSteps.MOVEMENT;

    public Tutorial(Minecraft minecraft, Options options) {
    }

    /**
     * Only records the step; Minecraft also saves it.
     */
    public void m_120588_(TutorialSteps step) {
        this.step = step;
    }
}
