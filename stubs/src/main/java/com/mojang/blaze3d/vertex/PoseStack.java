// Stand-in for Minecraft's PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {

    private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[3]));

    public void pushPose() {
        poses.push(last().clone());
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        last()[0] += x;
        last()[1] += y;
        last()[2] += z;
    }

    /**
     * Only a translation here, not Minecraft's matrix Pose.
     */
    public float[] last() {
        return poses.peek();
    }
}
