/*
 * Contract with one call that launches a browser for a URL string.
 */
package jp.calvotor.puyo15th.core_if;

public interface IBrowser {
    public void launchBrowser(String url);
}
