// Stand-in for playerAnimator's IPlayerModel.
package dev.kosmx.playerAnim.impl;

public interface IPlayerModel {
    void playerAnimator_prepForFirstPersonRender();
}
