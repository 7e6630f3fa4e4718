/*
 * Plays cursor animation 326 once, then switches to animation 327 in auto-play mode 0.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

public class ROSprite3DPuyoEffectNazoCursor extends ROSprite3DPuyoEffect {

    /**
     * ナゾぷよ画面カーソルの初期化をします。 <BR>
     *
     */
    public void initializeNazoCursor() {
        setAnimationId(326);
        setAutoPlayMode(1, false);
    }
    /**
     * 最初のアニメーションが終わったら次のアニメーションに切り替えます。
     *
     * @return 常に false
     */
    @Override
    public boolean execAutoPlay() {
        // A true result while still on 326 marks the end of the first animation. This override
        // returns false whatever the parent reports.
        if (super.execAutoPlay() && this.getAnimationId() == 326) {
            this.setAnimationId(327);
            this.setAutoPlayMode(0, false);
        }
        return false;
    }
}
