/*
 * Stereo contract taking left and right rates plus one overall factor.
 */
package jp.calvotor.puyo15th.core_if;

public interface IStereo {
    abstract public void setParam(float lRate, float rRate);
    abstract public void setFactor(float factor);
}
