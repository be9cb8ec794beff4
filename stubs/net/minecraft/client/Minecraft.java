// Stand-in for net.minecraft.client.Minecraft (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.concurrent.CompletableFuture;
import com.mojang.blaze3d.pipeline.RenderTarget;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.ClasspathResourceManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// The client singleton: a host sets its player and level, opens screens and reloads the renderers.
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();
    private final ResourceManager resourceManager = new ClasspathResourceManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer =
            new ItemRenderer(new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
    public final Gui f_91065_ = new ForgeGui(this);
    public final MouseHandler f_91067_ = new MouseHandler(this);
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final ToastComponent toasts = new ToastComponent();
    private final Tutorial tutorial = new Tutorial(this, f_91066_);
    private final RenderTarget mainRenderTarget = new RenderTarget(window.m_85441_(), window.m_85442_());
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ModelManager modelManager = new ModelManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private IntegratedServer singleplayerServer;
    private boolean running = true;
    // The readable names the two model/instant-item scenarios use: the final ones are the same objects; the
    // client's player, level and screen live in the SRG fields and are mirrored here where they change
    // (setScreen) and before each client tick.
    public final Options options = f_91066_;
    public final Gui gui = f_91065_;
    public final MouseHandler mouseHandler = f_91067_;
    public final ParticleEngine particleEngine = f_91061_;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    // One client tick, as the game loop runs it 20 times a second.
    public void m_91398_() {
        mirror();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        soundManager.m_120389_(m_91104_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static Minecraft m_91087_() {
        // Builds a new client when none exists, where Minecraft just returns the instance its
        // constructor set.
        return instance != null ? instance : new Minecraft();
    }

    // Single player pauses while a pausing screen is open.
    public boolean m_91104_() {
        // Ignores whether a single-player server runs or is open to LAN, which Minecraft also
        // checks before pausing.
        return f_91080_ != null && f_91080_.m_7043_();
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        // Null stays null here, where Minecraft opens the title screen when there is no level and
        // the death screen for a dead player.
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        mirror();
    }

    private void mirror() {
        player = f_91074_;
        level = f_91073_;
        screen = f_91080_;
    }

    public void setScreen(Screen screen) {
        m_91152_(screen);
    }

    // Tasks handed to the client thread run at the start of its next tick.
    public void execute(Runnable task) {
        tasks.add(task);
    }

    // The game loop ends after the frame in progress; the host can read whether it was asked to stop.
    public void m_91395_() {
        running = false;
    }

    public void stop() {
        m_91395_();
    }

    public boolean isRunning() {
        return running;
    }

    // The integrated server that runs beside this client (the host sets it when it starts one).
    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    public IntegratedServer getSingleplayerServer() {
        return m_91092_();
    }

    public void setSingleplayerServer(IntegratedServer server) {
        this.singleplayerServer = server;
    }

    public Window m_91268_() {
        return window;
    }

    public Window getWindow() {
        return m_91268_();
    }

    // The GUI scale follows the option (0 = the largest that fits); an open screen is laid out again.
    public void m_5741_() {
        // Passes false for forced Unicode, where Minecraft passes its force-Unicode-font option.
        window.m_85378_(window.m_85385_(f_91066_.m_231928_().m_231551_(), false));
        if (f_91080_ != null) f_91080_.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public ToastComponent m_91300_() {
        return toasts;
    }

    public ToastComponent getToasts() {
        return m_91300_();
    }

    public Tutorial m_91301_() {
        return tutorial;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    public RenderTarget getMainRenderTarget() {
        return m_91385_();
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public ItemRenderer getItemRenderer() {
        return m_91291_();
    }

    public WorldOpenFlows m_231466_() {
        return new WorldOpenFlows(this);
    }

    // No frames are drawn here, so none are counted.
    public int m_260875_() {
        return 0;
    }

    // No render loop runs, so every frame falls on a tick boundary.
    public float m_91296_() {
        return 0.0F;
    }

    public CompletableFuture<Void> m_91391_() {
        // Only these three reload, at once on the calling thread, while Minecraft reloads every
        // resource listener asynchronously.
        entityModels.m_6213_(resourceManager);
        entityRenderDispatcher.m_6213_(resourceManager);
        blockEntityRenderDispatcher.m_6213_(resourceManager);
        return CompletableFuture.completedFuture(null);
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }
}
