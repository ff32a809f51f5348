// Stand-in for playerAnimator's FirstPersonMode.
package dev.kosmx.playerAnim.api.firstPerson;

public final class FirstPersonMode {

    private static boolean firstPersonPass;

    public static void setFirstPersonPass(boolean on) {
        firstPersonPass = on;
    }

    public static boolean isFirstPersonPass() {
        return firstPersonPass;
    }
}
