// Stand-in for net.minecraft.client.Options (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
    public KeyMapping[] f_92059_ = new KeyMapping[0];
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        this.cameraType = type;
    }
}
