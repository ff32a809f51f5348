// Stand-in for Minecraft's PlayerRenderer: draws each first person arm at the current pose.
package net.minecraft.client.renderer.entity.player;

import java.util.Arrays;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.impl.IPlayerModel;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

public class PlayerRenderer {

    private final AnimatedModel model = new AnimatedModel();

    public AnimatedModel getModel() {
        return model;
    }

    public void renderRightHand(PoseStack poseStack, MultiBufferSource buffer, int lightCoords,
                                AbstractClientPlayer player) {
        renderHand(poseStack, buffer, "right");
    }

    public void renderLeftHand(PoseStack poseStack, MultiBufferSource buffer, int lightCoords,
                               AbstractClientPlayer player) {
        renderHand(poseStack, buffer, "left");
    }

    /**
     * Writes a text line instead of drawing the arm model as Minecraft does; the light and player
     * passed to renderRightHand and renderLeftHand go unused.
     */
    private void renderHand(PoseStack poseStack, MultiBufferSource buffer, String arm) {
        buffer.add(arm + " arm at " + Arrays.toString(poseStack.last()) + ", first person pass "
                + (FirstPersonMode.isFirstPersonPass() ? "on" : "off"));
    }

    // In the game, playerAnimator's mixin adds the interface.
    public static class AnimatedModel extends PlayerModel<AbstractClientPlayer>
            implements IPlayerModel {

        public boolean prepared;

        public void playerAnimator_prepForFirstPersonRender() {
            prepared = true;
        }
    }
}
