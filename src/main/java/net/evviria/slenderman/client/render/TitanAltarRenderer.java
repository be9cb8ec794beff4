/*
 * Animates and draws the titan altar model: a heart plus eight ribs, each made of three chained
 * segments. m_6922_ turns ritualClient into ritual, a ramp from 0 to 1 over the first 30 ticks,
 * and progress, which is ticks divided by 240; both are 0 while ritualClient is negative.
 * renderModel derives a heartbeat from t, opens and shakes the ribs, and lifts and spins the
 * heart. From tick 90 it also shakes and swells the heart until it bursts at tick 140. It then
 * draws a lit pass and a glow pass tinted by beat and flash.
 */
package net.evviria.slenderman.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.block.titan.TitanAltarBlock;
import net.evviria.slenderman.block.titan.TitanAltarBlockEntity;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

public class TitanAltarRenderer implements BlockEntityRenderer<TitanAltarBlockEntity> {

    public static final ResourceLocation TEXTURE =
            SlenderMod.id("textures/block/titan_altar_model.png");
    public static final ResourceLocation GLOW =
            SlenderMod.id("textures/block/titan_altar_model_glow.png");

    private final ModelPart root;
    private final ModelPart heart;
    /**
     * The three arrays share an index: rib[i] is the parent of mid[i], which is the parent of
     * tip[i]. The loops below use rib.length for all three.
     */
    private final ModelPart[] rib = new ModelPart[8];
    private final ModelPart[] mid = new ModelPart[8];
    private final ModelPart[] tip = new ModelPart[8];

    public TitanAltarRenderer(BlockEntityRendererProvider.Context ctx) {
        this.root = ctx.m_173582_(ModModelLayers.TITAN_ALTAR);
        ModelPart base = root.m_171324_("base");
        this.heart = base.m_171324_("heart");
        for (int i = 0; i < rib.length; i++) {
            rib[i] = base.m_171324_("rib" + i);
            mid[i] = rib[i].m_171324_("rib" + i + "_mid");
            // Builds names from rib0, rib0_mid and rib0_tip up to rib7_tip, so the layer must
            // supply all 24 parts.
            tip[i] = mid[i].m_171324_("rib" + i + "_tip");
        }
    }

    @Override
    public void m_6922_(TitanAltarBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int light, int overlay) {
        BlockState state = be.m_58900_();
        boolean ready = state.m_61138_(TitanAltarBlock.READY)
                && state.m_61143_(TitanAltarBlock.READY);
        // At ritualClient 15 and partial 0, ritual is 0.5 and progress is 0.0625. Ritual stays at
        // 1 from tick 30 on. Progress is not capped, so it goes past 1 after tick 240.
        float ritual = be.ritualClient >= 0
                ? Math.min(1f, (be.ritualClient + partialTick) / 30f) : 0f;
        float progress = be.ritualClient >= 0
                ? (be.ritualClient + partialTick) / 240f : 0f;
        renderModel(ready, ritual, progress, be.clientTicks + partialTick, be.flash,
                pose, buffer, light, overlay);
    }

    /**
     * @param ready    altaar is gereed
     * @param ritual   0..1 aanloop van die ritueel (ribbes vou oop)
     * @param progress ritueel-vordering, 240 tieks = 1
     */
    public void renderModel(boolean ready, float ritual, float progress, float t, float flash,
                            PoseStack pose, MultiBufferSource buffer, int light, int overlay) {
        // Must come before the += and -= below, which add onto whatever values the parts hold
        // after this call.
        root.m_171331_().forEach(ModelPart::m_233569_);

        // Hartklop — versnel met die ritueel-vordering.
        float rate = ritual > 0f ? 0.25f + 0.55f * progress : (ready ? 0.18f : 0.07f);
        // The 6th power of the positive half-sine makes beat a short spike between long flat
        // stretches near 0.
        float beat = (float) Math.pow(Math.max(0f, Mth.m_14031_(t * rate)), 6f);

        // Ribbes vou oop met die ritueel, wieg saggies en bewe tydens die ritueel.
        float open = easeOut(ritual);
        for (int i = 0; i < rib.length; i++) {
            float shiver = ritual > 0f
                    ? Mth.m_14031_(t * 1.7f + i * 2.1f) * 0.04f * (0.3f + progress) : 0f;
            rib[i].f_104203_ += 0.55f * open + 0.04f * Mth.m_14031_(t * 0.07f + i) + shiver;
            mid[i].f_104203_ += 0.35f * open;
            tip[i].f_104203_ += 0.5f * open + 0.1f * beat;
        }

        // Hart lig op, sweef en draai vinniger soos die ritueel vorder.
        float lift = (ready ? 1f : 0f) + 5f * open + 0.5f * Mth.m_14031_(t * 0.08f);
        heart.f_104201_ -= lift;
        heart.f_104204_ = t * (0.02f + 0.12f * open + 0.2f * progress);

        // Vanaf tiek 90 skud en swel die hart; by tiek 140 bars dit, die skud
        // sterf binne 12 tieks uit en die ribbes slaan verder oop.
        float tick = progress * 240f;
        float press = Mth.m_14036_((tick - 90f) / 50f, 0f, 1f);
        boolean blown = tick >= 140f;
        if (blown) press = Math.max(0f, 1f - (tick - 140f) / 12f) * 0.6f;
        if (press > 0f) {
            heart.f_104200_ += Mth.m_14031_(t * 3.1f) * 0.35f * press;
            heart.f_104202_ += Mth.m_14089_(t * 2.7f) * 0.35f * press;
        }
        // After the burst, every rib and tip gets a fixed extra opening on top of the eased one.
        if (blown) {
            for (int i = 0; i < rib.length; i++) {
                rib[i].f_104203_ += 0.35f;
                tip[i].f_104203_ += 0.3f;
            }
        }
        // At full opening, with beat and press both at 1, the scale is 1 + 0.16 + 0.45 = 1.61.
        float pulseSize = 1f + (0.06f + 0.1f * open) * beat + 0.45f * press * press;
        heart.f_233553_ = heart.f_233554_ = heart.f_233555_ = pulseSize;

        pose.m_85836_();
        pose.m_85837_(0.5, 1.5, 0.5);
        pose.m_252781_(Axis.f_252529_.m_252977_(180));

        root.m_104301_(pose, buffer.m_6299_(RenderType.m_110458_(TEXTURE)),
                light, overlay);

        // Gloeilaag: dof in rus, helderder wanneer gereed en tydens die ritueel.
        float glow = ritual > 0f
                ? 0.6f + 0.4f * beat
                : (ready ? 0.45f + 0.35f * beat : 0.12f + 0.1f * beat);
        glow = Math.min(1f, glow + flash);
        root.m_104306_(pose, buffer.m_6299_(RenderType.m_110488_(GLOW)),
                15728880, OverlayTexture.f_118083_, glow, glow, glow, 1f);

        pose.m_85849_();
    }

    /**
     * Cubic ease-out gives 0 for 0 and 1 for 1, rising steeply at first; it is only meant for
     * inputs from 0 to 1, which ritual keeps to.
     */
    private static float easeOut(float x) {
        float u = 1f - x;
        return 1f - u * u * u;
    }

    @Override
    public boolean m_5932_(TitanAltarBlockEntity be) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 96;
    }
}
