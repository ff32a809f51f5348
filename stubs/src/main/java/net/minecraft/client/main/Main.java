// Stand-in for the game's start: renders both hands of a player wearing the given item.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public final class Main {

    public static final PlayerRenderer RENDERER = new PlayerRenderer();

    // One stack for all frames: a pose left pushed shows in the next.
    private static final PoseStack POSE_STACK = new PoseStack();

    public static void main(String[] args) throws InterruptedException {
        while (true) {
            renderHands(args[0]).forEach(System.out::println);
            Thread.sleep(1000L);
        }
    }

    public static MultiBufferSource renderHands(String chest) {
        AbstractClientPlayer player = new AbstractClientPlayer(
                new ItemStack(new Item(ResourceLocation.parse(chest))));
        MultiBufferSource buffer = new MultiBufferSource();
        RENDERER.renderRightHand(POSE_STACK, buffer, 0, player);
        RENDERER.renderLeftHand(POSE_STACK, buffer, 0, player);
        return buffer;
    }
}
