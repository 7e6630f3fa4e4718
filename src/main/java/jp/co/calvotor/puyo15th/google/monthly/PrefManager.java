/*
 * Keeps an init status string and a push flag in memory and writes them to the default
 * SharedPreferences under initStatus and needsPush. save writes them and keeps the context.
 * onDeactivated writes them, unregisters this object as a change listener and drops the context,
 * so save must not follow it. load reads nothing and always returns false, so onActivated does
 * too.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager implements IF_PrefManager, SharedPreferences.OnSharedPreferenceChangeListener
{
    private boolean _needsPush;
    private String _initStatus;
    Context _context;

    public PrefManager(Context appDelegate)
    {
        _context = appDelegate;
    }

    @Override
    public boolean onActivated()
    {
        return load();
    }

    @Override
    public boolean onDeactivated()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_context);
        boolean success = saveWithPreference(pref, true);
        _context = null;
        return success;
    }

    /**
     * Both values go through one editor and one commit; the result is commit's success flag, and
     * the listener is unregistered even when the commit fails.
     */
    private boolean saveWithPreference(SharedPreferences pref, boolean needsToUnregisterChangeListener)
    {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("initStatus", getInitStatus());
        editor.putBoolean("needsPush", getNeedsPush());
        boolean success = editor.commit();
        if(needsToUnregisterChangeListener)
            pref.unregisterOnSharedPreferenceChangeListener(this);
        return success;
    }

    @Override
    public boolean load()
    {
        return false;
    }

    @Override
    public boolean save()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_context);
        return saveWithPreference(pref, false);
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key)
    {
    }

    @Override
    public String getInitStatus()
    {
        return _initStatus;
    }

    @Override
    public void setInitStatus(String initStatus)
    {
        _initStatus = initStatus;
    }

    @Override
    public boolean getNeedsPush()
    {
        return _needsPush;
    }

    @Override
    public void setNeedsPush(boolean needsPush)
    {
        _needsPush = needsPush;
    }

}
